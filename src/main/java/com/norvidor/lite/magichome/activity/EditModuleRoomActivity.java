/*
 * Shows the family's rooms and moves one module to the tapped room, saving through
 * BLFamilyManagerPresenter.modifyFamilyModule and then to the local module and device-relation
 * tables. initData loads the module and its current room from intent extras and the room list from
 * the local database. initView then builds the adapter over that list and marks the current room.
 * A tap first checks the module's name against other modules with a did in the target room. On a
 * clash, a counter-suffixed name is offered, either to save at once or to hand to
 * EditModuleNameActivity for editing. On success the screen returns RESULT_OK with the updated
 * module and flags the home screen for reload.
 */
package com.norvidor.lite.magichome.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.broadlink.family.params.BLFamilyModuleInfo;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.adapter.RoomSelectAdapter;
import com.norvidor.lite.magichome.common.LogUtils;
import com.norvidor.lite.magichome.common.app.BLSettings;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.dao.FamilyDeviceRelationDao;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.mvp.model.BLFamilyManagerModule;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.BLAlert;
import com.norvidor.lite.magichome.view.BLDialogOnClickListener;
import com.norvidor.lite.magichome.view.OnSingleItemClickListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EditModuleRoomActivity extends TitleActivity {

    private Context                mContext = this;
    private ListView               mRoomListView;
    /**
     * Replaced by queryFamilyRoomList in initData. Positions in the list view index straight into
     * this list.
     */
    private List<BLRoomInfo>       mRoomList = new ArrayList<>();
    private RoomSelectAdapter          mRoomAdapter;
    private BLModuleInfo           mModuleInfo;
    /**
     * The module's room when the screen opened. It must be non-null, since initView reads its id
     * without a check.
     */
    private BLRoomInfo             mRoomInfo;
    private BLFamilyManagerPresenter mFamilyManagerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_module_room_layout);
        setBackBlackVisible();
        setTitle(R.string.str_appliances_choose_room_please);

        mFamilyManagerPresenter = new BLFamilyManagerPresenter(EditModuleRoomActivity.this,getHelper());

        // initData must run before initView, because the adapter is built over mRoomList.
        initData();
        findView();
        initView();
        setListener();
    }

    private void findView() {
        mRoomListView = (ListView) findViewById(R.id.room_list_view);
    }

    private void initData() {
        mRoomInfo = (BLRoomInfo) getIntent().getSerializableExtra("INTENT_ROOM");
        mModuleInfo = (BLModuleInfo) getIntent().getSerializableExtra("INTENT_MODULE");
        mRoomList = queryFamilyRoomList();
        LogUtils.debug("roomList: "+ JSON.toJSONString(mRoomList));
    }

    private void initView() {

        // The adapter is built only once per instance.
        if (mRoomAdapter == null) {
            mRoomAdapter = new RoomSelectAdapter(mContext, mRoomList);
            mRoomListView.setAdapter(mRoomAdapter);

            if (mRoomInfo.getRoomId() != null) {
                // Highlights the current room. If that room has no id, nothing is selected.
                mRoomAdapter.selectStatus(mRoomInfo.getRoomId());
            }
        }
    }

    private void setListener(){
        mRoomListView.setOnItemClickListener(new OnSingleItemClickListener() {
            @Override
            public void doOnClick(AdapterView<?> parent, View view, final int position, long id) {
                // Checks the tapped room, not the current one. The module's own row does not
                // count, so picking the room it is already in keeps its name.
                if(nameExist(mModuleInfo.getName(), mRoomList.get(position).getRoomId())) {
                    // append a counter until the name is free in the chosen room
                    int i = 0;
                    String tempName = mModuleInfo.getName();
                    // The counter is built from the module's own name. With Lamp and Lamp(1)
                    // already in the tapped room, this settles on Lamp(2).
                    while (nameExist(tempName, mRoomList.get(position).getRoomId())) {
                        i++;
                        tempName = mModuleInfo.getName() + "(" + i + ")";
                    }

                    final String newName = tempName;
                    BLAlert.showDilog_setcancelcolor(EditModuleRoomActivity.this,
                            EditModuleRoomActivity.this.getString(R.string.str_same_name, newName),
                            EditModuleRoomActivity.this.getString(R.string.str_sure_add), EditModuleRoomActivity.this.getString(R.string.str_change_name),
                            new BLDialogOnClickListener() {
                                @Override
                                public void onPositiveClick() {
                                    // Confirming moves the highlight and saves the move under the
                                    // suffixed name in one step.
                                    mRoomAdapter.selectStatus(mRoomList.get(position).getRoomId());
                                    saveRoomTask(mRoomList.get(position), newName);
                                    super.onPositiveClick();
                                }

                                @Override
                                public void onNegativeClick() {
                                    super.onNegativeClick();

                                    // The "change name" path edits a copy of mModuleInfo, saves
                                    // nothing here. EditModuleNameActivity gets type=true so it saves even
                                    // an unchanged name. It also gets the original room, not the
                                    // tapped one, so its duplicate check runs there. This screen
                                    // stays open and the list selection is left as it was.
                                    BLModuleInfo moved = JSON.parseObject(JSON.toJSONString(mModuleInfo), BLModuleInfo.class);
                                    moved.setRoomId(mRoomList.get(position).getRoomId());
                                    moved.setName(newName);
                                    Intent intent = new Intent();
                                    intent.setClass(EditModuleRoomActivity.this, EditModuleNameActivity.class);
                                    intent.putExtra("type", true);
                                    intent.putExtra("INTENT_MODEL", moved);
                                    intent.putExtra("INTENT_ROOM", mRoomInfo);
                                    startActivity(intent);
                                }
                            },getResources().getColor(R.color.main_blue_color));

                } else {
                    // With no clash, the highlight moves and the module is saved under its current
                    // name.
                    mRoomAdapter.selectStatus(mRoomList.get(position).getRoomId());
                    saveRoomTask(mRoomList.get(position), mModuleInfo.getName());
                }
            }
        });
    }

    private List<BLRoomInfo> queryFamilyRoomList() {
        List<BLRoomInfo> list = new ArrayList<>();

        // With no selected family, or a family without an id, the list stays empty and no query
        // runs.
        if(MainApplication.mFamilyInfo != null && MainApplication.mFamilyInfo.getFamilyId() != null) {

            String mFamilyId = MainApplication.mFamilyInfo.getFamilyId();

            try {
                BLRoomInfoDao dao = new BLRoomInfoDao(getHelper());
                list = dao.querymyRoomList(mFamilyId);

            } catch (Exception e) {
                // A failed query is logged and the empty list is returned, so the screen shows no
                // rooms.
                e.printStackTrace();
            }
            return list;
        } else {
            return list;
        }
    }

    private void saveRoomTask(final BLRoomInfo roomInfo, String name) {
        // mModuleInfo is changed before the request, so moduleContent and editSuccess read the new
        // room and name.
        mModuleInfo.setRoomId(roomInfo.getRoomId());
        mModuleInfo.setName(name);
        mFamilyManagerPresenter.modifyFamilyModule(mModuleInfo, true, new BLFamilyManagerModule.EditModuleListener() {
            @Override
            public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                // The module's content is its single device, identified by did and subDevId.
                List<BLFamilyModuleInfo.ModuleDeviceInfo> list = new ArrayList<>();
                BLFamilyModuleInfo.ModuleDeviceInfo deviceInfo = new BLFamilyModuleInfo.ModuleDeviceInfo();
                deviceInfo.setDid(mModuleInfo.getDid());
                deviceInfo.setSdid(mModuleInfo.getSubDevId());
                list.add(deviceInfo);
                return list;
            }

            @Override
            public void editSuccess(String result) {
                try {
                    BLModuleInfoDao dao = new BLModuleInfoDao(getHelper());
                    dao.createOrUpdate(mModuleInfo);
                    // A second DAO call, keyed by did and subDevId, also writes the new room id.
                    dao.updateModuleRoomId(mModuleInfo.getDid(), mModuleInfo.getSubDevId(),mModuleInfo.getRoomId());
                    if (mModuleInfo.getFollowDev() == 1) {
                        FamilyDeviceRelationDao relationDao = new FamilyDeviceRelationDao(getHelper());
                        // The relation key is the sub-device id when set, else did. For example,
                        // did D1 with subDevId S1 gives S1.
                        String pid = TextUtils.isEmpty(mModuleInfo.getSubDevId()) ? mModuleInfo.getDid(): mModuleInfo.getSubDevId();
                        relationDao.updateDeviceRoom(pid, mModuleInfo.getRoomId());
                    }

                    // Set before finishing so that the home screen reloads with the moved module.
                    BLSettings.MEED_REFRESH_HOME = true;
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_MODULE", mModuleInfo);
                    setResult(Activity.RESULT_OK, intent);
                    // On a failed local write this is skipped, so the screen stays open even
                    // though the presenter reported success.
                    back();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same rule as EditModuleNameActivity.nameExist, but this one skips the module's own row and
     * needs MainApplication.mFamilyInfo non-null, unlike queryFamilyRoomList.
     */
    private boolean nameExist(String name, String roomId) {

        try {
            BLModuleInfoDao dao = new BLModuleInfoDao(getHelper());
            List<BLModuleInfo> list = dao.queryModuleListByFamilyId(MainApplication.mFamilyInfo.getFamilyId(), roomId);
            if(null == list) {
                list = new ArrayList<>();
            }

            for (BLModuleInfo info : list) {
                // A row clashes only when it has the same name, a non-null did and a different
                // moduleId. Every row's moduleId must be non-null, since equals is called on it.
                if (info.getName().equals(name) && info.getDid() != null && !info.getModuleId().equals(mModuleInfo.getModuleId())) {
                    return true;
                }
            }

        } catch (SQLException e) {
            // A failed query is logged and treated as no clash, so the move goes ahead under the
            // current name.
            e.printStackTrace();
        }
        return false;
    }
}
