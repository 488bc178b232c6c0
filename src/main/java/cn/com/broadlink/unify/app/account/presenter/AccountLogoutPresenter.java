/*
 * Signs the user out. It shows the view's progress dialog and optionally unregisters push through
 * PushManager, then clears local family and endpoint data, logs out of the account service and
 * calls the caller's LogoutListener. Whichever push callback fires, or none when push is skipped,
 * the same onComplete cleanup runs.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.notification.impl.PushManager;
import cn.com.broadlink.unify.libs.notification.interfaces.Callback;
import cn.com.broadlink.unify.libs.notification.model.response.BaseResponse;

public class AccountLogoutPresenter extends IBasePresenter<IProgressDialogMvpView> {


    public BLFamilyDataManager mFamilyDataManager;
    public BLEndpointDataManager mEndpointDataManger;
    public BLAccountService mIAccountService;

    public AccountLogoutPresenter(BLAccountService iAccountService,
                                  BLFamilyDataManager familyDataManger,
                                  BLEndpointDataManager endpointDataManager) {
        mFamilyDataManager = familyDataManger;
        mEndpointDataManger = endpointDataManager;
        mIAccountService = iAccountService;
    }

    public void loginOut(final LogoutListener listener) {
        final BLProgressDialog progressDialog = isViewAttached() ?
                getMvpView().progressDialog() : null;
        if (progressDialog != null) {
            progressDialog.show();
        }
        PushManager pushManager = PushManager.getInstance();
        // Push is destroyed only when the feature is enabled and the manager exists with a
        // non-null init header map; otherwise cleanup runs right away.
        if (AppFunctionConfigs.push.isEnable()
                && pushManager != null
                && pushManager.getInitHeaderMap() != null) {
            pushManager.destroy(new Callback<BaseResponse>() {
                @Override
                public void onFail(BaseResponse response) {
                    onComplete(listener, progressDialog);
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    // Success only adds a log line; the logout then continues the same way as on
                    // failure or exception.
                    if (response.succeed()) {
                        BLLogUtils.d("push logout success");
                    }
                    onComplete(listener, progressDialog);
                }

                @Override
                public void onException(String e) {
                    onComplete(listener, progressDialog);
                }
            });
        } else {
            onComplete(listener, progressDialog);
        }
    }

    /**
     * Local family and endpoint records are deleted before the account logout and before
     * listener.finish, so the listener runs after the data is cleared; listener must be non-null
     * since it is called unconditionally.
     */
    private void onComplete(LogoutListener listener, BLProgressDialog progressDialog) {
        mFamilyDataManager.getFamilyDBHelper().deleteAllFamilyList();
        mEndpointDataManger.deleteAllDBEndpoints();
        mIAccountService.loginOut();
        listener.finish();
        // The dialog is dismissed last, after the listener has run.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    public interface LogoutListener {
        void finish();
    }
}
