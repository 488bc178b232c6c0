package cn.com.broadlink.unify.app.account.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * The account + password login form that AccountLoginPresenter drives.
 */
public interface IAccountLoginView extends IProgressDialogMvpView {

    void toMainActivity();

    void toCreateFamilyActivity();

    /** Shown after the presenter has counted too many wrong passwords in a row. */
    void loginErrorTooManyTimes();
}
