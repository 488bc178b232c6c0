package cn.com.broadlink.unify.app.account.view;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * A profile screen that sends one change to the account cloud and hears how it went: a null result
 * means the request itself failed.
 */
public interface IAccountResultView extends IProgressDialogMvpView {

    void onResultSucc(BLBaseResult result);

    void onResultFailed(BLBaseResult result);
}
