/*
 * Screen that takes a verification code and a password and sends them to one of two presenters,
 * chosen by the reset flag: the retrieve-password presenter for a reset, the sign-up presenter
 * otherwise. All three presenters are attached in onCreate and detached in onDestroy, and they
 * call back into this activity through the view interfaces it implements. A successful reset logs
 * in with the new password; a successful sign-up clears the task and opens family creation. The
 * commit button is enabled only while both fields hold text, and any edit hides the error tip.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import javax.inject.Inject;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.common.AccountLoginSucceededTool;
import cn.com.broadlink.unify.app.account.presenter.AccountRetrievePwdPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountSignUpPresenter;
import cn.com.broadlink.unify.app.account.view.IAccountRetrievePwdView;
import cn.com.broadlink.unify.app.account.view.IAccountSignUpVerifyCodeVIew;
import cn.com.broadlink.unify.app.account.view.IAccountSignUpView;
import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

/**
 * The code + password step shared by sign-up and password reset (INTENT_RESET). The
 * code was sent to INTENT_ACCOUNT by the screen before; it can be sent again from here.
 */
public class AccountPasswordInputActivity extends TitleActivity
        implements IAccountRetrievePwdView, IAccountSignUpView, IAccountSignUpVerifyCodeVIew {

    /**
     * Boolean extra; when it is absent the screen runs the sign-up flow.
     */
    public static final String INTENT_RESET = "INTENT_RESET";
    /**
     * Optional extra. It is passed to regist as is, possibly null, and its nullness picks the
     * resend overload with or without a country.
     */
    public static final String INTENT_COUNTRY_CODE = "INTENT_COUNTRY_CODE";

    @Inject
    public AccountRetrievePwdPresenter mAccountRetrievePwdPresenter;
    @Inject
    public AccountSignUpPresenter mAccountSignUpPresenter;
    @Inject
    public AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter;
    @BLViewInject(id = R.id.v_vcode, hintKey = R.string.common_account_input_verification_code)
    public BLInputTextView mVVCode;
    @BLViewInject(id = R.id.v_account_pwd, hintKey = R.string.common_account_input_pw)
    public BLInputTextView mVPassword;
    @BLViewInject(id = R.id.tv_resend, textKey = R.string.common_account_register_send_verification_code)
    public TextView mTvResend;
    @BLViewInject(id = R.id.tv_error_tip)
    public TextView mTvErrorTip;
    @BLViewInject(id = R.id.bt_commit, textKey = R.string.common_general_button_next)
    public Button mBtCommit;

    public String mAccount;
    public String mCountryCode;
    public boolean mIsReset;
    public BLProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenters must be set before the attachView calls further down.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_password_input);
        setBackBlackVisible();
        // The account key is a literal here; both screens that start this one use the same
        // literal.
        mAccount = getIntent().getStringExtra("INTENT_ACCOUNT");
        mCountryCode = getIntent().getStringExtra(INTENT_COUNTRY_CODE);
        mIsReset = getIntent().getBooleanExtra(INTENT_RESET, false);
        setTitle(mIsReset ? BLMultiResourceFactory.text(R.string.common_account_signin_forget_password)
                : BLMultiResourceFactory.text(R.string.common_account_sign_up));
        // Masks the typed password.
        mVPassword.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mAccountRetrievePwdPresenter.attachView(this);
        mAccountSignUpPresenter.attachView(this);
        mAccountSendVerifyCodePresenter.attachView(this);

        // One listener serves both fields because the button depends on both. For example, code
        // "1234" with an empty password keeps the button disabled.
        BLInputTextView.OnContentChangedListener changed = new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean hasText) {
                mTvErrorTip.setVisibility(View.GONE);
                mBtCommit.setEnabled(!TextUtils.isEmpty(mVVCode.getText()) && !TextUtils.isEmpty(mVPassword.getText()));
            }
        };
        mVVCode.addContentChangedListener(changed);
        mVPassword.addContentChangedListener(changed);
        mBtCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                commit();
            }
        });
        mTvResend.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Resend follows the same flow choice: a reset sends a retrieve code with a fresh
                // dialog, and a sign-up resends the registration code.
                if (mIsReset) {
                    mAccountSendVerifyCodePresenter.sendRetrieveVCode(mAccount, progressDialog());
                } else if (mCountryCode != null) {
                    mAccountSendVerifyCodePresenter.retrySendRegVCode(mAccount, mCountryCode);
                } else {
                    mAccountSendVerifyCodePresenter.retrySendRegVCode(mAccount);
                }
            }
        });
    }

    private void commit() {
        if (mIsReset) {
            mAccountRetrievePwdPresenter.retrievePassword(mAccount, mVVCode.getText(), mVPassword.getText());
        } else {
            int at = mAccount.indexOf('@');
            String nickname = at > 0 ? mAccount.substring(0, at) : mAccount;
            mAccountSignUpPresenter.regist(nickname, mAccount, mCountryCode, mVVCode.getText(), mVPassword.getText());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three presenters were attached in onCreate, so all three are detached here.
        mAccountRetrievePwdPresenter.detachView();
        mAccountSignUpPresenter.detachView();
        mAccountSendVerifyCodePresenter.detachView();
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Builds a new dialog on every call, so the resend and login paths each get their own.
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void showLoading() {
        // showLoading reuses one lazily created dialog, so hideLoading dismisses the same instance
        // it showed.
        if (mProgressDialog == null) {
            mProgressDialog = progressDialog();
        }
        mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onRetrievePwdSucc(String account, String password) {
        // After a reset, the user is logged in with the account and new password the presenter
        // reports, using a separate progress dialog.
        mAccountRetrievePwdPresenter.loginIn(account, password, progressDialog());
    }

    @Override
    public void onRetrievePwdFail(BLBaseResult result) {
        BLHttpErrCodeMsgUtils.errorMsgShow(result);
    }

    @Override
    public void onSignUpSucc(BLLoginResult result) {
        // A new account has no family yet.
        toCreateFamilyActivity();
    }

    @Override
    public void onSignUpFail(BLLoginResult result) {
        BLHttpErrCodeMsgUtils.errorMsgShow(result);
    }

    @Override
    public void errorVerificationCode() {
        // A wrong code shows the message for error code -1002 inline, in the tip, instead of in a
        // popup.
        showErrorTip(BLHttpErrCodeMsgUtils.errorMsg(-1002));
    }

    @Override
    public void showErrorTip(String msg) {
        mTvErrorTip.setText(msg);
        mTvErrorTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void accountExist() {
        // An existing account is only reported by a toast; the screen stays open.
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_account_account_already_exists_login));
    }

    @Override
    public void onVCodeSendSucc(BLBaseResult baseResult) {
    }

    @Override
    public void onVCodeSendFailed(BLBaseResult baseResult) {
        BLHttpErrCodeMsgUtils.errorMsgShow(baseResult);
    }

    @Override
    public void toMainActivity() {
        AccountLoginSucceededTool.getInstance().toHomePage(this);
    }

    @Override
    public void toCreateFamilyActivity() {
        Intent intent = new Intent(this, FamilyCreateSelectAddressActivity.class);
        // Clears the back stack, so pressing back cannot return to the sign-up screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
