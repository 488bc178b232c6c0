/*
 * Lets the user pick lights of a single product for a scene or linkage module, then turns the
 * commands set on that device's page into a module result. onCreate reads any module being edited
 * and the product id, and loadModules keeps only matching lights, groups them by room and marks
 * devices already in the edited module as chosen and locked. The list adapter shares the same
 * items list and reports each toggle, which keeps selectedModules and the confirm button in step.
 * Confirming opens the device page for the first chosen light; the chosen commands come back in
 * onNewIntent, which builds one entry per light and either returns the result or opens
 * SceneEditActivity.
 */
package com.norvidor.lite.magichome.activity.scene;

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
import com.norvidor.lite.magichome.common.app.AppDirectories;
import com.norvidor.lite.magichome.common.app.DeviceManager;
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

public class ChooseLight_2Activity extends TitleActivity {
    private ListView         listView;
    private ModuleAdapter    adapter;
    private Button           confirmButton;

    /**
     * Rows shown in the list, after filtering and grouping; the adapter holds this same list
     * instance, so changes made here are what it draws.
     */
    private List<SelectableModule> items = new ArrayList<>();
    private List<BLRoomInfo> rooms    = new ArrayList<>();

    private BLFamilyInfo     familyInfo;
    /**
     * Filled only by the check listener, so rows pre-marked from subDevModule in loadModules are
     * never in this list.
     */
    private List<BLModuleInfo>    selectedModules = new ArrayList<>();
    /**
     * Evaluates to 1201 and is used only when starting SceneEditActivity; onActivityResult does
     * not compare it.
     */
    private int              requestCode     = 1001 + 200;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        setContentView(R.layout.choose_on_off_device_layout);
        showBlackBackButton();

        subDevModule = (BLsubdevmodule)this.getIntent().getSerializableExtra("INTENT_PROVIDER");
        pid = this.getIntent().getStringExtra("INTENT_DATA");
        this.setTitle(R.string.str_control_light_type);
        // Must be set before loadModules and onNewIntent, which both read its family id.
        familyInfo = MainApplication.currentFamilyInfo;

        findView();
        setListener();

        // The adapter has to exist before loadModules, which calls adapter.setItems at its end.
        setupAdapter();

        loadModules();
    }

    private void findView() {
        deviceListLayout = (RelativeLayout)findViewById(R.id.device_list_layout);
        listView = (ListView)findViewById(R.id.device_list);
        confirmButton = (Button)findViewById(R.id.sure);
        emptyLayout = (LinearLayout)findViewById(R.id.ne_scene_device);
    }

    private void setListener() {
        confirmButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                openDeviceH5();
            }
        });

        // Both this button and onBackPressed return RESULT_OK with an empty intent, so the caller
        // gets OK even when nothing was chosen.
        setLeftButtonListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                Intent intent = new Intent();
                setResult(RESULT_OK,intent);
                back();
            }
        });
    }

    private void setupAdapter() {
        adapter = new ModuleAdapter(this, items,
                new OnItemCheckListener() {
                    @Override
                    public void onItemChecked(int position, boolean checked) {
                        if (checked) {
                            selectedModules.add(items.get(position).getModuleInfo());
                        } else {
                            selectedModules.remove(items.get(position).getModuleInfo());
                        }
                        updateConfirmButton();
                    }
                });

        listView.setAdapter(adapter);
    }

    /**
     * Enabled only with at least one chosen module, which openDeviceH5 needs because it reads
     * element 0.
     */
    private void updateConfirmButton() {
        if (selectedModules.size() > 0) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Rebuilds items from the database: every home module of the family becomes an unchecked row,
     * filterModules trims and reorders them, and then the edited module's devices are marked. A
     * SQLException leaves whatever was built so far.
     */
    private void loadModules() {
        items.clear();
        try {
            BLModuleInfoDao moduleDao = new BLModuleInfoDao(getHelper());

            BLRoomInfoDao roomDao = new BLRoomInfoDao(getHelper());

            // Kept only for hasModuleNamed; a null result becomes an empty list so that loop never
            // meets null.
            sceneModules = moduleDao.querysceneModuleList(familyInfo.getFamilyId());

            if(sceneModules == null)
                sceneModules = new ArrayList<>();

            List<BLModuleInfo> all_module_list = moduleDao.queryHomeModuleList(familyInfo.getFamilyId());

            if (all_module_list == null)
                all_module_list = new ArrayList<>();

            for(int i = 0; i < all_module_list.size(); i++) {
                SelectableModule m = new SelectableModule();
                m.setSelected(false);
                m.setModuleInfo(all_module_list.get(i));
                items.add(m);
            }

            // Runs before the pre-marking below so that the marked indices are the ones actually
            // shown.
            filterModules();

            rooms = roomDao.queryShowRoomList(familyInfo.getFamilyId());

            if (rooms == null) {
                rooms = new ArrayList<>();
            }

            // Each row whose device already appears in the edited module is shown chosen but
            // locked. A device with parent id P and own id D becomes did P and sdid D; one with no
            // parent id and own id D becomes did D and sdid null.
            if (subDevModule != null) {
                List<BLModuleDevInfo> devInfos = subDevModule.getDevInfos();
                for (int i = 0 ; i < items.size(); i++) {
                    BLDeviceInfo dev = DeviceManager.getInstance(this).getDeviceInfo(items.get(i).getModuleInfo());
                    String did = TextUtils.isEmpty(dev.getPdid()) ? dev.getDid() : dev.getPdid();
                    String sdid = TextUtils.isEmpty(dev.getPdid()) ? null : dev.getDid();

                    for (int j = 0; j < devInfos.size(); j++) {
                        if (devInfos.get(j).getDid().equals(did)) {
                            // A sub-device matches only on equal did and equal sdid; a device with
                            // no parent matches an entry with equal did and an empty sdid.
                            if (sdid != null && devInfos.get(j).getSdid() != null) {
                                if (devInfos.get(j).getSdid().equals(sdid)) {
                                    items.get(i).setSelected(true);
                                    items.get(i).setEnabled(false);
                                }
                            } else if (sdid == null && TextUtils.isEmpty(devInfos.get(j).getSdid())) {
                                items.get(i).setSelected(true);
                                items.get(i).setEnabled(false);
                            }
                        }
                    }
                }
            }

            if (items.size() == 0) {
                deviceListLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                deviceListLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }

            // Passes the same list back in; the useful effect is notifyDataSetChanged.
            adapter.setItems(items);

            updateConfirmButton();
        } catch (SQLException e) { }
    }

    /**
     * Drops rows that fail isSelectable, then reorders so rows of one room sit together, in order
     * of each room's first row. Example: rows A(room 1), B(room 2), C(room 1) become A, C, B,
     * because reaching A adds every later room 1 row and C is later skipped as already present.
     */
    private void filterModules(){
        if(items != null && items.size() > 0){
            // The index only advances when nothing was removed, because removal shifts the next
            // row into position i.
            for (int i = 0 ; i < items.size();) {
                if(!isSelectable(this.items.get(i).getModuleInfo())){
                    items.remove(i);
                }else{
                    i++;
                }
            }

            List<SelectableModule> list = new ArrayList<>();

            // 按房间分组重新排列, 已加入的设备跳过
            for(int i = 0; i < items.size(); i++) {
                boolean flag = true;

                // A row counts as already placed when an entry has the same did and both
                // sub-device ids are empty or both are equal.
                for(int j = 0; j < list.size(); j++) {
                    if(list.get(j).moduleInfo.getDid().equals(items.get(i).getModuleInfo().getDid())) {
                        if( (TextUtils.isEmpty(list.get(j).moduleInfo.getSubDevId()) && TextUtils.isEmpty(items.get(i).moduleInfo.getSubDevId())) ||
                                (!TextUtils.isEmpty(list.get(j).moduleInfo.getSubDevId()) && !TextUtils.isEmpty(items.get(i).moduleInfo.getSubDevId())
                                        && list.get(j).moduleInfo.getSubDevId().equals(items.get(i).moduleInfo.getSubDevId()))) {
                            flag = false;
                            break;
                        }
                    }
                }

                if(flag) {
                    // Scans from i onward, so it adds row i itself and every later row with the
                    // same room id.
                    for (int k = i; k < items.size(); k++) {
                        if (items.get(k).getModuleInfo().getRoomId().equals(items.get(i).getModuleInfo().getRoomId())) {
                            list.add(items.get(k));
                        }
                    }
                }
            }

            // Refills the existing list rather than assigning a new one, keeping the adapter's
            // reference valid.
            items.clear();
            items.addAll(list);
        }
    }

    /**
     * A module qualifies only when its type is 3, its did is set, its profile is in the light
     * category, its device type flag is not 2, its device pid equals the pid passed in, and an
     * icon file for that pid exists on disk.
     */
    private boolean isSelectable(BLModuleInfo mInfo){
        if (mInfo.getType() == 3
               ) {
            if (mInfo.getDid() == null) {
                return false;
            }

            // Sub-devices are looked up by their sub-device id, others by did.
            BLDevProfileInfo profile = ProfileManager.queryProfile(TextUtils.isEmpty(mInfo.getSubDevId()) ? mInfo.getDid() : mInfo.getSubDevId());
            if (profile != null) {
                // 灯
                if (BLDevSrvConstans.isLightCategory(profile)) {
                    BLDeviceInfo devInfo = DeviceManager.getInstance(ChooseLight_2Activity.this).getDeviceInfo(mInfo);
                    if (devInfo.getDevicetypeflag() == 2){
                        return false;
                    }

                    if( iconFileExists(devInfo.getPid()) && devInfo.getPid().equals(pid)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only when AppDirectories gives a path for the pid and a file exists there.
     */
    private boolean iconFileExists(String pid) {
        String pid_icon_path = AppDirectories.getPidFilePath(pid);
        if (pid_icon_path != null) {
            File pid_icon_file = new File(pid_icon_path);
            if(pid_icon_file.exists()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Opens the device page for the first chosen light with the "?type=scene" parameter; that
     * light's module also supplies the custom parameters, and the picked commands come back
     * through onNewIntent.
     */
    private void openDeviceH5() {
        BLDeviceInfo device = DeviceManager.getInstance(this).getDeviceInfo(selectedModules.get(0));

        Intent intent = new Intent();
        intent.putExtra("INTENT_ACTION", ChooseLight_2Activity.class.getName());
        intent.putExtra("INTENT_DEVICE", device);
        intent.putExtra("INTENT_MODEL", selectedModules.get(0));   // 使用第一台设备传递自定义参数
        intent.putExtra("INTENT_TYPE", 0);
        intent.putExtra("INTENT_PARAM", "?type=scene");
        intent.setClass(this, DeviceH5Activity.class);
        startActivity(intent);
    }

    /**
     * Receives the picked commands as a list of BLStdData plus a command name, and builds a module
     * named after the light control string with flag 2 and extend "LightControl".
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Logger.debug("onNewIntent");

        ArrayList<BLStdData> mcmds = (ArrayList<BLStdData>)intent.getSerializableExtra("INTENT_DATA");
        String newCmdName = intent.getStringExtra("INTENT_NAME");

        BLModuleInfo moduleInfo = new BLModuleInfo();
        moduleInfo.setFamilyId(familyInfo.getFamilyId());

        moduleInfo.setExtend("LightControl");
        moduleInfo.setFlag(2);

        List<BLModuleDevInfo> devInfos = new ArrayList<>();
        int count = 1;

        String moduleName = getResources().getString(R.string.str_control_light); // 默认名称

        // 生成不重名的默认模块名
        while (hasModuleNamed(moduleName)) {
            // Tries the base name first, then base(1), base(2) and so on; if base and base(1)
            // already exist, the result is base(2).
            moduleName = getResources().getString(R.string.str_control_light) + "(" + count + ")";
            ++count;
        }

        moduleInfo.setName(moduleName);
        moduleInfo.setIconPath("icon_slices");

        // Each chosen light gets its own entry holding the same commands, serialized to JSON in
        // its extend field.
        for(int i = 0; i < selectedModules.size(); i ++) {
            BLCutomSceneCmdItemInfo sceneCmd = new BLCutomSceneCmdItemInfo();

            // When the name has a space after its first character, everything from that space on
            // is kept and prefixed with this light's name: with name "Lamp1 On" and a light named
            // "Lamp2", the entry is named "Lamp2 On".
            if (newCmdName.indexOf(" ") > 0) {
                sceneCmd.setName(selectedModules.get(i).getName() +
                        newCmdName.substring(newCmdName.indexOf(" ")));
            } else {
                sceneCmd.setName(newCmdName);
            }

            // Cleared so the entry holds only the commands received here.
            sceneCmd.getCmdParamList().clear();

            if (mcmds != null) {
                for(BLStdData scmd : mcmds) {
                    BLCustomSceneCmdParam newCmdParam = new BLCustomSceneCmdParam();
                    newCmdParam.getParams().addAll(scmd.getParams());
                    newCmdParam.getVals().addAll(scmd.getVals());
                    sceneCmd.getCmdParamList().add(newCmdParam);
                }
            }

            BLDeviceInfo device = DeviceManager.getInstance(this).getDeviceInfo(selectedModules.get(i));

            BLModuleDevInfo mdevInfo = new BLModuleDevInfo();
            // Same did and sdid split as in loadModules, so a module saved from here is matched
            // again when it is edited later.
            String did = TextUtils.isEmpty(device.getPdid()) ? device.getDid() : device.getPdid();
            String sdid = TextUtils.isEmpty(device.getPdid()) ? null : device.getDid();

            mdevInfo.setDid(did);
            mdevInfo.setSdid(sdid);
            mdevInfo.setExtend(JSON.toJSONString(sceneCmd));

            devInfos.add(mdevInfo);
        }

        BLsubdevmodule output = new BLsubdevmodule();
        output.setDevInfos(devInfos);
        output.setModuleInfo(moduleInfo);

        Intent resultIntent = new Intent();
        resultIntent.putExtra("INTENT_PROVIDER", output);
        resultIntent.putExtra("INTENT_TYPE", "light");
        // When editing an existing module the result goes straight back to the caller; otherwise
        // the new module continues to SceneEditActivity.
        if (subDevModule != null) {
            setResult(RESULT_OK, resultIntent);
            back();
        } else {
            resultIntent.setClass(this, SceneEditActivity.class);
            startActivityForResult(resultIntent, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Finishes with OK unless the editor sets the boolean INTENT_TYPE extra to true, in which
        // case this screen stays open.
        if (resultCode == RESULT_OK) {
            if (!data.getBooleanExtra("INTENT_TYPE", false)) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                back();
            }
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    /**
     * Exact, case-sensitive comparison against the family's scene modules loaded in loadModules.
     */
    private boolean hasModuleNamed(String moduleName) {
        for (BLModuleInfo module: sceneModules) {
            if (module.getName().equals(moduleName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draws one row per SelectableModule with a room header, icon, name and check mark, and
     * reports each toggle to the listener.
     */
    private class ModuleAdapter extends ArrayAdapter{
        private List<SelectableModule>  items;
        private OnItemCheckListener listener;
        private Context context;

        public ModuleAdapter(Context context, List<SelectableModule> items, OnItemCheckListener listener) {
            super(context, 0, 0, items);
            this.items = items;
            this.listener = listener;
            this.context = context;
        }

        /**
         * Receives the same list that the activity fills, so the reassignment keeps the reference
         * and only the refresh matters.
         */
        public void setItems(List<SelectableModule> items) {
            this.items = items;
            this.notifyDataSetChanged();
        }

        /**
         * A non-empty icon value that IconResolver maps to a resource id is loaded as that
         * resource; any other value is handed to Glide as a path or URL; an empty value clears the
         * image.
         */
        private void loadIcon(ViewHolder holder, BLModuleInfo moduleInfo) {
            if (!TextUtils.isEmpty(moduleInfo.getIconPath())) {
                String icon = moduleInfo.getIconPath();

                int resId = IconResolver.getResourceId(icon);
                if (resId != 0) {
                    Glide.with(context).load(resId).into(holder.deviceIcon);
                } else {
                    Glide.with(context).load(icon).into(holder.deviceIcon);
                }
            } else {
                Glide.with(context).clear(holder.deviceIcon);
            }
        }

        public SelectableModule getModule(int position) {
            return items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getModule(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.choose_on_off_device_list_item, null);
                holder.roomName = (TextView)convertView.findViewById(R.id.room_name);
                holder.deviceName = (TextView)convertView.findViewById(R.id.device_name);
                holder.deviceIcon = (ImageView)convertView.findViewById(R.id.device_icon);
                holder.deviceInfo = (LinearLayout)convertView.findViewById(R.id.device_info);
                holder.selectIcon = (ImageView)convertView.findViewById(R.id.select_icon);
                holder.notChoose = (FrameLayout) convertView.findViewById(R.id.not_choose);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            BLModuleInfo module = getModule(position).getModuleInfo();

            BLRoomInfo room = null;
            // Text is reset first because rows are reused; it stays empty when no shown room
            // matches.
            holder.roomName.setText("");
            for(int i = 0; i < rooms.size(); i ++){
                if(rooms.get(i).getRoomId().equals(module.getRoomId())){
                    holder.roomName.setText(rooms.get(i).getName());
                    room = rooms.get(i);
                }
            }

            holder.deviceName.setText(module.getName());
            loadIcon(holder, module);

            // The header is hidden when this row's room equals the previous row's, which gives one
            // header per room because filterModules keeps rooms together. A row whose room is not
            // found always shows its empty header.
            if (position != 0) {
                String prevRoomId = getModule(position - 1).getModuleInfo().getRoomId();
                if (room != null && room.getRoomId().equals(prevRoomId)) {
                    holder.roomName.setVisibility(View.GONE);
                } else {
                    holder.roomName.setVisibility(View.VISIBLE);
                }
            } else {
                holder.roomName.setVisibility(View.VISIBLE);
            }

            if (getModule(position).isSelected()) {
                holder.selectIcon.setImageResource(R.mipmap.icon_selected);
            } else {
                holder.selectIcon.setImageResource(R.mipmap.icon_selected_un);
            }

            // Locked rows, the ones already in the edited module, are dimmed, covered and made
            // unclickable; both branches set every property because rows are reused.
            if(!getModule(position).isEnabled()) {
                holder.selectIcon.setAlpha(0.5f);
                holder.notChoose.setVisibility(View.VISIBLE);
                holder.deviceInfo.setClickable(false);
                holder.deviceInfo.setEnabled(false);
            }else {
                holder.selectIcon.setAlpha(1.0f);
                holder.notChoose.setVisibility(View.GONE);
                holder.deviceInfo.setClickable(true);
                holder.deviceInfo.setEnabled(true);
            }

            holder.deviceInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the row's flag and icon directly, then reports the new state so the
                    // activity can update its selection and button.
                    if (getModule(position).isSelected()) {
                        holder.selectIcon.setImageResource(R.mipmap.icon_selected_un);
                        getModule(position).setSelected(false);
                    } else {
                        holder.selectIcon.setImageResource(R.mipmap.icon_selected);
                        getModule(position).setSelected(true);
                    }
                    listener.onItemChecked(position, getModule(position).isSelected());
                }
            });

            return convertView;
        }

        private class ViewHolder {
            TextView     roomName;
            TextView     deviceName;
            ImageView    deviceIcon;
            ImageView    selectIcon;
            LinearLayout deviceInfo;
            FrameLayout notChoose;
        }
    }

    /**
     * Pairs a module with its check state and whether the user may change it; enabled is false
     * only for devices already in the edited module.
     */
    private static class SelectableModule {
        private BLModuleInfo moduleInfo;
        private boolean selected = false;
        private boolean enabled = true;

        public BLModuleInfo getModuleInfo() {
            return moduleInfo;
        }

        public void setModuleInfo(BLModuleInfo moduleInfo) {
            this.moduleInfo = moduleInfo;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    private interface OnItemCheckListener {
        void onItemChecked(int position, boolean checked);
    }

    /**
     * Module being edited, from INTENT_PROVIDER; when null a new module is being created.
     */
    private BLsubdevmodule subDevModule;
    /**
     * Scene modules of the family, used only for unique default names.
     */
    private List<BLModuleInfo> sceneModules;
    /**
     * Product id from INTENT_DATA; only lights with this pid are listed.
     */
    private String pid;
    private RelativeLayout deviceListLayout;
    private LinearLayout emptyLayout;
}
