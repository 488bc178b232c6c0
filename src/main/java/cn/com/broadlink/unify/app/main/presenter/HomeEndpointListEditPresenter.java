/*
 * Loads endpoints for an edit list, either filtered by a device group or by room, from the
 * endpoint data manager's cache. It also deletes an endpoint through an Rx request. The request
 * runs on the IO scheduler, and its callbacks run on the main thread to drive a progress dialog.
 * On success, the view receives the deleted endpoint together with the endpoints found for it as a
 * gateway.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.app.main.view.IHomeEndpointListEditView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeEndpointListEditPresenter extends IBasePresenter<IHomeEndpointListEditView> {

    public BLEndpointDataManager mEndpointDataManager;

    public HomeEndpointListEditPresenter(BLEndpointDataManager mEndpointDataManager) {
        this.mEndpointDataManager = mEndpointDataManager;
    }

    /**
     * Returns an empty list when the view is detached. Otherwise it filters the whole cache
     * through the group helper and sorts ascending by extend-info order; orders 3, 1, 2 become 1,
     * 2, 3.
     */
    public List<BLEndpointInfo> initEndpointInfoList(DeviceGroupInfo groupInfo) {
        List<BLEndpointInfo> endpointInfoList = new ArrayList<>();
        if (isViewAttached()) {
            List<BLEndpointInfo> deviceList = deviceList(null);
            List<BLEndpointInfo> list = DeviceGroupHelper.getInstance().groupDeviceList(deviceList, groupInfo);
            endpointInfoList.addAll(list);
        }
        Collections.sort(endpointInfoList, new Comparator<BLEndpointInfo>() {
            @Override
            public int compare(BLEndpointInfo o1, BLEndpointInfo o2) {
                BLEndpointExtendInfo extendInfo1 = o1.getExtendInfo();
                BLEndpointExtendInfo extendInfo2 = o2.getExtendInfo();

                return extendInfo1.getOrder() - extendInfo2.getOrder();
            }
        });
        return endpointInfoList;
    }

    /**
     * The result is unsorted unless roomId is "ID_ALL_DEVICE".
     */
    public List<BLEndpointInfo> initEndpointInfoList(String roomId) {
        List<BLEndpointInfo> endpointInfoList = new ArrayList<>();
        if (isViewAttached()) {
            endpointInfoList.addAll(deviceList(roomId));
        }
        return endpointInfoList;
    }


    /**
     * 获取设备列表
     */
    private List<BLEndpointInfo> deviceList(String roomId) {
        List<BLEndpointInfo> list = new ArrayList<>();
        // A null or empty room means the whole cache, unsorted. "ID_ALL_DEVICE" means the whole
        // cache sorted by order. Anything else is looked up as a room.
        if (TextUtils.isEmpty(roomId)) {
            List<BLEndpointInfo> endpointInfoList = mEndpointDataManager.endpointCacheList();
            list.addAll(endpointInfoList);
        } else if ("ID_ALL_DEVICE".equals(roomId)) {
            List<BLEndpointInfo> endpointInfoList = mEndpointDataManager.endpointCacheList();
            // Sorts the list object returned by the cache itself before copying it.
            Collections.sort(endpointInfoList, new Comparator<BLEndpointInfo>() {
                @Override
                public int compare(BLEndpointInfo o1, BLEndpointInfo o2) {
                    BLEndpointExtendInfo extendInfo1 = o1.getExtendInfo();
                    BLEndpointExtendInfo extendInfo2 = o2.getExtendInfo();

                    return extendInfo1.getOrder() - extendInfo2.getOrder();
                }
            });
            list.addAll(endpointInfoList);
        } else {
            List<BLEndpointInfo> entityList = mEndpointDataManager.endpointCacheListByRoom(roomId);
            list.addAll(entityList);
        }
        return list;
    }


    public void deleteDevice(BLEndpointInfo endpointInfo) {
        // The request is subscribed on the IO scheduler, and results are observed on the main
        // thread.
        mEndpointDataManager.deleteEndpoint(endpointInfo.getEndpointId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult>() {
                    // Captured once, when the observer is created at subscribe time. It stays null
                    // if the view was detached then.
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    public List<BLEndpointInfo> endpointInfoList;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Endpoints under this one as gateway are read in onSubscribe, before the
                        // delete runs, while they are still in the cache.
                        endpointInfoList = mEndpointDataManager.endpointListForGeteway(endpointInfo.getEndpointId());
                        if (isViewAttached() && progressDialog != null) {
                            progressDialog.show();
                        }
                    }


                    @Override
                    public void onNext(BaseDataResult dataResult) {
                        if (dataResult != null && dataResult.isSuccess() && isViewAttached()) {
                            // The deleted endpoint is appended last, after its sub-endpoints.
                            endpointInfoList.add(endpointInfo);
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            getMvpView().onDeleteEndpointSuccess(endpointInfoList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog is only dismissed, and the view is not notified.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached() && progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }
}
