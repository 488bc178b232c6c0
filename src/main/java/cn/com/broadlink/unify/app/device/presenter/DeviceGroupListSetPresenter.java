/*
 * Runs the group list settings screen: it reads endpoint records and picks the product profile
 * group whose parameters match a given list. It loads a product's groups from the product cache,
 * or on a miss fetches the product detail from the product service. A fetched product is cached
 * and its groups are passed to the view.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.app.device.view.IDeviceGroupListSetMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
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

import java.util.List;

public class DeviceGroupListSetPresenter extends IBasePresenter<IDeviceGroupListSetMvpView> {

    public BLEndpointDataManager mBLEndpointDataManager;

    public DeviceGroupListSetPresenter(BLEndpointDataManager mBLEndpointDataManager) {
        this.mBLEndpointDataManager = mBLEndpointDataManager;
    }

    public BLEndpointInfo endpointInfo(String endpointId) {
        return mBLEndpointDataManager.endpointInfo(endpointId);
    }

    /**
     * A group matches when its params and paramList each contain all of the other's elements, the
     * same set with order and duplicates ignored. For example, [a, b] matches [b, a, a] but [a]
     * does not match [a, b]. The first match in list order wins. With no match, or a null
     * paramList, the first group is returned. A null or empty group list gives null.
     */
    public BLProductProfileInfo.GroupInfo queryGroupShowInfo(List<BLProductProfileInfo.GroupInfo> groupInfoList, List<String> paramList) {

        if(groupInfoList != null && paramList != null) {

            for(BLProductProfileInfo.GroupInfo groupInfo : groupInfoList) {

                if( groupInfo.getParams().containsAll(paramList) && paramList.containsAll(groupInfo.getParams()) ) {
                    return groupInfo;
                }
            }
        }

        return (groupInfoList == null || groupInfoList.isEmpty()) ? null : groupInfoList.get(0);
    }

    public void loadProductGroups(String pid) {

        BLProductInfo productInfo = ProductDataCacheProvider.getInstance().productInfo(pid);

        if(productInfo != null) {
            // A cache hit answers at once and sends no request.
            getMvpView().onLoadDeviceGroupSuccess(productInfo.groupInfo());
        } else {

            // The request carries only the product id.
            ParamGetProductDetail productDetail = new ParamGetProductDetail();
            productDetail.setPid(pid);

            IProductService.Creater.newService(true).productDetail(productDetail)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ProductInfoResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ProductInfoResult result) {

                            // The product is cached before the view is updated, so later calls for
                            // this pid take the cache path. With no view attached, nothing is
                            // cached.
                            if(isViewAttached() && result != null && result.isSuccess() && result.getProductinfo() != null) {
                                ProductDataCacheProvider.getInstance().cacheProductInfo(result.getProductinfo());
                                getMvpView().onLoadDeviceGroupSuccess(result.getProductinfo().groupInfo());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors and failed responses end without any callback, so the view
                            // gets no notice that groups failed to load.
                            onComplete();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
