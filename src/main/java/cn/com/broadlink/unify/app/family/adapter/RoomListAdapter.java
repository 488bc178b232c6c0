/*
 * Binds room rows with the room name and a device count. The count is looked up from the endpoint
 * cache by room id each time a row is bound.
 */
package cn.com.broadlink.unify.app.family.adapter;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.List;

public class RoomListAdapter extends BLBaseRecyclerAdapter<BLRoomInfo> {

    public BLEndpointDataManager mBLEndpointDataManager;

    public RoomListAdapter(List<BLRoomInfo> data, BLEndpointDataManager mBLEndpointDataManager) {
        super(data, R.layout.item_room_management_list);
        this.mBLEndpointDataManager = mBLEndpointDataManager;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder != null) {
            holder.setText(R.id.tv_room_name, getItem(position).getName());
            // The cache is queried on every bind, so the count reflects the cache at the moment
            // the row scrolls into view.
            List<BLEndpointInfo> blEndpointInfoList = mBLEndpointDataManager.endpointCacheListByRoom(getItem(position).getRoomid());
            // An empty list shows the none text. Otherwise the size goes into the devices text;
            // for example, 2 endpoints gives the devices string filled with 2.
            holder.setText(R.id.tv_room_device_count, blEndpointInfoList.isEmpty() ? BLMultiResourceFactory.text(R.string.common_roomset_none) : BLMultiResourceFactory.text(R.string.common_roomset_devices, blEndpointInfoList.size()));
        }
    }
}
