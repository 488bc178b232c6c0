package cn.com.broadlink.unify.common.data;

/**
 * The notification section of the app's function switches (read from the app's
 * function config file). Each flag is false until the file sets it.
 */
public class ConfigPush {

    public boolean enable;

    public boolean notificationCenter;

    public boolean googleEnable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isNotificationCenter() {
        return notificationCenter;
    }

    public void setNotificationCenter(boolean notificationCenter) {
        this.notificationCenter = notificationCenter;
    }

    public boolean isGoogleEnable() {
        return googleEnable;
    }

    public void setGoogleEnable(boolean googleEnable) {
        this.googleEnable = googleEnable;
    }
}
