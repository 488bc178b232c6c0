/*
 * Backs joining a family. It loads a family's details and a user's details for display, resolves
 * the family's address codes into names, and joins by QR code. Each network call runs on an IO
 * thread and reports on the main thread, and results reach the view only when they succeed and the
 * view is attached. The address lookup reads shared CountryContentProvider data, and
 * saveFamilyInfoToDB writes a family straight to the local database.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.data.CityInfo;
import cn.com.broadlink.unify.app.family.data.CountryInfo;
import cn.com.broadlink.unify.app.family.data.MatchCountryProvinceInfo;
import cn.com.broadlink.unify.app.family.data.ProvincesInfo;
import cn.com.broadlink.unify.app.family.view.IFamilyJoinInfoMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class FamilyJoinInfoPresenter extends IBasePresenter<IFamilyJoinInfoMvpView> {

    /**
     * This is the shared singleton, and the address lookup relies on it having loaded its data
     * through initData.
     */
    public CountryContentProvider  mCountryContentProvider;

    public BLFamilyDataManager mFamilyDataManager;

    public BLAccountService mAccountService;

    public FamilyJoinInfoPresenter(BLAccountService mAccountService,BLFamilyDataManager familyDataManager) {
        this.mAccountService = mAccountService;
        this.mFamilyDataManager = familyDataManager;
        mCountryContentProvider = CountryContentProvider.getInstance();
    }

    public void loadFamiyDetailInfo(String familyId){
        mFamilyDataManager.familyInfo(familyId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<BaseDataResult<DataFamilyInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseDataResult<DataFamilyInfo> familyDataResult) {
                // Only a successful result is passed on, as the family info taken from the
                // DataFamilyInfo payload; failures and errors leave the view unchanged.
                if(familyDataResult != null && familyDataResult.isSuccess() && isViewAttached()){
                    getMvpView().onDownFamilyDataSuccess(familyDataResult.dataInfo(DataFamilyInfo.class).getFamilyInfo());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void loadUserDetailInfo(String userId){

        // The service takes a list of IDs, so the single ID is wrapped in a one-element list.
        ArrayList<String> usersIds = new ArrayList<>();
        usersIds.add(userId);

        mAccountService.getUserInfo(usersIds)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<BLGetUserInfoResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BLGetUserInfoResult blGetUserInfoResult) {
                if(blGetUserInfoResult != null && blGetUserInfoResult.succeed() && isViewAttached()){
                    // Index 0 is read as the entry for the single ID requested.
                    getMvpView().onGetUserInfoSuccess(blGetUserInfoResult.getInfo().get(0));
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error is routed to the empty onComplete, so a failed lookup shows nothing.
                onComplete();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Runs after the shared country data loads. A missing province gets the "other areas"
     * placeholder only if the country has a province list, and a missing city only if that
     * province has a city list.
     */
    public void queryFamilyAddress(final BLFamilyInfo familyInfo){
        mCountryContentProvider.initData(new CountryContentProvider.OnCountryDataLoadLister() {
            @Override
            public void onStartLoadData() {

            }

            @Override
            public void onLoadSuccess(HashMap<String, ArrayList<CountryInfo>> countryCityMap) {
                if (isViewAttached()) {
                    MatchCountryProvinceInfo matchCountryProvinceInfo = mCountryContentProvider.findContryInfoByCode(familyInfo.getCountryCode(),
                            familyInfo.getProvinceCode(), familyInfo.getCityCode());

                    if(matchCountryProvinceInfo.getProvincesInfo() == null && mCountryContentProvider.containProvinceList(familyInfo.getCountryCode())){
                        ProvincesInfo provincesInfo = new ProvincesInfo();
                        provincesInfo.setProvince(BLMultiResourceFactory.text(R.string.common_region_other_areas));
                        matchCountryProvinceInfo.setProvincesInfo(provincesInfo);
                    }

                    if(matchCountryProvinceInfo.getCityInfo() == null && mCountryContentProvider.containCityList(familyInfo.getCountryCode(),familyInfo.getProvinceCode())){
                        CityInfo cityInfo = new CityInfo();
                        cityInfo.setCity(BLMultiResourceFactory.text(R.string.common_region_other_areas));
                        matchCountryProvinceInfo.setCityInfo(cityInfo);
                    }
                    getMvpView().onCountryFindSuccess(matchCountryProvinceInfo);
                }
            }
        });
    }

    /**
     * Wraps the join request so that it runs on subscription. blockingFirst waits on the
     * subscribing thread, which joinFamily sets to IO, then emits the first result and completes.
     * An exception thrown by the join reaches the subscriber's onError.
     */
    public Observable<BaseResult> joinAndDownLoadFamilyData(final String familyQRCode) {
        return Observable.create(new ObservableOnSubscribe<BaseResult>() {
            @Override
            public void subscribe(ObservableEmitter<BaseResult> emitter) throws Exception {
                BaseDataResult baseResult = mFamilyDataManager.joinFamilyByQrCode(familyQRCode)
                        .blockingFirst();
                emitter.onNext(baseResult);
                emitter.onComplete();
            }
        });
    }

    public void joinFamily(final String familyQRCode){
        joinAndDownLoadFamilyData(familyQRCode)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<BaseResult>() {
            // The dialog is captured once, when the observer is built on the caller's thread, and
            // is null if no view is attached.
            private BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

            @Override
            public void onSubscribe(Disposable d) {
                // Unlike editInfo, show and dismiss here do not recheck whether the view is
                // attached; they use the captured dialog directly.
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }

            @Override
            public void onNext(BaseResult result) {
                if (result != null && result.isSuccess() && isViewAttached()) {
                    // Only success is reported; a failed result just completes and closes the
                    // dialog.
                    getMvpView().joinFamilySuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                // onComplete is called here so that an error also closes the dialog.
                onComplete();
            }

            @Override
            public void onComplete() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void saveFamilyInfoToDB(BLFamilyInfo familyInfo){
        // The family is passed to the DB helper's createOrUpdateFamily directly, without any
        // scheduler switch.
        mFamilyDataManager.getFamilyDBHelper().createOrUpdateFamily(familyInfo);
    }
}
