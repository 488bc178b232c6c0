/*
 * Carries two file paths for a download, one for the final file and one for the temporary file, as
 * plain fields with getters and setters.
 */
package com.norvidor.lite.magichome.http.data;

public class BLDownloadParameter {
    private String saveFilePath;
    private String tempFilePath;

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public String getTempFilePath() {
        return tempFilePath;
    }

    public void setTempFilePath(String tempFilePath) {
        this.tempFilePath = tempFilePath;
    }
}
