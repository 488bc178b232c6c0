/*
 * Edits one room of the current family. The room arrives as a serialized extra, and its name is
 * shown in an editable field. The room's modules are listed above a footer row that deletes the
 * room. Saving checks the new name against the family's rooms and sends a "modify" request through
 * the presenter. The footer sends a "del" request only when the room holds no modules. Tapping a
 * module opens a room picker, and an OK result reloads the module list from the local database.
 * Either request, on success, sets RESULT_OK and closes the screen, and back asks whether to save
 * a changed name.
 */
package com.norvidor.lite.magichome.activity;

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
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.family.params.BLFamilyRoomInfo;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.mvp.model.BLFamilyManagerModule;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.BLAlert;
import com.norvidor.lite.magichome.view.BLDialogOnClickListener;
import com.norvidor.lite.magichome.view.InputTextView;
import com.norvidor.lite.magichome.view.OnSingleClickListener;
import com.norvidor.lite.magichome.view.OnSingleItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 房间管理
 */

public class ManageRoomActivity extends TitleActivity {

    /**
     * Footer row inflated in initdata; modifyroom looks up dimiss_view inside it, so modifyroom
     * depends on initdata having run first.
     */
    View view;
    /**
     * Room being edited, read from the "INTENT_ROOM" extra; its name is the baseline for the
     * unsaved-change check and its id and type go into every request.
     */
    private  BLRoomInfo roomInfo;
    private InputTextView roomtextView;
    private ListView listView;
    /**
     * Shown rooms of the current family, filled by getmodules and scanned by checkroom for
     * duplicate names; stays null if the query throws.
     */
    private List<BLRoomInfo> roomInfos;
    /**
     * Modules placed in this room; the list row whose position equals its size is the footer.
     */
    private List<BLModuleInfo> moduleInfos;
    private RoomDeviceAdapter adapter;
    private TextView RoomDevice;
    private TextView SameRoom;
    private TextView ChangeRoom;

    private BLFamilyManagerPresenter mFamilyManagerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_room_layout);
        setTitle(R.string.str_room_account);
        setBackBlackVisible();
        mFamilyManagerPresenter = new BLFamilyManagerPresenter(this, getHelper());
        roomInfo = (BLRoomInfo) getIntent().getSerializableExtra("INTENT_ROOM");
        // findview binds the views that initdata and setlistener use, so these three calls must
        // stay in this order.
        findview();
        initdata();
        setlistener();
    }

    private void setlistener() {
            setRightButtonOnClickListener(R.string.str_common_save, getResources().getColor(R.color.color_222222), new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                     modifyroom();
                }
            });

             listView.setOnItemClickListener(new OnSingleItemClickListener() {
                 @Override
                 public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                        // The footer comes after the adapter's items, so its position equals the
                        // module count: with 3 modules, positions 0 to 2 are modules and 3 is the
                        // delete row.
                        if (position ==  moduleInfos.size()){
                            // An empty room is deleted at once; otherwise a notice is shown whose
                            // button only closes it, so a room with modules is never deleted here.
                            if (moduleInfos.size()==0){
                                deleteTask(roomInfo);
                            }else {
                                BLAlert.showDilog(ManageRoomActivity.this,getResources().getString(R.string.str_delete_after_remove),getResources().getString(R.string.str_i_know),new BLDialogOnClickListener(){
                                    @Override
                                    public void onPositiveClick() {
                                        super.onPositiveClick();
                                    }
                                });
                            }
                        }else {
                            Intent  intent = new Intent();
                            // Opens the room picker for this module; the result is handled in
                            // onActivityResult, which does not check the request code.
                            intent.putExtra("INTENT_TYPE", true);
                            intent.putExtra("INTENT_MODULE", (Serializable) moduleInfos.get(position));
                            intent.putExtra("INTENT_ROOM", roomInfo);
                            intent.setClass(ManageRoomActivity.this, RoomSelectActivity.class);
                            startActivityForResult(intent, 1);
                        }

                 }
             });
             setLeftButtonOnClickListener(new OnSingleClickListener() {
                 @Override
                 public void doOnClick(View view) {
                    String str = roomtextView.getTextString();
                    // An unchanged name leaves without a dialog; otherwise the user chooses
                    // between saving through modifyroom and leaving unsaved.
                    if (roomInfo.getName().equals(str)){
                        back();
                    }else{
                        BLAlert.showDialog(ManageRoomActivity.this, R.string.str_common_hint, R.string.str_appliances_save_the_changes, R.string.str_common_save, R.string.str_common_do_not_save, new BLDialogOnClickListener() {
                            @Override
                            public void onPositiveClick() {
                                super.onPositiveClick();
                                modifyroom();
                            }

                            @Override
                            public void onNegativeClick() {
                                super.onNegativeClick();
                             back();
                            }
                        });
                    }


                 }
             });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads modules; getmodules assigns a new list, so setlist must hand it to
        // the adapter, which otherwise keeps showing the old list.
        if (resultCode ==Activity.RESULT_OK && adapter!=null){
             getmodules();
             adapter.setlist(moduleInfos);
             adapter.notifyDataSetChanged();
        }

    }

    private void findview() {
            roomtextView = (InputTextView)findViewById(R.id.room_name);
            listView = (ListView)findViewById(R.id.room_device_list);
            RoomDevice = (TextView)findViewById(R.id.room_device_text);
            SameRoom = (TextView)findViewById(R.id.same_room_name);
            ChangeRoom = (TextView)findViewById(R.id.change_room_text);
            roomtextView.setfilter(this);
    }

    private void initdata() {
        // The footer is added before setAdapter, which older ListView versions require for footer
        // views.
        view = View.inflate(this,R.layout.add_room_more_layout, null);
        TextView deleteModule = (TextView) view.findViewById(R.id.add_room_more);
        deleteModule.setText(R.string.str_delete_room);
        deleteModule.setTextColor(getResources().getColor(R.color.main_red_color));
        listView.addFooterView(view);
        // Fills moduleInfos and roomInfos before the adapter wraps the module list.
        getmodules();
        roomtextView.setText(roomInfo.getName());
        adapter = new RoomDeviceAdapter(this, moduleInfos);
        listView.setAdapter(adapter);

    }

    private void modifyroom() {
        // Outcomes in order: empty name shows an error, unchanged name just closes, duplicate name
        // shows an error, anything else sends the rename. dimiss_view is hidden while an error
        // message is shown.
        View view1 = view.findViewById(R.id.dimiss_view);
        String str = roomtextView.getTextString();
        if (TextUtils.isEmpty(str)){
            view1.setVisibility(View.GONE);
            SameRoom.setVisibility(View.VISIBLE);
            SameRoom.setText(R.string.str_room_name_can_not_empty);
            return;
        }
        // Tested before checkroom, so keeping the current name never reaches the duplicate test.
        if (roomInfo.getName().equals(str)){
            back();
            return;
        }
        if (checkroom(str)){
            view1.setVisibility(View.GONE);
            SameRoom.setVisibility(View.VISIBLE);
            SameRoom.setText(R.string.str_have_same_room);
            return;
        }
        view1.setVisibility(View.VISIBLE);
        SameRoom.setVisibility(View.GONE);
        modifyTask(roomInfo,str);
    }

    /**
     * Exact, case-sensitive match against every shown room name; returns false when roomInfos is
     * null.
     */
    private boolean checkroom(String str) {
         if (roomInfos!=null){
             for (int i=0; i<roomInfos.size(); i++){
                  if (roomInfos.get(i).getName().equals(str)){
                     return true;
                  }
             }
         }
            return false;
    }

    /**
     * Reloads this room's modules and the family's rooms from the local database for the current
     * family; when no modules remain it hides the device and change-room labels, and nothing here
     * shows them again.
     */
    private void getmodules() {
        try{
            BLModuleInfoDao moduleInfoDao = new BLModuleInfoDao(getHelper());
            BLRoomInfoDao roomInfoDao = new BLRoomInfoDao(getHelper());
            List<BLModuleInfo> moduleInfos1;
            //查询房间模块和设备
            moduleInfos1 = moduleInfoDao.queryHomeShowModuleList(MainApplication.mFamilyInfo.getFamilyId(), roomInfo.getRoomId());
            // A null query result becomes an empty list so the size checks and the adapter have a
            // list to read.
            if (moduleInfos1!=null){
                moduleInfos = moduleInfos1;
            }else {
                moduleInfos = new ArrayList<>();
            }
            roomInfos = roomInfoDao.queryShowRoomList(MainApplication.mFamilyInfo.getFamilyId());
        }catch (Exception e){
              e.printStackTrace();
        }
        if (moduleInfos.size()==0){
            RoomDevice.setVisibility(View.GONE);
            ChangeRoom.setVisibility(View.GONE);
        }
    }


    /**
     * Shows one row per module with only its name; setlist swaps the list it reads.
     */
    private class RoomDeviceAdapter extends BaseAdapter {

        private Context context;
        private List<BLModuleInfo> moduleInfos;

        public RoomDeviceAdapter(Context context, List<BLModuleInfo> moduleInfos) {
            this.moduleInfos = moduleInfos;
            this.context = context;
        }

        public void setlist(List<BLModuleInfo> list){
            moduleInfos = list;
        }
        @Override
        public int getCount() {
            return moduleInfos.size();
        }

        @Override
        public BLModuleInfo getItem(int i) {
            return moduleInfos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Reuses a recycled row and its ViewHolder, inflating a new row only when none is
            // passed in.
            if (view == null){
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.manage_room_item_layout, null);
                holder.name = (TextView)view.findViewById(R.id.device_name);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }
            BLModuleInfo moduleInfo = getItem(i);
            holder.name.setText(moduleInfo.getName());
            return view;
        }
    }

    private class ViewHolder{
        TextView name;
    }

    /**
     * Sends a "del" request built from the room's current name, type and id; the listener handles
     * only success, which returns RESULT_OK and closes.
     */
    private void deleteTask(BLRoomInfo roomInfo){
        BLFamilyRoomInfo blFamilyroomInfo = new BLFamilyRoomInfo();
        blFamilyroomInfo.setFamilyId(MainApplication.mFamilyInfo.getFamilyId());
        blFamilyroomInfo.setName(roomInfo.getName());
        blFamilyroomInfo.setAction("del");
        blFamilyroomInfo.setType(roomInfo.getType());
        blFamilyroomInfo.setRoomId(roomInfo.getRoomId());
        mFamilyManagerPresenter.CreateorEditRoom(blFamilyroomInfo, new BLFamilyManagerModule.CreateOrEditRoomListener() {
            @Override
            public void CreateOrEditSuccess() {
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                back();
            }
        });
    }

    /**
     * Sends a "modify" request with the new name and the room's type and id; on success returns
     * RESULT_OK and closes.
     */
    private void modifyTask(BLRoomInfo roomInfo,String name){
        BLFamilyRoomInfo blFamilyroomInfo = new BLFamilyRoomInfo();
        blFamilyroomInfo.setFamilyId(MainApplication.mFamilyInfo.getFamilyId());
        blFamilyroomInfo.setName(name);
        blFamilyroomInfo.setAction("modify");
        blFamilyroomInfo.setType(roomInfo.getType());
        blFamilyroomInfo.setRoomId(roomInfo.getRoomId());
        mFamilyManagerPresenter.CreateorEditRoom(blFamilyroomInfo, new BLFamilyManagerModule.CreateOrEditRoomListener() {
            @Override
            public void CreateOrEditSuccess() {
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                back();
            }
        });
    }



}
