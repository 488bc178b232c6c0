/*
 * roomList reads rooms from the room data manager's cache for the screen to reorder. editRoomOrder
 * sends the reordered list as a room modification for the family that BLFamilyCacheHelper reports
 * as current. The request runs on an io thread with the reply on the main thread, and the view's
 * progress dialog covers it.
 */
package cn.com.broadlink.unify.app.family.presenter;

import java.util.List;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.family.view.IRoomOrderEditMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** Reads the current family's rooms in order and sends their new order. */
public class RoomOrderEditPresenter extends IBasePresenter<IRoomOrderEditMvpView> {

    public BLRoomDataManager     mRoomDataManager;
    public BLEndpointDataManager mEndpointDataManager;

    public RoomOrderEditPresenter(BLRoomDataManager roomDataManager, BLEndpointDataManager endpointDataManager) {
        mRoomDataManager = roomDataManager;
        mEndpointDataManager = endpointDataManager;
    }

    public List<BLRoomInfo> roomList() {
        // Uses the cache call with no family id, unlike the other room presenters, which pass one;
        // the list is returned directly on the calling thread.
        return mRoomDataManager.roomCacheList();
    }

    public void editRoomOrder(List<BLRoomInfo> roomList) {
        // The family id is read when the request is built, so the current family at that moment
        // gets the change; the rooms are sent as given, so the caller must set each room's order
        // first.
        mRoomDataManager.modifyRoom(BLFamilyCacheHelper.curtFamilyID(), roomList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult<DataEditRoom>>() {
                    private BLProgressDialog progressDialog;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The dialog is taken only when the view is attached at subscribe time;
                        // otherwise dismiss finds null and skips it.
                        if (isViewAttached()) {
                            progressDialog = getMvpView().progressDialog();
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult<DataEditRoom> result) {
                        dismiss();
                        if (isViewAttached() && result != null && result.isSuccess()) {
                            getMvpView().onEditRoomOrderSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only closes the dialog; onEditRoomOrderSuccess is the view's
                        // sole callback here, so the screen gets no failure signal.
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
