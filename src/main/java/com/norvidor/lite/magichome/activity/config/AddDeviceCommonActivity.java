/*
 * Final step after a device is found: the user names it, picks a room, and the device is
 * registered as a family module. onCreate reads the device, an optional parent BLDeviceInfo and
 * optional product info from the intent. setProductInfo then fills the icon and default name and
 * loads up to three rooms. Done runs checkDeviceName, which may add a "(n)" suffix, then
 * validateEditInfo and createModule; the presenter callback saves the module locally, builds a
 * BLDeviceInfo and opens the next page. mSelectedRoom, mRoomList and the adapter are shared
 * between the room list, RoomSelectActivity results and the save step.
 */
package com.norvidor.lite.magichome.activity.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.family.params.BLFamilyModuleInfo;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.DeviceH5Activity;
import com.norvidor.lite.magichome.activity.HomePageActivity;
import com.norvidor.lite.magichome.activity.RoomSelectActivity;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.activity.product.AddGatewaySubDevActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.common.ModuleNameChecker;
import com.norvidor.lite.magichome.common.app.AppState;
import com.norvidor.lite.magichome.common.app.DeviceCacheManager;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.ProductInfoCache;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.http.data.BLApiUrls;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;
import com.norvidor.lite.magichome.mvp.model.BLFamilyManagerModule;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.DialogCallback;
import com.norvidor.lite.magichome.view.ItemClickListener;
import com.norvidor.lite.magichome.view.MaxListView;
import com.norvidor.lite.magichome.view.MyEditText;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddDeviceCommonActivity extends TitleActivity {

    private ImageView             mIconView;
    private MyEditText            mNameInput;
    private ImageView             mClearButton;
    private TextView              mDuplicateNameHint;
    private MaxListView           mRoomListView;
    private TextView              mOtherRoomView;
    private Button                mDoneButton;

    /**
     * Stays null when the family has no rooms, and Done does nothing until a room is picked
     * through the other-room screen.
     */
    private BLRoomInfo            mSelectedRoom = null;
    private Context               context       = this;
    private List<BLRoomInfo>      mRoomList     = new ArrayList<>();
    private RoomAdapter           mAdapter;
    private BLFamilyManagerPresenter mPresenter;

    private BLDNADevice           device;
    private BLDeviceInfo          deviceInfo;
    private ProductInfoResult.ProductDninfo productInfo;
    /**
     * Set once module creation succeeds, so later Done taps are ignored.
     */
    private boolean               isFinished    = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dev_commom_layout);
        setTitle(R.string.str_devices_add_sucess_title);
        showBlackBackButton();
        // When present, this parent's did becomes the device's pDid in createModule, so the device
        // is registered as a sub-device.
        deviceInfo = getIntent().getParcelableExtra("INTENT_MODULE");
        device = getIntent().getParcelableExtra("INTENT_DEVICE");
        productInfo = (ProductInfoResult.ProductDninfo) getIntent().getSerializableExtra("INTENT_MODEL");
        Logger.debug("add mProductinfo" + JSON.toJSONString(productInfo));
        mPresenter = new BLFamilyManagerPresenter(this, getHelper());
        Logger.debug("add mBLDNADevice" + JSON.toJSONString(device));
        findView();
        setListener();
        setProductInfo();
    }

    private void findView() {
        mIconView = (ImageView) findViewById(R.id.info_img);
        mNameInput = (MyEditText) findViewById(R.id.name_input);
        mClearButton = (ImageView) findViewById(R.id.name_clear);
        mDuplicateNameHint = (TextView) findViewById(R.id.tv_duplicate_name_hint);
        mRoomListView = (MaxListView) findViewById(R.id.location_list);

        // Caps the room list at 150 dp converted to pixels; with density 2.0 this is (int)(300 +
        // 1) = 301 px, the +1 covering a fractional result.
        int mMaxHeight = (int) (150 * getResources().getDisplayMetrics().density + 1);
        mRoomListView.setListViewHeight(mMaxHeight);
        mOtherRoomView = (TextView) findViewById(R.id.other_room);
        mDoneButton = (Button) findViewById(R.id.btn_done);
    }

    private void setProductInfo() {
        // Without a product extra, product info comes from the cache by pid; a cache miss, a
        // cached entry with no icon, or no device at all sends the user to ConfigErrorActivity.
        if (productInfo == null) {
            if (device != null) {
                productInfo = ProductInfoCache.getInstance().getProductInfo(device.getPid());
                if (productInfo != null && productInfo.getShortcuticon() != null) {
                    String shortcuticon = productInfo.getShortcuticon();
                    if (shortcuticon == null) {
                        shortcuticon = "";
                    }
                    // A relative icon path is joined to the app-manage base URL plus the
                    // config-file path; any string containing "http" is used as is.
                    if (!shortcuticon.contains("http")) {
                        String url = BLApiUrls.BASE_APP_MANAGE + "/ec4/v1/system/configfile";
                        shortcuticon = url + shortcuticon;
                    }
                    Glide.with(this).load(shortcuticon).into(mIconView);
                    // In this branch the default name is filled only when an icon exists; in the
                    // other branch it is filled regardless.
                    mNameInput.setText(productInfo.getName());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, ConfigErrorActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(context, ConfigErrorActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            if (productInfo.getShortcuticon() != null) {
                String shortcuticon = productInfo.getShortcuticon();
                if (shortcuticon == null) {
                    shortcuticon = "";
                }
                if (!shortcuticon.contains("http")) {
                    String url = BLApiUrls.BASE_APP_MANAGE + "/ec4/v1/system/configfile";
                    shortcuticon = url + shortcuticon;
                }
                Glide.with(this).load(shortcuticon).into(mIconView);
            }

            mNameInput.setText(productInfo.getName());
        }

        // Runs even after the error screen is started, because finish does not leave this method.
        loadRoomsUserCommon();
    }

    private void loadRoomsUserCommon() {
        mRoomList = loadRooms();
        // With no rooms the adapter is not created here; onRoomSelected creates it later.
        if (mRoomList.size() > 0) {
            mSelectedRoom = mRoomList.get(0);
            mAdapter = new RoomAdapter(context, mRoomList);
            mRoomListView.setAdapter(mAdapter);
            mAdapter.setSelectedRoomId(mSelectedRoom.getRoomId());
        }
    }

    private void setListener() {

        mRoomListView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onSafeItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match mRoomList because the adapter holds the same list instance.
                mSelectedRoom = mRoomList.get(position);
                mAdapter.setSelectedRoomId(mSelectedRoom.getRoomId());
            }
        });

        mOtherRoomView.setOnClickListener(new SafeClickListener() {

            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("INTENT_ROOM", mSelectedRoom);
                intent.setClass(context, RoomSelectActivity.class);
                // Request code 1 is not checked in onActivityResult; any RESULT_OK reply is read
                // as a chosen room.
                startActivityForResult(intent, 1);

            }
        });

        mClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNameInput.setText("");
            }
        });

        mDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires a selected room; without one the tap is silently ignored.
                if (mSelectedRoom != null && !isFinished) {
                    checkDeviceName();
                }

            }
        });
    }

    private void checkDeviceName() {
        String name = mNameInput.getText().toString();
        String familyId = MainApplication.currentFamilyInfo.getFamilyId();
        // Uniqueness is checked against module names within the current family through the
        // database helper.
        if (ModuleNameChecker.isNameTaken(name, familyId, getHelper())) {

            // Find the first free "name(i)" starting at 1
            String nameI = name;
            // Example: "Lamp" is taken, so i becomes 1 and nameI becomes "Lamp(1)"; if that is
            // taken too, "Lamp(2)" is tried, and so on. Since the original name is taken, the body
            // runs at least once and i is at least 1.
            int i = 0;
            while (ModuleNameChecker.isNameTaken(nameI, familyId, getHelper())) {
                i++;
                nameI = name + "(" + i + ")";
            }
            // The field now holds the free name, so confirming saves it; cancelling leaves the
            // suffixed text for the user to edit.
            mNameInput.setText(name + "(" + i + ")");

            ConfirmDialog.show(AddDeviceCommonActivity.this, getString(R.string.str_same_name, nameI),
                    getString(R.string.str_sure_add),
                    getString(R.string.str_change_name),
                    new DialogCallback() {

                @Override
                public void onConfirm() {
                    // validateEditInfo reads the field again and so picks up the suffixed name set
                    // above.
                    validateEditInfo();
                    super.onConfirm();
                }

                @Override
                public void onCancel() {

                    super.onCancel();
                }
            }, getResources().getColor(R.color.main_blue_color));
        } else {
            validateEditInfo();
        }

    }

    private void validateEditInfo() {
        final String EDIT_NAME_FLAG = " ";
        String name = mNameInput.getText().toString();
        // Only ASCII spaces are stripped, and only for the blank check; the saved name keeps its
        // spaces.
        String nameStr = name.replace(EDIT_NAME_FLAG, "");
        // Name must not be blank
        if (TextUtils.isEmpty(nameStr)) {
            CommonUtils.showToast(context, R.string.str_name_is_empty);
            return;
        }

        createModule(name);
    }

    private void createModule(final String moduleName){

        String shortcuticon = "";

        // With no product info the icon stays an empty string, a product without an icon gets
        // "type_sp", and a relative path gets the base URL prefix. The same value is passed as
        // both icon arguments.
        if (productInfo != null) {
            if (productInfo.getShortcuticon() != null && !productInfo.getShortcuticon().isEmpty()) {
                shortcuticon = productInfo.getShortcuticon();
                if (!shortcuticon.contains("http")) {
                    String url = BLApiUrls.BASE_APP_MANAGE + "/ec4/v1/system/configfile";
                    shortcuticon = url + shortcuticon;
                }
            } else {
                shortcuticon = "type_sp";
            }
        }

        final String finalShortcuticon = shortcuticon;

        mPresenter.createOrUpdateFamilyModule(moduleName, finalShortcuticon, finalShortcuticon, new BLFamilyManagerModule.CreateModuleListener() {
            @Override
            public BLDNADevice deviceInfo() {
                // Each call links the device to the intent's parent, if any; moduleContent and
                // saveModuleDb split did and sub-did on this pDid.
                if(deviceInfo != null){
                    device.setpDid(deviceInfo.getDid());
                }
                return device;
            }

            @Override
            public BLRoomInfo selectRoom() {
                return mSelectedRoom;
            }

            @Override
            public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                List<BLFamilyModuleInfo.ModuleDeviceInfo> list = new ArrayList<>();

                // Example: pDid "A" and did "B" give did "A" and sdid "B"; with no pDid the
                // device's own did is used and sdid is null.
                String did = (TextUtils.isEmpty(device.getpDid()) ? device.getDid() : device.getpDid());
                String subDevId = (TextUtils.isEmpty(device.getpDid()) ? null : device.getDid());

                BLFamilyModuleInfo.ModuleDeviceInfo info = new BLFamilyModuleInfo.ModuleDeviceInfo();
                info.setDid(did);
                info.setSdid(subDevId);
                list.add(info);
                return list;
            }

            @Override
            public void createSuccess(String moduleId) {
                // Set first, so a second Done tap cannot create the module again while the next
                // page opens.
                isFinished = true;
                // The local row is keyed by the same did and sub-did pair that moduleContent
                // reported.
                BLModuleInfo realm = saveModuleDb(moduleName, moduleId, finalShortcuticon);
                AppState.moduleCreated = true;

                BLDeviceInfo deviceInfo = DeviceManager.getInstance(AddDeviceCommonActivity.this).createDevice(realm);
                // Caches an empty string under the new device's did.
                DeviceCacheManager.getInstance().putDeviceInfo(deviceInfo.getDid(), "");
                // Passing null sub-devices selects the DeviceH5Activity branch of openNextPage.
                openNextPage(realm, deviceInfo, null);
            }

            @Override
            public void fail(String msg) {
                // The failure message is written into the name field, replacing the typed name.
                mNameInput.setText(msg);
            }
        });
    }

    private BLModuleInfo saveModuleDb(String mName, String moduleID, String mImgName) {
        BLModuleInfo realm = null;
        try {
            BLModuleInfoDao mModuleInfoDao = new BLModuleInfoDao(getHelper());
            // This is the same parent and sub-device split as moduleContent, so the lookup matches
            // the module just created.
            String deviceId = !TextUtils.isEmpty(device.getpDid()) ? device.getpDid() : device.getDid();
            String subDeviceId = !TextUtils.isEmpty(device.getpDid()) ? device.getDid() : null;
            realm = mModuleInfoDao.queryModuleInfoByDeviceId(deviceId, subDeviceId, MainApplication.currentFamilyInfo.getFamilyId());

            // An existing row for this device in the family keeps its own module id; the new
            // moduleID is used only for a fresh row.
            if (realm == null) {
                realm = new BLModuleInfo();
                realm.setModuleId(moduleID);
            }
            realm.setFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
            realm.setDid(deviceId);
            realm.setSubDevId(subDeviceId);
            realm.setPid(device.getPid());
            realm.setName(mName);
            realm.setRoomId(mSelectedRoom.getRoomId());
            realm.setIconPath(mImgName);
            realm.setType(3);
            // Stores the application's pendingId in the extend field.
            realm.setExtend(MainApplication.pendingId);
            mModuleInfoDao.createOrUpdate(realm);
            return realm;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed selection leaves the current room unchanged.
        if (resultCode == RESULT_OK) {
            BLRoomInfo newRoom = (BLRoomInfo) data.getSerializableExtra("INTENT_DATA");
            onRoomSelected(newRoom);
        }
    }

    private void onRoomSelected(BLRoomInfo newRoom) {
        boolean isFind = isContainRoom(newRoom.getRoomId());
        if (!isFind) {
            // The list never grows past three: when full, a new room replaces the last entry;
            // otherwise it is inserted before the last one. Example: [A,B] plus C gives [A,C,B],
            // and [A,B,C] plus D gives [A,B,D].
            if (mRoomList.size() >= 3) {
                mRoomList.set(mRoomList.size() - 1, newRoom);
            } else {
                if (mRoomList.size() == 0) {
                    mRoomList.add(newRoom);
                } else {
                    mRoomList.add(mRoomList.size() - 1, newRoom);
                }
            }
        }
        
        // Needed when the family had no rooms at load time and the adapter was never created.
        if(mAdapter == null){
            mAdapter = new RoomAdapter(context, mRoomList);
            mRoomListView.setAdapter(mAdapter);
        }
        // The room is selected even if it was already listed, so choosing a listed room just moves
        // the check mark.
        mSelectedRoom = newRoom;
        mAdapter.setRooms(mRoomList);
        mAdapter.setSelectedRoomId(mSelectedRoom.getRoomId());
    }

    private boolean isContainRoom(String id) {
        for (int i = 0; i < mRoomList.size(); i++) {
            // Rooms are compared by id, so a room object returned from the selection screen
            // matches its listed copy.
            if (mRoomList.get(i).getRoomId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private void openNextPage(BLModuleInfo modelBox, BLDeviceInfo deviceInfo, List<BLDNADevice> setSuDevices) {
        // With sub-devices, the gateway sub-device screen opens with the module, device, product,
        // sub-device list and selected room.
        if (setSuDevices != null && !setSuDevices.isEmpty()) {
            Intent intent = new Intent();
            intent.setClass(context, AddGatewaySubDevActivity.class);
            intent.putExtra("INTENT_MODEL", modelBox);
            intent.putExtra("INTENT_DEVICE", deviceInfo);
            intent.putExtra("INTENT_DEV", device);
            intent.putExtra("INTENT_PRODUCT", productInfo);
            intent.putExtra("INTENT_ARRAY", (Serializable) setSuDevices);
            intent.putExtra("INTENT_ROOM", mSelectedRoom);
            startActivity(intent);

            // Finishes every activity in ActivityStack.activities except HomePageActivity
            // instances.
            Iterator<Activity> localIterator = ActivityStack.activities.iterator();
            while (localIterator.hasNext()) {
                Activity localActivity = localIterator.next();
                if (localActivity instanceof HomePageActivity) {
                    continue;
                }
                localActivity.finish();
            }


        } else {
            Intent intent = new Intent();
            intent.setClass(context, DeviceH5Activity.class);
            intent.putExtra("INTENT_MODEL", modelBox);
            intent.putExtra("INTENT_DEVICE", deviceInfo);
            startActivity(intent);
            Iterator<Activity> localIterator = ActivityStack.activities.iterator();
            while (localIterator.hasNext()) {
                Activity localActivity = localIterator.next();
                if (localActivity instanceof HomePageActivity) {
                    continue;
                }
                localActivity.finish();
            }
        }
    }

    // Loads at most the first three rooms of the current family
    private List<BLRoomInfo> loadRooms() {
        // Returns an empty list when there is no current family or its id is null.
        List<BLRoomInfo> list = new ArrayList<BLRoomInfo>();
        if (MainApplication.currentFamilyInfo == null || MainApplication.currentFamilyInfo.getFamilyId() == null) {
            return list;
        }
        String mFamilyID = MainApplication.currentFamilyInfo.getFamilyId();
        try {
            BLRoomInfoDao mRoomInfoDao = new BLRoomInfoDao(getHelper());
            List<BLRoomInfo> roomList = mRoomInfoDao.querymyRoomList(mFamilyID);
            for (int i = 0; i < roomList.size(); i++) {
                // Stops after three rooms, matching the three-slot limit that onRoomSelected
                // keeps.
                if (i == 3) {
                    break;
                }
                list.add(roomList.get(i));
            }
        } catch (Exception e) {
            // A database error returns whatever rooms were added before it.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Draws each room name, with a check mark on the row whose id equals selectedRoomId. It holds
     * the activity's list by reference, so changes to mRoomList appear after notifyDataSetChanged.
     */
    private static class RoomAdapter extends BaseAdapter {
        private Context          context;
        private List<BLRoomInfo> rooms;
        private String           selectedRoomId;

        RoomAdapter(Context context, List<BLRoomInfo> list) {
            this.context = context;
            this.rooms = list;
        }

        void setSelectedRoomId(String selectedRoomId) {
            this.selectedRoomId = selectedRoomId;
            notifyDataSetChanged();
        }

        void setRooms(List<BLRoomInfo> rooms) {
            this.rooms = rooms;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return rooms.size();
        }

        @Override
        public Object getItem(int i) {
            return getRoom(i);
        }

        public BLRoomInfo getRoom(int i) {
            return rooms.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in the view tag, which avoids repeated
            // findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.room_item_add_dev_layout, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.text_name);
                holder.selectView = (ImageView) convertView.findViewById(R.id.select_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameView.setText(getRoom(i).getName());

            // A null or empty selected id hides the mark on every row.
            if (!TextUtils.isEmpty(selectedRoomId) && selectedRoomId.equals(getRoom(i).getRoomId())) {
                holder.selectView.setVisibility(View.VISIBLE);
            } else {
                holder.selectView.setVisibility(View.GONE);
            }

            return convertView;
        }

        private static class ViewHolder {
            TextView  nameView;
            ImageView selectView;
        }
    }
}
