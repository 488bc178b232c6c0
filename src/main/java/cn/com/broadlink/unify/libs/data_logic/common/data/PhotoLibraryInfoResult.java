/*
 * Holds the picture library reply in its status, msg and images fields, with isSuccess reading the
 * status code.
 */
package cn.com.broadlink.unify.libs.data_logic.common.data;

import java.util.List;

/**
 * Reply of the picture library call: addresses of the pictures offered.
 */
public class PhotoLibraryInfoResult {

    private int status;
    private String msg;
    private List<String> images;

    /**
     * Any nonzero status counts as failure.
     */
    public boolean isSuccess() {
        return status == 0;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
