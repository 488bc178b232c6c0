/*
 * Request body naming the family, rule and source that the linkage list and delete calls act on.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

/**
 * Body of the linkage list and delete requests.
 */
public class ParamIFTTT {

    /**
     * Each field is null until set.
     */
    public String familyid;
    public String ruleid;
    /**
     * Filters by the source of the rules, such as a device's notification rules.
     */
    public String source;

    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    public String getRuleid() {
        return ruleid;
    }

    public void setRuleid(String ruleid) {
        this.ruleid = ruleid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
