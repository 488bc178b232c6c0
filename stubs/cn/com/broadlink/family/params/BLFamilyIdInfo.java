/* Stand-in for the vendor family SDK's family id entry (cn.com.broadlink.family.params.BLFamilyIdInfo). */
package cn.com.broadlink.family.params;

import java.io.Serializable;

public class BLFamilyIdInfo implements Serializable {
    private String familyId;
    private String familyName;
    private String familyVersion;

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

    public String getFamilyVersion() {
        return familyVersion;
    }

    public void setFamilyVersion(String familyVersion) {
        this.familyVersion = familyVersion;
    }
}
