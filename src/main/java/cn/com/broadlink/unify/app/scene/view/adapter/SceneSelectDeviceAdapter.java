/*
 * Binds a flat device list held by BLBaseRecyclerAdapter (mBeans). Each row shows the device's
 * name, its room's name, its icon and a check mark. Checks are kept as endpoint ids. A tap toggles
 * one, redraws the list and passes getSelectedList() to the listener. refreshInitialSelections
 * replaces the checks without redrawing, so the caller must notify afterwards.
 */
package cn.com.broadlink.unify.app.scene.view.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A flat list of devices, each with its room's name, that can be checked.
 */
public class SceneSelectDeviceAdapter extends BLBaseRecyclerAdapter<BLEndpointInfo> {

    public BLRoomDataManager mRoomDataManager;

    public Set<String> mSelectedDids = new LinkedHashSet<>();

    public OnSelectionChangeListener mOnSelectionChangeListener;

    /**
     * roomDataManager may be null; rows then show an empty room name.
     */
    public SceneSelectDeviceAdapter(List<BLEndpointInfo> beans, BLRoomDataManager roomDataManager) {
        super(beans, R.layout.item_scene_room_device);
        mRoomDataManager = roomDataManager;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final BLEndpointInfo endpointInfo = getItem(position);
        holder.setText(R.id.tv_name, endpointInfo.getFriendlyName());
        BLRoomInfo roomInfo = mRoomDataManager == null ? null : mRoomDataManager.roomInfo(endpointInfo.getRoomId());
        // An unknown room id, like a null manager, leaves the room text empty.
        holder.setText(R.id.tv_room, roomInfo == null ? "" : roomInfo.getName());
        BLImageLoader.load(mContext, endpointInfo.getIcon()).into(holder.<ImageView>get(R.id.iv_icon));
        // The checked state is looked up by endpoint id on every bind, so it follows the device,
        // not the position.
        holder.<ImageView>get(R.id.iv_select).setImageResource(mSelectedDids.contains(endpointInfo.getEndpointId())
                ? R.mipmap.icon_select_pre : R.mipmap.icon_select_nor);
        // A new listener per bind captures this row's device, replacing any listener left on a
        // recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the id was unchecked, so one call tests and unchecks,
                // and add runs only for an unchecked device.
                if (!mSelectedDids.remove(endpointInfo.getEndpointId())) {
                    mSelectedDids.add(endpointInfo.getEndpointId());
                }
                notifyDataSetChanged();
                if (mOnSelectionChangeListener != null) {
                    mOnSelectionChangeListener.onSelectionChange(getSelectedList());
                }
            }
        });
    }

    public void refreshInitialSelections(ArrayList<String> initialDevList) {
        mSelectedDids.clear();
        if (initialDevList != null) {
            for (BLEndpointInfo endpointInfo : mBeans) {
                // Only ids of devices in mBeans are kept; contains on the ArrayList scans it once
                // per device.
                if (initialDevList.contains(endpointInfo.getEndpointId())) {
                    mSelectedDids.add(endpointInfo.getEndpointId());
                }
            }
        }
    }

    public ArrayList<BLEndpointInfo> getSelectedList() {
        ArrayList<BLEndpointInfo> list = new ArrayList<>();
        // The result follows mBeans order, not the order of tapping.
        for (BLEndpointInfo endpointInfo : mBeans) {
            if (mSelectedDids.contains(endpointInfo.getEndpointId())) {
                list.add(endpointInfo);
            }
        }
        return list;
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener onSelectionChangeListener) {
        mOnSelectionChangeListener = onSelectionChangeListener;
    }

    public interface OnSelectionChangeListener {
        void onSelectionChange(ArrayList<BLEndpointInfo> selectedList);
    }
}
