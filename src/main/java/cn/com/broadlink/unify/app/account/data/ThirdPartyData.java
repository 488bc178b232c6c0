package cn.com.broadlink.unify.app.account.data;

/**
 * One third-party sign-in way of the current server (google, apple, wechat) and whether the
 * signed-in account is bound to it.
 */
public class ThirdPartyData {

    private String  thirdType;
    private String  thirdPartyName;
    private boolean bind;

    public ThirdPartyData(String thirdType, String thirdPartyName, boolean bind) {
        this.thirdType = thirdType;
        this.thirdPartyName = thirdPartyName;
        this.bind = bind;
    }

    public String getThirdType() {
        return thirdType;
    }

    public String getThirdPartyName() {
        return thirdPartyName;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }
}
