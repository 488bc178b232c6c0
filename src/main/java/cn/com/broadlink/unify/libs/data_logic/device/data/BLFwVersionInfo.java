/*
 * Holds one firmware offer as a version string, a download url and a two-language changelog. Both
 * this class and the nested Changelog implement Serializable, so the whole object, changelog
 * included, can go through Java serialization; a field of a non-serializable type in either class
 * would make that fail.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

/**
 * One firmware version the cloud offers for a device type.
 */
public class BLFwVersionInfo implements java.io.Serializable {

    public String version;
    public String url;
    /**
     * Stays null until set, so a reader must check it before reading cn or en.
     */
    public Changelog changelog;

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

    public Changelog getChangelog() {
        return changelog;
    }

    public void setChangelog(Changelog changelog) {
        this.changelog = changelog;
    }

    /**
     * What the version changes, in Chinese and in English.
     */
    public static class Changelog implements java.io.Serializable {

        public String cn;

        public String en;

        public String getCn() {
            return cn;
        }

        public void setCn(String cn) {
            this.cn = cn;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }
    }
}
