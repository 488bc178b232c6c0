/* Stand-in for the vendor family SDK's result of adding, changing or removing a module (cn.com.broadlink.family.result.BLModuleControlResult). */
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;

public class BLModuleControlResult extends BLBaseResult {
    private String moduleId;
    private String version;

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
