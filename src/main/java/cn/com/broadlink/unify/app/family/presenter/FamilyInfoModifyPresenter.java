/*
 * Saves edits to a family's name, daylight-saving flag or address through the family data manager,
 * showing a progress dialog and toasts on the view. Each edit changes the passed BLFamilyInfo in
 * place and ends in editInfo, which sends it on an IO thread and reports back on the main thread.
 * When the weather feature flag is on, an address edit first fetches weather for the new location
 * and caches it. The save continues only after a successful fetch, or after the user confirms on
 * one of two specific error statuses.
 */
package cn.com.broadlink.unify.app.family.presenter;

import android.text.TextUtils;
import android.widget.Button;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.view.IFamilyInfoModifyMvpView;
import cn.com.broadlink.unify.app.main.presenter.WeatherCacheHelper;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;


import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class FamilyInfoModifyPresenter extends IBasePresenter<IFamilyInfoModifyMvpView> {

    public BLFamilyDataManager mBLFamilyDataManager;
    public BLWeatherManager mWeatherManager;

    public FamilyInfoModifyPresenter(BLFamilyDataManager blFamilyDataManager, BLWeatherManager weatherManager) {
        mBLFamilyDataManager = blFamilyDataManager;
        mWeatherManager = weatherManager;
    }

    private void editInfo(final BLFamilyInfo familyInfo) {
        mBLFamilyDataManager.modifyFamily(familyInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult>() {

                    // The dialog is read once, when the observer is created on the calling thread,
                    // and later callbacks reuse that reference. It is null if no view was attached
                    // at that moment.
                    BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null && isViewAttached()) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult familyDataResult) {
                        // Only a non-null successful result notifies the view. An unsuccessful
                        // result shows its error, then completes and closes the dialog.
                        if (familyDataResult != null && familyDataResult.isSuccess() && isViewAttached()) {
                            getMvpView().onModifySuccess();
                        } else if (isViewAttached()) {
                            BLHttpErrCodeMsgUtils.errorMsgShow(familyDataResult);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
                        }
                        // An error ends the stream without onComplete, so onComplete is called
                        // here to dismiss the dialog.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null && isViewAttached()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * The codes are written onto familyInfo before any network call, so the object holds the new
     * address even when the weather step stops the save.
     */
    public void editAddress(final String country, final String province, final String city, final BLFamilyInfo familyInfo) {
        familyInfo.setCountryCode(country);
        familyInfo.setProvinceCode(province);
        familyInfo.setCityCode(city);
        if (AppFunctionConfigs.weather) {
            // getMvpView() is used here without an attachment check, so this path expects an
            // attached view.
            getMvpView().progressDialog().show();
            // The existing extend info is kept and only its weather entry is set, so the DST flag
            // set by editDST stays. getExtendInfo() must return non-null here.
            BLFamilyExtendInfo extendInfo = familyInfo.getExtendInfo();
            BLFamilyExtendInfo.Weather weather = new BLFamilyExtendInfo.Weather();
            weather.setCountry(country);
            // An empty province or city is left unset on the weather entry, but getWeather below
            // still receives the values as given.
            if (!TextUtils.isEmpty(province)) {
                weather.setProvince(province);
            }
            if (!TextUtils.isEmpty(city)) {
                weather.setCity(city);
            }
            extendInfo.setWeather(weather);
            familyInfo.setExtendInfo(extendInfo);
            mWeatherManager.getWeather(country, province, city).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<GetWeatherResult>() {
                @Override
                public void onNext(GetWeatherResult result) {
                    if (isViewAttached()) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                // On success the fetched weather is cached against the family and
                                // the save proceeds. The return skips the dismiss at the end of
                                // this block.
                                WeatherCacheHelper.getInstance().cacheWeather(familyInfo, result.getWeather());
                                editInfo(familyInfo);
                                return;
                            } else {
                                // For these two statuses the user can still save without weather.
                                // Confirming caches a null weather for the family and then saves;
                                // cancelling does neither, so the edit is not sent.
                                if (result.getStatus() == -14002 || result.getStatus() == -14013) {
                                    BLAlertDialog blAlertDialog = BLAlertDialog.Builder(getMvpView().getContext())
                                            .setMessage(
                                                    BLMultiResourceFactory.text(R.string.common_general_set_weather_not_display))
                                            .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_confirm)
                                                    , new BLAlertDialog.OnBLDialogBtnListener() {
                                                        @Override
                                                        public void onClick(Button button) {
                                                            WeatherCacheHelper.getInstance().cacheWeather(familyInfo, null);
                                                            editInfo(familyInfo);
                                                        }
                                                    });
                                    blAlertDialog.setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel)).show();
                                } else {
                                    // Any other failed status only shows a network-failure toast,
                                    // and the save does not happen.
                                    BLToastUtils
                                            .show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
                                }
                            }
                        } else {
                            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
                        }
                        // This is reached on every path except success, so the progress dialog
                        // closes even while the alert dialog is open.
                        getMvpView().progressDialog().dismiss();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed weather request also drops the save, while familyInfo keeps the new
                    // codes locally.
                    if (isViewAttached()) {
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
                        getMvpView().progressDialog().dismiss();
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // With the weather feature off, the address is saved directly and the extend info is
            // left untouched.
            editInfo(familyInfo);
        }
    }

    /**
     * This changes the family's existing extend info, so getExtendInfo() must be non-null, and
     * then saves it at once.
     */
    public void editDST(boolean isDst, BLFamilyInfo familyInfo) {
        BLFamilyExtendInfo extendInfo = familyInfo.getExtendInfo();
        extendInfo.setDst(isDst);
        familyInfo.setExtendInfo(extendInfo);
        editInfo(familyInfo);
    }

    /**
     * The name is set as given, with no trimming or empty check here, and then saved.
     */
    public void editName(String name, BLFamilyInfo familyInfo) {
        familyInfo.setName(name);
        editInfo(familyInfo);
    }

}
