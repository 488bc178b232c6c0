/*
 * Both operations build an Observable from the room data manager and pass it to run. run
 * subscribes on an io thread, shows the view's progress dialog and, on a successful reply, calls
 * the view callback chosen by the delete flag. Renaming first scans the family's cached rooms. A
 * failed or unsuccessful request only closes the dialog and tells the view nothing.
 */
package cn.com.broadlink.unify.app.family.presenter;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.family.view.IRoomInfoMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Renames or deletes one room. A new name that another room of the family already has is refused
 * before any request.
 */
public class RoomInfoPresenter extends IBasePresenter<IRoomInfoMvpView> {

    public BLEndpointDataManager mEndpointDataManager;
    public BLRoomDataManager     mRoomDataManager;

    public RoomInfoPresenter(BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManager) {
        mEndpointDataManager = endpointDataManager;
        mRoomDataManager = roomDataManager;
    }

    public void modifyRoomName(BLRoomInfo roomInfo, String name) {
        // A room with the same name and the same id is the room itself, so saving an unchanged
        // name passes the check and is still sent.
        for (BLRoomInfo room : mRoomDataManager.roomCacheList(roomInfo.getFamilyid())) {
            if (name.equals(room.getName()) && !room.getRoomid().equals(roomInfo.getRoomid())) {
                if (isViewAttached()) {
                    getMvpView().onExitRoomName();
                }
                return;
            }
        }
        // A fresh record carries the room's id, family and order with only the name changed,
        // leaving roomInfo untouched; modifyRoom takes a list, here of one room.
        BLRoomInfo modified = new BLRoomInfo();
        modified.setRoomid(roomInfo.getRoomid());
        modified.setFamilyid(roomInfo.getFamilyid());
        modified.setOrder(roomInfo.getOrder());
        modified.setName(name);
        List<BLRoomInfo> roomList = new ArrayList<>();
        roomList.add(modified);
        run(mRoomDataManager.modifyRoom(roomInfo.getFamilyid(), roomList), false);
    }

    public void deleteRoom(BLRoomInfo roomInfo) {
        run(mRoomDataManager.deleteRoom(roomInfo.getFamilyid(), roomInfo.getRoomid()), true);
    }

    /**
     * delete picks the success callback: true calls onDeleteSuccess, false calls
     * onModifyRoomNameSuccess. Both operations share this one observer, so dialog handling is the
     * same for each.
     */
    private void run(Observable<BaseDataResult<DataEditRoom>> request, final boolean delete) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult<DataEditRoom>>() {
                    private BLProgressDialog progressDialog;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isViewAttached()) {
                            progressDialog = getMvpView().progressDialog();
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult<DataEditRoom> result) {
                        dismiss();
                        // The dialog is closed first on every reply; the view is called only when
                        // it is attached and the result reports success.
                        if (isViewAttached() && result != null && result.isSuccess()) {
                            if (delete) {
                                getMvpView().onDeleteSuccess();
                            } else {
                                getMvpView().onModifyRoomNameSuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error closes the dialog without any callback, so the view hears
                        // nothing of the failure.
                        dismiss();
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void dismiss() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });
    }
}
