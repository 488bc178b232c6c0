/*
 * Declares the Me screen's view callback for toggling the unread-notification indicator.
 */
package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

public interface IMeMvpView extends IBaseMvpView {

    void setNotificationUnreadView(boolean show);

}
