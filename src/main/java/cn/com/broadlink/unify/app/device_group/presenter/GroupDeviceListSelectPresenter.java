/*
 * Builds the device-selection list for a device group and saves changes to the group endpoint.
 * initData walks the cached rooms and their cached endpoints and keeps those whose product
 * supports grouping. It marks current group members as checked and hands the view a flat list of
 * room header rows and device rows. Group support is decided by comparing interface lists read
 * from product profiles. getVirtualId and updateEndpoint call the endpoint manager on the io
 * scheduler, show the view's progress dialog, and report back on the main thread.
 */
package cn.com.broadlink.unify.app.device_group.presenter;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device_group.data.DeviceGroupSelectData;
import cn.com.broadlink.unify.app.device_group.view.IGroupDevListSelectMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.BLProductProfileParser;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupDeviceListSelectPresenter extends IBasePresenter<IGroupDevListSelectMvpView> {

    public BLEndpointDataManager mBLEndpointDataManger;
    public BLRoomDataManager mRoomDataManager;

    public GroupDeviceListSelectPresenter(BLEndpointDataManager BLEndpointDataManger, BLRoomDataManager roomDataManager) {
        this.mBLEndpointDataManger = BLEndpointDataManger;
        this.mRoomDataManager = roomDataManager;
    }

    /**
     * did is used as the endpoint id for the lookup, and the manager's answer is returned
     * directly.
     */
    public BLEndpointInfo getEndpointInfo(String did) {
        return mBLEndpointDataManger.endpointInfo(did);
    }

    /**
     * 是否为分组成员设备
     *
     * @param did
     * @return
     */
    private boolean isGroupDevice(String did, List<BLGroupItemInfo> groupDevice) {
        // Scans the members in order, comparing each member's endpoint id with did. An empty
        // member list returns false.
        for (BLGroupItemInfo itemInfo : groupDevice) {
            if (itemInfo.getEndpointId().equals(did)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 设备是否支持组
     *
     * @param productInfoList
     * @param pid
     * @return
     */
    private boolean isSupportGroup(ArrayList<BLProductInfo> productInfoList, ArrayList<String> groupPidList, String pid) {
        // A pid outside groupPidList is rejected at once, before any profile is parsed.
        if (groupPidList.contains(pid)) {
            //获取设备能力
            List<String> functions = getFunctionsByPid(pid);
            // Returns true as soon as one product's first-suid interface list is wholly contained
            // in this pid's list. Example: a device offering [a, b, c] passes a product offering
            // [a, b] but not one offering [a, d]. Products whose profile yields no list are
            // skipped, a product with an empty list matches any device, and an empty
            // productInfoList gives false.
            if (functions != null) {
                for (BLProductInfo p : productInfoList) {
                    List<String> subFunctions = getFunctionByProfile(p.getProfile());
                    if (subFunctions != null && functions.containsAll(subFunctions)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Parses the profile string and returns the interface list of its first suid only. It returns
     * null when parsing yields nothing or there are no suids.
     */
    public List<String> getFunctionByProfile(String profile) {
        List<String> functions = null;
        BLProductProfileInfo productProfileInfo = BLProductProfileParser.parseObject(profile);
        if (productProfileInfo != null) {
            List<BLProductProfileInfo.SuidInfo> suidInfos = productProfileInfo.getSuids();
            if (suidInfos != null && suidInfos.size() > 0) {
                functions = suidInfos.get(0).getIntfsList();
            }
        }

        return functions;
    }

    /**
     * 根据pid获取设备能力
     *
     * @param pid
     * @return
     */
    public List<String> getFunctionsByPid(String pid) {
        // Same extraction as getFunctionByProfile, but the profile is looked up by pid through
        // EndpointProfileTools instead of being parsed from a string.
        List<String> functions = null;
        BLProductProfileInfo blProductProfileInfo = EndpointProfileTools.profileInfoByPid(pid);
        if (blProductProfileInfo != null) {
            List<BLProductProfileInfo.SuidInfo> suidInfos = blProductProfileInfo.getSuids();
            if (suidInfos != null && suidInfos.size() > 0) {
                functions = suidInfos.get(0).getIntfsList();
            }
        }

        return functions;
    }

    /**
     * 获取虚拟设备id
     *
     * @param count
     */
    public void getVirtualId(int count, BLProductInfo productInfo) {
        // Asks the endpoint manager for count virtual devices of the product's pid. Each emitted
        // device is passed to the view together with the same productInfo captured from the call.
        mBLEndpointDataManger.applyVDeviceInfo(count, productInfo.getPid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLDNADevice>() {

                    BLProgressDialog progressDialog;

                    @Override
                    public void onSubscribe(Disposable d) {
                        progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BLDNADevice blDNADevice) {
                        if (isViewAttached()) {
                            getMvpView().onVirtulDid(blDNADevice, productInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error message is shown even when the view is detached; only the
                        // dismissal waits for an attached view.
                        BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
                        if (isViewAttached() && progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {

                        if (isViewAttached() && progressDialog != null) {
                            progressDialog.dismiss();
                        }

                    }
                });
    }

    /**
     * 初始化数据
     */
    public void initData(ArrayList<BLProductInfo> productInfoList, BLEndpointInfo endPoint, ArrayList<String> groupPidList) {
        // A null endPoint or a null member list leaves every device row unchecked.
        List<BLGroupItemInfo> groupDevice = (endPoint != null? endPoint.getGroupdevice():null);//分组成员设备
        // Keyed by each endpoint's own room id. LinkedHashMap keeps rooms in the order their first
        // qualifying endpoint was seen, which follows the room cache order.
        LinkedHashMap<String, List<BLEndpointInfo>> lists = new LinkedHashMap<>();
        ArrayList<DeviceGroupSelectData> deviceGroupSelectDataList = new ArrayList<>();
        List<BLRoomInfo> roomDataList = mRoomDataManager.roomCacheList();
        for (BLRoomInfo blRoomInfo : roomDataList) {
            List<BLEndpointInfo> blEndpointInfos = mBLEndpointDataManger.endpointCacheListByRoom(blRoomInfo.getRoomid());

            if (blEndpointInfos != null && blEndpointInfos.size() > 0) {
                for (BLEndpointInfo e : blEndpointInfos) {
                    // Endpoints with devicetypeFlag 2 are never offered for selection, whatever
                    // their product.
                    if (e.getDevicetypeFlag() == 2) {
                        continue;
                    }

                    if (isSupportGroup(productInfoList, groupPidList, e.getProductId())) {
                        // Gets or creates the room's list. Putting it back after add is harmless
                        // for an existing key, because the same list is stored again.
                        List<BLEndpointInfo> endpointInfoList = lists.get(e.getRoomId());
                        if (null == endpointInfoList) {
                            endpointInfoList = new ArrayList<BLEndpointInfo>();
                        }
                        endpointInfoList.add(e);
                        lists.put(e.getRoomId(), endpointInfoList);
                    }
                }
            }
        }

        // order counts checked rows across the whole list, not per room, so members are numbered
        // 0, 1, 2 in display order. Unchecked rows never get an order set.
        int order = 0;
        for (Map.Entry<String, List<BLEndpointInfo>> map : lists.entrySet()) {
            String name = map.getKey();
            // Each room gets a header row carrying only its room id and status "0", followed by
            // its device rows. Example: R1 with d1 (a member) and d2, then R2 with d3 (a member),
            // gives [R1, d1 "1" order 0, d2 "0", R2, d3 "1" order 1]. Rooms with no qualifying
            // endpoint get no header.
            DeviceGroupSelectData section = new DeviceGroupSelectData();
            section.setRoomId(name);
            section.setCheckStatus("0");
            deviceGroupSelectDataList.add(section);
            for (BLEndpointInfo dev : map.getValue()) {
                DeviceGroupSelectData deviceGroupSelectData = new DeviceGroupSelectData();
                deviceGroupSelectData.setDid(dev.getEndpointId());
                deviceGroupSelectData.setPid(dev.getProductId());
                deviceGroupSelectData.setRoomId(dev.getRoomId());
                if (groupDevice != null && isGroupDevice(deviceGroupSelectData.getDid(), groupDevice)) {
                    deviceGroupSelectData.setCheckStatus("1");
                    deviceGroupSelectData.setOrder(order++);
                } else {
                    deviceGroupSelectData.setCheckStatus("0");
                }
                deviceGroupSelectDataList.add(deviceGroupSelectData);
            }
        }

        if (isViewAttached()) {
            getMvpView().updateView(deviceGroupSelectDataList);
        }
    }

    /**
     * 更新设备
     */
    public void updateEndpoint(BLEndpointInfo device) {

        // Saves every attribute of the given endpoint. The view hears of success only when the
        // result is non-null and isSuccess() holds.
        mBLEndpointDataManger.modifyEndpointAllAttrInfo(device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult>() {

                    // Fetched when the observer is created inside updateEndpoint, before subscribe
                    // runs. It is null when no view is attached, and every use checks for null.
                    BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null) {
                            progressDialog.setMessage(BLMultiResourceFactory.text(R.string.common_general_saving));
                            progressDialog.show();
                        }
                    }
                    @Override
                    public void onNext(BaseDataResult baseDataResult) {
                        if (isViewAttached() && baseDataResult != null && baseDataResult.isSuccess()) {
                            getMvpView().onUpdateEndpointSuc();
                        } else {
                            // A null or failed result, or a detached view, is routed to this
                            // observer's own onError with a null throwable. That shows the generic
                            // message and dismisses the dialog.
                            onError(null);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }
}
