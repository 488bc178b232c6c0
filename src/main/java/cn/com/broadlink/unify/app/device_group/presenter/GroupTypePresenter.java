/*
 * Fetches product categories and then the products of one category from the product service for
 * the device-group screens, and passes the results to an attached IGroupTypeView. Both request
 * methods choose the country code the same way. Each runs its call on an IO thread and delivers on
 * the main thread. Each shows the view's progress dialog on subscribe and dismisses it on
 * completion or error. Product lists go through filterProduct before being split into two lists
 * for toDeviceSelectPage. Each view callback first checks isViewAttached, so a detached view
 * receives nothing.
 */
package cn.com.broadlink.unify.app.device_group.presenter;

import android.text.TextUtils;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.device_group.view.IGroupTypeView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.GetCategoryResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.GetProductListResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetCategoryList;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GroupTypePresenter extends IBasePresenter<IGroupTypeView> {

    /**
     * Keeps a product when its mappid is empty or equals its own pid, and drops products whose
     * mappid names a different pid, keeping the input order. A null list gives an empty list,
     * never null. Example: pid A with mappid "", pid B with mappid A, and pid C with mappid C give
     * [A, C].
     */
    private ArrayList<BLProductInfo> filterProduct(List<BLProductInfo> list){
        ArrayList<BLProductInfo> filterProducts = new ArrayList<>();
        if(list != null){
            for (int i = 0; i < list.size(); i++) {
                BLProductInfo blProductInfo = list.get(i);
                // TextUtils.isEmpty treats null and "" alike, so the equals call below is never
                // made on a null mappid.
                if(TextUtils.isEmpty(blProductInfo.getMappid())){
                    filterProducts.add(blProductInfo);
                }else if(blProductInfo.getMappid().equals(blProductInfo.getPid())){
                    filterProducts.add(blProductInfo);
                }
            }
        }
        return filterProducts;
    }

    /**
     * Requests categories limited to the given protocols. A successful result sends its category
     * list to updateView. Error -14054 sends updateView(null) and shows no message. Any other
     * outcome, including a null result, goes to errorMsgShow.
     */
    public void getGroupCategoryList(List<String> list) {
        ParamGetCategoryList param = new ParamGetCategoryList();
        param.setProtocols(list);

        // A non-empty AppFunctionConfigs.defaultCountryCode wins; otherwise the current family's
        // country code from BLFamilyCacheHelper is used. getGroupPidList applies the same rule.
        String countryCode;
        if (TextUtils.isEmpty(AppFunctionConfigs.defaultCountryCode)) {
            countryCode = BLFamilyCacheHelper.curtFamilyInfo().getCountryCode();
        } else {
            countryCode = AppFunctionConfigs.defaultCountryCode;
        }

        IProductService.Creater.newService(false)
                .productCategoryList(countryCode, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCategoryResult>() {
                    // Kept on the observer so onError and onComplete dismiss the same dialog that
                    // onSubscribe showed. It stays null if the view was detached at subscribe time
                    // or returned no dialog, and then nothing is shown or dismissed.
                    public BLProgressDialog progressDialog;

                    @Override
                    public void onSubscribe(Disposable d) {
                        progressDialog = isViewAttached() ? getMvpView().getProgessDialog() : null;
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(GetCategoryResult mGetCategoryResult) {
                        if (isViewAttached()) {
                            if (mGetCategoryResult != null && mGetCategoryResult.isSuccess()) {
                                getMvpView().updateView(mGetCategoryResult.getCategorylist());
                            } else if (mGetCategoryResult != null
                                    && mGetCategoryResult.getError() == -14054) {
                                getMvpView().updateView(null);
                            } else {
                                BLHttpErrCodeMsgUtils.errorMsgShow(mGetCategoryResult);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // The cast picks the BLBaseResult overload of errorMsgShow for the
                            // null argument.
                            BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onNext never dismisses the dialog, so it stays up until onComplete or
                        // onError runs.
                        if (isViewAttached()) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                });
    }


    /**
     * Fetches one category's products and filters them. Products whose protocol is "18" are passed
     * whole as the first list, and only the pids of all other products go in the second list. A
     * null or unsuccessful result makes no view call and shows no message from onNext.
     */
    public void getGroupPidList(String categoryId) {
        ParamGetProductList param = new ParamGetProductList();
        param.setCategoryid(categoryId);

        String countryCode;
        if (TextUtils.isEmpty(AppFunctionConfigs.defaultCountryCode)) {
            countryCode = BLFamilyCacheHelper.curtFamilyInfo().getCountryCode();
        } else {
            countryCode = AppFunctionConfigs.defaultCountryCode;
        }

        IProductService.Creater.newService(true).productList(countryCode, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetProductListResult>() {
                    public BLProgressDialog blProgressDialog;

                    @Override
                    public void onSubscribe(Disposable d) {
                        blProgressDialog = isViewAttached() ? getMvpView().getProgessDialog() : null;
                        if (blProgressDialog != null) {
                            blProgressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(GetProductListResult result) {
                        if (isViewAttached() && result != null && result.isSuccess()) {

                            ArrayList<BLProductInfo> productlist = filterProduct(result.getProductlist());
                            ArrayList<String> pidList = new ArrayList<>();
                            ArrayList<BLProductInfo> strBeen = new ArrayList<>();

                            // Example: after filtering, P1 has protocol "18" and P2 has another
                            // protocol, so strBeen becomes [P1] and pidList becomes [pid of P2].
                            for (BLProductInfo strBean : productlist) {
                                if(!strBean.getProtocol().equals("18")){
                                    pidList.add(strBean.getPid());
                                }else{
                                    strBeen.add(strBean);
                                }
                            }
                            getMvpView().toDeviceSelectPage(strBeen, pidList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
