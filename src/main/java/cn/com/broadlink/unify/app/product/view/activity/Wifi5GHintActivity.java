/*
 * Warns that the phone is on a 5 GHz Wi-Fi network, names its SSID, and offers either to pick
 * another network or to go on to AP setup. The BLWifiInfo arrives as a serializable INTENT_WIFI
 * extra. The back button calls back(), and next opens AddDeviceGuide2Activity and finishes this
 * screen.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

public class Wifi5GHintActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_device_congfig_wifi_connect_5g_phone)
    public TextView mTVTitle;
    @BLViewInject(id = R.id.tv_hint_1, textKey = R.string.common_device_congfig_wifi_connect_5g_phone_connect_info)
    public TextView mTVHint1;
    @BLViewInject(id = R.id.btn_back, textKey = R.string.common_device_congfig_wifi_connect_5g_phone_reselect)
    public TextView mTVBack;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_device_congfig_ap_setup)
    public TextView mTVNext;

    public BLWifiInfo mWifiInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_5g_hint);
        // Read before initView, which formats the hint with this object's SSID.
        mWifiInfo = (BLWifiInfo) getIntent().getSerializableExtra("INTENT_WIFI");
        initView();
        setListener();
    }

    private void initView() {
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        setBackBlackVisible();
        // The SSID is passed twice, filling both format arguments of the hint string.
        mTVHint1.setText(BLMultiResourceFactory.text(R.string.common_device_congfig_wifi_connect_5g_phone_connect_info,
                mWifiInfo.getSsid(), mWifiInfo.getSsid()));
    }

    private void setListener() {
        mTVBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                back();
            }
        });

        mTVNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(Wifi5GHintActivity.this, AddDeviceGuide2Activity.class);
                startActivity(intent);
                // Finishing after the start removes this hint from the back stack, so backing out
                // of the guide returns to the screen before this one.
                finish();
            }
        });
    }

    private void toConfigDeviceActivity(BLWifiInfo wifiInfo) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_WIFI", wifiInfo);
        intent.putExtra("INTENT_CONFIG_TYPE", 0);
        intent.setClass(this, FindDeviceAddActivity.class);
        startActivity(intent);
        back();
    }
}
