/*
 * Lets the user enter an account, checks its form with formatError, and asks
 * AccountSendVerifyCodePresenter whether the account exists; the presenter answers through
 * accountExist, showErrorTip or the code-send callbacks. isPhone and formatError are the hooks a
 * subclass overrides, and BroadlinkPhoneLoginFragment uses them to switch to phone numbers.
 * countryAreaCode derives the area code from isPhone and the settings each time it is needed. The
 * presenter is injected in onAttach, so it is set before onViewCreated attaches the view, and it
 * is detached in onDestroy.
 */
package cn.com.broadlink.unify.app.account.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import javax.inject.Inject;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountPasswordInputActivity;
import cn.com.broadlink.unify.app.account.activity.BroadlinkAccountLoginActivity;
import cn.com.broadlink.unify.app.account.common.CountryZipCodeProvider;
import cn.com.broadlink.unify.app.account.data.CountryZipCodeInfo;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.account.view.IAccountSignUpVerifyCodeVIew;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import java.util.ArrayList;

import dagger.android.support.AndroidSupportInjection;

/**
 * Sign-in or sign-up start with an e-mail address. A known account goes on to BroadlinkAccountLoginActivity with it filled in; an unknown one
 * gets a sign-up code and goes on to the code + password step.
 */
public class BroadlinkEmailLoginFragment extends BaseFragment implements IAccountSignUpVerifyCodeVIew {

    @Inject
    public AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter;
    @BLViewInject(id = R.id.v_account_id, hintKey = R.string.common_account_signup_input_email)
    public BLInputTextView mVAccount;
    @BLViewInject(id = R.id.tv_error_tip)
    public TextView mTvErrorTip;
    @BLViewInject(id = R.id.bt_commit, textKey = R.string.common_general_button_next)
    public Button mBtCommit;

    /** Whether the account is a phone number (else an e-mail address). */
    protected boolean isPhone() {
        // The base class answers e-mail. This value decides whether countryAreaCode looks up an
        // area code and what accountExist passes as INTENT_VALUE.
        return false;
    }

    /** The message for an account of the wrong form, or null when it fits. */
    protected String formatError(String account) {
        // A null return means the account may be sent; any text returned is shown in the error
        // tip, and no request is made.
        return BLRegexUtils.isEmail(account) ? null : BLMultiResourceFactory.text(R.string.common_account_email_format_error);
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_broadlink_account_input;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must run here, before onViewCreated uses the presenter.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAccountSendVerifyCodePresenter.attachView(this);
        mVAccount.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean hasText) {
                mBtCommit.setEnabled(hasText);
                // Any edit hides an earlier error tip, so an old message does not stay under new
                // input.
                mTvErrorTip.setVisibility(View.GONE);
            }
        });
        mBtCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                String account = mVAccount.getText();
                String error = formatError(account);
                if (error != null) {
                    showErrorTip(error);
                    return;
                }
                // The area code is null for e-mail; for a phone number it comes from the country
                // in the settings.
                mAccountSendVerifyCodePresenter.checkAccountExit(account, countryAreaCode(), false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAccountSendVerifyCodePresenter != null) {
            mAccountSendVerifyCodePresenter.detachView();
        }
    }

    /** The telephone area code of the country in the settings; null for e-mail. */
    private String countryAreaCode() {
        // For e-mail this returns null without reading the settings.
        if (!isPhone()) {
            return null;
        }
        String countryCode = APPSettingConfig.info().getCountryCode();
        // Walks every group of the country list and returns the area code of the first entry whose
        // country code equals the settings' code. For example, a settings code that matches an
        // entry with area code 86 returns 86; when nothing matches, the result is null.
        for (ArrayList<CountryZipCodeInfo> group : CountryZipCodeProvider.getInstance().getGroupedCountryMap().values()) {
            for (CountryZipCodeInfo info : group) {
                if (info.getCountryCode().equals(countryCode)) {
                    return info.getCountryAreaCode();
                }
            }
        }
        return null;
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(getActivity());
    }

    @Override
    public void accountExist() {
        Intent intent = new Intent(getActivity(), BroadlinkAccountLoginActivity.class);
        // The account and area code are read again from the field and the settings when the
        // presenter answers; they are not values saved at the moment of the click.
        intent.putExtra("INTENT_ACCOUNT", mVAccount.getText());
        intent.putExtra("INTENT_CODE", countryAreaCode());
        intent.putExtra("INTENT_VALUE", isPhone());
        startActivity(intent);
    }

    @Override
    public void showErrorTip(String msg) {
        // The same tip area shows format errors, presenter errors and failed code sends.
        mTvErrorTip.setText(msg);
        mTvErrorTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVCodeSendSucc(BLBaseResult baseResult) {
        // A successful send moves on to AccountPasswordInputActivity with the current account and
        // area code.
        Intent intent = new Intent(getActivity(), AccountPasswordInputActivity.class);
        intent.putExtra("INTENT_ACCOUNT", mVAccount.getText());
        intent.putExtra(AccountPasswordInputActivity.INTENT_COUNTRY_CODE, countryAreaCode());
        startActivity(intent);
    }

    @Override
    public void onVCodeSendFailed(BLBaseResult baseResult) {
        // Failures appear as text in the tip under the field rather than through errorMsgShow.
        showErrorTip(BLHttpErrCodeMsgUtils.errorMsg(baseResult));
    }
}
