package cn.com.broadlink.unify.app.main.common.data;

/**
 * Posted on the EventBus after a one-key (all on/off) control, so device lists refresh their state.
 */
public class EventOneKeyControl {
}
