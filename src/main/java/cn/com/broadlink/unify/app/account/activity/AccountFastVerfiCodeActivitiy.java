/*
 * The screen attaches both presenters in onCreate and detaches them in onDestroy. The resend link
 * asks for a code for the trimmed account, and the commit button signs in with the account, the
 * code and the country code taken from the intent. Answers come back through two sets of
 * callbacks: the verify-code callbacks start the countdown or show the server error, and the
 * result callbacks open the home page or show the error.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.common.AccountLoginSucceededTool;
import cn.com.broadlink.unify.app.account.presenter.AccountFastVeriCodePresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.account.ui.widget.BLInputCountdownView;
import cn.com.broadlink.unify.app.account.view.IAccountResultView;
import cn.com.broadlink.unify.app.account.view.IAccountVerifyCodeView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

/**
 * Sign-in with a one-time code on one screen: the account (INTENT_ACCOUNT, or typed) gets a
 * code, which signs in when typed.
 */
public class AccountFastVerfiCodeActivitiy extends TitleActivity implements IAccountVerifyCodeView, IAccountResultView {

    /**
     * Set by the members injector before attachView runs in onCreate; both presenters stay
     * attached until onDestroy detaches them.
     */
    public AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter;
    public AccountFastVeriCodePresenter   mAccountFastVeriCodePresenter;

    @BLViewInject(id = R.id.v_account, hintKey = R.string.common_account_input_id)
    public BLInputTextView      mVAccount;
    @BLViewInject(id = R.id.v_verify_code, hintKey = R.string.common_account_input_verification_code)
    public BLInputCountdownView mVerifyCode;
    @BLViewInject(id = R.id.bt_commit, textKey = R.string.common_account_signin_button_signin)
    public Button               mBtCommit;

    /**
     * Read once from INTENT_COUNTRY_CODE and stays null when the extra is absent; it is sent
     * unchanged with both the code request and the sign-in.
     */
    public String mCountryCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the attachView calls below, which would otherwise hit null presenter
        // fields.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_account_fast_verfi_code);
        setTitle(BLMultiResourceFactory.text(R.string.account_login_by_vcode));
        setBackBlackVisible();
        mAccountSendVerifyCodePresenter.attachView(this);
        mAccountFastVeriCodePresenter.attachView(this);
        mCountryCode = getIntent().getStringExtra("INTENT_COUNTRY_CODE");
        String account = getIntent().getStringExtra("INTENT_ACCOUNT");
        // Without the extra the field stays empty for the user to type.
        if (account != null) {
            mVAccount.setText(account);
        }
        // Numeric keypad only for the code field.
        mVerifyCode.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mVerifyCode.setRightTextView(BLMultiResourceFactory.text(R.string.common_account_register_send_verification_code));
        mVerifyCode.setOnReSendClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // A blank or all-space account does nothing, and no message is shown.
                if (!TextUtils.isEmpty(mVAccount.getText().trim())) {
                    mAccountSendVerifyCodePresenter.sendFastLoginVCode(mVAccount.getText().trim(), mCountryCode, null);
                }
            }
        });
        mBtCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                String account = mVAccount.getText().trim();
                String code = mVerifyCode.getText().trim();
                // Both fields must be non-blank after trimming; otherwise the tap is ignored
                // without any message.
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(code)) {
                    mAccountFastVeriCodePresenter.fastLogin(account, code, mCountryCode);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAccountSendVerifyCodePresenter.detachView();
        mAccountFastVeriCodePresenter.detachView();
    }

    @Override
    public void onVCodeSendSucc(BLBaseResult baseResult) {
        // The countdown starts only after the send is reported as succeeded, so a failed send
        // starts no countdown.
        mVerifyCode.startCount();
    }

    @Override
    public void onVCodeSendFailed(BLBaseResult baseResult) {
        BLHttpErrCodeMsgUtils.errorMsgShow(baseResult);
    }

    @Override
    public void onResultSucc(BLBaseResult result) {
        // A successful sign-in hands off to the shared login-success helper, which takes over
        // navigation to the home page.
        AccountLoginSucceededTool.getInstance().toHomePage(this);
    }

    @Override
    public void onResultFailed(BLBaseResult result) {
        BLHttpErrCodeMsgUtils.errorMsgShow(result);
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Builds a new dialog on each call rather than reusing one.
        return BLProgressDialog.createDialog(this);
    }
}
