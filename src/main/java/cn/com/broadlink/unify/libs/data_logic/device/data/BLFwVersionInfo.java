package cn.com.broadlink.unify.libs.data_logic.device.data;

/**
 * One firmware version the cloud offers for a device type.
 */
public class BLFwVersionInfo {

    public String version;
    public String url;
    public String changelog;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChangelog() {
        return changelog;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }
}
