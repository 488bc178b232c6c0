/*
 * Saves a device notification rule through the IFTTT manager and keeps a progress dialog up while
 * the request runs. The request goes out on the IO scheduler, and the observer's callbacks run on
 * the main thread. Success tells the view. An unsuccessful reply and an error both end in a
 * network error toast. The dialog is dismissed through onComplete on every path.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.view.IDeviceNotificationAddView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.ResultIFTTT;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class DeviceNotificationAddPresenter extends IBasePresenter<IDeviceNotificationAddView> {
    public BLIFTTTManager mBLIFTTTManager;

    @Inject
    public DeviceNotificationAddPresenter(BLIFTTTManager blifttfManager) {
        mBLIFTTTManager = blifttfManager;
    }

    public void createOrUpdateIFTTTInfo(IFTTTInfo data) {
        mBLIFTTTManager.createOrUpdateIFTTT(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultIFTTT>() {
                    // Set when the observer is built, during the subscribe call and before
                    // onSubscribe, so the dialog comes from the view as it was at that moment.
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().getProgressDilog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isViewAttached() && progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(ResultIFTTT resultIFTTT) {
                        // A null result or a non-success result is treated like a stream error.
                        if (resultIFTTT != null && resultIFTTT.isSuccess()) {
                            if (isViewAttached()) {
                                getMvpView().addOrUpdateSuccc();
                            }
                        } else {
                            // Passing null is allowed because onError never reads the throwable;
                            // the call routes failure through the toast and the dialog dismissal.
                            onError(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast is shown even if the view has detached.
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_error));
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // Reached on normal completion and from onError, so the dialog closes on
                        // success and on failure alike.
                        if (isViewAttached() && progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

}
