package com.norvidor.lite.magichome.http.data;

/**
 * The common answer of the app-service calls: status (0 = done), error (the service's error code,
 * 0 = none) and msg.
 */
public class BaseResult {
    private int status = -1;
    private int error;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return status == 0 && error == 0;
    }
}
