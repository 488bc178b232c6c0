package cn.com.broadlink.unify.libs.data_logic.family.db.data;

/**
 * The family's extra settings, kept as JSON in the family's "extend" column: daylight saving
 * time and the location used for the weather.
 */
public class BLFamilyExtendInfo {

    private boolean dst;
    private Weather weather;

    public boolean isDst() {
        return dst;
    }

    public void setDst(boolean dst) {
        this.dst = dst;
    }

    public Weather getWeather() {
        return weather;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    /**
     * Location codes (country, province, city) the weather is looked up for.
     */
    public static class Weather {
        private String country;
        private String province;
        private String city;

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
}
