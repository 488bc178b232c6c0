/* Stand-in for the vendor family SDK's result of reading whole families (cn.com.broadlink.family.result.BLAllFamilyInfoResult). */
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.family.params.BLFamilyAllInfo;
import java.util.ArrayList;
import java.util.List;

public class BLAllFamilyInfoResult extends BLBaseResult {
    private List<BLFamilyAllInfo> allInfos = new ArrayList<>();

    public List<BLFamilyAllInfo> getAllInfos() {
        return allInfos;
    }

    public void setAllInfos(List<BLFamilyAllInfo> allInfos) {
        this.allInfos = allInfos;
    }
}
