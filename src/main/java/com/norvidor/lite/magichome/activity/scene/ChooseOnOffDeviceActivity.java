/*
 * Shows the current family's home devices that can be powered on or off, lets the user tick some,
 * and turns each tick into a scene command that sets every power-related interface to 1 (open
 * mode) or 0 (close mode). loadDevices reads modules from the database and filters them through
 * isSupported. It then groups them by room and pre-ticks any devices already listed in an incoming
 * BLsubdevmodule. The adapter's click listener keeps selectedModules in step with the ticks. On
 * confirm, the commands either go back to the caller in the same BLsubdevmodule or go into a new
 * scene module handed to SceneEditActivity, whose result re-syncs the ticks.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.sdk.data.controller.BLStdData;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Selected modules, the visible list and the adapter share the same lists, so any change to
 * deviceItems must be followed by adapter.updateItems to be drawn.
 */
public class ChooseOnOffDeviceActivity extends TitleActivity {
    private RelativeLayout deviceListLayout;

    private ListView deviceListView;

    private DeviceAdapter adapter;

    /**
     * Rows shown in the list; the adapter holds this same list instance, so clearing or refilling
     * it here changes what the adapter reads.
     */
    private List<DeviceItem> deviceItems = new ArrayList<>();

    /**
     * Visible rooms of the family, used only by the adapter to print a room header above each
     * group of rows.
     */
    private List<BLRoomInfo> rooms = new ArrayList<>();

    /**
     * Modules the user has ticked, in tick order; it drives whether the confirm button is enabled
     * and which devices get commands.
     */
    private List<BLModuleInfo> selectedModules = new ArrayList<>();

    private Button sureButton;

    private String title;

    /**
     * True builds power-on commands with value 1 and "Open" names; false builds power-off commands
     * with value 0 and "Close" names.
     */
    private boolean isOpenMode;

    private LinearLayout emptyLayout;

    /**
     * Non-null when a caller passed an existing module to edit; then confirming returns to that
     * caller instead of opening the scene editor.
     */
    private BLsubdevmodule subDevModule;

    private BLFamilyInfo familyInfo;

    /**
     * Existing scene modules of the family, loaded only so new default names can avoid clashing
     * with them.
     */
    private List<BLModuleInfo> sceneModules;

    /**
     * Request code used to open SceneEditActivity and matched again in onActivityResult.
     */
    private int requestCode = 1201;

    /**
     * Name and icon returned by SceneEditActivity; once set, a second confirm reuses them instead
     * of generating a fresh default name.
     */
    private BLModuleInfo editedModule = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_on_off_device_layout);

        showBlackBackButton();
        // A missing "type" extra defaults to close mode.
        isOpenMode = getIntent().getBooleanExtra("type", false);
        title = getIntent().getStringExtra("INTENT_TITLE");
        // Whether this extra is present decides, on confirm, between returning the edited module
        // and creating a new scene module.
        subDevModule = (BLsubdevmodule) getIntent().getSerializableExtra("INTENT_PROVIDER");
        setTitleText(title);
        familyInfo = MainApplication.currentFamilyInfo;
        // Order matters: views must exist before listeners and the adapter are attached, and the
        // adapter must exist before loadDevices calls adapter.updateItems.
        findView();
        setupClickListeners();
        setupAdapter();
        loadDevices();
    }

    private void findView() {
        deviceListLayout = (RelativeLayout) findViewById(R.id.device_list_layout);
        deviceListView = (ListView) findViewById(R.id.device_list);
        sureButton = (Button) findViewById(R.id.sure);
        emptyLayout = (LinearLayout) findViewById(R.id.ne_scene_device);
    }

    private void setupClickListeners() {
        sureButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // No incoming module means a new scene is being created; otherwise the caller's
                // module is updated and returned.
                if (subDevModule == null) {
                    createSceneModule();
                } else {
                    confirmSelection();
                }
            }
        });

    }

    private void setupAdapter() {
        // Keeps selectedModules in step with each row toggle; remove drops only the first equal
        // entry, matching one add per tick.
        adapter = new DeviceAdapter(this, deviceItems, new OnItemCheckListener() {
            @Override
            public void onItemChecked(int position, boolean isChecked) {
                if (isChecked) {
                    selectedModules.add(deviceItems.get(position).getModuleInfo());
                } else {
                    selectedModules.remove(deviceItems.get(position).getModuleInfo());
                }
                updateSureButton();
            }
        });

        deviceListView.setAdapter(adapter);
    }

    /**
     * Confirm is enabled only while at least one device is ticked, so an empty selection can never
     * be confirmed.
     */
    private void updateSureButton() {
        if (selectedModules.size() > 0) {
            sureButton.setEnabled(true);
        } else {
            sureButton.setEnabled(false);
        }

    }

    private void loadDevices() {
        // Cleared first so a repeated load does not append duplicate rows.
        deviceItems.clear();
        BLModuleInfoDao moduleDao;
        BLRoomInfoDao roomInfoDao;
        try {
            moduleDao = new BLModuleInfoDao(getHelper());
            roomInfoDao = new BLRoomInfoDao(getHelper());

            // A null result from the DAO is replaced with an empty list so isModuleNameExists can
            // iterate it without a null check.
            sceneModules = moduleDao.querysceneModuleList(familyInfo.getFamilyId());
            if (sceneModules == null) {
                sceneModules = new ArrayList<>();
            }

            List<BLModuleInfo> homeModules = moduleDao.queryHomeModuleList(familyInfo.getFamilyId());
            if (homeModules == null) {
                homeModules = new ArrayList<>();
            }
            // Every home module starts unticked; pre-selection from the incoming module is applied
            // later, after filtering.
            for (int i = 0; i < homeModules.size(); i++) {
                DeviceItem item = new DeviceItem();
                item.setChecked(false);
                item.setModuleInfo(homeModules.get(i));
                deviceItems.add(item);
            }
            // Filtering and room grouping happen before pre-selection so that ticks are set on the
            // final row objects the adapter will show.
            filterDeviceItems();

            rooms = roomInfoDao.queryShowRoomList(familyInfo.getFamilyId());
            if (rooms == null) {
                rooms = new ArrayList<>();
            }

            // Re-ticks rows whose device already appears in the module being edited, so the user
            // sees the current selection.
            if (subDevModule != null) {
                List<BLModuleDevInfo> devInfos = subDevModule.getDevInfos();
                for (int i = 0; i < deviceItems.size(); i++) {

                    BLDeviceInfo info = DeviceManager.getInstance(getApplicationContext()).getDeviceInfo(deviceItems.get(i).getModuleInfo());

                    // A device with a parent id is a sub-device: it is addressed by the parent's
                    // did plus its own did as sdid; a plain device uses its own did and a null
                    // sdid.
                    String did = TextUtils.isEmpty(info.getPdid()) ? info.getDid() : info.getPdid();
                    String sdid = TextUtils.isEmpty(info.getPdid()) ? null : info.getDid();
                    // A row matches an entry when the dids agree and either both sdids are present
                    // and equal, or the row has no sdid and the entry's sdid is empty.
                    for (int j = 0; j < devInfos.size(); j++) {
                        if (devInfos.get(j).getDid().equals(did)) {
                            if (sdid != null && devInfos.get(j).getSdid() != null) {
                                if (devInfos.get(j).getSdid().equals(sdid)) {
                                    deviceItems.get(i).setChecked(true);
                                    selectedModules.add(deviceItems.get(i).getModuleInfo());
                                }
                            } else if (sdid == null && TextUtils.isEmpty(devInfos.get(j).getSdid())) {
                                deviceItems.get(i).setChecked(true);
                                selectedModules.add(deviceItems.get(i).getModuleInfo());
                            }
                        }
                    }
                }
            }

            // With no supported device the list is hidden and the empty-state layout is shown
            // instead.
            if (deviceItems.size() == 0) {
                deviceListLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                deviceListLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
            // Refreshes the list and the confirm button so pre-ticked devices enable confirm
            // straight away.
            adapter.updateItems(deviceItems);
            updateSureButton();
        } catch (SQLException e) {
        }
    }

    private void filterDeviceItems() {
        // Removes unsupported rows, then reorders the rest so rows of the same room sit next to
        // each other.
        if (deviceItems == null || deviceItems.size() <= 0) {
            return;
        }

        // Stepping i back after a removal re-checks the element that shifted into slot i; without
        // it every row after a removed one would be skipped.
        for (int i = 0; i < deviceItems.size(); i++) {
            if (!isSupported(deviceItems.get(i).getModuleInfo())) {
                deviceItems.remove(i);
                i--;
            }
        }
        // Group items by room, taking each not yet listed device together with the following items of its room
        List<DeviceItem> arrayList = new ArrayList<>();
        // When a row not yet taken is reached, it and every later row of its room are appended.
        // For rooms A, B, A, B in that order the result is A1, A3, B2, B4, keeping the order in
        // which rooms first appear.
        for (int i = 0; i < deviceItems.size(); i++) {
            boolean flag = true;
            for (int j = 0; j < arrayList.size(); j++) {
                // Rows count as already taken when the dids match and either both have no
                // sub-device id or both have the same non-empty sub-device id.
                if (arrayList.get(j).moduleInfo.getDid().equals(deviceItems.get(i).getModuleInfo().getDid()) &&
                        ((TextUtils.isEmpty(arrayList.get(j).moduleInfo.getSubDevId()) && TextUtils.isEmpty(deviceItems.get(i).moduleInfo.getSubDevId()))
                                || (!TextUtils.isEmpty(arrayList.get(j).moduleInfo.getSubDevId()) && !TextUtils.isEmpty(deviceItems.get(i).moduleInfo.getSubDevId()) && arrayList.get(j).moduleInfo.getSubDevId().equals(deviceItems.get(i).moduleInfo.getSubDevId())))) {
                    flag = false;
                    break;
                }
            }

            if (flag) {
                // Starts at k = i, so the current row itself is appended first.
                for (int k = i; k < deviceItems.size(); k++) {
                    if (deviceItems.get(k).getModuleInfo().getRoomId().equals(deviceItems.get(i).getModuleInfo().getRoomId())) {
                        arrayList.add(deviceItems.get(k));
                    }
                }
            }
        }

        // Replaces the contents in place rather than assigning a new list, because the adapter
        // keeps a reference to this list object.
        deviceItems.clear();
        deviceItems.addAll(arrayList);
    }

    private boolean isSupported(BLModuleInfo moduleInfo) {
        // Every check below returns false as soon as one fails, so a device is shown only when it
        // passes them all, in this order.
        BLDeviceInfo deviceInfo = DeviceManager.getInstance(getApplicationContext()).getDeviceInfo(moduleInfo);
        if (deviceInfo == null) {
            return false;
        }

        if (deviceInfo.getDevicetypeflag() == 2) {
            return false;
        }

        Logger.debug("deviceInfo = " + deviceInfo.getName());
        // Excluded module types
        if (moduleInfo.getType() == 11 || moduleInfo.getType() == 24) {
            return false;
        }
        if (moduleInfo.getType() == 10) {
            return false;
        }
        if (moduleInfo.getType() == 12 || moduleInfo.getType() == 25) {
            return false;
        }
        if (moduleInfo.getType() == 26) {
            return false;
        }
        if (moduleInfo.getType() == 14) {
            return false;
        }
        if (moduleInfo.getType() == 18 || moduleInfo.getType() == 22) {
            return false;
        }
        if (moduleInfo.getType() == 19 || moduleInfo.getType() == 21) {
            return false;
        }
        if (moduleInfo.getType() == 15 || moduleInfo.getType() == 16 || moduleInfo.getType() == 17) {
            return false;
        }
        if (moduleInfo.getType() == 20) {
            return false;
        }
        if (moduleInfo.getType() == 23) {
            return false;
        }

        // The profile directory is looked up by the sub-device id when there is one, otherwise by
        // the device id.
        String did = TextUtils.isEmpty(moduleInfo.getSubDevId()) ? moduleInfo.getDid() : moduleInfo.getSubDevId();
        if (ProfileManager.findProfileDir(did) == null) {
            return false;
        }

        if("000000000000000000000000489c0000".equals(deviceInfo.getPid())){
            return false;
        }

        if ("0000000000000000000000008c270000".equals(deviceInfo.getPid())) {
            return false;
        }

        if (deviceInfo.getPid().equals("0000000000000000000000001f270000")) {
            return false;
        }

        // A device whose profile file already exists at the local profile path is left out of this
        // list.
        if (hasLocalProfile(deviceInfo.getPid())) {
            return false;
        }

        // Without parsed profile info there are no interfaces to inspect, so the device cannot
        // offer a power command.
        BLDevProfileInfo profileInfo = ProfileManager.getProfileInfo(deviceInfo.getPid());
        if (profileInfo == null) {
            return false;
        }

        // Decides once per device whether the ifttt values or the act values are tested for the
        // power bit.
        boolean flagInftValue = this.hasIntfValue(profileInfo);
        // Supported when an interface passes the power bit check and the profile strings mention pwr
        List<String> intfList = profileInfo.getSuids().get(0).getIntfsList();
        for (String s : intfList) {
            Logger.debug("itf = " + s);
            int ifttValue = getFirstIftttValue(profileInfo, s);
            int actValue = getFirstActValue(profileInfo, s);

            // For example, with ifttt values in use an ifttt of 2 or 3 passes, since bit 1 is set,
            // while 1 or 4 does not.
            if (matchesPowerBit(flagInftValue, ifttValue, actValue)) {
                // The strings file is read from the profile directory of the device's pid; a
                // missing file moves on to the next interface rather than rejecting the device.
                String str = FileUtils.readFile(AppDirectories.getProfileDir(deviceInfo.getPid()) + File.separator + "strings.js");
                if (str == null) {
                    continue;
                }
                if (str.contains("pwr")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns true only when a path is known for the pid and a file exists there.
     */
    private boolean hasLocalProfile(String pid) {
        String path = AppDirectories.getProfilePath(pid);
        if (path != null) {
            File localProfileFile = new File(path);
            if (localProfileFile.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True as soon as any interface of the first suid has a first ifttt value of 0 or more; -1
     * from getFirstIftttValue means no value entry.
     */
    public boolean hasIntfValue(BLDevProfileInfo bLprofileStringInfo) {
        boolean hasIntfs = false;
        List<String> intfList = bLprofileStringInfo.getSuids().get(0).getIntfsList();
        for (String s : intfList) {
            int ifttValue = getFirstIftttValue(bLprofileStringInfo, s);
            if (ifttValue >= 0) {
                hasIntfs = true;
                break;
            }
        }

        return hasIntfs;
    }

    /**
     * Returns the ifttt field of the interface's first value entry, or -1 when the interface has
     * no value entries.
     */
    private int getFirstIftttValue(BLDevProfileInfo bLprofileStringInfo, String s) {
        int value = -1;
        List<BLDevProfileInftsValueInfo> intftList = bLprofileStringInfo.getSuids().get(0).getIntfValue(s);
        if (!intftList.isEmpty()) {
            value = intftList.get(0).getIfttt();
        }
        return value;
    }

    /**
     * Same lookup as getFirstIftttValue but returns the act field, again -1 when there are no
     * entries.
     */
    private int getFirstActValue(BLDevProfileInfo bLprofileStringInfo, String s) {
        int value = -1;
        List<BLDevProfileInftsValueInfo> intftList = bLprofileStringInfo.getSuids().get(0).getIntfValue(s);
        if (!intftList.isEmpty()) {
            value = intftList.get(0).getAct();
        }
        return value;
    }

    /**
     * Replaces the incoming module's device list with one entry per ticked module and returns it
     * to the caller with RESULT_OK.
     */
    private void confirmSelection() {
        List<BLModuleDevInfo> devices = new ArrayList<>();
        // Both branches build the same structure and differ only in the power value (1 or 0) and
        // the " Open" or " Close" suffix of the command name.
        if (isOpenMode) {
            for (int i = 0; i < selectedModules.size(); i++) {
                HashMap<String, Object> devOpenParams = new HashMap<>();
                BLDeviceInfo deviceInfo = DeviceManager.getInstance(getApplicationContext()).getDeviceInfo(selectedModules.get(i));
                BLDevProfileInfo profileInfo = ProfileManager.getProfileInfo(deviceInfo.getPid());
                if (profileInfo != null) {
                    List<String> intfList = profileInfo.getSuids().get(0).getIntfsList();
                    for (String s : intfList) {
                        // Each interface whose name contains "pwr" gets an entry, so a device with
                        // several power interfaces sets them all in one command; without profile
                        // info the map stays empty.
                        if (s.contains("pwr")) {
                            devOpenParams.put(s, 1);
                        }
                    }
                }

                // The map becomes a single command whose params and values are then copied into
                // scene command params.
                ArrayList<BLStdData> cmds = buildCmdParams(devOpenParams);
                BLCutomSceneCmdItemInfo cmdInfo = new BLCutomSceneCmdItemInfo();
                // The command name is the module's name followed by " Open", e.g. "Lamp Open".
                cmdInfo.setName(selectedModules.get(i).getName() + " Open");

                // Cleared so the list holds only the commands built below.
                cmdInfo.getCmdParamList().clear();
                if (cmds != null) {
                    for (BLStdData cmd : cmds) {
                        BLCustomSceneCmdParam cmdParam = new BLCustomSceneCmdParam();
                        cmdParam.getParams().addAll(cmd.getParams());
                        cmdParam.getVals().addAll(cmd.getVals());
                        cmdInfo.getCmdParamList().add(cmdParam);
                    }
                }
                BLModuleDevInfo devInfo = new BLModuleDevInfo();
                // Uses the same did/sdid rule as the pre-selection in loadDevices, so a returned
                // module is ticked again when this screen is reopened with it.
                String did = TextUtils.isEmpty(deviceInfo.getPdid()) ? deviceInfo.getDid() : deviceInfo.getPdid();
                String sdid = TextUtils.isEmpty(deviceInfo.getPdid()) ? null : deviceInfo.getDid();

                devInfo.setDid(did);
                devInfo.setSdid(sdid);
                // The command list travels as a JSON string inside the device entry's extend
                // field.
                devInfo.setExtend(JSON.toJSONString(cmdInfo));
                devices.add(devInfo);
            }
        } else {
            for (int i = 0; i < selectedModules.size(); i++) {
                HashMap<String, Object> devOpenParams = new HashMap<>();
                BLDeviceInfo deviceInfo = DeviceManager.getInstance(getApplicationContext()).getDeviceInfo(selectedModules.get(i));
                BLDevProfileInfo profileInfo = ProfileManager.getProfileInfo(deviceInfo.getPid());
                if (profileInfo != null) {
                    List<String> intfList = profileInfo.getSuids().get(0).getIntfsList();
                    for (String s : intfList) {
                        if (s.contains("pwr")) {
                            devOpenParams.put(s, 0);
                        }
                    }
                }
                ArrayList<BLStdData> cmds = buildCmdParams(devOpenParams);
                BLCutomSceneCmdItemInfo cmdInfo = new BLCutomSceneCmdItemInfo();
                cmdInfo.setName(selectedModules.get(i).getName() + " Close");

                cmdInfo.getCmdParamList().clear();
                if (cmds != null) {
                    for (BLStdData cmd : cmds) {
                        BLCustomSceneCmdParam cmdParam = new BLCustomSceneCmdParam();
                        cmdParam.getParams().addAll(cmd.getParams());
                        cmdParam.getVals().addAll(cmd.getVals());
                        cmdInfo.getCmdParamList().add(cmdParam);
                    }
                }
                BLModuleDevInfo devInfo = new BLModuleDevInfo();
                String did = TextUtils.isEmpty(deviceInfo.getPdid()) ? deviceInfo.getDid() : deviceInfo.getPdid();
                String sdid = TextUtils.isEmpty(deviceInfo.getPdid()) ? null : deviceInfo.getDid();

                devInfo.setDid(did);
                devInfo.setSdid(sdid);
                devInfo.setExtend(JSON.toJSONString(cmdInfo));
                devices.add(devInfo);
            }
        }
        // The incoming module keeps its own module info; only its device list is replaced.
        subDevModule.setDevInfos(devices);
        Intent intent = new Intent();
        intent.putExtra("INTENT_PROVIDER", subDevModule);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds a new scene module for the current family from the ticked devices and opens
     * SceneEditActivity with it; the result comes back through onActivityResult.
     */
    private void createSceneModule() {
        BLModuleInfo newModule = new BLModuleInfo();
        newModule.setFamilyId(familyInfo.getFamilyId());
        newModule.setExtend("OneControl");
        newModule.setFlag(2);
        List<BLModuleDevInfo> devices = new ArrayList<>();
        if (isOpenMode) {
            // First visit: pick a default name and icon. After a round trip through the editor,
            // keep the name and icon the user set there.
            if (editedModule == null) {
                String moduleName = getResources().getString(R.string.str_open_device);
                int index = 1;
                // Appends a counter until the name is free: if the base name and "base(1)" both
                // exist, the loop ends with "base(2)".
                while (isModuleNameExists(moduleName)) {
                    moduleName = getResources().getString(R.string.str_open_device) + "(" + index + ")";
                    index++;
                }
                newModule.setName(moduleName);
                newModule.setIconPath("icon_on");
            } else {
                newModule.setName(editedModule.getName());
                newModule.setIconPath(editedModule.getIconPath());
            }
            // Command building here matches confirmSelection, with value 1 for every "pwr"
            // interface.
            for (int i = 0; i < selectedModules.size(); i++) {
                HashMap<String, Object> devOpenParams = new HashMap<>();
                BLDeviceInfo deviceInfo = DeviceManager.getInstance(getApplicationContext()).getDeviceInfo(selectedModules.get(i));
                BLDevProfileInfo profileInfo = ProfileManager.getProfileInfo(deviceInfo.getPid());
                if (profileInfo != null) {
                    List<String> intfList = profileInfo.getSuids().get(0).getIntfsList();
                    for (String s : intfList) {
                        if (s.contains("pwr")) {
                            devOpenParams.put(s, 1);
                        }
                    }
                }
                ArrayList<BLStdData> cmds = buildCmdParams(devOpenParams);
                BLCutomSceneCmdItemInfo cmdInfo = new BLCutomSceneCmdItemInfo();
                cmdInfo.setName(selectedModules.get(i).getName() + " Open");

                cmdInfo.getCmdParamList().clear();
                if (cmds != null) {
                    for (BLStdData cmd : cmds) {
                        BLCustomSceneCmdParam cmdParam = new BLCustomSceneCmdParam();
                        cmdParam.getParams().addAll(cmd.getParams());
                        cmdParam.getVals().addAll(cmd.getVals());
                        cmdInfo.getCmdParamList().add(cmdParam);
                    }
                }
                BLModuleDevInfo devInfo = new BLModuleDevInfo();
                String did = TextUtils.isEmpty(deviceInfo.getPdid()) ? deviceInfo.getDid() : deviceInfo.getPdid();
                String sdid = TextUtils.isEmpty(deviceInfo.getPdid()) ? null : deviceInfo.getDid();

                devInfo.setDid(did);
                devInfo.setSdid(sdid);
                devInfo.setExtend(JSON.toJSONString(cmdInfo));
                devices.add(devInfo);
            }
        } else {
            if (editedModule == null) {
                String moduleName = getResources().getString(R.string.str_close_device);
                int index = 1;
                while (isModuleNameExists(moduleName)) {
                    moduleName = getResources().getString(R.string.str_close_device) + "(" + index + ")";
                    index++;
                }
                newModule.setName(moduleName);
                newModule.setIconPath("icon_off");
            } else {
                newModule.setName(editedModule.getName());
                newModule.setIconPath(editedModule.getIconPath());
            }
            // Close variant: each "pwr" interface is set to 0 and commands are named with "
            // Close".
            for (int i = 0; i < selectedModules.size(); i++) {
                HashMap<String, Object> devOpenParams = new HashMap<>();
                BLDeviceInfo deviceInfo = DeviceManager.getInstance(getApplicationContext()).getDeviceInfo(selectedModules.get(i));
                BLDevProfileInfo profileInfo = ProfileManager.getProfileInfo(deviceInfo.getPid());
                if (profileInfo != null) {
                    List<String> intfList = profileInfo.getSuids().get(0).getIntfsList();
                    for (String s : intfList) {
                        if (s.contains("pwr")) {
                            devOpenParams.put(s, 0);
                        }
                    }
                }
                ArrayList<BLStdData> cmds = buildCmdParams(devOpenParams);
                BLCutomSceneCmdItemInfo cmdInfo = new BLCutomSceneCmdItemInfo();
                cmdInfo.setName(selectedModules.get(i).getName() + " Close");

                cmdInfo.getCmdParamList().clear();
                if (cmds != null) {
                    for (BLStdData cmd : cmds) {
                        BLCustomSceneCmdParam cmdParam = new BLCustomSceneCmdParam();
                        cmdParam.getParams().addAll(cmd.getParams());
                        cmdParam.getVals().addAll(cmd.getVals());
                        cmdInfo.getCmdParamList().add(cmdParam);
                    }
                }
                BLModuleDevInfo devInfo = new BLModuleDevInfo();
                String did = TextUtils.isEmpty(deviceInfo.getPdid()) ? deviceInfo.getDid() : deviceInfo.getPdid();
                String sdid = TextUtils.isEmpty(deviceInfo.getPdid()) ? null : deviceInfo.getDid();

                devInfo.setDid(did);
                devInfo.setSdid(sdid);
                devInfo.setExtend(JSON.toJSONString(cmdInfo));
                devices.add(devInfo);
            }
        }
        // Wraps the new module info and its device commands in one object passed under the same
        // extra key this screen reads.
        BLsubdevmodule bLsubdevmodule = new BLsubdevmodule();
        bLsubdevmodule.setDevInfos(devices);
        bLsubdevmodule.setModuleInfo(newModule);
        Intent intent = new Intent();
        intent.putExtra("INTENT_PROVIDER", bLsubdevmodule);
        intent.setClass(this, SceneEditActivity.class);
        // This screen stays open so the editor's result can update the selection and reuse the
        // chosen name and icon.
        startActivityForResult(intent, requestCode);

    }

    /**
     * Compares the name exactly against every existing scene module of the family.
     */
    private boolean isModuleNameExists(String moduleName) {
        for (BLModuleInfo sceneModule : sceneModules) {
            if (sceneModule.getName().equals(moduleName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the scene editor with RESULT_OK and a returned module change anything
        // here.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                BLsubdevmodule dev = (BLsubdevmodule) data.getSerializableExtra("INTENT_PROVIDER");
                if (dev != null) {
                    // Only the name and icon are kept, for reuse when the user confirms again from
                    // this screen.
                    editedModule = new BLModuleInfo();
                    editedModule.setName(dev.getModuleInfo().getName());
                    editedModule.setIconPath(dev.getModuleInfo().getIconPath());
                    // The selection is rebuilt from the returned device list rather than merged
                    // with the old one.
                    selectedModules.clear();

                    List<BLModuleDevInfo> devInfos = dev.getDevInfos();
                    // Every row is unticked first, then re-ticked using the same did/sdid matching
                    // as loadDevices, so devices the editor dropped end up unticked.
                    for (int i = 0; i < deviceItems.size(); i++) {
                        deviceItems.get(i).setChecked(false);
                        BLDeviceInfo info = DeviceManager.getInstance(getApplicationContext()).getDeviceInfo(deviceItems.get(i).getModuleInfo());

                        String did = TextUtils.isEmpty(info.getPdid()) ? info.getDid() : info.getPdid();
                        String sdid = TextUtils.isEmpty(info.getPdid()) ? null : info.getDid();
                        for (int j = 0; j < devInfos.size(); j++) {
                            if (devInfos.get(j).getDid().equals(did)) {
                                if (sdid != null && devInfos.get(j).getSdid() != null) {
                                    if (devInfos.get(j).getSdid().equals(sdid)) {
                                        deviceItems.get(i).setChecked(true);
                                        selectedModules.add(deviceItems.get(i).getModuleInfo());
                                    }
                                } else if (sdid == null && TextUtils.isEmpty(devInfos.get(j).getSdid())) {
                                    deviceItems.get(i).setChecked(true);
                                    selectedModules.add(deviceItems.get(i).getModuleInfo());
                                }
                            }
                        }
                    }
                    // Redraws the ticks and re-evaluates the confirm button for the rebuilt
                    // selection.
                    adapter.updateItems(deviceItems);
                    updateSureButton();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports a row's position and its new checked state after the adapter has already toggled it.
     */
    private interface OnItemCheckListener {
        void onItemChecked(int position, boolean isChecked);
    }

    /**
     * One list row: a module plus whether it is ticked; the adapter reads and flips the flag
     * directly.
     */
    private static class DeviceItem {
        private BLModuleInfo moduleInfo;
        private boolean isChecked = false;

        public BLModuleInfo getModuleInfo() {
            return moduleInfo;
        }

        public void setModuleInfo(BLModuleInfo moduleInfo) {
            this.moduleInfo = moduleInfo;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    /**
     * Draws each row with its room header, name, icon and tick, and toggles the tick when the
     * device area is tapped.
     */
    private class DeviceAdapter extends ArrayAdapter {
        private List<DeviceItem> items;
        private OnItemCheckListener listener;

        private Context context;

        public DeviceAdapter(Context context, List<DeviceItem> items, OnItemCheckListener listener) {
            // The layout ids passed to super are unused because getView inflates its own layout.
            super(context, 0, 0, items);
            this.items = items;
            this.listener = listener;
            this.context = context;
        }

        /**
         * Replaces the adapter's list reference and redraws.
         */
        public void updateItems(List<DeviceItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * An icon name the resolver maps to a resource id is loaded as that resource; otherwise
         * the name itself is handed to Glide. An empty name clears the image so a recycled row
         * does not keep a previous icon.
         */
        private void loadIcon(ViewHolder viewHolder, BLModuleInfo moduleInfo) {
            if (!TextUtils.isEmpty(moduleInfo.getIconPath())) {
                String iconName = moduleInfo.getIconPath();
                final int key = IconResolver.resolveIconRes(iconName);
                if (key != 0) {
                    Glide.with(context).load(key).into(viewHolder.deviceIcon);
                } else {
                    Glide.with(context).load(iconName).into(viewHolder.deviceIcon);
                }
            } else {
                Glide.with(context).clear(viewHolder.deviceIcon);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getDeviceItem(position);
        }

        public DeviceItem getDeviceItem(int position) {
            return items.get(position);
        }

        /**
         * The room header is shown only on the first row of each room group, which relies on
         * filterDeviceItems having placed rooms together.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder viewHolder;
            // Views are looked up once per inflated row and cached in the tag; recycled rows reuse
            // them.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.choose_on_off_device_list_item, null);
                viewHolder.roomName = (TextView) view.findViewById(R.id.room_name);
                viewHolder.deviceName = (TextView) view.findViewById(R.id.device_name);
                viewHolder.deviceIcon = (ImageView) view.findViewById(R.id.device_icon);
                viewHolder.deviceInfo = (LinearLayout) view.findViewById(R.id.device_info);
                viewHolder.selectIcon = (ImageView) view.findViewById(R.id.select_icon);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            BLModuleInfo device = getDeviceItem(position).getModuleInfo();
            BLRoomInfo curRoom = null;
            // Reset so a recycled row does not keep a previous room name when no room matches.
            viewHolder.roomName.setText("");
            for (int i = 0; i < rooms.size(); i++) {
                if (rooms.get(i).getRoomId().equals(device.getRoomId())) {
                    viewHolder.roomName.setText(rooms.get(i).getName());
                    curRoom = rooms.get(i);
                }
            }

            viewHolder.deviceName.setText(device.getName());
            loadIcon(viewHolder, device);

            // For example, rows in rooms A, A, B show headers on rows 0 and 2 only. A row whose
            // room is not found keeps the header visible with empty text.
            if (position != 0) {
                String lastRoomId = getDeviceItem(position - 1).getModuleInfo().getRoomId();
                if (curRoom != null && curRoom.getRoomId().equals(lastRoomId)) {
                    viewHolder.roomName.setVisibility(View.GONE);
                } else {
                    viewHolder.roomName.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.roomName.setVisibility(View.VISIBLE);
            }
            // Set on every bind, because a recycled view may carry the opposite tick state.
            if (getDeviceItem(position).isChecked()) {
                viewHolder.selectIcon.setImageResource(R.mipmap.icon_selected);
            } else {
                viewHolder.selectIcon.setImageResource(R.mipmap.icon_selected_un);
            }

            ViewHolder finalViewHolder = viewHolder;
            // The position is captured per bind, so the listener set by the latest bind decides
            // which item a tap toggles.
            viewHolder.deviceInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getDeviceItem(position).isChecked()) {
                        finalViewHolder.selectIcon.setImageResource(R.mipmap.icon_selected_un);
                        getDeviceItem(position).setChecked(false);
                    } else {
                        finalViewHolder.selectIcon.setImageResource(R.mipmap.icon_selected);
                        getDeviceItem(position).setChecked(true);
                    }


                    // Notifies after the flag is flipped, so the listener sees the new state and
                    // updates selectedModules and the confirm button.
                    listener.onItemChecked(position, getDeviceItem(position).isChecked());
                }
            });
            return view;
        }

        private class ViewHolder {
            TextView roomName;
            TextView deviceName;
            ImageView deviceIcon;
            ImageView selectIcon;
            LinearLayout deviceInfo;
        }

    }

    /**
     * Always returns a one-element list holding a single BLStdData; each map entry adds one param
     * name and a one-value list at the matching index. An empty map yields one item with no
     * params.
     */
    private ArrayList<BLStdData> buildCmdParams(HashMap<String, Object> devOpenParams) {
        ArrayList<BLStdData> list = new ArrayList<>();
        BLStdData data = new BLStdData();

        for (Map.Entry<String, Object> entry : devOpenParams.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            // Params and vals are appended together, so index n of params pairs with index n of
            // vals.
            data.getParams().add(key);

            ArrayList<BLStdData.Value> valList = new ArrayList<>();
            BLStdData.Value value2 = new BLStdData.Value();
            value2.setVal(value);
            valList.add(value2);

            data.getVals().add(valList);
        }
        list.add(data);
        return list;
    }

    /**
     * Tests bit 1 (value 2) of the ifttt value when the profile uses ifttt values, requiring it to
     * be positive, and of the act value otherwise: act 6 passes because 6 >> 1 is 3, whose low bit
     * is 1.
     */
    private boolean matchesPowerBit(boolean flagFtttValue, int ifttValue, int actValue) {
        return (flagFtttValue && ifttValue > 0 && ((ifttValue >> 1) & 1) == 1) ||
                (!flagFtttValue && ((actValue >> 1) & 1) == 1);
    }
}
