/*
 * Shown when the device hotspot could not be scanned; it offers a shortcut to system Wi-Fi
 * settings and a help page for a hotspot that cannot be found. While the screen is resumed, a
 * connectivity receiver checks the current SSID against the device hotspot prefixes. On a match it
 * opens ApWifiConnectedFinishActivity and closes this screen. The receiver is registered in
 * onResume() and removed in onPause().
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Arrays;
import java.util.List;

public class ApConfigConnectDeviceApErrActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_device_scan_ap_unable)
    public TextView              mTVTitle;              // 无法扫描到设备热点
    @BLViewInject(id = R.id.tv_hint, textKey = R.string.common_device_scan_ap_unable_note)
    public TextView              mTVHint;
    @BLViewInject(id = R.id.btn_wifi_setting, textKey = R.string.common_device_congfig_open_wifi_settings)
    public Button                mBtnOpenSettings;      // 去设置开启wifi
    @BLViewInject(id = R.id.btn_not_search_ap, textKey = R.string.common_device_ap_no_find)
    public Button                mBtnNotSearchAp;       // 找不到设备热点

    public WifiBroadcastReceiver mWifiBroadcastReceiver;

    /**
     * SSID captured once in onCreate(); this earlier value is what gets forwarded on success, not
     * the SSID that triggered the match.
     */
    public String mWiFiSSID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apconfig_connect_device_ap_error);
        // 初始化标题
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        mWiFiSSID = BLNetworkUtils.wifiSSID(this);
        setListener();
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterBroadcastReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerBroadcastReceiver();
    }

    private void setListener() {

        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), getResources().getColor(R.color.text_hint),
                new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        showCancelDialog();
                    }
                });

        mBtnOpenSettings.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // This screen keeps no polling state; returning from settings only re-registers
                // the receiver in onResume(), and the next connectivity change triggers the SSID
                // check.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });

        mBtnNotSearchAp.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(ApConfigConnectDeviceApErrActivity.this, ApConfigNotFoundDeviceApActivity.class);
                startActivity(intent);
                // Finishing replaces this error screen with the help page in the back stack.
                finish();
            }
        });
    }

    private void showCancelDialog() {
        BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup_notice))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_discover_continue_setup), null)
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup),
                        new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button button) {
                                toHomeActivity();
                            }
                        }).show();
    }

    /**
     * Returns true when the SSID starts with any entry of the device_ap_prefixes array. A null or
     * empty SSID returns false before the array is loaded.
     */
    private boolean isApWifi(String wifiSSID) {
        if (!TextUtils.isEmpty(wifiSSID)) {
            List<String> list = Arrays
                    .asList(ApConfigConnectDeviceApErrActivity.this.getResources().getStringArray(R.array.device_ap_prefixes));
            if (!TextUtils.isEmpty(wifiSSID)) {
                for (String str : list) {
                    if (wifiSSID.startsWith(str) || wifiSSID.equals(str)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void toConnectDeviceApSuccesActivity() {
        Intent intent = new Intent();
        // Carries mWiFiSSID from onCreate(), which may be empty or a non-device network if the
        // phone was not yet on the hotspot at that time.
        intent.putExtra("INTENT_WIFI_SSID", mWiFiSSID);
        intent.setClass(ApConfigConnectDeviceApErrActivity.this, ApWifiConnectedFinishActivity.class);
        startActivity(intent);
        finish();
    }

    private void toHomeActivity() {
        ARouter.getInstance().build("/common/home").navigation();
        // Runs back() on this screen after requesting the home route.
        back();
    }

    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the SSID again on every connectivity broadcast instead of using the intent's
            // extras, so any network change causes a fresh check.
            String newSSID = BLNetworkUtils.wifiSSID(ApConfigConnectDeviceApErrActivity.this);

            if (isApWifi(newSSID)) {
                toConnectDeviceApSuccesActivity();
            }
        }
    }

    public void registerBroadcastReceiver() {
        // The null check stops a second registration when onResume() runs again without an
        // onPause() in between.
        if (mWifiBroadcastReceiver == null) {
            mWifiBroadcastReceiver = new WifiBroadcastReceiver();
            final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            this.registerReceiver(mWifiBroadcastReceiver, filter);
        }
    }

    public void unregisterBroadcastReceiver() {
        if (mWifiBroadcastReceiver != null) {
            this.unregisterReceiver(mWifiBroadcastReceiver);
            // Clearing the field lets the next onResume() create and register a new receiver.
            mWifiBroadcastReceiver = null;
        }
    }
}
