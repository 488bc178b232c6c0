/*
 * Keeps the room list and the selected room id. Each setter swaps its value and redraws, and
 * getView marks the row whose room id equals the selected id. A null list from the constructor or
 * from setRoomList becomes an empty list, so the field is never null when getCount reads it.
 */
package com.norvidor.lite.magichome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The family's rooms to pick one from; the picked room shows in the accent colour with a tick.
 */
public class RoomListAdapter extends BaseAdapter {

    private final Context context;
    private List<BLRoomInfo> rooms = new ArrayList<>();
    private String selectedRoomId;

    public RoomListAdapter(Context context, List<BLRoomInfo> rooms) {
        this.context = context;
        if (rooms != null) {
            this.rooms = rooms;
        }
    }

    public void setRoomList(List<BLRoomInfo> rooms) {
        this.rooms = rooms == null ? new ArrayList<BLRoomInfo>() : rooms;
        notifyDataSetChanged();
    }

    public void setRooms(List<BLRoomInfo> rooms) {
        setRoomList(rooms);
    }

    /**
     * A null id, or one that matches no room, leaves every row unselected.
     */
    public void setSelectedRoomId(String roomId) {
        this.selectedRoomId = roomId;
        notifyDataSetChanged();
    }

    public void selectRoom(String roomId) {
        setSelectedRoomId(roomId);
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public BLRoomInfo getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        BLRoomInfo room = rooms.get(position);
        // Rooms are compared by id, so a room stays selected when the list is replaced by new
        // objects with the same ids.
        boolean selected = selectedRoomId != null && selectedRoomId.equals(room.getRoomId());
        row.setText(selected ? "\u2713 " + room.getName() : room.getName());
        // The colour is set on every bind, so a reused row that was selected turns back to the
        // plain colour.
        row.setTextColor(ContextCompat.getColor(context, selected ? R.color.main_blue_color : R.color.color_222222));
        return row;
    }
}
