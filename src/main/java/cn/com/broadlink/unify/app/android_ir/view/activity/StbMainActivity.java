package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/** The set-top box remote's panel; its TV provider and region are set from here (ProviderInfoActivity). */
public class StbMainActivity extends BaseIrDeviceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addRightBtn(BLMultiResourceFactory.text(R.string.common_ir_provider), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The remote as stored now: its region and provider may have been chosen since the panel opened.
                for (IRDeviceInfo stored : new DBIRCodeHelper().getAllIrDeviceInfo()) {
                    if (stored.getId().equals(mDeviceInfo.getId())) {
                        mDeviceInfo = stored;
                    }
                }
                Intent intent = new Intent(StbMainActivity.this, ProviderInfoActivity.class);
                intent.putExtra("INTENT_DEVICE_INFO", mDeviceInfo);
                startActivity(intent);
            }
        });
    }

    @Override
    public String[] keyFunctions() {
        return new String[]{"power", "mute", "vol+", "vol-", "ch+", "ch-", "up", "down", "left", "right", "ok", "menu", "back", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    }
}
