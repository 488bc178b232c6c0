/*
 * Feeds a RecyclerView with endpoints split into a leading valid block and an optional trailing
 * block of special endpoints, separated by a title row. The title is an empty BLEndpointInfo
 * placeholder held in mBeans at mDivideIndex. getItemViewType reads that index and mShowTitle to
 * pick valid, title or invalid rows, and layoutId and onBindViewHolder follow the same type.
 * showTitle and notifyDataSetChanged(List, List) keep the placeholder in step with mShowTitle,
 * because the row type depends on both.
 */
package cn.com.broadlink.unify.app.linkage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.constants.ConstantsLinkage.Type;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.ArrayList;
import java.util.List;

public class LinkageDeviceListAdapter extends BLBaseRecyclerAdapter<BLEndpointInfo> {

    public static final int TYPE_VALID    = 1;
    public static final int TYPE_TITLE    = 2;
    public static final int TYPE_INVALID  = 3;

    /**
     * Count of leading valid items, which is also where the title placeholder sits. The -1 left by
     * the first constructor makes every row valid.
     */
    public int     mDivideIndex  = -1;
    public boolean mShowTitle    = true;

    public Context mContext;

    public String mRoomId;

    public BLRoomDataManager mRoomDataManger;

    public       OnHelpClickListener mOnHelpClickListener;
    public Type mType;

    public LinkageDeviceListAdapter(Context context, List<BLEndpointInfo> beans) {
        super(beans);
        mContext = context;
    }

    /**
     * Example: 3 beans and 2 special beans give 6 items: positions 0–2 valid, 3 title, 4–5
     * invalid. The placeholder is added regardless of mShowTitle, which is true at construction.
     * With no special beans nothing is appended, so no row reaches mDivideIndex.
     */
    public LinkageDeviceListAdapter(Context context, List<BLEndpointInfo> beans, List<BLEndpointInfo> specialBeans, String roomId, BLRoomDataManager roomDataManager, Type type) {
        super(beans);
        mContext = context;
        mDivideIndex = beans.size();
        mRoomId  = roomId;
        mRoomDataManger = roomDataManager;
        mType = type;
        if(specialBeans != null && !specialBeans.isEmpty()){
               mBeans.add(new BLEndpointInfo());
               mBeans.addAll(specialBeans);
        }
    }

    public void notifyDataSetChanged(List<BLEndpointInfo> beans, List<BLEndpointInfo> specialBeans) {
         // Copying into a new list keeps the placeholder and special items out of the caller's
         // list.
         mBeans = new ArrayList<>(beans);
         mDivideIndex = beans.size();
         if (specialBeans != null && !specialBeans.isEmpty()) {
             // When the title is hidden no placeholder is inserted, so the first special item
             // itself sits at mDivideIndex and is typed invalid.
             if (mShowTitle) {
                 mBeans.add(new BLEndpointInfo());
             }
             mBeans.addAll(specialBeans);
         }
         notifyDataSetChanged();
     }

    @Override
    public int getItemViewType(int position) {
        // The -1 check keeps the first constructor's lists fully valid. Example with the title
        // hidden and the divide at 3: position 3 fails both earlier tests and falls through to
        // invalid.
        if (position < mDivideIndex || mDivideIndex == -1) {
            return TYPE_VALID;
        } else if (position == mDivideIndex && mShowTitle) {
            return TYPE_TITLE;
        } else {
            return TYPE_INVALID;
        }
    }

    @Override
    public int layoutId(int viewType) {
        // Valid and invalid rows share one layout and differ only in the background set while
        // binding; any other type returns 0.
        if (viewType == TYPE_TITLE) {
            return R.layout.item_linkage_room_dev_group;
        } else if (viewType == TYPE_VALID) {
            return R.layout.item_linkage_room_device;
        } else if (viewType == TYPE_INVALID) {
            return R.layout.item_linkage_room_device;
        }
        return 0;
    }

    public void setOnHelpClickListener(OnHelpClickListener listener) {
        mOnHelpClickListener = listener;
    }

    public void showTitle(boolean show) {
        // The placeholder is inserted or removed only when the flag really changes and at least
        // one item lies at or past mDivideIndex. With no special items the list stays as it is and
        // only the flag changes. Example: 3 valid items, the title and 2 special items (size 6);
        // hiding removes index 3, leaving size 5.
        if (mShowTitle != show) {
            if (mDivideIndex >= 0 && mBeans.size() > mDivideIndex) {
                if (show) {
                    mBeans.add(mDivideIndex, new BLEndpointInfo());
                } else {
                    mBeans.remove(mDivideIndex);
                }
            }
        }
        mShowTitle = show;
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("ResourceType")
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder != null) {
            // Uses the same type logic as the layout choice, so the bound fields match the
            // inflated layout.
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_TITLE:
                    // Action lists get the action explanation text and no help icon. Other types
                    // get the trigger text and a help icon that calls mOnHelpClickListener if one
                    // is set.
                    holder.setText(R.id.tv_name, BLMultiResourceFactory.text(mType == Type.ACTION ? R.string.common_automation_edit_action_select_device_support_explanation : R.string.common_automation_trigger_select_device_support_explanation));
                    holder.setVisible(R.id.iv_help,  mType == Type.ACTION ? View.GONE : View.VISIBLE);
                    holder.itemView.findViewById(R.id.iv_help).setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void doOnClick(View v) {
                            if (mOnHelpClickListener != null) {
                                mOnHelpClickListener.onHelpClick();
                            }
                        }
                    });
                    break;
                case TYPE_INVALID:
                case TYPE_VALID:
                    ImageView imgIcon = holder.itemView.findViewById(R.id.iv_icon);
                    BLImageLoader.load(mContext, getItem(position).getIcon()).into(imgIcon);

                    holder.setText(R.id.tv_name, getItem(position).getFriendlyName());
                    boolean offline = BLEndpointOnlineStatusHelper.getInstance().isOffline(getItem(position).getEndpointId());
                    // For the all-devices room id, each row also shows its room name from
                    // mRoomDataManger, and the status is prefixed with " | " to follow it.
                    // Otherwise the room view is hidden and the status stands alone.
                    if ("ID_ALL_DEVICE".equals(mRoomId)) {
                        holder.setVisible(R.id.tv_room, true);
                        holder.setText(R.id.tv_room,  mRoomDataManger.roomInfo(getItem(position).getRoomId()).getName());
                        if (offline) {
                            holder.setText(R.id.tv_status, " | " + BLMultiResourceFactory.text(R.string.common_main_offline));
                        } else {
                            holder.setText(R.id.tv_status, " | " + BLMultiResourceFactory.text(R.string.common_main_online));
                        }
                    } else {
                        holder.setVisible(R.id.tv_room, false);
                        if (offline) {
                            holder.setText(R.id.tv_status,  BLMultiResourceFactory.text(R.string.common_main_offline));
                        } else {
                            holder.setText(R.id.tv_status,  BLMultiResourceFactory.text(R.string.common_main_online));
                        }
                    }
                    RelativeLayout layout = (RelativeLayout) holder.get(R.id.rl_content);

                    // The background is set on every bind because valid and invalid rows share a
                    // layout and holders are recycled between them.
                    if (type == TYPE_VALID) {
                        layout.setBackgroundResource(R.drawable.shape_white_round);
                    } else if (type == TYPE_INVALID) {
                        layout.setBackgroundResource(R.drawable.shape_white_round_gray);
                    }
                    break;
                default: break;
            }
        }
    }

    public interface OnHelpClickListener {
        void onHelpClick();
    }
}
