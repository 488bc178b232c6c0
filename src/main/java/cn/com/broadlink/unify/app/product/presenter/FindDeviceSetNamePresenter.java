/*
 * Adds a newly found device to a family as a named endpoint in a room, and renames existing
 * endpoints. addDevice shows a progress dialog and picks a chain of async steps. A directly
 * connected, unlocked device is first locked through the SDK. A room whose id is "0" is created on
 * the server first. A directly connected, non-group device has its heartbeat host fetched before
 * the endpoint is uploaded. mGroupItemInfos and mVGroup are set by addDevice and read later by
 * addDevice2Room and addEndpoint, so addDevice must start every add. On success, the device is
 * removed from the shared probe lists and the view is told.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLSubdevResult;
import cn.com.broadlink.sdk.result.controller.BLUpdateDeviceResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.common.BLEndpointNameFactory;
import cn.com.broadlink.unify.app.product.utils.ProbeDeviceContainer;
import cn.com.broadlink.unify.app.product.view.IFindDeviceSetNameView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.DataDevServiceResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.BLProductProfileParser;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class FindDeviceSetNamePresenter extends IBasePresenter<IFindDeviceSetNameView> {

    /**
     * Written on each addDevice call. A non-null value marks a group endpoint, which skips the
     * lock and heartbeat steps and sets device-type flag 2.
     */
    public List<BLGroupItemInfo> mGroupItemInfos;
    /**
     * Copied onto the endpoint only when non-empty.
     */
    public String mVGroup;
    public BLEndpointDataManager mEndpointDataManager;
    public BLEndpointNameFactory mEndpointNameFactory;
    public BLRoomDataManager mRoomDataManager;

    public FindDeviceSetNamePresenter(BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManager,
        BLEndpointNameFactory factory) {
        mEndpointDataManager = endpointDataManager;
        mRoomDataManager = roomDataManager;
        mEndpointNameFactory = factory;
    }

    /**
     * Chooses the first step. Example: a device with an empty pDid, not locked, and null
     * groupItemInfos is locked first. Otherwise a room id of "0" creates the room first, and any
     * other room id goes straight to the add.
     */
    public void addDevice(final String name, final BLDNADevice device, final BLFamilyInfo familyInfo,
        final BLRoomInfo roomInfo, final BLProductInfo productInfo, List<BLGroupItemInfo> groupItemInfos,
        String categoryId, String vgroup) {
        // Parsed once here and handed down through every later step, so the product profile is not
        // re-read.
        final BLProductProfileInfo profileInfo = BLProductProfileParser.parseObject(productInfo.getProfile());
        mGroupItemInfos = groupItemInfos;
        mVGroup = vgroup;
        // A null familyInfo falls back to the cached current family id.
        String familyId = familyInfo != null ? familyInfo.getFamilyId() : BLFamilyCacheHelper.curtFamilyID();
        // Later steps dismiss this dialog on completion, on failure, or when the name is a
        // duplicate.
        getMvpView().progressDialog().show();
        if(TextUtils.isEmpty(device.getpDid()) && !device.isLock() && groupItemInfos == null) {
            lockDevice(device, name, productInfo.getShortcuticon(), familyId, roomInfo, profileInfo);
        } else if(roomInfo.getRoomid().equals("0")) {

            createRoom(roomInfo.getName(), familyId, name, device, productInfo.getShortcuticon(), profileInfo);
        } else {

            // Only this branch passes categoryId through. The createRoom and lock paths pass null,
            // which leaves the group extend JSON without a categoryId key.
            addDevice2Room(device, name, productInfo.getShortcuticon(), familyId, roomInfo.getRoomid(), profileInfo,
                categoryId);
        }
    }

    /**
     * Creates the room on the server, then continues the add with the room id the server returned.
     */
    private void createRoom(String roomName, final String familyId, final String deviceName,
        final BLDNADevice device, final String deviceIcon, final BLProductProfileInfo profileInfo) {
        BLRoomInfo roomInfo = new BLRoomInfo();
        roomInfo.setName(roomName);
        mRoomDataManager.addRoom(familyId, roomInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DisposableObserver<BaseDataResult<DataEditRoom>>() {
                @Override
                public void onNext(BaseDataResult<DataEditRoom> result) {
                    if(result != null && result.isSuccess()) {

                        // Posted before the view check, so room list subscribers refresh even if
                        // this screen has gone.
                        EventBus.getDefault().post(new MessageRoomListInfo(null));
                        if(isViewAttached()) {
                            // The first entry of the server's addroom list is taken as the new
                            // room, both to update the view and to supply the room id for the add.
                            getMvpView().updateRoomInfo(result.dataInfo(DataEditRoom.class).getAddroom().get(0));
                            addDevice2Room(device, deviceName, deviceIcon, familyId,
                                result.dataInfo(DataEditRoom.class).getAddroom().get(0).getRoomid(), profileInfo, null);
                        }
                    } else {
                        if(isViewAttached()) {
                            getMvpView().progressDialog().dismiss();
                            BLHttpErrCodeMsgUtils.errorMsgShow(result);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if(isViewAttached()) {
                        // A network failure only dismisses the dialog; no message is shown, unlike
                        // the unsuccessful-result branch.
                        getMvpView().progressDialog().dismiss();
                    }
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * Does nothing once the view is detached. Directly connected, non-group devices fetch their
     * heartbeat host on a background task first. Sub-devices and groups go straight to addEndpoint
     * with a null host.
     */
    private void addDevice2Room(final BLDNADevice addDevice, final String name, final String iconUrl,
        final String familyId, final String roomId, final BLProductProfileInfo profileInfo, String categoryId) {
        if(!isViewAttached()) {
            return;
        }
        if(TextUtils.isEmpty(addDevice.getpDid()) && mGroupItemInfos == null) {
            new GetHeardBeatHostTask(addDevice, name, iconUrl, familyId, roomId, profileInfo, categoryId)
                .execute();
        } else {
            addEndpoint(addDevice, name, iconUrl, familyId, roomId, profileInfo, categoryId, null);
        }
    }

    private void addEndpoint(final BLDNADevice addDevice, String name, String iconUrl, String familyId, String roomId,
        BLProductProfileInfo profileInfo, String categoryId, String heardbeathost) {
        // Builds the endpoint from the device, its profile and the heartbeat host. The host is
        // null, an empty string, or the first server's host, depending on the path taken.
        final BLEndpointInfo endpointInfo = EndpointUtils.device2EndpointInfo(addDevice, profileInfo, heardbeathost);
        endpointInfo.setIcon(iconUrl);
        endpointInfo.setFriendlyName(name);
        endpointInfo.setRoomId(roomId);
        // Appends the endpoint after every cached endpoint; see getEndpointOrder.
        endpointInfo.setOrder(getEndpointOrder());
        if(!TextUtils.isEmpty(mVGroup)) {
            endpointInfo.setVGroup(mVGroup);
        }
        // For groups, the extend field holds a JSON object such as {"categoryId":"x"}. org.json's
        // put removes the key for a null value, so a null categoryId yields {}.
        if(mGroupItemInfos != null) {
            endpointInfo.setGroupdevice(mGroupItemInfos);
            endpointInfo.setDevicetypeFlag(2);
            try {
                JSONObject object = new JSONObject();
                object.put("categoryId", categoryId);
                endpointInfo.setExtend(object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The duplicate-name check runs locally before any upload. A clash stops the add,
        // dismisses the dialog and tells the view.
        if(mEndpointNameFactory.existName(roomId, endpointInfo.getFriendlyName())) {
            if(isViewAttached()) {
                if(getMvpView().progressDialog() != null) {
                    getMvpView().progressDialog().dismiss();
                }
                getMvpView().endpointNameExist();
            }
            return;
        }
        mEndpointDataManager.addEndpoint(familyId, endpointInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DisposableObserver<BaseDataResult>() {
                // Runs after onNext on success, and through onError on failure, so the dialog is
                // dismissed on either path.
                @Override
                public void onComplete() {
                    if(isViewAttached()) {
                        getMvpView().progressDialog().dismiss();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    onComplete();
                }

                @Override
                public void onNext(BaseDataResult result) {
                    if(result != null && result.isSuccess()) {
                        // After a successful add, the SDK's new-config state is reset and the
                        // device is removed from the Wi-Fi, sub-device and Fastcon probe lists, so
                        // it is not offered again. The AP list is left untouched.
                        BLEndpointSDKHelper.resetDeviceNewconfig(addDevice.getDid());
                        ProbeDeviceContainer.instance().removeDeviceFromWifiList(addDevice.getDid());
                        ProbeDeviceContainer.instance().removeDeviceFromSubDevList(addDevice.getDid());
                        ProbeDeviceContainer.instance().removeDeviceFromFastconList(addDevice.getDid());
                        if(isViewAttached()) {
                            getMvpView().addSuccess(endpointInfo);
                        }
                    } else if(isViewAttached()) {
                        BLHttpErrCodeMsgUtils.errorMsgShow(result);
                    }
                }
            });
    }

    /**
     * Registers the device with the SDK and sends a locking info update. On success it continues
     * with the same room choice as addDevice.
     */
    private void lockDevice(final BLDNADevice device, final String deviceName, final String deviceIcon,
        final String familyId, final BLRoomInfo roomInfo, final BLProductProfileInfo profileInfo) {
        Observable.create(new ObservableOnSubscribe<BLUpdateDeviceResult>() {
            @Override
            public void subscribe(ObservableEmitter<BLUpdateDeviceResult> e) {
                BLLet.Controller.addDevice(device);
                BLConfigParam param = new BLConfigParam();
                // Both timeout parameters apply to each updateDeviceInfo attempt below, so the
                // worst case is 15 attempts each bounded by them.
                param.put("CONTROLLER_LOCAL_TIMEOUT", "1000");
                param.put("CONTROLLER_REMOTE_TIMEOUT", "2000");
                BLBaseResult result = null;
                // Retry the lock up to 15 times until the device confirms
                for(int i = 0; i < 15; i++) {
                    // Stops at the first success. After 15 failures, the last attempt's result,
                    // which may be null, is what gets emitted.
                    result = BLLet.Controller.updateDeviceInfo(device.getDid(), device.getName(), true, param);
                    if(null != result && result.succeed()) {

                        break;
                    }
                }
                ((Emitter) e).onNext(result);
                e.onComplete();
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DisposableObserver<BLUpdateDeviceResult>() {
                @Override
                public void onNext(BLUpdateDeviceResult updateDeviceResult) {
                    // A null or failed result falls to the else branch, which dismisses the dialog
                    // and shows the error.
                    if(null != updateDeviceResult && updateDeviceResult.succeed()) {

                        if(roomInfo.getRoomid().equals("0")) {

                            createRoom(roomInfo.getName(), familyId, deviceName, device, deviceIcon, profileInfo);
                        } else {

                            addDevice2Room(device, deviceName, deviceIcon, familyId, roomInfo.getRoomid(),
                                profileInfo, null);
                        }
                    } else {
                        if(isViewAttached()) {
                            getMvpView().progressDialog().dismiss();
                            BLHttpErrCodeMsgUtils.errorMsgShow(updateDeviceResult);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * Renames a sub-device on its parent gateway through the SDK. On success it continues to
     * addDevice2Room.
     */
    private void modifySubDeviceInfo(final BLDNADevice addDevice, final String name, final String icon,
        final String familyId, final String roomId, final BLProductProfileInfo profileInfo) {
        Observable.create(new ObservableOnSubscribe<BLSubdevResult>() {
            @Override
            public void subscribe(ObservableEmitter<BLSubdevResult> e) {
                BLLet.Controller.addDevice(addDevice);
                // The device type is narrowed to short for subDevModify; values outside the short
                // range would wrap.
                e.onNext(BLLet.Controller.subDevModify(addDevice.getpDid(), addDevice.getDid(), name, true,
                    (short) addDevice.getType()));
                e.onComplete();
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<BLSubdevResult>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BLSubdevResult result) {
                    if(result != null && result.succeed()) {
                        addDevice2Room(addDevice, name, icon, familyId, roomId, profileInfo, null);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    onComplete();
                }

                // Shared by the success and error paths; onError forwards here.
                @Override
                public void onComplete() {
                    if(isViewAttached()) {
                        getMvpView().progressDialog().dismiss();
                    }
                }
            });
    }

    /**
     * Returns one more than the largest cached order. Example: orders 3, 7 and 5 give 8, and an
     * empty cache gives 1.
     */
    private int getEndpointOrder() {
        int order = 0;
        for(BLEndpointInfo info : mEndpointDataManager.endpointCacheList()) {
            if(info.getOrder() > order) {
                order = info.getOrder();
            }
        }
        order++;
        return order;
    }

    /**
     * Inner, non-static task: it runs the device-service lookup off the main thread and then calls
     * the presenter's addEndpoint on the main thread.
     */
    public class GetHeardBeatHostTask extends AsyncTask<Void, Void, BaseDataResult> {
        public BLDNADevice addDevice;
        /**
         * Starts empty, so a failed or empty lookup still passes "" rather than null to
         * addEndpoint.
         */
        public String heardbeathost = "";
        public String name;
        public String icon;
        public String familyId;
        public String roomId;
        public BLProductProfileInfo profileInfo;
        public String categoryId;

        private GetHeardBeatHostTask(BLDNADevice addDevice, String name, String icon, String familyId, String roomId,
            BLProductProfileInfo profileInfo, String categoryId) {
            this.addDevice = addDevice;
            this.name = name;
            this.icon = icon;
            this.familyId = familyId;
            this.roomId = roomId;
            this.profileInfo = profileInfo;
            this.categoryId = categoryId;
        }

        @Override
        public BaseDataResult doInBackground(Void... voids) {
            BaseDataResult<DataDevServiceResult> result = BLEndpointSDKHelper.deviceService(addDevice.getDid());
            if(result != null && result.isSuccess()) {

                DataDevServiceResult dataDevServiceResult = result.dataInfo(DataDevServiceResult.class);
                if(dataDevServiceResult != null && dataDevServiceResult.getServerlist() != null && !dataDevServiceResult
                    .getServerlist()
                    .isEmpty()) {
                    // Only the first server's host is used; any further entries are ignored.
                    heardbeathost = dataDevServiceResult.getServerlist().get(0).getHost();
                }

            }
            return result;
        }

        @Override
        public void onPostExecute(BaseDataResult baseDataResult) {
            super.onPostExecute(baseDataResult);
            // Runs whether or not the lookup succeeded, so the add always proceeds.
            addEndpoint(addDevice, name, icon, familyId, roomId, profileInfo, categoryId, heardbeathost);
        }
    }

    /**
     * Lets the view check a name for a room before calling addDevice.
     */
    public boolean isExistName(String roomId, String name) {
        return mEndpointNameFactory.existName(roomId, name);
    }

    /**
     * Renames an existing endpoint after a duplicate check that also passes the endpoint's own id.
     */
    public void modifyName(BLEndpointInfo endpointInfo, String newName) {
        if(mEndpointNameFactory.existName(endpointInfo.getEndpointId(), endpointInfo.getRoomId(), newName)
            && isViewAttached()) {
            getMvpView().endpointNameExist();
            return;
        }
        mEndpointDataManager.modifyEndpointName(endpointInfo.getEndpointId(), newName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<BaseDataResult>() {
                // Captured in the instance initializer, which runs when this observer is created,
                // so the later dismiss uses this reference without needing the view.
                public BLProgressDialog progressDialog;

                {
                    if(isViewAttached()) {
                        progressDialog = getMvpView().progressDialog();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    onComplete();
                }

                @Override
                public void onComplete() {
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onNext(BaseDataResult result) {
                    if(isViewAttached()) {
                        getMvpView().modifyInfoResult(result);
                    }
                }

                // Called at subscription, before the request runs, so the saving message appears
                // first.
                @Override
                public void onSubscribe(Disposable d) {
                    if(progressDialog != null) {
                        progressDialog.setMessage(BLMultiResourceFactory.text(R.string.common_general_saving));
                        progressDialog.show();
                    }
                }
            });
    }
}
