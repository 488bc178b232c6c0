/*
 * Shows a device's identity and versions on a titled page. Some rows are filled at once; the rest
 * arrive later through the IDeviceInfoMvpView callbacks of DeviceInfoPresenter. onCreate injects,
 * reads the device from the intent, swaps in the stored record when BLEndpointDataManager has one,
 * and attaches the view. It then fills the static rows and only after that starts four presenter
 * loads, whose answers land in the callback methods. Empty or failed answers show the localized
 * unknown text, except the IR rows, which are hidden instead.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.DeviceInfoPresenter;
import cn.com.broadlink.unify.app.device.view.IDeviceInfoMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

/**
 * The information of the device given as INTENT_DEVICE: its id, MAC, the gateway it hangs on,
 * the firmware, hardware and IR library versions it reports and the cloud server it uses.
 */
public class DeviceInfoActivity extends TitleActivity implements IDeviceInfoMvpView {

    @BLViewInject(id = R.id.siv_device_did, textKey = R.string.common_device_info_did)
    public BLSingleItemView mSivDid;

    @BLViewInject(id = R.id.siv_device_mac, textKey = R.string.common_device_info_mac)
    public BLSingleItemView mSivMac;

    @BLViewInject(id = R.id.siv_device_gateway, textKey = R.string.common_device_info_gateway)
    public BLSingleItemView mSivGateway;

    @BLViewInject(id = R.id.siv_device_fw_version, textKey = R.string.common_device_info_firmware_version)
    public BLSingleItemView mSivFwVersion;

    @BLViewInject(id = R.id.siv_device_hw_version, textKey = R.string.common_device_info_hardware_version)
    public BLSingleItemView mSivHwVersion;

    @BLViewInject(id = R.id.siv_device_ir_version, textKey = R.string.common_device_ir_version)
    public BLSingleItemView mSivIrVersion;

    @BLViewInject(id = R.id.siv_device_match_tree, textKey = R.string.common_device_match_tree_id)
    public BLSingleItemView mSivMatchTree;

    @BLViewInject(id = R.id.siv_device_server, textKey = R.string.common_device_info_server)
    public BLSingleItemView mSivServer;

    /**
     * Injected; used only in onCreate to look up the stored record of the device.
     */
    public BLEndpointDataManager mDataManager;

    public DeviceInfoPresenter mDeviceInfoPresenter;

    /**
     * The device shown: the intent copy or, if found, the stored record. Every presenter load
     * receives it.
     */
    public BLEndpointInfo mEndpointInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fills mDataManager and mDeviceInfoPresenter, which are used further down in this method,
        // so this must run first.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        setTitle(R.string.common_device_property_device_info);
        setBackBlackVisible();
        // INTENT_DEVICE must be present, since its endpoint id drives the lookup. The lookup
        // replaces the intent's copy with the stored record when one exists and otherwise keeps
        // the intent copy.
        mEndpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        BLEndpointInfo cached = mDataManager.endpointInfo(mEndpointInfo.getEndpointId());
        if (cached != null) {
            mEndpointInfo = cached;
        }
        // Attached before initView and the loads, because initView queries the presenter and the
        // loads answer through this view.
        mDeviceInfoPresenter.attachView(this);
        initView();
        mDeviceInfoPresenter.loadFwVersion(mEndpointInfo);
        mDeviceInfoPresenter.loadHardwareVersion(mEndpointInfo);
        mDeviceInfoPresenter.loadDeviceIRVersion(mEndpointInfo);
        mDeviceInfoPresenter.deviceDeviceServices(this, mEndpointInfo);
    }

    private void initView() {
        mSivDid.setValue(mEndpointInfo.getEndpointId());
        mSivMac.setValue(mEndpointInfo.getMac());
        // An empty gateway id hides the row. Otherwise the gateway's friendly name is shown,
        // prefixed by its room name when the room is found: room "Kitchen" and gateway "Hub" give
        // "Kitchen Hub". A gateway with no record shows the raw gateway id instead.
        if (TextUtils.isEmpty(mEndpointInfo.getGatewayId())) {
            mSivGateway.setVisibility(false);
        } else {
            BLEndpointInfo gateway = mDeviceInfoPresenter.getGateWayEndpointInfo(mEndpointInfo.getGatewayId());
            if (gateway != null) {
                BLRoomInfo room = mDeviceInfoPresenter.getGateWayRoomInfo(gateway.getRoomId());
                mSivGateway.setValue(room == null ? gateway.getFriendlyName() : room.getName() + " " + gateway.getFriendlyName());
            } else {
                mSivGateway.setValue(mEndpointInfo.getGatewayId());
            }
        }
        // Both IR rows start hidden, and deviceIRVersionInfo shows each only if its value is
        // non-empty.
        mSivIrVersion.setVisibility(false);
        mSivMatchTree.setVisibility(false);
    }

    /**
     * Pairs with attachView in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mDeviceInfoPresenter.detachView();
    }

    /**
     * Each row's visibility follows its own value, so either row can appear without the other.
     */
    @Override
    public void deviceIRVersionInfo(String version, String ircRetVersion) {
        mSivIrVersion.setVisibility(!TextUtils.isEmpty(version));
        mSivIrVersion.setValue(version);
        mSivMatchTree.setVisibility(!TextUtils.isEmpty(ircRetVersion));
        mSivMatchTree.setValue(ircRetVersion);
    }

    @Override
    public void deviceHardwareVersion(String hardwareVersion) {
        mSivHwVersion.setValue(TextUtils.isEmpty(hardwareVersion) ? BLMultiResourceFactory.text(R.string.common_device_info_unknown) : hardwareVersion);
    }

    @Override
    public void deviceServiceIp(String gateway, String dns) {
        String server = (TextUtils.isEmpty(dns) ? "" : dns + " ") + (gateway == null ? "" : gateway);
        mSivServer.setValue(TextUtils.isEmpty(server.trim()) ? BLMultiResourceFactory.text(R.string.common_device_info_unknown) : server.trim());
    }

    /**
     * A null or unsuccessful result shows the unknown text instead of a version.
     */
    @Override
    public void loadFwVersionResult(BLFirmwareVersionResult result) {
        mSivFwVersion.setValue(result != null && result.succeed() ? result.getVersion() : BLMultiResourceFactory.text(R.string.common_device_info_unknown));
    }
}
