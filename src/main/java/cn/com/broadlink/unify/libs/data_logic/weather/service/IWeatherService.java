/*
 * Retrofit interface that posts a ParamGetWeather as the JSON body to the weather query path of
 * the app cloud. Creater builds a new service on every call from a new AppServiceRetrofitFactory.
 */
package cn.com.broadlink.unify.libs.data_logic.weather.service;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.ParamGetWeather;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Weather cloud interface.
 */
public interface IWeatherService {

    @POST("/appfront/v1/weather/query")
    Observable<GetWeatherResult> getWeather(@Body ParamGetWeather param);

    class Creater {

        public static IWeatherService newService(Boolean... isToast) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            // Error toasts are on only if the first argument is true. Example: newService() and
            // newService(false) both leave them off, and BLWeatherManager passes false.
            factory.showToastError(isToast != null && isToast.length > 0 && isToast[0]);
            return factory.get().create(IWeatherService.class);
        }
    }
}
