/*
 * Receives the account, and for a phone its country code, from the previous bind screen and shows
 * that a code was sent there. The user then types the code and confirms. Two presenters share this
 * activity as their view. AccountSendVerifyCodePresenter resends the code, after which the
 * countdown restarts. AccountModifyPhoneOrEmailPresenter makes the change and reports through
 * onResultSucc or onResultFailed. Whether mCountryCode is null picks the e-mail or the phone call
 * on both presenters.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.AccountModifyPhoneOrEmailPresenter;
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
 * Last step of binding a new phone (INTENT_COUNTRY_CODE set) or e-mail to the account: the
 * code sent to INTENT_ACCOUNT is typed and, with the checked password, the account is moved to it.
 */
public class AccountBoundVerifyCodeActivity extends TitleActivity implements IAccountResultView, IAccountVerifyCodeView {

    /**
     * Extra keys that both bind screens put when they start this one.
     */
    public static final String INTENT_ACCOUNT      = "INTENT_ACCOUNT";
    public static final String INTENT_COUNTRY_CODE = "INTENT_COUNTRY_CODE";

    public AccountModifyPhoneOrEmailPresenter mAccountModifyPhoneOrEmailPresenter;
    public AccountSendVerifyCodePresenter     mAccountSendVerifyCodePresenter;

    @BLViewInject(id = R.id.tv_tip)
    public TextView             mTvTip;
    @BLViewInject(id = R.id.v_verify_code, hintKey = R.string.common_account_input_verification_code)
    public BLInputCountdownView mVerifyCode;
    @BLViewInject(id = R.id.bt_next, textKey = R.string.common_general_button_confirm)
    public Button               mBtNext;

    public String mAccount;
    /**
     * Null means e-mail; any non-null value, even an empty one, selects the phone calls.
     */
    public String mCountryCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_account_bound_verify_code);
        setTitle(BLMultiResourceFactory.text(R.string.common_account_input_verification_code));
        setBackBlackVisible();
        // Attached after injection; this activity implements the view interfaces that both
        // presenters report to.
        mAccountModifyPhoneOrEmailPresenter.attachView(this);
        mAccountSendVerifyCodePresenter.attachView(this);
        mAccount = getIntent().getStringExtra(INTENT_ACCOUNT);
        mCountryCode = getIntent().getStringExtra(INTENT_COUNTRY_CODE);
        // The tip names the address or number that the code went to.
        mTvTip.setText(BLMultiResourceFactory.text(R.string.account_bound_code_sent, mAccount));
        mVerifyCode.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mVerifyCode.setRightTextView(BLMultiResourceFactory.text(R.string.common_account_register_send_verification_code));
        // The countdown starts at once, since the previous screen has just had a code sent.
        mVerifyCode.startCount();
        mVerifyCode.setOnReSendClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Resending uses the same branch as confirming: one argument for e-mail, or the
                // country code first for a phone.
                if (mCountryCode == null) {
                    mAccountSendVerifyCodePresenter.sendModifyVCode(mAccount);
                } else {
                    mAccountSendVerifyCodePresenter.sendModifyVCode(mCountryCode, mAccount);
                }
            }
        });
        mBtNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                String code = mVerifyCode.getText().trim();
                // An empty code is ignored and shows no message.
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                // The password forwarded by the previous screen, read at the time of the tap.
                String password = getIntent().getStringExtra(AccountInputPwdVerifyActivity.INTENT_PASSWORD);
                if (mCountryCode == null) {
                    mAccountModifyPhoneOrEmailPresenter.modifyEmail(mAccount, code, password);
                } else {
                    mAccountModifyPhoneOrEmailPresenter.modifyPhone(mAccount, mCountryCode, code, password);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAccountModifyPhoneOrEmailPresenter.detachView();
        // Both presenters are detached, matching the two attach calls in onCreate.
        mAccountSendVerifyCodePresenter.detachView();
    }

    @Override
    public void onResultSucc(BLBaseResult result) {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.account_bound_done));
        // On success, a toast confirms the change and the screen goes back.
        back();
    }

    @Override
    public void onResultFailed(BLBaseResult result) {
        BLHttpErrCodeMsgUtils.errorMsgShow(result);
    }

    @Override
    public void onVCodeSendSucc(BLBaseResult baseResult) {
        // Only a successful resend restarts the countdown; a failure just shows the error.
        mVerifyCode.startCount();
    }

    @Override
    public void onVCodeSendFailed(BLBaseResult baseResult) {
        BLHttpErrCodeMsgUtils.errorMsgShow(baseResult);
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }
}
