/*
 * Keeps weather results in memory keyed by location and fetches missing or refreshed data through
 * BLWeatherManager. The family-based methods derive the key from the family's weather location, or
 * from the family id when it has none. The string lookup builds the same country_province_city
 * key, so both paths share entries. updateWeatherInfo refreshes silently and announces success by
 * posting MessageWeatherInfo on the EventBus. getCacheWeatherInfo with a listener answers from the
 * map or fetches once and reports the outcome, with network callbacks on the main thread.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;
import cn.com.broadlink.unify.libs.data_logic.weather.data.MessageWeatherInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WeatherCacheHelper {

    /**
     * Entries are never removed; each successful fetch overwrites the entry for its key.
     */
    public Map<String, GetWeatherResult.WeatherInfo> mCacheWeatherMap;

    /**
     * Lazy singleton with double-checked locking; volatile makes the fully built instance visible
     * to threads that skip the lock.
     */
    public static volatile WeatherCacheHelper mInstance;

    public WeatherCacheHelper() {
        mCacheWeatherMap = new HashMap();
    }

    public static WeatherCacheHelper getInstance() {
        if (mInstance == null) {
            synchronized (WeatherCacheHelper.class) {
                if (mInstance == null) {
                    mInstance = new WeatherCacheHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Example: a weather location of ("CN", "GD", "SZ") gives "CN_GD_SZ". A family without a
     * weather block falls back to its family id, and updateWeatherInfo never fills that key, so
     * only cacheWeather can.
     */
    private String cacheKey(BLFamilyInfo familyInfo) {
        if (familyInfo.getExtendInfo().getWeather() != null) {
            return cacheKey(familyInfo.getExtendInfo().getWeather().getCountry(), familyInfo.getExtendInfo().getWeather().getProvince(),
                    familyInfo.getExtendInfo().getWeather().getCity());
        } else {
            return familyInfo.getFamilyId();
        }
    }

    public void cacheWeather(final BLFamilyInfo familyInfo, GetWeatherResult.WeatherInfo weather) {
        mCacheWeatherMap.put(cacheKey(familyInfo), weather);
    }

    public GetWeatherResult.WeatherInfo getCacheWeatherInfo(BLFamilyInfo familyInfo) {
        return mCacheWeatherMap.get(cacheKey(familyInfo));
    }

    /**
     * Does nothing when the family has no weather location. Errors and unsuccessful results are
     * dropped without notice; only a success updates the map and posts the event.
     */
    public void updateWeatherInfo(final BLFamilyInfo familyInfo) {
        BLWeatherManager weatherManager = new BLWeatherManager();
        if (familyInfo.getExtendInfo().getWeather() != null) {
            weatherManager.getWeather(
                    familyInfo.getExtendInfo().getWeather().getCountry(),
                    familyInfo.getExtendInfo().getWeather().getProvince(),
                    familyInfo.getExtendInfo().getWeather().getCity())
                          .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<GetWeatherResult>() {
                @Override
                public void onNext(GetWeatherResult result) {
                    if ((result != null) && result.isSuccess()) {
                        mCacheWeatherMap.put(cacheKey(familyInfo), result.getWeather());
                        // The event is constructed with no arguments, so the new weather has to be
                        // read from this helper's map.
                        EventBus.getDefault().post(new MessageWeatherInfo());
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

    public interface OnWeatherCheckoutListener {
        void onNetworkError();

        void onCheckout(boolean isSuccess, GetWeatherResult.WeatherInfo weather);
    }

    /**
     * A cache hit calls back synchronously with success. On a miss: success caches the weather and
     * reports onCheckout(true, weather); status -14002 or -14013 reports onCheckout(false, null)
     * and caches nothing; any other status, a null result or a stream error reports
     * onNetworkError.
     */
    public void getCacheWeatherInfo(final String country, final String province, final String city, OnWeatherCheckoutListener onWeatherCheckoutListener) {
        GetWeatherResult.WeatherInfo cacheWeather = mCacheWeatherMap.get(cacheKey(country, province, city));
        if (cacheWeather != null) {
            onWeatherCheckoutListener.onCheckout(true, cacheWeather);
        } else {
            BLWeatherManager weatherManager = new BLWeatherManager();
            weatherManager.getWeather(country, province, city)
                          .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<GetWeatherResult>() {
                @Override
                public void onNext(GetWeatherResult result) {
                    if ((result != null) && result.isSuccess()) {
                        mCacheWeatherMap.put(cacheKey(country, province, city), result.getWeather());
                        if (onWeatherCheckoutListener != null) {
                            onWeatherCheckoutListener.onCheckout(true, result.getWeather());
                        }

                    } else if ((result != null) && ((result.getStatus() == -14002) || (result.getStatus() == -14013))) {
                        if (onWeatherCheckoutListener != null) {
                            onWeatherCheckoutListener.onCheckout(false, null);
                        }
                    } else {
                        if (onWeatherCheckoutListener != null) {
                            onWeatherCheckoutListener.onNetworkError();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (onWeatherCheckoutListener != null) {
                        onWeatherCheckoutListener.onNetworkError();
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * StringBuffer.append(null) writes the text "null", so ("CN", null, "SZ") yields the key
     * "CN_null_SZ" rather than failing.
     */
    private String cacheKey(String country, String province, String city) {
        StringBuffer sb = new StringBuffer();
        sb.append(country).append("_").append(province).append("_").append(city);
        return sb.toString();
    }
}
