/*
 * Watches device probe results in the shared ProbeDeviceContainer and, for admins with
 * auto-discovery enabled, shows a bottom dialog counting found devices that are not on the ignore
 * list; confirming opens the add-device list route with those devices. startDeviceProbeService
 * binds HomePageService, which is told to run a probe as soon as it connects, and
 * stopDeviceProbeService unbinds the same connection. Dialogs appear only after
 * registerProbeDeviceListener has been called, since each probe callback is what rebuilds the
 * filtered list. One dialog instance is kept across probes and updated in place until the user
 * confirms.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.wifi.ScanResult;
import android.os.IBinder;
import android.os.Parcelable;
import android.view.Gravity;
import android.widget.Button;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.service.HomePageService;
import cn.com.broadlink.unify.app.main.service.HomeServiceManger;
import cn.com.broadlink.unify.app.main.view.IDeviceProbeView;
import cn.com.broadlink.unify.app.product.utils.DeviceDiscoveryService;
import cn.com.broadlink.unify.app.product.utils.ProbeDeviceContainer;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class DeviceProbeTipWindowPresenter extends IBasePresenter<IDeviceProbeView> {

    /**
     * Shared by bind and unbind. The cast to LocalBinder only holds for the in-process
     * HomePageService, and the probe starts immediately on connection.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BLLogUtils.i("DeviceProbeService", "onServiceConnected");
            HomePageService.LocalBinder binder = (HomePageService.LocalBinder) service;
            HomePageService homePageService = binder.getService();
            homePageService.onExecuteProbe();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            BLLogUtils.i("DeviceProbeService", "onServiceDisconnected");
        }
    };

    /**
     * Cached dialog. Null means the next non-empty probe builds a new one. It is cleared after
     * confirming so a later probe starts fresh.
     */
    public BLAlertDialog mBLAlertDialog;

    /**
     * Set by the "not now" button. It is checked only when an existing dialog is reused.
     */
    public boolean mNeverShow;

    private void bindDeviceProbeService(Context context) {
        if (context != null && serviceConnection != null) {
            // The discovery singleton is registered with the home service manager before binding.
            // BIND_AUTO_CREATE creates HomePageService if it is not already running.
            HomeServiceManger.getInstance().register(DeviceDiscoveryService.getInstance());
            Intent mServiceIntent = new Intent(context, HomePageService.class);
            context.bindService(mServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void showDeviceTipWindow() {
        // Merges Wi-Fi, sub-device, Fastcon and access-point results in that order into one
        // Parcelable list so it can travel as a route extra.
        ArrayList<Parcelable> deviceList = new ArrayList<>();
        deviceList.addAll(ProbeDeviceContainer.instance().getWifiDeviceList());
        deviceList.addAll(ProbeDeviceContainer.instance().getSubDeviceList());
        deviceList.addAll(ProbeDeviceContainer.instance().getFastconDeviceList());
        deviceList.addAll(ProbeDeviceContainer.instance().getApList());

        // 过滤设备
        List<String> ignoreDidList = ProbeDeviceContainer.instance().getIgnoreDidList();
        // 忽略设备
        if (ignoreDidList != null && ignoreDidList.size() > 0) {
            // Matches are collected first and removed afterwards, because removing inside the
            // for-each would throw ConcurrentModificationException.
            ArrayList<Parcelable> ignoreDeviceList = new ArrayList<>();
            for (Parcelable parcelable : deviceList) {
                if (parcelable instanceof BLDNADevice) {
                    BLDNADevice device = (BLDNADevice) parcelable;
                    if (ignoreDidList.contains(device.getDid())) {
                        ignoreDeviceList.add(device);
                    }
                } else if (parcelable instanceof FastconEndpointInfo) {
                    FastconEndpointInfo device = (FastconEndpointInfo) parcelable;
                    if (ignoreDidList.contains(device.getDid())) {
                        ignoreDeviceList.add(device);
                    }
                } else if (parcelable instanceof ScanResult) {
                    ScanResult device = (ScanResult) parcelable;
                    // Access points are matched by BSSID against the same ignore list used for
                    // DIDs. Items of any other type are never filtered.
                    if (ignoreDidList.contains(device.BSSID)) {
                        ignoreDeviceList.add(device);
                    }

                }
            }
            deviceList.removeAll(ignoreDeviceList);
        }

        // Three cases. An existing dialog with devices gets its text and confirm action updated.
        // An existing dialog with no devices is dismissed but stays cached. With no dialog and
        // some devices, a new one is built. With no dialog and no devices, nothing happens.
        if (mBLAlertDialog != null) {
            if (deviceList.size() > 0) {
                // The count is taken after filtering. For example, 3 Wi-Fi devices plus 1 access
                // point with one DID ignored gives 3.
                mBLAlertDialog.setMessage(BLMultiResourceFactory.text(R.string.common_device_discover_devices_found_notice, deviceList.size()))
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_discover_button_set_up), new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button button) {
                                if (isViewAttached()) {
                                    toDeviceListActivity(deviceList);
                                    mBLAlertDialog = null;
                                }
                            }
                        });

                // Avoids re-showing a visible dialog and respects "not now".
                if (!mBLAlertDialog.isShowing() && !mNeverShow) {
                    mBLAlertDialog.show(Gravity.BOTTOM);
                }

            } else {
                mBLAlertDialog.dismiss();
            }
        } else if (deviceList.size() > 0) {

            // Margins of 15dp and 28dp are converted to pixels for the current screen density.
            mBLAlertDialog = BLAlertDialog.Builder(getMvpView().getContext())
                    .setDialogWindowMargin(BLConvertUtils.dip2px(getMvpView().getContext(), 15f), BLConvertUtils.dip2px(getMvpView().getContext(), 28f))
                    .setMessage(BLMultiResourceFactory.text(R.string.common_device_discover_devices_found_notice, deviceList.size()))
                    .setCacelButton(BLMultiResourceFactory.text(R.string.common_device_discover_button_not_now_eject), new BLAlertDialog.OnBLDialogBtnListener() {
                        @Override
                        public void onClick(Button button) {
                            mNeverShow = true;
                        }
                    })
                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_discover_button_set_up), new BLAlertDialog.OnBLDialogBtnListener() {
                        @Override
                        public void onClick(Button button) {
                            if (isViewAttached()) {
                                toDeviceListActivity(deviceList);
                                mBLAlertDialog = null;
                            }
                        }
                    });

            mBLAlertDialog.show(Gravity.BOTTOM);
        }
    }

    private void toDeviceListActivity(ArrayList<Parcelable> list) {
        // The list is passed under "deviceList" with type 0 to the add-list route.
        ARouter.getInstance().build("/product/addlist")
                .withInt("type", 0)
                .withParcelableArrayList("deviceList", list)
                .navigation();
    }

    public void registerProbeDeviceListener() {
        ProbeDeviceContainer.instance().registerProbeDeviceListener(new ProbeDeviceContainer.ProbeDeviceListener() {

            @Override
            public void onProbed() {
                // Both the app-level auto-discover switch and admin rights are needed. Then the
                // view must be attached and agree to show a dialog.
                if (AppFunctionConfigs.deviceAdd.isAutoDiscover() && BLUserPermissions.isAdmin()) {
                    if (isViewAttached() && getMvpView().shouldShowDialog()) {
                        showDeviceTipWindow();
                    }
                }
            }
        });
    }


    public void removeProbeDeviceListener() {
        ProbeDeviceContainer.instance().unregisterProbeDeviceListener();
    }

    public void startDeviceProbeService(Context context) {
        bindDeviceProbeService(context);
        // Runs after binding, so AP scanning is turned off for probes started here.
        ProbeDeviceContainer.instance().setNeedScanApDevice(false);
    }

    public void stopDeviceProbeService(Context context) {
        // Must follow a successful bind with the same connection. Android throws
        // IllegalArgumentException when unbinding a connection that is not bound.
        if (context != null && serviceConnection != null) {
            context.unbindService(serviceConnection);
        }

    }
}
