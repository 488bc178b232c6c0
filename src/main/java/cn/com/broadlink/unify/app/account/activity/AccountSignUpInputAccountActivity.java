/*
 * Screen that hosts the e-mail fragment and wires its commit callback to the send-code presenter.
 * The committed e-mail is kept in mAccount, and the presenter then calls back. accountExist is
 * forwarded to the fragment, a sent code starts the password screen with that account, and a
 * failure shows the server error.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;

import javax.inject.Inject;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.fragment.AccountEmailSignUpFragment;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.account.view.IAccountSignUpVerifyCodeVIew;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import dagger.android.AndroidInjection;

/**
 * Sign-up step 1: AccountEmailSignUpFragment takes the e-mail and country; an account that
 * already exists is offered the login, any other gets a sign-up code and goes on to
 * AccountPasswordInputActivity.
 */
public class AccountSignUpInputAccountActivity extends TitleActivity implements IAccountSignUpVerifyCodeVIew {

    /**
     * Fragment tag used to find an existing fragment after the activity is recreated.
     */
    public static final String TAG_EMAIL = "TAG_EMAIL_SIGN_UP";

    @Inject
    public AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter;
    /**
     * The fragment's listener field is set directly, so it is set again on every onCreate,
     * including for a fragment the manager restored.
     */
    public AccountEmailSignUpFragment mEmailSignUpFragment;
    public String mAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_sign_up_input_account);
        setTitle(BLMultiResourceFactory.text(R.string.common_account_sign_up));
        setBackBlackVisible();
        mAccountSendVerifyCodePresenter.attachView(this);

        // After a configuration change, the manager restores the fragment under this tag; adding
        // one only when none is found avoids a second copy.
        mEmailSignUpFragment = (AccountEmailSignUpFragment) getSupportFragmentManager().findFragmentByTag(TAG_EMAIL);
        if (mEmailSignUpFragment == null) {
            mEmailSignUpFragment = AccountEmailSignUpFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_sign_up_content, mEmailSignUpFragment, TAG_EMAIL)
                    .commitNow();
        }
        mEmailSignUpFragment.mOnCommitListener = new AccountEmailSignUpFragment.OnCommitListener() {
            @Override
            public void onCommit(String email) {
                mAccount = email;
                // The account is stored before the check so onVCodeSendSucc can pass it on. null
                // and false fill the check's other two arguments.
                mAccountSendVerifyCodePresenter.checkAccountExit(email, null, false);
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAccountSendVerifyCodePresenter.detachView();
    }

    /** A new country means another server: the screen is built again against it. */
    public void restartActivity() {
        // finish comes first, and the zero-duration transitions hide the swap, so the user sees a
        // single screen reloading.
        finish();
        startActivity(new Intent(this, AccountSignUpInputAccountActivity.class));
        overridePendingTransition(0, 0);
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void accountExist() {
        // Forwarded to the fragment, which owns the input UI.
        mEmailSignUpFragment.accountExist();
    }

    @Override
    public void showErrorTip(String msg) {
        BLToastUtils.show(msg);
    }

    @Override
    public void onVCodeSendSucc(BLBaseResult baseResult) {
        Intent intent = new Intent(this, AccountPasswordInputActivity.class);
        // No country extra is added, so the password screen resends through the overload without a
        // country.
        intent.putExtra("INTENT_ACCOUNT", mAccount);
        startActivity(intent);
    }

    @Override
    public void onVCodeSendFailed(BLBaseResult baseResult) {
        BLHttpErrCodeMsgUtils.errorMsgShow(baseResult);
    }
}
