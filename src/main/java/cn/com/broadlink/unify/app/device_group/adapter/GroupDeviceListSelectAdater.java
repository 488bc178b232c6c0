/*
 * Renders one flat list that mixes room header rows and device rows for choosing devices, and an
 * entry's row kind depends only on whether it carries a device id. Header rows get the room name
 * from the room manager, and device rows get the icon, name and online state from the endpoint
 * manager and the online status helper. Each entry's check status string picks the check icon, and
 * for device rows it also picks the background. Clicks go to the listener with the entry, its
 * status and its position. The select-group product list only decides whether header check icons
 * show.
 */
package cn.com.broadlink.unify.app.device_group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device_group.data.DeviceGroupSelectData;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.ArrayList;
import java.util.List;

public class GroupDeviceListSelectAdater extends RecyclerView.Adapter<GroupDeviceListSelectAdater.ViewHolder> {
    /**
     * Held by reference, so edits made by the caller appear only after a notify call.
     */
    public List<DeviceGroupSelectData>   mDatas;
    public Context                       mContext;
    public BLRoomDataManager             mRoomDataManager;
    public BLEndpointDataManager         mEndpointDataManager;
    public OnItemClickListener           mOnItemClickListener;
    /**
     * Used only to decide whether header check icons are visible: a non-empty list shows them.
     */
    public List<BLProductInfo>           mSelectGroupProductInfos = new ArrayList<>();

    /**
     * Statuses are compared with equals against these strings; any value other than "-1" or "1"
     * draws the unselected icon.
     */
    public static final String CHECK_STATUS_UNENABLE   = "-1";
    public static final String CHECK_STATUS_UNSELECTED = "0";
    public static final String CHECK_STATUS_SELECTED   = "1";

    /**
     * An entry with a non-null did becomes an ITEM_TYPE device row; any other entry becomes a
     * TITLE_TYPE room header.
     */
    public static final int TITLE_TYPE = 1001;
    public static final int ITEM_TYPE  = 1002;

    public GroupDeviceListSelectAdater(Context mContext, List<DeviceGroupSelectData> mDatas, BLRoomDataManager mRoomDataManager, BLEndpointDataManager mEndpointDataManager) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mRoomDataManager = mRoomDataManager;
        this.mEndpointDataManager = mEndpointDataManager;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (null != mDatas.get(position).getDid()) {
            return ITEM_TYPE;
        }
        return TITLE_TYPE;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Copies the given items into the existing list instead of keeping the caller's list, then
     * redraws every row so header check icons show or hide.
     */
    public void setSelectGroupProductInfos(List<BLProductInfo> infoList) {
        mSelectGroupProductInfos.clear();
        mSelectGroupProductInfos.addAll(infoList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final DeviceGroupSelectData deviceGroupSelectData = mDatas.get(position);

        int itemViewType = getItemViewType(position);
        if (itemViewType == TITLE_TYPE) {
            String roomId = deviceGroupSelectData.getRoomId();
            BLRoomInfo blRoomInfo = mRoomDataManager.roomInfo(roomId);
            holder.roomName.setText(blRoomInfo.getName());
            // With an empty product list the header icon is GONE, so the status drawing below it
            // has no visible effect until a product is added.
            holder.imgCheck.setVisibility(mSelectGroupProductInfos.size() > 0 ? View.VISIBLE : View.GONE);
            if (deviceGroupSelectData.getCheckStatus().equals(CHECK_STATUS_UNENABLE)) {
                holder.imgCheck.setImageResource(R.mipmap.icon_select_dis);
            } else if (deviceGroupSelectData.getCheckStatus().equals(CHECK_STATUS_SELECTED)) {
                holder.imgCheck.setImageResource(R.mipmap.icon_select_pre);
            } else {
                holder.imgCheck.setImageResource(R.mipmap.icon_select_nor);
            }
        } else {
            String did = deviceGroupSelectData.getDid();
            BLEndpointInfo blEndpointInfo = mEndpointDataManager.endpointInfo(did);
            String icon = blEndpointInfo.getIcon();
            BLImageLoader.loadBitmap(mContext, icon).into(holder.devIcon);
            holder.tvDevName.setText(blEndpointInfo.getFriendlyName());
            int i = BLEndpointOnlineStatusHelper.getInstance().queryDeviceState(blEndpointInfo.getEndpointId());
            // state 3 is offline
            if (i == 3) {
                // Any state other than 3, including unknown ones, is shown as online.
                holder.tvDevStatus.setText(BLMultiResourceFactory.text(R.string.common_main_offline));
            } else {
                holder.tvDevStatus.setText(BLMultiResourceFactory.text(R.string.common_main_online));
            }

            // Disabled device rows take the divider colour as background; selected and unselected
            // rows are both white and differ only by icon.
            if (deviceGroupSelectData.getCheckStatus().equals(CHECK_STATUS_UNENABLE)) {
                holder.imgCheck.setImageResource(R.mipmap.icon_select_dis);
                holder.llDevLayout.setBackgroundColor(mContext.getResources().getColor(R.color.listDivideLine));
            } else if (deviceGroupSelectData.getCheckStatus().equals(CHECK_STATUS_SELECTED)) {
                holder.imgCheck.setImageResource(R.mipmap.icon_select_pre);
                holder.llDevLayout.setBackgroundColor(mContext.getResources().getColor(R.color.common_white));
            } else {
                holder.imgCheck.setImageResource(R.mipmap.icon_select_nor);
                holder.llDevLayout.setBackgroundColor(mContext.getResources().getColor(R.color.common_white));
            }
        }


        // A new listener is set on every bind. At click time it rereads the entry at the bound
        // position from mDatas and reads the status from the entry captured at bind time.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(mDatas.get(position), deviceGroupSelectData.getCheckStatus(), position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate;
        // Header and device rows inflate different layouts, and the view type goes to the holder
        // so it looks up only the views that layout contains.
        if (viewType == TITLE_TYPE) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.group_device_list_select_title, viewGroup, false);
        } else {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.group_device_list_select_item, viewGroup, false);
        }
        return new ViewHolder(inflate, viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView    imgCheck;
        public TextView     roomName;
        public ImageView    devIcon;
        public TextView     tvDevName;
        public TextView     tvDevStatus;
        public LinearLayout llDevLayout;

        /**
         * Only the views for the given type are looked up. roomName stays null in device holders,
         * and devIcon, tvDevName, tvDevStatus and llDevLayout stay null in header holders.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TITLE_TYPE) {
                imgCheck = (ImageView) itemView.findViewById(R.id.img_check);
                roomName = (TextView) itemView.findViewById(R.id.room_name);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            } else {
                imgCheck = (ImageView) itemView.findViewById(R.id.img_check);
                devIcon = (ImageView) itemView.findViewById(R.id.dev_icon);
                tvDevName = (TextView) itemView.findViewById(R.id.tv_dev_name);
                tvDevStatus = (TextView) itemView.findViewById(R.id.tv_dev_status);
                llDevLayout = (LinearLayout) itemView.findViewById(R.id.ll_dev_layout);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            }
        }
    }

    /**
     * Gets the clicked entry, its check status string and its position; the adapter never changes
     * the status itself, so any toggling is left to the listener.
     */
    public interface OnItemClickListener {
        void onItemClick(DeviceGroupSelectData deviceGroupSelectData, String checkStatus, int position);
    }
}
