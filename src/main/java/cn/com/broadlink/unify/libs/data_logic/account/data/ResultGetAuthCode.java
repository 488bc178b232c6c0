package cn.com.broadlink.unify.libs.data_logic.account.data;

/**
 * Reply of the OAuth authorization-code request made for a linking app (App Flip).
 */
public class ResultGetAuthCode {

    private int status;
    private String msg;
    private String code;

    public boolean isSuccess() {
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
