/*
 * Offers a short list of standard room names, keeping only those the current family's cached rooms
 * do not already use. The chosen name is created through the presenter, for the family id held in
 * the family cache. Picking a row selects it in the adapter and enables the save button, which
 * stays disabled until then. A custom name is entered on AddCustomRoomActivity, and its successful
 * result is passed straight on as this screen's result. After a successful create, the room-list
 * change is posted on EventBus and the new room id is returned as INTENT_ID.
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

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.adapter.RoomDefaultListAdapter;
import cn.com.broadlink.unify.app.family.presenter.RoomAddPresenter;
import cn.com.broadlink.unify.app.family.view.IRoomAddMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds a room to the current family: pick one of the usual room names the family does not have
 * yet and save, or go on to a custom name. Either way the new room id comes back as INTENT_ID.
 */
public class RoomAddActivity extends TitleActivity implements IRoomAddMvpView {

    /**
     * Request code that identifies the custom-room result in onActivityResult.
     */
    private static final int REQUEST_CUSTOM_ROOM = 1;

    @BLViewInject(id = R.id.rcv_room_list)
    public RecyclerView mRcvRoomList;
    @BLViewInject(id = R.id.tv_custom_room, textKey = R.string.common_device_discover_title_add_custom_room)
    public TextView     mTvCustomRoom;

    public RoomAddPresenter  mRoomAddPresenter;
    public BLRoomDataManager mRoomDataManager;

    /**
     * Holds the names shown by the adapter in the same order, so an adapter position indexes this
     * list directly.
     */
    public List<String>           mRoomNameList = new ArrayList<>();
    public RoomDefaultListAdapter mRoomAdapter;
    public Button                 mSaveBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_room_add);
        setTitle(R.string.family_room_add);
        setBackBlackVisible();
        mRoomAddPresenter.attachView(this);

        List<String> existing = new ArrayList<>();
        // Rooms are compared by their localized name, so an existing room whose name equals a
        // standard name in the current language removes that entry from the offer.
        for (BLRoomInfo room : mRoomDataManager.roomCacheList()) {
            existing.add(room.getName());
        }
        // There are five candidates in a fixed order. If the family already has all five, the list
        // is empty and only the custom route is left.
        for (int id : new int[]{R.string.common_roomset_name_livingroom, R.string.family_room_name_bedroom,
                R.string.family_room_name_kitchen, R.string.family_room_name_study, R.string.family_room_name_bathroom}) {
            String name = BLMultiResourceFactory.text(id);
            if (!existing.contains(name)) {
                mRoomNameList.add(name);
            }
        }
        mRoomAdapter = new RoomDefaultListAdapter(this, mRoomNameList);
        mRcvRoomList.setLayoutManager(new LinearLayoutManager(this));
        mRcvRoomList.setAdapter(mRoomAdapter);
        mRoomAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                mRoomAdapter.setSelectPosition(position);
                // mSaveBtn is assigned just after this listener is set, and before any tap can run
                // it.
                mSaveBtn.setEnabled(true);
            }
        });

        mSaveBtn = addRightBtn(R.string.common_general_button_save, getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                int position = mRoomAdapter.getSelectPosition();
                // Only a position inside the list sends a request; any other value, such as a
                // negative one, is ignored.
                if (position >= 0 && position < mRoomNameList.size()) {
                    mRoomAddPresenter.createRoom(BLFamilyCacheHelper.curtFamilyID(), mRoomNameList.get(position));
                }
            }
        });
        // Disabled at the start, so a row must be picked before save can be used.
        mSaveBtn.setEnabled(false);

        mTvCustomRoom.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivityForResult(new Intent(RoomAddActivity.this, AddCustomRoomActivity.class), REQUEST_CUSTOM_ROOM);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CUSTOM_ROOM && resultCode == RESULT_OK) {
            // Passes the custom screen's result data on unchanged to this screen's caller, then
            // closes. A cancelled custom screen leaves this one open.
            setResult(RESULT_OK, data);
            back();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRoomAddPresenter.detachView();
    }

    @Override
    public BLProgressDialog addRoomProgressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
    }

    @Override
    public void onAddRoomResult(BaseDataResult<DataEditRoom> result) {
        if (result != null && result.isSuccess()) {
            // Tells listeners that the room list changed before returning, so lists elsewhere can
            // reload; the null argument is passed as it is.
            EventBus.getDefault().post(new MessageRoomListInfo(null));
            Intent intent = new Intent();
            // The new id is the first entry of the added-room list in the response.
            intent.putExtra("INTENT_ID", result.dataInfo(DataEditRoom.class).getAddroom().get(0).getRoomid());
            setResult(RESULT_OK, intent);
            back();
        }
    }

    @Override
    public void onExitRoomName() {
        // The presenter calls this; it shows a localized toast and keeps the screen open so the
        // user can pick or enter another name.
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_roomset_remame_the_room));
    }
}
