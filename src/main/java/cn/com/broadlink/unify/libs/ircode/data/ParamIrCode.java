/*
 * One request body for every IR library and remote call: each BLIRCodeManager or
 * BLAndroidIRDeviceManager method sets only the fields its request needs, and getLocate sends it
 * with nothing set.
 */
package cn.com.broadlink.unify.libs.ircode.data;

/**
 * Body of the IR library and IR remote requests.
 */
public class ParamIrCode {

    public String familyid;
    /**
     * The int fields stay 0 when unset, while the String ones stay null; type is set for brand and
     * tree requests, brandid only for the tree, providerid only for provider info.
     */
    public int type;
    public int brandid;
    public int providerid;
    public String countrycode;
    /** A region's province and city codes (with countrycode: the region whose TV providers are asked for). */
    public String provincecode;
    public String citycode;
    /**
     * deviceid is set only for deleteDevice, together with familyid; ircodeid only for getIrCode.
     */
    public String deviceid;
    public String ircodeid;

    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBrandid() {
        return brandid;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    public int getProviderid() {
        return providerid;
    }

    public void setProviderid(int providerid) {
        this.providerid = providerid;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public String getProvincecode() {
        return provincecode;
    }

    public void setProvincecode(String provincecode) {
        this.provincecode = provincecode;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getIrcodeid() {
        return ircodeid;
    }

    public void setIrcodeid(String ircodeid) {
        this.ircodeid = ircodeid;
    }
}
