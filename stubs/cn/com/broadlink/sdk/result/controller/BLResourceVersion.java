/* Stand-in for the vendor device SDK's product resource version entry (cn.com.broadlink.sdk.result.controller.BLResourceVersion). */
package cn.com.broadlink.sdk.result.controller;

public class BLResourceVersion {
    private String pid;
    private String version;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
