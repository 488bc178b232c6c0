package com.norvidor.lite.magichome.data;

import java.io.Serializable;

/**
 * A firmware version the cloud offers for a device type: its number, download url and change log.
 */
public class FwVersionInfo implements Serializable {

    private String version;
    private String url;
    private Changelog changelog;

    /** The change log in Chinese and in English. */
    public static class Changelog implements Serializable {
        private String cn;
        private String en;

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
}
