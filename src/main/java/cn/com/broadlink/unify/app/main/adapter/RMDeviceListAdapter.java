/*
 * Lists a mixed sequence of objects as section titles, navigation shortcuts and devices. The view
 * type is chosen from each object's class: a String is a title, a Path is a shortcut that opens
 * its route through ARouter, and anything else is cast to BLEndpointInfo. Device rows show the
 * room name from the room data manager and are greyed with an offline label when the endpoint is
 * in the offline list. Shortcut and device rows share one item layout, and titles use a separate
 * one.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class RMDeviceListAdapter extends RecyclerView.Adapter<RMDeviceListAdapter.ViewHolder> {

    public List<Object> mDatas;
    public Context mContext;
    public OnItemClickListener mOnItemClickListener;
    public BLRoomDataManager mRoomDataManager;
    public static final int TITLE_DATA_TYPE = 1001;
    public static final int DEV_DATA_TYPE = 1002;
    public static final int PATH_DATA_TYPE = 1003;
    /**
     * Offline endpoints are matched by List.contains, which relies on BLEndpointInfo equality and
     * scans the whole list on each bind.
     */
    public List<BLEndpointInfo> mOfflineEndpoints;

    public RMDeviceListAdapter(Context context, List<Object> datas, BLRoomDataManager roomDataManager, List<BLEndpointInfo> offlineEndpoints) {
        this.mContext = context;
        this.mDatas = datas;
        mRoomDataManager = roomDataManager;
        mOfflineEndpoints = offlineEndpoints;
    }

    private boolean isOffline(BLEndpointInfo endpointInfo) {
        return mOfflineEndpoints.contains(endpointInfo);
    }


    /**
     * Holds the data for one shortcut row: a title, a description line, a drawable resource id for
     * the icon, and the ARouter route opened on tap.
     */
    public static class Path {
        public String title;
        public String desc;
        public int pic;
        public String path;

        public String getDesc() {
            return desc;
        }

        public String getPath() {
            return path;
        }

        public int getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setPic(int pic) {
            this.pic = pic;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public int dp2px(float dpValue) {
        // Converts dp to pixels with the display density and truncates the result. At density 1.5,
        // 10.3dp gives 15.45, which becomes 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mContext.getResources().getDisplayMetrics());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Classification follows instanceof order. Any object that is neither a String nor a Path
        // is treated as a device and is cast later, so an object of another type throws
        // ClassCastException when bound.
        Object obj = mDatas.get(position);
        if (obj instanceof String) {
            return TITLE_DATA_TYPE;
        } else if (obj instanceof Path) {
            return PATH_DATA_TYPE;
        } else {
            return DEV_DATA_TYPE;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TITLE_DATA_TYPE) {
            String title = (String) mDatas.get(position);
            holder.tvTitle.setText(title);
        } else if (getItemViewType(position) == PATH_DATA_TYPE) {
            final Path path = (Path) mDatas.get(position);
            holder.devName.setText(path.getTitle());
            holder.tvRoom.setText(path.getDesc());
            // Shortcut rows never show the online-state text and always use the normal shadow
            // background.
            holder.tvOnlineState.setVisibility(View.GONE);
            holder.itemLayout.setBackgroundResource(R.mipmap.bg_device_list_shadow);
            holder.ivIcon.setImageResource(path.getPic());
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build(path.getPath()).navigation();
                }
            });
        } else {
            BLEndpointInfo endpointInfo = (BLEndpointInfo) mDatas.get(position);
            holder.devName.setText(endpointInfo.getFriendlyName());
            // The endpoint's room id must resolve to a room, because its name is read without a
            // null check.
            BLRoomInfo roomInfo = mRoomDataManager.roomInfo(endpointInfo.getRoomId());
            holder.tvRoom.setText(roomInfo.getName());
            final boolean isOffline = isOffline(endpointInfo);
            // The offline text is always set, but only its visibility changes. INVISIBLE keeps its
            // space, so online and offline rows stay aligned.
            holder.tvOnlineState.setText(BLMultiResourceFactory.text(R.string.common_main_offline));
            holder.tvOnlineState.setVisibility(isOffline ? View.VISIBLE : View.INVISIBLE);
            holder.itemLayout.setBackgroundResource(isOffline ? R.drawable.shape_device_list_gray : R.mipmap.bg_device_list_shadow);
            BLImageLoader.load(mContext, endpointInfo.getIcon()).into(holder.ivIcon);
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // Reports the position and offline flag captured at bind time, so the
                        // caller can look the entry up again in its own list.
                        mOnItemClickListener.onItemClick(position, isOffline);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Only titles get the title layout. Shortcut and device types both inflate the item
        // layout.
        if (viewType == TITLE_DATA_TYPE) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            view = layoutInflater.inflate(R.layout.item_rm_device_list_title, parent, false);
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            view = layoutInflater.inflate(R.layout.item_rm_device_list, parent, false);
        }
        return new ViewHolder(view, viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public TextView devName, tvRoom, tvOnlineState;
        public ImageView ivIcon;
        public TextView tvTitle;

        public ViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            // Only the fields for the given view type are looked up. The fields of the other type
            // stay null in this holder.
            if (viewType == TITLE_DATA_TYPE) {
                tvTitle = itemView.findViewById(R.id.gateway_title);
            } else {
                itemLayout = itemView.findViewById(R.id.item_layout);
                devName = itemView.findViewById(R.id.dev_name);
                tvRoom = itemView.findViewById(R.id.tv_room);
                tvOnlineState = itemView.findViewById(R.id.tv_online_state);
                ivIcon = itemView.findViewById(R.id.iv_icon);
            }
        }
    }

    /**
     * Called for device rows only. Shortcut rows navigate on their own and title rows have no
     * click handler.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, boolean isOffline);
    }
}
