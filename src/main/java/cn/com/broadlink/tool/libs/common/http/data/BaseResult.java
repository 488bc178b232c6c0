package cn.com.broadlink.tool.libs.common.http.data;

/**
 * The common answer of the app's cloud services: status (0 = done, else the error code) and msg.
 */
public class BaseResult {

    private int status = -1;

    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** The error code of the answer: its status. */
    public int getError() {
        return status;
    }

    public boolean isSuccess() {
        return status == 0;
    }

    public boolean succeed() {
        return isSuccess();
    }
}
