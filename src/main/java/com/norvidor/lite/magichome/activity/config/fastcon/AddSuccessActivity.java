/*
 * Shows the confirmation screen after a sub-device has been added, reading the room, the added
 * device and its module from the launching intent. It offers three ways on: open the device's
 * control page, go back to the home page, or keep adding devices. The continue button is shown
 * only when the probe service, started in onCreate if AppState.fastconProbeEnabled is set, posts a
 * list that still has other devices. That list arrives through the default EventBus while the
 * screen is between onResume and onPause. The device-page and home-page paths both set
 * AppState.deviceListChanged and finish the other stacked activities.
 */
package com.norvidor.lite.magichome.activity.config.fastcon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.DeviceH5Activity;
import com.norvidor.lite.magichome.activity.HomePageActivity;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.app.AppState;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.http.data.FastConQueryResult;
import com.norvidor.lite.magichome.server.FastconDeviceProbeService;
import com.norvidor.lite.magichome.view.SafeClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddSuccessActivity extends TitleActivity {

    private TextView      btnDevicePage;
    private TextView      btnContinueAdd;
    private TextView      btnHomePage;
    private BLRoomInfo    room;
    private BLDNADevice   device;
    private BLModuleInfo  module;
    /**
     * Latest probed devices minus the one just added. It is handed to FastConDevListActivity by
     * the continue button and stays empty until a probe result arrives.
     */
    private ArrayList<FastConQueryResult.DataBean.DevlistBean> devList
                          = new ArrayList<FastConQueryResult.DataBean.DevlistBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_success_layout);
        // The module is read under "INTENT_MODEL" and passed on under the same key to
        // DeviceH5Activity.
        room = (BLRoomInfo) getIntent().getSerializableExtra("INTENT_ROOM");
        device = getIntent().getParcelableExtra("INTENT_DEVICE");
        module = (BLModuleInfo) getIntent().getSerializableExtra("INTENT_MODEL");
        findView();
        initView();
        setListener();
        if(AppState.fastconProbeEnabled){
            startProbeService();
        }
    }

    private void findView() {
        btnDevicePage = (TextView) findViewById(R.id.btn_device_page);
        btnContinueAdd = (TextView) findViewById(R.id.btn_continue_add);
        btnHomePage = (TextView) findViewById(R.id.btn_home_page);
    }

    private void initView() {

        setTitle(R.string.str_setupnew_confirm);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration lasts only from onResume to onPause, so probe lists posted while this
        // screen is paused are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void setListener() {
        btnDevicePage.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Looks up the stored BLDeviceInfo for the module, so the device page gets the
                // app's record rather than the SDK device from the intent.
                BLDeviceInfo deviceInfo = DeviceManager.getInstance(getApplicationContext()).getDeviceInfo(module);
                AppState.deviceListChanged = true;
                Intent intent = new Intent();
                intent.setClass(AddSuccessActivity.this, DeviceH5Activity.class);
                intent.putExtra("INTENT_MODEL", module);
                intent.putExtra("INTENT_DEVICE", deviceInfo);
                startActivity(intent);
                // Runs after startActivity, so the new device page is already started and is kept
                // by the DeviceH5Activity exemption.
                finishOtherActivities();
            }
        });

        btnContinueAdd.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AddSuccessActivity.this, FastConDevListActivity.class);
                intent.putParcelableArrayListExtra("INTENT_ARRAY", devList);
                startActivity(intent);
            }
        });

        btnHomePage.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                finishOtherActivities();
                Intent mIntent = new Intent();
                AppState.deviceListChanged = true;
                mIntent.putExtra("INTENT_ROOM", room);
                mIntent.setClass(AddSuccessActivity.this, HomePageActivity.class);
                startActivity(mIntent);
                finish();
                overridePendingTransition(0, R.anim.act_fade_out_anim);
            }
        });
        // The Cancel title button repeats the home-page path step for step, so cancelling here
        // still marks the device list as changed.
        setLeftButton(R.string.str_common_cancel, getResources().getColor(R.color.lv_title_color), 0, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                finishOtherActivities();
                Intent mIntent = new Intent();
                AppState.deviceListChanged = true;
                mIntent.putExtra("INTENT_ROOM", room);
                mIntent.setClass(AddSuccessActivity.this, HomePageActivity.class);
                startActivity(mIntent);
                finish();
                overridePendingTransition(0, R.anim.act_fade_out_anim);
            }
        });
    }

    /**
     * Finishes every activity in ActivityStack.activities except HomePageActivity and
     * DeviceH5Activity instances.
     */
    private void finishOtherActivities(){
        for (Activity activity : ActivityStack.activities) {
            if(activity instanceof HomePageActivity || activity instanceof DeviceH5Activity){
                continue;
            }
            activity.finish();
        }

    }


    /**
     * The parameter shadows the field, so the field is reached through this.devList. Example: the
     * probe reports [A, B] and B's did matches the added device, leaving [A]; the button becomes
     * visible and the field becomes [A]. A null or emptied list hides the button.
     */
    @Subscribe
    public void onClientDeviceProbed(ArrayList<FastConQueryResult.DataBean.DevlistBean> devList) {
        // Exclude the device that was just added
       if(devList != null){
            for (int i = 0; i < devList.size(); i++) {
                FastConQueryResult.DataBean.DevlistBean item = devList.get(i);
                if(item.getDid().equals(device.getDid())){
                    // Only the first matching entry is removed, and the break stops the loop right
                    // after the removal shifts the later indexes.
                    devList.remove(i);
                    break;
                }
            }
        }


        if(devList != null && devList.size() > 0){
            btnContinueAdd.setVisibility(View.VISIBLE);
            this.devList.clear();
            this.devList.addAll(devList);
        }else{
            btnContinueAdd.setVisibility(View.GONE);
        }

    }

    private void startProbeService() {
        final Intent intent = new Intent();
        // Needs MainApplication.currentFamilyInfo to be set, because the service is given the
        // current family id.
        intent.putExtra("INTENT_FAMILY_ID", MainApplication.currentFamilyInfo.getFamilyId());
        intent.setClass(AddSuccessActivity.this, FastconDeviceProbeService.class);
        startService(intent);

    }

}
