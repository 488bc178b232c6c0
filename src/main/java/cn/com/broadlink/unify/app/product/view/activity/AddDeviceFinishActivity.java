/*
 * Final screen after a device or group is added. It reads the endpoint from the intent and
 * collects the devices still held in ProbeDeviceContainer, in the order Wi-Fi, sub-device,
 * Fastcon, then APs seen in the last ten minutes. Three buttons open the new endpoint's page, go
 * home, or return to the found-device list with the collected devices. Back and swipe-back are
 * disabled, so leaving requires a button.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
import cn.com.broadlink.unify.app.product.utils.ProbeDeviceContainer;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;

public class AddDeviceFinishActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_no_voice_title, textKey = R.string.common_device_discover_all_done)
    public TextView mTVNoVoiceTitle;

    @BLViewInject(id = R.id.btn_device_page, textKey = R.string.common_device_discover_button_use_device_now)
    public TextView mBtnDevicePage;

    @BLViewInject(id = R.id.btn_continue_add, textKey = R.string.common_device_discover_button_add_another_device)
    public TextView mBtnContinueAdd;

    @BLViewInject(id = R.id.btn_home_page, textKey = R.string.common_device_discover_button_back_home_page)
    public TextView mBtnHomePage;

    @BLViewInject(id = R.id.all_done_layout)
    public LinearLayout mAllDoneLayout;

    @BLViewInject(id = R.id.voice_tip_layout)
    public LinearLayout mVocieControlLayout;

    /**
     * Nothing in this class sets it to true, so initView shows the done layout and hides the voice
     * tip.
     */
    public boolean                     mIsHasVoiceControl = false;//是否显示语音控制提示
    /**
     * Mixes BLDNADevice, FastconEndpointInfo and ScanResult items; all are Parcelable, so the list
     * can be passed as one intent extra.
     */
    public ArrayList<Parcelable>       mDeviceList        = new ArrayList<>();//设备数据源
    public BLEndpointInfo              mEndpointInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_device_finish);
        // Must be present: initView reads its type flag right away.
        mEndpointInfo = getIntent().getParcelableExtra("INTENT_ENDPOINT");

        initView();
        setListener();
    }

    private void initView() {
        this.setSwipeBackEnable(false); //禁止滑动返回
        this.setTitleBackgroundColor(getResources().getColor(R.color.page_bg_white));
        if (!mIsHasVoiceControl) {
            mAllDoneLayout.setVisibility(View.VISIBLE);
            mVocieControlLayout.setVisibility(View.GONE);
        } else {
            mAllDoneLayout.setVisibility(View.GONE);
            mVocieControlLayout.setVisibility(View.VISIBLE);
        }

        //获取扫描到的设备  wifi>子设备>fastcon设备>AP设备
        ProbeDeviceContainer probeDeviceContainer = ProbeDeviceContainer.instance();
        mDeviceList.addAll(probeDeviceContainer.getWifiDeviceList());
        mDeviceList.addAll(probeDeviceContainer.getSubDeviceList());
        mDeviceList.addAll(probeDeviceContainer.getFastconDeviceList());
        // getApList returns only APs probed within the last ten minutes, so older scan results are
        // not offered.
        mDeviceList.addAll(probeDeviceContainer.getApList());

        //如果没有扫描到其他设备，则“继续添加设备”按钮消失
        if (mDeviceList.isEmpty()) {
            mBtnContinueAdd.setVisibility(View.GONE);
        }
        //判断设备的标记是设备还是群组,特殊处理群组定制化
        if (mEndpointInfo.getDevicetypeFlag() == 2){
            mBtnContinueAdd.setVisibility(View.GONE);
            mBtnDevicePage.setText(BLMultiResourceFactory.text(R.string.common_main_group_use_now));
            mBtnHomePage.setText(BLMultiResourceFactory.text(R.string.common_main_group_back_homepage));
        }
    }

    private void setListener() {
        mBtnDevicePage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                new IntoDeviceMainPageHelper(AddDeviceFinishActivity.this).navigation(mEndpointInfo);
            }
        });

        //返回首页
        mBtnHomePage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Navigates by route only; this activity is not finished here.
                ARouter.getInstance().build("/common/home").navigation();
            }
        });

        //继续添加设备事件
        mBtnContinueAdd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                // The whole collected list goes to FindDeviceListActivity under INTENT_ARRAY.
                intent.putExtra("INTENT_ARRAY", mDeviceList);
                intent.setClass(AddDeviceFinishActivity.this, FindDeviceListActivity.class);
                startActivity(intent);
                // After the list screen starts, closes other activities, this one included, but
                // not HomepageActivity instances.
                finishActivity();
            }
        });
    }

    private void finishActivity() {
        //关闭除首页外的所有Activity
        Activity activity;
        // Activities are matched by type; any HomepageActivity instance survives, and all others
        // get finish().
        for (int i = 0; i < BLAppUtils.getActivityList().size(); i++) {
            activity = BLAppUtils.getActivityList().get(i);
            if (!(activity instanceof HomepageActivity)) {
                activity.finish();
            }
        }

    }

    /**
     * Swallowing back, together with the swipe-back disable in initView, leaves the three buttons
     * as the only exits.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }
}
