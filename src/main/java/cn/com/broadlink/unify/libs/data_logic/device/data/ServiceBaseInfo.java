/*
 * Holds the host, display name and country code of the cloud server the app uses;
 * BLEndpointAPI.init passes it on to the device SDK helper.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

/**
 * The cloud server the app talks to.
 */
public class ServiceBaseInfo {

    public String host;
    public String name;
    public String countryCode;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
