/*
 * Collects a new phone number or email for the account, asks the server to send a verification
 * code to it, and then hands over to AccountModifyVerifyActivity. Intent extras from the caller
 * set three things: the mode (phone or email), the current account value, which picks the bind
 * title or the modify title, and a password that is only forwarded. Text watchers enable the next
 * button while the input looks valid. A click starts SendVerifyCodeTask, which reads the mode and
 * the country code from this activity's fields. Three specific error codes clear the local
 * session, family and device state and reopen the account screen.
 */
package com.norvidor.lite.magichome.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.base.BLBaseResult;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.HomePageActivity;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.http.BLHttpErrCode;
import com.norvidor.lite.magichome.view.InputTextView;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;

public class ModifyPhoneEmailActivity extends TitleActivity {

    private LinearLayout     phoneEditLayout;
    private LinearLayout     emailEditLayout;
    private Button           nextButton;
    private InputTextView    phoneView;
    private Button           countryCodeButton;
    private InputTextView    emailView;
    private TextView         errHintView;

    /**
     * Stays at this default until initCountryCode or a country picked in SelectCountryActivity
     * replaces it. It is stored without "+", which is added only for display and for the SDK call.
     */
    private String           countryCode    = "86";

    /**
     * These mode values are compared with the "INTENT_TYPE" extra. That extra defaults to 0, which
     * matches neither.
     */
    private final int        TYPE_PHONE     = 0x01;
    private final int        TYPE_EMAIL     = 0x02;
    private int              type;
    /**
     * Only tested for emptiness: empty or missing selects the bind title instead of the modify
     * title.
     */
    private String           account;
    /**
     * Not used on this screen except to be forwarded as "INTENT_PASSWORD" to the verify screen.
     */
    private String           password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.account_modify_phone_email_layout);

        showBlackBackButton();
        
        findView();
        setListeners();
        initData();
    }

    private void findView() {
        phoneEditLayout = (LinearLayout) findViewById(R.id.phone_edit_layout);
        emailEditLayout = (LinearLayout) findViewById(R.id.email_edit_layout);
        errHintView = (TextView) findViewById(R.id.err_hint_view);
        phoneView = (InputTextView) findViewById(R.id.phone_view);
        countryCodeButton = (Button) findViewById(R.id.btn_country_code);
        emailView = (InputTextView) findViewById(R.id.account_email_view);
        nextButton = (Button) findViewById(R.id.btn_next);

        phoneView.setTextHint(R.string.str_settings_safety_phone_number);
        phoneView.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);

        emailView.setTextHint(R.string.str_settings_safety_email);
        emailView.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    private void initData() {

        // With type 0, neither branch below runs: no title is set, both layouts keep the
        // visibility from the layout file, and the next button's click does nothing.
        type = getIntent().getIntExtra("INTENT_TYPE", 0);
        account = getIntent().getStringExtra("INTENT_ACCOUNT");
        password = getIntent().getStringExtra("INTENT_PASSWORD");

        if (type == TYPE_PHONE) {
            if (TextUtils.isEmpty(account)) {
                setTitle(R.string.str_settings_safety_bound_phone_number);
            } else {
                setTitle(R.string.str_settings_satety_modify_phone_number);
            }
            phoneEditLayout.setVisibility(View.VISIBLE);
            emailEditLayout.setVisibility(View.GONE);
            initCountryCode();
        } else if (type == TYPE_EMAIL) {
            if (TextUtils.isEmpty(account)) {
                setTitle(R.string.str_settings_safety_bound_email);
            } else {
                setTitle(R.string.str_settings_satety_modify_email);
            }
            phoneEditLayout.setVisibility(View.GONE);
            emailEditLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initCountryCode() {
        // 手动设置国家号码
        try {
            String iso = CommonUtils.getCountryIso();
            // The device's ISO country code, upper-cased, is looked up as the name of an integer
            // resource in this package, and that value becomes the dial code. A missing resource
            // makes getIdentifier return 0 and getInteger throw, and a null ISO string throws too;
            // both cases fall into the catch.
            countryCode = String.valueOf(getResources().getInteger(getResources().getIdentifier(iso.toUpperCase(),
                    "integer", getPackageName())));
        } catch (Exception e) {
            countryCode = "86";
        }
        countryCodeButton.setText("+" + countryCode);
    }

    private void setListeners() {
        phoneView.setTextWatcher(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Error text left by a failed request is cleared as soon as the user edits the
                // input again.
                if (!TextUtils.isEmpty(errHintView.getText().toString())) {
                    errHintView.setText(null);
                }
                // Rechecked after every edit: the button is enabled only for non-empty text that
                // CommonUtils.isValidPhone accepts.
                nextButton.setEnabled(s.length() > 0
                        && CommonUtils.isValidPhone(phoneView.getTextString()));
            }
        });

        emailView.setTextWatcher(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(errHintView.getText().toString())) {
                    errHintView.setText(null);
                }
                nextButton.setEnabled(s.length() > 0
                        && CommonUtils.isValidEmail(emailView.getTextString()));
            }
        });

        countryCodeButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ModifyPhoneEmailActivity.this, SelectCountryActivity.class);
                // Request code 1 is the code onActivityResult matches to read the chosen country
                // back.
                startActivityForResult(intent, 1);
            }
        });

        nextButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick(View v) {
                if (type == TYPE_PHONE) {
                    String phone = phoneView.getTextString();
                    // With an empty country code the click has no effect and no request is sent.
                    if (!TextUtils.isEmpty(countryCode)) {
                        requestPhoneCode(phone);
                    }

                } else if (type == TYPE_EMAIL) {
                    String email = emailView.getTextString();
                    requestEmailCode(email);
                }
            }
        });
    }

    private void requestPhoneCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            CommonUtils.showToast(ModifyPhoneEmailActivity.this,
                    R.string.str_account_signup_phone_number);
        } else {
            // Only emptiness is checked here; the phone format is checked only by the watcher that
            // enables the button.
            new SendVerifyCodeTask().execute(phone);
        }
    }

    private void requestEmailCode(String email) {
        if (TextUtils.isEmpty(email)) {
            CommonUtils.showToast(ModifyPhoneEmailActivity.this, R.string.str_input_new_email);
        } else if (CommonUtils.isValidEmail(email)) {
            new SendVerifyCodeTask().execute(email);
        } else {
            CommonUtils.showToast(ModifyPhoneEmailActivity.this, R.string.str_account_err_incalid_email);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // "INTENT_ID" carries the second entry of the row SelectCountryActivity
                    // returned, taken as the new dial code. An empty value, or a result other than
                    // RESULT_OK, keeps the current code.
                    String itemId = data.getStringExtra("INTENT_ID");
                    if (!TextUtils.isEmpty(itemId)) {
                        countryCode = itemId;
                        countryCodeButton.setText("+" + countryCode);
                    }
                    break;
            }
        }
    }

    /**
     * Finishes every activity in ActivityStack.activities except instances of HomePageActivity and
     * AccountMainActivity.
     */
    private void finishOtherActivities() {
        for (Activity activity : ActivityStack.activities) {
            if (!(activity instanceof HomePageActivity) && !(activity instanceof AccountMainActivity)) {
                activity.finish();
            }
        }
    }

    private class SendVerifyCodeTask extends AsyncTask<String, Integer, BLBaseResult> {

        LoadingDialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = LoadingDialog.create(ModifyPhoneEmailActivity.this, null);
            loadingDialog.show();
        }

        @Override
        protected BLBaseResult doInBackground(String... params) {
            return sendVerifyCode(params);
        }

        protected BLBaseResult sendVerifyCode(String... params) {
            // Runs on the background thread but reads type and countryCode from the activity. For
            // a phone the code is sent with a "+" prefix, so "86" becomes "+86".
            if (type == TYPE_PHONE) {
                return BLAccount.sendModifyVCode(params[0], "+" + countryCode);
            } else if (type == TYPE_EMAIL) {
                return BLAccount.sendModifyVCode(params[0]);
            }
            // A type that is neither phone nor email returns null, which onSendResult reports as a
            // network error.
            return null;
        }

        @Override
        protected void onPostExecute(BLBaseResult result) {
            onSendResult(result);
        }

        protected void onSendResult(BLBaseResult result) {
            super.onPostExecute(result);

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            if (result != null && result.getError() == 0) {

                CommonUtils
                        .showToast(
                                ModifyPhoneEmailActivity.this,
                                R.string.str_get_verification_code_success);

                Intent intent = new Intent();
                intent.setClass(ModifyPhoneEmailActivity.this,
                        AccountModifyVerifyActivity.class);
                // The verify screen gets the country code without "+", unlike the SDK call, and
                // the phone or email read again from the input field.
                intent.putExtra("INTENT_PASSWORD", password);

                if (type == TYPE_PHONE) {
                    intent.putExtra("INTENT_CODE", countryCode);
                    intent.putExtra("INTENT_PHONE", phoneView.getTextString());
                } else if (type == TYPE_EMAIL) {
                    intent.putExtra("INTENT_EMAIL", emailView.getTextString());
                }
                startActivity(intent);
                // finish() removes this screen once the verify screen has been started.
                finish();
            } else if (result != null
                    && (result.getError() == -1000
                            || result.getError() == -1012 || result
                                .getError() == -1009)) {
                // Session no longer valid: log out and return to the account screen
                CommonUtils.showToast(ModifyPhoneEmailActivity.this,
                        BLHttpErrCode.getErrorMsg(ModifyPhoneEmailActivity.this,
                                result.getError(), result.getMsg()));
                // Local session, current family and cached devices are all cleared before the
                // account screen starts and the other activities are finished.
                UserSession.getInstance().logout();
                MainApplication.currentFamilyInfo = null;
                DeviceManager.getInstance(getApplicationContext()).clear();
                Intent intent = new Intent(ModifyPhoneEmailActivity.this, AccountMainActivity.class);
                startActivity(intent);
                finishOtherActivities();
            } else if (result != null) {

                CommonUtils.showToast(ModifyPhoneEmailActivity.this,
                        BLHttpErrCode.getErrorMsg(ModifyPhoneEmailActivity.this,
                                result.getError(), result.getMsg()));

                // The same message stays in errHintView until the user's next edit clears it.
                errHintView.setText(BLHttpErrCode.getErrorMsg(
                        ModifyPhoneEmailActivity.this, result.getError(), result.getMsg()));
            } else {
                CommonUtils.showToast(ModifyPhoneEmailActivity.this, R.string.str_err_network);
            }
        }
    }
}
