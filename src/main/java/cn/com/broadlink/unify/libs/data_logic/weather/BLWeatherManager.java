package cn.com.broadlink.unify.libs.data_logic.weather;

import cn.com.broadlink.unify.libs.data_logic.weather.service.IWeatherService;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.ParamGetWeather;

import io.reactivex.Observable;

/**
 * Weather of a family's location (country, province and city codes; the last two may be empty).
 */
public class BLWeatherManager {

    public BLWeatherManager() {
    }

    public Observable<GetWeatherResult> getWeather(String country, String province, String city) {
        return IWeatherService.Creater.newService(false).getWeather(new ParamGetWeather(country, province, city));
    }
}
