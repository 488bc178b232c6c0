/*
 * Edits one room: it renames the room, lists the room's home-shown modules and deletes the room
 * once it is empty. The room comes from the INTENT_ROOM extra. loadModules fills both modules and
 * allRooms from the local database, and the list's footer row, at index modules.size(), is the
 * delete action. Tapping a module opens RoomSelectActivity, and a RESULT_OK return reloads the
 * modules. saveRoom checks the name for emptiness, no change and duplication before renameRoom
 * runs. renameRoom and deleteRoom both send a BLFamilyRoomInfo to presenter.CreateorEditRoom, with
 * action "modify" or "del", and on success close with RESULT_OK.
 */
package com.norvidor.lite.magichome.activity.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.family.params.BLFamilyRoomInfo;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.RoomSelectActivity;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.mvp.model.BLFamilyManagerModule;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.DialogCallback;
import com.norvidor.lite.magichome.view.InputTextView;
import com.norvidor.lite.magichome.view.ItemClickListener;
import com.norvidor.lite.magichome.view.SafeClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ManageRoomActivity extends TitleActivity {

    private BLFamilyManagerPresenter presenter;

    private InputTextView            nameInput;
    private ListView                 moduleList;

    /**
     * The inflated footer; saveRoom toggles its dimiss_view, and loadModules hides its
     * change_room_text view.
     */
    View                             deleteFooter;
    private TextView                 deviceHint;
    private TextView                 sameNameHint;
    private TextView                 changeRoomText;

    private ModuleAdapter            moduleAdapter;
    /**
     * Shared with the adapter so that click positions index into it; after a reload it is replaced
     * along with the adapter's list.
     */
    private List<BLModuleInfo>       modules;
    private BLRoomInfo               room;

    /**
     * Includes this room itself, which is why saveRoom checks for an unchanged name before calling
     * isNameTaken.
     */
    private List<BLRoomInfo> allRooms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_room_layout);
        setTitle(R.string.str_room_account);

        showBlackBackButton();
        presenter = new BLFamilyManagerPresenter(this, getHelper());
        // The room must be present, because initView reads its name and loadModules reads its id.
        room = (BLRoomInfo) getIntent().getSerializableExtra("INTENT_ROOM");

        // Order matters. findView finds the views, initView adds the footer and
        // loads modules, and only then does setListener attach handlers that read modules.
        findView();
        initView();
        setListener();
    }

    private void setListener() {
        setRightButton(R.string.str_common_save, getResources().getColor(R.color.color_222222), new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                saveRoom();
            }
        });

        moduleList.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                // the footer row deletes the room, which is only allowed once it holds no devices
                if (position == modules.size()) {

                    // For example, a room with 2 modules puts the footer at position 2 and shows
                    // only an alert, while an empty room is deleted at once without a
                    // confirmation.
                    if (modules.size() == 0) {
                        deleteRoom(room);
                    } else {
                        ConfirmDialog.showAlert(ManageRoomActivity.this, getResources().getString(R.string.str_delete_after_remove),
                                getResources().getString(R.string.str_i_know), new DialogCallback() {
                                    @Override
                                    public void onPositive() {
                                        super.onPositive();
                                    }
                                });
                    }

                } else {
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_TYPE", true);
                    // The cast picks the Serializable overload of putExtra; INTENT_TYPE true, the
                    // module and this room go to RoomSelectActivity with request code 1.
                    intent.putExtra("INTENT_MODULE", (Serializable) modules.get(position));
                    intent.putExtra("INTENT_ROOM", room);
                    intent.setClass(ManageRoomActivity.this, RoomSelectActivity.class);
                    ManageRoomActivity.this.startActivityForResult(intent, 1);
                }
            }
        });

        setLeftBackButton(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                String string = nameInput.getTextString();
                // room is never renamed locally, so this compares against the name the screen
                // opened with, spaces included.
                if (room.getName().equals(string)) {
                    back();
                } else {
                    ConfirmDialog.showConfirm(ManageRoomActivity.this, R.string.str_common_hint,
                            R.string.str_appliances_save_the_changes, R.string.str_common_save,
                            R.string.str_common_do_not_save, new DialogCallback() {
                                @Override
                                public void onPositive() {
                                    super.onPositive();
                                    saveRoom();
                                }

                                @Override
                                public void onNegative() {
                                    super.onNegative();
                                    ManageRoomActivity.this.back();
                                }
                            });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Unlike a cancelled return, RESULT_OK reloads both the module list and allRooms.
        if (resultCode == RESULT_OK && moduleAdapter != null) {
            loadModules();
            moduleAdapter.setModules(modules);
            moduleAdapter.notifyDataSetChanged();
        }

    }

    private void findView() {
        nameInput = (InputTextView) findViewById(R.id.room_name);
        moduleList = (ListView) findViewById(R.id.room_device_list);
        deviceHint = (TextView) findViewById(R.id.room_device_text);
        sameNameHint = (TextView) findViewById(R.id.same_room_name);
        nameInput.setfilter(this);
    }

    private void initView() {
        // The footer is added before setAdapter at the end of this method.
        deleteFooter = View.inflate(this, R.layout.delete_room_more_layout, null);
        TextView tv = (TextView) deleteFooter.findViewById(R.id.add_room_more);
        tv.setText(R.string.str_delete_room);
        tv.setTextColor(getResources().getColor(R.color.main_red_color));

        changeRoomText = (TextView) deleteFooter.findViewById(R.id.change_room_text);
        moduleList.addFooterView(deleteFooter);

        // Must run after changeRoomText is found on the line above, because loadModules may hide
        // it; it must also run before the adapter is built, which takes the modules list.
        loadModules();

        nameInput.setText(room.getName());
        moduleAdapter = new ModuleAdapter(this, modules);
        moduleList.setAdapter(moduleAdapter);
    }

    private void saveRoom() {

        // This footer view is hidden while an error hint is shown and shown again when the name
        // passes the checks.
        View view = deleteFooter.findViewById(R.id.dimiss_view);
        
        String string = nameInput.getTextString();
        // Only ASCII spaces are removed for this check, so "   " counts as empty but the name
        // itself is sent untrimmed.
        if (TextUtils.isEmpty(string.replace(" ", ""))) {
            view.setVisibility(View.GONE);
            sameNameHint.setVisibility(View.VISIBLE);
            sameNameHint.setText(R.string.str_room_name_can_not_empty);
        } else if (room.getName().equals(string)) {
            back();
        } else if (isNameTaken(string)) {
            view.setVisibility(View.GONE);
            sameNameHint.setVisibility(View.VISIBLE);
            sameNameHint.setText(R.string.str_have_same_room);
        } else{
            view.setVisibility(View.VISIBLE);
            sameNameHint.setVisibility(View.GONE);
            renameRoom(room, string);
        }
    }
    
    
    /**
     * A case-sensitive exact match against every room in the family; it returns false when
     * allRooms was never loaded.
     */
    private boolean isNameTaken(String key) {
        if (allRooms!=null) {
            for (int i = 0; i < allRooms.size(); i++) {
                if (allRooms.get(i).getName().equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }
    

    private void loadModules() {
        try {
            BLModuleInfoDao moduleDao = new BLModuleInfoDao(getHelper());
            BLRoomInfoDao roomDao = new BLRoomInfoDao(getHelper());
            // A null query result becomes an empty list; if the query throws, modules keeps its
            // earlier value.
            List<BLModuleInfo> temp = moduleDao.queryHomeShowModuleList(MainApplication.currentFamilyInfo.getFamilyId(), room.getRoomId());
            if (temp != null) {
                modules = temp;
            } else {
                modules = new ArrayList<BLModuleInfo>();
            }
            allRooms= roomDao.querymyRoomList(MainApplication.currentFamilyInfo.getFamilyId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no modules, the device hint and the footer's change-room text are hidden.
        if (modules.size() == 0) {
            deviceHint.setVisibility(View.GONE);
            changeRoomText.setVisibility(View.GONE);
        }
    }

    /**
     * The delete request carries the room's current name, type and id with action "del"; the
     * success callback closes the screen with RESULT_OK.
     */
    private void deleteRoom(BLRoomInfo mRoomInfo) {
        BLFamilyRoomInfo roomInfo = new BLFamilyRoomInfo();
        roomInfo.setFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
        roomInfo.setName(mRoomInfo.getName());
        roomInfo.setAction("del");
        roomInfo.setType(mRoomInfo.getType());
        roomInfo.setRoomId(mRoomInfo.getRoomId());
        presenter.CreateorEditRoom(roomInfo, new BLFamilyManagerModule.CreateOrEditRoomListener() {

            @Override
            public void CreateOrEditSuccess() {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                back();
            }
        });

    }

    /**
     * Same request shape as deleteRoom, but with action "modify" and the new name.
     */
    private void renameRoom(BLRoomInfo room, String roomName) {
        BLFamilyRoomInfo roomInfo=new BLFamilyRoomInfo();
        roomInfo.setFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
        roomInfo.setName(roomName);
        roomInfo.setAction("modify");
        roomInfo.setType(room.getType());
        roomInfo.setRoomId(room.getRoomId());
        presenter.CreateorEditRoom(roomInfo, new BLFamilyManagerModule.CreateOrEditRoomListener() {
            @Override
            public void CreateOrEditSuccess() {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                back();
            }
        });
    }

    /**
     * Keeps a reference to the caller's list; getCount leaves out the delete footer, so that
     * footer's position equals modules.size().
     */
    private static class ModuleAdapter extends BaseAdapter {

        private List<BLModuleInfo> modules;
        private Context            context;

        public ModuleAdapter(Context context, List<BLModuleInfo> modules) {
            this.modules = modules;
            this.context = context;
        }

        @Override
        public Object getItem(int position) {
            return getModule(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setModules(List<BLModuleInfo> module) {
            this.modules = module;
        }

        @Override
        public int getCount() {
            return modules.size();
        }

        public BLModuleInfo getModule(int position) {
            return modules.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ModuleViewHolder holder = null;

            if (convertView == null) {
                holder = new ModuleViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.manage_room_item_layout, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.device_name);
                convertView.setTag(holder);
            } else {
                holder = (ModuleViewHolder) convertView.getTag();
            }

            holder.nameView.setText(getModule(position).getName());

            return convertView;
        }
    }

    private static class ModuleViewHolder {
        TextView nameView;
    }
}
