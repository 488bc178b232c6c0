/*
 * Works as a page with no layout, reached through the "/ir/device" route. It reads an IRDeviceInfo
 * from the "deviceInfo" extra, picks the control page that matches the device's numeric type, and
 * forwards both the type and the device info. It then finishes itself, so only the chosen page
 * stays on the back stack.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.com.broadlink.tool.libs.common.ui.activity.BLBaseActivity;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ir/device")
public class IrDeviceLinkActivity extends BLBaseActivity {

    public IRDeviceInfo  mDeviceInfo;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        toActivity();
    }

    private void initData() {
        mDeviceInfo = (IRDeviceInfo) getIntent().getSerializableExtra("deviceInfo");
    }

    private void toActivity() {
        Intent intent = new Intent();
        // Types 6 and 9 both open IrCommonPanelActivity, and types 14 and 15 both open
        // DvDOrAmplifierActivity; any type not listed leaves the intent with no target class.
        switch (mDeviceInfo.getType()) {
            case 1:
                intent.setClass(this, TvMainActivity.class);
                break;
            case 2:
                intent.setClass(this, StbMainActivity.class);
                break;
            case 3:
                intent.setClass(this, AirConditionMainActivity.class);
                break;
            case 6:
                intent.setClass(this, IrCommonPanelActivity.class);
                break;
            case 9:
                intent.setClass(this, IrCommonPanelActivity.class);
                break;
            case 10:
                intent.setClass(this, TvBoxMainActivity.class);
                break;
            case 11:
                intent.setClass(this, ProjectorMainActivity.class);
                break;
            case 12:
                intent.setClass(this, SpeakerMainActivity.class);
                break;
            case 14:
                intent.setClass(this, DvDOrAmplifierActivity.class);
                break;
            case 15:
                intent.setClass(this, DvDOrAmplifierActivity.class);
                break;
            default:
                break;
        }
        // The target pages read the info under "INTENT_DEVICE_INFO" (IrDeviceInfoActivity reads
        // the same key), so these keys must stay in step with them.
        intent.putExtra("INTENT_DEVICE_TYPE",mDeviceInfo.getType());
        intent.putExtra("INTENT_DEVICE_INFO",mDeviceInfo);
        startActivity(intent);
        finish();
    }
}
