/*
 * Builds the account page from two sources. On each onResume it first shows the cached nickname,
 * then asks the info presenter for fresh user info and for the bound phone and e-mail; those
 * callbacks refill the rows and keep the phone and e-mail result for the deletion flow. Row taps
 * open the edit screens, and phone and e-mail changes go through a password check first. The
 * avatar row goes through PictureSelectHelper, which needs onActivityResult forwarded to it, and
 * the new icon comes back in onModifyUserIconResult. Sign-out after confirmation and an invalid
 * session both end in toLogin.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.account.result.BLModifyUserIconResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.AccountInfoPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountLogoutPresenter;
import cn.com.broadlink.unify.app.account.view.IAccountInfoView;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.common.PictureSelectHelper;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;

import dagger.android.AndroidInjection;

/**
 * My account (route /account/main): avatar, nickname, bound phone and e-mail, password, linked
 * sign-in accounts, account deletion and sign-out.
 */
@Route(path = "/account/main")
public class AccountInfoActivity extends TitleActivity implements IAccountInfoView {

    public AccountInfoPresenter   mAccountInfoPresenter;
    public AccountLogoutPresenter mAccountLogoutPresenter;
    /**
     * Built in onCreate with this activity, not injected like the two presenters.
     */
    public PictureSelectHelper    mPictureSelectHelper;

    @BLViewInject(id = R.id.siv_icon, textKey = R.string.account_info_icon)
    public BLSingleItemView mSivIcon;
    @BLViewInject(id = R.id.siv_nickname, textKey = R.string.account_info_nickname)
    public BLSingleItemView mSivNickname;
    @BLViewInject(id = R.id.siv_phone, textKey = R.string.account_info_phone)
    public BLSingleItemView mSivPhone;
    @BLViewInject(id = R.id.siv_email, textKey = R.string.account_info_email)
    public BLSingleItemView mSivEmail;
    @BLViewInject(id = R.id.siv_password, textKey = R.string.account_info_password)
    public BLSingleItemView mSivPassword;
    @BLViewInject(id = R.id.siv_three_party, textKey = R.string.account_bind_third_title)
    public BLSingleItemView mSivThreeParty;
    @BLViewInject(id = R.id.siv_delete_account, textKey = R.string.common_account_delete_entrance)
    public BLSingleItemView mSivDeleteAccount;
    @BLViewInject(id = R.id.bt_sign_out, textKey = R.string.common_account_info_button_sign_out)
    public Button           mBtSignOut;

    /**
     * Null until the first phone and e-mail answer arrives; the delete row checks it before
     * opening the warning page.
     */
    public BLGetUserPhoneAndEmailResult mPhoneAndEmail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_account_info);
        setTitle(BLMultiResourceFactory.text(R.string.account_info_title));
        setBackBlackVisible();
        mAccountInfoPresenter.attachView(this);
        mAccountLogoutPresenter.attachView(this);
        mPictureSelectHelper = new PictureSelectHelper(this);
        // Decided once, at creation, from the current server info; a server change while this
        // screen lives is not reflected until the screen is recreated.
        mSivThreeParty.setVisibility(AppServiceManager.getInstance().serverInfo(this).haveThreeParty()
                ? View.VISIBLE : View.GONE);
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached nickname is shown at once so the row is not blank while the network calls
        // run. Both requests repeat on every return to this screen, so values changed on the child
        // screens are fetched again when the user comes back.
        showCachedInfo();
        mAccountInfoPresenter.getUserInfo();
        mAccountInfoPresenter.getUserPhoneAndEmail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAccountInfoPresenter.detachView();
        mAccountLogoutPresenter.detachView();
    }

    private void showCachedInfo() {
        BLAccountCacheHelper.UserInfo info = BLAccountCacheHelper.userInfo();
        // With no cached user, the nickname row is set to an empty string.
        mSivNickname.setValue(info == null ? "" : info.getUserNickName());
    }

    private void setListener() {
        mSivIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mPictureSelectHelper.showSelectPictureAlert(new PictureSelectHelper.OnPictureSelectedLister() {
                    @Override
                    public void onChoose(String filePath) {
                        // The chosen file path goes straight to the presenter; success or failure
                        // comes back in onModifyUserIconResult.
                        mAccountInfoPresenter.updateUserIcon(filePath);
                    }
                });
            }
        });
        mSivNickname.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivity(new Intent(AccountInfoActivity.this, AccountNicknameEditActivity.class));
            }
        });
        mSivPhone.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Phone and e-mail changes first pass through the password screen, which uses this
                // type to pick the binding screen.
                toVerifyPassword(AccountInputPwdVerifyActivity.TYPE_PHONE);
            }
        });
        mSivEmail.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toVerifyPassword(AccountInputPwdVerifyActivity.TYPE_EMAIL);
            }
        });
        mSivPassword.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivity(new Intent(AccountInfoActivity.this, AccountModifyPwdActivity.class));
            }
        });
        mSivThreeParty.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivity(new Intent(AccountInfoActivity.this, AccountThreePartyActivity.class));
            }
        });
        mSivDeleteAccount.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The warning page offers the phone and e-mail the code may go to, so they must be known.
                if (mPhoneAndEmail == null) {
                    // The tap only re-requests the data; once it arrives the user has to tap
                    // again, because nothing here reopens the flow.
                    mAccountInfoPresenter.getUserPhoneAndEmail();
                    return;
                }
                Intent intent = new Intent(AccountInfoActivity.this, DestroyAccountTipActivity.class);
                intent.putExtra("INTENT_DATA", mPhoneAndEmail);
                startActivity(intent);
            }
        });
        mBtSignOut.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                BLAlertDialog.Builder(AccountInfoActivity.this)
                        .setMessage(BLMultiResourceFactory.text(R.string.common_account_confirm_to_logout, getString(R.string.app_name)))
                        .setCacelButton(BLMultiResourceFactory.text(R.string.common_account_no_logout))
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_account_logout), new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button positiveBtn) {
                                // Only the confirm button signs out; no listener is given to the
                                // cancel button here.
                                toLogin();
                            }
                        }).show();
            }
        });
    }

    private void toVerifyPassword(String type) {
        Intent intent = new Intent(this, AccountInputPwdVerifyActivity.class);
        intent.putExtra(AccountInputPwdVerifyActivity.INTENT_TYPE, type);
        startActivity(intent);
    }

    private void toLogin() {
        // The login screen is started only in the listener's finish callback, after the presenter
        // has done its sign-out work.
        mAccountLogoutPresenter.loginOut(new AccountLogoutPresenter.LogoutListener() {
            @Override
            public void finish() {
                Intent intent = new Intent(AccountInfoActivity.this, AccountLoginActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back from the
                // login screen cannot return to signed-in pages.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Also closes this screen through the base activity's back handling.
                back();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the picture helper receives the result of the picker it started.
        mPictureSelectHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onGetUserInfoSucc() {
        // The callback carries no data, so the nickname is re-read from the cache.
        showCachedInfo();
    }

    @Override
    public void onGetInfoError() {
        // The same network-failure toast is shown whatever the cause.
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
    }

    @Override
    public void loginSessionInval() {
        // An expired session takes the same sign-out path as the button and ends on the login
        // screen.
        toLogin();
    }

    @Override
    public void onGetPhoneAndEmailSucc(BLGetUserPhoneAndEmailResult result) {
        mPhoneAndEmail = result;
        // An empty or null phone or e-mail shows the not-bound text instead. For example, an
        // account with only an e-mail shows not-bound on the phone row.
        mSivPhone.setValue(TextUtils.isEmpty(result.getPhone()) ? BLMultiResourceFactory.text(R.string.account_info_not_bound) : result.getPhone());
        mSivEmail.setValue(TextUtils.isEmpty(result.getEmail()) ? BLMultiResourceFactory.text(R.string.account_info_not_bound) : result.getEmail());
    }

    @Override
    public void onModifyUserIconResult(BLModifyUserIconResult result) {
        // A null result counts as a failure and goes to the error display.
        if (result != null && result.succeed()) {
            BLAccountCacheHelper.UserInfo info = BLAccountCacheHelper.userInfo();
            // Only the icon is replaced; the user id, session, account and nickname are copied
            // back from the current cache entry.
            BLAccountCacheHelper.saveUserInfo(info.getUserId(), info.getSession(), info.getAccount(),
                    info.getUserNickName(), result.getIcon());
        } else {
            BLHttpErrCodeMsgUtils.errorMsgShow(result);
        }
    }

    /**
     * Third-party binding info is ignored here; that row only opens its own screen.
     */
    @Override
    public void getUserThreePartyInfoResult(BLBindInfoResult result) {
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }
}
