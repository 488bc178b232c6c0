/*
 * Holds the reply of a private data query: a status code, where only 0 counts as success in
 * isSuccess, a message, and the list of stored entries.
 */
package cn.com.broadlink.unify.libs.private_data.data;

import java.util.List;

/**
 * Reply of the private data query: the stored entries found.
 */
public class ResultPrivateDataInfo {

    private int status;
    private String msg;
    private List<ParamUpdatePrivateData.PrivateData> datas;

    public boolean isSuccess() {
        return status == 0;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ParamUpdatePrivateData.PrivateData> getDatas() {
        return datas;
    }
}
