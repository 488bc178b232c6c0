package cn.com.broadlink.unify.app.family.data;

/**
 * The country, province and city found for a set of codes; the province and the city are null
 * when no code was given or none matched.
 */
public class MatchCountryProvinceInfo {

    public CountryInfo   countryInfo;
    public ProvincesInfo provincesInfo;
    public CityInfo      cityInfo;

    public CountryInfo getCountryInfo() {
        return countryInfo;
    }

    public void setCountryInfo(CountryInfo countryInfo) {
        this.countryInfo = countryInfo;
    }

    public ProvincesInfo getProvincesInfo() {
        return provincesInfo;
    }

    public void setProvincesInfo(ProvincesInfo provincesInfo) {
        this.provincesInfo = provincesInfo;
    }

    public CityInfo getCityInfo() {
        return cityInfo;
    }

    public void setCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }
}
