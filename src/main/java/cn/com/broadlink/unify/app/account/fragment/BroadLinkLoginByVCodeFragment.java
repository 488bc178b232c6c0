/*
 * Collects a phone number or e-mail address, asks AccountSendVerifyCodePresenter to send a
 * one-time login code and, when the send succeeds, opens AccountFastLoginInputVCodeActivity with
 * the account and, for a phone number, its country code. sendVCode sets mAccount and mCountryCode
 * before the request, so onVCodeSendSucc, which is called back later, forwards the same values.
 * The presenter is attached in onViewCreated and detached in onDestroy. The login-by-password link
 * switches tabs only when the host is BroadlinkAccountLoginActivity.
 */
package cn.com.broadlink.unify.app.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountFastLoginInputVCodeActivity;
import cn.com.broadlink.unify.app.account.activity.BroadlinkAccountLoginActivity;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.account.view.IAccountVerifyCodeView;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

/**
 * Login without password: the user enters phone or e-mail, a one-time code is sent, and the code
 * is typed on AccountFastLoginInputVCodeActivity.
 */
public class BroadLinkLoginByVCodeFragment extends BaseFragment implements IAccountVerifyCodeView {

    public AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter;
    @BLViewInject(id = R.id.v_account_id, hintKey = R.string.common_account_input_id)
    public BLInputTextView mVAccountId;
    @BLViewInject(id = R.id.bt_commit, textKey = R.string.common_account_register_send_verification_code)
    public Button mBtCommit;
    @BLViewInject(id = R.id.tv_login_by_password, textKey = R.string.account_login_by_password)
    public TextView mTvLoginByPassword;

    public String mAccount;
    public String mCountryCode;

    @Override
    public int provideLayout() {
        return R.layout.fragment_broadlink_login_by_vcode;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is built here with its own BLAccountService rather than injected, so it
        // exists only once the view has been created; the null check in onDestroy covers a
        // fragment destroyed before this point.
        mAccountSendVerifyCodePresenter = new AccountSendVerifyCodePresenter(new BLAccountService());
        mAccountSendVerifyCodePresenter.attachView(this);
        mVAccountId.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean hasText) {
                // The send button is enabled only while the field has text; the account's format
                // is checked later, in sendVCode.
                mBtCommit.setEnabled(hasText);
            }
        });
        // An account passed in the host activity's intent prefills the field, and a missing or
        // empty extra leaves it blank. BroadlinkEmailLoginFragment.accountExist puts one there
        // under the same key.
        String account = getActivity().getIntent().getStringExtra("INTENT_ACCOUNT");
        if (!TextUtils.isEmpty(account)) {
            mVAccountId.setText(account);
        }
        mBtCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                sendVCode();
            }
        });
        mTvLoginByPassword.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (getActivity() instanceof BroadlinkAccountLoginActivity) {
                    ((BroadlinkAccountLoginActivity) getActivity()).switchFragment(BroadlinkAccountLoginActivity.TAB_LOGIN_BY_PASSWORD);
                }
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

    private void sendVCode() {
        mAccount = mVAccountId.getText();
        // E-mail is tested first. An address needs no country code, so mCountryCode is cleared in
        // case an earlier phone attempt had set it.
        if (BLRegexUtils.isEmail(mAccount)) {
            mCountryCode = null;
        } else if (BLRegexUtils.isMobileSimple(mAccount)) {
            // A phone number takes the current server's default country code; the user does not
            // choose one on this screen.
            mCountryCode = AppServiceManager.getInstance().serverInfo(getActivity()).getDefaultCountryCode();
        } else {
            // Input that is neither an e-mail address nor a phone number only shows a toast, and
            // no request is sent.
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_account_phone_or_email_format_error));
            return;
        }
        // Each send gets a new progress dialog from progressDialog().
        mAccountSendVerifyCodePresenter.sendFastLoginVCode(mAccount, mCountryCode, progressDialog());
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(getActivity());
    }

    @Override
    public void onVCodeSendSucc(BLBaseResult baseResult) {
        Intent intent = new Intent(getActivity(), AccountFastLoginInputVCodeActivity.class);
        intent.putExtra("INTENT_ACCOUNT", mAccount);
        // The code extra is left out for e-mail, because mCountryCode is null there.
        if (!TextUtils.isEmpty(mCountryCode)) {
            intent.putExtra("INTENT_CODE", mCountryCode);
        }
        startActivity(intent);
    }

    @Override
    public void onVCodeSendFailed(BLBaseResult baseResult) {
        // A failed send only shows the error, and the screen stays so the user can try again.
        BLHttpErrCodeMsgUtils.errorMsgShow(baseResult);
    }
}
