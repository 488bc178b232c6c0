package cn.com.broadlink.unify.app.account.data;

/**
 * The app's registration with a third-party sign-in service (google, apple, wechat): its app id and
 * secret there.
 */
public class ThirdAccountInfo {

    private String thirdType;
    private String appid;
    private String appsecret;

    public String getThirdType() {
        return thirdType;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppsecret() {
        return appsecret;
    }

    public void setAppsecret(String appsecret) {
        this.appsecret = appsecret;
    }
}
