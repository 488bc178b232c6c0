/*
 * Shows the current family's modules that can be switched on or off, lets the user tick some of
 * them, and turns the selection into a BLsubdevmodule in which each device entry carries a JSON
 * power command. The value is 1 when the "type" extra is true and 0 otherwise. onCreate reads the
 * extras, then wires views, listener and adapter, and then loads data. initData filters modules
 * with checkModule, groups them by room and pre-ticks those already in an incoming provider. The
 * button either builds a new module and opens SceneEditActivity for a result (savemodule), or
 * rewrites the incoming provider and returns it (editmodule). choose_list and the ChooseModule
 * flags in mModuleList hold the selection and are updated together by row clicks, preselection and
 * onActivityResult.
 */
package com.norvidor.lite.magichome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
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
import com.norvidor.lite.magichome.common.BLFileUtils;
import com.norvidor.lite.magichome.common.LogUtils;
import com.norvidor.lite.magichome.common.app.BLProfileTools;
import com.norvidor.lite.magichome.common.app.BLStorageUtils;
import com.norvidor.lite.magichome.data.BLDevProfileInfo;
import com.norvidor.lite.magichome.data.BLDevProfileInftsValueInfo;
import com.norvidor.lite.magichome.data.BLDevSrvConstans;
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
import com.norvidor.lite.magichome.view.OnSingleClickListener;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseOnOffDeviceActivity extends TitleActivity {

    private ListView mListView;
    private BLFamilyInfo mFamilyInfo;
    private List<ChooseModule> mModuleList = new ArrayList<>();
    private List<BLRoomInfo> mRoomList = new ArrayList<>();
    private SceneDevAdapter mSceneDevAdapter;
    /**
     * Read from the "type" extra; true makes every built command set the power interfaces to 1
     * with the "on" default name and icon, false sets them to 0 with the "off" ones.
     */
    private boolean opentype;
    private Button button;
    private RelativeLayout layout1;
    private LinearLayout layout2;
    /**
     * Module infos of the ticked rows, in the order they were ticked or matched; the button is
     * enabled only while this list is non-empty, and both save paths build one device entry per
     * element.
     */
    private List<BLModuleInfo> choose_list = new ArrayList<>();
    private String title;
    /**
     * Provider passed in through "INTENT_PROVIDER"; when non-null the button edits and returns it
     * instead of creating a new module.
     */
    private BLsubdevmodule mblsubdevmodule;
    /**
     * Request code for SceneEditActivity; onActivityResult ignores results carrying any other
     * code.
     */
    private int requestcode = 1201;
    /**
     * Name and icon returned by SceneEditActivity; savemodule reuses them instead of the defaults,
     * so a second save keeps what the user picked there.
     */
    private BLModuleInfo mmoduleinfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_on_off_device_layout);
        setBackBlackVisible();
        opentype = getIntent().getBooleanExtra("type", false);
        title = getIntent().getStringExtra("INTENT_TITLE");
        mblsubdevmodule = (BLsubdevmodule) getIntent().getSerializableExtra("INTENT_PROVIDER");
        setTitle(title);
        mFamilyInfo = MainApplication.mFamilyInfo;
        // The order matters: setListener and initView use the views found here, and initData calls
        // refreshList on the adapter that initView creates, so initData must run last.
        findView();
        setListener();
        initView();
        initData();
    }


    private void findView() {
        layout1 = (RelativeLayout) findViewById(R.id.device_list_layout);
        mListView = (ListView) findViewById(R.id.device_list);
        button = (Button) findViewById(R.id.sure);
        layout2 = (LinearLayout) findViewById(R.id.ne_scene_device);
    }

    private void setListener() {
        // With no incoming provider a new module is built and handed to SceneEditActivity;
        // otherwise the provider's device list is replaced and the activity finishes with it.
        button.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (mblsubdevmodule == null) {
                    savemodule();
                } else {
                    editmodule();
                }

            }
        });
    }

    private void initView() {
        // The adapter calls this after it has already flipped the row's flag, so ischoose is the
        // new state; remove drops the first element equal to that module info.
        mSceneDevAdapter = new SceneDevAdapter(this, mModuleList, new ChooseDeviceListener() {
            @Override
            public void Choose(int pos, boolean ischoose) {

                if (ischoose) {
                    choose_list.add(mModuleList.get(pos).getModuleInfo());
                } else {
                    choose_list.remove(mModuleList.get(pos).getModuleInfo());
                }
                checkchoose();
            }
        });
        mListView.setAdapter(mSceneDevAdapter);
    }

    private interface ChooseDeviceListener {
        void Choose(int i, boolean ischoose);
    }

    /**
     * Re-evaluated after every change to choose_list so the button never allows saving an empty
     * selection.
     */
    private void checkchoose() {
        if (choose_list.size() > 0) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }

    private void initData() {
        mModuleList.clear();
        try {
            // Any SQLException from the DAOs is swallowed, which skips the remaining steps, so the
            // layouts and the adapter stay as they were before this call.
            BLModuleInfoDao moduleInfoDao = new BLModuleInfoDao(getHelper());
            BLRoomInfoDao roomInfoDao = new BLRoomInfoDao(getHelper());

            List<BLModuleInfo> blModuleInfos = moduleInfoDao.queryHomeModuleList(mFamilyInfo.getFamilyId());
            if (blModuleInfos == null) {
                blModuleInfos = new ArrayList<>();
            }
            // Every row starts unticked; preselection below ticks rows only after filtering.
            for (int i = 0; i < blModuleInfos.size(); i++) {
                ChooseOnOffDeviceActivity.ChooseModule cm = new ChooseOnOffDeviceActivity.ChooseModule();
                cm.setIschoose(false);
                cm.setModuleInfo(blModuleInfos.get(i));
                mModuleList.add(cm);
            }
            // Filtering and room grouping run before preselection, so the indexes used below refer
            // to the final list order that the adapter shows.
            checkModuleInfos();

            // Room list used only by the adapter to print the room header above each group; null
            // is replaced by an empty list so the lookup loop in getView can run.
            mRoomList = roomInfoDao.queryShowRoomList(mFamilyInfo.getFamilyId());
            if (mRoomList == null) {
                mRoomList = new ArrayList<>();
            }
            // Ticks rows whose device already appears in the incoming provider. A sub-device
            // (non-empty pdid) is keyed by its parent's did plus its own did as sdid, and a
            // standalone device by its did with no sdid. Example: a device with did D2 and pdid P1
            // becomes did P1, sdid D2 and matches an entry {P1, D2} but not {P1, D3}. Each
            // matching entry adds the module to choose_list once more.
            if (mblsubdevmodule != null) {
                List<BLModuleDevInfo> list = mblsubdevmodule.getDevInfos();
                for (int i = 0; i < mModuleList.size(); i++) {
                    String did;
                    String sdid;
                    // checkModule has already dropped modules whose device is missing from the
                    // cache, so this lookup relies on the cache being unchanged since then.
                    BLDeviceInfo mbldeviceinfo = ((MainApplication) getApplicationContext()).mBLDeviceManager.queryDeivceFromCache(mModuleList.get(i).getModuleInfo().getDid());
                    did = TextUtils.isEmpty(mbldeviceinfo.getPdid()) ? mbldeviceinfo.getDid() : mbldeviceinfo.getPdid();
                    sdid = TextUtils.isEmpty(mbldeviceinfo.getPdid()) ? null : mbldeviceinfo.getDid();
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getDid().equals(did)) {
                            if (sdid != null) {
                                if (sdid.equals(list.get(j).getSdid())) {
                                    mModuleList.get(i).setIschoose(true);
                                    choose_list.add(mModuleList.get(i).getModuleInfo());
                                }
                            } else {
                                mModuleList.get(i).setIschoose(true);
                                choose_list.add(mModuleList.get(i).getModuleInfo());
                            }
                        }
                    }
                }
            }

            // An empty list shows the empty-state layout in place of the device list.
            if (mModuleList.size() == 0) {
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
            } else {
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
            }
            mSceneDevAdapter.refreshList(mModuleList);

            checkchoose();

        } catch (SQLException ignored) {
        }

    }

    /**
     * Removes modules that fail checkModule, then reorders the rest so that each room's modules
     * are contiguous, with rooms in order of first appearance. Example: [A room1, B room2, C
     * room1] becomes [A, C, B]. C is skipped on its own turn because its room is already in the
     * group.
     */
    private void checkModuleInfos() {
        if (mModuleList != null && mModuleList.size() > 0) {
            // After a removal, i is stepped back so the element that shifted into slot i is
            // checked too.
            for (int i = 0; i < mModuleList.size(); i++) {
                if (!checkModule(mModuleList.get(i).getModuleInfo())) {
                    mModuleList.remove(i);
                    i--;
                }
            }
            List<ChooseOnOffDeviceActivity.ChooseModule> mModuleList_group = new ArrayList<>();
            for (int i = 0; i < mModuleList.size(); i++) {
                boolean flag = true;
                for (int j = 0; j < mModuleList_group.size(); j++) {
                    if (mModuleList_group.get(j).moduleInfo.getRoomId().equals(mModuleList.get(i).getModuleInfo().getRoomId())) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    // The scan starts at i because any earlier module of the same room would
                    // already have put this room in the group.
                    for (int j = i; j < mModuleList.size(); j++) {
                        if (mModuleList.get(j).getModuleInfo().getRoomId().equals(mModuleList.get(i).getModuleInfo().getRoomId())) {
                            mModuleList_group.add(mModuleList.get(j));
                        }
                    }
                }
            }
            mModuleList.clear();
            mModuleList.addAll(mModuleList_group);
        }
    }

    /**
     * Returns true only if every gate passes: the device is cached, the type is allowed, a did
     * profile exists and is not SP category, the pid is not excluded, there is no H5 parameter
     * file, and a pid profile exists. Then some interface of its first suid must meet
     * meetCodition, and the device's strings.js must contain "pwr". Cheap checks come first so
     * most modules are rejected before any file is read.
     */
    private boolean checkModule(BLModuleInfo moduleInfo) {
        LogUtils.info("moduleInfo = " + moduleInfo.getDid());
        BLDeviceInfo deviceInfo = ((MainApplication) getApplicationContext()).mBLDeviceManager.queryDeivceFromCache(moduleInfo.getDid());
        if (deviceInfo == null) {
            return false;
        }
        LogUtils.info("deviceInfo = " + deviceInfo.getName());

        // These module types are never offered for on/off control
        if (moduleInfo.getType() == 11 || moduleInfo.getType() == 24) {
            return false;
        } else if (moduleInfo.getType() == 10) {
            return false;
        } else if (moduleInfo.getType() == 12 || moduleInfo.getType() == 25) {
            return false;
        } else if (moduleInfo.getType() == 26) {
            return false;
        } else if (moduleInfo.getType() == 14) {
            return false;
        } else if (moduleInfo.getType() == 18 || moduleInfo.getType() == 22) {
            return false;
        } else if (moduleInfo.getType() == 19 || moduleInfo.getType() == 21) {
            return false;
        } else if (moduleInfo.getType() == 15 || moduleInfo.getType() == 16 ||
                moduleInfo.getType() == 17) {
            return false;
        } else if (moduleInfo.getType() == 20) {
            return false;
        } else if (moduleInfo.getType() == 23) {
            return false;
        }
        // The profile looked up by did is used only for the SP-category check below.
        BLDevProfileInfo devProfileInfo = BLProfileTools.queryProfileInfoByDid(moduleInfo.getDid());
        if (devProfileInfo == null) {
            return false;
        }
        if(BLDevSrvConstans.isSPCategory(devProfileInfo.getSrvs())){
           return false;
        }
        // Three specific product ids are rejected by exact string match.
        if ("000000000000000000000000489c0000".equals(deviceInfo.getPid())) {
            return false;
        }
        if ("0000000000000000000000008c270000".equals(deviceInfo.getPid())) {
            return false;
        }
        if (deviceInfo.getPid().equals("0000000000000000000000001f270000")) {
            return false;
        }
        // Devices that have an H5 parameter file are excluded
        boolean selectSelectCmdAndExitSceneHtml = selectSelectCmdAndExitSceneHtml(deviceInfo.getPid());
        if (selectSelectCmdAndExitSceneHtml) {
            return false;
        }

        // A second profile lookup, this time by pid, drives the interface checks; editmodule and
        // savemodule use the same pid lookup to find the power interfaces.
        BLDevProfileInfo mBLDevProfileInfo = BLProfileTools.queryProfileInfoByPid(deviceInfo.getPid());

        if (mBLDevProfileInfo == null) {
            return false;
        }

        // The format is decided once for the whole profile; after that, new-format profiles are
        // judged by each interface's ifttt bits and old-format ones by its act bits.
        boolean newProfile = isNewProfileFormat(mBLDevProfileInfo);

        // Only the first suid is consulted, so the profile must have at least one.
        List<String> intfsList = mBLDevProfileInfo.getSuids().get(0).getIntfsList();
        for (String itf : intfsList) {
            LogUtils.info("itf = " + itf);
            boolean isMeet = meetCodition(newProfile, checkOutIftttValue(mBLDevProfileInfo, itf), checkOutIftttAct(mBLDevProfileInfo, itf));
            if (isMeet) {
                // The strings.js path depends on the pid, not on itf, so once the first meeting
                // interface finds no "pwr" in the file, later meeting interfaces read the same
                // file and fail as well.
                String languageFolder = BLStorageUtils.languageFolder(deviceInfo.getPid());
                String assetsString = BLFileUtils.getStringByFile(languageFolder + File.separator + "strings.js");
                if (assetsString != null) {
                    if (assetsString.contains("pwr")){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when an H5 parameter path is known for the pid and a file exists there; a null path
     * counts as no file.
     */
    private boolean selectSelectCmdAndExitSceneHtml(String pid) {
        String h5DeviceParamPath = BLStorageUtils.getH5DeviceParamPath(pid);
        if (h5DeviceParamPath == null || !new File(h5DeviceParamPath).exists()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The profile counts as new format as soon as any interface of the first suid has a value
     * entry whose ifttt is zero or more. Interfaces without value entries give -1 from
     * checkOutIftttValue and are skipped, so a profile with no values at all is old format.
     */
    public boolean isNewProfileFormat(BLDevProfileInfo mBLDevProfileInfo) {
        List<String> intfsList = mBLDevProfileInfo.getSuids().get(0).getIntfsList();
        for (String itf : intfsList) {
            if (checkOutIftttValue(mBLDevProfileInfo, itf) < 0) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads ifttt from the first value entry of the interface, or returns -1 when the interface
     * has no value entries.
     */
    private int checkOutIftttValue(BLDevProfileInfo devProfileInfo,
                                   String intFs) {
        List<BLDevProfileInftsValueInfo> intfValue = devProfileInfo.getSuids().get(0).getIntfValue(intFs);
        if (!intfValue.isEmpty()) {
            BLDevProfileInftsValueInfo blDevProfileInftsValueInfo = intfValue.get(0);
            return blDevProfileInftsValueInfo.getIfttt();
        }
        return -1;
    }

    /**
     * Same lookup as checkOutIftttValue but returns the act field, with -1 when there are no value
     * entries.
     */
    private int checkOutIftttAct(BLDevProfileInfo devProfileInfo,
                                 String intFs) {
        List<BLDevProfileInftsValueInfo> intfValue = devProfileInfo.getSuids().get(0).getIntfValue(intFs);
        if (!intfValue.isEmpty()) {
            BLDevProfileInftsValueInfo blDevProfileInftsValueInfo = intfValue.get(0);
            return blDevProfileInftsValueInfo.getAct();
        }
        return -1;
    }

    /**
     * Replaces the provider's whole device list with one entry per element of choose_list, in that
     * order; the module's name and icon are left untouched.
     */
    private void editmodule() {
        //已选择了若干子设备。
        List<BLModuleDevInfo> moduleDevInfo = new ArrayList<>();
        if (opentype) {
            for (int i = 0; i < choose_list.size(); i++) {
                HashMap<String, Object> dataMap = new HashMap<>();
                BLDeviceInfo mbldeviceinfo = ((MainApplication) getApplicationContext()).mBLDeviceManager.queryDeivceFromCache(choose_list.get(i).getDid());
                BLDevProfileInfo mBLDevProfileInfo = BLProfileTools.queryProfileInfoByPid(mbldeviceinfo.getPid());
                if (mBLDevProfileInfo != null) {
                    // Every interface whose name contains "pwr" is set to 1. Example: interfaces
                    // ["pwr","pwr1","mode"] give {pwr:1, pwr1:1}. A device with no such interface,
                    // or with no pid profile, yields an empty map, and parseDeviceCmd then still
                    // produces one command with no params.
                    List<String> intfsList = mBLDevProfileInfo.getSuids().get(0).getIntfsList();
                    for (String itf : intfsList) {
                        if (itf.contains("pwr")) {
                            dataMap.put(itf, 1);
                        }
                    }
                }
                ArrayList<BLStdData> cmds = parseDeviceCmd(dataMap);
                BLCutomSceneCmdItemInfo itemInfo = new BLCutomSceneCmdItemInfo();
                // The item name is the module name, a space, and a fixed suffix that differs
                // between the on and off branches.
                itemInfo.setName(choose_list.get(i).getName() + " " + "开");
                // Cleared so the item holds only the commands copied in below.
                itemInfo.getCmdParamList().clear();
                if (cmds != null) {
                    for (BLStdData mblStdData : cmds) {
                        BLCustomSceneCmdParam cmdParam = new BLCustomSceneCmdParam();
                        cmdParam.getParams().addAll(mblStdData.getParams());
                        cmdParam.getVals().addAll(mblStdData.getVals());
                        itemInfo.getCmdParamList().add(cmdParam);
                    }
                }
                String did, sdid;
                BLModuleDevInfo devinfo = new BLModuleDevInfo();
                // Same did/sdid derivation as in initData and onActivityResult, so these entries
                // can be matched back to rows when the screen is reopened with this provider.
                did = TextUtils.isEmpty(mbldeviceinfo.getPdid()) ? mbldeviceinfo.getDid() : mbldeviceinfo.getPdid();
                sdid = TextUtils.isEmpty(mbldeviceinfo.getPdid()) ? null : mbldeviceinfo.getDid();
                devinfo.setDid(did);
                devinfo.setSdid(sdid);
                // The command item is stored as a fastjson string in the entry's extend field.
                devinfo.setExtend(JSON.toJSONString(itemInfo));
                moduleDevInfo.add(devinfo);
            }
        } else {
            // Mirrors the branch above with power value 0 and the other name suffix.
            for (int i = 0; i < choose_list.size(); i++) {
                HashMap<String, Object> dataMap = new HashMap<>();
                BLDeviceInfo mbldeviceinfo = ((MainApplication) getApplicationContext()).mBLDeviceManager.queryDeivceFromCache(choose_list.get(i).getDid());
                BLDevProfileInfo mBLDevProfileInfo = BLProfileTools.queryProfileInfoByPid(mbldeviceinfo.getPid());
                if (mBLDevProfileInfo != null) {
                    List<String> intfsList = mBLDevProfileInfo.getSuids().get(0).getIntfsList();
                    for (String itf : intfsList) {
                        if (itf.contains("pwr")) {
                            dataMap.put(itf, 0);
                        }
                    }
                }
                ArrayList<BLStdData> cmds = parseDeviceCmd(dataMap);
                BLCutomSceneCmdItemInfo itemInfo = new BLCutomSceneCmdItemInfo();
                itemInfo.setName(choose_list.get(i).getName() + " " + "关");
                itemInfo.getCmdParamList().clear();
                if (cmds != null) {
                    for (BLStdData mblStdData : cmds) {
                        BLCustomSceneCmdParam cmdParam = new BLCustomSceneCmdParam();
                        cmdParam.getParams().addAll(mblStdData.getParams());
                        cmdParam.getVals().addAll(mblStdData.getVals());
                        itemInfo.getCmdParamList().add(cmdParam);
                    }
                }
                String did, sdid;
                BLModuleDevInfo devinfo = new BLModuleDevInfo();
                did = TextUtils.isEmpty(mbldeviceinfo.getPdid()) ? mbldeviceinfo.getDid() : mbldeviceinfo.getPdid();
                sdid = TextUtils.isEmpty(mbldeviceinfo.getPdid()) ? null : mbldeviceinfo.getDid();
                devinfo.setDid(did);
                devinfo.setSdid(sdid);
                devinfo.setExtend(JSON.toJSONString(itemInfo));
                moduleDevInfo.add(devinfo);
            }
        }
        // The provider received through the intent is changed in place and then sent back as the
        // result.
        mblsubdevmodule.setDevInfos(moduleDevInfo);
        Intent intent = new Intent();
        intent.putExtra("INTENT_PROVIDER", mblsubdevmodule);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Starts a new module for the current family with extend "OneControl" and flag 2. Its name and
     * icon are the on or off defaults unless an earlier SceneEditActivity round trip set
     * mmoduleinfo. The activity stays open and waits for the result.
     */
    private void savemodule() {
        BLModuleInfo mBLModuleInfo = new BLModuleInfo();
        mBLModuleInfo.setFamilyId(mFamilyInfo.getFamilyId());
        mBLModuleInfo.setExtend("OneControl");
        mBLModuleInfo.setFlag(2);
        List<BLModuleDevInfo> moduleDevInfo = new ArrayList<>();
        // The command building below matches editmodule's on branch: each "pwr" interface is set
        // to 1, and the name suffix and did/sdid keys are the same.
        if (opentype) {
            if (mmoduleinfo == null) {
                mBLModuleInfo.setName(getResources().getString(R.string.str_open_device));
                mBLModuleInfo.setIconPath("icon_on");
            } else {
                mBLModuleInfo.setName(mmoduleinfo.getName());
                mBLModuleInfo.setIconPath(mmoduleinfo.getIconPath());
            }
            for (int i = 0; i < choose_list.size(); i++) {
                HashMap<String, Object> dataMap = new HashMap<>();
                BLDeviceInfo mbldeviceinfo = ((MainApplication) getApplicationContext()).mBLDeviceManager.queryDeivceFromCache(choose_list.get(i).getDid());
                BLDevProfileInfo mBLDevProfileInfo = BLProfileTools.queryProfileInfoByPid(mbldeviceinfo.getPid());
                if (mBLDevProfileInfo != null) {
                    List<String> intfsList = mBLDevProfileInfo.getSuids().get(0).getIntfsList();
                    for (String itf : intfsList) {
                        if (itf.contains("pwr")) {
                            dataMap.put(itf, 1);
                        }
                    }
                }
                ArrayList<BLStdData> cmds = parseDeviceCmd(dataMap);
                BLCutomSceneCmdItemInfo itemInfo = new BLCutomSceneCmdItemInfo();
                itemInfo.setName(choose_list.get(i).getName() + " " + "开");
                itemInfo.getCmdParamList().clear();
                if (cmds != null) {
                    for (BLStdData mblStdData : cmds) {
                        BLCustomSceneCmdParam cmdParam = new BLCustomSceneCmdParam();
                        cmdParam.getParams().addAll(mblStdData.getParams());
                        cmdParam.getVals().addAll(mblStdData.getVals());
                        itemInfo.getCmdParamList().add(cmdParam);
                    }
                }
                String did, sdid;
                BLModuleDevInfo devinfo = new BLModuleDevInfo();
                did = TextUtils.isEmpty(mbldeviceinfo.getPdid()) ? mbldeviceinfo.getDid() : mbldeviceinfo.getPdid();
                sdid = TextUtils.isEmpty(mbldeviceinfo.getPdid()) ? null : mbldeviceinfo.getDid();
                devinfo.setDid(did);
                devinfo.setSdid(sdid);
                devinfo.setExtend(JSON.toJSONString(itemInfo));
                moduleDevInfo.add(devinfo);
            }
        } else {
            if (mmoduleinfo == null) {
                mBLModuleInfo.setName(getResources().getString(R.string.str_close_device));
                mBLModuleInfo.setIconPath("icon_off");
            } else {
                mBLModuleInfo.setName(mmoduleinfo.getName());
                mBLModuleInfo.setIconPath(mmoduleinfo.getIconPath());
            }
            for (int i = 0; i < choose_list.size(); i++) {
                HashMap<String, Object> dataMap = new HashMap<>();
                BLDeviceInfo mbldeviceinfo = ((MainApplication) getApplicationContext()).mBLDeviceManager.queryDeivceFromCache(choose_list.get(i).getDid());
                BLDevProfileInfo mBLDevProfileInfo = BLProfileTools.queryProfileInfoByPid(mbldeviceinfo.getPid());
                if (mBLDevProfileInfo != null) {
                    List<String> intfsList = mBLDevProfileInfo.getSuids().get(0).getIntfsList();
                    for (String itf : intfsList) {
                        if (itf.contains("pwr")) {
                            dataMap.put(itf, 0);
                        }
                    }
                }
                ArrayList<BLStdData> cmds = parseDeviceCmd(dataMap);
                BLCutomSceneCmdItemInfo itemInfo = new BLCutomSceneCmdItemInfo();
                itemInfo.setName(choose_list.get(i).getName() + " " + "关");
                itemInfo.getCmdParamList().clear();
                if (cmds != null) {
                    for (BLStdData mblStdData : cmds) {
                        BLCustomSceneCmdParam cmdParam = new BLCustomSceneCmdParam();
                        cmdParam.getParams().addAll(mblStdData.getParams());
                        cmdParam.getVals().addAll(mblStdData.getVals());
                        itemInfo.getCmdParamList().add(cmdParam);
                    }
                }
                String did, sdid;
                BLModuleDevInfo devinfo = new BLModuleDevInfo();
                did = TextUtils.isEmpty(mbldeviceinfo.getPdid()) ? mbldeviceinfo.getDid() : mbldeviceinfo.getPdid();
                sdid = TextUtils.isEmpty(mbldeviceinfo.getPdid()) ? null : mbldeviceinfo.getDid();
                devinfo.setDid(did);
                devinfo.setSdid(sdid);
                devinfo.setExtend(JSON.toJSONString(itemInfo));
                moduleDevInfo.add(devinfo);
            }
        }
        // This local shadows the field, so the field stays null and the button keeps calling
        // savemodule after a round trip.
        BLsubdevmodule mblsubdevmodule = new BLsubdevmodule();
        mblsubdevmodule.setDevInfos(moduleDevInfo);
        mblsubdevmodule.setModuleInfo(mBLModuleInfo);
        Intent intent = new Intent();
        intent.putExtra("INTENT_PROVIDER", mblsubdevmodule);
        intent.setClass(this, SceneEditActivity.class);
        startActivityForResult(intent, requestcode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handled only for this screen's request code, with RESULT_OK and a non-null provider;
        // anything else just reaches super.
        if (requestCode == this.requestcode) {
            if (resultCode == RESULT_OK) {
                BLsubdevmodule mblsubdevmodule = (BLsubdevmodule) data.getSerializableExtra("INTENT_PROVIDER");
                if (mblsubdevmodule != null) {
                    // The returned name and icon are kept so the next savemodule reuses them.
                    mmoduleinfo = new BLModuleInfo();
                    mmoduleinfo.setName(mblsubdevmodule.getModuleInfo().getName());
                    mmoduleinfo.setIconPath(mblsubdevmodule.getModuleInfo().getIconPath());
                    // The selection is rebuilt from scratch from the returned device list, so
                    // devices removed in SceneEditActivity are unticked here.
                    choose_list.clear();
                    //已选择了若干子设备。
                    List<BLModuleDevInfo> moduleDevInfo = mblsubdevmodule.getDevInfos();
                    // Every flag is reset first, then set again with the same did/sdid matching
                    // used in initData.
                    for (int i = 0; i < mModuleList.size(); i++) {
                        mModuleList.get(i).setIschoose(false);
                        String did;
                        String sdid;
                        BLDeviceInfo mbldeviceinfo = ((MainApplication) getApplicationContext()).mBLDeviceManager.queryDeivceFromCache(mModuleList.get(i).getModuleInfo().getDid());
                        did = TextUtils.isEmpty(mbldeviceinfo.getPdid()) ? mbldeviceinfo.getDid() : mbldeviceinfo.getPdid();
                        sdid = TextUtils.isEmpty(mbldeviceinfo.getPdid()) ? null : mbldeviceinfo.getDid();
                        for (int j = 0; j < moduleDevInfo.size(); j++) {
                            if (moduleDevInfo.get(j).getDid().equals(did)) {
                                if (sdid != null) {
                                    if (sdid.equals(moduleDevInfo.get(j).getSdid())) {
                                        mModuleList.get(i).setIschoose(true);
                                        choose_list.add(mModuleList.get(i).getModuleInfo());
                                    }
                                } else {
                                    mModuleList.get(i).setIschoose(true);
                                    choose_list.add(mModuleList.get(i).getModuleInfo());
                                }
                            }
                        }
                    }
                    // The list instance is unchanged, so this only redraws rows with the new
                    // flags; checkchoose then syncs the button with the rebuilt choose_list.
                    mSceneDevAdapter.refreshList(mModuleList);
                    checkchoose();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Row model that pairs a module with its tick state; the tick is changed by row clicks, by
     * preselection in initData and by onActivityResult.
     */
    private class ChooseModule {

        private BLModuleInfo moduleInfo;
        private boolean Ischoose = false;

        public BLModuleInfo getModuleInfo() {
            return moduleInfo;
        }

        public void setModuleInfo(BLModuleInfo moduleInfo) {
            this.moduleInfo = moduleInfo;
        }

        public boolean getIschoose() {
            return Ischoose;
        }

        public void setIschoose(boolean ischoose) {
            Ischoose = ischoose;
        }

    }

    /**
     * getItem and getCount read the moduleList field rather than the ArrayAdapter's internal
     * storage, so the rows come from whatever list refreshList last set. The resource id 0 passed
     * to super is unused because getView inflates its own layout.
     */
    private class SceneDevAdapter extends ArrayAdapter<ChooseModule> {

        private List<ChooseModule> moduleList;
        private ChooseDeviceListener listener;

        public SceneDevAdapter(Context context,
                               List<ChooseModule> moduleList, ChooseDeviceListener listener) {
            super(context, 0, 0, moduleList);
            this.moduleList = moduleList;
            this.listener = listener;
        }

        /**
         * In this activity the same mModuleList instance is passed every time, so this acts as a
         * redraw after the list or its flags change.
         */
        public void refreshList(List<ChooseModule> moduleList) {
            this.moduleList = moduleList;
            notifyDataSetChanged();
        }

        private class ViewHolder {
            TextView roomNameView;
            TextView moduleNameView;
            ImageView moduleIconView;
            ImageView selectview;
            LinearLayout deviceinfolayout;
        }

        /**
         * The first matching substring wins, checked in the order sp, light, rm, ct. A non-empty
         * path with none of them falls back to the tc icon, and an empty or null path clears the
         * image so a recycled row shows no stale icon.
         */
        private void showDeviceIcon(
                ViewHolder holder, BLModuleInfo moduleInfo) {
            if (!TextUtils.isEmpty(moduleInfo.getIconPath())) {
                String icon = moduleInfo.getIconPath();
                if (icon.contains("type_sp")) {
                    holder.moduleIconView.setImageResource(R.mipmap.icon_product_sp);
                } else if (icon.contains("type_light")) {
                    holder.moduleIconView.setImageResource(R.mipmap.icon_product_light);
                } else if (icon.contains("type_rm")) {
                    holder.moduleIconView.setImageResource(R.mipmap.icon_product_rm);
                } else if (icon.contains("type_ct")) {
                    holder.moduleIconView.setImageResource(R.mipmap.icon_product_ct);
                } else {
                    holder.moduleIconView.setImageResource(R.mipmap.icon_product_tc);
                }
            } else {
                holder.moduleIconView.setImageDrawable(null);
            }
        }

        @Nullable
        @Override
        public ChooseOnOffDeviceActivity.ChooseModule getItem(int position) {
            return moduleList.get(position);
        }


        @Override
        public int getCount() {
            return moduleList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView = null;
            final ViewHolder viewHolder;
            if (null == convertView) {
                viewHolder = new ViewHolder();
                itemView = getLayoutInflater().inflate(R.layout.choose_on_off_device_list_item, null);
                viewHolder.roomNameView = (TextView) itemView.findViewById(R.id.room_name);
                viewHolder.moduleNameView = (TextView) itemView.findViewById(R.id.device_name);
                viewHolder.moduleIconView = (ImageView) itemView.findViewById(R.id.device_icon);
                viewHolder.deviceinfolayout = (LinearLayout) itemView.findViewById(R.id.device_info);
                viewHolder.selectview = (ImageView) itemView.findViewById(R.id.select_icon);
                itemView.setTag(viewHolder);
            } else {
                itemView = convertView;
                viewHolder = (ViewHolder) itemView.getTag();
            }
            // The room name is found by scanning mRoomList; if no room matches, the text stays
            // empty and roomInfo stays null, and if several rooms share an id, the last one wins.
            BLModuleInfo moduleInfo = getItem(position).getModuleInfo();
            BLRoomInfo roomInfo = null;
            viewHolder.roomNameView.setText("");
            for (int i = 0; i < mRoomList.size(); i++) {
                if (mRoomList.get(i).getRoomId().equals(moduleInfo.getRoomId())) {
                    viewHolder.roomNameView.setText(mRoomList.get(i).getName());
                    roomInfo = mRoomList.get(i);
                }
            }
            viewHolder.moduleNameView.setText(moduleInfo.getName());
            showDeviceIcon(viewHolder, moduleInfo);
            // The room header is shown only on the first row of each room, which works because
            // checkModuleInfos keeps each room's rows together. Example: rows [A room1, C room1, B
            // room2] show a header on rows 0 and 2 and hide it on row 1. A row with no matching
            // room always shows its (empty) header.
            if (position != 0) {
                String lastRoomId = getItem(position - 1).getModuleInfo().getRoomId();
                if (roomInfo != null) {
                    if (roomInfo.getRoomId().equals(lastRoomId)) {
                        viewHolder.roomNameView.setVisibility(View.GONE);
                    } else {
                        viewHolder.roomNameView.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.roomNameView.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.roomNameView.setVisibility(View.VISIBLE);
            }

            // The tick icon is set on every bind because a recycled view still carries the icon of
            // the row it showed before.
            if (getItem(position).getIschoose()) {
                viewHolder.selectview.setImageResource(R.mipmap.icon_selected);
            } else {
                viewHolder.selectview.setImageResource(R.mipmap.icon_selected_un);
            }
            // Rebound on every bind so the handler acts on the current position. It flips the
            // model flag and the icon in place, then reports the new state to the activity, which
            // updates choose_list and the button.
            viewHolder.deviceinfolayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getItem(position).getIschoose()) {
                        viewHolder.selectview.setImageResource(R.mipmap.icon_selected_un);
                        getItem(position).setIschoose(false);
                    } else {
                        viewHolder.selectview.setImageResource(R.mipmap.icon_selected);
                        getItem(position).setIschoose(true);
                    }
                    listener.Choose(position, getItem(position).getIschoose());
                }
            });
            return itemView;
        }
    }

    /**
     * Always returns a list holding exactly one BLStdData. Each map entry adds its key to params
     * and a one-element value list to vals at the same index, so the two stay parallel. Their
     * order follows HashMap iteration, not the profile's interface order, and an empty map gives
     * one command with no params.
     */
    private ArrayList<BLStdData> parseDeviceCmd(HashMap<String, Object> result) {
        ArrayList<BLStdData> blStdDataList = new ArrayList<>();
        BLStdData blStdData = new BLStdData();
        for (Map.Entry<String, Object> entry : result.entrySet()) {
            Object value = entry.getValue();
            blStdData.getParams().add(entry.getKey());
            List<BLStdData.Value> valueList = new ArrayList<>();
            BLStdData.Value value1 = new BLStdData.Value();
            value1.setVal(value);
            valueList.add(value1);
            blStdData.getVals().add(valueList);
        }

        blStdDataList.add(blStdData);
        return blStdDataList;
    }

    /**
     * Tests bit 1 (value 2) of the chosen field. New format needs ifttt > 0 with that bit set:
     * ifttt 3 gives (3>>1)&1 = 1, so true, while ifttt 5 gives 2&1 = 0, so false. Old format tests
     * act alone, and since -1>>1 is -1 with bit 0 set, an interface with no value entries also
     * passes there. A new-format profile with ifttt <= 0 fails both branches.
     */
    private boolean meetCodition(boolean isNew, int ifttVal, int actVal) {
        if (isNew && ifttVal > 0 && (ifttVal >> 1 & 1) == 1) {
            return true;
        } else if (!isNew && (actVal >> 1 & 1) == 1) {
            return true;
        }
        return false;
    }

}
