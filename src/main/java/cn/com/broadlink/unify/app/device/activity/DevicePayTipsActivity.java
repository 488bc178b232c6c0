/*
 * Lets the user switch a per-device flag kept by PayDeviceManager and open the system
 * notification-listener settings. onCreate reads the endpoint id from the "did" extra and titles
 * the page with the device's friendly name when BLEndpointDataManager knows the device. It then
 * sets the switch image's selected state from the stored flag. Tapping the switch writes the
 * opposite value and mirrors it on the image; the button only launches the settings screen.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.pay.PayDeviceManager;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;

import dagger.android.AndroidInjection;

/**
 * Whether the device "did" announces received payments: a switch for the device and a way to the
 * system setting that lets the app read payment notifications.
 */
@Route(path = "/device/accessibilityPermissionSet")
public class DevicePayTipsActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_pay_tips, textKey = R.string.common_device_pay_tips)
    public TextView mTvPayTips;

    @BLViewInject(id = R.id.tv_pay_enable, textKey = R.string.common_device_pay_enable)
    public TextView mTvPayEnable;

    @BLViewInject(id = R.id.iv_pay_switch)
    public ImageView mIvPaySwitch;

    @BLViewInject(id = R.id.btn_permission_set, textKey = R.string.common_device_property_permission_go_set)
    public Button mBtnPermissionSet;

    public BLEndpointDataManager mBLEndpointDataManager;

    /**
     * Built here rather than injected, one per activity.
     */
    public PayDeviceManager mPayDeviceManager = new PayDeviceManager();

    public String mEndpointId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_pay_tips);
        setBackBlackVisible();
        // An id with no stored record leaves the title unset, but the switch still reads and
        // writes the flag under that id.
        mEndpointId = getIntent().getStringExtra("did");
        BLEndpointInfo endpointInfo = mBLEndpointDataManager.endpointInfo(mEndpointId);
        if (endpointInfo != null) {
            setTitle(endpointInfo.getFriendlyName());
        }
        // The image's selected state is the only copy of the on/off value on this page; there is
        // no separate boolean field.
        mIvPaySwitch.setSelected(mPayDeviceManager.queryDeviceEnable(this, mEndpointId));
        mIvPaySwitch.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Reads the current state from the view and saves its inverse before updating the
                // image: selected true becomes false.
                boolean enable = !mIvPaySwitch.isSelected();
                mPayDeviceManager.setDevice(DevicePayTipsActivity.this, mEndpointId, enable);
                mIvPaySwitch.setSelected(enable);
            }
        });
        mBtnPermissionSet.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Opens the system screen where notification access is granted; this page learns
                // nothing of the outcome.
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            }
        });
    }
}
