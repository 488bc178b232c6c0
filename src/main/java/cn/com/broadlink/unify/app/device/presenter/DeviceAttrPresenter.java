/*
 * Runs the device attribute screen's actions: deleting an endpoint, changing its icon, and reading
 * endpoint and room records through the two data managers passed to the constructor. Delete and
 * icon change run their manager observable on the io scheduler and deliver on the Android main
 * thread. The view's progress dialog is shown at subscription and dismissed on completion or
 * error. Results reach the view only while it is attached. The two lookups are synchronous
 * pass-throughs to the managers.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.view.IDeviceAttrMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DeviceAttrPresenter extends IBasePresenter<IDeviceAttrMvpView> {

    public BLEndpointDataManager mBLEndpointDataManager;
    public BLRoomDataManager     mRoomDataManager;

    public DeviceAttrPresenter(BLEndpointDataManager mBLEndpointDataManager, BLRoomDataManager mRoomDataManager) {
        this.mBLEndpointDataManager = mBLEndpointDataManager;
        this.mRoomDataManager = mRoomDataManager;
    }

    public void deleteEndpoint(String endpointId) {

        mBLEndpointDataManager.deleteEndpoint(endpointId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult>() {

                    // The dialog is taken once, when the observer is built before subscribing. If
                    // no view is attached at that moment, this call shows and dismisses no dialog.
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if(progressDialog != null) {
                            progressDialog.setMessage(BLMultiResourceFactory.text(R.string.common_general_deleting));
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult result) {
                        // Every emitted result is handed over, failed ones included, so the view
                        // must check the result itself.
                        if(isViewAttached()) {
                            getMvpView().onDeleteEndpointResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors take the completion path only to close the dialog, so the view
                        // gets no delete callback on failure.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if(progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    public BLEndpointInfo endpointInfo(String endpointId) {

        return mBLEndpointDataManager.endpointInfo(endpointId);
    }

    public void modifyEndpointIcon(String endpointId, String imgUrl) {

        // A record must exist for endpointId. It is fetched, given the new icon URL, and then sent
        // whole for saving, so all its other attributes are saved as they stand.
        BLEndpointInfo ep = endpointInfo(endpointId);
        ep.setIcon(imgUrl);

        mBLEndpointDataManager.modifyEndpointAllAttrInfo(ep).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<BaseDataResult>() {

                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if(progressDialog != null) {
                            progressDialog.setMessage(BLMultiResourceFactory.text(R.string.common_general_saving));
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult baseDataResult) {
                        // Only a non-null, successful result reaches the view. A failed result
                        // only ends with the dialog being closed.
                        if(isViewAttached() && baseDataResult != null && baseDataResult.isSuccess()) {
                            getMvpView().onModifyIconSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As with delete, an error just dismisses the dialog and gives the view no
                        // failure callback.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if(progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    public BLRoomInfo roomInfo(String roomId) {

        return mRoomDataManager.roomInfo(roomId);
    }
}
