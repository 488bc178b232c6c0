/*
 * Hosts a device's Cordova H5 control page and answers the page's bridge calls for that device.
 * onCreate reads the callback URL and the device from intent extras. If a "did" extra resolves in
 * mEndpointDataManager, the stored device replaces the parcelled one. The title, the H5 folder and
 * the endpoint lookups all derive from mBlDeviceInfo. Once registerDevStatusListener is called,
 * status changes arrive in onStatusChange and add or remove a bottom-anchored offline bar in
 * mContentWebLayout. onPause unregisters using the gateway id or the endpoint id.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.web.BaseCordovaActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.IEndpointOnlineStatusModel;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.h5_bridge.IDeviceH5JsBridger;
import cn.com.broadlink.unify.libs.h5_bridge.constants.DeviceModeConfig;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * H5控制界面
 * 兼容不同的设备 方便Cordovo控制 查询数据
 */
public class BaseH5ControlActivity extends BaseCordovaActivity implements IEndpointOnlineStatusModel.IDevOnlineStatusChangerListener, IDeviceH5JsBridger {

    /**
     * Must be non-null after onCreate, because the title, the paths and the listener calls all
     * dereference it.
     */
    public BLEndpointInfo mBlDeviceInfo;

    /**
     * Written by BaseH5ControlActivity_MembersInjector; it must already be set when initDeviceData
     * runs with a did extra.
     */
    public BLEndpointDataManager mEndpointDataManager;
    /**
     * Activity class name to launch with the chosen trigger; when it is null, the result goes back
     * to the caller instead.
     */
    public String mCallBackURL = null;

    /**
     * Created on first use and reused on every later offline report.
     */
    public View mOffLineFloatView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDeviceData();
    }

    /**
     * 初始化设备信息
     */
    private void initDeviceData() {
        mCallBackURL = getIntent().getStringExtra("callBackUrl");
        mBlDeviceInfo = getIntent().getParcelableExtra("deviceInfo");

        String did = getIntent().getStringExtra("did");
        if (!TextUtils.isEmpty(did)) {
            // A non-empty did wins over the parcelled device, but only if the manager knows that
            // id; otherwise the parcelled device stays.
            BLEndpointInfo deviceInfo = mEndpointDataManager.endpointInfo(did);
            if (null != deviceInfo) {
                mBlDeviceInfo = deviceInfo;
            }
        }
    }

    @Override
    public String defaultTitle() {
        return mBlDeviceInfo.getFriendlyName();
    }

    @Override
    public String deviceH5BasePath() {
        return EndpointResPathProvider.uiFolder(mBlDeviceInfo.getProductId());
    }

    @Override
    public BLEndpointInfo endpointInfo() {
        // Virtual devices are answered from the in-memory copy. Any other device is looked up
        // afresh by endpoint id.
        if (DeviceModeConfig.type == DeviceModeConfig.DeviceType.VIRTUAL) {
            return mBlDeviceInfo;
        }
        return mEndpointDataManager.endpointInfo(mBlDeviceInfo.getEndpointId());
    }

    @Override
    public void deviceIftttParamSelected(String triggerParam) {
        // With a callback class, the trigger and the device go to that activity and this one stays
        // open. Without one, the trigger is returned through setResult and this activity finishes.
        if (mCallBackURL != null) {
            Intent intent = new Intent();
            intent.setClassName(this, mCallBackURL);
            intent.putExtra("INTENT_DATA", triggerParam);
            intent.putExtra("INTENT_DEVICE", mBlDeviceInfo);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("INTENT_DATA", triggerParam);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void deviceIftttTriggerSelected(String actionParam) {
        // 暂无触发
    }

    @Override
    public void devicePropertyPage() {
        // The checks run in order: shared mode first, then group devices, then the virtual-or-real
        // split for the attribute page.
        if (DeviceModeConfig.type == DeviceModeConfig.DeviceType.SHARED) {
            ARouter.getInstance().build("/device/shareAttribute")
                    .withString("did", mBlDeviceInfo.getEndpointId())
                    .navigation(this);
            return;
        }

        if (mBlDeviceInfo.getDevicetypeFlag() == 2) {
            // 如果是组合设备进入组合设置界面
            ARouter.getInstance().build("/device/group/groupAttribute")
                    .withString("did", mBlDeviceInfo.getEndpointId())
                    .navigation(this);
            return;
        }

        // Mirrors endpointInfo: a virtual device travels as the parcelled object, and any other
        // device travels by endpoint id.
        if (DeviceModeConfig.type == DeviceModeConfig.DeviceType.VIRTUAL) {
            ARouter.getInstance().build("/device/attribute")
                    .withParcelable("deviceInfo", mBlDeviceInfo)
                    .navigation(this);
        } else {
            ARouter.getInstance().build("/device/attribute")
                    .withString("did", mBlDeviceInfo.getEndpointId())
                    .navigation(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The key is the gateway id when it is non-empty, otherwise the device's own endpoint id.
        BLEndpointOnlineStatusHelper.getInstance().unregisterDevStatusListener(TextUtils.isEmpty(mBlDeviceInfo.getGatewayId()) ? mBlDeviceInfo.getEndpointId() : mBlDeviceInfo.getGatewayId());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Nothing in this class calls this, so onStatusChange only fires after some caller has invoked
     * it.
     */
    public void registerDevStatusListener() {
        BLEndpointOnlineStatusHelper.getInstance().registerDevStatusListener(mBlDeviceInfo, this);
    }

    @Override
    public void onStatusChange(String did, int status) {
        // 状态 3 为离线
        if (status == 3 && showOffLineTipView()) {
            // Any status other than 3, or any status while showOffLineTipView returns false,
            // removes the bar.
            offLine();
        } else {
            onLine();
        }
    }

    /**
     * Subclasses can override this to return false and suppress the offline bar.
     */
    public boolean showOffLineTipView() {
        return true;
    }

    private void createOfflineView() {
        if (mOffLineFloatView == null) {
            mOffLineFloatView = getLayoutInflater().inflate(R.layout.activity_device_offline_bar, null);
            ((Button) mOffLineFloatView.findViewById(R.id.btn_offlince)).setText(BLMultiResourceFactory.text(R.string.common_device_offline_and_check_state));
            mOffLineFloatView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View view) {
                    ARouter.getInstance().build("/common/web")
                            .withString("url", OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.HELP_DEVICE_OFFLINE"))
                            .navigation();
                }
            });
        }
    }

    public void onLine() {
        if (null != mContentWebLayout)
            mContentWebLayout.removeView(mOffLineFloatView);
    }

    public void offLine() {
        createOfflineView();
        // The bar is full width, 45 dp high and pinned to the bottom by the gravity below.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BLConvertUtils.dip2px(this, 45));
        layoutParams.gravity = Gravity.BOTTOM;
        // The bar is removed before being added again, so repeated offline reports do not add a
        // view that already has a parent, which addView rejects with IllegalStateException.
        mContentWebLayout.removeView(mOffLineFloatView);
        mContentWebLayout.addView(mOffLineFloatView, layoutParams);
    }
}
