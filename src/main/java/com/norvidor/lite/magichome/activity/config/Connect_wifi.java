/*
 * Sends the user to the system Wi-Fi settings to join a provisioning access point and checks the
 * joined network on return. Tapping the link, or confirming the dialog, sets returnedFromSettings
 * and opens Settings.ACTION_WIFI_SETTINGS. onResume consumes that flag once and calls
 * checkApConnection. If the current SSID, with quotes stripped, contains apSsidPrefix, it is
 * stored in MainApplication.pendingToken and passed to APConfigLocalWifiActivity, and this screen
 * finishes. Otherwise a dialog offers to open settings again.
 */
package com.norvidor.lite.magichome.activity.config;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.DialogCallback;

/**
 * 设置wifi 中转activity
 */
public class Connect_wifi extends TitleActivity {

    private WifiManager wifiManager;
    private TextView    goToWifiText;
    private TextView    connectWifiText;
    /**
     * Set only just before Wi-Fi settings are opened, so the first resume after onCreate does no
     * check.
     */
    private boolean     returnedFromSettings = false;
    private final String                apSsidPrefix      = "BroadlinkProv";    //AP配网热点名前缀

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connetc_wifi_layout);
        setTitle(R.string.str_add_device_ap);
        showBlackBackButton();

        wifiManager = (WifiManager) getApplicationContext().getSystemService(this.WIFI_SERVICE);
        findView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (returnedFromSettings) {
            // Cleared before checking so that each trip to settings triggers exactly one check.
            returnedFromSettings = false;
            checkApConnection();
        }
    }

    private void findView() {
        connectWifiText = (TextView) findViewById(R.id.connect_wifi_text);
        goToWifiText = (TextView) findViewById(R.id.go_to_connect_wifi);
        connectWifiText.setText(getString(R.string.connect_wifi, getResources().getString(R.string.app_name)));
    }

    private void setListener() {
        goToWifiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnedFromSettings = true;
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
    }

    private void checkApConnection() {

        WifiInfo info = wifiManager.getConnectionInfo();

        String ssid = null;
        if (null != info) {
            ssid = info.getSSID();
        }

        if (ssid != null) {
            // getSSID wraps a UTF-8 name in double quotes, so "BroadlinkProv_1" becomes
            // BroadlinkProv_1. contains then matches the prefix anywhere in the name, not only at
            // the start.
            ssid = ssid.replace("\"", "");
            if (ssid.contains(apSsidPrefix)) {

                Intent intent = new Intent();
                intent.putExtra("INTENT_WIFI_SSID", ssid);
                MainApplication.pendingToken = ssid;
                intent.setClass(this, APConfigLocalWifiActivity.class);
                startActivity(intent);
                // finish removes this screen from the back stack, so going back from the next
                // screen skips it.
                finish();

            } else {
                showNotConnectedDialog();
            }
        } else {
            showNotConnectedDialog();
        }
    }

    private void showNotConnectedDialog() {
       ConfirmDialog.show(Connect_wifi.this, R.string.str_common_hint, R.string.str_not_connect_wifi,
               R.string.set_wifi, R.string.str_common_cancel, new DialogCallback() {
                   
                   @Override
                   public void onConfirm() {
                       super.onConfirm();
                       // Re-arms the flag so the next onResume checks the network again.
                       returnedFromSettings = true;
                       Intent intent = new Intent();
                       intent.setAction(Settings.ACTION_WIFI_SETTINGS);
                       startActivity(intent);
                   }
                   
                   @Override
                   public void onCancel() {
                       super.onCancel();
                   }
               });
    }

}
