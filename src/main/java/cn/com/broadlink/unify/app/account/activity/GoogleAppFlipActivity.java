/*
 * Answers an App Flip account-linking request by showing the signed-in account and returning a
 * result to the caller. The presenter reads the request from the launching intent and carries out
 * authorization. It reports back through authSuccess, toLoginActivity, paramsError, unSupportAuth
 * and onGetPhoneAndEmailSucc. Approving returns an authorization code with RESULT_OK. Denying
 * returns APP_FLIP_RESULT_ERROR, with an error type and code in the result intent. The presenter
 * is attached in onCreate and detached in onDestroy.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.GoogleAppFlipPresenter;
import cn.com.broadlink.unify.app.account.view.IGoogleAppFlipMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

public class GoogleAppFlipActivity extends TitleActivity implements IGoogleAppFlipMvpView {
    /**
     * Error values placed in the result intent. A denial sends type 2 under ERROR_TYPE and code 13
     * under ERROR_CODE, with result code -2.
     */
    public static final  int    APP_FLIP_UNRECOVERABLE_ERROR                    = 2;
    public static final  int    APP_FLIP_INVALID_REQUEST_ERROR                  = 3;
    public static final  int    APP_FLIP_USER_DENIED_3P_CONSENT_ERROR_CODE      = 13;
    public static final  int    APP_FLIP_RESULT_ERROR                           = -2;
    public static final  String EXTRA_APP_FLIP_AUTHORIZATION_CODE               = "AUTHORIZATION_CODE";
    public static final  String EXTRA_APP_FLIP_ERROR_CODE                       = "ERROR_CODE";
    public static final  String EXTRA_APP_FLIP_ERROR_TYPE                       = "ERROR_TYPE";

    public GoogleAppFlipPresenter mGoogleAppFlipPresenter;

    @BLViewInject(id = R.id.title, textKey = R.string.common_google_flip_headline)
    public TextView                 mTvTitle;
    @BLViewInject(id = R.id.app_account)
    public TextView                 mTvAppAcount;
    @BLViewInject(id = R.id.tips, textKey = R.string.common_google_flip_content)
    public TextView                 mTvTips;
    @BLViewInject(id = R.id.cancel_authorization, textKey = R.string.common_google_flip_content_explanation)
    public TextView                 mTvCancelAuth;
    @BLViewInject(id = R.id.bt_commit, textKey = R.string.common_google_flip_button_oauth)
    public Button                   mBtnAuth;
    @BLViewInject(id = R.id.bt_deny_authorization, textKey = R.string.common_google_flip_button_reject)
    public Button                   mBtnDenyAuth;

    /**
     * Request code used when the login screen is started for a result.
     */
    public static final int REQ_LOGIN_RESULT = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setBackBlackVisible();

        setTitle(R.string.common_google_flip_title);
        setContentView(R.layout.activity_google_appflip);

        // Attaching must follow inject(), which sets the presenter field.
        mGoogleAppFlipPresenter.attachView(this);
        mGoogleAppFlipPresenter.initData(getIntent());
        initView();
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGoogleAppFlipPresenter.detachView();
    }

    private void initView() {
        mTvTitle.setText(BLMultiResourceFactory.text(R.string.common_google_flip_headline,BLMultiResourceFactory.text(R.string.app_name)));
        // If the cached account is empty, the presenter fetches user info. onGetPhoneAndEmailSucc
        // then fills the label from the cache again.
        if (!TextUtils.isEmpty(BLAccountCacheHelper.userInfo().getAccount())) {
            mTvAppAcount.setText(BLAccountCacheHelper.userInfo().getAccount());
        } else {
            mGoogleAppFlipPresenter.requertUserInfo();
        }
    }

    private void setListener() {
        mBtnAuth.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mGoogleAppFlipPresenter.authCode(GoogleAppFlipActivity.this);
            }
        });
        mBtnDenyAuth.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                // Sets the denial result before back() closes the screen, so the caller receives
                // these extras.
                intent.putExtra(EXTRA_APP_FLIP_ERROR_TYPE, APP_FLIP_UNRECOVERABLE_ERROR);
                intent.putExtra(EXTRA_APP_FLIP_ERROR_CODE, APP_FLIP_USER_DENIED_3P_CONSENT_ERROR_CODE);
                setResult(APP_FLIP_RESULT_ERROR, intent);
                back();
            }
        });
    }

    @Override
    public void onGetPhoneAndEmailSucc(String userName) {

        // Ignores the userName argument and re-reads the cached account instead.
        mTvAppAcount.setText(BLAccountCacheHelper.userInfo().getAccount());
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Builds a new dialog on every call rather than reusing one.
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void authSuccess(String authCode) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_APP_FLIP_AUTHORIZATION_CODE, authCode);
        // Sets the result before back(), so the code reaches the activity that asked for it.
        setResult(RESULT_OK, intent);
        back();
    }

    @Override
    public void toLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(GoogleAppFlipActivity.this, AccountLoginActivity.class);
        startActivityForResult(intent, REQ_LOGIN_RESULT);
    }

    @Override
    public void paramsError() {
        // Closes without setting a result here. Unless one was set earlier, the caller gets
        // Android's default RESULT_CANCELED.
        back();
    }

    @Override
    public void unSupportAuth() {
        BLAlertDialog dialog = BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_google_flip_pop_up_support_no));
        // A null listener means confirm only closes the dialog; the screen stays open.
        dialog.setConfimButton(BLMultiResourceFactory.text(R.string.common_ok), null).show();
    }


}
