/*
 * Collects the Wi-Fi name and password that batch device setup sends on to ConfigProgressActivity.
 * When the phone is connected to Wi-Fi, the SSID is read from the system, the field is locked, a 5
 * GHz warning is shown when needed, and any saved password is restored. A connectivity receiver,
 * registered in onResume and removed in onDestroy, repeats this each time the network changes.
 * Each time the SSID text changes, onSsidChanged runs and sets ssidValid, and Next only moves on
 * when ssidValid is true and a current family with an id exists.
 */
package com.norvidor.lite.magichome.activity.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.broadlink.sdk.BLLet;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.app.AppConstants;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.CryptoUtils;
import com.norvidor.lite.magichome.view.BLPasswordEditView;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.DialogCallback;
import com.norvidor.lite.magichome.view.SafeClickListener;

public class SmartConfigWifiActivity extends TitleActivity{


    private Context context = this;
    private TextView     ssidActionText;

    private EditText     ssidEdit;
    private BLPasswordEditView passwordEdit;
    private TextView     unpwdHintText;
    private TextView     fiveGHintText;
    private Button       nextButton;
    /**
     * Tracks whether connectivityReceiver has been registered, so onResume does not register it
     * twice.
     */
    private volatile boolean receiverRegistered;
    private SharedPreferences wifiPrefs;
    /**
     * This is set only by onSsidChanged. It stays false until the SSID field receives text that
     * carries neither unknown marker.
     */
    private volatile boolean ssidValid;
    private ConnectivityReceiver connectivityReceiver;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_config_wifi_layout);
        setTitle(R.string.str_add_dev_wifi_set);
        showBlackBackButton();
        // initPrefs and findView must run before refreshWifi, which reads wifiPrefs and writes
        // into the views.
        initPrefs();
        findView();
        setListener();
        refreshWifi();
        // Calls the SDK's deviceConfigCancel each time this screen is created.
        BLLet.Controller.deviceConfigCancel();
    }

    private void findView() {
        ssidEdit = (EditText) findViewById(R.id.edit_ssid_str);
        ssidActionText = (TextView) findViewById(R.id.edit_ssid_btn);

        passwordEdit = (BLPasswordEditView) findViewById(R.id.pwd_edit);
        unpwdHintText = (TextView) findViewById(R.id.edit_unpwd_layout);
        fiveGHintText = (TextView) findViewById(R.id.tv_5g);
        nextButton = (Button) findViewById(R.id.btn_add_next);
    }
    private void refreshWifi() {

        boolean connecetd  = CommonUtils.isWifiConnected(context);
        if(connecetd) {
            showConnectedWifi();
        }
    }


    private void initPrefs() {
        wifiPrefs = getSharedPreferences("SHARED_PRE_WIFI_FILE", android.content.Context.MODE_PRIVATE);
        ssidValid = false;
        receiverRegistered = false;
        // When the shared pendingId equals "type_more", the title set in onCreate is replaced with
        // the batch-add title.
        if("type_more".equals(MainApplication.pendingId)) {
            setTitle(R.string.str_add_device_more);
        }
    }

    private void setListener() {
        ssidEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Every text change re-evaluates the SSID, including the setText call made from
                // showConnectedWifi.
                onSsidChanged(s.toString());
            }});

        ssidActionText.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
        nextButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                onNextClicked();
            }
        });
    }

    private void onNextClicked() {
        // The family check comes first. Without a current family that has an id, the user only
        // sees a toast, whatever the SSID state.
        if ((MainApplication.currentFamilyInfo == null) || (MainApplication.currentFamilyInfo.getFamilyId() == null)) {
            CommonUtils.showToast(this, R.string.none_family_info);
        } else {
            if(ssidValid) {
                String ssid = ssidEdit.getText().toString();
                String password = passwordEdit.getEtPwd().getText().toString();
                Intent intent = new Intent();
                intent.putExtra("INTENT_WIFI_SSID", ssid);
                intent.putExtra("INTENT_WIFI_PWD", password);
                // The SSID, the password and the fixed value 11 are passed as extras. back() then
                // closes this screen, so returning from the progress screen does not land here.
                intent.putExtra("INTENT_VALUE", 11);
                intent.setClass(context, ConfigProgressActivity.class);
                startActivity(intent);
                back();
            }
            else  {
                ConfirmDialog.showHintDialog(context, R.string.str_common_hint,
                        R.string.str_common_not_wifi_network,R.string.str_common_sure, 0, new DialogCallback() {
                            @Override
                            public void onConfirm() {
                                super.onConfirm();
                            }
                        });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!receiverRegistered)
            registerConnectivityReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the connectivity receiver and resets receiverRegistered.
        unregisterConnectivityReceiver();
    }
    private void onSsidChanged(String ssid) {
        // an unresolved SSID has to be typed in by the user
        if (ssid != null && (ssid.contains("未知") || ssid.contains("<unknown ssid>"))) {
            ssidValid = false;
            ssidEdit.setClickable(true);
            ssidEdit.setFocusable(true);
            ssidEdit.setFocusableInTouchMode(true);
            CommonUtils.showToast(context, R.string.str_devices_configure_wifi_ware);
        }
        else  {
            ssidValid = true;
            ssidEdit.setClickable(false);
            ssidEdit.setFocusable(false);
            ssidEdit.setFocusableInTouchMode(false);
        }

    }


    public void showConnectedWifi() {
        try {
            WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = manager.getConnectionInfo();
            // Prefixing with "" turns a null result into the text "null" instead of a null string.
            String connectionInfo = "" + wifiInfo.toString();
            String wifiSSID = "" + wifiInfo.getSSID().toString();
            // The surrounding quotes are removed only when the quoted SSID is not found inside the
            // connection's text form. If it is found, the quotes stay in the value written to the
            // field.
            if (!connectionInfo.contains(wifiSSID)) {
                if (wifiSSID.startsWith("\"") && wifiSSID.endsWith("\"")) {
                    wifiSSID = wifiSSID.substring(1, wifiSSID.length() - 1);
                }
            }

            // The 5 GHz hint is only a warning: Next is enabled in both branches.
            if (isWifi5GHz()) {
                fiveGHintText.setVisibility(View.VISIBLE);
                nextButton.setEnabled(true);
            } else {
                fiveGHintText.setVisibility(View.GONE);
                nextButton.setEnabled(true);
            }
            // With no SSID the method stops here, and both the SSID field and the password field
            // keep their previous contents.
            if (TextUtils.isEmpty(wifiSSID))
                return;

            // Setting the text fires the TextWatcher, so onSsidChanged runs at once and updates
            // ssidValid.
            ssidEdit.setText(wifiSSID);
            // Saved passwords are stored encrypted in wifiPrefs, with the SSID string as the key.
            String pwd = wifiPrefs.getString(wifiSSID, null);
            String savepwd;
            try {
                // If decryption throws, the method returns without touching the password field or
                // the no-password hint.
                savepwd = CryptoUtils.decrypt(pwd, AppConstants.PWD_KEY);
            } catch (Exception e) {
                return;
            }
            passwordEdit.getEtPwd().setText(savepwd);
            unpwdHintText.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A frequency strictly between 4900 and 5900 MHz counts as 5 GHz. For example, 5180 returns
     * true and 2437 returns false.
     */
    private boolean isWifi5GHz() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int freq;

        WifiInfo info = wifiManager.getConnectionInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            freq = info.getFrequency();
        } else {
            // Before Lollipop the frequency is taken from the scan results. The first and last
            // characters of the SSID (the quotes) are removed, and the first scan entry with the
            // same name is used. If nothing matches, freq stays 0 and the result is false.
            String ssid = info.getSSID();
            freq = 0;
            if (ssid != null && ssid.length() > 2) {
                String ssidTemp = ssid.substring(1, ssid.length() - 1);
                for (ScanResult scanResult : wifiManager.getScanResults()) {
                    if (scanResult.SSID.equals(ssidTemp)) {
                        freq = scanResult.frequency;
                        break;
                    }
                }
            }
        }
        return freq > 4900 && freq < 5900;
    }

    public void registerConnectivityReceiver() {
        // The flag is set as soon as registration is attempted. A receiver object is created and
        // registered only when none exists yet.
        if (!receiverRegistered) {
            receiverRegistered = true;
            if (connectivityReceiver == null) {
                connectivityReceiver = new ConnectivityReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(connectivityReceiver, filter);
            }
        }
    }

    /**
     * Nulling the receiver lets registerConnectivityReceiver register a fresh one later.
     */
    public void unregisterConnectivityReceiver() {
        if (receiverRegistered) {
            if (connectivityReceiver != null) {
                unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            }
            receiverRegistered = false;
        }
    }

    class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks Wi-Fi through the activity's own context instead of the broadcast context.
            // Every connectivity broadcast received while Wi-Fi is connected fills in the SSID and
            // saved password again.
            boolean connecetd  = CommonUtils.isWifiConnected(SmartConfigWifiActivity.this.context);
            if(connecetd) {
                showConnectedWifi();
            }
        }
    }

}
