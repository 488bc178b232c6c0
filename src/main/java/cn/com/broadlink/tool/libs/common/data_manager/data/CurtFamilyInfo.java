/*
 * Plain data holder for the open family, which BLFamilyCacheHelper stores as JSON with fastjson
 * and reads back into a new instance on the next run.
 */
package cn.com.broadlink.tool.libs.common.data_manager.data;

/** The family the user has open: id, name and where it is. */
public class CurtFamilyInfo {

    private String familyId;
    private String familyName;
    private String countryCode;
    private String provinceCode;
    private String cityCode;

    /**
     * Needed by JSON.parseObject in BLFamilyCacheHelper, which builds the object empty and then
     * fills it.
     */
    public CurtFamilyInfo() {
    }

    public CurtFamilyInfo(String familyId, String familyName, String countryCode, String provinceCode, String cityCode) {
        this.familyId = familyId;
        this.familyName = familyName;
        this.countryCode = countryCode;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
    }

    /**
     * fastjson writes and reads through these getter and setter pairs, so renaming one changes the
     * key in the stored JSON, and JSON saved earlier no longer fills that field.
     */
    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
