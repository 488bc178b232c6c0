/*
 * onCreate injects the presenter, reads "urlParams" and "action", attaches the view and asks
 * DeviceH5Presenter to load the page for mBlDeviceInfo. The presenter then drives the screen
 * through callbacks: navBar sets the title bar, loadH5 opens the URL, and
 * downLoadResProgressDialog and downLoadUIResFailed cover the package download.
 * onCheckFwVersionResult reports the firmware check. Only the control page gets the property
 * button, and only non-virtual devices get the firmware check and the status listener.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.DeviceH5Presenter;
import cn.com.broadlink.unify.app.device.view.IDeviceH5MvpView;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;
import cn.com.broadlink.unify.libs.h5_bridge.constants.DeviceModeConfig;
import cn.com.broadlink.unify.libs.h5_bridge.data.NativeTitleInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.android.arouter.facade.annotation.Route;

import dagger.android.AndroidInjection;

/**
 * A device's H5 page ("/device/h5"): "did" or "deviceInfo" names the device, "action" the page
 * (0 control, 1 parameter selection, 2 linkage trigger selection) and "urlParams" what is added
 * to its URL. The product's UI package is downloaded first when it is missing. The control page
 * has a button to the device's properties, follows the device's online state and offers a newer
 * firmware.
 */
@Route(path = "/device/h5")
public class DeviceH5Activity extends BaseH5ControlActivity implements IDeviceH5MvpView {

    public DeviceH5Presenter mDeviceH5Presenter;

    public String mUrlParams;

    public int mAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so mDeviceH5Presenter is set when it is first
        // used.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        mUrlParams = getIntent().getStringExtra("urlParams");
        // A missing "action" extra falls back to 0, the control page.
        mAction = getIntent().getIntExtra("action", 0);
        // Attaching before loadDevicePage ensures the presenter's first callbacks have a view to
        // reach.
        mDeviceH5Presenter.attachView(this);
        mDeviceH5Presenter.loadDevicePage(mBlDeviceInfo, mUrlParams, mAction);
        // This is asked after loadDevicePage has been given mAction.
        if (mDeviceH5Presenter.isDeviceControlPage()) {
            addRightBtn(getResources().getDrawable(R.drawable.icon_device_h5_property), new OnSingleClickListener() {
                @Override
                public void doOnClick(View view) {
                    devicePropertyPage();
                }
            });
            // In VIRTUAL mode there is no real device whose firmware can be checked.
            if (DeviceModeConfig.type != DeviceModeConfig.DeviceType.VIRTUAL) {
                mDeviceH5Presenter.checkDeviceFwVersion(mBlDeviceInfo);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDeviceH5Presenter.isDeviceControlPage() && DeviceModeConfig.type != DeviceModeConfig.DeviceType.VIRTUAL) {
            // This check runs on every resume, so the control page rejoins the device's online
            // state after returning from another screen.
            registerDevStatusListener();
        }
    }

    @Override
    public void onDestroy() {
        // Detaching before super.onDestroy stops presenter callbacks from touching a screen being
        // torn down.
        mDeviceH5Presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void navBar(NativeTitleInfo nativeTitleInfo) {
        onNavBarRefresh(nativeTitleInfo);
    }

    @Override
    public void loadH5(String url) {
        loadUrl(url);
    }

    @Override
    public BLProgressDialog downLoadResProgressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_device_h5_res_downloading));
    }

    @Override
    public void downLoadUIResFailed() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_load_failure));
        // Without its UI package the page cannot be shown, so the screen closes after the toast.
        finish();
    }

    @Override
    public void onCheckFwVersionResult(boolean isNewest, BLFirmwareVersionResult curVersion, final BLFwVersionInfo newVersion) {
        // No dialog is shown when the firmware is current, no newer version was found, or the
        // activity is already closing, since a dialog cannot attach to a finishing window.
        if (isNewest || newVersion == null || isFinishing()) {
            return;
        }
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_h5_new_firmware_found, newVersion.getVersion()))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_property_firmware_updata), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        Intent intent = new Intent(DeviceH5Activity.this, DeviceFirmwareActivity.class);
                        // The firmware screen gets both the device and the newer version offered
                        // in the message.
                        intent.putExtra("INTENT_DEVICE", mBlDeviceInfo);
                        intent.putExtra("INTENT_VERSION", newVersion);
                        startActivity(intent);
                    }
                }).show();
    }
}
