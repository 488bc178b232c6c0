/*
 * Shows a screen telling the user that this IR device has no current carrier, with one button that
 * leads to channel management. The device arrives in the intent under "INTENT_DEVICE_INFO" and is
 * passed on to ManageChannelActivity under the same key. After that screen starts, the open
 * activities are trimmed so that only the home page and the IR device and channel screens remain.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.List;

public class NoProviderActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_hint_title, textKey = R.string.common_general_carrier_no_current_todo)
    public TextView mTVHintTitle;

    @BLViewInject(id = R.id.tv_hint_content, textKey = R.string.common_general_carrier_no_current_detail)
    public TextView mTVHintContent;

    @BLViewInject(id = R.id.btn_add_channel, textKey = R.string.common_ir_add_channel)
    public TextView mBtnAddChannel;

    /**
     * Read once in initData and handed on unchanged. It is not copied or checked here.
     */
    public IRDeviceInfo mDeviceInfo;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_provider);
        setBackVisible(getResources().getDrawable(R.mipmap.icon_nav_blackclose));
        // Loads the device before the listener is set, so the button forwards whatever the intent
        // carried.
        initData();
        setListener();
    }

    private void setListener() {
        mBtnAddChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toManageChannelActivity();
            }
        });
    }

    private void toManageChannelActivity() {
        Intent intent = new Intent(this, ManageChannelActivity.class);
        intent.putExtra("INTENT_DEVICE_INFO", mDeviceInfo);
        startActivity(intent);
        // Runs after startActivity. NoProviderActivity is not one of the kept types, so this
        // screen closes itself along with the others, and the user lands on the new channel
        // screen.
        finishActivity();
    }

    // Closes every open activity except the home page and the IR device/channel screens
    private void finishActivity() {
        List<Activity> activityList = BLAppUtils.getActivityList();
        for (Activity activity : activityList) {
            if (!(activity instanceof HomepageActivity) && !(activity instanceof ManageChannelActivity)
                    && !(activity instanceof BaseIrDeviceActivity)) {
                activity.finish();
            }
        }
    }

    private void initData() {
        mDeviceInfo = (IRDeviceInfo) getIntent().getSerializableExtra("INTENT_DEVICE_INFO");
    }
}
