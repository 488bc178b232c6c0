/*
 * Completes sign-up for an account that has just been sent a verification code: the user enters
 * the code and a password, the account is registered through BLAccount, family and device data are
 * loaded, and the screen moves on. onCreate reads the account and an optional country code from
 * the launching intent, wires the listeners and starts the resend countdown at once. Edits to
 * either field recompute whether the next button is enabled, and clicking it validates the
 * password before running RegisterTask. The resend button runs SendVerifyCodeTask, which restarts
 * the countdown on success. The countdown timer and its seconds counter are shared state that
 * resetCountdown clears, including on destroy.
 */
package com.norvidor.lite.magichome.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.account.params.BLRegistParam;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.HomePageActivity;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.app.DeviceCacheManager;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.db.dao.BLDeviceInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.http.BLHttpErrCode;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.BLPasswordEditView;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.norvidor.lite.magichome.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SignUpInfoCompleteActivity extends TitleActivity {

    private Button                  regetButton;
    private Button                  nextButton;
    private EditText                verifyCodeEdit;
    private BLPasswordEditView      passwordView;
    private TextView                sendHintView;

    /**
     * A null timer means no countdown is running; startCountdown relies on this to avoid
     * scheduling a second timer.
     */
    private Timer                   countdownTimer;
    /**
     * Value shown on the resend button, decremented once per tick and set back to 60 by
     * resetCountdown.
     */
    private int                     countdownSeconds = 60;

    private String                  account;
    private Context                 context          = this;

    private BLFamilyManagerPresenter familyPresenter;
    private String                  countryCode;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_info_complete_layout);
        setTitle(R.string.str_title_sign_up);
        showBlackBackButton();

        // Either extra may be absent; a null or empty country code makes both tasks call BLAccount
        // without a country code.
        countryCode = getIntent().getStringExtra("INTENT_CODE");
        account = getIntent().getStringExtra("INTENT_VALUE");

        // Created before any task runs, because RegisterTask uses it to load family info.
        familyPresenter = new BLFamilyManagerPresenter(context, getHelper());
        initView();
        setListener();
        // The resend button starts disabled and counting down, since the hint text reports a code
        // as already sent to the account.
        startCountdown();
    }

    private void initView() {
        sendHintView = (TextView)findViewById(R.id.send_hint_view);
        verifyCodeEdit = (EditText)findViewById(R.id.vcode_view);
        regetButton = (Button)findViewById(R.id.reget_verity_code);
        passwordView = (BLPasswordEditView)findViewById(R.id.pwd_edit);
        nextButton = (Button)findViewById(R.id.btn_next);

        setSendHintText();
    }

    private void setSendHintText() {
        // The account is inserted into the format string and then highlighted in the main blue
        // color.
        String hintText = getString(R.string.str_send_verification_code_format, account);
        sendHintView.setText(CommonUtils.highlightText(hintText, account, getResources().getColor(R.color.main_blue_color)));
    }

    private void setListener() {
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                updateNextButtonState();
            }
        });
        passwordView.setOnTextChangeListener(new BLPasswordEditView.OnTextChangeListener() {
            @Override
            public void onTextChange(Editable s) {
                updateNextButtonState();
            }
        });
        // Field values are read at click time, so they reflect the latest edits.
        nextButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                String vcode = verifyCodeEdit.getText().toString();
                String pwd = passwordView.getEtPwd().getText().toString();
                submitRegistration(vcode, pwd);
            }
        });
        regetButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                new SendVerifyCodeTask().execute();
            }
        });
    }

    private void submitRegistration(String vcode, String pwd) {
        // Length must be 6 to 20 inclusive, so "abc12" (5 characters) is rejected here.
        if (pwd.length() < 6 || pwd.length() > 20) {
            CommonUtils.showToast(this, R.string.str_password_need_num_and_character);
            return;
        }
        // Rejects only when the password has no letter of either case, so "123456" fails while
        // "abc123" or "ABC123" pass.
        if (!(pwd.matches(".*[a-z]+.*")) && !(pwd.matches(".*[A-Z]+.*"))) {
            ToastUtil.show(this, R.string.str_password_need_num_and_character);
            return;
        }
        // At least one digit is required, so "abcdef" is rejected.
        if (!(pwd.matches(".*\\d+.*"))) {
            ToastUtil.show(this, R.string.str_password_need_num_and_character);
            return;
        }

        // The argument order (code at index 0, password at index 1) is what RegisterTask.register
        // reads.
        new RegisterTask().execute(vcode, pwd);
    }

    /**
     * Enables the button only when the password has at least 6 characters without illegal
     * characters and the code has at least 4; the 20-character cap is checked only on submit.
     */
    private void updateNextButtonState() {
        String pwd = passwordView.getEtPwd().getText().toString();
        if (pwd.length() < 6 || CommonUtils.containsIllegalChars(pwd)
                || verifyCodeEdit.getText().toString().length() <= 3) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so no further ticks run after the screen is gone.
        resetCountdown();
    }

    /**
     * finish closes this screen, so back navigation from the started screen does not return to it.
     */
    private void startActivityAndFinish(Class<?> clz) {
        final Intent intent = new Intent();
        intent.setClass(context, clz);
        startActivity(intent);
        finish();
    }

    /**
     * Shows a loading dialog, requests a new registration code off the UI thread, then reports the
     * outcome.
     */
    private class SendVerifyCodeTask extends AsyncTask<Void, Void, BLBaseResult> {

        LoadingDialog progressDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = LoadingDialog.create(context, null);
            progressDialog.show();
        }

        @Override
        protected BLBaseResult doInBackground(Void... params) {
            return sendVerifyCode(params);
        }

        protected void onPostExecute(BLBaseResult result) {
            handleSendResult(result);
        }

        /**
         * A country code such as "86" is sent as "+86".
         */
        protected BLBaseResult sendVerifyCode(Void... voids) {
            if(!TextUtils.isEmpty(countryCode)){
                return BLAccount.sendRegVCode(account, "+" + countryCode);
            }else {
                return BLAccount.sendRegVCode(account);
            }
        }

        protected void handleSendResult(BLBaseResult result) {

            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Error 0 means success; a non-null failure is shown through BLHttpErrCode with its
            // code and server message, and a null result is reported as a network error.
            if (result != null && result.getError() == 0) {
                CommonUtils.showToast(SignUpInfoCompleteActivity.this, R.string.str_get_verification_code_success);

                // The resend button is clickable only after resetCountdown has nulled the timer,
                // so this starts a fresh 60-second countdown.
                startCountdown();
            } else if (result != null) {
                CommonUtils.showToast(context, BLHttpErrCode.getErrorMsg(context, result.getError(), result.getMsg()));
            } else {
                CommonUtils.showToast(context, R.string.str_err_network);
            }
        }
    }

    private class RegisterTask extends AsyncTask<String, Void, BLLoginResult> {
        private LoadingDialog progressDialog;
        /**
         * Kept so the session can be saved with the password the user typed.
         */
        private String        password;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = LoadingDialog.create(context, null);
            progressDialog.show();
        }

        @Override
        protected BLLoginResult doInBackground(String... params) {
            return register(params);
        }

        @Override
        protected void onPostExecute(BLLoginResult result) {
            handleRegisterResult(result);
        }

        /**
         * Runs on the background thread; params[0] is the verification code and params[1] the
         * password.
         */
        protected BLLoginResult register(String... params) {
            password = params[1];
            final BLRegistParam regParam = new BLRegistParam();
            // Sex is fixed and the nickname is the account itself.
            regParam.setSex("male");
            regParam.setCode(params[0]);
            if (!TextUtils.isEmpty(countryCode)) {
                regParam.setCountrycode("+" + countryCode);
            }
            regParam.setNickname(account);
            regParam.setPhoneOrEmail(account);
            regParam.setPassword(password);

            final BLLoginResult result = BLAccount.regist(regParam, null);
            // The session stores the country code without the "+" prefix that the request used.
            if (result != null && result.getError() == 0)
                UserSession.getInstance().saveLoginInfo(result.getUserid(), account, password, result.getNickname(),
                        result.getIconpath(), result.getSex(), result.getBirthday(), result.getLoginsession(),
                        result.getPwdflag(), countryCode);

            // 注册成功后加载家庭信息
            if (result != null && result.getError() == 0) {
                // The local database is cleared before family info is loaded with a fixed family
                // name, and the device cache is then refreshed from whatever devices the database
                // holds; a null query result becomes an empty list.
                getHelper().cleanDB();
                familyPresenter.loadFamilyInfo("魔法家", false);

                try {
                    final BLDeviceInfoDao deviceDao = new BLDeviceInfoDao(getHelper());
                    List<BLDeviceInfo> deviceInfos = deviceDao.queryForAll();
                    if (deviceInfos == null) {
                        deviceInfos = new ArrayList<>();
                    }
                    DeviceCacheManager.getInstance().refreshDevices(SignUpInfoCompleteActivity.this, deviceInfos);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Holds the background thread for one second before returning; an interruption
                    // is ignored.
                    Thread.sleep(1000);
                } catch (final InterruptedException e) {
                }
            }
            return result;
        }

        /**
         * Runs on the UI thread after register returns.
         */
        protected void handleRegisterResult(BLLoginResult result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // On success the next screen depends on whether a current family was set during
            // loading: home page if so, otherwise the account main screen.
            if (result != null && result.getError() == 0) {
                // 成功
                if (MainApplication.currentFamilyInfo != null) {
                    startActivityAndFinish(HomePageActivity.class);
                } else {
                    startActivityAndFinish(AccountMainActivity.class);
                }
            } else if (result != null) {
                CommonUtils.showToast(context, BLHttpErrCode.getErrorMsg(context, result.getError(), result.getMsg()));

            } else {
                CommonUtils.showToast(context, R.string.str_err_network);
            }
        }
    }

    /**
     * The task runs immediately and then every second, each tick posting to the UI thread. Ticks
     * show 60, 59 … 0; after showing 0 the counter drops to -1 and the countdown resets, so it
     * spans 61 ticks.
     */
    private void startCountdown() {
        if (countdownTimer == null) {
            countdownTimer = new Timer();
            countdownTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            regetButton.setClickable(false);
                            regetButton.setText(getString(R.string.str_account_waiting_for_verify_code_send,
                                    countdownSeconds));
                            regetButton.setTextColor(getResources().getColor(R.color.color_999999));
                            countdownSeconds--;
                            if (countdownSeconds < 0) {
                                resetCountdown();
                            }
                        }
                    });
                }
            }, 0, 1000);
        }
    }

    /**
     * Cancelling, purging and nulling the timer lets startCountdown create a new one. The button
     * and counter are restored even when no timer was running.
     */
    private void resetCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
        countdownSeconds = 60;
        regetButton.setClickable(true);
        regetButton.setText(R.string.str_account_hint_pw_phone_code);
        regetButton.setTextColor(getResources().getColor(R.color.main_blue_color));
    }
}
