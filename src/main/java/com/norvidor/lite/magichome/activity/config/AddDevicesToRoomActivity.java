/*
 * Lets the user pick a room for a batch of newly configured devices, then registers each device as
 * a module of the current family in that room and opens a result screen. The room list comes from
 * the local database for MainApplication.currentFamilyInfo, and a footer row opens a room-creation
 * screen. The chosen room is held in selectedRoom, which can also be preselected from the
 * launching intent. The complete button starts AddDevicesTask, which names each module uniquely,
 * calls BLFamily.addModuleToFamily (retrying once on error -2014), sorts devices into success and
 * failure lists and stores successful modules locally. showResult then picks the next screen from
 * those two lists.
 */
package com.norvidor.lite.magichome.activity.config;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.broadlink.family.BLFamily;
import cn.com.broadlink.family.params.BLFamilyDeviceInfo;
import cn.com.broadlink.family.params.BLFamilyInfo;
import cn.com.broadlink.family.params.BLFamilyModuleInfo;
import cn.com.broadlink.family.result.BLModuleControlResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.HomePageActivity;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.activity.room.RoomNameEditActivity;
import com.norvidor.lite.magichome.adapter.RoomListAdapter;
import com.norvidor.lite.magichome.common.ModuleNameChecker;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.app.AppState;
import com.norvidor.lite.magichome.common.app.DeviceCacheManager;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.ProductInfoCache;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.http.data.DNAKitProductInfo;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.ItemClickListener;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.norvidor.lite.magichome.view.ToastUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AddDevicesToRoomActivity extends TitleActivity {

    /**
     * Points to this activity, so anonymous listeners and the inner task can reach an outer
     * Context without qualifying `this`.
     */
    private Context activityContext = this;

    private ListView roomListView;

    /**
     * Devices to register, read from the "INTENT_DEVICE" parcelable extra in initData and handed
     * unchanged to AddDevicesTask.
     */
    private ArrayList<BLDNADevice> devices;

    private List<BLRoomInfo> rooms;

    private RoomListAdapter roomAdapter;

    /**
     * Stays null until the user taps a room or the launching intent supplies one through
     * "INTENT_ROOM". The complete button shows a toast instead of starting the task while it is
     * null.
     */
    private BLRoomInfo selectedRoom;

    private BLFamilyManagerPresenter familyPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_select_layout);
        showBlackBackButton();
        setTitle(R.string.str_appliances_choose_room);
        // Built with this activity's database helper. The task uses it to reload family data
        // before the loop, after the loop and before a -2014 retry.
        familyPresenter = new BLFamilyManagerPresenter(this,getHelper());
        findView();
        initData();
        setListener();
        // Runs after the UI is wired and asks the SDK to cancel any device configuration it is
        // still running.
        BLLet.Controller.deviceConfigCancel();

    }

    private void findView() {
        roomListView = (ListView) findViewById(R.id.room_list_view);
    }

    private void initData() {
        // The footer goes after every room row, so its position equals rooms.size(). The click
        // handler relies on this to tell the footer apart from a room.
        View footView = View.inflate(this, R.layout.add_room_more_layout, null);
        roomListView.addFooterView(footView);
        devices = getIntent().getParcelableArrayListExtra("INTENT_DEVICE");
        selectedRoom = (BLRoomInfo) getIntent().getSerializableExtra("INTENT_ROOM");
        rooms = queryRooms();

        // The adapter is only created here. onActivityResult swaps the data in with setRooms
        // instead of building a new adapter.
        if (roomAdapter == null) {
            roomAdapter = new RoomListAdapter(activityContext, rooms);
            roomListView.setAdapter(roomAdapter);
            if (selectedRoom != null) {
                roomAdapter.setSelectedRoomId(selectedRoom.getRoomId());
            }
        }
    }

    private void setListener() {
        roomListView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onSafeItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // With 3 rooms, positions 0–2 select a room and position 3, the footer, opens
                // RoomNameEditActivity with request code 1.
                if (arg2 == rooms.size()) {
                    Intent intent = new Intent();
                    intent.setClass(AddDevicesToRoomActivity.this, RoomNameEditActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    roomAdapter.setSelectedRoomId(rooms.get(arg2).getRoomId());
                    selectedRoom = rooms.get(arg2);
                }
            }
        });
        setRightButton(R.string.str_common_complete,getResources().getColor(R.color.item_blue) ,new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (selectedRoom == null) {
                    ToastUtil.show(AddDevicesToRoomActivity.this,R.string.str_appliances_choose_room_please);
                } else {
                    // Runs on MainApplication.threadPool rather than AsyncTask's default serial
                    // executor, with the activity's device list and the room chosen at the moment
                    // of the tap.
                    new AddDevicesTask(devices, activityContext, selectedRoom).executeOnExecutor(MainApplication.threadPool);
                }
            }
        });
        setLeftBackButton(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The title back button does the same as the system back key.
                openProductList();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish this activity; it only starts
        // ProductListActivity.
        openProductList();
    }

    private void openProductList() {
        Intent intent = new Intent();
        intent.setClass(activityContext, ProductListActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and requestCode is not checked. The room list is re-queried
        // so a newly created room appears.
        if (resultCode == RESULT_OK) {
            String newRoomName = data.getStringExtra("INTENT_NAME");
            rooms = queryRooms();
            roomAdapter.setRooms(rooms);
            // The new room is found by exact name match, and the first match in query order wins
            // if names repeat. Without a name, the previous selection is re-highlighted because
            // the adapter's data was just replaced.
            if (newRoomName != null) {
                for (int i = 0; i < rooms.size(); i++) {
                    if (rooms.get(i).getName().equals(newRoomName)) {
                        roomAdapter.setSelectedRoomId(rooms.get(i).getRoomId());
                        selectedRoom = rooms.get(i);
                        break;
                    }
                }
            } else {
                if (selectedRoom != null) {
                    roomAdapter.setSelectedRoomId(selectedRoom.getRoomId());
                }
            }
        }
    }

    /**
     * Returns an empty list when there is no current family or its id is null. A database
     * exception is printed and also leaves the initial empty list, because the assignment never
     * happens.
     */
    private List<BLRoomInfo> queryRooms() {
        List<BLRoomInfo> rooms = new ArrayList<BLRoomInfo>();
        if (MainApplication.currentFamilyInfo == null) {
            return rooms;
        }
        if (MainApplication.currentFamilyInfo.getFamilyId() == null) {
            return rooms;
        }
        String familyId = MainApplication.currentFamilyInfo.getFamilyId();
        try {
            BLRoomInfoDao roomDao = new BLRoomInfoDao(getHelper());
            rooms = roomDao.querymyRoomList(familyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rooms;
    }

    /**
     * Adds the devices one at a time in the background. addDeviceToFamily fills successDevices and
     * failedDevices, and showResult reads them on the UI thread after doInBackground returns.
     */
    class AddDevicesTask extends AsyncTask<Void, Void, Boolean> {
        private LoadingDialog loadingDialog;

        private ArrayList<BLDNADevice> devices;

        private ArrayList<BLDNADevice> successDevices = new ArrayList<BLDNADevice>();

        private ArrayList<BLDNADevice> failedDevices = new ArrayList<BLDNADevice>();

        private BLRoomInfo room;

        private Context context;

        public AddDevicesTask(ArrayList<BLDNADevice> devices, Context context, BLRoomInfo room) {
            super();
            this.devices = devices;
            this.context = context;
            this.room = room;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = LoadingDialog.createWithMessage(context, R.string.str_devices_adding);
            loadingDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Reloads family data once before any device is added. The loop then handles each
            // device in order: product name, unique name, icon, SDK add and, on success, the local
            // save.
            familyPresenter.loadFamilyData(MainApplication.currentFamilyInfo.getFamilyId());
            for (int i = 0; i < devices.size(); i++) {
                // The device pid is the cache key. If no product info is
                // cached for it, the device's own name is kept.
                String orgModuleName = getProductName(devices.get(i).getPid(), devices.get(i).getName());
                // Runs before the SDK call, so the name sent to the family and the name saved
                // locally are the same.
                String moduleName = uniqueName(orgModuleName);
                // An empty string when nothing is cached for the pid. The URL is passed both as
                // the icon path and as the module's extend string.
                String iconUrl = getProductIcon(devices.get(i).getPid());
                BLModuleControlResult blModuleControlResult = addDeviceToFamily(moduleName, iconUrl, iconUrl, devices.get(i));
                // The local row is written only after a successful add, including a successful
                // retry. Failed devices are only recorded in failedDevices.
                if (blModuleControlResult != null && blModuleControlResult.succeed()) {
                    saveModuleInfo(devices.get(i), moduleName, blModuleControlResult.getModuleId(), iconUrl);
                }
            }
            familyPresenter.loadFamilyData(MainApplication.currentFamilyInfo.getFamilyId());
            // Always true. The next screen is chosen from the success and failure lists, not from
            // this value.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            showResult(result);
        }

        private String getProductIcon(String pid) {
            DNAKitProductInfo productInfo = ProductInfoCache.getInstance().getProductInfo(pid);
            String productIconUrl = "";
            if (productInfo != null) {
                productIconUrl = CommonUtils.getIconUrl(productInfo.getShortcuticon());
            }
            return productIconUrl;
        }

        private String getProductName(String type, String defaultName) {
            String moduleName = defaultName;
            DNAKitProductInfo productInfo = ProductInfoCache.getInstance().getProductInfo(type);
            if (productInfo != null) {
                moduleName = productInfo.getName();
            }
            return moduleName;
        }

        /**
         * Dismisses the loading dialog first, then does nothing more if the activity is finishing.
         * With no failures, which includes an empty device list, it sets the AppState tip with the
         * room name and opens the home page. With failures and no successes it opens
         * ConfigErrorActivity. With both it opens the mixed list screen with both lists and the
         * room.
         */
        protected void showResult(Boolean result) {
            super.onPostExecute(result);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (AddDevicesToRoomActivity.this == null || AddDevicesToRoomActivity.this.isFinishing()) {
                return;
            }
            if (failedDevices.size() == 0) {
                AppState.showAllDevicesAddedTip = true;
                AppState.allDevicesAddedTip = getResources().getString(R.string.str_search_add_alldevice_param,
                        room.getName());
                Intent intent = new Intent();
                intent.setClass(activityContext, HomePageActivity.class);
                startActivity(intent);
                finish();
            } else {
                if (successDevices.size() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(activityContext, ConfigErrorActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("INTENT_SUCCESS", successDevices);
                    intent.putParcelableArrayListExtra("INTENT_FAILED", failedDevices);
                    intent.putExtra("INTENT_ROOM", room);
                    intent.setClass(activityContext, AddDeviceSuccessAndFailedListActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }

        /**
         * buildDeviceInfo sets sDid only for a sub-device. A standalone device is therefore sent
         * in the main-device slot and a sub-device in the sub-device slot, while the unused slot
         * stays an empty BLFamilyDeviceInfo.
         */
        private BLModuleControlResult addDeviceToFamily(String moduleName, String moduleIconUrl, String anywhere,
                                                        BLDNADevice device) {
            BLModuleControlResult blModuleControlResult;
            BLFamilyDeviceInfo mainDev = new BLFamilyDeviceInfo();
            BLFamilyDeviceInfo subDev = new BLFamilyDeviceInfo();

            BLFamilyDeviceInfo familyDeviceInfo = buildDeviceInfo(device);
            if (TextUtils.isEmpty(familyDeviceInfo.getsDid())) {
                mainDev = familyDeviceInfo;
            } else {
                subDev = familyDeviceInfo;
            }
            BLFamilyInfo blFamilyInfo = buildFamilyInfo();
            BLFamilyModuleInfo blFamilyModuleInfo = buildModuleInfo(moduleName, moduleIconUrl, anywhere, room);
            blFamilyModuleInfo.setModuleDevs(buildModuleDevices(device));

            blModuleControlResult = BLFamily.addModuleToFamily(blFamilyModuleInfo, blFamilyInfo, mainDev, subDev);
            // On error -2014 the family is reloaded, the family info rebuilt and the add tried
            // exactly once more. Any failure of the retry, including another -2014, marks the
            // device as failed.
            if (blModuleControlResult != null && blModuleControlResult.getError() == -2014) {
                //版本冲突，重试
                familyPresenter.loadFamilyData(blFamilyInfo.getFamilyId());
                blFamilyInfo = buildFamilyInfo();
                blModuleControlResult = BLFamily.addModuleToFamily(blFamilyModuleInfo, blFamilyInfo, mainDev, subDev);
                if (blModuleControlResult != null && blModuleControlResult.succeed()) {
                    // The same success steps run in both branches: record the parent did (empty
                    // for a top-level device), store the returned version on currentFamilyInfo,
                    // drop the old local module rows for the device in this family, then register
                    // the device with the room through DeviceManager.
                    successDevices.add(device);
                    if (!TextUtils.isEmpty(device.getpDid())) {
                        //子设备
                        DeviceCacheManager.getInstance().setParentDid(device.getDid(),device.getpDid());
                    } else {
                        DeviceCacheManager.getInstance().setParentDid(device.getDid(),"");
                    }
                    MainApplication.currentFamilyInfo.setVersion(blModuleControlResult.getVersion());
                    try {
                        BLModuleInfoDao moduleDao = new BLModuleInfoDao(getHelper());
                        // This deletion happens before doInBackground calls saveModuleInfo, which
                        // then writes the row for the new module id. A SQLException here is
                        // printed and the add still counts as a success.
                        moduleDao.deleteModuleList(moduleDao.queryModuleInfoByDeviceId(device.getDid(),
                                MainApplication.currentFamilyInfo.getFamilyId()));
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    DeviceManager.getInstance(AddDevicesToRoomActivity.this).addDeviceToRoom(device, room.getRoomId(), MainApplication.currentFamilyInfo.getFamilyId());
                } else {
                    failedDevices.add(device);
                }
            } else if (blModuleControlResult != null && blModuleControlResult.succeed()) {
                //第一次返回成功
                successDevices.add(device);
                if (!TextUtils.isEmpty(device.getpDid())) {
                    DeviceCacheManager.getInstance().setParentDid(device.getDid(),device.getpDid());
                } else {
                    DeviceCacheManager.getInstance().setParentDid(device.getDid(),"");
                }
                MainApplication.currentFamilyInfo.setVersion(blModuleControlResult.getVersion());
                try {
                    BLModuleInfoDao moduleDao = new BLModuleInfoDao(getHelper());
                    moduleDao.deleteModuleList(moduleDao.queryModuleInfoByDeviceId(device.getDid(),
                            MainApplication.currentFamilyInfo.getFamilyId()));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                DeviceManager.getInstance(AddDevicesToRoomActivity.this).addDeviceToRoom(device, room.getRoomId(), MainApplication.currentFamilyInfo.getFamilyId());
            } else {
                failedDevices.add(device);
            }
            // Returns the final result, that of the retry when one happened, which may be null.
            // doInBackground uses it only to decide whether to save locally.
            return blModuleControlResult;
        }

        /**
         * Returns a single entry. For a sub-device with did "S" and pDid "P" the entry is did "P",
         * sdid "S"; for a standalone device "D" it is did "D", sdid null.
         */
        public List<BLFamilyModuleInfo.ModuleDeviceInfo> buildModuleDevices(BLDNADevice device) {
            List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleDevices = new ArrayList<>();
            String did;
            String sDid;
            if (TextUtils.isEmpty(device.getpDid())) {
                did = device.getDid();
            } else {
                did = device.getpDid();
            }

            sDid = TextUtils.isEmpty(device.getpDid()) ? null
                    : device.getDid();
            BLFamilyModuleInfo.ModuleDeviceInfo moduleDeviceInfo = new BLFamilyModuleInfo.ModuleDeviceInfo();
            moduleDeviceInfo.setDid(did);
            moduleDeviceInfo.setSdid(sDid);
            moduleDevices.add(moduleDeviceInfo);
            return moduleDevices;
        }

        /**
         * Uses the same did/sDid split as buildModuleDevices, plus the task's room id and the
         * current family id. The device key is sent as the AES key and the LAN address as the
         * Wi‑Fi MAC.
         */
        private BLFamilyDeviceInfo buildDeviceInfo(BLDNADevice device) {
            String did;
            String sDid;
            if (TextUtils.isEmpty(device.getpDid())) {
                did = device.getDid();
            } else {
                did = device.getpDid();
            }

            sDid = TextUtils.isEmpty(device.getpDid()) ? null
                    : device.getDid();

            BLFamilyDeviceInfo familyDeviceInfo = new BLFamilyDeviceInfo();
            familyDeviceInfo.setName(device.getName());
            familyDeviceInfo.setMac(device.getMac());
            familyDeviceInfo.setsDid(sDid);
            familyDeviceInfo.setDid(did);
            familyDeviceInfo.setPid(device.getPid());
            familyDeviceInfo.setRoomId(room.getRoomId());
            familyDeviceInfo.setFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
            familyDeviceInfo.setAeskey(device.getKey());
            familyDeviceInfo.setExtend(device.getExtend());
            familyDeviceInfo.setLock(device.isLock());
            familyDeviceInfo.setWifimac(device.getLanaddr());
            familyDeviceInfo.setType(device.getType());
            familyDeviceInfo.setTerminalId(device.getId());
            return familyDeviceInfo;
        }

        /**
         * Flag 0, module type 3 and followDev 1 are fixed for every device added here.
         * saveModuleInfo stores the same type 3 in the local row.
         */
        private BLFamilyModuleInfo buildModuleInfo(String name, String iconPath, String extendString, BLRoomInfo room) {
            BLFamilyModuleInfo info = new BLFamilyModuleInfo();
            info.setFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
            info.setRoomId(room.getRoomId());
            info.setName(name);
            info.setExtend(extendString);
            info.setIconPath(iconPath);
            info.setFlag(0);
            info.setModuleType(3);
            info.setFollowDev(1);
            return info;
        }

        /**
         * Copies MainApplication.currentFamilyInfo into the SDK's family type. It is called again
         * on retry so reloaded data is picked up. Latitude and longitude are cast to int, so 31.9
         * becomes 31.
         */
        private BLFamilyInfo buildFamilyInfo() {
            com.norvidor.lite.magichome.db.data.BLFamilyInfo familyInfo = MainApplication.currentFamilyInfo;
            BLFamilyInfo info = new BLFamilyInfo();
            info.setFamilyName(familyInfo.getName());
            info.setFamilyVersion(familyInfo.getFamilyVersion());

            info.setFamilyId(familyInfo.getFamilyId());

            info.setFamilyOrder(familyInfo.getOrderIndex());
            info.setFamilyMailaddress(familyInfo.getAddress());
            info.setFamilyCity(familyInfo.getCity());
            info.setFamilyArea(familyInfo.getArea());
            info.setFamilyCountry(familyInfo.getCountry());
            info.setFamilyDescription(familyInfo.getDescription());
            info.setFamilyIconPath(familyInfo.getIconPath());
            info.setFamilyLatitude((int) familyInfo.getLatitude());
            info.setFamilyLongitude((int) familyInfo.getLongitude());
            info.setFamilyProvince(familyInfo.getProvince());
            info.setFamilyPostcode(familyInfo.getPostcode());
            return info;
        }

        /**
         * Keeps the name if it is free. Otherwise it tries name(1), name(2) and so on, always
         * suffixing the original name. If "Plug" and "Plug(1)" are taken, the result is "Plug(2)".
         */
        private String uniqueName(String moduleName) {
            boolean moduleNameRepeat = ModuleNameChecker.isNameTaken(moduleName, MainApplication.currentFamilyInfo.getFamilyId(), getHelper());
            int i = 0;
            if (moduleNameRepeat) {
                String postfixModuleName = moduleName;
                while (moduleNameRepeat) {
                    i = i + 1;
                    //复制了moduleName，例如A(1)
                    postfixModuleName = moduleName + "(" + i + ")";
                    moduleNameRepeat = ModuleNameChecker.isNameTaken(postfixModuleName, MainApplication.currentFamilyInfo.getFamilyId(), getHelper());
                }
                moduleName = postfixModuleName;
            }
            return moduleName;
        }

        /**
         * Reuses the existing local row for (did, sDid, family), keeping its module id, or creates
         * one with the SDK's module id, then overwrites the other fields. The room comes from the
         * outer selectedRoom rather than the task's room. Returns null on a SQLException, and the
         * caller ignores the return value.
         */
        private BLModuleInfo saveModuleInfo(BLDNADevice device, String moduleName, String moduleId, String iconPath) {
            try {
                BLModuleInfoDao moduleDao = new BLModuleInfoDao(getHelper());
                String did;
                if (!TextUtils.isEmpty(device.getpDid())) {
                    did = device.getpDid();
                } else {
                    did = device.getDid();
                }
                String sDid = null;
                if (!TextUtils.isEmpty(device.getpDid())) {
                    sDid = device.getDid();
                }
                BLModuleInfo moduleInfo = moduleDao.queryModuleInfoByDeviceId(did, sDid, MainApplication.currentFamilyInfo.getFamilyId());
                if (moduleInfo == null) {
                    moduleInfo = new BLModuleInfo();
                    moduleInfo.setModuleId(moduleId);
                }
                moduleInfo.setFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
                moduleInfo.setDid(did);
                moduleInfo.setSubDevId(sDid);
                moduleInfo.setPid(device.getPid());
                moduleInfo.setName(moduleName);
                moduleInfo.setRoomId(selectedRoom.getRoomId());
                moduleInfo.setIconPath(iconPath);
                moduleInfo.setType(3);
                moduleInfo.setExtend(MainApplication.pendingId);
                moduleDao.createOrUpdate(moduleInfo);
                return moduleInfo;
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
