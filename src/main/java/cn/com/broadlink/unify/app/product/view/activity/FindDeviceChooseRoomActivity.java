/*
 * Reached through the /product/add route. onCreate runs in a fixed order: attach the presenter,
 * read extras, build the list and show cached rooms, wire the clicks, then request a fresh room
 * list. Every reload copies mRoomDataManager.roomCacheList(mFamilyId) into mRoomList, so the cache
 * is the only source of the rows. A tap either asks FindDeviceChooseNamePresenter to move the
 * endpoint, with the answer coming back through modifyRoomResult, or forwards everything to
 * FindDeviceSetNameActivity.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceChooseNamePresenter;
import cn.com.broadlink.unify.app.product.view.IChooseNameMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLDevGroupInfo;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the room of a device. With INTENT_VALUE true it moves an existing endpoint (INTENT_DEVICE
 * is a BLEndpointInfo) to the tapped room; otherwise a found device (INTENT_DEVICE is a BLDNADevice,
 * with mProductInfo and, for a group, INTENT_CATEGORYID and INTENT_ARRAY) goes on to be named in
 * the tapped room. A room can be added from here.
 */
@Route(path = "/product/add")
public class FindDeviceChooseRoomActivity extends TitleActivity implements IChooseNameMvpView {

    /**
     * Request code for AddCustomRoomActivity; onActivityResult acts only on this code combined
     * with RESULT_OK.
     */
    public static final int REQUEST_ADD_ROOM = 1;

    public BLRoomDataManager mRoomDataManager;
    public BLEndpointDataManager mBLEndpointDataManager;
    public FindDeviceChooseNamePresenter mFindDeviceChooseNamePresenter;

    @BLViewInject(id = R.id.tv_room_hint, textKey = R.string.common_device_discover_choose_room)
    public TextView mTVHint;
    @BLViewInject(id = R.id.rv_room)
    public RecyclerView mRVRoom;
    @BLViewInject(id = R.id.tv_add_room, textKey = R.string.common_device_discover_title_add_custom_room)
    public TextView mTVAddRoom;

    /**
     * Decides which of mEndpointInfo and mDevice is filled; the other one stays null for the
     * screen's whole life.
     */
    public boolean mModifyMode;
    public BLEndpointInfo mEndpointInfo;
    public Parcelable mDevice;
    public BLFamilyInfo mFamilyInfo;
    /**
     * The family whose rooms are listed: the id of INTENT_FAMILY when one is given, otherwise the
     * current family, as when coming from FindDeviceAddResultActivity, which sends no family.
     */
    public String mFamilyId;
    public List<BLRoomInfo> mRoomList = new ArrayList<>();
    public RoomAdapter mRoomAdapter;
    /**
     * Created on the first progressDialog() call and reused after that.
     */
    public BLProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_find_device_choose_room);
        mFindDeviceChooseNamePresenter.attachView(this);
        initData();
        initView();
        setListener();
        refreshRooms();
    }

    private void initData() {
        mModifyMode = getIntent().getBooleanExtra("INTENT_VALUE", false);
        mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");
        if (mModifyMode) {
            mEndpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        } else {
            mDevice = getIntent().getParcelableExtra("INTENT_DEVICE");
        }
        // With no INTENT_FAMILY, mFamilyInfo stays null and is forwarded as null to the naming
        // screen in onRoomChosen.
        mFamilyId = mFamilyInfo != null ? mFamilyInfo.getFamilyId() : BLFamilyCacheHelper.curtFamilyID();
    }

    private void initView() {
        setTitle(BLMultiResourceFactory.text(mModifyMode ? R.string.common_device_property_device_position
                : R.string.common_device_discover_choose_room));
        setBackBlackVisible();
        mRoomAdapter = new RoomAdapter(mRoomList);
        mRVRoom.setLayoutManager(new LinearLayoutManager(this));
        mRVRoom.setAdapter(mRoomAdapter);
        // This needs mRoomAdapter, so it runs after the adapter is built; an empty cache shows no
        // rows until refreshRooms answers.
        loadCacheRooms();
    }

    private void setListener() {
        mRoomAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                onRoomChosen(mRoomList.get(position));
            }
        });
        mTVAddRoom.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(FindDeviceChooseRoomActivity.this, AddCustomRoomActivity.class);
                // Here INTENT_VALUE carries the family id, unlike the boolean of the same key that
                // this screen reads.
                intent.putExtra("INTENT_VALUE", mFamilyId);
                startActivityForResult(intent, REQUEST_ADD_ROOM);
            }
        });
    }

    private void loadCacheRooms() {
        // Clearing first stops each reload from duplicating rows. mRoomList is the same list
        // object the adapter holds, so it is changed in place rather than replaced.
        mRoomList.clear();
        mRoomList.addAll(mRoomDataManager.roomCacheList(mFamilyId));
        mRoomAdapter.notifyDataSetChanged();
    }

    /** The cached rooms show at once; the family's room list is fetched again and shown when it comes. */
    private void refreshRooms() {
        mRoomDataManager.roomList(mFamilyId, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // The emitted value is not used; the rows are read again from
                        // roomCacheList.
                        loadCacheRooms();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void onRoomChosen(BLRoomInfo roomInfo) {
        if (mModifyMode) {
            // Tapping the endpoint's present room leaves without a request. For an endpoint in
            // room "r1", tapping "r1" calls back(), while tapping "r2" calls modifyRoom.
            if (roomInfo.getRoomid().equals(mEndpointInfo.getRoomId())) {
                back();
                return;
            }
            // The outcome arrives later in modifyRoomResult, and this screen stays open until
            // then.
            mFindDeviceChooseNamePresenter.modifyRoom(mEndpointInfo, roomInfo.getRoomid(), roomInfo.getName());
        } else {
            Intent intent = new Intent(this, FindDeviceSetNameActivity.class);
            // Every incoming extra is copied, including INTENT_DEVICE, mProductInfo and any group
            // data, and then the room and family are added on top.
            intent.putExtras(getIntent());
            intent.putExtra("INTENT_ROOM", roomInfo);
            intent.putExtra("INTENT_FAMILY", mFamilyInfo);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_ROOM && resultCode == RESULT_OK) {
            // Posts a room-list change with null data so other listeners reload, then reloads this
            // list from the cache.
            EventBus.getDefault().post(new MessageRoomListInfo(null));
            loadCacheRooms();
            String roomId = data != null ? data.getStringExtra("INTENT_ID") : null;
            // Only in new-device mode is a newly added room picked at once; in modify mode it is
            // just listed. A new id "r9" that matches a reloaded row opens the naming screen, and
            // if the cache lacks "r9" nothing happens.
            if (!TextUtils.isEmpty(roomId) && !mModifyMode) {
                for (BLRoomInfo roomInfo : mRoomList) {
                    if (roomId.equals(roomInfo.getRoomid())) {
                        onRoomChosen(roomInfo);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public BLProgressDialog progressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = BLProgressDialog.createDialog(this);
        }
        return mProgressDialog;
    }

    @Override
    public void modifyRoomResult(BaseDataResult result) {
        // A null result counts as failure and shows the save-failed toast.
        if (result != null && result.isSuccess()) {
            // On success, other screens are told the endpoint list changed before this one leaves.
            EventBus.getDefault().post(new MessageEndpointListInfo(null));
            back();
        } else {
            BLToastUtils.show(this, BLMultiResourceFactory.text(R.string.common_general_save_failed));
        }
    }

    @Override
    public void endpointNameExist(List<BLDevGroupInfo> repeatGroupInfos) {
        // The duplicate groups passed in are not used; only a toast is shown.
        BLToastUtils.show(this, BLMultiResourceFactory.text(R.string.common_device_name_exist));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFindDeviceChooseNamePresenter.detachView();
    }

    /** One row a room; the device's present room is marked. */
    public class RoomAdapter extends BLBaseRecyclerAdapter<BLRoomInfo> {

        public RoomAdapter(List<BLRoomInfo> beans) {
            super(beans, R.layout.item_find_device_room);
        }

        @Override
        public void onBindViewHolder(BLBaseViewHolder holder, int position) {
            BLRoomInfo roomInfo = getItem(position);
            holder.setText(R.id.tv_name, roomInfo.getName());
            // In new-device mode mEndpointInfo is null, so no row is checked.
            holder.setVisible(R.id.iv_check, mEndpointInfo != null && roomInfo.getRoomid().equals(mEndpointInfo.getRoomId()));
        }
    }
}
