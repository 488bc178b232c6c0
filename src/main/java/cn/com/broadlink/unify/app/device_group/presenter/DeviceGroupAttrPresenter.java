/*
 * Backs the device-group attribute screen. It reads room and endpoint records from the two
 * injected data managers, deletes an endpoint, and fetches a category's products so they can be
 * split into two lists for the device-selection page. Both network calls run on the io scheduler
 * and deliver on the Android main thread. Each shows the view's progress dialog while it runs and
 * dismisses it on completion or error. Results reach the view only while it is attached, through
 * onDeleteEndpointSucc and toDeviceSelectPage, and errors go to the shared error-message helper.
 */
package cn.com.broadlink.unify.app.device_group.presenter;

import android.text.TextUtils;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device_group.view.IDeviceGroupAttrView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.GetProductListResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductList;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DeviceGroupAttrPresenter extends IBasePresenter<IDeviceGroupAttrView> {

    /**
     * Both managers are set once by the constructor. roomInfo and endpointInfo return their
     * answers directly, on the caller's thread, with no scheduler switch.
     */
    public BLRoomDataManager     mRoomDataManager;
    public BLEndpointDataManager mEndpointDataManger;

    public DeviceGroupAttrPresenter(BLRoomDataManager roomDataManager, BLEndpointDataManager endpointDataManager) {
        mRoomDataManager = roomDataManager;
        mEndpointDataManger = endpointDataManager;
    }

    /**
     * Keeps a product when its mappid is null or empty, or when the mappid equals its own pid, and
     * drops any other product. A null input yields an empty list, not null. Example: {pid A,
     * mappid ""}, {pid B, mappid B} and {pid C, mappid A} keep A and B only, in input order.
     */
    private ArrayList<BLProductInfo> filterProduct(List<BLProductInfo> productlist) {

        ArrayList<BLProductInfo> list = new ArrayList<>();
        if (productlist != null) {
            for (int i = 0; i < productlist.size(); i++) {
                BLProductInfo product = productlist.get(i);
                if (TextUtils.isEmpty(product.getMappid())) {
                    list.add(product);
                } else {
                    if (product.getMappid().equals(product.getPid())) {
                        list.add(product);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Deletes the endpoint through the endpoint manager and tells the view of success for each
     * emitted result. On failure the view gets no callback; only the generic error message is
     * shown.
     */
    public void deleteEndpoint(String endpointId) {
        mEndpointDataManger.deleteEndpoint(endpointId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult>() {
                    // Initialised when the observer object is created inside deleteEndpoint,
                    // before subscribe runs, so it is whatever dialog the view offers at call
                    // time. It is null when no view is attached, and every use checks for null.
                    BLProgressDialog           progressDialog = isViewAttached() ? getMvpView().getProgressDialog() : null;
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null) {
                            progressDialog.setMessage(BLMultiResourceFactory.text(R.string.common_general_deleting));
                            progressDialog.show();
                        }
                    }
                    @Override
                    public void onNext(BaseDataResult baseDataResult) {
                        if (isViewAttached()) {
                            getMvpView().onDeleteEndpointSucc();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Always shows the generic message; the throwable is not read.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
                    }
                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    public BLRoomInfo roomInfo(String roomId) {
        return mRoomDataManager.roomInfo(roomId);
    }

    public BLEndpointInfo endpointInfo(String endpointId) {
        return mEndpointDataManger.endpointInfo(endpointId);
    }

    /**
     * Requests the product list for category cid and, on success, passes two lists to the view
     * built from the filtered products. Products whose protocol is not "18" contribute only their
     * pid to pidList, while protocol "18" products are passed whole in midList.
     */
    public void getGroupPidList(String cid) {
        ParamGetProductList paramGetProductList = new ParamGetProductList();
        paramGetProductList.setCategoryid(cid);

        // A non-empty AppFunctionConfigs.defaultCountryCode takes precedence; otherwise the
        // current family's country code is sent with the request.
        String countryCode = TextUtils.isEmpty(AppFunctionConfigs.defaultCountryCode) ? BLFamilyCacheHelper.curtFamilyInfo().getCountryCode() : AppFunctionConfigs.defaultCountryCode;

        IProductService.Creater.newService(true).productList(countryCode, paramGetProductList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetProductListResult>() {

                    BLProgressDialog blProgressDialog;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Unlike deleteEndpoint, the dialog is fetched at subscription time, and
                        // no message is set on it here.
                        blProgressDialog = isViewAttached() ? getMvpView().getProgressDialog() : null;
                        if (blProgressDialog != null) {
                            blProgressDialog.show();
                        }
                    }
                    @Override
                    public void onNext(GetProductListResult productListResult) {
                        // A null or unsuccessful result sends nothing to the view, and the dialog
                        // is left for onComplete or onError to dismiss.
                        if (isViewAttached() && productListResult != null && productListResult.isSuccess()) {
                            ArrayList<BLProductInfo> productInfoList = filterProduct(productListResult.getProductlist());
                            ArrayList<String> pidList = new ArrayList<>();
                            ArrayList<BLProductInfo> midList = new ArrayList<>();
                            for (BLProductInfo productInfo : productInfoList) {
                                // Example: filtered products P1 (protocol "x"), P2 ("18") and P3
                                // ("y") give pidList [P1, P3] and midList [P2]; the filtered order
                                // is kept in both lists.
                                if(!productInfo.getProtocol().equals("18")){
                                    pidList.add(productInfo.getPid());
                                }else{
                                    midList.add(productInfo);
                                }
                            }
                            getMvpView().toDeviceSelectPage(midList, pidList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike deleteEndpoint's onError, both the dismissal and the error
                        // message happen only while the view is attached.
                        if (isViewAttached()) {
                            if (blProgressDialog != null) {
                                blProgressDialog.dismiss();
                            }
                            BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            if (blProgressDialog != null) {
                                blProgressDialog.dismiss();
                            }
                        }
                    }
                });
    }
}
