/*
 * Lets the user pick one of the current family's rooms, either to hand that room back to the
 * caller or to move a device module into it. onCreate reads the module, a mode flag and an
 * optional preselected room from the launching intent, then loads the rooms from the local
 * database and lists them with a footer row that opens room creation. In move mode, a tap checks
 * the target room for another module with the same name and either offers a numbered name or opens
 * a rename screen. The presenter then changes the module, and on success the module is stored
 * locally and the screen finishes with RESULT_OK. In the other mode, the tapped room is returned
 * at once.
 */
package com.norvidor.lite.magichome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.broadlink.family.params.BLFamilyModuleInfo;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.room.EditRoomModuleNameActivity;
import com.norvidor.lite.magichome.activity.room.RoomNameEditActivity;
import com.norvidor.lite.magichome.adapter.RoomListAdapter;
import com.norvidor.lite.magichome.common.app.AppState;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.mvp.model.BLFamilyManagerModule;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.DialogCallback;
import com.norvidor.lite.magichome.view.ItemClickListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RoomSelectActivity extends TitleActivity {
    private Context   context        = this;
    private BLRoomInfo selectedRoom;
    /**
     * True when the intent carries INTENT_TYPE set to true; taps then move the module instead of
     * returning the room.
     */
    private boolean   selectMode;
    private ListView     listView;
    private RoomListAdapter roomAdapter;
    /**
     * The module being placed; moveModuleToRoom changes its room id and name in place before the
     * presenter call.
     */
    private BLModuleInfo   module;
    private List<BLRoomInfo>                 roomList;
    private BLFamilyManagerPresenter presenter;
    /**
     * Set by editSuccess; while true, room taps in move mode do nothing, so one module is not
     * moved twice.
     */
    private boolean roomUpdated = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_select_layout);
        showBlackBackButton();
        setTitle(R.string.str_appliances_choose_room);
        presenter = new BLFamilyManagerPresenter(this, getHelper());
        findView();
        initData();
        setListener();
    }

    private void findView() {
        listView = (ListView) findViewById(R.id.room_list_view);
    }

    private void initData() {
        // The footer is added before setAdapter below, because on older platform versions ListView
        // accepts footers only before an adapter is set; it sits at position roomList.size(),
        // which the click listener tests.
        View item =  View.inflate(this,R.layout.add_room_more_layout,null);
        listView.addFooterView(item);

        module = (BLModuleInfo) getIntent().getSerializableExtra(
                "INTENT_MODULE");

        selectMode = getIntent().getBooleanExtra("INTENT_TYPE",
                false);
        // May be absent; when present, its id is passed to the adapter so that room starts out
        // selected.
        selectedRoom = (BLRoomInfo) getIntent().getSerializableExtra("INTENT_ROOM");
        roomList = queryRoomList();
        // On the single call from onCreate the adapter is still null, so it is always created and
        // bound here.
        if (roomAdapter == null) {
            roomAdapter = new RoomListAdapter(context, roomList);
            listView.setAdapter(roomAdapter);
            if (selectedRoom != null)
                roomAdapter.setSelectedRoomId(selectedRoom.getRoomId());
        }
    }

    private void setListener() {
        listView.setOnItemClickListener(new ItemClickListener() {

            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                // the footer row sits after the last room and opens room creation
                if(position == roomList.size()){
                    Intent intent = new Intent();
                    intent.setClass(RoomSelectActivity.this, RoomNameEditActivity.class);
                    // Request code 1; onActivityResult treats any OK result other than 1001 as a
                    // cue to reload the rooms.
                    startActivityForResult(intent, 1);
                }else{
                       if (selectMode) {
                           // Ignores taps after a successful move, while back() is still finishing
                           // the screen.
                           if(!roomUpdated){
                               selectRoomAt(position);
                           }
                       } else {
                           // Select mode: the tapped room goes back to the caller as INTENT_DATA
                           // with RESULT_OK, and nothing is written.
                           selectedRoom = roomList.get(position);
                           roomAdapter.setSelectedRoomId(selectedRoom.getRoomId());
                           Intent intent = new Intent();
                           intent.putExtra("INTENT_DATA", selectedRoom);
                           setResult(RESULT_OK, intent);
                           finish();
                       }
                }
            }
        });
    }

    /**
     * Places the module in the room at index, first resolving a name clash. Example: module
     * "Lamp", where the room already holds other modules named "Lamp" and "Lamp(1)". The loop
     * tries "Lamp(1)" (taken), then "Lamp(2)" (free), so the dialog offers "Lamp(2)". Each try
     * rebuilds the name from the base name and runs a fresh database query.
     */
    private void selectRoomAt(final int index) {
        if (isModuleNameTaken(module.getName(), roomList.get(index))) {
            String moduleName = module.getName();
            int loop = 0;
            // append a counter until the name is free in the target room
            while (isModuleNameTaken(moduleName, roomList.get(index))) {
                loop++;
                moduleName = module.getName() + "(" + loop + ")";
            }
            final String name = moduleName;
            // Positive moves the module under the offered name. Negative opens
            // EditRoomModuleNameActivity with the module and target room under request code 1001,
            // so the user can pick a name instead.
            ConfirmDialog.show(RoomSelectActivity.this,
                    getString(R.string.str_same_name,name),
                    getString(R.string.str_sure_add),
                    getString(R.string.str_change_name), new DialogCallback() {
                        @Override
                        public void onPositive() {
                            selectedRoom = roomList.get(index);
                            roomAdapter.setSelectedRoomId(selectedRoom.getRoomId());
                            moveModuleToRoom(selectedRoom, name);
                            super.onPositive();
                        }

                        @Override
                        public void onNegative() {
                            Intent intent = new Intent();
                            intent.putExtra("INTENT_MODULE", module);
                            intent.putExtra("INTENT_ROOM", roomList.get(index));
                            intent.setClass(context,
                                    EditRoomModuleNameActivity.class);
                            startActivityForResult(intent, 1001);
                            super.onNegative();
                        }
                    }, getResources().getColor(R.color.main_blue_color));

        } else {
            // No clash, so the module moves at once and keeps its current name.
            selectedRoom = roomList.get(index);
            roomAdapter.setSelectedRoomId(selectedRoom.getRoomId());
            moveModuleToRoom(selectedRoom, module.getName());
        }
    }

    /**
     * Only RESULT_OK is acted on. Code 1001 means the rename screen has finished, so this screen
     * also reports RESULT_OK and leaves. Any other code (room creation) reloads the rooms into the
     * field, so later position checks use the new count.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                setResult(RESULT_OK, new Intent());
                back();
            } else {
                roomList = queryRoomList();
                if(selectedRoom != null){
                    roomAdapter.setSelectedRoomId(selectedRoom.getRoomId());
                }
                roomAdapter.setRoomList(roomList);
            }
        }
    }

    /**
     * Returns an empty list when no current family or family id is set. If the DAO throws, the
     * exception is printed and the empty list made above is returned.
     */
    private List<BLRoomInfo> queryRoomList(){
        List<BLRoomInfo> list = new ArrayList<>();
        if (null == MainApplication.currentFamilyInfo || null == MainApplication.currentFamilyInfo.getFamilyId()) {
            return list;
        }
        final String familyID = MainApplication.currentFamilyInfo.getFamilyId();
        try {
            list = new BLRoomInfoDao(getHelper()).querymyRoomList(familyID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Looks for another module in the family with this exact name, filtered by the room's id, or
     * queried with a null room when the room or its id is missing. The module being moved, matched
     * on did and subDevId, is skipped so its own entry never counts. Only entries with a non-null
     * did count. A null result is treated as empty, and a SQLException yields false.
     */
    private boolean isModuleNameTaken(String name, BLRoomInfo newroom) {
        try {
            BLModuleInfoDao dao = new BLModuleInfoDao(getHelper());
            List<BLModuleInfo> listRoom;
            if (newroom != null && newroom.getRoomId() != null) {
                listRoom = dao.queryModuleListByFamilyId(
                        MainApplication.currentFamilyInfo.getFamilyId(), newroom.getRoomId());
            } else
                listRoom = dao.queryModuleListByFamilyId(
                        MainApplication.currentFamilyInfo.getFamilyId(), null);
            if (null == listRoom) {
                listRoom = new ArrayList<BLModuleInfo>();
            }
            for (BLModuleInfo moduleInfo : listRoom) {
                if (TextUtils.equals(moduleInfo.getDid(), module.getDid())
                        && TextUtils.equals(moduleInfo.getSubDevId(), module.getSubDevId())) {
                    continue;
                }
                if (moduleInfo.getName().equals(name)
                        && moduleInfo.getDid() != null) {
                    return true;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets the new room and name on the module, then asks the presenter to apply the change.
     * moduleContent describes exactly one device, built from the module's did and subDevId.
     */
    private void moveModuleToRoom(BLRoomInfo roomInfo, String newname) {
        module.setRoomId(roomInfo.getRoomId());
        module.setName(newname);

        presenter.modifyFamilyModule(module, true,
                new BLFamilyManagerModule.EditModuleListener() {
                    @Override
                    public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                        List<BLFamilyModuleInfo.ModuleDeviceInfo> list = new ArrayList<BLFamilyModuleInfo.ModuleDeviceInfo>();
                        BLFamilyModuleInfo.ModuleDeviceInfo moudle = new BLFamilyModuleInfo.ModuleDeviceInfo();
                        moudle.setDid(module.getDid());
                        moudle.setSdid(module.getSubDevId());
                        list.add(moudle);
                        return list;
                    }

                    @Override
                    public void editSuccess(String moduleId) {
                        // Set before the database writes, so taps stay blocked even if a write
                        // below throws. In that case the exception is only printed and the screen
                        // stays open.
                        roomUpdated = true;
                        try {
                            BLModuleInfoDao dao = new BLModuleInfoDao(getHelper());
                            dao.createOrUpdate(module);
                            // After the full row is stored, the room id is also updated for the
                            // entries matching this did, subDevId and family.
                            dao.updateModuleRoomId(module.getDid(),
                                    module.getSubDevId(), module.getRoomId(), module.getFamilyId());
                            // Raises the shared flag that marks the module list as changed, then
                            // finishes with RESULT_OK.
                            AppState.moduleListChanged = true;
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            back();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

}
