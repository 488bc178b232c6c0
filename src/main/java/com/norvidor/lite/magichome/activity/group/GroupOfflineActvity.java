/*
 * Lists those of the current family's home modules whose did appears in the intent's did list,
 * with each module's room name and icon, and shows a web page as the list footer. initView reads
 * the modules and all rooms from the local database, keeps the matching modules in offlineModules,
 * and hands both lists to OfflineDeviceAdapter, which renders one row per module. A database error
 * stops the matching, but the list is still shown with the modules matched so far and the rooms
 * read so far, or an empty room list.
 */
package com.norvidor.lite.magichome.activity.group;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.IconResolver;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.bumptech.glide.Glide;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GroupOfflineActvity extends TitleActivity {
    private ListView                  deviceList;
    private OfflineDeviceAdapter      adapter;
    /**
     * Replaced in onCreate by the INTENT_DATA list; that extra must be present, since initView
     * iterates it.
     */
    private ArrayList<String>         offlineDids      = new ArrayList<String>();
    /**
     * Filled once by initView and shared with the adapter as its backing list.
     */
    private List<BLModuleInfo>        offlineModules   = new ArrayList<BLModuleInfo>();
    private BLFamilyInfo              family;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_offline_layout);

        showBlackBackButton();
        offlineDids = getIntent().getStringArrayListExtra("INTENT_DATA");

        setTitle(R.string.str_devices_offline);
        // The current family is read once here; it must be set, since initView queries by its
        // id.
        family = MainApplication.currentFamilyInfo;
        findView();
        initView();
    }

    private void findView() {
        deviceList = (ListView) findViewById(R.id.device_list);
    }

    private void initView() {
        List<BLModuleInfo> moduleInfos;
        List<BLRoomInfo> rooms = new ArrayList<BLRoomInfo>();
        try {
            BLModuleInfoDao moduleInfoDao = new BLModuleInfoDao(getHelper());

            BLRoomInfoDao roomInfoDao = new BLRoomInfoDao(getHelper());

            moduleInfos = moduleInfoDao.queryHomeModuleList(family.getFamilyId());
            rooms = roomInfoDao.queryAllRoomList();
            moduleInfos = moduleInfos == null ? new ArrayList<BLModuleInfo>() : moduleInfos;
            rooms = rooms == null ? new ArrayList<BLRoomInfo>() : rooms;

            // Keeps module order, not did order: modules with dids A, B and C checked against the
            // offline list [C, A] give [A, C]. A did listed twice adds its module twice.
            for (int i = 0; i < moduleInfos.size(); i++) {
                for (int j = 0; j < offlineDids.size(); j++) {
                    if (moduleInfos.get(i).getDid().equals(offlineDids.get(j))) {
                        offlineModules.add(moduleInfos.get(i));
                    }
                }
            }
        } catch (SQLException e) {
        }

        // Added as a list footer so it scrolls below the last row; it is attached before
        // setAdapter.
        View view = View.inflate(this, R.layout.group_offline_webview_layout, null);

        WebView webview = (WebView) view.findViewById(R.id.webview);

        webview.loadUrl("https://devices.example/deviceoffline/");

        deviceList.addFooterView(view);

        adapter = new OfflineDeviceAdapter(this, offlineModules, rooms);
        deviceList.setAdapter(adapter);
    }

    /**
     * Binds modules to rows; getCount, getItem and getView all read modules directly, and rooms
     * serves only the room-name lookup.
     */
    private class OfflineDeviceAdapter extends ArrayAdapter {

        private Context             context;

        private List<BLModuleInfo>  modules;

        private List<BLRoomInfo>    rooms;

        private class ViewHolder {
            TextView  roomName;
            TextView  devName;
            ImageView icon;
        }

        @Override
        public Object getItem(int position) {
            return getModule(position);
        }

        public OfflineDeviceAdapter(Context context, List<BLModuleInfo> devices, List<BLRoomInfo> rooms) {

            // Resource ids of 0 are passed because getView inflates its own row layout.
            super(context, 0, 0, devices);
            this.modules = devices;
            this.rooms = rooms;
            this.context = context;

        }

        private void loadIcon(ViewHolder holder, BLModuleInfo moduleInfo) {
            if (!TextUtils.isEmpty(moduleInfo.getIconPath())) {
                String path = moduleInfo.getIconPath();
                // Maps the icon path to a bundled drawable id.
                int resource = IconResolver.getIconResId(path);
                // A result of 0 means no bundled icon matches the path, so Glide loads the path
                // itself; an empty path clears the icon.
                if (resource != 0) {
                    Glide.with(context).load(resource).into(holder.icon);
                } else {
                    Glide.with(context).load(path).into(holder.icon);
                }
            } else {
                Glide.with(context).load((String) null).into(holder.icon);
            }

        }

        public BLModuleInfo getModule(int position) {
            return modules.get(position);
        }

        @Override
        public int getCount() {
            return modules.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.activity_group_offline_device_item, null);
                holder.roomName = (TextView) convertView.findViewById(R.id.room_name);
                holder.devName = (TextView) convertView.findViewById(R.id.dev_name);
                holder.icon = (ImageView) convertView.findViewById(R.id.dev_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            BLModuleInfo moduleInfo = getModule(position);

            // The first room whose id matches supplies the name; with no match the label is left
            // empty.
            holder.roomName.setText("");
            for (int i = 0; i < rooms.size(); i++) {
                if (rooms.get(i).getRoomId().equals(moduleInfo.getRoomId())) {
                    holder.roomName.setText(rooms.get(i).getName());
                    break;
                }
            }
            holder.devName.setText(moduleInfo.getName()); // 名字

            // The icon is loaded on every bind, so a recycled row does not keep the previous
            // module's image.
            loadIcon(holder, moduleInfo);

            return convertView;
        }

    }

}
