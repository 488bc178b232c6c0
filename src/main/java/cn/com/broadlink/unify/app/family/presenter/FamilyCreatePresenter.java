/*
 * Builds a family record from a name and country, province and city codes, sends it to the data
 * manager on an io thread, and handles the reply on the main thread. When the weather feature flag
 * is on, the same codes are copied into the family's extend info. After a successful create, a
 * second request fetches weather for those codes and stores it for the created family. The view
 * supplies the progress dialog and is told only of success. It is checked for attachment before
 * each use, because replies can arrive after it detaches.
 */
package cn.com.broadlink.unify.app.family.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.family.view.IFamilyCreateMvpView;
import cn.com.broadlink.unify.app.main.presenter.WeatherCacheHelper;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Creates a family from its name and address codes. With weather enabled the address is also
 * written as the family's weather place, and the new family's weather is fetched into the cache.
 */
public class FamilyCreatePresenter extends IBasePresenter<IFamilyCreateMvpView> {

    public BLFamilyDataManager mFamilyDataManager;
    public BLWeatherManager    mWeatherManager;

    public FamilyCreatePresenter(BLFamilyDataManager familyDataManager, BLWeatherManager weatherManager) {
        mFamilyDataManager = familyDataManager;
        mWeatherManager = weatherManager;
    }

    public void createFamily(String name, final String country, final String province, final String city) {
        BLFamilyInfo familyInfo = new BLFamilyInfo();
        familyInfo.setName(name);
        familyInfo.setCountryCode(country);
        familyInfo.setProvinceCode(province);
        familyInfo.setCityCode(city);
        // Country is always copied into the weather place, but province and city only when
        // non-empty, so a country-only address leaves both unset in the weather place.
        if (AppFunctionConfigs.weather) {
            BLFamilyExtendInfo extendInfo = familyInfo.getExtendInfo();
            BLFamilyExtendInfo.Weather weather = new BLFamilyExtendInfo.Weather();
            weather.setCountry(country);
            if (!TextUtils.isEmpty(province)) {
                weather.setProvince(province);
            }
            if (!TextUtils.isEmpty(city)) {
                weather.setCity(city);
            }
            extendInfo.setWeather(weather);
            // The extend info is set back on the family so that the weather place travels with the
            // create request.
            familyInfo.setExtendInfo(extendInfo);
        }

        mFamilyDataManager.createFamily(familyInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult<DataFamilyInfo>>() {

                    // The dialog is taken once, when the observer is built before subscription,
                    // and stays null if the view was detached then; onSubscribe and onComplete act
                    // only on a non-null dialog.
                    BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult<DataFamilyInfo> result) {
                        // A null or unsuccessful result does nothing here, and the dialog is still
                        // closed by onComplete.
                        if (result != null && result.isSuccess()) {
                            BLFamilyInfo created = result.dataInfo(DataFamilyInfo.class).getFamilyInfo();
                            if (AppFunctionConfigs.weather) {
                                // Weather is fetched with the codes the caller passed, not those
                                // in the reply, and the request does not hold back the success
                                // callback below.
                                cacheWeather(created, country, province, city);
                            }
                            if (isViewAttached()) {
                                getMvpView().crateFamilySuccess(created);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava calls either onError or onComplete, not both, so an error routes
                        // through onComplete to close the dialog; nulling it there makes a repeat
                        // call do nothing.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });
    }

    /**
     * Fetches weather for the given codes and, on a successful result, hands it with the family to
     * the shared WeatherCacheHelper; errors and unsuccessful results are dropped and nothing
     * reaches the view.
     */
    private void cacheWeather(final BLFamilyInfo familyInfo, String country, String province, String city) {
        mWeatherManager.getWeather(country, province, city)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<GetWeatherResult>() {
                    @Override
                    public void onNext(GetWeatherResult result) {
                        if (result != null && result.isSuccess()) {
                            WeatherCacheHelper.getInstance().cacheWeather(familyInfo, result.getWeather());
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
}
