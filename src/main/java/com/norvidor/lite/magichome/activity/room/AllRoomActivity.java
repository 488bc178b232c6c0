/*
 * Lists the current family's rooms, each with the number of its home-shown modules, and adds a
 * footer row for creating a room. loadRooms reads rooms and modules from the local database
 * through the DAOs and orders rooms that have devices before empty ones. The rooms field and
 * RoomAdapter share one list, so list positions map straight onto rooms and the footer sits at
 * index rooms.size(). Tapping a room opens ManageRoomActivity and tapping the footer opens
 * RoomNameEditActivity, both with request code 1. Any return from either one reloads the list,
 * whatever the result code.
 */
package com.norvidor.lite.magichome.activity.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AllRoomActivity extends TitleActivity {

    private BLFamilyManagerPresenter presenter;

    private ListView                 roomListView;

    private RoomAdapter              roomAdapter;

    /**
     * Must be the same list the adapter shows, because the click handler turns a row position into
     * rooms.get(position); onActivityResult replaces both together.
     */
    private List<RoomItem>              rooms = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_room_layout);
        setTitle(R.string.str_allroom);

        showBlackBackButton();

        presenter = new BLFamilyManagerPresenter(this, getHelper());
        findView();
        initView();
        setListener();
    }

    private void findView() {
        // The footer is added here, before initView sets the adapter, because older Android
        // versions reject addFooterView after setAdapter.
        roomListView = (ListView) findViewById(R.id.all_room_list);

        View view = View.inflate(this, R.layout.add_room_more_layout, null);
        roomListView.addFooterView(view);
    }

    private void initView() {
        rooms = loadRooms();
        roomAdapter = new RoomAdapter(this, rooms);
        roomListView.setAdapter(roomAdapter);
    }

    private void setListener() {
        roomListView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                // the footer row (after the last room) adds a new room
                if (position == rooms.size()) {
                    Intent intent = new Intent();
                    intent.setClass(AllRoomActivity.this, RoomNameEditActivity.class);
                    AllRoomActivity.this.startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent();
                    // With 3 rooms, positions 0 to 2 reach this branch and position 3 is the
                    // footer handled above; the chosen room's BLRoomInfo goes out as the
                    // INTENT_ROOM extra.
                    intent.putExtra("INTENT_ROOM", rooms.get(position).getRoomInfo());
                    intent.setClass(AllRoomActivity.this, ManageRoomActivity.class);
                    AllRoomActivity.this.startActivityForResult(intent, 1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so backing out of either child screen also reloads; the null
        // check covers a result that arrives before initView has built the adapter.
        if (roomAdapter != null) {
            rooms = loadRooms();
            // The new list goes to both the field and the adapter, so click positions stay aligned
            // with what is drawn.
            roomAdapter.setRooms(rooms);
            roomAdapter.notifyDataSetChanged();
        }
    }

    private List<RoomItem> loadRooms() {

        List<RoomItem> roomItems = new ArrayList<>();
        List<RoomItem> hasRooms = new ArrayList<>();
        // With no current family, or one without an id, the list is empty and only the footer row
        // shows.
        if (MainApplication.currentFamilyInfo == null || MainApplication.currentFamilyInfo.getFamilyId() == null) {
            return hasRooms;
        }
        String familyId = MainApplication.currentFamilyInfo.getFamilyId();
        try {
            BLRoomInfoDao dao = new BLRoomInfoDao(getHelper());
            BLModuleInfoDao deviceModuleDao = new BLModuleInfoDao(getHelper());
            List<BLRoomInfo> blRoomInfos = dao.querymyRoomList(familyId);
            if (blRoomInfos != null && blRoomInfos.size() > 0) {
                for (int i = 0; i < blRoomInfos.size(); i++) {
                    RoomItem item = new RoomItem();
                    item.setRoomInfo(blRoomInfos.get(i));
                    // The device count is the size of the home-shown module list for this family
                    // and room; a null result counts as zero.
                    List<BLModuleInfo> blModuleInfos = deviceModuleDao.queryHomeShowModuleList(MainApplication.currentFamilyInfo.getFamilyId(),
                            blRoomInfos.get(i).getRoomId());
                    if (blModuleInfos != null) {
                        item.setDeviceCount(blModuleInfos.size());
                    } else {
                        item.setDeviceCount(0);
                    }
                    roomItems.add(item);
                }
            }
            // rooms with devices come first, empty rooms after them
            for (int i = 0; i < roomItems.size(); i++) {
                if (roomItems.get(i).getDeviceCount() > 0) {
                    hasRooms.add(roomItems.get(i));
                }
            }
            // The two passes form a stable partition: rooms A(0), B(2), C(0), D(1) come out as B,
            // D, A, C, keeping database order within each group.
            for (int i = 0; i < roomItems.size(); i++) {
                if (roomItems.get(i).getDeviceCount() == 0) {
                    hasRooms.add(roomItems.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasRooms;
    }

    /**
     * Caches a row's two text views on the row via setTag, so recycled rows skip findViewById.
     */
    private static class RoomViewHolder {
        TextView nameView;
        TextView countView;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy; after setRooms the caller must
     * call notifyDataSetChanged. getCount leaves out the footer, which the ListView adds itself.
     */
    private static class RoomAdapter extends BaseAdapter {

        private List<RoomItem> rooms;
        private Context       context;

        public RoomAdapter(Context context, List<RoomItem> rooms) {
            this.rooms = rooms;
            this.context = context;
        }

        @Override
        public Object getItem(int position) {
            return getRoom(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setRooms(List<RoomItem> rooms) {
            this.rooms = rooms;
        }

        @Override
        public int getCount() {
            return rooms.size();
        }

        public RoomItem getRoom(int position) {
            return rooms.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            RoomViewHolder holder = null;

            if (convertView == null) {
                holder = new RoomViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.all_room_list_layout_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.room_name);
                holder.countView = (TextView) convertView.findViewById(R.id.device_number);
                convertView.setTag(holder);
            } else {
                holder = (RoomViewHolder) convertView.getTag();
            }

            holder.nameView.setText(getRoom(position).getRoomInfo().getName());

            String deviceText;

            // Counts 0 and 1 use str_device_number and larger counts use str_device_number2; the
            // count is passed as a string, for example "3".
            if (getRoom(position).getDeviceCount() <= 1) {
                deviceText = context.getString(R.string.str_device_number, getRoom(position).getDeviceCount() + "");
            } else {
                deviceText = context.getString(R.string.str_device_number2, getRoom(position).getDeviceCount() + "");
            }

            holder.countView.setText(deviceText);

            return convertView;
        }
    }

    /**
     * Pairs a room with the number of its home-shown modules; the count starts at 0 until
     * loadRooms sets it.
     */
    private static class RoomItem {

        public RoomItem() {
            this.deviceCount = 0;
        }

        private BLRoomInfo roomInfo;
        private int        deviceCount;

        public BLRoomInfo getRoomInfo() {
            return roomInfo;
        }

        public int getDeviceCount() {
            return deviceCount;
        }

        public void setDeviceCount(int deviceCount) {
            this.deviceCount = deviceCount;
        }

        public void setRoomInfo(BLRoomInfo roomInfo) {
            this.roomInfo = roomInfo;
        }
    }
}
