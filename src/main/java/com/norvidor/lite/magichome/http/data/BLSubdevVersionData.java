package com.norvidor.lite.magichome.http.data;

/**
 * The data of a sub-device firmware version query: its firmware version.
 */
public class BLSubdevVersionData {
    private String fwversion;

    public String getFwversion() {
        return fwversion;
    }

    public void setFwversion(String fwversion) {
        this.fwversion = fwversion;
    }
}
