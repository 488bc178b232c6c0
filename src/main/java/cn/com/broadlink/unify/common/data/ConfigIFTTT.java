package cn.com.broadlink.unify.common.data;

/**
 * The automation section of the app's function switches (read from the app's
 * function config file). Each flag is false until the file sets it.
 */
public class ConfigIFTTT {

    public boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
