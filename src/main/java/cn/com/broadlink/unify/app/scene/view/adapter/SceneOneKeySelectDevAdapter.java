/*
 * Lists rooms and their devices in one RecyclerView so the user can pick devices; each
 * SceneOneKeySelectData is either a room title or a device row. An item with a device id is a
 * device row and one without is a title. getItemViewType applies that rule, onCreateViewHolder
 * inflates the matching layout, and the ViewHolder looks up only that layout's views.
 * onBindViewHolder resolves the room or endpoint through the data managers, shows a check mark
 * when the item's check status is "1", and forwards taps with the item and its position to the
 * click listener.
 */
package cn.com.broadlink.unify.app.scene.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.model.data.SceneOneKeySelectData;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.List;

public class SceneOneKeySelectDevAdapter extends RecyclerView.Adapter<SceneOneKeySelectDevAdapter.ViewHolder> {

    /**
     * Title and device view types; the shown code only compares them for equality.
     */
    public static final int TITLE_VIEW_TYPE = 1001;

    public static final int DATA_VIEW_TYPE = 1002;

    public Context mContext;

    public List<SceneOneKeySelectData> mDatas;

    public BLRoomDataManager mRoomDataManager;

    public BLEndpointDataManager mEndpointDataManager;

    public OnItemClickListener mOnItemClickListener;

    public SceneOneKeySelectDevAdapter(Context context, List<SceneOneKeySelectData> list,
            BLRoomDataManager roomDataManager, BLEndpointDataManager endpointDataManager) {
        mContext = context;
        mDatas = list;
        mRoomDataManager = roomDataManager;
        mEndpointDataManager = endpointDataManager;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * A non-null did marks a device row; for example, an item with a room id but a null did is a
     * room title.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = TITLE_VIEW_TYPE;
        if (mDatas.get(position).getDid() != null) {
            viewType = DATA_VIEW_TYPE;
        } else {
            viewType = TITLE_VIEW_TYPE;
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SceneOneKeySelectData infoBean = mDatas.get(position);
        if (getItemViewType(position) == TITLE_VIEW_TYPE) {
            String roomId = infoBean.getRoomId();
            // The title text comes from the room record looked up by id, not from the list item
            // itself.
            BLRoomInfo roomInfo = mRoomDataManager.roomInfo(roomId);
            holder.roomName.setText(roomInfo.getName());
            if (infoBean.getCheckStatus().equals("1")) {
                holder.imgCheck.setImageResource(R.mipmap.icon_select_pre);
            } else {
                holder.imgCheck.setImageResource(R.mipmap.icon_select_nor);
            }
        } else {
            String did = infoBean.getDid();
            BLEndpointInfo endpointInfo = mEndpointDataManager.endpointInfo(did);
            BLImageLoader.loadBitmap(mContext, endpointInfo.getIcon()).into(holder.devIcon);
            holder.tvDevName.setText(endpointInfo.getFriendlyName());
            // A state value of 3 from the online-status helper shows the offline text; any other
            // value shows the online text.
            if (BLEndpointOnlineStatusHelper.getInstance().queryDeviceState(endpointInfo.getEndpointId()) == 3) {
                holder.tvDevStatus.setText(BLMultiResourceFactory.text(R.string.common_main_offline));
            } else {
                holder.tvDevStatus.setText(BLMultiResourceFactory.text(R.string.common_main_online));
            }
            // Check status "1" shows the selected mark and any other value shows the unselected
            // one; both branches set the same white background.
            if (infoBean.getCheckStatus().equals("1")) {
                holder.imgCheck.setImageResource(R.mipmap.icon_select_pre);
                holder.llDevLayout.setBackgroundColor(mContext.getResources().getColor(R.color.common_white));
            } else {
                holder.imgCheck.setImageResource(R.mipmap.icon_select_nor);
                holder.llDevLayout.setBackgroundColor(mContext.getResources().getColor(R.color.common_white));
            }

            // Each device row is fixed at 87 dp high, and the last item gets a 20 dp bottom margin
            // only when it is a device row, which leaves space at the end of the list.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BLConvertUtils.dip2px(mContext, 87.0f));
            if (position == mDatas.size() - 1) {
                params.setMargins(0, 0, 0, BLConvertUtils.dip2px(mContext, 20.0f));
            } else {
                params.setMargins(0, 0, 0, 0);
            }
            holder.itemLayout.setLayoutParams(params);
        }

        // The handler uses the position from this bind and reads the item from mDatas at tap time;
        // the listener is checked inside the click, so one set after binding still receives taps.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mDatas.get(position), position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(SceneOneKeySelectData data, int position);
    }

    /**
     * Any viewType other than TITLE_VIEW_TYPE inflates the device item layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TITLE_VIEW_TYPE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.scene_onekey_select_title, parent,
                    false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.scene_onekey_select_item, parent,
                    false);
        }

        ViewHolder holder = new ViewHolder(view, viewType);
        return holder;
    }

    /**
     * Holds views for both row kinds; fields not in the inflated layout stay null, so title rows
     * have no device fields and device rows have no roomName.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgCheck;

        public TextView roomName;

        public LinearLayout itemLayout;

        public ImageView devIcon;

        public TextView tvDevName;

        public TextView tvDevStatus;

        public LinearLayout llDevLayout;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TITLE_VIEW_TYPE) {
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
}
