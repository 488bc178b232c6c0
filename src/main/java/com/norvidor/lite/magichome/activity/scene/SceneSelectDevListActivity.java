/*
 * Lets the user pick a device of the current family to add to a scene, and hands the chosen device
 * with its command settings back through setResult. It runs in one of two modes. When INTENT_DATA
 * is given, it skips the list and opens DeviceH5Activity at once. Otherwise loadData reads the
 * family's modules from the database, filterModules keeps the ones isSceneCapable accepts and
 * orders them by room, and ModuleAdapter shows them under room headers. Tapping a row passes the
 * module to DevLinkModel, and onNewIntent turns the returned device ids and parameter list into
 * moduleDevInfo as the result.
 */
package com.norvidor.lite.magichome.activity.scene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.sdk.data.controller.BLStdData;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.DeviceH5Activity;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.FileUtils;
import com.norvidor.lite.magichome.common.IconResolver;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.common.app.AppDirectories;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.ProfileManager;
import com.norvidor.lite.magichome.data.BLDevProfileInfo;
import com.norvidor.lite.magichome.data.BLDevProfileInftsValueInfo;
import com.norvidor.lite.magichome.data.BLDevSuidInfo;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.db.data.BLModuleDevInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.http.data.BLCustomSceneCmdParam;
import com.norvidor.lite.magichome.http.data.BLCutomSceneCmdItemInfo;
import com.norvidor.lite.magichome.mvp.model.DevLinkModel;
import com.norvidor.lite.magichome.mvp.presenter.DevLinkPresenter;
import com.norvidor.lite.magichome.view.ItemClickListener;
import com.bumptech.glide.Glide;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SceneSelectDevListActivity extends TitleActivity {

    private ListView              devListView;
    private LinearLayout          noSceneLayout;

    /**
     * Rows shown in the list. loadData replaces this reference with the DAO's list, and the click
     * listener reads it by position, so it must stay the same list the adapter holds.
     */
    private List<BLModuleInfo> modules = new ArrayList<BLModuleInfo>();

    /**
     * Rooms of the family, read by ModuleAdapter.getView to find each row's room name; empty until
     * loadData fills it.
     */
    private List<BLRoomInfo> rooms = new ArrayList<BLRoomInfo>();

    private ModuleAdapter         adapter;

    private BLFamilyInfo          family;

    private LinearLayout          devListLayout;
    /**
     * Entry returned in onNewIntent; when the caller passed none as INTENT_OBJECT, a new one is
     * made there.
     */
    private BLModuleDevInfo       moduleDevInfo;

    /**
     * Device passed in as INTENT_DEVICE; loadData uses it only in the INTENT_DATA mode, to look up
     * its module for the web page.
     */
    public BLDeviceInfo device;

    /**
     * When non-null, the activity skips the device list, opens DeviceH5Activity at once, and
     * onResume closes it on a later return.
     */
    private String                intentData;

    /**
     * Index passed in by the caller and sent back unchanged with the result in onNewIntent.
     */
    private int                   intentIndex;
    /**
     * Starts true so the first onResume after onCreate passes; any later onResume in INTENT_DATA
     * mode calls back().
     */
    private boolean               resumed = true;

    private DevLinkModel devLinkModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scene_select_dev_list_layout);
        setTitle(R.string.str_chones_device_scene_add);
        showBlackBackButton();

        // INTENT_INDEX and INTENT_OBJECT are echoed back in onNewIntent, and a non-null
        // INTENT_DATA selects the direct web-page mode in loadData.
        intentIndex = getIntent().getIntExtra("INTENT_INDEX", 0);
        moduleDevInfo = (BLModuleDevInfo) getIntent().getSerializableExtra("INTENT_OBJECT");
        intentData = getIntent().getStringExtra("INTENT_DATA");
        device = (BLDeviceInfo) getIntent().getSerializableExtra("INTENT_DEVICE");
        family = MainApplication.currentFamilyInfo;
        devLinkModel = new DevLinkPresenter();
        findViewAndSetListener();

        // setupAdapter must run before loadData, because loadData calls adapter.setModules.
        setupAdapter();
        loadData();
    }

    private void findViewAndSetListener() {
        devListLayout = (LinearLayout) findViewById(R.id.devicelist_layout);
        noSceneLayout = (LinearLayout) findViewById(R.id.no_scene_device);
        devListView = (ListView) findViewById(R.id.dev_listview);

        // Position indexes modules, which after loadData is the same list the adapter shows.
        devListView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                goToParamSelect(modules.get(position));
            }
        });

    }

    /**
     * Builds a scene entry from the extras of a delivered intent and returns it. Device ids come
     * from INTENT_MODEL if present, else from INTENT_DEVICE; when neither is present, the ids
     * already in moduleDevInfo are kept.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (moduleDevInfo == null) {
            moduleDevInfo = new BLModuleDevInfo();
        }

        String name = intent.getStringExtra("INTENT_NAME");

        BLModuleInfo module = (BLModuleInfo) intent.getSerializableExtra("INTENT_MODEL");
        BLDeviceInfo deviceInfo = (BLDeviceInfo) intent.getSerializableExtra("INTENT_DEVICE");
        String did = null;
        String sdid = null;

        if (module != null) {
            moduleDevInfo.setDid(module.getDid());
            moduleDevInfo.setSdid(module.getSubDevId());
        } else if (deviceInfo != null) {
            // For a sub-device (non-empty pdid), the parent id becomes did and the device's own id
            // becomes sdid; otherwise did is its own id and sdid is null. Example: pdid P and did
            // S give did P and sdid S.
            did = TextUtils.isEmpty(deviceInfo.getPdid()) ? deviceInfo.getDid() : deviceInfo.getPdid();
            sdid = TextUtils.isEmpty(deviceInfo.getPdid()) ? null : deviceInfo.getDid();
            moduleDevInfo.setDid(did);
            moduleDevInfo.setSdid(sdid);
        }

        //保存自定义scene情景
        ArrayList<BLStdData> params = (ArrayList<BLStdData>) intent.getSerializableExtra("INTENT_DATA");
        BLCutomSceneCmdItemInfo sceneCmdItem = new BLCutomSceneCmdItemInfo();
        sceneCmdItem.setName(name);
        sceneCmdItem.getCmdParamList().clear();
        // A missing INTENT_DATA list yields an entry with a name and no command parameters.
        if (params != null) {
            // Each BLStdData becomes one command parameter, with its params and vals lists copied
            // in the same order.
            for (BLStdData blStdData : params) {
                BLCustomSceneCmdParam sceneParam = new BLCustomSceneCmdParam();
                sceneParam.getParams().addAll(blStdData.getParams());
                sceneParam.getVals().addAll(blStdData.getVals());
                sceneCmdItem.getCmdParamList().add(sceneParam);
            }
        }
        // The command is stored as a JSON string in the extend field, so it travels inside
        // moduleDevInfo.
        moduleDevInfo.setExtend(JSON.toJSONString(sceneCmdItem));

        // The result carries the updated moduleDevInfo and the original index before the activity
        // closes.
        Intent it = new Intent();
        it.putExtra("INTENT_OBJECT", moduleDevInfo);
        it.putExtra("INTENT_INDEX", intentIndex);
        setResult(RESULT_OK, it);
        back();
    }

    /**
     * Hands the module to DevLinkModel together with this activity's class name, the same name
     * loadData sends as INTENT_ACTION.
     */
    private void goToParamSelect(BLModuleInfo module) {
        devLinkModel.toLinkDevParamSelectActivity(SceneSelectDevListActivity.this, module, SceneSelectDevListActivity.class.getName());
    }

    /**
     * Rewrites modules in place; a null or empty list is left as it is.
     */
    private void filterModules() {
        //筛选出可以加入scene的设备
        if (modules != null && modules.size() > 0) {
            // Removes each module that isSceneCapable rejects. i is stepped back after each
            // removal so the element that moves into slot i is still checked.
            for (int i = 0; i < modules.size(); i++) {
                if (!isSceneCapable(modules.get(i))) {
                    modules.remove(i);
                    i--;
                }
            }
            // Orders the kept modules by room. At the first module with a new device key, it
            // appends that module and every later one in the same room. Example: A(room1),
            // B(room2), C(room1) gives A, C, B, because C is added with A and skipped when the
            // loop reaches it.
            List<BLModuleInfo> newModules = new ArrayList<BLModuleInfo>();
            for (int i = 0; i < modules.size(); i++) {
                boolean isNew = true;
                // Device key: the sub-device id when set, else the did.
                String did = TextUtils.isEmpty(modules.get(i).getSubDevId()) ? modules.get(i).getDid() : modules.get(i).getSubDevId();
                for (int j = 0; j < newModules.size(); j++) {
                    String newdid = TextUtils.isEmpty(newModules.get(j).getSubDevId()) ? newModules.get(j).getDid() : newModules.get(j).getSubDevId();
                    if (did.equals(newdid)) {
                        isNew = false;
                        break;
                    }
                }
                if (isNew) {
                    // Starts at i, so module i itself is added along with the later modules of its
                    // room.
                    for (int j = i; j < modules.size(); j++) {
                        if (modules.get(j).getRoomId().equals(modules.get(i).getRoomId())) {
                            newModules.add(modules.get(j));
                        }
                    }
                }
            }
            // Swapping contents instead of the reference keeps the list object loadData holds.
            modules.clear();
            modules.addAll(newModules);
        }
    }

    /**
     * Accepts a module only if all of these hold: a device is known for it, its type is not one of
     * the listed codes, and a profile is stored for its device key. After that, an existing device
     * file for the pid is enough. Otherwise the profile text for the pid must be non-empty, and
     * one interface of the first suid must pass matchesIftttBits.
     */
    private boolean isSceneCapable(BLModuleInfo module) {
        BLDeviceInfo deviceInfo = DeviceManager.getInstance(getApplicationContext()).getDeviceInfo(module);
        if (null == deviceInfo) {
            return false;
        }

        //判断设备类型是否支持
        if (module.getType() == 11 || module.getType() == 24) {
            return false;
        }
        else if (module.getType() == 10) {
            return false;
        }
        else if (module.getType() == 12 || module.getType() == 25) {
            return false;
        }
        else if (module.getType() == 26) {
            return false;
        }
        else if (module.getType() == 14) {
            return false;
        }
        else if (module.getType() == 18 || module.getType() == 22) {
            return false;
        }
        else if (module.getType() == 19 || module.getType() == 21) {
            return false;
        }
        else if (module.getType() == 15 || module.getType() == 16 || module.getType() == 17) {
            return false;
        }
        else if (module.getType() == 20) {
            return false;
        }
        else if (module.getType() == 23) {
            return false;
        } else {
            //获得profile描述文件
            BLDevProfileInfo profileInfo = ProfileManager.queryProfileByDid(TextUtils.isEmpty(module.getSubDevId()) ? module.getDid() : module.getSubDevId());
            if (profileInfo != null) {
                // An existing device file for the pid accepts the module without checking its
                // interfaces.
                if (hasProfileFile(deviceInfo.getPid())) {
                    return true;
                } else {
                    //获得profile文件路径
                    String filePath = AppDirectories.getProfileFilePath(deviceInfo.getPid());
                    // An empty or missing profile text rejects the module.
                    String profileText = FileUtils.readText(filePath);
                    //profile描述文件存在
                    if (!TextUtils.isEmpty(profileText)) {
                        profileInfo = ProfileManager.queryProfileByPid(deviceInfo.getPid());
                        if (profileInfo == null) {
                            return false;
                        }

                        if (profileInfo != null) {

                            // Computed once per profile; it decides whether each interface is
                            // judged by its ifttt value or by its act value.
                            boolean hasIfftt = hasIftttValue(profileInfo);
                            BLDevSuidInfo blDevSuidInfo = profileInfo.getSuids().get(0);
                            // Returns on the first interface that passes; only the first suid's
                            // interfaces are checked.
                            for (int i = 0; i < blDevSuidInfo.getIntfsList().size(); i++) {

                                String name = profileInfo.getSuids().get(0).getIntfsList().get(i);
                                int ifttt = getIftttValue(profileInfo, name);

                                Logger.debug("iftttValue = " + ifttt + ";name = " + deviceInfo.getName());
                                int act = getActValue(profileInfo, name);
                                if (matchesIftttBits(hasIfftt, ifttt, act)) {
                                    return true;
                                }
                            }

                        }

                        return false;
                    } else {
                        //描述文件不存在
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
    }

    /**
     * If the profile has any ifttt value, an interface passes when its ifttt is positive with bit
     * 1 set; otherwise it passes when act has bit 1 set. Examples: ifttt 2 or 3 passes and ifttt 1
     * fails; act 6 (binary 110) passes and act 4 fails.
     */
    private boolean matchesIftttBits(boolean hasIfftt, int ifttt, int act) {
        return (hasIfftt && (ifttt > 0 && (((ifttt >> 1) & 1) == 1))) || (!hasIfftt && (((act >> 1) & 1) == 1));
    }

    /**
     * True only when the pid gives a non-null device file path that exists on disk.
     */
    private boolean hasProfileFile(String pid) {

        String path = AppDirectories.getDeviceFilePath(pid);
        if (path != null) {

            File file = new File(path);
            if (file.exists()) {
                return true;
            }

        }

        return false;
    }

    /**
     * True when any interface of the first suid has an ifttt value of zero or more; -1 from
     * getIftttValue means it has no value entry.
     */
    public boolean hasIftttValue(BLDevProfileInfo info) {

        BLDevSuidInfo blDevSuidInfo = info.getSuids().get(0);

        for (int i = 0; i < blDevSuidInfo.getIntfsList().size(); i++) {

            String name = blDevSuidInfo.getIntfsList().get(i);

            int ifttt = getIftttValue(info, name);

            if (ifttt >= 0) {

                return true;

            }

        }

        return false;
    }

    /**
     * Reads the ifttt field of the interface's first value entry, or -1 when it has none.
     */
    private int getIftttValue(BLDevProfileInfo info, String intfName) {
        List<BLDevProfileInftsValueInfo> valueInfos = info.getSuids().get(0).getIntfValue(intfName);
        if (!valueInfos.isEmpty()) {
            return valueInfos.get(0).getIfttt();
        }
        return -1;
    }

    /**
     * Same lookup as getIftttValue but returns the act field, with -1 when there is no entry.
     */
    private int getActValue(BLDevProfileInfo info, String intfName) {
        List<BLDevProfileInftsValueInfo> valueInfos = info.getSuids().get(0).getIntfValue(intfName);
        if (!valueInfos.isEmpty()) {
            return valueInfos.get(0).getAct();
        }
        return -1;
    }

    /**
     * The adapter starts on the current, empty modules list; loadData later hands it the loaded
     * one.
     */
    private void setupAdapter() {
        adapter = new ModuleAdapter(this, modules);
        devListView.setAdapter(adapter);
    }

    /**
     * In INTENT_DATA mode, the first call right after onCreate only clears resumed, and any later
     * call closes the activity. Outside that mode it only clears the flag.
     */
    @Override
    protected void onResume() {

        if (intentData != null && !resumed) {
            back();
        } else {
            resumed = false;
        }

        super.onResume();
    }

    /**
     * The branch depends on intentData: either forward straight to the device web page, or fill
     * the list.
     */
    private void loadData() {
        if (intentData != null) {
            Intent it = new Intent();
            if (device != null) {
                BLModuleInfo module;
                try {
                    // Uses the same parent/sub id split as onNewIntent. On a SQL error the intent
                    // carries no INTENT_DEVICE or INTENT_MODEL, and the page is still opened.
                    module = new BLModuleInfoDao(getHelper()).queryModuleInfoByDeviceId(TextUtils.isEmpty(device.getPdid()) ? device.getDid() : device.getPdid(),
                            TextUtils.isEmpty(device.getPdid()) ? null : device.getDid(), MainApplication.currentFamilyInfo.getFamilyId());
                    it.putExtra("INTENT_DEVICE", device);
                    it.putExtra("INTENT_MODEL", module);
                } catch (SQLException exception) {
                    exception.printStackTrace();
                }

            }

            it.putExtra("INTENT_DATA", intentData);
            it.putExtra("INTENT_ACTION", SceneSelectDevListActivity.class.getName());
            it.putExtra("INTENT_TYPE", 0);
            it.putExtra("INTENT_PARAM", "?type=scene");
            it.setClass(this, DeviceH5Activity.class);
            startActivity(it);
        } else {

            // Clearing first means the adapter, which still holds this list, shows nothing if the
            // query below throws.
            modules.clear();
            try {
                BLModuleInfoDao modDao = new BLModuleInfoDao(getHelper());
                BLRoomInfoDao roomDao = new BLRoomInfoDao(getHelper());

                //得到所有家庭模块列表
                modules = modDao.queryHomeModuleList(family.getFamilyId());

                // 过滤不支持scene 的模块
                filterModules();
                rooms = roomDao.queryShowRoomList(family.getFamilyId());

                // The query returned a new list object, so the adapter must be given it to show
                // the filtered rows.
                adapter.setModules(modules);

                // An empty result after filtering shows the no-device layout instead of the list.
                if (modules.size() == 0) {
                    devListLayout.setVisibility(View.GONE);
                    noSceneLayout.setVisibility(View.VISIBLE);
                } else {
                    noSceneLayout.setVisibility(View.GONE);
                    devListLayout.setVisibility(View.VISIBLE);
                }

            } catch (SQLException e) {
                // A database error also shows the no-device layout.
                e.printStackTrace();
                devListLayout.setVisibility(View.GONE);
                noSceneLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows each module as a row, with a room header above the first row of a room and dividers
     * between rows of the same room. It keeps its own list reference and overrides getCount and
     * getItem, so the list given to the ArrayAdapter constructor stops mattering after setModules.
     */
    private class ModuleAdapter extends ArrayAdapter {

        private Context             context;

        private List<BLModuleInfo> modules;

        public ModuleAdapter(Context context, List<BLModuleInfo> objects) {
            // The resource ids are 0 because getView inflates its own layout.
            super(context, 0, 0, objects);

            modules = objects;
            this.context = context;
        }

        @Override
        public Object getItem(int position) {
            return getModuleAt(position);
        }

        /**
         * Replaces the list reference and redraws; the activity keeps owning the list.
         */
        public void setModules(List<BLModuleInfo> modules) {
            this.modules = modules;

            notifyDataSetChanged();
        }

        public BLModuleInfo getModuleAt(int position) {

            return modules.get(position);
        }

        @Override
        public int getCount() {
            return modules.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View moduleListItem = convertView;
            ModuleViewHolder holder = null;
            // Stays null when the module's room is missing from rooms. That shows this row's
            // header and hides its divider.
            BLRoomInfo room = null;

            if (moduleListItem == null) {

                holder = new ModuleViewHolder();
                moduleListItem = getLayoutInflater().inflate(R.layout.scene_module_item_layout, null);
                holder.lineView = moduleListItem.findViewById(R.id.line_view);
                holder.roomLayout = (LinearLayout) moduleListItem.findViewById(R.id.room_layout);
                holder.roomNameView = (TextView) moduleListItem.findViewById(R.id.room_name_view);
                holder.moduleNameView = (TextView) moduleListItem.findViewById(R.id.module_name_view);
                holder.iconView = (ImageView) moduleListItem.findViewById(R.id.device_icon);

                moduleListItem.setTag(holder);
            } else {
                holder = (ModuleViewHolder) convertView.getTag();

            }

            BLModuleInfo module = getModuleAt(position);

            // Cleared first, because a recycled row would keep the previous room name when no room
            // matches.
            holder.roomNameView.setText("");
            for (int i = 0; i < rooms.size(); i++) {
                if (rooms.get(i).getRoomId().equals(module.getRoomId())) {
                    holder.roomNameView.setText(rooms.get(i).getName());
                    room = rooms.get(i);
                    break;
                }
            }
            holder.moduleNameView.setText(module.getName());
            loadIcon(holder, module);

            // showRoom is true when the next row is in another room, which hides this row's
            // divider. Example for rooms r1, r1, r2: row 0 shows a header and a divider, row 1
            // hides both, and row 2 shows its header and hides the divider as the last row.
            boolean showRoom = false;
            if (position + 1 < modules.size()) {
                String id = getModuleAt(position + 1).getRoomId();
                if (room == null || !room.getRoomId().equals(id)) {
                    showRoom = true;
                }
            }

            if (position == modules.size() - 1) {
                holder.lineView.setVisibility(View.GONE);
            } else if (showRoom) {
                holder.lineView.setVisibility(View.GONE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }

            // The header shows on the first row, wherever the previous row is in another room, and
            // where this row's room is unknown.
            if (position != 0) {
                String id = getModuleAt(position - 1).getRoomId();
                if (room != null && room.getRoomId().equals(id)) {
                    holder.roomLayout.setVisibility(View.GONE);
                } else {
                    holder.roomLayout.setVisibility(View.VISIBLE);
                }
            } else {
                holder.roomLayout.setVisibility(View.VISIBLE);
            }

            return moduleListItem;
        }

        /**
         * An empty icon path uses the default mipmap icon. Otherwise, a path that IconResolver
         * maps to 0 and that starts with http is loaded as a URL, and any other path loads the
         * resolved resource id.
         */
        private void loadIcon(ModuleViewHolder holder, BLModuleInfo module) {
            if (!TextUtils.isEmpty(module.getIconPath())) {
                String iconPath = module.getIconPath();
                int iconRes = IconResolver.getIconResId(iconPath);
                if (iconRes == 0 && !TextUtils.isEmpty(iconPath) && iconPath.startsWith("http")) {
                    Glide.with(context).load(iconPath).into(holder.iconView);
                } else {
                    Glide.with(context).load(iconRes).into(holder.iconView);
                }

            } else {
                Glide.with(context).load(R.mipmap.icon).into(holder.iconView);
            }
        }
    }

    /**
     * Caches a row's child views in its tag so recycled rows skip findViewById.
     */
    class ModuleViewHolder {
        LinearLayout roomLayout;
        TextView     roomNameView;
        TextView     moduleNameView;
        View         lineView;
        ImageView    iconView;
    }

}
