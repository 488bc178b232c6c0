/*
 * Loads the product category list for the view from three sources in order of preference.
 * Categories bundled in the app's i18n assets win outright and end the call. Otherwise a cached
 * list, if there is one, is shown at once, and a network request runs either way. A successful
 * response replaces the cache and is shown, while a failed or unsuccessful one reports failure
 * only when no cached list was shown, so the user never sees an error over data already on screen.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.product.view.ISelectCategoryView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.common.AssetsI18nFileHelper;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.CategoryInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.GetCategoryResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetCategoryList;

import com.alibaba.fastjson.JSON;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectCategoryPresenter extends IBasePresenter<ISelectCategoryView>{
    /**
     * Returns an empty list when the asset content is missing or empty, or when reading or parsing
     * throws, in which case the exception is logged.
     */
    private List<CategoryInfo> assetsProductList() {
        List<CategoryInfo> assetDeviceList = new ArrayList<>();
        try {
            String content = AssetsI18nFileHelper.getInstance().fileContent(BLAppUtils.getApp(), "config/i18n/product/category");
            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content)) {
                return assetDeviceList;
            }
            assetDeviceList = JSON.parseArray(content, CategoryInfo.class);
        } catch (Exception e) {
            BLLogUtils.e("assetsProductList", e.getMessage(), e);
        }
        return assetDeviceList;
    }

    public void getCategoryList() {
        List<CategoryInfo> assetsCategorylist = assetsProductList();
        if (!assetsCategorylist.isEmpty()) {
            getMvpView().loadCategorySuccess(assetsCategorylist);
            return;
        }

        // Declared final so the observer can read it later to decide whether a failure should be
        // reported.
        final List<CategoryInfo> list = ProductDataCacheProvider.getInstance().categoryList();
        if (!list.isEmpty()) {
            getMvpView().loadCategorySuccess(list);
        }

        ParamGetCategoryList paramGetCategoryList = new ParamGetCategoryList();
        // A non-empty AppFunctionConfigs.defaultCountryCode overrides the country of the current
        // family, which is read from the family cache only when no default is configured.
        String countryCode = TextUtils.isEmpty(AppFunctionConfigs.defaultCountryCode) ? BLFamilyCacheHelper.curtFamilyInfo().getCountryCode() : AppFunctionConfigs.defaultCountryCode;
        // The request runs on the io scheduler and its callbacks arrive on the Android main
        // thread, so the view is updated on the UI thread.
        IProductService.Creater.newService(true).productCategoryList(countryCode, paramGetCategoryList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<GetCategoryResult>() {
                    @Override
                    public void onNext(GetCategoryResult getCategoryResult) {
                        // A view that detached while the request was in flight gets nothing, and
                        // in that case the response is not cached either.
                        if (isViewAttached()) {
                            if (getCategoryResult != null && getCategoryResult.isSuccess()) {
                                ProductDataCacheProvider.getInstance().cacheCategoryList(getCategoryResult.getCategorylist());
                                getMvpView().loadCategorySuccess(getCategoryResult.getCategorylist());
                            } else {
                                if (list.isEmpty()) {
                                    getMvpView().loadCategoryFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (isViewAttached() && list.isEmpty()) {
                            getMvpView().loadCategoryFail();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
