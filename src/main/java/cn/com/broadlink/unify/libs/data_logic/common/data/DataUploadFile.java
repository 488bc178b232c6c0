package cn.com.broadlink.unify.libs.data_logic.common.data;

/**
 * Data of the upload reply: where the cloud keeps the file.
 */
public class DataUploadFile {

    private String filepath;

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
