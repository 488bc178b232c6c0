/*
 * Lets the user move one module to another room of its family and returns the updated module as
 * the activity result. The module and its current room arrive as intent extras, the family's rooms
 * are loaded from the local database, and the current room starts selected. Choosing a different
 * room first checks that room for a module with the same name. If there is none, the module moves
 * at once; otherwise a numbered name is offered, and the user either moves with it or edits the
 * name on another screen. A move is sent through the presenter, and only on success is the local
 * copy saved and the screen closed.
 */
package com.norvidor.lite.magichome.activity.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.broadlink.family.params.BLFamilyModuleInfo;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.adapter.RoomListAdapter;
import com.norvidor.lite.magichome.common.app.AppState;
import com.norvidor.lite.magichome.common.Logger;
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

public class EditModuleRoomActivity extends TitleActivity {
    /**
     * Field initializers run in the constructor, so this already refers to the activity.
     */
    private Context              context  = this;
    private ListView roomListView;
    private RoomListAdapter       adapter;
    private BLFamilyManagerPresenter presenter;
    /**
     * Starts empty so the field is never null; initData replaces it with the loaded rooms.
     */
    private List<BLRoomInfo>      rooms    = new ArrayList<BLRoomInfo>();
    private BLRoomInfo           room;
    private BLModuleInfo         module;

    /**
     * Set once the server accepts a move; later clicks on another room are then ignored, so a
     * second move cannot start.
     */
    private boolean               saved    = false;                            // 是否修改成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_module_room_layout);
        showBlackBackButton();
        setTitle(R.string.str_appliances_choose_room_please);
        // The presenter must exist before any click can reach moveModule.
        presenter = new BLFamilyManagerPresenter(this, getHelper());
        // initData has to run before initAdapter, which reads rooms and room; findView also has to
        // run before it because the adapter is set on roomListView.
        initData();
        findView();
        initAdapter();
        setupListeners();
    }

    private void findView() {
        roomListView = (ListView) findViewById(R.id.room_list_view);
    }

    private void initData() {
        room = (BLRoomInfo) getIntent().getSerializableExtra("INTENT_ROOM");
        module = (BLModuleInfo) getIntent().getSerializableExtra("INTENT_MODULE");
        rooms = loadRooms();
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new RoomListAdapter(context, rooms);
            roomListView.setAdapter(adapter);
            // If the passed room has no id, no row starts selected.
            if (room.getRoomId() != null) {
                adapter.selectRoom(room.getRoomId());
            }
        }
    }

    private void setupListeners() {
        roomListView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                // Picking the room the module is already in sends back the unchanged module
                // without closing the screen.
                if (module.getRoomId().equals(rooms.get(position).getRoomId())) {
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_MODULE", module);
                    EditModuleRoomActivity.this.setResult(RESULT_OK, intent);
                } else {
                    if (saved) {
                        return;
                    }

                    // The search covers only the target room and matches names exactly.
                    if (!hasNameInRoom(module.getName(), rooms.get(position).getRoomId())) {
                        adapter.selectRoom(rooms.get(position).getRoomId());
                        moveModule(rooms.get(position), module.getName());
                    } else {
                        String moduleName = module.getName();
                        int count = 0;
                        // The suffix is always added to the original name, so "Lamp" in a room
                        // holding "Lamp" and "Lamp(1)" tries "Lamp(1)" and then "Lamp(2)", which
                        // is the result.
                        while (hasNameInRoom(moduleName, rooms.get(position).getRoomId())) {
                            count++;
                            moduleName = module.getName() + "(" + count + ")";
                        }
                        // Copied to a final local so the anonymous callback can use it.
                        final String newName = moduleName;
                        ConfirmDialog.show(EditModuleRoomActivity.this,
                                getString(R.string.str_same_name, moduleName), getString(R.string.str_sure_add), getString(R.string.str_change_name), new DialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        // The selection moves only when the user accepts the
                                        // numbered name.
                                        adapter.selectRoom(rooms.get(position).getRoomId());
                                        moveModule(rooms.get(position), newName);
                                        super.onConfirm();
                                    }

                                    @Override
                                    public void onCancel() {
                                        super.onCancel();
                                        // The name editor gets a copy, so this screen's module keeps
                                        // its saved room and name.
                                        BLModuleInfo moved = JSON.parseObject(JSON.toJSONString(module), BLModuleInfo.class);
                                        // The copy carries the target room and the suggested name,
                                        // so the name editor starts from them.
                                        moved.setRoomId(rooms.get(position).getRoomId());
                                        moved.setName(newName);
                                        Intent intent = new Intent();
                                        intent.setClass(EditModuleRoomActivity.this, EditModuleNameActivity.class);
                                        intent.putExtra("type", true);
                                        intent.putExtra("INTENT_MODEL", moved);
                                        // The module's current room is passed, not the target
                                        // room.
                                        intent.putExtra("INTENT_ROOM", room);
                                        startActivity(intent);
                                    }
                                }, getResources().getColor(R.color.main_blue_color));
                    }
                }
            }
        });
    }

    /**
     * 加载房间列表信息
     */
    private List<BLRoomInfo> loadRooms() {
        // Returned unchanged when the module has no family id, or when the query throws, so the
        // screen shows an empty list.
        List<BLRoomInfo> roomInfoList = new ArrayList<BLRoomInfo>();
        if (module.getFamilyId() != null) {
            String familyId = module.getFamilyId();
            try {
                roomInfoList = new BLRoomInfoDao(getHelper()).querymyRoomList(familyId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return roomInfoList;
        }
        return roomInfoList;
    }

    /**
     * Sets the target room and name on module before the request, so moduleContent and
     * editSuccess, which both read module, see the new values.
     */
    private void moveModule(BLRoomInfo room, String newName) {
        module.setRoomId(room.getRoomId());
        module.setName(newName);
        presenter.modifyFamilyModule(module, true, new BLFamilyManagerModule.EditModuleListener() {
            @Override
            public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                // The request lists exactly one device entry, built from the module's did and
                // sub-device id.
                List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleDeviceInfoList = new ArrayList<BLFamilyModuleInfo.ModuleDeviceInfo>();
                BLFamilyModuleInfo.ModuleDeviceInfo moduleDeviceInfo = new BLFamilyModuleInfo.ModuleDeviceInfo();
                moduleDeviceInfo.setDid(module.getDid());
                moduleDeviceInfo.setSdid(module.getSubDevId());
                moduleDeviceInfoList.add(moduleDeviceInfo);
                return moduleDeviceInfoList;
            }

            @Override
            public void editSuccess(String moduleId) {
                // Set first, so other rooms stay blocked even if the local save below throws.
                saved = true;
                try {
                    BLModuleInfoDao moduleInfoDao = new BLModuleInfoDao(getHelper());
                    // Saves the whole module, then applies the room id to rows matching its did,
                    // sub-device id and family.
                    moduleInfoDao.createOrUpdate(module);
                    moduleInfoDao.updateModuleRoomId(module.getDid(), module.getSubDevId(), module.getRoomId(), module.getFamilyId());
                    // Marks modules as changed in the shared AppState flag.
                    AppState.modulesChanged = true;
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_MODULE", module);
                    EditModuleRoomActivity.this.setResult(RESULT_OK, intent);
                    // Runs only after the local save succeeds; if that save throws, the result is
                    // not set and the screen stays open.
                    back();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true only if a module in that family and room has exactly this name and a non-null
     * did; a null list counts as empty, and an SQLException counts as no match.
     */
    private boolean hasNameInRoom(String moduleName, String roomId) {
        try {
            BLModuleInfoDao moduleInfoDao = new BLModuleInfoDao(getHelper());
            List<BLModuleInfo> moduleInfoList = moduleInfoDao.queryModuleListByFamilyId(module.getFamilyId(), roomId);
            if (moduleInfoList == null) {
                moduleInfoList = new ArrayList<>();
            }
            Logger.debug("name = " + JSON.toJSONString(moduleName));
            Logger.debug("moduleInfoList = " + JSON.toJSONString(moduleInfoList));
            for (BLModuleInfo moduleInfo : moduleInfoList) {
                if (moduleInfo.getName().equals(moduleName) && moduleInfo.getDid() != null) {
                    return true;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }
}
