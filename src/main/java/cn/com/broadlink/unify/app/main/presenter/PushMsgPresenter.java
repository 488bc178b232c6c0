package cn.com.broadlink.unify.app.main.presenter;

import android.text.TextUtils;

import cn.com.broadlink.unify.app.main.view.IPushMsgMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.notification.impl.PushManager;
import cn.com.broadlink.unify.libs.notification.interfaces.Callback;

/**
 * Whether the family has unread pushed messages: asked of the push service, kept, and shown by an
 * attached view.
 */
public class PushMsgPresenter extends IBasePresenter<IPushMsgMvpView> {

    public boolean mHaveUnreadMessage;

    public void refreshFamilyPushMsgUnreadCount(String familyId) {
        if (TextUtils.isEmpty(familyId)) {
            return;
        }
        PushManager.getInstance().queryUnreadMessageCount(familyId, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean haveUnread) {
                mHaveUnreadMessage = haveUnread != null && haveUnread;
                if (isViewAttached()) {
                    getMvpView().refreshNotificationUnreadView(mHaveUnreadMessage);
                }
            }

            @Override
            public void onFail(Boolean response) {
            }

            @Override
            public void onException(String message) {
            }
        });
    }

    public boolean haveUnreadmessage() {
        return mHaveUnreadMessage;
    }
}
