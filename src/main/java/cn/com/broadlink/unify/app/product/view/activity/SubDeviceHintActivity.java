/*
 * Tells the user that a newly added sub-device depends on a master gateway, and shows that
 * gateway's icon, name and room. The endpoint comes from the INTENT_ENDPOINT extra. Its gateway id
 * is looked up through the injected endpoint manager, and if a gateway is found, its room is
 * looked up through the room manager. Back presses are swallowed, so the user leaves through the
 * next button, which passes the same endpoint to AddDeviceFinishActivity, or through the link,
 * which opens a web page through ARouter.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;

import com.alibaba.android.arouter.launcher.ARouter;

import dagger.android.AndroidInjection;

public class SubDeviceHintActivity extends TitleActivity {
    /**
     * Both managers are set by member injection and are read only in initData.
     */
    public BLEndpointDataManager mBLEndpointDataManager;
    public BLRoomDataManager     mRoomDataManager;

    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_device_property_sub_device_use_tips)
    public TextView     mTVTitle;
    @BLViewInject(id = R.id.tv_hint_1, textKey = R.string.common_device_property_sub_device_connect_master_device)
    public TextView     mTVHint1;
    @BLViewInject(id = R.id.tv_hint_2, textKey = R.string.common_device_property_sub_device_depend_on_master_device)
    public TextView     mTVHint2;
    @BLViewInject(id = R.id.tv_hint_3, textKey = R.string.common_device_property_sub_device_tip_about_master_device)
    public TextView     mTVHint3;
    @BLViewInject(id = R.id.tv_link, textKey = R.string.common_device_property_sub_device_explain)
    public TextView     mTVLink;

    @BLViewInject(id = R.id.device_icon)
    public ImageView    mIVIcon;
    @BLViewInject(id = R.id.device_name)
    public TextView     mTVName;
    /**
     * Despite the view id, this shows the gateway's room name.
     */
    @BLViewInject(id = R.id.device_model)
    public TextView     mTVRoom;

    @BLViewInject(id = R.id.tv_next, textKey = R.string.common_general_button_i_know)
    public TextView     mTVNext;

    /**
     * The sub-device being added; the gateway fields below are derived from it.
     */
    public BLEndpointInfo mEndpointInfo;
    public BLEndpointInfo mGatewayEndpointInfo;
    public BLRoomInfo     mGatewayRoomInfo;

    /**
     * Left empty so the system back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_device_hint);
        // Must run before initData, which calls both injected managers.
        AndroidInjection.inject(this);
        initData();
        initView();
        setListener();
    }

    private void initData() {
        mEndpointInfo = getIntent().getParcelableExtra("INTENT_ENDPOINT");
        // Null when no endpoint matches the gateway id. The icon, name and room then keep their
        // layout contents.
        mGatewayEndpointInfo = mBLEndpointDataManager.endpointInfo(mEndpointInfo.getGatewayId());
        if (mGatewayEndpointInfo != null) {
            // Looked up only when a gateway was found, so mGatewayRoomInfo stays null otherwise.
            mGatewayRoomInfo = mRoomDataManager.roomInfo(mGatewayEndpointInfo.getRoomId());
        }
    }

    private void initView() {
        // Sets the same string key again, this time formatted with the sub-device's friendly name.
        mTVHint1.setText(BLMultiResourceFactory.text(R.string.common_device_property_sub_device_connect_master_device,
                mEndpointInfo.getFriendlyName()));

        if (mGatewayEndpointInfo != null) {
            BLImageLoader.load(this, mGatewayEndpointInfo.getIcon()).centerInside().into(mIVIcon);
            mTVName.setText(mGatewayEndpointInfo.getFriendlyName());
        }
        if (mGatewayRoomInfo != null) {
            mTVRoom.setText(mGatewayRoomInfo.getName());
        }
        setTitleBackgroundColor(getResources().getColor(R.color.page_bg_white));
    }

    private void setListener() {
        mTVLink.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Opens the common web route, passing the URL that OnlineH5UrlManager returns for
                // the given id string.
                ARouter.getInstance().build("/common/web").withString("url", OnlineH5UrlManager.getInstance()
                        .url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.DEVICE_TWO_NETWORK_TYPE")).navigation();
            }
        });
        mTVNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(SubDeviceHintActivity.this, AddDeviceFinishActivity.class);
                // Forwards the same endpoint object under the same extra key it arrived with.
                intent.putExtra("INTENT_ENDPOINT", mEndpointInfo);
                startActivity(intent);
            }
        });
    }
}
