package cn.com.broadlink.unify.libs.data_logic.account.service.data;

/**
 * Reply of the account-exists check on one regional server: status 0 when the account is
 * registered there.
 */
public class ResultAccountExist {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
