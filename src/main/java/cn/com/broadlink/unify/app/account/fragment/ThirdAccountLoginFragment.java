/*
 * Shows one button for each third-party sign-in way the current server lists and turns a tap into
 * an authorization through ThirdAccountAuthPresenter. When that presenter reports a token through
 * getTokenAndId, the token goes to ThirdAccountLoginPresenter.oauthLogin, whose outcome comes back
 * as the error, no-account, home-page or family-creation callbacks. onResume re-initializes the
 * auth presenter and the button visibility each time the screen returns. Results from the sign-in
 * pages reach the auth presenter through onActivityResult. Both presenters are attached in
 * onViewCreated and detached in onDestroyView.
 */
package cn.com.broadlink.unify.app.account.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.common.AccountLoginSucceededTool;
import cn.com.broadlink.unify.app.account.presenter.ThirdAccountAuthPresenter;
import cn.com.broadlink.unify.app.account.presenter.ThirdAccountLoginPresenter;
import cn.com.broadlink.unify.app.account.view.IThirdAccountAuthView;
import cn.com.broadlink.unify.app.account.view.IThirdAccountLoginView;
import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import dagger.android.support.AndroidSupportInjection;

/**
 * The third-party sign-in buttons under the login form: one for each of Google, Apple and
 * WeChat the current server offers. The token the auth presenter gets is used to sign in.
 */
public class ThirdAccountLoginFragment extends BaseFragment implements IThirdAccountAuthView, IThirdAccountLoginView {

    public ThirdAccountLoginPresenter mThirdAccountLoginPresenter;
    public ThirdAccountAuthPresenter  mThirdAccountAuthPresenter;

    @BLViewInject(id = R.id.bt_google, textKey = R.string.account_third_login_google)
    public Button mBtGoogle;
    @BLViewInject(id = R.id.bt_apple, textKey = R.string.account_third_login_apple)
    public Button mBtApple;
    @BLViewInject(id = R.id.bt_wechat, textKey = R.string.account_third_login_wechat)
    public Button mBtWechat;

    /**
     * One dialog, created once in onViewCreated, is reused for every oauthLogin call.
     */
    public BLProgressDialog mProgressDialog;

    @Override
    public int provideLayout() {
        return R.layout.fragment_third_account_login;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onViewCreated, which calls attachView on both presenters.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mThirdAccountLoginPresenter.attachView(this);
        mThirdAccountAuthPresenter.attachView(this);
        mProgressDialog = BLProgressDialog.createDialog(getActivity());
        mBtGoogle.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mThirdAccountAuthPresenter.authGoogle(getActivity());
            }
        });
        mBtApple.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mThirdAccountAuthPresenter.authApple(getActivity());
            }
        });
        mBtWechat.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // A WeChat tap does nothing while the auth presenter's mApi is null, even when the
                // button is visible.
                if (mThirdAccountAuthPresenter.mApi != null) {
                    mThirdAccountAuthPresenter.wxLogin();
                }
            }
        });
    }

    /** The server may have changed on the login screen (its region row): the buttons and WeChat's API follow it, as its title does. */
    @Override
    public void onResume() {
        super.onResume();
        mThirdAccountAuthPresenter.init(getActivity());
        String ways = AppServiceManager.getInstance().serverInfo(getActivity()).getAccountWays();
        // Visibility comes from a substring test on the server's account-ways text. For example,
        // "google,wechat" shows Google and WeChat and hides Apple, and a null string hides all
        // three buttons.
        mBtGoogle.setVisibility(ways != null && ways.contains("google") ? View.VISIBLE : View.GONE);
        mBtApple.setVisibility(ways != null && ways.contains("apple") ? View.VISIBLE : View.GONE);
        mBtWechat.setVisibility(ways != null && ways.contains("wechat") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here, in onDestroyView rather than onDestroy, ends callbacks once the view
        // holding the buttons is gone.
        mThirdAccountLoginPresenter.detachView();
        mThirdAccountAuthPresenter.detachView();
    }

    /** The host activity hands its results on, since the sign-in pages are started from it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The auth presenter receives every result, whatever its request code.
        mThirdAccountAuthPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getTokenAndId(String thirdType, String openId, String token) {
        // Only the type, open id and token are passed; the other arguments of oauthLogin stay
        // null, and the shared dialog is reused.
        mThirdAccountLoginPresenter.oauthLogin(thirdType, openId, null, token, null, null, mProgressDialog);
    }

    @Override
    public void getGoogleTokenFailed() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
    }

    @Override
    public void thirdLoginAccountNoExist(String thirdType) {
        // The same message is shown whichever sign-in way was used, because thirdType is not read.
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.account_third_login_no_account));
    }

    @Override
    public void thirdLoginError(BLLoginResult result) {
        // A null result is shown as a network failure; otherwise the server's error message is
        // shown.
        if (result == null) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
        } else {
            BLHttpErrCodeMsgUtils.errorMsgShow(result);
        }
    }

    @Override
    public void toMainActivity() {
        AccountLoginSucceededTool.getInstance().toHomePage(getActivity());
    }

    @Override
    public void toCreateFamilyActivity() {
        // Family creation is started with mApplication as its context, and the host activity is
        // not finished here.
        startActivity(new Intent(mApplication, FamilyCreateSelectAddressActivity.class));
    }
}
