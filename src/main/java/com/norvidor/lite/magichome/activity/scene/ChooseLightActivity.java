/*
 * Lets the user pick light devices of the current family whose product id matches the one passed
 * in INTENT_DATA, then builds a light-control scene module from them. loadModules reads the
 * family's home and scene modules from the local database, keeps only matching lights grouped by
 * room, and hands them to ModuleAdapter. Row clicks in the adapter update selectedModules and the
 * enabled state of the confirm button. Confirming opens DeviceH5Activity for the first selected
 * module with a scene parameter. onNewIntent takes a command list and a scene name from a
 * delivered intent, wraps one command entry per selected module into a BLsubdevmodule, and starts
 * SceneEditActivity for a result.
 */
package com.norvidor.lite.magichome.activity.scene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.sdk.data.controller.BLStdData;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.DeviceH5Activity;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.IconResolver;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.AppDirectories;
import com.norvidor.lite.magichome.common.app.ProfileManager;
import com.norvidor.lite.magichome.data.BLDevProfileInfo;
import com.norvidor.lite.magichome.data.BLDevSrvConstans;
import com.norvidor.lite.magichome.data.BLsubdevmodule;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.db.data.BLModuleDevInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.http.data.BLCustomSceneCmdParam;
import com.norvidor.lite.magichome.http.data.BLCutomSceneCmdItemInfo;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.bumptech.glide.Glide;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ChooseLightActivity extends TitleActivity {

    /**
     * Snapshot of the current family taken in onCreate. All queries and the new module use its id.
     */
    private   BLFamilyInfo          familyInfo;
    private   ListView              listView;
    private   ModuleAdapter         adapter;
    /**
     * Rows shown by the adapter. The same list object is filtered and reordered in place by
     * groupItems.
     */
    private   List<ModuleItem>      items = new ArrayList<>();
    private   List<BLRoomInfo>      rooms = new ArrayList<>();
    private   Button                sureButton;
    /**
     * Existing scene modules of the family. Used only to pick a module name that is not already
     * taken.
     */
    private   List<BLModuleInfo>    sceneModules;
    /**
     * Modules the user has ticked, in click order. The first one decides which device page
     * openDeviceH5 opens.
     */
    private   List<BLModuleInfo>    selectedModules = new ArrayList<>();
    private   LinearLayout          emptyLayout;
    /**
     * Product id that a device must have to be listed. It comes from the launching intent.
     */
    private   String                targetPid;
    /**
     * Request code used when starting SceneEditActivity.
     */
    private   int                   requestCode     = 1201;
    private   RelativeLayout        deviceListLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_on_off_device_layout);

        showBlackBackButton();
        // Read before loadModules, because isLightModule compares each device's pid with this
        // value.
        targetPid = getIntent().getStringExtra("INTENT_DATA");
        setTitle(R.string.str_control_light_type);
        familyInfo = MainApplication.currentFamilyInfo;

        findView();
        setListener();
        setupAdapter();
        loadModules();
    }

    private void findView() {
        deviceListLayout = (RelativeLayout) findViewById(R.id.device_list_layout);
        listView = (ListView) findViewById(R.id.device_list);
        sureButton = (Button) findViewById(R.id.sure);
        emptyLayout = (LinearLayout) findViewById(R.id.ne_scene_device);
    }

    private void setListener() {
        sureButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                openDeviceH5();
            }
        });

        setLeftButtonListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent();
                // Leaving through the left button always reports RESULT_OK with an empty intent,
                // even when nothing was created.
                setResult(Activity.RESULT_OK, intent);
                onBackAction();
            }
        });
    }

    private void setupAdapter() {
        adapter = new ModuleAdapter(this, items, new SelectionListener() {
            @Override
            public void onSelectionChanged(int position, boolean isSelected) {
                // Selection is tracked by module object. Unticking removes the same object that
                // was added for that row.
                if (isSelected) {
                    selectedModules.add(items.get(position).getModule());
                } else {
                    selectedModules.remove(items.get(position).getModule());
                }
                updateSureButton();
            }
        });
        listView.setAdapter(adapter);
    }

    private void updateSureButton() {
        // Confirm is only possible with at least one selected module, which keeps
        // selectedModules.get(0) in openDeviceH5 from running on an empty list.
        if (selectedModules.size() > 0) {
            sureButton.setEnabled(true);
        } else {
            sureButton.setEnabled(false);
        }
    }

    private void loadModules() {
        items.clear();
        try {
            BLModuleInfoDao moduleDao = new BLModuleInfoDao(getHelper());
            BLRoomInfoDao roomDao = new BLRoomInfoDao(getHelper());

            // A null result becomes an empty list so hasModuleNamed can loop without a null check.
            sceneModules = moduleDao.querysceneModuleList(familyInfo.getFamilyId());
            if (null == sceneModules) {
                sceneModules = new ArrayList<>();
            }

            List<BLModuleInfo> modules = moduleDao.queryHomeModuleList(familyInfo.getFamilyId());
            if (modules == null) {
                modules = new ArrayList<>();
            }

            // Every home module starts unselected. Filtering to lights happens afterwards in
            // groupItems.
            for (int i = 0; i < modules.size(); i++) {
                ModuleItem item = new ModuleItem();
                item.setSelected(false);
                item.setModule(modules.get(i));
                items.add(item);
            }

            groupItems();

            // Room names are looked up per row in getView, so rooms is loaded before the adapter
            // is refreshed.
            rooms = roomDao.queryShowRoomList(familyInfo.getFamilyId());
            if (rooms == null) {
                rooms = new ArrayList<>();
            }

            // With no matching light, the list area is hidden and the empty-state layout is shown
            // instead.
            if (items.size() == 0) {
                deviceListLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                deviceListLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }

            adapter.setItems(items);
            // Re-evaluates the button after a reload. selectedModules itself is not cleared here.
            updateSureButton();
        } catch (SQLException e) {
        }
    }

    // Keeps only light modules and orders them so that modules of the same room follow each other
    private void groupItems() {
        if (items != null && items.size() > 0) {
            // Removing an item shifts the next one into index i, so i is stepped back to test that
            // item too.
            for (int i = 0; i < items.size(); i++) {
                if (!isLightModule(items.get(i).getModule())) {
                    items.remove(i);
                    i--;
                }
            }

            // Rows are collected here in the new order, then copied back into items.
            List<ModuleItem> moduleItems = new ArrayList<>();
            for (int j = 0; j < items.size(); j++) {
                // Set to false when an entry for the same device is already collected. A device
                // matches on equal did plus either both sub-device ids empty or both equal.
                boolean isHave = true;
                for (int k = 0; k < moduleItems.size(); k++) {
                    if (moduleItems.get(k).module.getDid().equals(items.get(j).getModule().getDid())) {
                        if ((TextUtils.isEmpty(moduleItems.get(k).module.getSubDevId())
                                && TextUtils.isEmpty(items.get(j).module.getSubDevId()))
                                || (!TextUtils.isEmpty(moduleItems.get(k).module.getSubDevId())
                                && !TextUtils.isEmpty(items.get(j).module.getSubDevId())
                                && moduleItems.get(k).module.getSubDevId().equals(items.get(j).module.getSubDevId()))) {
                            isHave = false;
                            break;
                        }
                    }

                }
                // When a not-yet-collected item is reached, it and every later item in the same
                // room are appended together. For example, A(room1), B(room2), C(room1) becomes A,
                // C, B: A pulls in C, B is added alone, and C is then skipped as already
                // collected.
                if (isHave) {
                    for (int k = j; k < items.size(); k++) {
                        if (items.get(k).getModule().getRoomId().equals(items.get(j).getModule().getRoomId())) {
                            moduleItems.add(items.get(k));
                        }
                    }
                }
            }
            items.clear();
            items.addAll(moduleItems);
        }
    }

    private boolean isLightModule(BLModuleInfo module) {
        // Only modules of type 3 can pass. Every other type, and any module without a did, is
        // excluded.
        if (module.getType() == 3) {
            if (module.getDid() == null) {
                return false;
            }

            String did;
            // A gateway sub-device is looked up by its sub-device id, and any other device by its
            // did.
            if (!TextUtils.isEmpty(module.getSubDevId())) {
                did = module.getSubDevId();
            } else {
                did = module.getDid();
            }

            BLDevProfileInfo blDevProfileInfo = ProfileManager.queryProfileByDid(did);
            if (blDevProfileInfo != null) {
                // A device is kept only if its profile is a light category and its type flag is
                // not 2. A local file must also exist at the path derived from its pid, and that
                // pid must equal targetPid.
                boolean isLight = BLDevSrvConstans.isLightCategory(blDevProfileInfo);
                if (isLight) {
                    BLDeviceInfo deviceInfo = DeviceManager.getInstance(getApplicationContext()).getDeviceInfo(module);
                    if (deviceInfo.getDevicetypeflag() != 2) {
                        String path = AppDirectories.getPidFilePath(deviceInfo.getPid());
                        File file = null;
                        if (path != null) {
                            file = new File(path);
                        }

                        if (file != null && file.exists() && deviceInfo.getPid().equals(targetPid)) {
                            return true;
                        }
                        return false;

                    }
                }
            }
        }
        return false;

    }

    private void openDeviceH5() {
        // Only the first selected module is opened. The other selected modules are used later when
        // onNewIntent builds the commands.
        BLDeviceInfo deviceInfo = DeviceManager.getInstance(getApplicationContext()).getDeviceInfo(selectedModules.get(0));

        Intent intent = new Intent();
        intent.putExtra("INTENT_ACTION", ChooseLightActivity.class.getName());
        intent.putExtra("INTENT_DEVICE", deviceInfo);
        intent.putExtra("INTENT_MODEL", selectedModules.get(0));
        // Marks the page as opened from this screen in scene mode, so it is opened to choose a
        // state rather than to control the device.
        intent.putExtra("INTENT_TYPE", 0);
        intent.putExtra("INTENT_PARAM", "?type=scene");
        intent.setClass(this, DeviceH5Activity.class);

        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.log("onNewIntent");

        List<BLModuleDevInfo> list = new ArrayList<>();

        // Command data and a scene name are read from the newly delivered intent. The scene name
        // must be present, because it is used for every selected module below.
        ArrayList<BLStdData> dataList = (ArrayList<BLStdData>) intent.getSerializableExtra("INTENT_DATA");
        String sceneName = intent.getStringExtra("INTENT_NAME");

        BLModuleInfo parent = new BLModuleInfo();
        parent.setFamilyId(familyInfo.getFamilyId());
        // The parent module groups all selected lights under one light-control entry with flag 2.
        parent.setExtend("LightControl");
        parent.setFlag(2);

        String name = getResources().getString(R.string.str_control_light);
        int number = 1;
        // Picks the first free name among base, base(1), base(2) and so on. For example, if base
        // and base(1) already exist, the result is base(2).
        while (hasModuleNamed(name)) {
            name = getResources().getString(R.string.str_control_light) + "(" + number + ")";
            number++;
        }

        parent.setName(name);
        parent.setIconPath("icon_slices");


        for (int i = 0; i < selectedModules.size(); i++) {
            BLCutomSceneCmdItemInfo infoItem = new BLCutomSceneCmdItemInfo();
            // If the scene name has a space after its first character, the part from that space
            // onward is appended to each module's name. For example, "Scene Warm" on module "Desk"
            // gives "Desk Warm". Otherwise the whole scene name is used.
            if (sceneName.indexOf(" ") > 0) {
                String subSceneName = sceneName.substring(sceneName.indexOf(" "));
                infoItem.setName(selectedModules.get(i).getName() + subSceneName);
            } else {
                infoItem.setName(sceneName);
            }

            // Each returned BLStdData is copied into its own command param. Every selected module
            // gets the same command list.
            infoItem.getCmdParamList().clear();
            if (dataList != null) {
                for (BLStdData item : dataList) {
                    BLCustomSceneCmdParam param = new BLCustomSceneCmdParam();
                    param.getParams().addAll(item.getParams());
                    param.getVals().addAll(item.getVals());
                    infoItem.getCmdParamList().add(param);
                }
            }

            BLDeviceInfo blDeviceInfo = DeviceManager.getInstance(getApplicationContext()).getDeviceInfo(selectedModules.get(i));

            BLModuleDevInfo dev = new BLModuleDevInfo();
            // contain dev in gateway situation
            String did = TextUtils.isEmpty(blDeviceInfo.getPdid()) ? blDeviceInfo.getDid() : blDeviceInfo.getPdid();
            // need set subdevid value if module is dev in gateway situation, else set null
            String subDid = TextUtils.isEmpty(blDeviceInfo.getPdid()) ? null : blDeviceInfo.getDid();
            dev.setDid(did);
            dev.setSdid(subDid);
            // The command item is stored as a JSON string in the device entry's extend field.
            dev.setExtend(JSON.toJSONString(infoItem));
            list.add(dev);
        }

        final BLsubdevmodule provider = new BLsubdevmodule();
        provider.setDevInfos(list);
        provider.setModuleInfo(parent);
        final Intent it = new Intent();
        it.putExtra("INTENT_PROVIDER", provider);
        it.putExtra("INTENT_TYPE", "light");
        it.setClass(ChooseLightActivity.this, SceneEditActivity.class);
        // The result is handled in onActivityResult, which closes this screen unless
        // SceneEditActivity sets INTENT_TYPE to true.
        startActivityForResult(it, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A missing INTENT_TYPE reads as false, so plain RESULT_OK replies also end this
            // activity with RESULT_OK.
            if (!data.getBooleanExtra("INTENT_TYPE", false)) {
                setResult(Activity.RESULT_OK, new Intent());
                onBackAction();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key also reports RESULT_OK, matching the left button.
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
    }

    /**
     * Exact, case-sensitive comparison with the names of existing scene modules.
     */
    private boolean hasModuleNamed(String name) {
        for (BLModuleInfo module : sceneModules) {
            if (module.getName().equals(name)) return true;
        }
        return false;
    }

    /**
     * Called by the adapter after a row's selected flag has changed, with the row position and its
     * new state.
     */
    private interface SelectionListener {
        void onSelectionChanged(int position, boolean isSelected);
    }

    /**
     * Per-row state for one module. When enabled is false, the row is drawn dimmed and cannot be
     * clicked.
     */
    private static class ModuleItem {
        private BLModuleInfo module;
        private boolean      enabled = true;
        private boolean      selected = false;

        public BLModuleInfo getModule() {
            return module;
        }

        public void setModule(BLModuleInfo module) {
            this.module = module;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }


    /**
     * Holds its own reference to the row list. setItems swaps that reference, and getCount and
     * getItem read from it rather than from the list given to the superclass.
     */
    private class ModuleAdapter extends ArrayAdapter {

        private List<ModuleItem>    items;
        private SelectionListener   listener;
        private Context             context;

        public ModuleAdapter(Context context, List<ModuleItem> items, SelectionListener listener) {
            super(context, 0, 0, items);
            this.items = items;
            this.listener = listener;
            this.context = context;
        }

        public void setItems(List<ModuleItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return getModuleItem(position);
        }

        public ModuleItem getModuleItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(final int position, final View convertView, ViewGroup parent) {
            View view;
            final ViewHolder holder;
            if (null == convertView) {
                holder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.choose_on_off_device_list_item, null);
                holder.roomName = (TextView) view.findViewById(R.id.room_name);
                holder.deviceName = (TextView) view.findViewById(R.id.device_name);
                holder.deviceIcon = (ImageView) view.findViewById(R.id.device_icon);
                holder.deviceInfo = (LinearLayout) view.findViewById(R.id.device_info);
                holder.selectIcon = (ImageView) view.findViewById(R.id.select_icon);
                holder.notChoose = (FrameLayout) view.findViewById(R.id.not_choose);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            BLModuleInfo module = getModuleItem(position).getModule();


            BLRoomInfo roomInfo = null;
            // Cleared first because row views are reused. A module whose room is not in rooms
            // shows no room name.
            holder.roomName.setText("");
            for (int i = 0; i < rooms.size(); i++) {
                if (rooms.get(i).getRoomId().equals(module.getRoomId())) {
                    holder.roomName.setText(rooms.get(i).getName());
                    roomInfo = rooms.get(i);
                }
            }

            holder.deviceName.setText(module.getName());

            loadIcon(holder, module);

            // The room title is shown only on the first row of each room. That works because
            // groupItems places rows of the same room next to each other.
            if (position != 0) {
                String previousRoomId = getModuleItem(position - 1).getModule().getRoomId();
                if (roomInfo != null && roomInfo.getRoomId().equals(previousRoomId)) {
                    holder.roomName.setVisibility(View.GONE);
                } else {
                    holder.roomName.setVisibility(View.VISIBLE);
                }
            } else {
                holder.roomName.setVisibility(View.VISIBLE);
            }

            // The icon is set from the stored flag on every bind, so a reused view never keeps the
            // previous row's tick.
            if (getModuleItem(position).isSelected()) {
                holder.selectIcon.setImageResource(R.mipmap.icon_selected);
            } else {
                holder.selectIcon.setImageResource(R.mipmap.icon_selected_un);
            }

            if (!getModuleItem(position).isEnabled()) {
                holder.selectIcon.setAlpha(0.5f);
                holder.notChoose.setVisibility(View.VISIBLE);
                holder.deviceInfo.setClickable(false);
                holder.deviceInfo.setEnabled(false);
            } else {
                holder.selectIcon.setAlpha(1.0f);
                holder.notChoose.setVisibility(View.GONE);
                holder.deviceInfo.setClickable(true);
                holder.deviceInfo.setEnabled(true);
            }

            final ViewHolder selectHolder = holder;
            // Toggles the stored flag and the icon immediately, then tells the activity so
            // selectedModules and the confirm button stay in step.
            holder.deviceInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getModuleItem(position).isSelected()) {
                        selectHolder.selectIcon.setImageResource(R.mipmap.icon_selected_un);
                        getModuleItem(position).setSelected(false);
                    } else {
                        selectHolder.selectIcon.setImageResource(R.mipmap.icon_selected);
                        getModuleItem(position).setSelected(true);
                    }
                    listener.onSelectionChanged(position, getModuleItem(position).isSelected());
                }
            });

            return view;
        }

        private void loadIcon(ViewHolder holder, BLModuleInfo module) {
            // A name that resolves to a bundled resource id loads that resource. Any other name is
            // passed to Glide as a path. An empty icon path clears the image view.
            if (!TextUtils.isEmpty(module.getIconPath())) {
                String iconPath = module.getIconPath();
                int res = IconResolver.getIconResId(iconPath);
                if (res != 0) {
                    Glide.with(context).load(res).into(holder.deviceIcon);
                } else {
                    Glide.with(context).load(iconPath).into(holder.deviceIcon);
                }
            } else {
                Glide.with(context).clear(holder.deviceIcon);
            }

        }

        /**
         * Caches the row's child views in the view tag, so reused rows skip findViewById.
         */
        private class ViewHolder {
            TextView        roomName;
            TextView        deviceName;
            ImageView       deviceIcon;
            ImageView       selectIcon;
            FrameLayout     notChoose;
            LinearLayout    deviceInfo;
        }
    }
}
