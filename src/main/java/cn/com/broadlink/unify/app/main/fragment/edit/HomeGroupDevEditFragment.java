/*
 * Edits the device order of one room or one device group on the home edit screen. On view creation
 * it uses the order the edit screen already cached for this group name or room id; if there is
 * none, the presenter builds the list. Each drag moves the item in place and stores the whole list
 * back with the edit screen under the same key. A delete goes through the presenter, and its
 * success callback removes the devices from that cache, from this list and from the room pages. In
 * group mode the screen's right button becomes a back button until onBackkeyDown() restores it.
 */
package cn.com.broadlink.unify.app.main.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.main.adapter.HomeDeviceListEditAdapter;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointListEditPresenter;
import cn.com.broadlink.unify.app.main.view.IHomeEndpointListEditView;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The devices of a room (INTENT_ID) or, opened from the group page, of a device group
 * (INTENT_GROUP): drag to reorder, delete with the row's delete button.
 */
public class HomeGroupDevEditFragment extends BaseDeviceEditFragment implements IHomeEndpointListEditView {

    /**
     * These three fields are set by the members injector in onAttach(). They are therefore ready
     * before onViewCreated() uses them.
     */
    public HomeEndpointListEditPresenter mHomeEndpointListEditPresenter;
    public BLEndpointDataManager mBLEndpointDataManager;
    public BLRoomDataManager mBLRoomDataManager;

    public DeviceGroupInfo mGroupInfo;
    public List<BLEndpointInfo> mEndpointList = new ArrayList<>();
    public HomeDeviceListEditAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A non-null group switches every later step to group mode: the cache is keyed by
            // group name, the back button is shown, and the room id is no longer used.
            mGroupInfo = getArguments().getParcelable("INTENT_GROUP");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHomeEndpointListEditPresenter.attachView(this);
        // An order cached by an earlier drag on this page wins over a fresh list, so reopening the
        // page keeps the unsaved order.
        List<BLEndpointInfo> cached = mGroupInfo != null
                ? modifyProvider().getCacheGroupEndpointOrderList(mGroupInfo.getName())
                : modifyProvider().getCacheEditEndpointOrderList(mRoomInfoID);
        if (cached != null) {
            mEndpointList = cached;
        } else if (mGroupInfo != null) {
            mEndpointList = mHomeEndpointListEditPresenter.initEndpointInfoList(mGroupInfo);
        } else {
            mEndpointList = mHomeEndpointListEditPresenter.initEndpointInfoList(mRoomInfoID);
        }
        mAdapter = new HomeDeviceListEditAdapter(getActivity(), mEndpointList, mBLEndpointDataManager,
                mBLRoomDataManager, mGroupInfo != null || "ID_ALL_DEVICE".equals(mRoomInfoID));
        mAdapter.setOnEndpointDeleteListener(new HomeDeviceListEditAdapter.OnEndpointDeleteListener() {
            @Override
            public void onDelete(BLEndpointInfo endpoint) {
                mHomeEndpointListEditPresenter.deleteDevice(endpoint);
            }
        });
        mListView.setAdapter(mAdapter);
        if (mGroupInfo != null) {
            // A group page is opened over another page, so the right button gives way to a back
            // button that undoes this in onBackkeyDown().
            editActivity().removeRightBtn();
            editActivity().setBackButtonVisible(true, new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    onBackkeyDown();
                }
            });
        }
    }

    @Override
    public void onItemMoved(int from, int to) {
        // Example: with [A, B, C], from 0 and to 2, removing A gives [B, C], and inserting it at 2
        // gives [B, C, A].
        move(mEndpointList, from, to);
        mAdapter.notifyDataSetChanged();
        if (mGroupInfo != null) {
            modifyProvider().addGroupEndpointOrderList(mGroupInfo.getName(), mEndpointList);
        } else {
            modifyProvider().addEditEndpointOrderList(mRoomInfoID, mEndpointList);
        }
    }

    /** Back from a group's devices to the page under it. */
    public void onBackkeyDown() {
        // The edit screen is told first which page is current again and gets its buttons back;
        // only then is this page popped.
        editActivity().backCurFragment();
        editActivity().setBackButtonVisible(false, null);
        editActivity().addRightBtn();
        getFragmentManager().popBackStack();
    }

    @Override
    public BLProgressDialog progressDialog() {
        // A new dialog is made on each call.
        return BLProgressDialog.createDialog(getActivity());
    }

    @Override
    public void onDeleteEndpointSuccess(List<BLEndpointInfo> endpointInfoList) {
        // The deleted devices go out of the edit screen's cache too, so other pages' cached orders
        // no longer hold them.
        modifyProvider().removeCacheEndpoint(endpointInfoList);
        for (BLEndpointInfo removed : endpointInfoList) {
            Iterator<BLEndpointInfo> iterator = mEndpointList.iterator();
            while (iterator.hasNext()) {
                // Devices are matched by endpoint id, not by object, since the deleted list may
                // hold other instances.
                if (iterator.next().getEndpointId().equals(removed.getEndpointId())) {
                    iterator.remove();
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        editActivity().refreshRoomList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView() in onViewCreated().
        mHomeEndpointListEditPresenter.detachView();
    }
}
