/*
 * Shows rooms and their devices in one list by flattening the groups. Each group takes one title
 * row followed by one row per device. row() maps a position back to a group name or a device, and
 * getItemCount sums the same sizes. Checks are kept as endpoint ids in mSelectedDids. A tap
 * toggles one, redraws the list and hands the listener getSelectedList(). refreshInitialSelections
 * sets checks without redrawing, so the caller must notify afterwards.
 */
package cn.com.broadlink.unify.app.scene.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.model.data.BLGroupList;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Devices grouped by room: a room title row, then the room's devices, each of which can be
 * checked. The groups list is read at bind time, so refilling it and notifying is enough.
 */
public class SceneRoomDevAdapter extends RecyclerView.Adapter<SceneRoomDevAdapter.ViewHolder> {

    private static final int TYPE_GROUP = 0;

    private static final int TYPE_DEVICE = 1;

    public Context mContext;

    public List<BLGroupList<BLEndpointInfo>> mGroupList;

    /**
     * Ids, not device objects, so checks survive a refill with new objects of the same ids;
     * insertion order is kept, but getSelectedList uses display order instead.
     */
    public Set<String> mSelectedDids = new LinkedHashSet<>();

    public OnSelectionChangeListener mOnSelectionChangeListener;

    public SceneRoomDevAdapter(Context context, List<BLGroupList<BLEndpointInfo>> groupList) {
        mContext = context;
        mGroupList = groupList;
    }

    /**
     * The row at position: a group (String name) or a device (BLEndpointInfo).
     */
    private Object row(int position) {
        // Walks the groups with index on each group's title row. For group A with 2 devices and
        // group B with 1, take position 4: A's title is 0 and its devices are 1 and 2. B's title
        // at 3 is passed, and 4 < 4 + 1 gives B's device 0.
        int index = 0;
        for (BLGroupList<BLEndpointInfo> group : mGroupList) {
            if (index == position) {
                return group.getName();
            }
            index++;
            if (position < index + group.getList().size()) {
                return group.getList().get(position - index);
            }
            index += group.getList().size();
        }
        // Reached only past the last row; getItemViewType then reports a group row.
        return null;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (BLGroupList<BLEndpointInfo> group : mGroupList) {
            // The 1 counts the group's title row, matching row(); a group with no devices still
            // shows its title.
            count += 1 + group.getList().size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return row(position) instanceof BLEndpointInfo ? TYPE_DEVICE : TYPE_GROUP;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_DEVICE ? R.layout.item_scene_room_device : R.layout.item_scene_room_dev_group;
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object row = row(position);
        if (!(row instanceof BLEndpointInfo)) {
            // Group rows use only tvName; ivIcon and ivSelect are not touched for them.
            holder.tvName.setText((String) row);
            return;
        }
        final BLEndpointInfo endpointInfo = (BLEndpointInfo) row;
        holder.tvName.setText(endpointInfo.getFriendlyName());
        BLImageLoader.load(mContext, endpointInfo.getIcon()).into(holder.ivIcon);
        holder.ivSelect.setImageResource(mSelectedDids.contains(endpointInfo.getEndpointId())
                ? R.mipmap.icon_select_pre : R.mipmap.icon_select_nor);
        // Set on every bind, replacing the listener left on a recycled view, and captures this
        // row's device.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove both tests and unchecks; only an id that was not checked gets added.
                if (!mSelectedDids.remove(endpointInfo.getEndpointId())) {
                    mSelectedDids.add(endpointInfo.getEndpointId());
                }
                // Redraws all rows; the listener then gets the checked devices in display order.
                notifyDataSetChanged();
                if (mOnSelectionChangeListener != null) {
                    mOnSelectionChangeListener.onSelectionChange(getSelectedList());
                }
            }
        });
    }

    /**
     * Checks the devices of the given ids that are in the list; null checks none.
     */
    public void refreshInitialSelections(ArrayList<String> initialDevList) {
        mSelectedDids.clear();
        if (initialDevList != null) {
            for (BLGroupList<BLEndpointInfo> group : mGroupList) {
                for (BLEndpointInfo endpointInfo : group.getList()) {
                    // Ids that match no shown device are dropped, so only listed devices can end
                    // up checked.
                    if (initialDevList.contains(endpointInfo.getEndpointId())) {
                        mSelectedDids.add(endpointInfo.getEndpointId());
                    }
                }
            }
        }
    }

    /**
     * The checked devices in the order shown.
     */
    public ArrayList<BLEndpointInfo> getSelectedList() {
        ArrayList<BLEndpointInfo> list = new ArrayList<>();
        for (BLGroupList<BLEndpointInfo> group : mGroupList) {
            for (BLEndpointInfo endpointInfo : group.getList()) {
                // Devices come out in group and display order; one listed under two groups is
                // added twice.
                if (mSelectedDids.contains(endpointInfo.getEndpointId())) {
                    list.add(endpointInfo);
                }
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;

        public ImageView ivIcon;

        public ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            ivSelect = itemView.findViewById(R.id.iv_select);
        }
    }
}
