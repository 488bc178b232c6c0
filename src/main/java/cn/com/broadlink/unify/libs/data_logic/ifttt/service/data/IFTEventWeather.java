/*
 * A weather trigger: the constructor fixes type to TYPE_WEATHER, and the place to watch sits in
 * weatherset, which wraps an IFTLocate.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import java.io.Serializable;

/**
 * Weather or sun-state trigger (ikey "weather", "temp", "humidity" or "sunstate") for a place.
 */
public class IFTEventWeather extends BaseEvent {

    /**
     * Null on a new instance until setEventWeatherSet is called.
     */
    public EventWeatherSet weatherset;

    public IFTEventWeather() {
        type = TYPE_WEATHER;
    }

    public EventWeatherSet eventWeatherSet() {
        return weatherset;
    }

    public void setEventWeatherSet(EventWeatherSet eventWeatherSet) {
        this.weatherset = eventWeatherSet;
    }

    public static class EventWeatherSet implements Serializable {

        public IFTLocate locate;

        /**
         * Leaves locate null; use the one-argument constructor or setLocate to give a place.
         */
        public EventWeatherSet() {
        }

        /**
         * Stores the given IFTLocate as it is, without checking it.
         */
        public EventWeatherSet(IFTLocate locate) {
            this.locate = locate;
        }

        public IFTLocate getLocate() {
            return locate;
        }

        public void setLocate(IFTLocate locate) {
            this.locate = locate;
        }
    }
}
