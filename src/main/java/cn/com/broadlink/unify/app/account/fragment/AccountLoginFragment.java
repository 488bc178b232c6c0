/*
 * Sign-in screen that acts as the view for AccountLoginPresenter. The presenter is injected in
 * onAttach, attached in onViewCreated and detached in onDestroy, and it receives the progress
 * dialog and navigation callbacks through IAccountLoginView. The account field is prefilled from
 * the host intent's INTENT_ACCOUNT extra or from the cached user account. The sign-in button is
 * enabled only while both account and password are non-empty. A login goes to the presenter only
 * after the account passes a simple mobile or email check. The server label is refreshed on every
 * resume and after ChangeServerActivity returns OK.
 */
package cn.com.broadlink.unify.app.account.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.tools.BLSpanUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountResetPasswordActivity;
import cn.com.broadlink.unify.app.account.activity.ChangeServerActivity;
import cn.com.broadlink.unify.app.account.activity.PrivacyTermActivity;
import cn.com.broadlink.unify.app.account.common.AccountLoginSucceededTool;
import cn.com.broadlink.unify.app.account.presenter.AccountLoginPresenter;
import cn.com.broadlink.unify.app.account.view.IAccountLoginView;
import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import dagger.android.support.AndroidSupportInjection;

public class AccountLoginFragment extends BaseFragment implements IAccountLoginView {

    @Inject
    public             AccountLoginPresenter mAccountLoginPresenter;
    @BLViewInject(id = R.id.bt_commit, textKey = R.string.common_account_signin_button_signin)
    public             Button                mBtCommit;
    @BLViewInject(id = R.id.tv_forget, textKey = R.string.common_account_signin_forget_password)
    public             TextView              mTvForget;
    @BLViewInject(id = R.id.rl_country_layout)
    public             RelativeLayout        mRlCountry;
    @BLViewInject(hintKey = R.string.common_account_input_id, id = R.id.v_account_id)
    public             BLInputTextView       mVAccountId;
    @BLViewInject(hintKey = R.string.common_account_input_pw, id = R.id.v_account_pwd)
    public             BLInputTextView       mVAccountPwd;
    @BLViewInject(id = R.id.tv_sign_up)
    public             TextView              mTvSignUp;
    @BLViewInject(id = R.id.tv_country)
    public             TextView              mTvCountry;
    @BLViewInject(id = R.id.tv_account_no_account, textKey = R.string.common_account_signin_no_account)
    public             TextView              mTvNoAccount;
    public             APPServerInfo         mAppServerInfo;
    /**
     * Request code for ChangeServerActivity; only a RESULT_OK reply carrying this code triggers
     * the label refresh in onActivityResult.
     */
    public static final int                        REQUEST_CODE_SELECT_SERVER = 1001;
    @Inject
    public             BLEndpointDataManager mEndpointDataManager;

    /**
     * 调用接口登录账号
     */
    private void loginAccount() {
        final String account = mVAccountId.getText();
        // The account must match either the simple mobile pattern or the email pattern. Input that
        // matches neither only shows a toast and makes no request. The password is passed on
        // without any format check.
        if (!BLRegexUtils.isMobileSimple(account) && !BLRegexUtils.isEmail(account)) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_account_phone_or_email_format_error));
            return;
        }
        mAccountLoginPresenter.login(account, mVAccountPwd.getText());
    }

    /**
     * 设置监听器.
     */
    private void setListener() {
        mVAccountId.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean hasText) {
                // Each field's listener combines its own hasText with the other field's current
                // text, so the button turns on only when both are filled, whichever field is typed
                // last.
                mBtCommit.setEnabled(hasText && !TextUtils.isEmpty(mVAccountPwd.getText()));
            }
        });
        mVAccountPwd.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean hasText) {
                mBtCommit.setEnabled(hasText && !TextUtils.isEmpty(mVAccountId.getText()));
            }
        });
        mVAccountPwd.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, Send, or the release of an Enter key trigger sign-in. Soft keyboard
                // actions can arrive with a null event, hence the null check, and testing
                // ACTION_UP counts one Enter press once.
                if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_SEND)
                        || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (KeyEvent.ACTION_UP == event.getAction()))) {
                    // Both fields are rechecked because Enter works while the button is disabled.
                    // The action is consumed either way, so an empty form neither logs in nor
                    // passes the action on.
                    if (!TextUtils.isEmpty(mVAccountId.getText().toString()) && !TextUtils.isEmpty(mVAccountPwd.getText().toString())) {
                        loginAccount();
                    }
                    return true;
                }
                return false;
            }
        });

        mBtCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                loginAccount();
            }
        });

        mTvSignUp.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivity(new Intent(mApplication, PrivacyTermActivity.class));
            }
        });
        mTvForget.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toAccountResetActivity();
            }
        });
        mRlCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(),ChangeServerActivity.class);
                // Started for a result so that onActivityResult can refresh the server label.
                startActivityForResult(intent,REQUEST_CODE_SELECT_SERVER);
            }
        });
    }

    /**
     * Passes the typed account, possibly empty, to the reset-password screen under INTENT_ACCOUNT.
     */
    private void toAccountResetActivity() {
        Intent intent = new Intent(mApplication, AccountResetPasswordActivity.class);
        intent.putExtra("INTENT_ACCOUNT", mVAccountId.getText());
        startActivity(intent);
    }

    /**
     * Reads the current server from AppServiceManager on each call and shows its title through the
     * multi-language text lookup.
     */
    private void updateServerView() {
        mAppServerInfo = AppServiceManager.getInstance().serverInfo(getActivity());
        mTvCountry.setText(BLMultiResourceFactory.text(mAppServerInfo.getTitle()));
    }

    /**
     * 从Intent中获取账号并初始化界面
     *
     * @param intent 其他Activity传递过来的数据
     */
    public void initAccountView(final Intent intent) {
        final String account = intent.getStringExtra("INTENT_ACCOUNT");
        // An account passed by the caller wins over the cached one; if both are empty, the field
        // is left unchanged.
        if (!TextUtils.isEmpty(account)) {
            mVAccountId.setText(account);
        } else {
            if (!TextUtils.isEmpty(BLAccountCacheHelper.userInfo().getAccount())) {
                mVAccountId.setText(BLAccountCacheHelper.userInfo().getAccount());
            }
        }
        // The sign-up link text is built as an underlined span.
        mTvSignUp.setText(new BLSpanUtils().append(BLMultiResourceFactory.text(R.string.common_account_sign_up)).setUnderline().create());

        updateServerView();
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_account_login;
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Creates a new dialog on each call, with the localized logging-in message.
        return BLProgressDialog.createDialog(getActivity(), BLMultiResourceFactory.text(R.string.common_general_logging_in));
    }

    @Override
    public void toMainActivity() {
        // Navigation to the home page is delegated to AccountLoginSucceededTool with the host
        // activity.
        AccountLoginSucceededTool.getInstance().toHomePage(getActivity());
    }

    @Override
    public void toCreateFamilyActivity() {
        // Opens family creation without finishing the host activity.
        startActivity(new Intent(mApplication, FamilyCreateSelectAddressActivity.class));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pairs with detachView in onDestroy; the presenter is already set because injection ran
        // in onAttach.
        mAccountLoginPresenter.attachView(this);
        // The prefill account is read from the host activity's intent, not from fragment
        // arguments.
        initAccountView(getActivity().getIntent());
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mAccountLoginPresenter!=null) {
            mAccountLoginPresenter.detachView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume keeps the label in step with a server changed on another
        // screen.
        updateServerView();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs after super.onAttach and before onViewCreated, which needs
        // mAccountLoginPresenter to be set.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void loginErrorTooManyTimes() {
        BLAlertDialog
                .Builder(getActivity())
                .setMessage(BLMultiResourceFactory.text(R.string.common_account_getpassword_multiple_input_pw_error))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_account_getpassword_try_again), null)
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_account_getpassword_reset_password), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button btn) {
                        toAccountResetActivity();
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_SERVER:
                    // Covers the result path directly, in addition to the refresh in onResume.
                    updateServerView();
                    break;
            }
        }
    }
}
