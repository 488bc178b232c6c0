package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.unify.app.main.view.IMeMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.notification.impl.PushManager;
import cn.com.broadlink.unify.libs.notification.interfaces.Callback;

public class MePresenter extends IBasePresenter<IMeMvpView> {

    private PushManager mPushManager = PushManager.getInstance();

    /**
     * Does nothing unless push and its notification centre are both enabled. Otherwise the unread
     * badge is left as it is.
     */
    public void refreshNotificationUnread() {
        if (!AppFunctionConfigs.push.isEnable() || !AppFunctionConfigs.push.isNotificationCenter()) {
            return;
        }

        if (mPushManager == null) {
            return;
        }

        mPushManager.queryUnreadMessageCount(BLFamilyCacheHelper.curtFamilyID(), new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // The query answers asynchronously, so the view may be gone by then. Check before
                // touching it.
                if (isViewAttached()) {
                    getMvpView().setNotificationUnreadView(data);
                }
            }

            @Override
            public void onFail(Boolean data) {
                if (isViewAttached()) {
                    getMvpView().setNotificationUnreadView(data);
                }
            }

            @Override
            public void onException(String message) {
                // On an exception no unread indicator is shown.
                if (isViewAttached()) {
                    getMvpView().setNotificationUnreadView(false);
                }
            }
        });
    }
}
