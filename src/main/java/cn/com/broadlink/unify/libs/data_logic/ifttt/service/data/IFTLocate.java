/*
 * Holds the place codes of a weather trigger as three plain strings, set and read through getters
 * and setters.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import java.io.Serializable;

/**
 * Place whose weather a weather trigger watches, by country, province and city code.
 */
public class IFTLocate implements Serializable {

    /**
     * Each of the three codes is null until set; none of them is checked.
     */
    public String country;
    public String province;
    /**
     * Stored as given; together with country and province it names the watched place.
     */
    public String city;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
