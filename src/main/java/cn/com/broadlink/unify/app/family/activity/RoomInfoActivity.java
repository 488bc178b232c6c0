/*
 * Shows one room passed in the Intent and keeps it current from caches. onCreate wires the views
 * to a shared device list and to the presenter. Each onResume rereads the room and its devices
 * from the presenter's data managers, so a new name saved on the rename screen shows when the user
 * comes back. Deletion goes through RoomInfoPresenter, and onDeleteSuccess tells other screens
 * over EventBus before closing. The presenter is attached in onCreate and detached in onDestroy.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.adapter.RoomDeleteAdapter;
import cn.com.broadlink.unify.app.family.presenter.RoomInfoPresenter;
import cn.com.broadlink.unify.app.family.view.IRoomInfoMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import org.greenrobot.eventbus.EventBus;

/**
 * One room (INTENT_ID): its name, which opens the rename screen, the devices in it, and a button
 * that deletes the room (the cloud takes the room off its devices).
 */
public class RoomInfoActivity extends TitleActivity implements IRoomInfoMvpView {

    @BLViewInject(id = R.id.tv_room_name)
    public TextView     mTvRoomName;
    @BLViewInject(id = R.id.rcv_device_list)
    public RecyclerView mRcvDeviceList;
    @BLViewInject(id = R.id.btn_delete, textKey = R.string.family_room_delete)
    public Button       mBtnDelete;

    public RoomInfoPresenter mRoomInfoPresenter;

    public BLRoomInfo           mRoomInfo;
    public List<BLEndpointInfo> mDeviceList = new ArrayList<>();
    public RoomDeleteAdapter    mDeviceAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before attachView below, because it is what fills mRoomInfoPresenter.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_room_info);
        setBackBlackVisible();
        // The room comes only from this extra and onResume reads its id, so every caller must put
        // a BLRoomInfo under INTENT_ID, as the room list screen does.
        mRoomInfo = getIntent().getParcelableExtra("INTENT_ID");
        mRoomInfoPresenter.attachView(this);

        // The adapter keeps a reference to mDeviceList, so onResume refills that same list instead
        // of replacing it.
        mDeviceAdapter = new RoomDeleteAdapter(this, mDeviceList);
        mRcvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        mRcvDeviceList.setAdapter(mDeviceAdapter);

        mTvRoomName.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(RoomInfoActivity.this, RoomNameModifyActivity.class);
                // Passes the room as currently held; after a rename the new name comes back
                // through the cache that onResume reads, not through an activity result.
                intent.putExtra("INTENT_ID", mRoomInfo);
                startActivity(intent);
            }
        });
        mBtnDelete.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Only the success path is handled on this screen, in onDeleteSuccess; until then
                // the screen stays open.
                mRoomInfoPresenter.deleteRoom(mRoomInfo);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rename screen writes the new name to the cache; read it back.
        BLRoomInfo cached = mRoomInfoPresenter.mRoomDataManager.roomInfo(mRoomInfo.getRoomid());
        // A room missing from the cache keeps the copy from the Intent, so the title and name
        // still have a value.
        if (cached != null) {
            mRoomInfo = cached;
        }
        setTitle(mRoomInfo.getName());
        mTvRoomName.setText(mRoomInfo.getName());
        mDeviceList.clear();
        // The devices are the ones the endpoint cache lists under this room id; a room with none
        // leaves the list empty.
        mDeviceList.addAll(mRoomInfoPresenter.mEndpointDataManager.endpointCacheListByRoom(mRoomInfo.getRoomid()));
        mDeviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRoomInfoPresenter.detachView();
    }

    @Override
    public void onDeleteSuccess() {
        // The message is built with null; subscribers take it as a sign that the room list
        // changed.
        EventBus.getDefault().post(new MessageRoomListInfo(null));
        back();
    }

    @Override
    public void onModifyRoomNameSuccess() {
        // Uses mRoomInfo as onResume last loaded it from the cache.
        mTvRoomName.setText(mRoomInfo.getName());
    }

    @Override
    public void onExitRoomName() {
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Builds a new dialog on each call rather than reusing one.
        return BLProgressDialog.createDialog(this);
    }
}
