/*
 * Final screen of the IR device add flow, reached from the naming step with the saved device under
 * the "INTENT_DEVICE_INFO" extra. On creation it posts a MessageRoomListInfo event and locks back
 * and swipe-back, so the screen can only be left through its three buttons. The first button opens
 * the control panel that matches the device type code and then finishes every tracked activity
 * except the home page. The other buttons route home or restart the flow at type selection.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.EventBus;

public class AddDeviceFinishActivity extends TitleActivity {

    @BLViewInject(id = R.id.btn_device_page, textKey = R.string.common_device_discover_button_use_device_now)
    public TextView mBtnDevicePage;

    @BLViewInject(id = R.id.btn_home_page, textKey = R.string.common_device_discover_button_back_home_page)
    public TextView mBtnHomePage;

    @BLViewInject(id = R.id.tv_no_voice_title, textKey = R.string.common_device_discover_all_done)
    public TextView mTVNoVoiceTitle;

    @BLViewInject(id = R.id.btn_continue_add, textKey = R.string.common_ir_add_other_ir_device)
    public TextView mBtnContinueAdd;

    public IRDeviceInfo mDeviceInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ir_add_device_finish);
        initData();
        setListener();
        // Together with the empty onBackPressed below, this leaves the three buttons as the only
        // ways off this screen.
        setSwipeBackEnable(false);
        setTitleBackgroundColor(getResources().getColor(R.color.page_bg_white));
        // The event carries null and is posted once the device is already saved, so any
        // MessageRoomListInfo subscriber is told the list changed without being handed data.
        EventBus.getDefault().post(new MessageRoomListInfo(null));
    }


    private void initData() {
        // Set by AddDeviceSetNameActivity.toAddFinishActivity; toIrDeviceMainPage dereferences it,
        // so this extra must be present.
        mDeviceInfo = (IRDeviceInfo) getIntent().getSerializableExtra("INTENT_DEVICE_INFO");
    }

    private void setListener() {
        mBtnDevicePage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                toIrDeviceMainPage(mDeviceInfo);
                // Runs after the panel is started, so the new panel is launched from a context
                // that is then torn down along with the rest of the add flow.
                finishActivity();
            }
        });
        mBtnHomePage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                ARouter.getInstance().build("/common/home").navigation();
            }
        });

        mBtnContinueAdd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent(AddDeviceFinishActivity.this, IrDeviceTypeSelectActivity.class);
                startActivity(intent);
            }
        });
    }

    private void toIrDeviceMainPage(IRDeviceInfo deviceInfo) {
        Intent intent = new Intent();
        // Several type codes share a panel: 15 and 14 both open DvDOrAmplifierActivity, and 6 and
        // 9 both open IrCommonPanelActivity. Codes not listed here leave the intent without a
        // target class.
        switch (deviceInfo.getType()) {
            case 1: // TV
                intent.setClass(this, TvMainActivity.class);
                break;
            case 2: // set-top box
                intent.setClass(this, StbMainActivity.class);
                break;
            case 3: // air conditioner
                intent.setClass(this, AirConditionMainActivity.class);
                break;

            case 12: // audio
                intent.setClass(this, SpeakerMainActivity.class);
                break;

            case 11: // projector
                intent.setClass(this, ProjectorMainActivity.class);
                break;
            case 15: // DVD
            case 14: // amplifier

                intent.setClass(this, DvDOrAmplifierActivity.class);

                break;
            case 10: // TV box
                intent.setClass(this, TvBoxMainActivity.class);
                break;

            case 6: // lamp
            case 9: // fan
                intent.setClass(this, IrCommonPanelActivity.class);

                break;

            default:
                break;
        }
        // Reads the field rather than the parameter; the only caller passes the field, so both are
        // the same object.
        intent.putExtra("INTENT_DEVICE_INFO", mDeviceInfo);
        // The panel also receives the type code as a separate int extra, alongside the full device
        // object.
        intent.putExtra("INTENT_DEVICE_TYPE", deviceInfo.getType());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

    }

    private void finishActivity() {
        // Closes every activity BLAppUtils tracks except HomepageActivity instances, which leaves
        // the home page as the screen under whatever was just started.
        List<Activity> activityList = BLAppUtils.getActivityList();
        for (Activity activity : activityList) {
            if (!(activity instanceof HomepageActivity)) {
                activity.finish();
            }
        }
    }
}
