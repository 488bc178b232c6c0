/* Stand-in for the vendor device SDK's base result (cn.com.broadlink.base.BLBaseResult): status and message of a call. */
package cn.com.broadlink.base;

public class BLBaseResult {
    private int status;
    private String msg;

    public BLBaseResult() {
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

    /** The status under the name the older callers use. */
    public int getError() {
        return status;
    }

    public boolean succeed() {
        return status == 0;
    }
}
