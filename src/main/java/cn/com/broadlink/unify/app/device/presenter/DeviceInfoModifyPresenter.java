/*
 * Renames one switch group of a device. groupJson rewrites the device's vGroup text so that the
 * group matching the given params carries the new name, and modifyGroupName sends that text
 * through the endpoint data manager. modify runs the request on the io scheduler, observes it on
 * the main thread and shows a saving dialog while it runs. It reports onModifySuccess or
 * onModifyFailed to the view only if a view is still attached. existName forwards to
 * BLEndpointNameFactory for room-wide name checks.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.common.BLEndpointNameFactory;
import cn.com.broadlink.unify.app.device.view.IDeviceInfoModifyMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLDevApplianceInfo;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLDevGroupInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointGroupTools;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Changes single attributes of a device in the cloud and the cache: the name given to one of its
 * switch groups (kept in the device's vGroup list) .
 */
public class DeviceInfoModifyPresenter extends IBasePresenter<IDeviceInfoModifyMvpView> {

    public BLEndpointDataManager mEndpointDataManager;

    public BLEndpointNameFactory mEndpointNameFactory;

    @Inject
    public DeviceInfoModifyPresenter(BLEndpointDataManager endpointDataManager, BLEndpointNameFactory endpointNameFactory) {
        mEndpointDataManager = endpointDataManager;
        mEndpointNameFactory = endpointNameFactory;
    }

    public BLEndpointInfo endpointInfo(String endpointId) {
        return mEndpointDataManager.endpointInfo(endpointId);
    }

    /**
     * The vGroup list with the group of these params named (added when it has no entry yet).
     */
    public String groupJson(String vGroup, String groupName, List<String> params, BLDevApplianceInfo appliance, String newName) {
        // When parsing gives null, a fresh list is used, so a device with no named groups gets its
        // first entry.
        List<BLDevGroupInfo> groupList = EndpointGroupTools.parseGroupInfoList(vGroup);
        if (groupList == null) {
            groupList = new ArrayList<>();
        }
        BLDevGroupInfo groupInfo = EndpointGroupTools.queryGroupInfo(groupList, params);
        if (groupInfo == null) {
            // A group not yet in the list is added with the profile's group name and a copy of
            // params, so later changes to the caller's list don't alter the stored group.
            groupInfo = new BLDevGroupInfo();
            groupInfo.setName(groupName);
            groupInfo.setParams(new ArrayList<>(params));
            groupList.add(groupInfo);
        }
        BLDevApplianceInfo vDevice = groupInfo.getVDevice();
        if (vDevice == null) {
            // A new appliance entry takes its type from appliance when one is given. An existing
            // entry keeps its type, and only its name changes.
            vDevice = new BLDevApplianceInfo();
            if (appliance != null) {
                vDevice.setType(appliance.getType());
            }
            groupInfo.setVDevice(vDevice);
        }
        vDevice.setName(newName);
        // Example: a vGroup with no entries, params [p1] and newName "Lamp" yield a one-entry list
        // whose group has params [p1] and whose appliance is named "Lamp".
        return JSON.toJSONString(groupList);
    }

    /**
     * Whether another device of the room already has the name.
     */
    public boolean existName(String endpointId, String roomId, String name) {
        return mEndpointNameFactory.existName(endpointId, roomId, name);
    }

    /**
     * Names the group of these params of a device of the family.
     */
    public void modifyGroupName(BLEndpointInfo endpointInfo, String groupName, List<String> params, BLDevApplianceInfo appliance, String newName) {
        // endpointInfo must not be null. Its current vGroup is the base the new name is merged
        // into, so the names of the other groups are kept.
        String vGroup = groupJson(endpointInfo.getVGroup(), groupName, params, appliance, newName);
        modify(mEndpointDataManager.modifyEndpointGroup(endpointInfo.getEndpointId(), vGroup));
    }

    private void modify(Observable<BaseDataResult> request) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult>() {

                    // Evaluated when the observer is built, as modify subscribes, so no dialog is
                    // used if no view is attached at that moment.
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null) {
                            progressDialog.setMessage(BLMultiResourceFactory.text(R.string.common_general_saving));
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult result) {
                        // The page may have closed while the request ran; in that case the result
                        // is dropped.
                        if (!isViewAttached()) {
                            return;
                        }
                        if (result != null && result.isSuccess()) {
                            getMvpView().onModifySuccess();
                        } else {
                            getMvpView().onModifyFailed(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().onModifyFailed(null);
                        }
                        // RxJava does not call onComplete after onError, so it is called here to
                        // dismiss the dialog on failure as well.
                        onComplete();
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
