/*
 * Collects the one-time code for an account and logs in with it. The account and country code
 * arrive as intent extras. The typed code goes to BroadlinkAccountLoginPresenter.fastLogin, and
 * AccountSendVerifyCodePresenter can send a new code. The login presenter calls back through
 * IBroadlinkAccountLoginView. Those methods lead to server selection, third-party binding, a
 * family data download, the home page or family creation. Both presenters are attached in onCreate
 * and detached in onDestroy.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.common.AccountLoginSucceededTool;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.account.presenter.BroadlinkAccountLoginPresenter;
import cn.com.broadlink.unify.app.account.view.IAccountVerifyCodeView;
import cn.com.broadlink.unify.app.account.view.IBroadlinkAccountLoginView;
import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.account.data.QueryAcrossCusterUserInfoResult;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

/**
 * Second step of the login by one-time code: the code sent to INTENT_ACCOUNT is typed here and
 * handed to BroadlinkAccountLoginPresenter.fastLogin; the code can be sent again.
 */
public class AccountFastLoginInputVCodeActivity extends TitleActivity implements IAccountVerifyCodeView, IBroadlinkAccountLoginView {

    /**
     * Set by AndroidInjection.inject at the start of onCreate.
     */
    @Inject
    public AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter;
    @Inject
    public BroadlinkAccountLoginPresenter mBroadlinkAccountLoginPresenter;
    @BLViewInject(id = R.id.v_vcode, hintKey = R.string.common_account_input_verification_code)
    public BLInputTextView mVVCode;
    @BLViewInject(id = R.id.bt_commit, textKey = R.string.common_account_signin_button_signin)
    public Button mBtCommit;
    @BLViewInject(id = R.id.tv_resend, textKey = R.string.common_account_register_send_verification_code)
    public TextView mTvResend;

    public String mAccount;
    public String mCountryCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so both presenters are set before anything below uses them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_fast_login_input_vcode);
        setBackBlackVisible();
        // The extra keys are plain strings here; the starting screen must use "INTENT_ACCOUNT" and
        // "INTENT_CODE".
        mAccount = getIntent().getStringExtra("INTENT_ACCOUNT");
        mCountryCode = getIntent().getStringExtra("INTENT_CODE");
        // The title shows the account that the code was sent to.
        setTitle(mAccount);
        mAccountSendVerifyCodePresenter.attachView(this);
        mBroadlinkAccountLoginPresenter.attachView(this);

        mVVCode.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean hasText) {
                // Signing in is possible only while the code field has text.
                mBtCommit.setEnabled(hasText);
            }
        });
        mBtCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The code is passed as typed, without trimming, together with its own dialog
                // carrying the logging-in text.
                mBroadlinkAccountLoginPresenter.fastLogin(mAccount, mVVCode.getText(), mCountryCode,
                        BLProgressDialog.createDialog(AccountFastLoginInputVCodeActivity.this,
                                BLMultiResourceFactory.text(R.string.common_general_logging_in)));
            }
        });
        mTvResend.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // A resend uses the plain progress dialog from progressDialog().
                mAccountSendVerifyCodePresenter.sendFastLoginVCode(mAccount, mCountryCode, progressDialog());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAccountSendVerifyCodePresenter.detachView();
        mBroadlinkAccountLoginPresenter.detachView();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    /**
     * A successful resend changes nothing on this screen.
     */
    @Override
    public void onVCodeSendSucc(BLBaseResult baseResult) {
    }

    @Override
    public void onVCodeSendFailed(BLBaseResult baseResult) {
        BLHttpErrCodeMsgUtils.errorMsgShow(baseResult);
    }

    @Override
    public void loginError(BLLoginResult result) {
        BLHttpErrCodeMsgUtils.errorMsgShow(result);
    }

    @Override
    public void queryAccrossClusterUserInfoError(QueryAcrossCusterUserInfoResult result) {
        // Any failure of the cross-cluster query shows the same network-failure toast.
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
    }

    @Override
    public void toSelectLoginServerActivity(ArrayList<QueryAcrossCusterUserInfoResult.AcrossclusteruserlistBean> acrossculsterList) {
        // Opens server selection with the cluster list and the account; this screen is not
        // finished and stays underneath.
        Intent intent = new Intent(this, SelectServerActivity.class);
        intent.putParcelableArrayListExtra("INTENT_DATA", acrossculsterList);
        intent.putExtra("INTENT_ACCOUNT", mAccount);
        startActivity(intent);
    }

    @Override
    public void queryBindInfoError(BLBindInfoResult result) {
        BLHttpErrCodeMsgUtils.errorMsgShow(result);
    }

    @Override
    public void toBindThirdAccountActivity(List<BLBindInfoResult.BindInfo> list) {
        // Binding is offered only when the server has third-party ways and the list is null or
        // isAccountWaysContainsBindInfos returns false for it. For example, a supporting server
        // with a null list opens BindThirdAccountActivity. Without third-party support, login
        // always goes on to the family download.
        if (AppServiceManager.getInstance().serverInfo(this).haveThreeParty()
                && (list == null || !AppServiceManager.getInstance().isAccountWaysContainsBindInfos(this, list))) {
            Intent intent = new Intent(this, BindThirdAccountActivity.class);
            intent.putExtra("INTENT_VALUE", true);
            startActivity(intent);
            // Finishing removes this screen once the binding screen is opened.
            finish();
        } else {
            // Otherwise, login continues with the family data download under a logging-in dialog.
            mBroadlinkAccountLoginPresenter.downloadFamilyData(BLProgressDialog.createDialog(this,
                    BLMultiResourceFactory.text(R.string.common_general_logging_in)));
        }
    }

    @Override
    public void toMainActivity() {
        // The move to the home page is left to the shared login-success tool.
        AccountLoginSucceededTool.getInstance().toHomePage(this);
    }

    @Override
    public void toCreateFamilyActivity() {
        startActivity(new Intent(this, FamilyCreateSelectAddressActivity.class));
        // Finishing means that going back from family creation does not return to the code screen.
        finish();
    }
}
