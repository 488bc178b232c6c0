package cn.com.broadlink.unify.app.main.common.data;

/**
 * Posted on the EventBus when the network connection comes or goes.
 */
public class EventNetworkStatus {

    public boolean enable;

    public EventNetworkStatus(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
