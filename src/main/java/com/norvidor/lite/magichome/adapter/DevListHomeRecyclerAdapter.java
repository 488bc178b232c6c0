/*
 * Feeds a RecyclerView whose position 0 is a caller-supplied header and whose later positions each
 * show one stored module record, so list index equals adapter position minus one. Binding a row
 * sets its name, toggles edit controls, picks a product icon (a bundled image or a Glide load),
 * and fills the status area from the status helper's online state and cached power info, reading
 * device records through a DAO. Row events go to one OnItemClickListener tagged with a ViewName.
 * setEditState and refreshDevList change shared state and redraw all rows, while payload rebinds
 * refresh only the divider, listeners and status.
 */
package com.norvidor.lite.magichome.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.common.app.BLDevStatusUtils;
import com.norvidor.lite.magichome.data.devstatus.DevicePwrStatusInfo;
import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.dao.BLDeviceInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;

import java.util.List;

public class DevListHomeRecyclerAdapter extends RecyclerAdapter {
    
    /**
     * View types from getItemViewType; only adapter position 0 gets TYPE_HEADER.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    
    private Context mContext;


    /**
     * Becomes the header holder's item view, so it must be set before the RecyclerView creates
     * that holder; a RecyclerView ViewHolder rejects a null item view.
     */
    private View mHeaderView;
    
    /**
     * Read by initView on each full bind and changed only through setEditState.
     */
    private boolean mIsEdit;
    
    private List<BLModuleInfo> mDeviceList;
    
    private BLRoomInfoDao mRoomInfoDao;
    
    private BLDeviceInfoDao mDeviceInfoDao;
    
    private OnItemClickListener mItemClickListener;
    
    /**
     * If a DAO constructor throws, the exception is printed and that DAO stays null, while
     * construction still completes.
     */
    public DevListHomeRecyclerAdapter(Context context, DatabaseHelper doh, List<BLModuleInfo> deviceList) {
        this.mContext = context;
        this.mDeviceList = deviceList;
        try {
            mRoomInfoDao = new BLRoomInfoDao(doh);
            
            mDeviceInfoDao = new BLDeviceInfoDao(doh);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        
    }
    
    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }
    
    /**
     * Receives row events. The position passed is the list index, not the adapter position, and
     * onStatusClick also gets the value captured when the row was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, ViewName actionName, int position);
        
        void onStatusClick(ViewHolder viewHolder, ViewName actionName, int position, int devStatus);
        
        void onTouchClick(ViewHolder viewHolder, ViewName actionName, MotionEvent event);
    }
    
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
    
    /**
     * Uses a full data-set change rather than a payload so that every row goes through the full
     * bind and initView applies the new mode.
     */
    public void setEditState(boolean isEdit) {
        this.mIsEdit = isEdit;
        super.notifyDataSetChanged();
    }
    
    public boolean getEditState() {
        return mIsEdit;
    }
    
    /**
     * refresh device list view
     * 
     * @param deviceList
     */
    public void refreshDevList(List<BLModuleInfo> deviceList) {
        // Replaces the list reference; the header row stays at position 0.
        mDeviceList = deviceList;
        super.notifyDataSetChanged();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER){
            return new HeaderViewHolder(mHeaderView);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dev_list_item_home_layout, null);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The header needs no binding because nothing in it depends on position.
        if (getItemViewType(position) == TYPE_HEADER){
           return;
        }
        final ViewHolder viewHolder = (ViewHolder) holder;
        // List index is position minus one: with three devices the count is 4, and position 2
        // shows mDeviceList.get(1).
        viewHolder.devName.setText(mDeviceList.get(position - 1).getName());

        initView(viewHolder);
        
        // Only the first device row, at position 1, shows this view. Both branches set visibility
        // so recycled rows are reset either way.
        if (position == 1) {
            viewHolder.view.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view.setVisibility(View.GONE);
        }
        
        setListener(viewHolder, position - 1);
        
        showDeviceState(viewHolder, position - 1);
        
        showDeviceIcon(viewHolder, position - 1);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (getItemViewType(position) == TYPE_HEADER){
            return;
        }
        // An empty payload list means a full rebind. Any payload takes the lighter path, which
        // leaves the name, edit controls and icon as they were last bound.
        if (payloads.isEmpty()){
            this.onBindViewHolder(holder,position);
        }else {
            final ViewHolder viewHolder = (ViewHolder) holder;
            if (position == 1) {
                viewHolder.view.setVisibility(View.VISIBLE);
            } else {
                viewHolder.view.setVisibility(View.GONE);
            }
            setListener(viewHolder, position - 1);
            showDeviceState(viewHolder, position - 1);
        }
    }
    
    @Override
    public int getItemCount() {
        // One extra for the header, which is counted even when the device list is empty.
        return mDeviceList.size() + 1;
    }
    
    private void showDeviceState(final ViewHolder vh, int position) {
        // Resets the background first, so a recycled row that had the blue power-on background
        // loses it unless showDeviceSnapshot sets it again.
        vh.devSnapshotLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shadow_dev_item_selector));

        String did = mDeviceList.get(position).getDid();
        // For states 1 and 2 the online label and icon are set first, and showDeviceSnapshot may
        // then replace them with the switch-on or switch-off label and power icon from cached
        // info. For 3 and any other value showDeviceSnapshot runs first and the offline label and
        // icon are applied after it, so they always show, though the background and tap listener
        // it set remain.
        switch (BLDevStatusUtils.getInstance().queryststusInfo(did)) {
            case 1: {
                vh.devState.setText(R.string.str_main_device_online);
                vh.devSnapshot.setImageResource(R.mipmap.icon_dev_online);
                showDeviceSnapshot(vh, position);
            }
                break;
            case 2: {
                vh.devState.setText(R.string.str_main_device_online_remote);
                vh.devSnapshot.setImageResource(R.mipmap.icon_dev_online);
                showDeviceSnapshot(vh, position);
            }
                break;
            case 3: {
                showDeviceSnapshot(vh, position);
                vh.devState.setText(R.string.str_main_device_offline);
                vh.devSnapshot.setImageResource(R.mipmap.icon_dev_offline);
            }
                break;
            default: {
                showDeviceSnapshot(vh, position);
                vh.devState.setText(R.string.str_main_device_offline);
                vh.devSnapshot.setImageResource(R.mipmap.icon_dev_offline);
            }
                break;
        }
    }
    
    private void showDeviceIcon(ViewHolder vh, int position) {
    
        // Cancels any Glide load still aimed at this view, so an image requested for the view's
        // earlier position cannot land after the view is reused.
        Glide.with(mContext).clear(vh.devIcon);
        if (!TextUtils.isEmpty(mDeviceList.get(position).getIconPath())) {
            String devIconUrl = mDeviceList.get(position).getIconPath();
            // Tested in order and the first match wins; a path with none of the five substrings is
            // treated as an image address and loaded through Glide.
            if (devIconUrl.contains("type_sp")) {
                vh.devIcon.setImageResource(R.mipmap.icon_product_sp);
            } else if (devIconUrl.contains("type_light")) {
                vh.devIcon.setImageResource(R.mipmap.icon_product_light);
            } else if (devIconUrl.contains("type_rm")) {
                vh.devIcon.setImageResource(R.mipmap.icon_product_rm);
            } else if (devIconUrl.contains("type_tc")){
                vh.devIcon.setImageResource(R.mipmap.icon_product_tc);
            } else if (devIconUrl.contains("type_ct")){
                vh.devIcon.setImageResource(R.mipmap.icon_product_ct);
            } else {
                Glide.with(mContext).asBitmap().load(devIconUrl).into(new BitmapImageViewTarget(vh.devIcon) {

                    @Override
                    protected void setResource(Bitmap loadedBitmap) {
                        super.setResource(loadedBitmap);
                        // The loaded bitmap is also stored as the image view's tag; a null result
                        // leaves the tag unchanged.
                        if (loadedBitmap != null) {
                            view.setTag(loadedBitmap);
                        }
                    }
                });            }
        } else {
            // Clearing the bitmap keeps a recycled row from showing the previous device's icon.
            vh.devIcon.setImageBitmap(null);
        }
        
    }

    /**
     * When did is empty nothing changes, leaving what showDeviceState set. Otherwise the DAO
     * record for that did goes to the status helper, which starts an asynchronous power query. The
     * row is then drawn from whatever info is already cached, not from that pending result.
     */
    private void showDeviceSnapshot(final ViewHolder vh, int position) {

        final String did = mDeviceList.get(position).getDid();

        try {
            if (!TextUtils.isEmpty(did)) {
                final BLDeviceInfo deviceInfo = mDeviceInfoDao.queryForId(mDeviceList.get(position).getDid());

                BLDevStatusUtils.getInstance().queryPowerAsync(deviceInfo);

                Object devStatus = BLDevStatusUtils.getInstance().queryCachedInfo(deviceInfo);
                if (null == devStatus) {
                    Logger.debug(">>>>>>did:" + did + "  devStatus: no pwr param");
                }
                // Only DevicePwrStatusInfo is used; a null or any other cached type takes the else
                // branch.
                if (devStatus instanceof DevicePwrStatusInfo) {
                    Logger.debug("query >>did:" +  did + " >>devStatus:" + JSON.toJSONString(devStatus));

                    // Only a power value of exactly 1 counts as on. For example 0 or 2 give the
                    // off label, off icon and plain background.
                    if (((DevicePwrStatusInfo) devStatus).getPwrValue() == 1) {
                        vh.devState.setText(R.string.str_main_device_switch_on);
                        vh.devSnapshot.setImageResource(R.mipmap.icon_dev_pwr_on);
                        vh.devSnapshotLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shadow_dev_snapshot_blue_selector));
                    } else {
                        vh.devState.setText(R.string.str_main_device_switch_off);
                        vh.devSnapshot.setImageResource(R.mipmap.icon_dev_pwr_off);
                        vh.devSnapshotLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shadow_dev_item_selector));
                    }
                    // The same power value is captured in the tap listener, so a tap reports the
                    // state from this bind.
                    setStatusListener(vh, position, ((DevicePwrStatusInfo) devStatus).getPwrValue());
                }else {

                    vh.devSnapshotLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shadow_dev_item_selector));
                    // no cached power state
                    setStatusListener(vh, position, 1002);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Edit mode hides the status area and shows the delete and move buttons, and normal mode does
     * the reverse. Both branches set all three views because rows are recycled between modes.
     */
    private void initView(ViewHolder vh) {
        if (mIsEdit) {
            vh.devSnapshotLayout.setVisibility(View.GONE);
            vh.btnEditDeleteView.setVisibility(View.VISIBLE);
            vh.btnEditMoveView.setVisibility(View.VISIBLE);
        } else {
            vh.devSnapshotLayout.setVisibility(View.VISIBLE);
            vh.btnEditDeleteView.setVisibility(View.GONE);
            vh.btnEditMoveView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Tags sent to OnItemClickListener to say which part of a row raised the event.
     */
    public enum ViewName {
        /**
         * device view
         */
        DEVICE,
        
        /**
         * device snapshot view
         */
        SNAPSHOT,
        
        /**
         * device drag enable
         */
        DRAG_ENABLE,
        
        /**
         * device delete view
         */
        DELETE
    }
    
    /**
     * Does nothing while no listener is set, so rows bound before setOnItemClickListener get no
     * handlers until they are bound again. Each callback captures the list index from bind time.
     */
    private void setListener(final ViewHolder viewHolder, final int position) {
        if (mItemClickListener != null) {
            viewHolder.btnEditDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, ViewName.DELETE, position);
                }
            });
            viewHolder.dragLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, ViewName.DEVICE, position);
                }
            });
            // Every touch event on the move button is forwarded with the holder. Returning false
            // leaves the event to the button's own handling.
            viewHolder.btnEditMoveView.setOnTouchListener( new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mItemClickListener.onTouchClick(viewHolder, ViewName.DRAG_ENABLE, event);
                    return false;
                }
            });
        }

    }
    
    /**
     * Replaces the status area's click listener. devStatus is either the cached power value or
     * 1002 when none was cached, and it stays fixed until the next bind.
     */
    private void setStatusListener(final ViewHolder viewHolder, final int position, final int devStatus) {
        if (mItemClickListener != null) {
            viewHolder.devSnapshotLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onStatusClick(viewHolder, ViewName.SNAPSHOT, position, devStatus);
                }
            });
        }
    }
    
    private boolean isHeaderViewPos(int position) {
        // Only position 0 is the header.
        return position < 1;
    }
    
    /**
     * Wraps the caller's header view; the header holder is never rebound.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder{

        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
    
    /**
     * Public so listener callbacks can receive it; child views are looked up once, when the holder
     * is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View             view;
        private ImageView        devIcon;
        private TextView         devName;
        private TextView         devState;
        private ImageView        devSnapshot;
        private ImageButton      btnEditDeleteView;
        private ImageButton      btnEditMoveView;
        private RelativeLayout   devSnapshotLayout;
        private RelativeLayout   dragLayout;
        
        ViewHolder(View itemView) {
            super(itemView);
            this.view  = itemView.findViewById(R.id.recycleview_item_view);
            devIcon = (ImageView) itemView.findViewById(R.id.dev_icon);
            devName = (TextView) itemView.findViewById(R.id.dev_name);
            devState = (TextView) itemView.findViewById(R.id.dev_state);
            devSnapshot = (ImageView) itemView.findViewById(R.id.dev_snapshot);
            btnEditDeleteView = (ImageButton) itemView.findViewById(R.id.edit_delete_view);
            btnEditMoveView = (ImageButton) itemView.findViewById(R.id.edit_move_view);
            devSnapshotLayout = (RelativeLayout) itemView.findViewById(R.id.dev_snapshot_layout);
            dragLayout = (RelativeLayout) itemView.findViewById(R.id.drag_layout);
        }
    }
}
