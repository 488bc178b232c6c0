/*
 * Binds device endpoints into rows with their friendly name and icon, and separates the rows with
 * a divider that is hidden on the last row.
 */
package cn.com.broadlink.unify.app.family.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.List;

public class RoomDeleteAdapter extends BLBaseRecyclerAdapter<BLEndpointInfo> {

    public Context mContext;

    public RoomDeleteAdapter(Context mContext, List<BLEndpointInfo> data) {
        super(data, R.layout.item_room_device_list);
        this.mContext = mContext;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (holder != null) {
            holder.setText(R.id.tv_device_name, getItem(position).getFriendlyName());
            ImageView ivDeviceIcon = (ImageView) holder.itemView.findViewById(R.id.iv_device_icon);
            // Uses the image loader with no placeholder, so a recycled view may show the previous
            // icon until the new one loads.
            BLImageLoader.load(mContext, getItem(position).getIcon()).into(ivDeviceIcon);
            // The divider is visible on every row except the last one.
            holder.setVisible(R.id.view_divide, position != getItemCount() - 1);
        }
    }
}
