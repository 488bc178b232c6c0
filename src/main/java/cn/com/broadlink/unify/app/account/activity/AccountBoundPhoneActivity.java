/*
 * Takes a country code and a phone number, checks the number with BLRegexUtils.isMobileSimple and
 * asks the verify-code presenter to send a code to it. On success it passes both values and the
 * incoming password extra to AccountBoundVerifyCodeActivity, then closes itself. The presenter
 * reports back through the IAccountVerifyCodeView methods; it is attached in onCreate and detached
 * in onDestroy.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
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
 * Binds a new phone number to the account: the number (with its country code) gets a code, which the next screen checks.
 */
public class AccountBoundPhoneActivity extends TitleActivity implements IAccountVerifyCodeView {

    /**
     * Set during AndroidInjection.inject in onCreate; see
     * AccountBoundPhoneActivity_MembersInjector.
     */
    public AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter;

    @BLViewInject(id = R.id.v_country_code, hintKey = R.string.account_bound_country_code)
    public BLInputTextView mVCountryCode;
    @BLViewInject(id = R.id.v_account, hintKey = R.string.account_bound_phone_hint)
    public BLInputTextView mVAccount;
    @BLViewInject(id = R.id.tv_error)
    public TextView mTvError;
    @BLViewInject(id = R.id.bt_next, textKey = R.string.common_general_button_next)
    public Button   mBtNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_account_bound_phone);
        setTitle(BLMultiResourceFactory.text(R.string.account_info_phone));
        setBackBlackVisible();
        // This needs the presenter injected above, and the view stays attached until onDestroy.
        mAccountSendVerifyCodePresenter.attachView(this);
        mBtNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                String account = mVAccount.getText().trim();
                // Only the number is checked; the country code is sent as typed, after trimming.
                if (!BLRegexUtils.isMobileSimple(account)) {
                    mTvError.setVisibility(View.VISIBLE);
                    mTvError.setText(BLMultiResourceFactory.text(R.string.common_account_phone_or_email_format_error));
                    return;
                }
                // Hides an error left over from an earlier failed attempt.
                mTvError.setVisibility(View.GONE);
                // The two-argument send is the phone form, with the country code first.
                mAccountSendVerifyCodePresenter.sendModifyVCode(mVCountryCode.getText().trim(), account);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAccountSendVerifyCodePresenter.detachView();
    }

    @Override
    public void onVCodeSendSucc(BLBaseResult baseResult) {
        Intent intent = new Intent(this, AccountBoundVerifyCodeActivity.class);
        intent.putExtra(AccountBoundVerifyCodeActivity.INTENT_ACCOUNT, mVAccount.getText().trim());
        // This is always a non-null string, even when the field is empty, so the next screen takes
        // the phone path rather than the e-mail one.
        intent.putExtra(AccountBoundVerifyCodeActivity.INTENT_COUNTRY_CODE, mVCountryCode.getText().trim());
        // The password is read from this screen's own intent and is null if the caller put none.
        intent.putExtra(AccountInputPwdVerifyActivity.INTENT_PASSWORD,
                getIntent().getStringExtra(AccountInputPwdVerifyActivity.INTENT_PASSWORD));
        startActivity(intent);
        // Finishing here means that going back from the code screen skips this form.
        finish();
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
