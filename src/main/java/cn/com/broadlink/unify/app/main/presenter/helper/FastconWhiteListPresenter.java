/*
 * Adds a device to a gateway's white list through BLEndpointDataManager and, on success, gives the
 * view a BLDNADevice built from the inputs. The request runs on the io scheduler with callbacks on
 * the main thread. When a view is attached at the start, a progress dialog with a localized
 * waiting message is shown while the request runs. Unsuccessful results produce no view callback,
 * and errors only close the dialog.
 */
package cn.com.broadlink.unify.app.main.presenter.helper;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.view.IFastconWhiteListView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FastconWhiteListPresenter extends IBasePresenter<IFastconWhiteListView> {

    public BLEndpointDataManager mEndpointDataManager;

    public FastconWhiteListPresenter(BLEndpointDataManager endpointDataManager) {
        mEndpointDataManager = endpointDataManager;
    }

    /**
     * productInfo is dereferenced for its pid before the request starts, so a null value throws on
     * the caller's thread.
     */
    public void addDevice(final String gatewayID, final String did, final BLProductInfo productInfo) {

        mEndpointDataManager.addDeviceWhiteList(gatewayID, did, productInfo.getPid())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<BaseResult>() {

                                // Captured once, when the observer is built; no attached view at
                                // that moment means no dialog for this request.
                                public BLProgressDialog progressDialog =
                                        isViewAttached() ? getMvpView().progressDialog() : null;


                                @Override
                                public void onSubscribe(Disposable d) {

                                    if ((progressDialog != null) && isViewAttached()) {
                                        // The message is set before show so the dialog opens with
                                        // the localized waiting text.
                                        progressDialog.setMessage(BLMultiResourceFactory.text(R.string.common_device_configure_wait_for_adding_device));
                                        progressDialog.show();
                                    }

                                }

                                @Override
                                public void onNext(BaseResult baseResult) {
                                    if ((baseResult != null) && baseResult.isSuccess()) {
                                        // The device is assembled from the method's arguments, not
                                        // from the response: the gateway id goes to pDid, and the
                                        // product model becomes the name.
                                        BLDNADevice dnaDevice = new BLDNADevice();
                                        dnaDevice.setpDid(gatewayID);
                                        dnaDevice.setDid(did);
                                        dnaDevice.setPid(productInfo.getPid());
                                        dnaDevice.setName(productInfo.getModel());
                                        getMvpView().onAddSuccess(dnaDevice, productInfo);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Errors go through onComplete so the dialog closes; the view
                                    // is not told about the failure.
                                    onComplete();
                                }

                                @Override
                                public void onComplete() {
                                    if (isViewAttached() && (progressDialog != null)) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });

    }
}
