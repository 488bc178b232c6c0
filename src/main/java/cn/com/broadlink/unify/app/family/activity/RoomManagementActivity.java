/*
 * Lists rooms from BLRoomDataManager's cache in a RecyclerView and sends taps to the room info,
 * add-room and room-order screens. The cloud request started in onCreate runs on an IO thread. Its
 * completion on the main thread calls refreshRoomList, just as every onResume does, and that
 * copies the cache into mRoomList. The adapter and the row click handler both read mRoomList, so a
 * tapped position always matches the row shown.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.adapter.RoomListAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The current family's rooms with their device counts. A room opens its info screen; the bottom
 * entries add a room or put the rooms in order. The list is read from the cache on every resume
 * and refreshed from the cloud once when the screen opens.
 */
public class RoomManagementActivity extends TitleActivity {

    @BLViewInject(id = R.id.rcv_room_list)
    public RecyclerView mRcvRoomList;
    @BLViewInject(id = R.id.tv_add_room, textKey = R.string.family_room_add)
    public TextView     mTvAddRoom;
    @BLViewInject(id = R.id.tv_room_order, textKey = R.string.common_roomset_order_of_rooms)
    public TextView     mTvRoomOrder;

    /**
     * Neither manager is assigned in this class; they must be set by the injection at the start of
     * onCreate, before the adapter is built from mBLEndpointDataManager.
     */
    public BLRoomDataManager     mRoomDataManager;
    public BLEndpointDataManager mBLEndpointDataManager;

    public List<BLRoomInfo> mRoomList = new ArrayList<>();
    public RoomListAdapter  mRoomListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_room_management);
        setTitle(R.string.common_roomset_all_rooms);
        setBackBlackVisible();

        mRoomListAdapter = new RoomListAdapter(mRoomList, mBLEndpointDataManager);
        mRcvRoomList.setLayoutManager(new LinearLayoutManager(this));
        mRcvRoomList.setAdapter(mRoomListAdapter);
        mRoomListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(RoomManagementActivity.this, RoomInfoActivity.class);
                // Reads mRoomList at the tapped position, which matches because the adapter draws
                // from the same list in the same order.
                intent.putExtra("INTENT_ID", mRoomList.get(position));
                startActivity(intent);
            }
        });
        mTvAddRoom.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivity(new Intent(RoomManagementActivity.this, RoomAddActivity.class));
            }
        });
        mTvRoomOrder.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivity(new Intent(RoomManagementActivity.this, RoomOrderActivity.class));
            }
        });

        // The emitted value is ignored; on success the screen only rereads the cache.
        mRoomDataManager.roomList(BLFamilyCacheHelper.curtFamilyID(), false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) {
                        refreshRoomList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the add, order or info screen lands here, so changes those screens made
        // to the cache appear without another cloud call.
        refreshRoomList();
    }

    private void refreshRoomList() {
        // Cleared and refilled in place because the adapter and the click handler both hold this
        // list object.
        mRoomList.clear();
        mRoomList.addAll(mRoomDataManager.roomCacheList());
        mRoomListAdapter.notifyDataSetChanged();
    }
}
