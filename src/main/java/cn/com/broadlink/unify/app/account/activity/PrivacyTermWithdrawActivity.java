/*
 * Displays the privacy terms and, when the launching intent allows it, lets the user revoke
 * consent. onCreate injects the logout presenter and attaches this activity as its view, and
 * onDestroy detaches it, so the presenter is bound only between those two calls. A confirmation
 * dialog guards the withdrawal. The presenter then logs out, and its finish callback clears the
 * task and starts the login screen. The activity also supplies the progress dialog that the
 * presenter's view contract asks for.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.AccountLogoutPresenter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

/**
 * The privacy terms, read again from About or from the privacy pop-up. Opened from About (extra
 * INTENT_PIVACY_TERAM_WITHDRAW missing or true) it offers to withdraw the consent: that signs the
 * user out and shows the login screen.
 */
public class PrivacyTermWithdrawActivity extends TitleActivity implements IProgressDialogMvpView {

    /**
     * Set by PrivacyTermWithdrawActivity_MembersInjector when AndroidInjection.inject runs in
     * onCreate, and null before that.
     */
    public AccountLogoutPresenter mAccountInfoPresenter;

    @BLViewInject(id = R.id.tv_privacy_terms, textKey = R.string.account_privacy_terms_text)
    public TextView mTvTerms;
    @BLViewInject(id = R.id.bt_withdraw, textKey = R.string.account_privacy_terms_withdraw)
    public Button mBtWithdraw;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before attachView below, or the presenter field is still null.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_account_privacy_term_withdraw);
        mAccountInfoPresenter.attachView(this);
        setTitle(BLMultiResourceFactory.text(R.string.common_account_privacy_ptivacyterms));
        setBackBlackVisible();
        // The default is true: an intent without this extra shows the withdraw button, and only an
        // explicit false hides it.
        boolean withdraw = getIntent().getBooleanExtra("INTENT_PIVACY_TERAM_WITHDRAW", true);
        mBtWithdraw.setVisibility(withdraw ? View.VISIBLE : View.GONE);
        mBtWithdraw.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                withdrawAlert();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases this activity from the presenter it was attached to in onCreate.
        mAccountInfoPresenter.detachView();
    }

    private void withdrawAlert() {
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.account_privacy_terms_withdraw_confirm))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                .setConfimButton(BLMultiResourceFactory.text(R.string.account_privacy_terms_withdraw),
                        new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button positiveBtn) {
                        // Logout runs only after the user confirms, and cancelling the dialog
                        // leaves the session as it is.
                        mAccountInfoPresenter.loginOut(new AccountLogoutPresenter.LogoutListener() {
                            @Override
                            public void finish() {
                                Intent intent = new Intent(PrivacyTermWithdrawActivity.this, AccountLoginActivity.class);
                                // NEW_TASK with CLEAR_TASK removes every existing activity in the
                                // task, so back from the login screen cannot reach the signed-in
                                // screens.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                back();
                            }
                        });
                    }
                }).show();
    }

    @Override
    public BLProgressDialog progressDialog() {
        // A new dialog is created on each call, bound to this activity.
        return BLProgressDialog.createDialog(this);
    }
}
