/* Stand-in for the vendor family SDK's family member list result (cn.com.broadlink.family.result.BLFamilyMemberInfoGetResult). */
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.family.params.BLFamilyMemberInfo;
import java.util.ArrayList;
import java.util.List;

public class BLFamilyMemberInfoGetResult extends BLBaseResult {
    private List<BLFamilyMemberInfo> memberInfos = new ArrayList<>();

    public List<BLFamilyMemberInfo> getMemberInfos() {
        return memberInfos;
    }

    public void setMemberInfos(List<BLFamilyMemberInfo> memberInfos) {
        this.memberInfos = memberInfos;
    }
}
