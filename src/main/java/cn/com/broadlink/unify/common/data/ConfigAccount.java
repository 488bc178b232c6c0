package cn.com.broadlink.unify.common.data;

/**
 * The account section of the app's function switches (read from the app's
 * function config file). Each flag is false until the file sets it.
 */
public class ConfigAccount {

    public boolean dataDownload;

    public boolean newUeVersion;

    public boolean tempUnitSet;

    public boolean isDataDownload() {
        return dataDownload;
    }

    public void setDataDownload(boolean dataDownload) {
        this.dataDownload = dataDownload;
    }

    public boolean isNewUeVersion() {
        return newUeVersion;
    }

    public void setNewUeVersion(boolean newUeVersion) {
        this.newUeVersion = newUeVersion;
    }

    public boolean isTempUnitSet() {
        return tempUnitSet;
    }

    public void setTempUnitSet(boolean tempUnitSet) {
        this.tempUnitSet = tempUnitSet;
    }
}
