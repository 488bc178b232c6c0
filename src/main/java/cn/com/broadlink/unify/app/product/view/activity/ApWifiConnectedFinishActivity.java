/*
 * A one-step screen. Next starts ApConfigInputConnectSSIDActivity and passes the INTENT_WIFI_SSID
 * extra on unchanged. Then it calls back() on this screen. No other state is read or kept.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * The phone has joined the device hotspot. Next the user gives the home Wi-Fi (the SSID the phone
 * was on before, INTENT_WIFI_SSID) for the device.
 */
public class ApWifiConnectedFinishActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_hint, textKey = R.string.common_device_config_connected_device_hotspot)
    public TextView mTVHint;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_general_button_next)
    public Button mBtnNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_wifi_connected_finish);
        setTitle(BLMultiResourceFactory.text(R.string.common_device_hot_spot));
        setBackBlackVisible();
        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(ApWifiConnectedFinishActivity.this, ApConfigInputConnectSSIDActivity.class);
                // Only forwards the value: a missing extra is forwarded as null, and the next
                // screen reads null for it too.
                intent.putExtra("INTENT_WIFI_SSID", getIntent().getStringExtra("INTENT_WIFI_SSID"));
                startActivity(intent);
                // Called after startActivity, so the next screen is started before this one goes.
                back();
            }
        });
    }
}
