/*
 * Shows the outcome of adding devices: the success and failed device lists and a room arrive as
 * intent extras. Failed devices are listed directly with a product icon. Successful devices are
 * shown as the stored module records of that room whose did matches one of them. onCreate must
 * read the extras and find the views before setListener and initAdapters run, because both use
 * those fields. Every way out of the screen goes through goToHomePage.
 */
package com.norvidor.lite.magichome.activity.config;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.HomePageActivity;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.IconResolver;
import com.norvidor.lite.magichome.common.app.ProductInfoCache;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.http.data.DNAKitProductInfo;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.bumptech.glide.Glide;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AddDeviceSuccessAndFailedListActivity extends TitleActivity {

    private ListView       successListView;

    private ListView       failListView;

    private Button         knowButton;

    /**
     * Filled from the "INTENT_SUCCESS" extra; initAdapters replaces null with an empty list so the
     * filtering loop and the adapters never see null.
     */
    private ArrayList<BLDNADevice> successDevices;

    /**
     * Filled from "INTENT_FAILED" and backs FailedDeviceAdapter as the same list reference, not a
     * copy.
     */
    private ArrayList<BLDNADevice> failedDevices;

    private ModuleAdapter  successAdapter;

    private FailedDeviceAdapter failedAdapter;

    /**
     * Room whose modules are matched against successDevices; its name is printed on every success
     * row.
     */
    private BLRoomInfo     roomInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_successfailed_list_layout);

        setTitle(R.string.str_some_device_add_fail);
        setLeftButtonListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                goToHomePage();
            }
        });

        // When an extra is missing these calls return null, which initAdapters handles afterwards
        // rather than here.
        successDevices = getIntent().getParcelableArrayListExtra("INTENT_SUCCESS");
        failedDevices = getIntent().getParcelableArrayListExtra("INTENT_FAILED");
        roomInfo = (BLRoomInfo) getIntent().getSerializableExtra("INTENT_ROOM");

        findView();
        setListener();
        initAdapters();

    }

    private void findView() {
        this.successListView = (ListView) findViewById(R.id.success_list);
        this.failListView = (ListView) findViewById(R.id.fail_list);

        this.knowButton = (Button) findViewById(R.id.btn_i_know);
    }

    private void setListener() {
        this.knowButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                goToHomePage();
            }
        });

        showBlackBackButton();
        // Set after showBlackBackButton, so this listener is the one in force when onCreate
        // finishes.
        this.setLeftButtonListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                goToHomePage();
            }
        });
    }

    /**
     * Sends the user to HomePageActivity and finishes this screen. The back
     * key, the title's left button and the confirm button all route here, so leaving never returns
     * to the configuration screen underneath.
     */
    private void goToHomePage() {
        Intent intent = new Intent();
        intent.setClass(this, HomePageActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        goToHomePage();
    }

    private void initAdapters() {
        // An empty list instead of null keeps getCount at 0 rather than throwing in the adapters.
        if (successDevices == null) {
            successDevices = new ArrayList<BLDNADevice>();
        }

        if (failedDevices == null) {
            failedDevices = new ArrayList<BLDNADevice>();
        }

        failedAdapter = new FailedDeviceAdapter(failedDevices, this);
        failListView.setAdapter(failedAdapter);

        // The failed list is already wired up, so without a room only the success list stays
        // empty, with no adapter at all.
        if (roomInfo == null) {
            return;
        }
        List<BLModuleInfo> successModules = queryModules(successDevices, roomInfo);
        successAdapter = new ModuleAdapter(successModules, this, roomInfo.getName());
        successListView.setAdapter(successAdapter);
    }

    /**
     * Loads the modules shown on the home page for the current family and this room, then keeps
     * each module whose did equals some device's did. Results follow the database order, not the
     * device order: modules [A, B, C] with devices [C, A] give [A, C]. A did that appears twice in
     * devices adds the module twice. A module not stored for this room is left out even if its
     * device succeeded. On SQLException an empty list is returned, so the screen still opens.
     */
    private List<BLModuleInfo> queryModules(ArrayList<BLDNADevice> devices, BLRoomInfo roomInfo) {
        try {
            BLModuleInfoDao moduledao = new BLModuleInfoDao(getHelper());
            // Needs MainApplication.currentFamilyInfo to be set before this screen opens.
            List<BLModuleInfo> moduleInfos = moduledao.queryHomeShowModuleList(MainApplication.currentFamilyInfo.getFamilyId(),roomInfo.getRoomId());

            // A null query result is treated the same as no matching modules.
            if (moduleInfos == null) {
                return new ArrayList<BLModuleInfo>();
            }
            List<BLModuleInfo> queryResult = new ArrayList<BLModuleInfo>();
            for (int i = 0; i < moduleInfos.size(); i++) {
                for (int j = 0; j < devices.size(); j++) {
                    if (devices.get(j).getDid().equals(moduleInfos.get(i).getDid())) {
                        queryResult.add(moduleInfos.get(i));
                    }
                }
            }

            return queryResult;
        } catch (SQLException e) {
            return new ArrayList<BLModuleInfo>();
        }
    }

    /**
     * Static so that it holds no reference to the activity, only the Context passed in.
     */
    private static class ModuleAdapter extends BaseAdapter implements ListAdapter {

        private List<BLModuleInfo> modules;

        private Context     context;

        private String roomName;

        /**
         * One room name serves every row, since all modules come from a single room query.
         */
        private ModuleAdapter(List<BLModuleInfo> modules, Context context, String roomName) {
            super();
            this.modules = modules;
            this.context = context;
            this.roomName = roomName;
        }

        @Override
        public int getCount() {
            return modules.size();
        }

        public BLModuleInfo getModule(int i) {
            return modules.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id; rows have no stable id of their own.
            return i;
        }

        @Override
        public View getView(int i, View v, ViewGroup viewGroup) {
            ModuleViewHolder holder;
            // A row is inflated only when the list has no recycled view. The holder is stored as
            // the tag so later calls skip findViewById.
            if (v == null) {
                holder = new ModuleViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                v = inflater.inflate(R.layout.activity_add_success_dev_list_item_layout, null, false);
                holder.nameView = (TextView) v.findViewById(R.id.item_dev_name);
                holder.iconView = (ImageView) v.findViewById(R.id.item_dev_icon);
                holder.roomView = (TextView) v.findViewById(R.id.item_dev_room);
                v.setTag(holder);
            } else {
                holder = (ModuleViewHolder) v.getTag();
            }
            // Each bound value is written on every call, because a recycled row still shows the
            // data of its previous position.
            holder.nameView.setText(modules.get(i).getName());
            loadModuleIcon(holder, i);

            holder.roomView.setText(roomName);
            return v;
        }

        private void loadModuleIcon(ModuleViewHolder holder, int i) {
            // With an empty icon path the image is cleared, so a recycled row does not keep the
            // icon of a module it showed before.
            if (TextUtils.isEmpty(modules.get(i).getIconPath())) {
                holder.iconView.setImageBitmap(null);
            } else {
                String iconPath = modules.get(i).getIconPath();
                // Maps the stored icon path to a bundled drawable id.
                int icon = IconResolver.getIconResId(iconPath);
                // a non-zero value is a bundled resource, otherwise load the path itself
                if (icon != 0) {
                        Glide.with(context).load(icon).into(holder.iconView);
                }else{
                    Glide.with(context).load(iconPath).into(holder.iconView);
                }
            }
        }

        @Override
        public Object getItem(int arg0) {
            return getModule(arg0);
        }
    }

    /**
     * Caches the three child views of a success row between getView calls.
     */
    private static class ModuleViewHolder {

        TextView nameView;

        ImageView      iconView;

        TextView       roomView;
    }

    /**
     * Caches the two child views of a failed row; these rows have no room label.
     */
    private static class DeviceViewHolder {

        TextView nameView;

        ImageView iconView;
    }

    /**
     * Non-static and built on the raw BLDNADevice, because failed devices have no module record to
     * look up.
     */
    private class FailedDeviceAdapter extends BaseAdapter implements ListAdapter {

        private ArrayList<BLDNADevice> devices;

        private Context          context;

        private FailedDeviceAdapter(ArrayList<BLDNADevice> devices2, Context context) {
            super();
            this.devices = devices2;
            this.context = context;
        }

        @Override
        public int getCount() {
            return this.devices.size();
        }

        public BLDNADevice getDevice(int i) {
            return this.devices.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View v, ViewGroup viewGroup) {
            // Same recycling scheme as ModuleAdapter, with the failed-row layout and its own
            // holder type.
            DeviceViewHolder holder;
            if (v == null) {
                holder = new DeviceViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                v = inflater.inflate(R.layout.activity_add_failed_dev_list_item_layout, null, false);
                holder.nameView = (TextView) v.findViewById(R.id.dev_name);
                holder.iconView = (ImageView) v.findViewById(R.id.device_icon);
                v.setTag(holder);
            } else {
                holder = (DeviceViewHolder) v.getTag();
            }
            holder.nameView.setText(devices.get(i).getName());
            // The icon is resolved from the product id, not from the device itself.
            loadProductIcon(devices.get(i).getPid(), holder);
            return v;
        }

        /**
         * Looks up the product info by pid in ProductInfoCache. When found, its shortcut icon is
         * passed through CommonUtils.getIconUrl and loaded with Glide. When it is not cached, the
         * image is cleared so a recycled row keeps no stale icon.
         */
        private void loadProductIcon(String pid, DeviceViewHolder holder) {
            DNAKitProductInfo info = ProductInfoCache.getInstance().getProductInfo(pid);
            if (info != null) {
                    Glide.with(context).load(CommonUtils.getIconUrl(info.getShortcuticon())).into(holder.iconView);
                    return;
            }
            holder.iconView.setImageBitmap(null);
        }

        /**
         * Returns the BLDNADevice itself, so callers of getItem must cast to that type.
         */
        @Override
        public Object getItem(int arg0) {
            return getDevice(arg0);
        }
    }
}
