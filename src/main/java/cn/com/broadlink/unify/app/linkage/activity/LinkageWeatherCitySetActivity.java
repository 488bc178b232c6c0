package cn.com.broadlink.unify.app.linkage.activity;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTLocate;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the weather and sun trigger screens: the place whose weather is watched is the rule's
 * own place (defaultLocate) or else the current family's address. Once the screen is built, the
 * cloud is asked for that place's weather; the screen may save only when the place has weather.
 */
public abstract class LinkageWeatherCitySetActivity extends TitleActivity {

    public IFTLocate mLocate;

    public BLWeatherManager mWeatherManager = new BLWeatherManager();

    private DisposableObserver<GetWeatherResult> mWeatherObserver;

    /** Whether the place has weather; false disables saving. */
    public abstract void onSupportWeather(boolean supportTag);

    /** Shown when the weather could not be asked for. */
    public abstract String networkErrorTip();

    /** Shown when the family has no address, or the address has no weather. */
    public abstract String emptyTip();

    /** The place of the rule being edited, or null for a new one. */
    public abstract IFTLocate defaultLocate();

    public IFTLocate getIFTLocate() {
        return mLocate;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mLocate = defaultLocate();
        if (mLocate == null) {
            BLFamilyInfo familyInfo = BLFamilySwitchHelper.familyInfo();
            if (familyInfo != null && !TextUtils.isEmpty(familyInfo.getCountryCode())) {
                mLocate = new IFTLocate();
                mLocate.setCountry(familyInfo.getCountryCode());
                mLocate.setProvince(familyInfo.getProvinceCode());
                mLocate.setCity(familyInfo.getCityCode());
            }
        }
        if (mLocate == null) {
            BLToastUtils.show(emptyTip());
            onSupportWeather(false);
            return;
        }
        mWeatherObserver = mWeatherManager.getWeather(mLocate.getCountry(), mLocate.getProvince(), mLocate.getCity())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GetWeatherResult>() {
                    @Override
                    public void onNext(GetWeatherResult result) {
                        if (isFinishing()) {
                            return;
                        }
                        if (result != null && result.isSuccess()) {
                            onSupportWeather(true);
                        } else {
                            BLToastUtils.show(result == null ? networkErrorTip() : emptyTip());
                            onSupportWeather(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isFinishing()) {
                            BLToastUtils.show(networkErrorTip());
                            onSupportWeather(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (mWeatherObserver != null) {
            mWeatherObserver.dispose();
        }
        super.onDestroy();
    }
}
