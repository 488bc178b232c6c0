/*
 * Keeps a user's unsaved reordering of home-page devices in memory and saves it. Edit screens push
 * room endpoint orders, group endpoint orders, the group list and the IR device list into caches
 * through the IRoomEndpointsModifyProvider methods. removeCacheEndpoint and removeGroup prune
 * those caches. endpointListOrderSave merges the caches into one endpoint list with order values
 * and sends it through BLEndpointDataManager on an IO thread. On success it writes any IR order to
 * the local IR database and clears every cache. roomList builds the room tabs shown while editing.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.app.main.view.IHomePageDeviceEditMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The caches belong to this instance and last until cleanCacheEndpointOrderList runs, either after
 * a successful save or when a caller invokes it.
 */
public class HomePageDeviceEditPresenter extends IBasePresenter<IHomePageDeviceEditMvpView>implements IRoomEndpointsModifyProvider {

    /**
     *  Data managers used
     */
    public BLRoomDataManager mRoomDataManager;
    public BLEndpointDataManager mEndpointDataManager;
    /**
     * This helper is created in the constructor and is used only to write the reordered IR devices
     * at save time.
     */
    public DBIRCodeHelper mIrDBHelper;

    /**
     *  Edit caches, released by cleanCacheEndpointOrderList
     */
    public HashMap<String, List<BLEndpointInfo>>mEditRoomEndpointOrderMap = new HashMap<>();
    /**
     * Endpoint orders keyed by group name. removeCacheEndpoint drops a group's entry once its list
     * becomes empty.
     */
    public HashMap<String, List<BLEndpointInfo>>mGroupDeviceOderMap = new HashMap<>();
    /**
     * A copy of the list from the last addEditIrDeviceOrderList call. A non-empty list is written
     * to the IR database when saving.
     */
    public List<IRDeviceInfo> mIRDeviceList = new ArrayList<>();
    /**
     * The edited group order. If it is empty at save time, editDeviceList replaces it with the
     * groups derived from the cached endpoints.
     */
    public List<DeviceGroupInfo> mGroupList = new ArrayList<>();


    public HomePageDeviceEditPresenter(BLRoomDataManager roomDataManager, BLEndpointDataManager endpointDataManager) {
        this.mRoomDataManager = roomDataManager;
        this.mEndpointDataManager = endpointDataManager;
        mIrDBHelper  = new DBIRCodeHelper();

    }
    /**
     * Stores the caller's list itself, not a copy, and replaces any earlier list for the same room
     * id, so later changes to that list are seen at save time.
     */
    @Override
    public void addEditEndpointOrderList(String roomId, List<BLEndpointInfo> endpointList) {
        mEditRoomEndpointOrderMap.put(roomId,endpointList);
    }

    /**
     * Copies the items, so the caller may change its own list afterwards without affecting what is
     * saved.
     */
    @Override
    public void addEditIrDeviceOrderList(List<IRDeviceInfo> irDeviceList) {
        mIRDeviceList.clear();
        mIRDeviceList.addAll(irDeviceList);
    }

    @Override
    public List<BLEndpointInfo> getCacheEditEndpointOrderList(String roomId) {
        return mEditRoomEndpointOrderMap.get(roomId);
    }

    /**
     * Returns the live cached list, so changes made through it alter what endpointListOrderSave
     * writes.
     */
    @Override
    public List<IRDeviceInfo> getCacheEditIrDeviceOrderList() {
        return mIRDeviceList;
    }

    @Override
    public List<BLEndpointInfo> getCacheGroupEndpointOrderList(String groupName) {
        return mGroupDeviceOderMap.get(groupName);
    }

    @Override
    public void addGroupEndpointOrderList(String groupName, List<BLEndpointInfo> groupEndpointInfo) {
        mGroupDeviceOderMap.put(groupName,groupEndpointInfo);
    }

    /**
     * Like the IR list, the group list is copied rather than kept by reference.
     */
    @Override
    public void addEditGroupOrderList(List<DeviceGroupInfo> groupList) {
        mGroupList.clear();
        mGroupList.addAll(groupList);
    }

    @Override
    public List<DeviceGroupInfo> getEditGroupList() {
        return mGroupList;
    }

    /**
     * For each removed endpoint, entries with the same endpoint id are deleted from the cached
     * list of that endpoint's own room and from every cached group list. Rooms with no cached list
     * are skipped.
     */
    @Override
    public void removeCacheEndpoint(List<BLEndpointInfo> removeList) {
        for (BLEndpointInfo devInfo:removeList) {
            List<BLEndpointInfo> editEndpointList = mEditRoomEndpointOrderMap.get(devInfo.getRoomId());
            if (editEndpointList != null) {
                Iterator<BLEndpointInfo> iterator = editEndpointList.iterator();
                while (iterator.hasNext()) {
                    BLEndpointInfo item = iterator.next();
                    if (item.getEndpointId().equals(devInfo.getEndpointId())) {
                        iterator.remove();
                    }
                }
            }

            if (mGroupDeviceOderMap.size() > 0) {
                Set<Map.Entry<String, List<BLEndpointInfo>>>entrySet = mGroupDeviceOderMap.entrySet();
                Iterator<Map.Entry<String,List<BLEndpointInfo>>> iterator = entrySet.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<BLEndpointInfo>> entry = iterator.next();
                    List<BLEndpointInfo> endpointList = entry.getValue();
                    if (endpointList != null) {
                        Iterator<BLEndpointInfo>endpointIterator = endpointList.iterator();
                        while (endpointIterator.hasNext()) {
                            BLEndpointInfo item = endpointIterator.next();
                            if (item.getEndpointId().equals(devInfo.getEndpointId())) {
                               endpointIterator.remove();
                            }
                        }
                        // The entry is removed through the entry-set iterator so the map is not
                        // changed behind the loop. A dropped group falls back to
                        // DeviceGroupHelper's default member order at save time.
                        if (endpointList.size() == 0) {
                            iterator.remove();
                        }
                    }
                      
                }
            }
        }
    }

    /**
     * Removes every cached group with this exact name and that group's cached endpoint order. Room
     * caches are left unchanged.
     */
    @Override
    public void removeGroup(String groupName) {
        if (mGroupList.size() > 0) {
            Iterator<DeviceGroupInfo> iterator = mGroupList.iterator();
            while (iterator.hasNext()) {
                DeviceGroupInfo deviceGroupInfo = iterator.next();
                if (deviceGroupInfo.getName().equals(groupName)) {
                    iterator.remove();
                }
            }
        }
        if (mGroupDeviceOderMap.containsKey(groupName)) {
            mGroupDeviceOderMap.remove(groupName);
        }
    }

    /**
     * Empties all four caches so that the next edit session starts from the stored orders.
     */
    public void cleanCacheEndpointOrderList() {
        mEditRoomEndpointOrderMap.clear();
        mGroupDeviceOderMap.clear();
        mGroupList.clear();
        mIRDeviceList.clear();
    }

    public void endpointListOrderSave() {
        // No endpoint or group order changes cached
        if (mEditRoomEndpointOrderMap.isEmpty() && mGroupList.isEmpty() && mGroupDeviceOderMap.isEmpty()) {
            // With no room or group changes, there is nothing to send to the server. If the view
            // is detached, this branch does nothing and the caches stay.
            if (isViewAttached()) {
                if (!mIRDeviceList.isEmpty()) {
                    mIrDBHelper.update(mIRDeviceList);

                }
                cleanCacheEndpointOrderList();
                getMvpView().onModifyEndpointListOrderSuccess();
            }
            return;
        }

        // The IR order is written only after the server accepts the endpoint orders. A failed
        // request therefore leaves both the local IR database and the caches untouched.
        List<BLEndpointInfo>endpointInfoList = editDeviceList();
        mEndpointDataManager.modifyEndpointOrder(endpointInfoList).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<BaseDataResult>() {
                    // The dialog is fetched when this observer is constructed, before
                    // subscription. It stays null if the view was already detached.
                    private  BLProgressDialog progressDialog;
                    {
                        if (isViewAttached()) {
                            progressDialog = getMvpView().progressDialog();
                        }
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }

                    }

                    @Override
                    public void onNext(BaseDataResult baseBean) {
                        // A null or unsuccessful result shows the mapped error text as a toast and
                        // keeps the caches.
                        if (baseBean != null && baseBean.isSuccess()) {
                            if (!mIRDeviceList.isEmpty()) {
                                // When IR devices were reordered, update them locally
                                mIrDBHelper.update(mIRDeviceList);
                            }
                            cleanCacheEndpointOrderList();
                            if (isViewAttached()) {
                                getMvpView().onModifyEndpointListOrderSuccess();
                            }
                        } else {
                            BLToastUtils.show(BLHttpErrCodeMsgUtils.errorMsg(baseBean));

                        }
                    }

                    // Errors show no message. Delegating to onComplete only dismisses the dialog,
                    // and the caches are kept.
                    @Override
                    public void onError(Throwable e) {
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null && isViewAttached()) {
                           progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Lists only rooms that have at least one cached endpoint. Example: rooms Kitchen(2 devices),
     * Bed(1), Hall(0) give [All, Kitchen, Bed], plus the IR entry in front and the share entry at
     * the end when those are enabled and present.
     */
    public List<BLRoomInfo> roomList() {
        List<BLRoomInfo> roomList = new ArrayList<>();
        List<BLRoomInfo>localRoomList = mRoomDataManager.roomCacheList();
        for (BLRoomInfo roomInfo : localRoomList) {
            List<BLEndpointInfo>endpointInfoList = mEndpointDataManager.endpointCacheListByRoom(roomInfo.getRoomid());
            if (!endpointInfoList.isEmpty()) {
                roomList.add(roomInfo);
            }
        }

        if (!roomList.isEmpty()) {
            // Add All Device Item
            BLRoomInfo allDeviceEndpoint = new BLRoomInfo();
            allDeviceEndpoint.setName(BLMultiResourceFactory.text(R.string.common_main_home_my_device));
            allDeviceEndpoint.setRoomid("ID_ALL_DEVICE");
            // When only one room has devices, that room is replaced by the all-devices item
            // instead of both being shown. Example: [Kitchen] becomes [All].
            if (roomList.size() == 1) {
                roomList.set(0, allDeviceEndpoint);
            } else {
                roomList.add(0, allDeviceEndpoint);
            }
        }

        // The IR entry is inserted ahead of everything else and has no room id set.
        if (AppFunctionConfigs.androidIREnable && hasIrDevice()) {
            BLRoomInfo irItem = new BLRoomInfo();
            irItem.setName(BLMultiResourceFactory.text(R.string.common_ir_phone_remote));
            roomList.add(0, irItem);
        }

        // The share entry goes last, after the all-devices item and the rooms.
        if (AppFunctionConfigs.device.isDeviceShare() && hasShareDevice()) {
            BLRoomInfo shareItem = new BLRoomInfo();
            shareItem.setName(BLMultiResourceFactory.text(R.string.common_device_share_device));
            shareItem.setRoomid("ID_SHARE_DEVICE");
            roomList.add(shareItem);
        }

        return roomList;
    }

    /**
     * Builds the endpoint list with the orders edited by the user, to be sent to the server
     */
    private List<BLEndpointInfo> editDeviceList() {

        // Group order sets each endpoint's extended order as one running count across all groups.
        // Room lists then override the extended order (for ID_ALL_DEVICE) or set the room order.
        List<BLEndpointInfo> editEndpointList = new ArrayList<>();
        // Endpoints keyed by endpoint id
        HashMap<String,BLEndpointInfo> editEndpointMap = new HashMap<>();
        List<BLEndpointInfo> endpointList = mEndpointDataManager.endpointCacheList();
        List<DeviceGroupInfo>groupList = DeviceGroupHelper.getInstance().deviceGroupList(endpointList);
        // Running order assigned across all groups
        int maxOrderSet = 0;
        // With no edited group order, the field takes the derived group list itself. From then on,
        // later edits through addEditGroupOrderList act on that list.
        if (endpointList != null && mGroupList.size() == 0) {

                mGroupList = groupList;

        }

        // Example: group A with endpoints a1, a2 and group B with b1, b2, b3 give extended orders
        // a1=0, a2=1, b1=2, b2=3, b3=4.
        for (DeviceGroupInfo groupInfo : mGroupList) {
            // Prefer the cached group order
            List<BLEndpointInfo> cacheGroupEndpointList = getCacheGroupEndpointOrderList(groupInfo.getName());
            if (cacheGroupEndpointList == null) {
                cacheGroupEndpointList = DeviceGroupHelper.getInstance().groupDeviceList(endpointList, groupInfo);
            }

            // An endpoint that appears in two groups keeps the later group's order, because its
            // map entry is overwritten.
            for (BLEndpointInfo endpointInfo : cacheGroupEndpointList) {
                BLEndpointExtendInfo extendInfo = endpointInfo.getExtendInfo();
                extendInfo.setOrder(maxOrderSet);
                endpointInfo.setExtendInfo(extendInfo);
                editEndpointMap.put(endpointInfo.getEndpointId(), endpointInfo);
                maxOrderSet++;
            }

        }

        //  Apply the order of each cached room list to the endpoints in the map, looked up by endpoint id
        Set<Map.Entry<String, List<BLEndpointInfo>>> entrySet = mEditRoomEndpointOrderMap.entrySet();
        Iterator<Map.Entry<String, List<BLEndpointInfo>>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<BLEndpointInfo>> entry = iterator.next();
            // Reassign based on the order in the current cached device list cacheEndpointList
            List<BLEndpointInfo> cacheEndpointList = entry.getValue();
            String roomId = entry.getKey();

            // Each endpoint in a cached room list is looked up in the map built from the groups.
            // The order values are the list positions, e.g. [b1, a2] gives 0 and 1.
            for (int i = 0; i < cacheEndpointList.size(); i++) {
                BLEndpointInfo endpointInfo = editEndpointMap.get(cacheEndpointList.get(i).getEndpointId());
                // The all-devices list sets the extended order, other rooms the room order
                if ("ID_ALL_DEVICE".equals(roomId)) {

                    BLEndpointExtendInfo extendInfo = endpointInfo.getExtendInfo();
                    extendInfo.setOrder(i);
                    endpointInfo.setExtendInfo(extendInfo);
                } else {

                    endpointInfo.setOrder(i);
                }

            }
        }

        // Convert the updated map to the device List to be returned
        Set<Map.Entry<String,BLEndpointInfo>> editEntrySet = editEndpointMap.entrySet();
        // HashMap iteration order is undefined, so the returned list's order carries no meaning.
        // The server reads the order fields.
        for (Map.Entry<String,BLEndpointInfo>entry: editEntrySet) {
            editEndpointList.add(entry.getValue());
        }

        return editEndpointList;

    }

    /**
     * Whether any IR device is stored locally
     */
    private boolean hasIrDevice() {
        // A null result from the IR database counts as having no IR devices.
        List<IRDeviceInfo> irDeviceList = new DBIRCodeHelper().getAllIrDeviceInfo();
        return irDeviceList!=null? !irDeviceList.isEmpty(): false;
    }

    /**
     * Whether the current user has shared devices
     */
    private boolean hasShareDevice() {
        // Share devices are looked up for the cached user's id. A null list counts as having none.
        List<BLEndpointInfo> shareEndpointList = mEndpointDataManager.getCacheShareDeviceList(BLAccountCacheHelper.userInfo().getUserId());
        return shareEndpointList != null && !shareEndpointList.isEmpty();
    }

}
