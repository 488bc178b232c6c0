/*
 * Lists the sub-devices of the gateway whose id comes in the INTENT_ID extra; each row shows the
 * device's name, room and icon, and a tap opens the device page at /device/h5. onCreate wires a
 * recycler adapter to mSubDeviceList once. onResume refills that same list from the presenter on
 * every show, then refreshes the adapter and the empty-state view. Room names are looked up at
 * bind time through the room data manager.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.SubDeviceListPresenter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-devices of the gateway INTENT_ID, each with its room; tapping one opens its page.
 */
public class SubDeviceListActivity extends TitleActivity {

    @BLViewInject(id = R.id.rv_sub_device)
    public RecyclerView mRvSubDevice;

    @BLViewInject(id = R.id.tv_no_sub_device, textKey = R.string.common_device_sub_device_empty)
    public View mTvNoSubDevice;

    /**
     * Queried on every row bind to turn a device's room id into a room name.
     */
    public BLRoomDataManager mRoomDataManger;

    public SubDeviceListPresenter mSubDeviceListPresenter;

    /**
     * The adapter is built over this very list, so it must be cleared and refilled in place, never
     * replaced.
     */
    public List<BLEndpointInfo> mSubDeviceList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_device_list);
        setTitle(R.string.common_device_property_sub_device);
        setBackBlackVisible();
        mRvSubDevice.setLayoutManager(new LinearLayoutManager(this));
        BLBaseRecyclerAdapter<BLEndpointInfo> adapter = new BLBaseRecyclerAdapter<BLEndpointInfo>(mSubDeviceList, R.layout.item_sub_device) {
            @Override
            public void onBindViewHolder(BLBaseViewHolder holder, int position) {
                BLEndpointInfo endpointInfo = getItem(position);
                holder.setText(R.id.tv_sub_device_name, endpointInfo.getFriendlyName());
                // A room id with no matching room gives an empty room label.
                BLRoomInfo roomInfo = mRoomDataManger.roomInfo(endpointInfo.getRoomId());
                holder.setText(R.id.tv_sub_device_room, roomInfo == null ? "" : roomInfo.getName());
                // The placeholder is the generic device icon, shown while the device's own icon
                // loads.
                BLImageLoader.load(SubDeviceListActivity.this, endpointInfo.getIcon()).placeholder(R.mipmap.icon_homepage_equ).into((ImageView) holder.get(R.id.iv_sub_device_icon));
            }
        };
        adapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Both the endpoint id and the whole endpoint record are passed to the device
                // page.
                ARouter.getInstance().build("/device/h5").withString("did", mSubDeviceList.get(position).getEndpointId())
                        .withParcelable("deviceInfo", mSubDeviceList.get(position)).navigation(SubDeviceListActivity.this);
            }
        });
        mRvSubDevice.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        mSubDeviceList.clear();
        // Reloading on every resume, not just once, lets changes made on pages opened from here
        // show when the user comes back.
        mSubDeviceList.addAll(mSubDeviceListPresenter.subDeviceList(getIntent().getStringExtra("INTENT_ID")));
        mRvSubDevice.getAdapter().notifyDataSetChanged();
        // The empty-state text shows only when the reloaded list has no sub-devices.
        mTvNoSubDevice.setVisibility(mSubDeviceList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
