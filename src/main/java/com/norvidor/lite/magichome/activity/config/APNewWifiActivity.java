/*
 * Lets the user type an SSID and password for a network by hand, then starts
 * ConfigProgressActivity with them. A watcher on the SSID input keeps the Add button enabled only
 * while the SSID text is non-empty. The password is not checked, so an empty string may be sent.
 * The extras use the same keys and INTENT_VALUE 12 as the saved-network password screen.
 */
package com.norvidor.lite.magichome.activity.config;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.view.BLPasswordEditView;
import com.norvidor.lite.magichome.view.InputTextView;
import com.norvidor.lite.magichome.view.SafeClickListener;

public class APNewWifiActivity extends TitleActivity {
    InputTextView wifiSsidInput;
    BLPasswordEditView passwordInput;
    Button addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_new_wifi_layout);
        setTitle(R.string.str_dev_add_ap_no_wifi);
        showBlackBackButton();
        findView();
        setListener();
    }

    private void findView() {
        wifiSsidInput = (InputTextView) findViewById(R.id.wifi_ssid);
        passwordInput = (BLPasswordEditView) findViewById(R.id.wifi_pwd);
        addButton = (Button) findViewById(R.id.btn_add);
    }

    private void setListener() {
        wifiSsidInput.setTextWatcher(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit, so clearing the SSID disables Add again; only
                // afterTextChanged does any work.
                if (!TextUtils.isEmpty(wifiSsidInput.getTextString())) {
                    addButton.setEnabled(true);
                } else {
                    addButton.setEnabled(false);
                }
            }
        });
        addButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                intent.putExtra("INTENT_WIFI_SSID", wifiSsidInput.getTextString());
                // An empty password field yields "" rather than null in this extra.
                intent.putExtra("INTENT_WIFI_PWD", passwordInput.getEtPwd().getText().toString());
                intent.putExtra("INTENT_VALUE", 12);
                intent.setClass(APNewWifiActivity.this, ConfigProgressActivity.class);
                startActivity(intent);
                // Closing this screen keeps it off the back stack once configuration starts.
                finish();
            }
        });

    }
}
