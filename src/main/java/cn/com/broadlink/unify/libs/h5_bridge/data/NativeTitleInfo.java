package cn.com.broadlink.unify.libs.h5_bridge.data;

/**
 * What a device page asks of the native title bar, here whether the native loading view stays up
 * until the page says it has loaded.
 */
public class NativeTitleInfo {

    public boolean cordovaLoading;

    public boolean isCordovaLoading() {
        return cordovaLoading;
    }

    public void setCordovaLoading(boolean cordovaLoading) {
        this.cordovaLoading = cordovaLoading;
    }
}
