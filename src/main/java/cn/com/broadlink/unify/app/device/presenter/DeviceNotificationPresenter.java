/*
 * Loads, saves and deletes the notification linkages of a device through BLIFTTTManager and
 * reports each outcome to the attached IDeviceNotificationView. Each call runs the manager request
 * on the io scheduler and delivers the result on the Android main thread, so view methods run on
 * the main thread. Each observer takes the view's progress dialog when the observer is created,
 * shows it on subscription and dismisses it on completion. Failures and unsuccessful results show
 * the shared network error toast before that same dismissal.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.view.IDeviceNotificationView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.ResultIFTTT;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.ResultIFTTTList;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class DeviceNotificationPresenter extends IBasePresenter<IDeviceNotificationView> {
    /**
     * Set by the constructor; all three requests go through it.
     */
    public BLIFTTTManager mBLIFTTTManager;

    public DeviceNotificationPresenter(BLIFTTTManager BLIFTTTManager) {
        mBLIFTTTManager = BLIFTTTManager;
    }


    /**
     * Fetches the linkages for the given device id and hands the list from getLinkages() to the
     * view's getNotifyIfTTTInfo.
     */
    public void  queryNotifyIfTTTInByDid(String did){
        mBLIFTTTManager.getNotifityFTTTListByDid(did)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultIFTTTList>() {
                    // Evaluated when the observer is constructed, before subscribe runs; if no
                    // view is attached at that moment the field stays null, and no dialog is shown
                    // or dismissed for this request.
                    public BLProgressDialog progressDialog = isViewAttached()?getMvpView().getProgressDilog():null;
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!isViewAttached()){
                            return;
                        }
                        if (progressDialog!=null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(ResultIFTTTList resultIFTTTList) {
                        if (!isViewAttached()){
                            return;
                        }
                        if (resultIFTTTList!=null && resultIFTTTList.isSuccess()) {
                            getMvpView().getNotifyIfTTTInfo(resultIFTTTList.getLinkages());
                        }else {
                            // A null or unsuccessful result is sent straight to onError, so the
                            // toast and dialog dismissal are reused and the view is not called.
                            onError(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast is shown even when the view has detached; only the dialog
                        // handling that follows is guarded.
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_error));
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (!isViewAttached()){
                            return;
                        }
                        if (progressDialog!=null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Sends the given linkage to createOrUpdateIFTTT; on success the view receives the same
     * IFTTTInfo object that was sent, not anything read from the response.
     */
    public void updateLinkageInfo(IFTTTInfo iftttInfo){
        mBLIFTTTManager.createOrUpdateIFTTT(iftttInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultIFTTT>() {
                    public BLProgressDialog progressDialog = isViewAttached()?getMvpView().getProgressDilog():null;
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!isViewAttached()){
                            return;
                        }
                        if (progressDialog!=null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(ResultIFTTT resultIFTTT) {
                        if (!isViewAttached()){
                            return;
                        }
                        if (resultIFTTT!=null && resultIFTTT.isSuccess()) {
                            getMvpView().updateNotifyIFTTTInfo(iftttInfo);
                        }else {
                            onError(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_error));
                        // onComplete is called by hand because an error ends the stream without
                        // the source calling it, and the dialog would otherwise stay visible.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (!isViewAttached()){
                            return;
                        }
                        if (progressDialog!=null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Removes the given linkage and, on success, passes that same object to the view's
     * onDeleteSuccess.
     */
    public void deleteNotifyIFTTTInfo(final IFTTTInfo iftttInfo){
        mBLIFTTTManager.deleteIFTTT(iftttInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseResult>() {
                    public BLProgressDialog progressDialog = isViewAttached()?getMvpView().getProgressDilog():null;
                    @Override
                    public void onStart() {
                        if (!isViewAttached()){
                            return;
                        }
                        if (progressDialog!=null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        // Unlike the other two requests, the attached check is part of the success
                        // condition, so a detached view falls into the else branch and still gets
                        // the error toast.
                        if (isViewAttached() && baseResult!=null && baseResult.isSuccess()) {
                            getMvpView().onDeleteSuccess(iftttInfo);
                        }else {
                            onError(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_error));
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (!isViewAttached()){
                            return;
                        }
                        if (progressDialog!=null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

}
