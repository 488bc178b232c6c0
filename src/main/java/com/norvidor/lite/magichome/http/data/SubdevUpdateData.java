package com.norvidor.lite.magichome.http.data;

/**
 * The data of a sub-device firmware update command: its status (0 = started).
 */
public class SubdevUpdateData {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
