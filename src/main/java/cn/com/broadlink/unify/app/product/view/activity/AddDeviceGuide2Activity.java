/*
 * Shows the device setup guide and, when the user presses Next, checks Wi-Fi, location service and
 * location permission in turn before opening DeviceSmartConfigWifiInfoActivity. The guide is an
 * online H5 page with the category id appended when a URL is configured; otherwise a built-in
 * layout with a slow-flash animation is shown. The Wi-Fi and location dialogs are kept in mDialog,
 * so the connectivity receiver and onDestroy can dismiss the latest one. The receiver runs only
 * between onResume and onPause. After the user allows Wi-Fi to be turned on, the receiver
 * continues the same checks once Wi-Fi connects. Back, Cancel and finish() while in the foreground
 * all ask for confirmation before leaving.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog.OnBLDialogBtnListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.web.BaseCordovaActivity;
import cn.com.broadlink.unify.app.product.constants.ActivityPathProduct;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

@Route(path = "/product/guide2")
public class AddDeviceGuide2Activity extends BaseCordovaActivity {

    /**
     * Request code for the location-settings screen opened from requestDeviceApList.
     */
    public final static int RQ_GPS = 0x598;

    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_general_button_next)
    public TextView       mBtnNext;
    @BLViewInject(id = R.id.check_layout)
    public LinearLayout   mCheckLayout;
    @BLViewInject(id = R.id.img_check)
    public ImageView      mCheckImg;
    @BLViewInject(id = R.id.img_slow_flash)
    public ImageView      mImgSlowFlash;
    @BLViewInject(id = R.id.txt_check, textKey = R.string.common_device_congfig_not_in_ap_mode_confirm)
    public TextView       mTxtCheck;
    @BLViewInject(id = R.id.txt_tip, textKey = R.string.common_device_congfig_ap_setup_tips1)
    public TextView       mTxtTip;
    @BLViewInject(id = R.id.txt_tip_two, textKey = R.string.common_device_congfig_ap_setup_tips2)
    public TextView       mTxtTipTwo;
    @BLViewInject(id = R.id.txt_title, textKey = R.string.common_device_congfig_ap_setup)
    public TextView       mTxtTitle;
    @BLViewInject(id = R.id.ll_default_guide)
    public ScrollView     mLLDefaultGuide;
    /**
     * Set when the user taps Allow in showEnableWifiDialog; only then does WifiStatusReceiver
     * carry on with the location checks without another tap on Next.
     */
    public boolean        mIsOpenWifi;
    /**
     * Guards against registering or unregistering the receiver twice.
     */
    public boolean        mIsRegister;
    /**
     * True between onPause and onResume; finish() uses it to close without the confirmation dialog
     * while the screen is not in front.
     */
    public boolean        mPause;

    /**
     * Holds the dialog last shown by showEnableWifiDialog, showWifiSetDialog or
     * showLocationSetDialog. The cancel, permission and requestDeviceApList dialogs are not stored
     * here.
     */
    public BLAlertDialog        mDialog;
    public WifiStatusReceiver   mWifiBroadcastReceiver;

    public class WifiStatusReceiver extends BroadcastReceiver {

        private WifiStatusReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that leave Wi-Fi disconnected are ignored, so an open dialog stays up
            // until Wi-Fi connects.
            if (isWifiConnect()) {
                if (null != mDialog) {
                    mDialog.dismiss();
                }
                // Without the earlier Allow choice, a connection only closes the dialog and the
                // user must press Next again.
                if (mIsOpenWifi) {
                    if (isLocationEnable()) {
                        checkLocationPermiss();
                    } else {
                        showLocationSetDialog();
                    }

                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_guide2);

        // Clears the left title area before setListener adds the Cancel button there.
        removeLeftAllViews();

        initView();

        setListener();
    }

    private void initView() {
        setSwipeBackEnable(false);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        // An empty result means no online guide is configured, so the local fallback layout is
        // used.
        String url = OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.DEVICE_ADD_GUIDE_2");
        if (TextUtils.isEmpty(url)) {
            mContentWebLayout.setVisibility(View.GONE);
            mLLDefaultGuide.setVisibility(View.VISIBLE);
            BLImageLoader.loadLocalGif(this, R.mipmap.gif_product_icon_slow_flash).into(mImgSlowFlash);
        } else {
            // The separator depends on whether a query already exists. For example, "guide.html"
            // becomes "guide.html?categoryid=12", and "guide.html?x=1" becomes
            // "guide.html?x=1&categoryid=12".
            if (!TextUtils.isEmpty(ActivityPathProduct.CATEGORY_ID)) {
                url = url
                        +  (url.contains("?") ? "&" :"?")
                        + "categoryid=" + ActivityPathProduct.CATEGORY_ID;
            }
            loadUrl(url);
            mContentWebLayout.setVisibility(View.VISIBLE);
            mLLDefaultGuide.setVisibility(View.GONE);
        }
        // Applied in both branches. The 105 dp is converted to pixels for the screen density, e.g.
        // 315 px at density 3.0.
        mContentWebLayout.setPadding(0,0,0, BLConvertUtils.dip2px(this, 105.0f));
    }

    private void setListener() {
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                showCancelDialog();
            }
        });
        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Order of checks: Wi-Fi connection, then location service, then location
                // permission (inside checkLocationPermiss).
                if (isWifiConnect()) {
                    if (isLocationEnable()) {
                        checkLocationPermiss();
                    } else {
                        showLocationSetDialog();
                    }
                } else {
                    // Wi-Fi on but not connected asks the user to join home Wi-Fi. ENABLING does
                    // nothing and waits for the next tap. Off, disabling or UNKNOWN offers to turn
                    // Wi-Fi on.
                    if (getWifiState() == WifiManager.WIFI_STATE_ENABLED || getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
                        if (getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                            showWifiSetDialog();
                        }
                    } else {
                        showEnableWifiDialog();
                    }
                }
            }
        });

        mCheckLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The check state is stored as a String tag. A null tag parses as false, so the
                // first click selects it.
                boolean isSelect = Boolean.parseBoolean((String) v.getTag());
                isSelect = !isSelect;
                v.setTag(String.valueOf(isSelect));
                mCheckImg.setImageResource(isSelect ? R.mipmap.icon_select_pre : R.mipmap.icon_select_nor);
                mBtnNext.setEnabled(isSelect);
            }
        });
    }

    /**
     *  检查位置权限
      */
    private void checkLocationPermiss() {
        // Permission is requested only when not yet granted; both the granted path and the
        // already-granted path end in requestDeviceApList.
        if (!BLAppPermissionUtils.isGranted(new String[]{"android.permission-group.LOCATION"})) {
            BLAppPermissionUtils.permission("android.permission-group.LOCATION").callback(new BLAppPermissionUtils.FullCallback() {
                @Override
                public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever) {
                    // On denial the user is sent to this app's details page in system settings to
                    // grant location by hand.
                    BLAlertDialog.Builder(AddDeviceGuide2Activity.this)
                            .setTitle(BLMultiResourceFactory.text(R.string.common_general_permission_turn_on_location))
                            .setMessage(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service_obtain_wifi))
                            .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_goto_set), new OnBLDialogBtnListener() {
                                @Override
                                public void onClick(Button button) {
                                    Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    localIntent.setData(Uri.parse("package:" + getPackageName()));
                                    startActivity(localIntent);
                                }
                            })
                            .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel), null)
                            .show();
                }

                @Override
                public void onGranted(List<String> permissionsGranted) {
                    requestDeviceApList();
                }
            }).request();
        } else {
            requestDeviceApList();
        }
    }

    /**
     * 位置服务是否已打开
     */
    private boolean isLocationEnable() {
        // Below API 23 location is treated as on. From API 23, only the GPS provider counts, so
        // network-only location returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager locationManager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
            if (null != locationManager) {
                return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
            return false;
        }
        return true;
    }

    private void requestDeviceApList() {
        // Location is checked again at this point. If it is off, the settings screen is started
        // for a result with RQ_GPS, and this dialog is not kept in mDialog.
        if (isLocationEnable()) {
            toFindDevicePage();
        } else {
            BLAlertDialog.Builder(AddDeviceGuide2Activity.this)
                    .setTitle(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service))
                    .setMessage(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service_gps))
                    .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_goto_set), new OnBLDialogBtnListener() {
                        @Override
                        public void onClick(Button button) {
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, RQ_GPS);
                        }
                    }).show();
        }
    }

    private boolean isWifiConnect() {
        ConnectivityManager connect = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo.isConnected();
    }

    private void showEnableWifiDialog() {
        // "Not allow" falls back to the Wi-Fi settings prompt. "Allow" tries to switch Wi-Fi on
        // and falls back to the same prompt when that fails.
        mDialog = BLAlertDialog.Builder(AddDeviceGuide2Activity.this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_congfig_allowed_wlane_notice))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_device_congfig_not_allow), new OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        showWifiSetDialog();
                    }
                })
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_congfig_allow), new OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        // Set before enabling Wi-Fi so the connectivity broadcast that follows is
                        // acted on by the receiver.
                        mIsOpenWifi = true;
                        if (!enableWifi()) {
                            showWifiSetDialog();
                        }
                    }
                });
        mDialog.show();
    }

    private void showCancelDialog() {
        // The confirm button only closes the dialog so setup continues; the cancel button leaves
        // to the home screen.
        BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup_notice))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_discover_continue_setup), null)
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup), new OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        toHomeActivity();
                    }
                })
                .show();
    }

    private void showWifiSetDialog() {
        mDialog = BLAlertDialog.Builder(this).setMessage(
                BLMultiResourceFactory.text(R.string.common_device_congfig_sure_homewifi_notice))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_congfig_connect), new OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        toWifiSettingPage();
                    }
                });
        mDialog.show();
    }

    private void showLocationSetDialog() {
        mDialog = BLAlertDialog.Builder(this)
                .setTitle(
                        BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service))
                .setMessage(
                        BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service_gps))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_goto_set), new OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        toLocationSettingPage();
                    }
                });
        mDialog.show();
    }

    private void toWifiSettingPage() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    private void toLocationSettingPage() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Passes configuration type 1 to the Wi-Fi info screen and closes this guide.
     */
    private void toFindDevicePage() {
        Intent intent = new Intent();
        intent.setClass(this, DeviceSmartConfigWifiInfoActivity.class);
        intent.putExtra("INTENT_CONFIG_TYPE", 1);
        startActivity(intent);
        // Calls super.finish() directly because the overridden finish() would show the leave-setup
        // dialog while this screen is in the foreground.
        super.finish();
    }

    private void toHomeActivity() {
        ARouter.getInstance().build("/common/home").navigation();
    }

    private boolean enableWifi() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            // Returns false when the WifiManager is missing or the system refuses the change;
            // showEnableWifiDialog then shows the settings prompt.
            return wifiManager.setWifiEnabled(true);
        }
        return false;
    }

    private int getWifiState() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            return wifiManager.getWifiState();
        }
        // With no WifiManager, Next treats Wi-Fi as off and offers to enable it.
        return WifiManager.WIFI_STATE_UNKNOWN;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses any stored dialog so it does not outlive its window.
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering here delivers the current
        // state at once. Returning from the settings screen with Wi-Fi connected therefore reaches
        // onReceive.
        registerBroadcastReceiver();
        mPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterBroadcastReceiver();
        mPause = true;
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; leaving goes through the confirmation dialog.
        showCancelDialog();
    }

    @Override
    public void finish() {
        // Closes directly when already finishing or when paused; otherwise a foreground call asks
        // the user to confirm.
        if (this.isFinishing() || mPause) {
            super.finish();
        } else {
            showCancelDialog();
        }
    }

    public void registerBroadcastReceiver() {
        // The receiver is created and registered only when none exists. Unregistering sets it to
        // null, so each onResume registers a fresh one.
        if (!mIsRegister) {
            mIsRegister = true;
            if (mWifiBroadcastReceiver == null) {
                mWifiBroadcastReceiver = new WifiStatusReceiver();
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(mWifiBroadcastReceiver, filter);
            }
        }
    }

    public void unregisterBroadcastReceiver() {
        // Clears the flag even when no receiver object existed, keeping the flag and the
        // registration in step.
        if (mIsRegister) {
            if (mWifiBroadcastReceiver != null) {
                unregisterReceiver(mWifiBroadcastReceiver);
                mWifiBroadcastReceiver = null;
            }
            mIsRegister = false;
        }
    }
}
