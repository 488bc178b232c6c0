/* Stand-in for the vendor device SDK's product resource versions result (cn.com.broadlink.sdk.result.controller.BLQueryResoureVersionResult). */
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;
import java.util.ArrayList;
import java.util.List;

public class BLQueryResoureVersionResult extends BLBaseResult {
    private List<BLResourceVersion> versions = new ArrayList<>();

    public List<BLResourceVersion> getVersions() {
        return versions;
    }

    public void setVersions(List<BLResourceVersion> versions) {
        this.versions = versions;
    }
}
