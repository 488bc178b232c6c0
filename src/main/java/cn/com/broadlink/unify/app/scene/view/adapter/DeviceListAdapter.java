/*
 * Shows the endpoints available for a scene as rows: supported devices come first, then a title
 * row, then unsupported devices on a grey background. The second constructor and the two-list
 * notifyDataSetChanged both build one combined mBeans list in the same shape: valid items, then an
 * empty placeholder BLEndpointInfo for the title, then invalid items. They also record the valid
 * count in mDivideIndex. getItemViewType compares each position with mDivideIndex to pick the row
 * type, and layoutId maps that type to a layout. onBindViewHolder then fills in the icon, name and
 * online state, and adds the room name for the all-devices room id.
 */
package cn.com.broadlink.unify.app.scene.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BLBaseRecyclerAdapter<BLEndpointInfo> {
    public static final int TYPE_VALID   = 1;
    public static final int TYPE_TITLE   = 2;
    public static final int TYPE_INVALID = 3;

    public  Context                 mContext;
    /**
     * The value -1 means there is no split, so every position is a valid row; the two-argument
     * constructor leaves it at -1.
     */
    public  int                     mDivideIndex = -1;
    public  String                  mRoomId;
    public  BLRoomDataManager mRoomDataManger;

    public DeviceListAdapter(Context activity, List<BLEndpointInfo> data) {
        super(data);
        mContext = activity;
    }

    /**
     * This constructor is the only one that sets mRoomId and mRoomDataManger, and onBindViewHolder
     * dereferences mRoomDataManger only when mRoomId is ID_ALL_DEVICE.
     */
    public DeviceListAdapter(Context activity, List<BLEndpointInfo> data, List<BLEndpointInfo> invalidList, String roomId, BLRoomDataManager roomDataManger) {
        super(data);
        mContext = activity;
        // The split index equals the valid count. With 3 valid and 2 invalid items, positions 0 to
        // 2 are valid, 3 is the title and 4 to 5 are invalid. If there are no invalid items, no
        // position equals this index, so no title row appears.
        mDivideIndex = data.size();
        mRoomId = roomId;
        mRoomDataManger = roomDataManger;
        if (invalidList != null && !invalidList.isEmpty()) {
            // This empty entry only fills the title slot; the title branch of onBindViewHolder
            // sets a fixed string and never reads the entry's fields.
            mBeans.add(new BLEndpointInfo());
            mBeans.addAll(invalidList);
        }
    }

    @Override
    public int layoutId(int viewType) {
        // Any view type other than the three constants gets layout id 0.
        int layoutId = 0;
        switch (viewType) {
            case TYPE_VALID:
            case TYPE_INVALID:
                layoutId = R.layout.item_scene_room_device;
                break;
            case TYPE_TITLE:
                layoutId = R.layout.item_scene_room_dev_group;
                break;
            default:
                break;
        }
        return layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // The -1 test is needed because no position is below -1; without it, a list with no split
        // would report every row as an invalid row.
        if (position < mDivideIndex || mDivideIndex == -1) {
            return TYPE_VALID;
        } else if (position == mDivideIndex) {
            return TYPE_TITLE;
        } else {
            return TYPE_INVALID;
        }
    }

    public void notifyDataSetChanged(List<BLEndpointInfo> validData, List<BLEndpointInfo> invalidList) {
        // Copying into a new ArrayList means the title and invalid items are never appended to the
        // caller's validData list.
        mBeans = new ArrayList<>(validData);
        mDivideIndex = validData.size();
        if (invalidList != null && !invalidList.isEmpty()) {
            mBeans.add(new BLEndpointInfo());
            mBeans.addAll(invalidList);
        }
        notifyDataSetChanged();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (holder == null) return;
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_TITLE:
                holder.setText(R.id.tv_name, BLMultiResourceFactory.text(R.string.common_scene_not_support_scene_function));
                break;
            default:
                ImageView imageView = holder.itemView.findViewById(R.id.iv_icon);
                BLImageLoader.load(mContext, getItem(position).getIcon()).into(imageView);
                holder.setText(R.id.tv_name, getItem(position).getFriendlyName());
                // The online state is looked up by endpoint id each time a row is bound, so a
                // rebind picks up status changes.
                boolean offline = BLEndpointOnlineStatusHelper.getInstance().isOffline(getItem(position).getEndpointId());

                // In the all-devices room the room name is shown and the status gets a " | "
                // prefix to separate it from that name. Other rooms hide the room name and show
                // the bare status.
                if ("ID_ALL_DEVICE".equals(mRoomId)) {
                    holder.setVisible(R.id.tv_room, true);
                    holder.setText(R.id.tv_room, mRoomDataManger.roomInfo((getItem(position).getRoomId())).getName());
                    if (offline) {
                        holder.setText(R.id.tv_status, " | " + BLMultiResourceFactory.text(R.string.common_main_offline));
                    } else {
                        holder.setText(R.id.tv_status, " | " + BLMultiResourceFactory.text(R.string.common_main_online));
                    }
                } else {
                    holder.setVisible(R.id.tv_room, false);
                    if (offline) {
                        holder.setText(R.id.tv_status, BLMultiResourceFactory.text(R.string.common_main_offline));
                    } else {
                        holder.setText(R.id.tv_status, BLMultiResourceFactory.text(R.string.common_main_online));
                    }
                }
                // TYPE_TITLE rows never reach this branch, so this inner switch only chooses
                // between the white background for valid rows and the grey one for invalid rows.
                RelativeLayout rlContent = (RelativeLayout) holder.get(R.id.rl_content);
                switch (itemViewType) {
                    case TYPE_VALID:
                        rlContent.setBackgroundResource(R.drawable.shape_white_round);
                        break;
                    case TYPE_INVALID:
                        rlContent.setBackgroundResource(R.drawable.shape_white_round_gray);
                        break;
                }
                break;
        }
    }
}
