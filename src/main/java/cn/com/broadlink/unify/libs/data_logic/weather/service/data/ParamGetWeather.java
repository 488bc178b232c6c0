/*
 * Request body of the weather query, built once through the constructor. There are no setters, so
 * the body keys come from the getters: country, province and city. Empty province or city values
 * are sent exactly as given.
 */
package cn.com.broadlink.unify.libs.data_logic.weather.service.data;

/**
 * Request body of the weather call: the location codes.
 */
public class ParamGetWeather {

    private String country;
    private String province;
    private String city;

    public ParamGetWeather(String country, String province, String city) {
        this.country = country;
        this.province = province;
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
