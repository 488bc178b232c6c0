/*
 * Event object carrying whether an init dialog is showing, built with that flag and readable or
 * settable later.
 */
package cn.com.broadlink.unify.app.main.common.data;

public class EventInitDialogInfo {
    public boolean isShowing;

    public EventInitDialogInfo(boolean isShowing) {
        this.isShowing = isShowing;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }
}
