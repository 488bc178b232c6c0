/*
 * Answer of the locate request: a LocateInfo holding up to three Place entries, each a code with a
 * name.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

/**
 * Where the cloud places the phone: country, province and city, each by code and name; parts it
 * cannot tell are left out.
 */
public class GetLocateResult extends BaseResult {

    /**
     * Starts non-null, so getLocateinfo() is null only if something set it to null; the three
     * places inside have no default and are null when not given.
     */
    public LocateInfo locateinfo = new LocateInfo();

    public LocateInfo getLocateinfo() {
        return locateinfo;
    }

    public void setLocateinfo(LocateInfo locateinfo) {
        this.locateinfo = locateinfo;
    }

    public static class LocateInfo {

        public Place country;
        public Place province;
        public Place city;

        public Place getCountry() {
            return country;
        }

        public void setCountry(Place country) {
            this.country = country;
        }

        public Place getProvince() {
            return province;
        }

        public void setProvince(Place province) {
            this.province = province;
        }

        public Place getCity() {
            return city;
        }

        public void setCity(Place city) {
            this.city = city;
        }
    }

    /**
     * Shared by all three levels; code and name are each null when absent.
     */
    public static class Place {

        public String code;
        public String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
