/*
 * Holds five boolean settings as a mutable bean whose public fields all start false. Callers may
 * use the fields directly or the is/set pairs, which read and write the same fields without
 * checks.
 */
package cn.com.broadlink.unify.common.data;

public class ConfigSetting {

    public boolean appScore;

    public boolean i18nEnable;

    public boolean nightModeGate;

    public boolean nightModeEnable;

    public boolean isAppScore() {
        return appScore;
    }

    public boolean isI18nEnable() {
        return i18nEnable;
    }

    /**
     * Declared among the getters but behaves like the other flags: public, false by default, and
     * paired with isSmartGroup and setSmartGroup.
     */
    public boolean smartGroup;

    public boolean isNightModeEnable() {
        return nightModeEnable;
    }

    public boolean isNightModeGate() {
        return nightModeGate;
    }

    public boolean isSmartGroup() {
        return smartGroup;
    }

    public void setAppScore(boolean appScore) {
        this.appScore = appScore;
    }

    public void setI18nEnable(boolean i18nEnable) {
        this.i18nEnable = i18nEnable;
    }

    public void setNightModeEnable(boolean nightModeEnable) {
        this.nightModeEnable = nightModeEnable;
    }

    public void setNightModeGate(boolean nightModeGate) {
        this.nightModeGate = nightModeGate;
    }

    public void setSmartGroup(boolean smartGroup) {
        this.smartGroup = smartGroup;
    }
}
