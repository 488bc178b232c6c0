package com.norvidor.lite.magichome.plugin;

/**
 * The answer a device page gets when the bridge refuses or fails an action: a code and a message.
 */
public class BLJsBaseResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
