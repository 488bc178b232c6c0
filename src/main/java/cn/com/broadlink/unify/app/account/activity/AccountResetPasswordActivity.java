/*
 * Screen that checks the typed account against phone and e-mail patterns and, if either matches,
 * asks the send-code presenter for a password-reset code. When the presenter reports success, the
 * activity starts the code and password screen with the reset flag set; on failure it shows the
 * server error. The presenter is attached in onCreate and detached in onDestroy.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import javax.inject.Inject;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.account.view.IAccountVerifyCodeView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

/**
 * First step of a forgotten password: the phone or e-mail (prefilled from INTENT_ACCOUNT)
 * gets a reset code; the code and the new password are typed on AccountPasswordInputActivity.
 */
public class AccountResetPasswordActivity extends TitleActivity implements IAccountVerifyCodeView {

    @Inject
    public AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter;
    @BLViewInject(id = R.id.v_account_id, hintKey = R.string.common_account_input_id)
    public BLInputTextView mVAccountId;
    @BLViewInject(id = R.id.bt_commit, textKey = R.string.common_account_register_send_verification_code)
    public Button mBtCommit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_reset_password);
        setTitle(R.string.common_account_signin_forget_password);
        setBackBlackVisible();
        mAccountSendVerifyCodePresenter.attachView(this);

        // The button follows whether the field has text.
        mVAccountId.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean hasText) {
                mBtCommit.setEnabled(hasText);
            }
        });
        // Uses the same literal key the code screen reads; an absent or empty extra leaves the
        // field blank.
        String account = getIntent().getStringExtra("INTENT_ACCOUNT");
        if (!TextUtils.isEmpty(account)) {
            mVAccountId.setText(account);
        }
        mBtCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                String id = mVAccountId.getText();
                if (!BLRegexUtils.isMobileSimple(id) && !BLRegexUtils.isEmail(id)) {
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_account_phone_or_email_format_error));
                    return;
                }
                // A new progress dialog is created for each request and handed to the presenter.
                mAccountSendVerifyCodePresenter.sendRetrieveVCode(id, progressDialog());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the attachView call in onCreate.
        mAccountSendVerifyCodePresenter.detachView();
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void onVCodeSendSucc(BLBaseResult baseResult) {
        Intent intent = new Intent(this, AccountPasswordInputActivity.class);
        // The next screen gets the account from the field along with the reset flag, which makes
        // it take the retrieve-password path.
        intent.putExtra("INTENT_ACCOUNT", mVAccountId.getText());
        intent.putExtra(AccountPasswordInputActivity.INTENT_RESET, true);
        // This screen is not finished, so pressing back returns here to change the account.
        startActivity(intent);
    }

    @Override
    public void onVCodeSendFailed(BLBaseResult baseResult) {
        // The failed result goes to the shared error-message helper.
        BLHttpErrCodeMsgUtils.errorMsgShow(baseResult);
    }
}
