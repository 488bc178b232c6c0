/*
 * Builds the home screen's endpoint list for a room from the endpoint data manager's caches, hands
 * it to the attached view, and sends power commands whose results refresh that view. It implements
 * both status listener interfaces, so online-status and power-status changes also end in
 * notifyEndpointStatusChanged. mEndpointInfoList keeps the list last shown, and
 * onFragmentInVisible unregisters listeners for its endpoints. registerEndpointListStatusListener
 * registers listeners for a list rebuilt from the static mRoomID instead. Every call on the view
 * is guarded by isViewAttached, so results that arrive after the view detaches do not reach it.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.EndpointPwrStatusQueryHelper;
import cn.com.broadlink.unify.app.main.common.HomeDeviceControlHelper;
import cn.com.broadlink.unify.app.main.common.PwrAllControlThreadManger;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.app.main.view.IHomeEndpointListView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.IEndpointOnlineStatusModel;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.IEndpointSnapshotModel;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class HomeEndpointListPresenter extends IBasePresenter<IHomeEndpointListView>
        implements IEndpointOnlineStatusModel.IDevOnlineStatusChangerListener,
        IEndpointSnapshotModel.IEndpointStatusChangerListener {

    public BLEndpointDataManager mEndpointDataManager;

    /**
     * Typed as Object because, in grouped mode, it holds whatever groupDeviceList returns
     * alongside or instead of BLEndpointInfo items; code that walks it checks instanceof before
     * casting.
     */
    public List<Object> mEndpointInfoList = new ArrayList<>();

    /**
     * Caches group info per product id, so endpoints that share a product id reuse one
     * DeviceGroupInfo.
     */
    public HashMap<String, DeviceGroupInfo> mPidGroupMap = new HashMap<>();

    /**
     * Static, so every presenter instance shares it; registerEndpointListStatusListener does
     * nothing while it is null or empty.
     */
    public static String mRoomID;

    public HomeEndpointListPresenter(BLEndpointDataManager endpointDataManager) {
        mEndpointDataManager = endpointDataManager;
    }

    /**
     * Looks up the product id first and asks DeviceGroupHelper only on a miss. A null result is
     * stored too, but get still returns null for it, so the helper is asked again on the next
     * call.
     */
    private DeviceGroupInfo deviceGroup(BLEndpointInfo endpoint) {
        DeviceGroupInfo groupInfo = mPidGroupMap.get(endpoint.getProductId());
        if (groupInfo == null) {
            groupInfo = DeviceGroupHelper.getInstance().deviceGroupInfo(endpoint);
            mPidGroupMap.put(endpoint.getProductId(), groupInfo);
        }
        return groupInfo;
    }

    /**
     * Picks the source by room id: the two sentinel ids select all devices or shared devices, and
     * any other value is treated as a real room id.
     */
    private List<Object> deviceList(String roomId) {
        List<Object> endpointInfoList = new ArrayList<>();
        if ("ID_ALL_DEVICE".equals(roomId)) {
            List<BLEndpointInfo> endpoints = mEndpointDataManager.endpointCacheList();
            // Sorts the list returned by endpointCacheList ascending by extend-info order; for
            // example, orders 3, 1, 2 become 1, 2, 3.
            Collections.sort(endpoints, new Comparator<BLEndpointInfo>() {
                @Override
                public int compare(BLEndpointInfo o1, BLEndpointInfo o2) {
                    BLEndpointExtendInfo extendO1 = o1.getExtendInfo();
                    BLEndpointExtendInfo extendO2 = o2.getExtendInfo();

                    return extendO1.getOrder() - extendO2.getOrder();
                }
            });
            // With group display on, the sorted endpoints go through groupDeviceList; otherwise
            // they are added flat in sorted order.
            if (APPSettingConfig.info().isGroupShow()) {
                endpointInfoList.addAll(DeviceGroupHelper.getInstance().groupDeviceList(endpoints));
            } else {
                endpointInfoList.addAll(endpoints);
            }
        } else if ("ID_SHARE_DEVICE".equals(roomId)) {
            // Shared devices are fetched for the current account's user id.
            endpointInfoList.addAll(mEndpointDataManager.getCacheShareDeviceList(BLAccountCacheHelper.userInfo().getUserId()));
        } else {
            endpointInfoList.addAll(mEndpointDataManager.endpointCacheListByRoom(roomId));
        }
        return endpointInfoList;
    }

    /**
     * Only BLEndpointInfo items get listeners; other items, such as group entries, are skipped.
     * Power-status listeners are registered one endpoint at a time, and the online-status listener
     * once for the whole collected list.
     */
    private void registerStatusListener(List<Object> endpoints) {
        List<BLEndpointInfo> allEndpoints = new ArrayList<>();

        for (Object item : endpoints) {
            if (item instanceof BLEndpointInfo) {
                BLEndpointInfo endpoint = (BLEndpointInfo) item;
                EndpointPwrStatusQueryHelper.getInstance().registerEndpointStatusListener(endpoint, this);
                allEndpoints.add(endpoint);
            }
        }
        BLEndpointOnlineStatusHelper.getInstance().registerDevStatusListener(allEndpoints, this);
    }

    /**
     * Clears and refills the existing list instead of replacing it, so the reference handed to the
     * view stays the same object. When the view is detached, nothing is rebuilt.
     */
    public void initEndpointInfoList(String roomId) {
        if (isViewAttached()) {
            mEndpointInfoList.clear();
            mEndpointInfoList.addAll(deviceList(roomId));
            getMvpView().onEndpointListSuccess(mEndpointInfoList);
        }
    }

    public void devicePowerControl(BLEndpointInfo endpoint) {
        // The control call runs on the io scheduler, and its result is delivered on the Android
        // main thread.
        HomeDeviceControlHelper.getInstance().devicePowerControl(endpoint).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BLStdControlResult>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BLStdControlResult result) {
                // A successful result refreshes the view. A null result, a failed result, or a
                // success after the view has detached all go to BLHttpErrCodeMsgUtils.
                if (result != null && result.succeed() && isViewAttached()) {
                    getMvpView().notifyEndpointStatusChanged();
                } else {
                    BLHttpErrCodeMsgUtils.errorMsg(result);
                }
            }

            @Override
            public void onError(Throwable t) {
                // Any thrown error shows the generic control-failure text, whatever the exception
                // was.
                BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_49001));
                onComplete();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Sends the opposite of onOff: an onOff of 1 sends 0, and any other value sends 1.
     */
    public void devicePwrControl(BLEndpointInfo endpointInfo, int onOff) {
        BLLogUtils.d(endpointInfo.getEndpointId() + " : " + onOff);
        HomeDeviceControlHelper.getInstance().deviceControl(endpointInfo, onOff == 1 ? 0 : 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BLStdControlResult>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BLStdControlResult result) {
                // On success it also asks the view to show the market dialog. Every other outcome,
                // including a detached view, shows the generic failure toast.
                if (result != null && result.succeed() && isViewAttached()) {
                    getMvpView().notifyEndpointStatusChanged();
                    getMvpView().showMarketDialog();
                } else {
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_49001));
                }
            }

            @Override
            public void onError(Throwable t) {
                BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_49001));
                onComplete();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Called by the power-status query helper; the endpoint id and data are ignored, and the whole
     * list view is refreshed.
     */
    @Override
    public void onStatusChange(String endpointId, BLStdData stdData) {
        if (isViewAttached()) {
            getMvpView().notifyEndpointStatusChanged();
        }
    }

    /**
     * Online-status overload; like the one above, it ignores its arguments and refreshes the whole
     * view.
     */
    @Override
    public void onStatusChange(String endpointId, int status) {
        if (isViewAttached()) {
            getMvpView().notifyEndpointStatusChanged();
        }
    }

    /**
     * Walks mEndpointInfoList, the list last shown, and removes both listeners for each endpoint.
     * The list itself is kept for the next display.
     */
    public void onFragmentInVisible() {
        for (Object item : mEndpointInfoList) {
            if (item instanceof BLEndpointInfo) {
                BLEndpointInfo endpoint = (BLEndpointInfo) item;
                BLEndpointOnlineStatusHelper.getInstance().unregisterDevStatusListener(endpoint.getEndpointId());
                EndpointPwrStatusQueryHelper.getInstance().unregisterEndpointStatusListener(endpoint);
            }
        }
    }

    public void devicePwrAllControl(final List<BLEndpointInfo> endpoints, int onOff, List<BLEndpointInfo> needUdpEndpoints) {
        // Stays null when the view is detached and is passed to the manager as it is.
        BLProgressDialog progressDialog = null;
        if (isViewAttached()) {
            progressDialog = getMvpView().progressDialog();
        }
        PwrAllControlThreadManger manager = new PwrAllControlThreadManger();
        // Gives each batch a random nonce in the range 0 to 65534.
        int nonceId = new Random().nextInt(65535);

        PwrAllControlThreadManger.OnResultNotifyListener resultNotify = new PwrAllControlThreadManger.OnResultNotifyListener() {
            @Override
            public void onResultNotify() {
                if (isViewAttached()) {
                    getMvpView().notifyEndpointStatusChanged();
                }
            }
        };
        // init must come before startControl, so the dialog, callback and nonce are set before any
        // control starts.
        manager.init(progressDialog, resultNotify, nonceId);
        manager.startControl(endpoints, onOff, needUdpEndpoints);
    }

    /**
     * Registers against a list rebuilt from mRoomID, not mEndpointInfoList, so the registered set
     * follows the current cache. It can differ from the list the view shows if the cache has
     * changed since.
     */
    public void registerEndpointListStatusListener() {
        if (!TextUtils.isEmpty(mRoomID)) {
            registerStatusListener(deviceList(mRoomID));
        }
    }
}
