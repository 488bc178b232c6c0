/*
 * Moves a found endpoint into a room. When the chosen room id is "0", it creates the room first.
 * modifyRoom refuses the move if the endpoint's friendly name, or the name of any virtual device
 * in its groups, already exists in the target room, and reports the clash to the view. Otherwise
 * it asks the endpoint manager to change the room on an IO thread and reports the result on the
 * main thread. createRoom adds the room under the current family and, on success, calls back into
 * modifyRoom with the new room's id and name, handing the saving dialog over to that call.
 */
package cn.com.broadlink.unify.app.product.presenter;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.common.BLEndpointNameFactory;
import cn.com.broadlink.unify.app.product.view.IChooseNameMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLDevGroupInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointGroupTools;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FindDeviceChooseNamePresenter extends IBasePresenter<IChooseNameMvpView> {

    public BLEndpointDataManager   mBLEndpointDataManager;
    public BLEndpointNameFactory   mEndpointNameFactory;
    public BLRoomDataManager       mRoomDataManager;

    public FindDeviceChooseNamePresenter(BLEndpointDataManager blEndpointDataManager, BLRoomDataManager roomDataManager,
            BLEndpointNameFactory endpointNameFactory) {
        mBLEndpointDataManager = blEndpointDataManager;
        mEndpointNameFactory = endpointNameFactory;
        mRoomDataManager = roomDataManager;
    }

    /**
     * The new room object carries only the name; the family id decides where it is added. This is
     * reached only through modifyRoom with room id "0".
     */
    private void createRoom(final BLEndpointInfo endpointInfo, String roomName, String familyId) {
        BLRoomInfo roomInfo = new BLRoomInfo();
        roomInfo.setName(roomName);

        mRoomDataManager.addRoom(familyId, roomInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseDataResult<DataEditRoom>>() {

                    // Captured once when the observer is built, so later callbacks use this dialog
                    // even after the view detaches; null when no view is attached at that moment.
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    // Set once the move is started; the move then owns the dialog.
                    private boolean moveStarted;

                    @Override
                    public void onComplete() {
                        // Once the move has started, the dialog is left open for the follow-up
                        // modifyRoom call, whose own observer dismisses the view's dialog when it
                        // completes.
                        if (progressDialog != null && !moveStarted) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error dismisses the dialog and gives the view a null result.
                        onComplete();
                        if (isViewAttached()) {
                            getMvpView().modifyRoomResult(null);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (progressDialog != null) {
                            progressDialog.setMessage(BLMultiResourceFactory.text(R.string.common_general_saving));
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult<DataEditRoom> baseDataResult) {
                        if (baseDataResult != null && baseDataResult.isSuccess()) {
                            DataEditRoom dataEditRoom = baseDataResult.dataInfo(DataEditRoom.class);
                            // The first entry of addroom is taken as the created room; its id
                            // replaces "0" in the follow-up call.
                            BLRoomInfo blRoomInfo = dataEditRoom.getAddroom().get(0);
                            // Set before modifyRoom runs so that onComplete, which follows onNext,
                            // does not close the dialog under the move.
                            moveStarted = true;
                            modifyRoom(endpointInfo, blRoomInfo.getRoomid(), blRoomInfo.getName());
                        }else {
                            // A null or failed result is passed on to the view as is, so the view
                            // can tell a server failure from the null sent by onError.
                            if (isViewAttached()) {
                                getMvpView().progressDialog().dismiss();
                                getMvpView().modifyRoomResult(baseDataResult);
                            }
                        }
                    }
                });
    }

    /**
     * roomId must not be null, and "0" means the room does not exist yet. The name checks run
     * before any network call. Each early return dismisses the view's dialog and reports through
     * endpointNameExist instead of modifyRoomResult.
     */
    public void modifyRoom(BLEndpointInfo endpointInfo, String roomId, String roomName) {

        if (roomId.equals("0")) {
            createRoom(endpointInfo, roomName, BLFamilyCacheHelper.curtFamilyID());
            return;
        }
        // The endpoint's own name is checked against the target room first; a clash here is
        // reported with a null list, while group clashes pass the clashing groups.
        boolean roomNameSame = mEndpointNameFactory.existName(roomId, endpointInfo.getFriendlyName());
        if (roomNameSame) {
            if (isViewAttached()) {
                getMvpView().progressDialog().dismiss();
                getMvpView().endpointNameExist(null);
            }
            return;
        }
        // vGroup is parsed into the endpoint's groups, and every group whose virtual device name
        // already exists in the room is collected, so the view can show all clashes at once.
        // Groups without a virtual device are skipped.
        List<BLDevGroupInfo> blDevGroupInfoList = EndpointGroupTools.parseGroupInfoList(endpointInfo.getVGroup());
        List<BLDevGroupInfo> repeatGroupInfo = new ArrayList<>();
        if (blDevGroupInfoList != null) {
            for (BLDevGroupInfo blDevGroupInfo : blDevGroupInfoList) {
                if (blDevGroupInfo.getVDevice() == null) {
                    continue;
                }
                boolean groupNameSame = mEndpointNameFactory.existName(roomId, blDevGroupInfo.getVDevice().getName());
                if (groupNameSame) {
                    repeatGroupInfo.add(blDevGroupInfo);
                }
            }
        }
        if (!repeatGroupInfo.isEmpty()) {
            if (isViewAttached()) {
                getMvpView().progressDialog().dismiss();
                getMvpView().endpointNameExist(repeatGroupInfo);
            }
            return;
        }

        mBLEndpointDataManager.modifyEndpointRoom(endpointInfo.getEndpointId(), roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult>() {

                    // Captured at subscription time; null when the view is detached.
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // When reached from createRoom the dialog may already be showing, so it is
                        // only given the saving text and shown if it is not.
                        if (progressDialog != null && !progressDialog.isShowing()) {
                            progressDialog.setMessage(BLMultiResourceFactory.text(R.string.common_general_saving));
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult baseDataResult) {
                        if (isViewAttached()) {
                            getMvpView().modifyRoomResult(baseDataResult);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismisses the dialog first, then sends null to the view as the failure
                        // signal.
                        onComplete();
                        if (isViewAttached()) {
                            getMvpView().modifyRoomResult(null);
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
