/*
 * Reply of the weather call as fastjson maps it: a status, a message and, on success, a
 * WeatherInfo. WeatherInfo holds a list of Weather conditions and one Main block of measurements.
 * All fields are private and are filled through their setters. The nested classes are static, so
 * they can be built without an outer instance.
 */
package cn.com.broadlink.unify.libs.data_logic.weather.service.data;

import java.util.List;

/**
 * Reply of the weather call. Status -14002 or -14013: no weather is known for the location.
 */
public class GetWeatherResult {

    private int status;
    private String msg;
    /**
     * Null when the reply has no weather object, which can happen on a failing status.
     */
    private WeatherInfo weather;

    /**
     * Any nonzero status counts as failure, including -14002 and -14013. Callers that need to tell
     * "no weather for this place" apart from other failures must check getStatus.
     */
    public boolean isSuccess() {
        return status == 0;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public WeatherInfo getWeather() {
        return weather;
    }

    public void setWeather(WeatherInfo weather) {
        this.weather = weather;
    }

    /**
     * Current weather of a location: its conditions (first one is the main one) and the
     * measurements.
     */
    public static class WeatherInfo {
        /**
         * May be null or empty, so check it before taking the first entry as the main condition.
         */
        private List<Weather> weather;
        private Main main;

        public List<Weather> getWeather() {
            return weather;
        }

        public void setWeather(List<Weather> weather) {
            this.weather = weather;
        }

        public Main getMain() {
            return main;
        }

        public void setMain(Main main) {
            this.main = main;
        }
    }

    /**
     * A condition, by its code (e.g. 800 clear sky).
     */
    public static class Weather {
        /**
         * Numeric condition code, held as a long.
         */
        private long id;
        private String main;
        private String description;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getMain() {
            return main;
        }

        public void setMain(String main) {
            this.main = main;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * Temperature in degrees Celsius, humidity in percent.
     */
    public static class Main {
        /**
         * Both fields are primitives, so values missing from the reply read as 0.0 and cannot be
         * told apart from a real zero.
         */
        private double temp;
        private double humidity;

        public double getTemp() {
            return temp;
        }

        public void setTemp(double temp) {
            this.temp = temp;
        }

        public double getHumidity() {
            return humidity;
        }

        public void setHumidity(double humidity) {
            this.humidity = humidity;
        }
    }
}
