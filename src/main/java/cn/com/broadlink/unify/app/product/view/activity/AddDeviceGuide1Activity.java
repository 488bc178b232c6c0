/*
 * Shows a pre-setup guide before adding a device, then checks Wi-Fi, the location service and the
 * location permission in turn before opening the next setup screen. The guide is an online H5 page
 * when a URL is configured, and the built-in layout otherwise. Next is enabled or disabled each
 * time the user toggles the confirmation row. Wi-Fi and location prompts are kept in mDialog so
 * the connectivity receiver and onDestroy can dismiss them. The receiver runs only between
 * onResume and onPause; after the user agrees to turn Wi-Fi on, a later connected broadcast
 * resumes the location checks.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.web.BaseCordovaActivity;
import cn.com.broadlink.unify.app.product.constants.ActivityPathProduct;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

/**
 * Registered with ARouter under this path, so other screens can open it by path string.
 */
@Route(path = "/product/guide1")
public class AddDeviceGuide1Activity extends BaseCordovaActivity {

    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_device_before_setup)
    public TextView mTVTitle;
    @BLViewInject(id = R.id.tv_hint_1, textKey = R.string.common_device_before_setup1)
    public TextView mTVHint1;
    @BLViewInject(id = R.id.tv_hint_2, textKey = R.string.common_device_before_setup2)
    public TextView mTVHint2;
    @BLViewInject(id = R.id.tv_hint_3, textKey = R.string.common_device_before_setup3)
    public TextView mTVHint3;
    @BLViewInject(id = R.id.tv_hint_4, textKey = R.string.common_device_before_setup4)
    public TextView mTVHint4;
    @BLViewInject(id = R.id.tv_hint_title, textKey = R.string.common_device_before_setup_tip)
    public TextView mTVHintTitle;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_general_button_next)
    public TextView mBtnNext;
    @BLViewInject(id = R.id.check_layout)
    public LinearLayout mCheckLayout;
    @BLViewInject(id = R.id.img_check)
    public ImageView mCheckImg;
    @BLViewInject(id = R.id.txt_check, textKey = R.string.common_device_congfig_not_in_ap_mode_confirm)
    public TextView mTxtCheck;
    @BLViewInject(id = R.id.ll_default_guide)
    public ScrollView mLLDefaultGuide;
    /**
     * Holds the latest Wi-Fi or location dialog so it can be dismissed later; the leave-setup
     * dialog is not stored here.
     */
    public BLAlertDialog mDialog;
    /**
     * Guards register and unregister so the receiver is never registered twice or unregistered
     * while not registered.
     */
    public boolean       mIsRegister;
    /**
     * Set when the user taps Allow to turn Wi-Fi on; the receiver continues the flow only while
     * this is true.
     */
    public boolean       mIsOpenWifi;
    /**
     * True from onPause until onResume; lets finish() close the screen without asking while it is
     * in the background.
     */
    public boolean       mPause;
    public WifiStatusReceiver mWifiBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeLeftAllViews();
        setContentView(R.layout.activity_add_device_guide1);
        initView();
        setListener();
    }

    private void initView() {
        setSwipeBackEnable(false);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        // An empty result means no online guide is configured, so the built-in guide is shown
        // instead of the web layout.
        final String url = OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.DEVICE_ADD_GUIDE_1");
        if (TextUtils.isEmpty(url)) {
            mContentWebLayout.setVisibility(View.GONE);
            mLLDefaultGuide.setVisibility(View.VISIBLE);
        } else {
            String loadUrl = url;
            if (!TextUtils.isEmpty(ActivityPathProduct.CATEGORY_ID)) {
                // Appends the category as a query parameter, choosing the separator from the
                // existing URL: "guide" becomes "guide?categoryid=12", while "guide?lang=en"
                // becomes "guide?lang=en&categoryid=12".
                loadUrl = url + (url.contains("?") ? "&" : "?") + "categoryid=" + ActivityPathProduct.CATEGORY_ID;
            }
            loadUrl(loadUrl);
            mContentWebLayout.setVisibility(View.VISIBLE);
            mLLDefaultGuide.setVisibility(View.GONE);
        }
        // Applied in both branches; 105 dp is converted to pixels for the current screen density.
        mContentWebLayout.setPadding(0, 0, 0, BLConvertUtils.dip2px(this, 105));
    }
    private void setListener() {
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                showCancelDialog();
            }
        });

        mCheckLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {

                // The checked state lives in the view tag as a string. An unset tag parses as
                // false, so the first click stores "true", selects the icon and enables Next.
                boolean isCheck = !Boolean.parseBoolean((String) v.getTag());
                v.setTag(String.valueOf(isCheck));
                mCheckImg.setImageResource(isCheck ? R.mipmap.icon_select_pre : R.mipmap.icon_select_nor);
                mBtnNext.setEnabled(isCheck);
            }
        });

        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Checks run in a fixed order: connected Wi-Fi, then the location service, then
                // the location permission. Only when all three pass does the user reach the setup
                // page.
                if (isWifiConnect()) {
                    if (isLocationEnable()) {
                        checkLocationPermiss();
                    } else {
                        showLocationSetDialog();
                    }
                } else if (getWifiState() == WifiManager.WIFI_STATE_ENABLED || getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
                    // Wi-Fi is on or turning on but not connected
                    if (getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                        showWifiSetDialog();
                    }
                } else {
                    // Covers a disabled Wi-Fi radio and the UNKNOWN state that getWifiState
                    // returns when no WifiManager is available.
                    showEnableWifiDialog();
                }
            }
        });
    }

    @Override
    public void finish() {
        // Any finish() call made while the screen is in the foreground becomes a leave-setup
        // prompt. A real finish happens only when already finishing or paused.
        if (isFinishing() || mPause) {
            super.finish();
        } else {
            showCancelDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the screen directly. The user must confirm
        // leaving.
        showCancelDialog();
    }

    private void showEnableWifiDialog() {
        this.mDialog = BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_congfig_allowed_wlane_notice))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_device_congfig_not_allow), new BLAlertDialog.OnBLDialogBtnListener() {

                    @Override
                    public void onClick(Button button) {
                        showWifiSetDialog();
                    }
                })
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_congfig_allow), new BLAlertDialog.OnBLDialogBtnListener() {

                    @Override
                    public void onClick(Button button) {
                        // Set before enabling, so the connectivity receiver resumes the checks
                        // once the new connection arrives.
                        mIsOpenWifi = true;
                        // If the system refuses or no WifiManager exists, the user is sent to
                        // choose a network manually.
                        if (!enableWifi()) {
                            showWifiSetDialog();
                        }

                    }
                });
        this.mDialog.show();
    }

    private void showWifiSetDialog() {
        this.mDialog = BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_congfig_sure_homewifi_notice))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_congfig_connect), new BLAlertDialog.OnBLDialogBtnListener() {

                    @Override
                    public void onClick(Button button) {
                        // Opens the system Wi-Fi list. On return, onResume re-registers the
                        // receiver, but mIsOpenWifi stays as it was.
                        toWifiSettingPage();
                    }
                });
        this.mDialog.show();
    }

    private void showLocationSetDialog() {
        this.mDialog = BLAlertDialog.Builder(this)
                .setTitle(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service))
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service_gps))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_goto_set), new BLAlertDialog.OnBLDialogBtnListener() {

                    @Override
                    public void onClick(Button button) {
                        toLocationSettingPage();
                    }
                });
        this.mDialog.show();
    }

    /**
     * Not kept in mDialog, so neither the receiver nor onDestroy dismisses it. Only the leave
     * button has an action: it routes home.
     */
    private void showCancelDialog() {
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup_notice))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_discover_continue_setup), null)
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup), new BLAlertDialog.OnBLDialogBtnListener() {

                    @Override
                    public void onClick(Button button) {
                        toHomeActivity();
                    }
                }).show();
    }

    private void checkLocationPermiss() {
        // A permission group name is passed to the permission helper. The helper either reports
        // the group as granted or requests it with the callback below.
        if (!BLAppPermissionUtils.isGranted(new String[]{"android.permission-group.LOCATION"})) {
            BLAppPermissionUtils.permission("android.permission-group.LOCATION")
                    .callback(new BLAppPermissionUtils.FullCallback() {
                        @Override
                        public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever) {
                            // On denial, the user is pointed to this app's system details page.
                            // Nothing retries, so after granting there the user must tap Next
                            // again.
                            BLAlertDialog.Builder(AddDeviceGuide1Activity.this)
                                    .setTitle(BLMultiResourceFactory.text(R.string.common_general_permission_turn_on_location))
                                    .setMessage(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service_obtain_wifi))
                                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_goto_set), new BLAlertDialog.OnBLDialogBtnListener() {

                                        @Override
                                        public void onClick(Button button) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            // Added so the settings screen starts as its own task.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.setData(Uri.parse("package:" + AddDeviceGuide1Activity.this.getPackageName()));
                                            startActivity(intent);
                                        }
                                    }).setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel), new BLAlertDialog.OnBLDialogBtnListener() {

                                // Empty on purpose; cancelling leaves the user on this screen.
                                @Override
                                public void onClick(Button button) {
                                }
                            }).show();
                        }
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            // Granting the permission continues straight to the setup page without
                            // another tap.
                            toFindDevicePage();
                        }
                    })
                    .request();
        } else {
            toFindDevicePage();
        }
    }

    private boolean isLocationEnable() {
        // Below API 23 (Marshmallow) the location service is not required, so the check always
        // passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE); // 获取定位服务
        if (locationManager != null) {

            // Only the GPS provider counts. If only network-based location is on, the result is
            // false and the location dialog is shown.
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER); //gps定位;

        } else {
            return false;
        }

    }

    private boolean isWifiConnect() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reads the connected state of the Wi-Fi network info. Being enabled but not associated
        // with a network gives false.
        return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    private boolean enableWifi() {
        boolean result = false;

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (null != wifiManager) {
            // Returns false when the service is missing or the system refuses the request.
            result = wifiManager.setWifiEnabled(true);
        }

        return result;
    }

    private int getWifiState() {
        // UNKNOWN is the fallback when no WifiManager is available. The Next handler then takes
        // the enable-Wi-Fi branch.
        int result = WifiManager.WIFI_STATE_UNKNOWN;

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (null != wifiManager) {
            result = wifiManager.getWifiState();
        }

        return result;
    }

    private void toWifiSettingPage() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    private void toLocationSettingPage() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    private void toFindDevicePage() {
        Intent intent = new Intent();
        // Picks the first configuration method from app config. Smart-priority apps open the Wi-Fi
        // info screen with type 0; others open the AP scan screen with type 1.
        if (AppFunctionConfigs.deviceAdd.isSmartPriority()) {
            intent.putExtra("INTENT_CONFIG_TYPE", 0);
            intent.setClass(this, DeviceSmartConfigWifiInfoActivity.class);
        } else {
            intent.putExtra("INTENT_CONFIG_TYPE", 1);
            intent.setClass(this, ApConfigDeviceApScanActivity.class);
        }
        startActivity(intent);
    }

    private void toHomeActivity() {
        // Only navigates through the router; this activity does not call finish here.
        ARouter.getInstance().build("/common/home").navigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses only the stored Wi-Fi or location dialog, so its window is not left attached
        // to a destroyed activity.
        if (this.mDialog != null) {
            this.mDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver only listens while the screen is in the foreground. mPause then lets
        // finish() close without prompting.
        unregisterBroadcastReceiver();
        mPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        registerBroadcastReceiver();
        mPause = false;
    }

    public void registerBroadcastReceiver() {
        if (mIsRegister) {
            return;
        }
        mIsRegister = true;
        // A receiver is created and registered only when none exists. unregisterBroadcastReceiver
        // clears it so the next resume makes a fresh one.
        if (null == mWifiBroadcastReceiver) {
            mWifiBroadcastReceiver = new WifiStatusReceiver();
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mWifiBroadcastReceiver, intentFilter);
        }
    }

    public void unregisterBroadcastReceiver() {
        if (!mIsRegister) {
            return;
        }

        if (null != mWifiBroadcastReceiver) {
            unregisterReceiver(mWifiBroadcastReceiver);
            // Cleared so that registerBroadcastReceiver creates and registers a new instance on
            // the next resume.
            mWifiBroadcastReceiver = null;
        }

        mIsRegister = false;
    }

    public class WifiStatusReceiver extends BroadcastReceiver {
        private WifiStatusReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on every connectivity change while resumed. Once Wi-Fi is connected, any
            // pending Wi-Fi or location dialog is closed.
            if (isWifiConnect()) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // Resumes the Next flow only after the user allowed turning Wi-Fi on. A plain
                // connection change just closes the dialog.
                if (mIsOpenWifi) {
                    if (isLocationEnable()) {
                        // Cleared before the permission check so later broadcasts do not re-run
                        // it. If location is off, the flag stays set and the next connected
                        // broadcast tries again.
                        mIsOpenWifi = false;
                        checkLocationPermiss();
                    } else {
                        showLocationSetDialog();
                    }
                }
            }
        }
    }
}
