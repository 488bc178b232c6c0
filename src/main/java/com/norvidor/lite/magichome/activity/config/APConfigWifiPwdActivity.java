/*
 * Collects the Wi-Fi password for an SSID passed in by the caller before handing off to
 * ConfigProgressActivity. onCreate reads the SSID extra and opens the "SHARED_PRE_WIFI_FILE"
 * preferences. It uses both to fill the SSID label and a password decrypted from the entry stored
 * under that SSID. The Next button forwards the SSID, the typed password and INTENT_VALUE 12, then
 * closes this screen; an empty password only shows a toast.
 */
package com.norvidor.lite.magichome.activity.config;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.app.AppConstants;
import com.norvidor.lite.magichome.common.CryptoUtils;
import com.norvidor.lite.magichome.view.BLPasswordEditView;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.norvidor.lite.magichome.view.ToastUtil;

public class APConfigWifiPwdActivity extends TitleActivity {
    private TextView           wifiNameView;
    private BLPasswordEditView passwordView;
    private SharedPreferences  prefs;
    private String             wifiSsid;
    private TextView           nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_config_wifi_pwd_layout);
        setTitle(R.string.str_wifi_title);
        showBlackBackButton();
        findView();
        // Must run before loadSavedPassword, which needs wifiSsid and prefs set here; swapping the
        // two calls would dereference a null prefs.
        readIntentExtras();
        loadSavedPassword();
        setListener();
    }

    private void findView() {
        passwordView = (BLPasswordEditView) findViewById(R.id.pwd_edit);
        wifiNameView = (TextView) findViewById(R.id.wifi_name);
        nextButton = (TextView) findViewById(R.id.next_tv);
    }

    private void loadSavedPassword() {
        wifiNameView.setText(wifiSsid);
        // Stored passwords are keyed by the SSID string itself and held encrypted with
        // AppConstants.SECRET_KEY.
        String pwdCipher = prefs.getString(wifiSsid, null);
        String pwdPlain;
        try {
            pwdPlain = CryptoUtils.decrypt(pwdCipher, AppConstants.SECRET_KEY);
        } catch (Exception e) {
            // Any decryption failure leaves the password field as laid out, so the user types the
            // password instead.
            return;
        }
        passwordView.getEtPwd().setText(pwdPlain);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        wifiSsid = intent.getStringExtra("INTENT_WIFI_SSID");
        prefs = getSharedPreferences("SHARED_PRE_WIFI_FILE", MODE_PRIVATE);
    }

    private void setListener() {
        nextButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // TextUtils.isEmpty treats only a zero-length entry as empty, so a password made
                // of spaces passes this check.
                if (!TextUtils.isEmpty(passwordView.getEtPwd().getText())) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    intent.putExtra("INTENT_WIFI_SSID", wifiSsid);
                    intent.putExtra("INTENT_WIFI_PWD", passwordView.getEtPwd().getText().toString());
                    intent.putExtra("INTENT_VALUE", 12);
                    intent.setClass(APConfigWifiPwdActivity.this, ConfigProgressActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen, so Back from the progress screen does not
                    // return here.
                    finish();
                } else {
                    ToastUtil.show(getApplication(), R.string.str_no_password_tip);
                }
            }
        });

    }
}
