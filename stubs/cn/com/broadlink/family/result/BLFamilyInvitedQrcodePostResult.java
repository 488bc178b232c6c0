/* Stand-in for the vendor family SDK's result of reading a family invite code (cn.com.broadlink.family.result.BLFamilyInvitedQrcodePostResult). */
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;

public class BLFamilyInvitedQrcodePostResult extends BLBaseResult {
    private String familyId;
    private String familyName;
    private String familyCreatorId;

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

    public String getFamilyCreatorId() {
        return familyCreatorId;
    }

    public void setFamilyCreatorId(String familyCreatorId) {
        this.familyCreatorId = familyCreatorId;
    }
}
