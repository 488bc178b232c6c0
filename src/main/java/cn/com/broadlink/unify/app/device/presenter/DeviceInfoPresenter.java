/*
 * Loads the facts shown on a device info screen and hands each to the view as soon as it arrives.
 * The firmware version comes from an RxJava stream whose subscription is kept so detachView can
 * cancel it. Hardware version, IR library versions and service region each run in their own
 * AsyncTask. The tasks are inner classes so they can call the presenter's isViewAttached and
 * getMvpView, and each checks attachment before delivering its result. A sub-device with a gateway
 * reports the gateway's service region.
 */
package cn.com.broadlink.unify.app.device.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLUrlUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.view.IDeviceInfoMvpView;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.DataDevServiceResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointFwVersionHelper;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import javax.inject.Inject;

public class DeviceInfoPresenter extends IBasePresenter<IDeviceInfoMvpView> {
    public BLEndpointDataManager mEndpointDataManager;
    public BLRoomDataManager     mRoomDataManager;

    /**
     * A device type number is put in front of these host names before they are resolved, in
     * GetDeviceServiceIpTask.
     */
    public static final String   DEVICE_MAIN_IP   = "main.device-cloud.example";
    public static final String   DEVICE_BACKUP_IP = "backup.device-cloud.example";

    public BLEndpointFwVersionHelper mBlEndpointFwVersionHelper;

    @Inject
    public DeviceInfoPresenter(BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManager) {
        mEndpointDataManager = endpointDataManager;
        mBlEndpointFwVersionHelper = new BLEndpointFwVersionHelper();
        mRoomDataManager = roomDataManager;
    }

    /**
     * Captured in onSubscribe so detachView can cancel a firmware query that is still running.
     */
    public Disposable mFwVersionDisposable;

    public void loadFwVersion(BLEndpointInfo deviceInfo) {
        // The query runs on the IO scheduler, and the result is delivered on the main thread.
        updateFwVwesion(deviceInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLFirmwareVersionResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mFwVersionDisposable = disposable;
                    }

                    @Override
                    public void onNext(BLFirmwareVersionResult blFirmwareVersionResult) {
                        if (isViewAttached()) {
                            getMvpView().loadFwVersionResult(blFirmwareVersionResult);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors end quietly, and the view receives no firmware result.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Only the firmware stream is cancelled. The AsyncTasks keep running, and their
        // onPostExecute relies on the isViewAttached check instead.
        if (mFwVersionDisposable != null && !mFwVersionDisposable.isDisposed()) {
            mFwVersionDisposable.dispose();
        }
    }

    /**
     * 查询设备固件版本信息
     */
    private Observable<BLFirmwareVersionResult> updateFwVwesion(final BLEndpointInfo endpointInfo) {

        return Observable.fromCallable(new Callable<BLFirmwareVersionResult>() {
            @Override
            public BLFirmwareVersionResult call() {
                // A single query with no retry, unlike the 50-attempt loop in DeviceH5Presenter.
                return mBlEndpointFwVersionHelper.queryFwVersion(endpointInfo);
            }
        });
    }

    public void loadHardwareVersion(BLEndpointInfo deviceInfo) {
        // Each call starts a new task instance, because an AsyncTask can execute only once.
        new GetDeviceHWVersionTask().execute(deviceInfo);
    }

    public void loadDeviceIRVersion(BLEndpointInfo deviceInfo) {
        new GetDeviceIrInfoTask().execute(deviceInfo);
    }

    public void deviceDeviceServices(Context context, BLEndpointInfo deviceInfo) {
        new GetDeviceServiceIpTask(context).execute(deviceInfo);
    }

    public class GetDeviceServiceIpTask extends AsyncTask<BLEndpointInfo, Void, Void> {

        public Context context;

        public String  serviceName;
        public String  serviceIP;

        private GetDeviceServiceIpTask(Context context) {
            this.context = context;
        }

        @Override
        public Void doInBackground(BLEndpointInfo... params) {
            // Only the first endpoint passed is used.
            BLEndpointInfo deviceInfo = params[0];
            // 子设备使用其网关的信息
            if (!TextUtils.isEmpty(deviceInfo.getGatewayId())) {
                BLEndpointInfo gatwayEndpointInfo = getGateWayEndpointInfo(deviceInfo.getGatewayId());
                // If the gateway is not found locally, the sub-device's own information is used
                // instead.
                if (gatwayEndpointInfo != null) {
                    deviceInfo = gatwayEndpointInfo;
                }
            }
            int devType = deviceInfo.getType();
            // Types strictly between 20000 and 30000 lose the 20000 offset; for example, 20150
            // becomes 150. Exactly 20000 or 30000 is kept unchanged.
            if (devType > 20000 && devType < 30000) {
                devType = devType - 20000;
            }
            // Both hosts are resolved before the service query, whatever its outcome. For type 150
            // the looked-up name is "150" followed by the main host constant.
            String ipv6Main = BLUrlUtils.hostInetAddress(devType + DEVICE_MAIN_IP);
            String ipv6Back = BLUrlUtils.hostInetAddress(devType + DEVICE_BACKUP_IP);

            BaseDataResult<DataDevServiceResult> result = BLEndpointSDKHelper.deviceService(deviceInfo.getEndpointId());
            if (result != null && result.isSuccess()) {
                DataDevServiceResult deviceServiceInfo = result.dataInfo(DataDevServiceResult.class);
                if (deviceServiceInfo != null && deviceServiceInfo.getServerlist() != null
                        && !deviceServiceInfo.getServerlist().isEmpty()) {
                    // Only the first server in the list is shown. A successful reply with an empty
                    // list leaves both fields null.
                    serviceIP = deviceServiceInfo.getServerlist().get(0).getIp();
                    serviceName = BLMultiResourceFactory.text(AppServiceManager.getInstance()
                            .deviceServiceInfo(context, deviceServiceInfo.getServerlist().get(0).getHost()).getTitle());
                }
            } else if (result != null && result.getStatus() != -4000) {
                // The main host's address is preferred; the backup is used only when the main
                // lookup gave an empty result.
                serviceIP = TextUtils.isEmpty(ipv6Main) ? ipv6Back : ipv6Main;
                serviceName = BLMultiResourceFactory.text(R.string.common_region_general_display);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isViewAttached()) {
                // Either value may be null here, and the view must accept that.
                getMvpView().deviceServiceIp(serviceIP, serviceName);
            }
        }
    }

    /**
     * 获取网关设备信息
     */
    public BLEndpointInfo getGateWayEndpointInfo(String zgwId) {
        return mEndpointDataManager.endpointInfo(zgwId);
    }

    /**
     * 获取设备所在房间
     */
    public BLRoomInfo getGateWayRoomInfo(String roomId) {
        return mRoomDataManager.roomInfo(roomId);
    }

    /**
     * 获取设备硬件版本
     */
    public class GetDeviceHWVersionTask extends AsyncTask<BLEndpointInfo, Void, BLStdControlResult> {

        public static final String KEY_HW_VERSION = "version";

        private GetDeviceHWVersionTask() {
        }

        @Override
        public BLStdControlResult doInBackground(BLEndpointInfo... data) {
            BLStdControlResult result = null;
            // Up to three immediate attempts with no delay between them; the first success is
            // returned.
            for (int i = 0; i < 3; i++) {
                // The same key is used to request the value and later to read it from the reply.
                BLStdControlParam param = EndpointControlDataUtils.queryDeviceStatus(KEY_HW_VERSION);
                result = BLEndpointSDKHelper.dnaCtrl(data[0], param);
                if (result != null && result.succeed()) {
                    return result;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(BLStdControlResult result) {
            super.onPostExecute(result);
            if (isViewAttached()) {
                if (result != null && result.succeed()) {
                    // The value under the key is cast to String; any other type would throw a
                    // ClassCastException here.
                    String softvers = (String) EndpointControlDataUtils
                            .checkOutItfValue(result.getData(), KEY_HW_VERSION);
                    getMvpView().deviceHardwareVersion(softvers);
                } else {
                    // After three failed attempts, the view receives null as the hardware version.
                    getMvpView().deviceHardwareVersion(null);
                }
            }
        }
    }

    /**
     * 获取设备红外库信息
     */
    public class GetDeviceIrInfoTask extends AsyncTask<BLEndpointInfo, Void, BLStdControlResult> {

        public static final String KEY_IR_VERSION    = "irserve_version";

        public static final String KEY_MATCH_TREE    = "matchtree_version";

        private GetDeviceIrInfoTask() {
        }

        @Override
        public BLStdControlResult doInBackground(BLEndpointInfo... data) {
            BLStdControlResult result = null;
            for (int i = 0; i < 3; i++) {
                // Queries device status with no key argument, unlike the hardware task; both
                // version values are then read from this one reply.
                BLStdControlParam param = EndpointControlDataUtils.queryDeviceStatus();
                result = BLEndpointSDKHelper.dnaCtrl(data[0], param);
                if (result != null && result.succeed()) {
                    return result;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(BLStdControlResult result) {
            super.onPostExecute(result);
            if (isViewAttached()) {
                // On failure the view gets no callback at all, unlike the hardware task, which
                // reports null.
                if (result != null && result.succeed()) {

                    String irversion = (String) EndpointControlDataUtils
                            .checkOutItfValue(result.getData(), KEY_IR_VERSION);
                    String matchTreeVersion = (String) EndpointControlDataUtils
                            .checkOutItfValue(result.getData(), KEY_MATCH_TREE);
                    getMvpView().deviceIRVersionInfo(irversion, matchTreeVersion);
                }
            }
        }
    }
}
