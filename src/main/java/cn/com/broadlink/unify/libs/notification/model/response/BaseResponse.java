package cn.com.broadlink.unify.libs.notification.model.response;

/**
 * Common part of the push service replies: status 0 is success.
 */
public class BaseResponse {

    private int status;
    private String msg;

    public boolean succeed() {
        return status == 0;
    }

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
}
