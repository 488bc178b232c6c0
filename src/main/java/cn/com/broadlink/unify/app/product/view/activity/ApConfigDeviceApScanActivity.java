/*
 * Runs the wait-for-device step of access point setup: it finds a device's access point and
 * connects the phone to it, passing the work to ProductDeviceApPresenter, which reports back
 * through onDeviceAPScanResult, onDeviceAPConnectResult and onStartScanWifiError. On each resume
 * it registers the presenter's receiver. It then either connects to an access point passed in the
 * launching intent under "INTENT_WIFI" or starts a scan; on Android 6.0 and later the scan first
 * passes a location permission check and a GPS check. The scan result picks the next screen:
 * several access points open a picker list, exactly one is connected at once, and none opens a
 * not-found screen. After a successful connect, the SSID the phone was on when this screen was
 * created is passed on.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.presenter.ProductDeviceApPresenter;
import cn.com.broadlink.unify.app.product.view.IProductDeviceApMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class ApConfigDeviceApScanActivity extends TitleActivity implements IProductDeviceApMvpView {

    @BLViewInject(id = R.id.tv_loading, textKey = R.string.common_device_congfig_wait_for_ap)
    public TextView           mTvLoading;

    /**
     * Read once in onCreate, before the phone switches to the device access point, and forwarded
     * as INTENT_WIFI_SSID after a successful connect.
     */
    public String             mWiFiSSID;

    public ProductDeviceApPresenter mProductDeviceApPresenter;

    /**
     * Access point from the launching intent. While it is non-null, onResume connects to it
     * instead of scanning. It is cleared on each connect result, so a later resume scans.
     */
    public ScanResult mApWifiInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_ap_scan);
        mWiFiSSID = BLNetworkUtils.wifiSSID(this);
        // initData must run here because onResume, onPause and onDestroy all use the presenter it
        // creates.
        initView();
        initData();
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mProductDeviceApPresenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and unregistered in onPause, so the receiver is active only
        // while this screen is in the foreground.
        mProductDeviceApPresenter.registerReceiver(this);
        if (mApWifiInfo != null) {
            mProductDeviceApPresenter.connectAp(this, mApWifiInfo);
        } else {
            deviceApScan();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mProductDeviceApPresenter.unregisterReceiver(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to this instance starts a rescan directly, without the permission and GPS
        // checks that deviceApScan makes. The new intent's extras are not read.
        mProductDeviceApPresenter.scanApList(this);
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    @Override
    public void showProgressBar() {

    }

    @Override
    public BLProgressDialog progressDialog() {
        return null;
    }

    @Override
    public void hideProgressBar() {

    }

    @Override
    public void onDeviceAPScanResult(List<ScanResult> list) {
        // With two results the list screen opens with both of them. With one, it is connected at
        // once. With null or an empty list, the not-found screen opens.
        if (list != null && list.size() > 0) {
            if (list.size() > 1) {
                Intent intent = new Intent(ApConfigDeviceApScanActivity.this, ProductDeviceApListActivity.class);
                intent.putParcelableArrayListExtra("INTENT_VALUE", (ArrayList<? extends Parcelable>) list);
                startActivity(intent);
            } else {
                mProductDeviceApPresenter.connectAp(this, list.get(0));
            }
        } else {
            startActivity(new Intent(this, ApConfigNotFoundDeviceApActivity.class));
        }
    }

    @Override
    public void onDeviceAPConnectResult(boolean result) {
        BLLogUtils.d("ApConnect", "" + result);
        // Cleared before navigating, so that coming back to this screen starts a fresh scan
        // instead of retrying the same access point.
        mApWifiInfo = null;
        if (result) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_WIFI_SSID", mWiFiSSID);
            intent.setClass(this, ApWifiConnectedFinishActivity.class);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, ApConfigNotFoundDeviceApActivity.class));
        }
    }

    @Override
    public void onStartScanWifiError() {
        startActivity(new Intent(this, ApConfigConnectDeviceApErrActivity.class));
    }

    private void initView() {
        setSwipeBackEnable(false);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
    }

    private void initData() {
        mProductDeviceApPresenter = new ProductDeviceApPresenter(this);
        mProductDeviceApPresenter.attachView(this);
        mProductDeviceApPresenter.initWifiConnectReceiver();
        mApWifiInfo = getIntent().getParcelableExtra("INTENT_WIFI");
    }

    private void setListener() {
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel),
                getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        showCancelDialog();
                    }
                });
    }

    private void deviceApScan() {
        // Below Android 6.0 there is no runtime permission to ask for, so the flow goes straight
        // to the GPS check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermiss();
        } else {
            requestDeviceApList();
        }
    }

    private void checkLocationPermiss() {
        // If the location group is granted, the flow goes on to the GPS check. If it is denied, a
        // dialog offers the app's system settings page and no scan starts.
        if (!BLAppPermissionUtils.isGranted(new String[]{Manifest.permission_group.LOCATION})) {
            BLAppPermissionUtils.permission(Manifest.permission_group.LOCATION).callback(new BLAppPermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    requestDeviceApList();
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    BLAlertDialog.Builder(ApConfigDeviceApScanActivity.this)
                            .setTitle(BLMultiResourceFactory.text(R.string.common_general_permission_turn_on_location))
                            .setMessage(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service_obtain_wifi))
                            .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_goto_set),
                                    new BLAlertDialog.OnBLDialogBtnListener() {
                                        @Override
                                        public void onClick(Button b) {
                                            Intent localIntent = new Intent(
                                                    "android.settings.APPLICATION_DETAILS_SETTINGS");
                                            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // The package URI selects this app's own details page
                                            // in system settings.
                                            localIntent.setData(Uri.parse("package:" + getPackageName()));
                                            startActivity(localIntent);
                                        }
                                    })
                            .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel),
                                    new BLAlertDialog.OnBLDialogBtnListener() {
                                        @Override
                                        public void onClick(Button b) {

                                        }
                                    })
                            .show();
                }
            }).request();
        } else {
            requestDeviceApList();
        }
    }


    private void requestDeviceApList() {
        // Scanning starts only when the GPS provider is enabled. Otherwise a dialog links to the
        // location source settings. Coming back from settings resumes the activity, and onResume
        // runs the whole check again.
        if (gpsEnable()) {
            mProductDeviceApPresenter.scanApList(this);
        } else {
            BLAlertDialog.Builder(this)
                    .setTitle(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service))
                    .setMessage(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service_gps))
                    .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_goto_set),
                            new BLAlertDialog.OnBLDialogBtnListener() {
                                @Override
                                public void onClick(Button b) {
                                    Intent callGPSSettingIntent = new Intent(
                                            android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(callGPSSettingIntent);
                                }
                            })
                    .show();
        }

    }

    private boolean gpsEnable() {
        // Below Android 6.0 location counts as on without asking LocationManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else {
            return true;
        }

    }



    private void showCancelDialog() {
        // The confirm button has no listener and only closes the dialog, so the user stays. The
        // cancel-labelled button leaves setup.
        BLAlertDialog.Builder(ApConfigDeviceApScanActivity.this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup_notice))
                .setConfimButton(BLMultiResourceFactory.text(
                        R.string.common_device_discover_continue_setup), null)
                .setCacelButton(BLMultiResourceFactory.text(
                        R.string.common_device_discover_leave_setup), new BLAlertDialog.OnBLDialogBtnListener() {

                    @Override
                    public void onClick(Button b) {
                        toHomeActivity();
                    }
                }).show();
    }

    private void toHomeActivity() {
        // Routes to the home page through ARouter, then back() closes this screen.
        ARouter.getInstance().build("/common/home").navigation();
        this.back();
    }
}
