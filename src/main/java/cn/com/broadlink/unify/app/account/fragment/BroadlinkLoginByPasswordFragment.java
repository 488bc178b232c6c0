/*
 * Reads an account and password, checks the account's form, and hands both to
 * BroadlinkAccountLoginPresenter. It then reacts to the view callbacks: error messages, a server
 * choice from the cross-region list, the bind-or-continue decision after the bind query, and the
 * final move to the home page or to family creation. The presenter is injected in onAttach,
 * attached in onViewCreated and detached in onDestroy. The login-by-code link swaps to the sibling
 * tab only when the host is BroadlinkAccountLoginActivity.
 */
package cn.com.broadlink.unify.app.account.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountResetPasswordActivity;
import cn.com.broadlink.unify.app.account.activity.BindThirdAccountActivity;
import cn.com.broadlink.unify.app.account.activity.BroadlinkAccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.SelectServerActivity;
import cn.com.broadlink.unify.app.account.common.AccountLoginSucceededTool;
import cn.com.broadlink.unify.app.account.presenter.BroadlinkAccountLoginPresenter;
import cn.com.broadlink.unify.app.account.view.IBroadlinkAccountLoginView;
import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.account.data.QueryAcrossCusterUserInfoResult;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import dagger.android.support.AndroidSupportInjection;

/**
 * Login with phone/e-mail and password on BroadlinkAccountLoginActivity. The login, the
 * cross-region lookup and the bind query run in BroadlinkAccountLoginPresenter; this fragment
 * shows their outcome.
 */
public class BroadlinkLoginByPasswordFragment extends BaseFragment implements IBroadlinkAccountLoginView {

    @Inject
    public BroadlinkAccountLoginPresenter mBroadlinkAccountLoginPresenter;
    @BLViewInject(id = R.id.v_account_id, hintKey = R.string.common_account_input_id)
    public BLInputTextView mVAccountId;
    @BLViewInject(id = R.id.v_account_pwd, hintKey = R.string.common_account_input_pw)
    public BLInputTextView mVAccountPwd;
    @BLViewInject(id = R.id.bt_commit, textKey = R.string.common_account_signin_button_signin)
    public Button mBtCommit;
    @BLViewInject(id = R.id.tv_forget, textKey = R.string.common_account_signin_forget_password)
    public TextView mTvForget;
    @BLViewInject(id = R.id.tv_login_by_vcode, textKey = R.string.account_login_by_vcode)
    public TextView mTvLoginByVCode;

    @Override
    public int provideLayout() {
        return R.layout.fragment_broadlink_login_by_password;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs before onViewCreated, so the presenter is already set when attachView is
        // called.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBroadlinkAccountLoginPresenter.attachView(this);
        // Masks the typed password in the field's inner EditText.
        mVAccountPwd.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Prefills the field from the host intent; the e-mail and phone start screens pass an
        // existing account this way.
        String account = getActivity().getIntent().getStringExtra("INTENT_ACCOUNT");
        if (!TextUtils.isEmpty(account)) {
            mVAccountId.setText(account);
        }
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadlinkAccountLoginPresenter != null) {
            mBroadlinkAccountLoginPresenter.detachView();
        }
    }

    private void setListener() {
        mVAccountId.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean hasText) {
                // Each listener checks its own field's text and the other field's, so the button
                // is enabled only while both fields are non-empty. For example, clearing the
                // password disables the button even when an account is typed.
                mBtCommit.setEnabled(hasText && !TextUtils.isEmpty(mVAccountPwd.getText()));
            }
        });
        mVAccountPwd.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean hasText) {
                mBtCommit.setEnabled(hasText && !TextUtils.isEmpty(mVAccountId.getText()));
            }
        });
        mBtCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                login();
            }
        });
        mTvForget.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(getActivity(), AccountResetPasswordActivity.class);
                // The typed account goes to the reset screen even if it is empty.
                intent.putExtra("INTENT_ACCOUNT", mVAccountId.getText());
                startActivity(intent);
            }
        });
        mTvLoginByVCode.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (getActivity() instanceof BroadlinkAccountLoginActivity) {
                    ((BroadlinkAccountLoginActivity) getActivity()).switchFragment(BroadlinkAccountLoginActivity.TAB_LOGIN_BY_VCODE);
                }
            }
        });
    }

    private void login() {
        String account = mVAccountId.getText();
        // The account must look like a phone number or an e-mail address. The password is not
        // checked here; the button state only requires it to be non-empty.
        if (!BLRegexUtils.isMobileSimple(account) && !BLRegexUtils.isEmail(account)) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_account_phone_or_email_format_error));
            return;
        }
        // A new dialog with the logging-in text is built for each attempt and handed to the
        // presenter.
        mBroadlinkAccountLoginPresenter.login(account, mVAccountPwd.getText(),
                BLProgressDialog.createDialog(getActivity(), BLMultiResourceFactory.text(R.string.common_general_logging_in)));
    }

    @Override
    public void loginError(BLLoginResult result) {
        BLHttpErrCodeMsgUtils.errorMsgShow(result);
    }

    @Override
    public void queryAccrossClusterUserInfoError(QueryAcrossCusterUserInfoResult result) {
        // Any failure of the cross-region lookup shows the generic network-failure text, and the
        // result's details are not used.
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
    }

    @Override
    public void toSelectLoginServerActivity(ArrayList<QueryAcrossCusterUserInfoResult.AcrossclusteruserlistBean> acrossculsterList) {
        Intent intent = new Intent(getActivity(), SelectServerActivity.class);
        // The server list is passed as a parcelable list together with the typed account, so
        // SelectServerActivity receives both.
        intent.putParcelableArrayListExtra("INTENT_DATA", acrossculsterList);
        intent.putExtra("INTENT_ACCOUNT", mVAccountId.getText());
        startActivity(intent);
    }

    @Override
    public void queryBindInfoError(BLBindInfoResult result) {
        // A failed bind query only shows its message, and nothing else follows from this fragment.
        BLHttpErrCodeMsgUtils.errorMsgShow(result);
    }

    @Override
    public void toBindThirdAccountActivity(List<BLBindInfoResult.BindInfo> list) {
        // Same rule as SelectServerActivity: where the region offers third-party login and none of
        // its ways is bound yet, the bind screen comes first.
        if (AppServiceManager.getInstance().serverInfo(getActivity()).haveThreeParty()
                && (list == null || !AppServiceManager.getInstance().isAccountWaysContainsBindInfos(getActivity(), list))) {
            // A null bind list always lands here when the server offers third-party ways.
            // INTENT_VALUE true is passed, and the host is finished so that Back does not return
            // to the login form.
            Intent intent = new Intent(getActivity(), BindThirdAccountActivity.class);
            intent.putExtra("INTENT_VALUE", true);
            startActivity(intent);
            getActivity().finish();
        } else {
            // Otherwise login continues by downloading family data behind a new logging-in dialog.
            mBroadlinkAccountLoginPresenter.downloadFamilyData(
                    BLProgressDialog.createDialog(getActivity(), BLMultiResourceFactory.text(R.string.common_general_logging_in)));
        }
    }

    @Override
    public void toMainActivity() {
        // The home page is opened through the shared AccountLoginSucceededTool, the same way
        // ThirdAccountLoginFragment opens it.
        AccountLoginSucceededTool.getInstance().toHomePage(getActivity());
    }

    @Override
    public void toCreateFamilyActivity() {
        startActivity(new Intent(getActivity(), FamilyCreateSelectAddressActivity.class));
        // Finishing the host keeps the login screen out of the back stack behind family creation.
        getActivity().finish();
    }
}
