/*
 * Supplies product details to an IProductInfoView and finds gateway endpoints that can host a
 * product. getProductInfo answers from the shared ProductDataCacheProvider when the pid is already
 * cached. Otherwise it requests the product detail over the network, caches a successful result
 * and passes it to the view, with a progress dialog shown while the request runs. getGatewayDevice
 * matches the product's profile protocols against the cached endpoint list. Callbacks from the
 * network request reach the view only while one is attached.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.text.TextUtils;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.main.view.IProductInfoView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.BLProductProfileParser;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProtocolTools;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductDetail;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ProductInfoResult;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoPresenter extends IBasePresenter<IProductInfoView> {
    /**
     * Process-wide cache taken in the constructor; products fetched by getProductInfoByPid are
     * written back here, so later getProductInfo calls for the same pid skip the network.
     */
    public ProductDataCacheProvider mProductDataCacheProvider;

    public BLEndpointDataManager    mBLEndpointDataManager;

    public ProductInfoPresenter(BLEndpointDataManager blEndpointDataManager) {
        mBLEndpointDataManager = blEndpointDataManager;
        mProductDataCacheProvider = ProductDataCacheProvider.getInstance();
    }

    /**
     * A cache hit delivers synchronously on the caller's thread. A miss delivers later on the main
     * thread through onProductInfo or onFail.
     */
    public void getProductInfo(String pid) {
        BLProductInfo productInfo = mProductDataCacheProvider.productInfo(pid);
        if (productInfo != null) {
            getMvpView().onProductInfo(productInfo);
        } else {
            getProductInfoByPid(pid);
        }
    }

    /**
     * 根据pid获取产品信息
     */
    private void getProductInfoByPid(String pid) {

        ParamGetProductDetail paramGetProductDetail = new ParamGetProductDetail();
        paramGetProductDetail.setPid(pid);

        // The request runs on the io scheduler and its callbacks on the main thread, so view and
        // dialog calls below happen on the UI thread.
        IProductService.Creater.newService(Boolean.TRUE).productDetail(paramGetProductDetail)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ProductInfoResult>() {

            // The dialog is fetched once, when the observer is built; if no view is attached at
            // that moment, this request shows no dialog at all.
            public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

            @Override
            public void onSubscribe(Disposable d) {
                if ((progressDialog != null) && isViewAttached()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onNext(ProductInfoResult result) {
                if (isViewAttached()) {
                    // Only a non-null successful result is cached; a null or unsuccessful result
                    // reports onFail and leaves the cache unchanged.
                    if ((result != null) && result.isSuccess()) {
                        mProductDataCacheProvider.cacheProductInfo(result.getProductinfo());
                        getMvpView().onProductInfo(result.getProductinfo());
                    } else {
                        getMvpView().onFail();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors reuse onComplete so the dialog is dismissed before the failure reaches
                // the view.
                onComplete();
                if (isViewAttached()) {
                    getMvpView().onFail();
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached() && (progressDialog != null)) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * The prefix check is case-sensitive: "tc01" gives true and "TC01" gives false.
     */
    public boolean isTcDev(String pid) {
        return pid.startsWith("tc");
    }

    /**
     * Returns endpoints that have no gateway id, whose own profile marks them as a gateway, and
     * that support at least one protocol from the product's profile. The list is empty when the
     * endpoint cache is null, when the product profile yields no protocol list, or when nothing
     * matches.
     */
    public ArrayList<BLEndpointInfo> getGatewayDevice(BLProductInfo productInfo) {
        //get gateway
        List<BLEndpointInfo> list = mBLEndpointDataManager.endpointCacheList();
        ArrayList<BLEndpointInfo> arrayList = new ArrayList<>();
        if (list != null) {
            //获取设备协议
            BLProductProfileInfo profileInfo = BLProductProfileParser.parseObject(productInfo.getProfile());
            List<String> devProtocols = EndpointProfileTools.getDevProtocols(profileInfo.getSrvs());
            if (devProtocols != null) {
                for (BLEndpointInfo info : list) {
                    // An endpoint with a gateway id is attached to another gateway, so it is not
                    // offered as a gateway itself.
                    if (!TextUtils.isEmpty(info.getGatewayId())) {
                        continue;
                    }
                    BLProductProfileInfo infoProfileInfo = EndpointProfileTools.profileInfoByPid(info.getProductId());
                    if (EndpointProtocolTools.isGateway(infoProfileInfo)) {
                        for (String protocol : devProtocols) {
                            if (EndpointProtocolTools.gatewayContainsProtocols(infoProfileInfo, protocol)) {
                                //find protocol
                                arrayList.add(info);
                                // Stopping at the first matching protocol adds each gateway once,
                                // even when it supports several of the product's protocols.
                                break;
                            }
                        }
                    }
                }
            }
        }
        return arrayList;
    }
}
