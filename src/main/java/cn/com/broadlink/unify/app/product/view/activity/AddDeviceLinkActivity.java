/*
 * Forwards to the first add-device screen, then closes itself. The device privacy page comes first
 * until its preference flag is set. After that, AppFunctionConfigs.deviceAdd selects, in this
 * order of priority, the category list, the device search page or the setup guide.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.tool.libs.common.ui.activity.BLBaseActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 跳转至添加产品页
 */
@Route(path = "/product/adddevice")
public class AddDeviceLinkActivity extends BLBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toAddProductActivity();
    }

    private void toAddProductActivity() {
        // The flag defaults to false, so a missing preference shows the privacy page.
        if (!BLPreferencesUtils.getBoolean(this, DevicePrivacyPolicyActivity.SHOW_DEVICE_PRIVACY, false)) {
            startActivity(new Intent(this, DevicePrivacyPolicyActivity.class));
        } else {
            if (AppFunctionConfigs.deviceAdd.isProductList()) {// 添加设备页
                startActivity(new Intent(this, SelectCategoryActivity.class));
            } else if (AppFunctionConfigs.deviceAdd.isLookingDevicesPage()){
                startActivity(new Intent(this, FindDeviceActivity.class));
            } else { // 设备配网指引页
                startActivity(new Intent(this, AddDeviceGuide1Activity.class));
            }
        }
        // Runs after the target has been started in every branch.
        back();
    }

}
