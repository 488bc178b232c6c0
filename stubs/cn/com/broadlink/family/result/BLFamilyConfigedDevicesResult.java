/* Stand-in for the vendor family SDK's list of devices some family already holds (cn.com.broadlink.family.result.BLFamilyConfigedDevicesResult). */
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;
import java.util.ArrayList;
import java.util.List;

public class BLFamilyConfigedDevicesResult extends BLBaseResult {
    private List<String> didList = new ArrayList<>();

    public List<String> getDidList() {
        return didList;
    }

    public void setDidList(List<String> didList) {
        this.didList = didList;
    }
}
