/*
 * Shows a RecyclerView list that mixes section titles with gateway endpoints. String items in
 * mDatas become title rows, and every other item is cast to BLEndpointInfo and drawn as a device
 * row. Device rows look up their room name through the room manager and turn gray when the
 * endpoint is in the offline list. A check icon marks the single position stored by
 * setSelectPosition. Taps reach OnItemClickListener together with the row's offline flag.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.List;

public class GateWayListAdapter extends RecyclerView.Adapter<GateWayListAdapter.ViewHolder> {

    public Context mContext;

    /**
     * Mixed list read by getItemViewType: a String entry is a title, and anything else must be a
     * BLEndpointInfo or the cast in onBindViewHolder throws.
     */
    public List<Object> mDatas;

    public OnItemClickListener mOnItemClickListener;

    /**
     * -1 means no row is selected, so no check icon is shown; it is compared against adapter
     * positions in onBindViewHolder.
     */
    public int mSelectPosition = -1;

    public BLRoomDataManager mRoomDataManager;

    public List<BLEndpointInfo> mOfflineEndpoints;

    /**
     * View type codes returned by getItemViewType, which pick both the inflated layout and the
     * views the ViewHolder looks up.
     */
    public static final int TITLE_DATA_TYPE = 1001;
    public static final int DEV_DATA_TYPE = 1002;


    public GateWayListAdapter(Context context, List<Object> datas, BLRoomDataManager
            roomDataManager, List<BLEndpointInfo> offlineEndpoints) {
        this.mContext = context;
        this.mDatas = datas;
        this.mRoomDataManager = roomDataManager;
        this.mOfflineEndpoints = offlineEndpoints;
    }


    /**
     * Membership uses List.contains, so it depends on BLEndpointInfo's equals; an endpoint missing
     * from the offline list counts as online.
     */
    private boolean isOffline(BLEndpointInfo info) {
        return mOfflineEndpoints.contains(info);
    }

    /**
     * Converts density-independent pixels with the context's display metrics and truncates toward
     * zero, e.g. 10 dp at density 2.75 gives 27.5, returned as 27.
     */
    public int dp2px(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mDatas.get(position) instanceof String) {
            return TITLE_DATA_TYPE;
        }
        return DEV_DATA_TYPE;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Redraws every row so the check icon moves from the old selection to the new one; passing -1
     * clears it.
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (getItemViewType(position) == TITLE_DATA_TYPE) {
            String title = (String) mDatas.get(position);
            holder.tvTitle.setText(title);
        } else {
            final BLEndpointInfo info = (BLEndpointInfo) mDatas.get(position);
            holder.devName.setText(info.getFriendlyName());
            BLImageLoader.load(mContext, info.getIcon()).into(holder.devIcon);

            BLRoomInfo roomInfo = mRoomDataManager.roomInfo(info.getRoomId());
            // A missing room sets an empty label rather than leaving text from a recycled holder.
            holder.tvRoom.setText(roomInfo != null ? roomInfo.getName() : "");

            final boolean isOffline = isOffline(info);

            // The " | " prefix separates this text from the room label before it; the status words
            // come from the localized resource factory.
            holder.tvOnlineState.setText(" | " +
                    (isOffline ? BLMultiResourceFactory.text(R.string.common_main_offline) : BLMultiResourceFactory.text(R.string.common_main_online)));
            holder.itemLayout.setBackgroundResource(isOffline ? R.drawable.shape_device_list_gray : R.mipmap.bg_device_list_shadow);

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, isOffline);
                    }
                }
            });
            // Set on every bind because holders are reused; only the row equal to mSelectPosition
            // shows the check icon.
            holder.ivSelect.setVisibility(mSelectPosition == position ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TITLE_DATA_TYPE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_gateway_list_title, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_gateway_list, parent, false);
        }
        // The view type is passed on so the holder looks up only the views its layout contains;
        // title holders leave the device fields null.
        return new ViewHolder(view, viewType);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView devIcon;
        public TextView devName;
        public TextView tvTitle;
        public RelativeLayout itemLayout;
        public ImageView ivSelect;
        public TextView tvRoom;
        public TextView tvOnlineState;

        public ViewHolder(View itemView, int type) {
            super(itemView);
            if (type == TITLE_DATA_TYPE) {
                tvTitle = itemView.findViewById(R.id.gateway_title);
            } else {
                itemLayout = itemView.findViewById(R.id.item_layout);
                devIcon = itemView.findViewById(R.id.dev_icon);
                devName = itemView.findViewById(R.id.dev_name);
                tvRoom = itemView.findViewById(R.id.tv_room);
                tvOnlineState = itemView.findViewById(R.id.tv_online_state);
                ivSelect = itemView.findViewById(R.id.iv_select);
            }

        }

    }


    /**
     * Receives the tapped position and whether that endpoint was in the offline list when the row
     * was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, boolean isOffline);
    }


}
