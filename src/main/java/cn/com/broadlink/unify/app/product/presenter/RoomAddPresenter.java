/*
 * createRoom first scans the family's cached rooms for an equal name; on a match it tells the view
 * and returns without a request. Otherwise it builds a room whose order is the count of cached
 * rooms and sends it through BLRoomDataManager on the io scheduler, with callbacks on the main
 * thread. A progress dialog from the view is shown on subscribe and closed before either outcome
 * reaches the view. A failure is reported as a null result.
 */
package cn.com.broadlink.unify.app.product.presenter;

import java.util.List;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.product.view.IRoomAddMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Adds a room to a family. A name that a room of the family already has is refused before any
 * request; the new room goes to the end of the family's order.
 */
public class RoomAddPresenter extends IBasePresenter<IRoomAddMvpView> {

    public BLRoomDataManager mRoomDataManager;

    public RoomAddPresenter(BLRoomDataManager roomDataManager) {
        mRoomDataManager = roomDataManager;
    }

    public void createRoom(String familyId, String roomName) {
        // The name check and the new order both come from this cached list only.
        List<BLRoomInfo> roomList = mRoomDataManager.roomCacheList(familyId);
        for (BLRoomInfo room : roomList) {
            // The comparison is exact and case-sensitive; a null name never matches, so it goes on
            // to the request.
            if (roomName != null && roomName.equals(room.getName())) {
                if (isViewAttached()) {
                    getMvpView().onExitRoomName();
                }
                return;
            }
        }

        BLRoomInfo roomInfo = new BLRoomInfo();
        roomInfo.setFamilyid(familyId);
        roomInfo.setName(roomName);
        // The order equals the cached count: with rooms at orders 0, 1 and 2 the new one gets 3,
        // which places it last when orders run from zero without gaps.
        roomInfo.setOrder(roomList.size());

        mRoomDataManager.addRoom(familyId, roomInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult<DataEditRoom>>() {
                    // One field per subscription, so dismiss only closes the dialog this request
                    // opened. It stays null when no view was attached at subscribe time.
                    private BLProgressDialog progressDialog;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isViewAttached()) {
                            progressDialog = getMvpView().addRoomProgressDialog();
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult<DataEditRoom> result) {
                        // The dialog is closed before the view is told, and also when the view has
                        // already gone.
                        dismiss();
                        if (isViewAttached()) {
                            getMvpView().onAddRoomResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss();
                        if (isViewAttached()) {
                            getMvpView().onAddRoomResult(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Setting the field to null makes a second call do nothing, whichever
                    // callbacks run.
                    private void dismiss() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });
    }
}
