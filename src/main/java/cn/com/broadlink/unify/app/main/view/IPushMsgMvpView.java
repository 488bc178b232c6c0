package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * A screen that shows whether the current family has unread pushed messages.
 */
public interface IPushMsgMvpView extends IBaseMvpView {

    void refreshNotificationUnreadView(boolean isShowUnreadView);
}
