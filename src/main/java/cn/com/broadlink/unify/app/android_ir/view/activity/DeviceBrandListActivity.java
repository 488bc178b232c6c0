/*
 * Hosts the brand list fragment for one appliance type, taken from the INTENT_DEVICE_TYPE extra
 * and returned by getType.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.os.Bundle;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.android_ir.view.fragment.DeviceOfficialBrandFragment;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/** The brands of the appliance type given as INTENT_DEVICE_TYPE (DeviceOfficialBrandFragment). */
public class DeviceBrandListActivity extends TitleActivity {

    public int mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 when the extra is missing.
        mType = getIntent().getIntExtra("INTENT_DEVICE_TYPE", -1);
        setContentView(R.layout.activity_device_brand_list);
        setTitle(BLMultiResourceFactory.text(R.string.common_ir_add_device_title));
        setBackBlackVisible();
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, new DeviceOfficialBrandFragment()).commit();
        }
    }

    public int getType() {
        return mType;
    }
}
