package cn.com.broadlink.unify.app.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

/**
 * Rows of the room order list: one room name each, in the order of the list the screen holds (the
 * screen moves the rooms in that same list when one is dragged).
 */
public class RoomOrderEditAdapter extends BaseAdapter {

    public Context          mContext;
    public List<BLRoomInfo> mRoomList;

    public RoomOrderEditAdapter(Context context, List<BLRoomInfo> roomList) {
        mContext = context;
        mRoomList = roomList;
    }

    @Override
    public int getCount() {
        return mRoomList.size();
    }

    @Override
    public BLRoomInfo getItem(int position) {
        return mRoomList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_room_order_edit, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_room_name)).setText(getItem(position).getName());
        return convertView;
    }
}
