/*
 * Shows the device privacy notice with two actions. A link opens
 * DeviceAddDataUsageDescriptionActivity on top of this screen. The agree button stores the
 * SHOW_DEVICE_PRIVACY flag, starts AddDeviceLinkActivity and then leaves through back().
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Tells what data adding a device uses, before the first device is added. Agreeing is remembered
 * (SHOW_DEVICE_PRIVACY) and the add-device page opens again.
 */
public class DevicePrivacyPolicyActivity extends TitleActivity {

    /**
     * Key of the boolean preference set to true on agreement. The string doubles as the key's own
     * name, and this class writes the preference but never reads or clears it.
     */
    public static final String SHOW_DEVICE_PRIVACY = "SHOW_DEVICE_PRIVACY";

    @BLViewInject(id = R.id.tv_content, textKey = R.string.common_device_privacy_policy_content)
    public TextView mTVContent;
    @BLViewInject(id = R.id.tv_data_usage, textKey = R.string.common_device_data_usage_description)
    public TextView mTVDataUsage;
    @BLViewInject(id = R.id.btn_agree, textKey = R.string.common_device_privacy_policy_agree)
    public Button mBtnAgree;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_privacy_policy);
        setTitle(BLMultiResourceFactory.text(R.string.common_device_privacy_policy_title));
        setBackBlackVisible();
        // The link starts a new screen without leaving this one, so going back from the
        // description returns to this notice.
        mTVDataUsage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivity(new Intent(DevicePrivacyPolicyActivity.this, DeviceAddDataUsageDescriptionActivity.class));
            }
        });
        mBtnAgree.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The flag is stored before the next screen starts, so the agreement stays
                // recorded even if the add-device flow is dropped later.
                BLPreferencesUtils.putBoolean(DevicePrivacyPolicyActivity.this, SHOW_DEVICE_PRIVACY, true);
                startActivity(new Intent(DevicePrivacyPolicyActivity.this, AddDeviceLinkActivity.class));
                back();
            }
        });
    }
}
