package cn.com.broadlink.unify.libs.data_logic.weather.data;

/**
 * EventBus message: the weather of the current family may have changed.
 */
public class MessageWeatherInfo {
}
