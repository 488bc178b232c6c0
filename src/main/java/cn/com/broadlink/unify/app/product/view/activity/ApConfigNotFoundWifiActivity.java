/*
 * A hint screen with one button that opens the system Wi-Fi settings. The texts come from the
 * BLViewInject keys and the title from BLMultiResourceFactory.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/** The phone cannot find the device hotspot in its Wi-Fi list: tells what to check. */
public class ApConfigNotFoundWifiActivity extends TitleActivity {

    /**
     * Bound by id with its text key; no code here changes the hint afterwards.
     */
    @BLViewInject(id = R.id.tv_hint, textKey = R.string.common_device_config_not_found_hotspot_note)
    public TextView mTVHint;
    @BLViewInject(id = R.id.btn_wifi_setting, textKey = R.string.common_device_congfig_open_wifi_settings)
    public Button mBtnWifiSetting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_config_not_found_wifi);
        setTitle(BLMultiResourceFactory.text(R.string.common_device_config_not_found_hotspot));
        setBackBlackVisible();
        mBtnWifiSetting.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Settings.ACTION_WIFI_SETTINGS opens the platform's Wi-Fi list. back() is not
                // called, so this screen is still there when the user returns.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
    }
}
