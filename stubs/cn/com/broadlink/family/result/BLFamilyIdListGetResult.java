/* Stand-in for the vendor family SDK's list of the logged-in user's families (cn.com.broadlink.family.result.BLFamilyIdListGetResult). */
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.family.params.BLFamilyIdInfo;
import java.util.ArrayList;
import java.util.List;

public class BLFamilyIdListGetResult extends BLBaseResult {
    private List<BLFamilyIdInfo> idInfoList = new ArrayList<>();

    public List<BLFamilyIdInfo> getIdInfoList() {
        return idInfoList;
    }

    public void setIdInfoList(List<BLFamilyIdInfo> idInfoList) {
        this.idInfoList = idInfoList;
    }
}
