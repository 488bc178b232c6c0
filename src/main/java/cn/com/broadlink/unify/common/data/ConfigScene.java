package cn.com.broadlink.unify.common.data;

/**
 * The scene section of the app's function switches (read from the app's
 * function config file). Each flag is false until the file sets it.
 */
public class ConfigScene {

    public boolean enable;

    public boolean inDeviceFrame;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isInDeviceFrame() {
        return inDeviceFrame;
    }

    public void setInDeviceFrame(boolean inDeviceFrame) {
        this.inDeviceFrame = inDeviceFrame;
    }
}
