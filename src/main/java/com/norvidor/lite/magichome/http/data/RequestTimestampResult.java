package com.norvidor.lite.magichome.http.data;

/**
 * The service's current timestamp and the key a signed request body is encrypted with.
 */
public class RequestTimestampResult extends BaseResult {
    private String timestamp;
    private String key;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
