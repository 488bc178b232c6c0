/*
 * Signs the user in and routes them to the home screen. On create it wires the login and sign-up
 * buttons, and when UserSession holds both a user id and a login session it restores that session
 * in the SDK and starts LoadFamilyTask. LoginTask and LoadFamilyTask both run on
 * MainApplication.threadPool, call familyPresenter.loadFamilyInfo off the main thread, and end in
 * onFamilyLoaded. onFamilyLoaded decides by the shared MainApplication.currentFamilyInfo whether
 * to go home or stay here.
 */
package com.norvidor.lite.magichome.activity.account;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.base.BLLoginResult;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.HomePageActivity;
import com.norvidor.lite.magichome.activity.PrivacyActivity;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.http.BLHttpErrCode;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;

/**
 * The legacy program's first screen. A user whose session is kept goes on to the home screen once
 * the family is loaded; anyone else logs in here with phone or email and password, or opens sign
 * up (the privacy page first).
 */
public class AccountMainActivity extends TitleActivity {

    /** Name of the family the legacy program keeps the user's devices in. */
    private static final String HOME_FAMILY = "魔法家";

    private EditText accountEdit;
    private EditText passwordEdit;
    private Button   loginButton;
    private TextView signUpButton;

    private BLFamilyManagerPresenter familyPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_main_layout);
        setTitle(R.string.str_title_login);

        // Built before the kept-session check below, because the task started there calls it; it
        // uses this screen's database helper, which BaseActivity releases in onDestroy.
        familyPresenter = new BLFamilyManagerPresenter(this, getHelper());
        accountEdit = (EditText) findViewById(R.id.account_edit);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        loginButton = (Button) findViewById(R.id.btn_login);
        signUpButton = (TextView) findViewById(R.id.btn_sign_up);

        loginButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                login();
            }
        });
        signUpButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                startActivity(new Intent(AccountMainActivity.this, PrivacyActivity.class));
            }
        });

        String userId = UserSession.getInstance().getUserId();
        String session = UserSession.getInstance().getLoginSession();
        // Both values must be non-empty; a user id without a session, or a session without a user
        // id, leaves the user on the login form.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(session)) {
            // A kept session: tell the SDK who is signed in, then load the family.
            BLLoginResult kept = new BLLoginResult();
            kept.setUserid(userId);
            kept.setLoginsession(session);
            BLAccount.localLogin(kept);
            // The true becomes params[0] of LoadFamilyTask and is passed on as loadFamilyInfo's
            // second argument; LoginTask passes false instead.
            new LoadFamilyTask().executeOnExecutor(MainApplication.threadPool, true);
        }
    }

    /**
     * Checks run in order: an account that is empty after trimming, then an empty password, each
     * show a toast and stop. The password is not trimmed, so a password of only spaces passes this
     * check.
     */
    private void login() {
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(account)) {
            CommonUtils.showToast(this, R.string.str_account_empty);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            CommonUtils.showToast(this, R.string.str_password_empty);
            return;
        }
        // The account and password arrive in doInBackground as params[0] and params[1], in this
        // order.
        new LoginTask().executeOnExecutor(MainApplication.threadPool, account, password);
    }

    /** Goes home when a family is loaded, else stays here. */
    private void onFamilyLoaded() {
        // Decided only by the shared static; while it is null the user stays here with the network
        // error toast.
        if (MainApplication.currentFamilyInfo != null) {
            DeviceManager.getInstance(getApplicationContext()).loadData();
            startActivity(new Intent(this, HomePageActivity.class));
            // Finishing removes the login screen from the back stack, so back on the home screen
            // does not return here.
            finish();
        } else {
            CommonUtils.showToast(this, R.string.str_err_network);
        }
    }

    /**
     * Logs in off the main thread; on success it also saves the session, clears the local tables
     * and loads the family inside doInBackground, so onPostExecute only has to route.
     */
    private class LoginTask extends AsyncTask<String, Void, BLLoginResult> {
        private LoadingDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = LoadingDialog.create(AccountMainActivity.this, R.string.str_logging_in);
            progressDialog.show();
        }

        @Override
        protected BLLoginResult doInBackground(String... params) {
            String account = params[0];
            String password = params[1];
            BLLoginResult result = BLAccount.login(account, password);
            // Error 0 means success; a null result or any other code skips every step below and is
            // reported in onPostExecute.
            if (result != null && result.getError() == 0) {
                UserSession.getInstance().saveLoginInfo(result.getUserid(), account, password, result.getNickname(),
                        result.getIconpath(), result.getSex(), result.getBirthday(), result.getLoginsession(),
                        result.getPwdflag(), null);
                // Another user's rows must not show: the local tables are refilled from the cloud.
                getHelper().cleanDB();
                // Reset before the load, so a family left from an earlier user cannot make
                // onFamilyLoaded go home when this load leaves it unset.
                MainApplication.currentFamilyInfo = null;
                familyPresenter.loadFamilyInfo(HOME_FAMILY, false);
            }
            return result;
        }

        @Override
        protected void onPostExecute(BLLoginResult result) {
            // Dismissed before the finishing check, so the dialog is closed even when the screen
            // is going away.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The screen may have been closed while the task ran; then no toast is shown and
            // nothing is started.
            if (isFinishing()) {
                return;
            }
            if (result != null && result.getError() == 0) {
                onFamilyLoaded();
            } else if (result != null) {
                // The SDK's error code and message are turned into the text of the toast.
                CommonUtils.showToast(AccountMainActivity.this,
                        BLHttpErrCode.getErrorMsg(AccountMainActivity.this, result.getError(), result.getMsg()));
            } else {
                CommonUtils.showToast(AccountMainActivity.this, R.string.str_err_network);
            }
        }
    }

    /** Loads the family of a kept session, from the local database when it holds it. */
    private class LoadFamilyTask extends AsyncTask<Boolean, Void, Void> {
        private LoadingDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = LoadingDialog.create(AccountMainActivity.this, R.string.cube_ptr_refreshing);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Boolean... params) {
            // params[0] is the flag given at execution, true when started from onCreate.
            familyPresenter.loadFamilyInfo(HOME_FAMILY, params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Routing is skipped when the screen was closed during the load.
            if (!isFinishing()) {
                onFamilyLoaded();
            }
        }
    }
}
