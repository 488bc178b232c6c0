/*
 * Holds three on/off switches as a plain mutable bean. Each field is public and starts false, and
 * its getter and setter read and write that same field directly.
 */
package cn.com.broadlink.unify.common.data;

public class ConfigMore {

    public boolean fae;

    public boolean officicalWebsite;

    public boolean privacyTerm;

    public boolean isFae() {
        return fae;
    }

    public boolean isOfficicalWebsite() {
        return officicalWebsite;
    }

    public boolean isPrivacyTerm() {
        return privacyTerm;
    }

    public void setFae(boolean fae) {
        this.fae = fae;
    }

    public void setOfficicalWebsite(boolean officicalWebsite) {
        this.officicalWebsite = officicalWebsite;
    }

    public void setPrivacyTerm(boolean privacyTerm) {
        this.privacyTerm = privacyTerm;
    }
}
