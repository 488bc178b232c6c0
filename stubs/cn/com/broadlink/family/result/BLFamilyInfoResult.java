/* Stand-in for the vendor family SDK's result of creating or changing a family (cn.com.broadlink.family.result.BLFamilyInfoResult). */
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.family.params.BLFamilyInfo;

public class BLFamilyInfoResult extends BLBaseResult {
    private BLFamilyInfo familyInfo;

    public BLFamilyInfo getFamilyInfo() {
        return familyInfo;
    }

    public void setFamilyInfo(BLFamilyInfo familyInfo) {
        this.familyInfo = familyInfo;
    }
}
