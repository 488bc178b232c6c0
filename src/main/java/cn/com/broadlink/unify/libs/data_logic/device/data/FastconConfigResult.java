/*
 * Extends BLBaseResult with the per-client progress code and a key string returned alongside it.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

import cn.com.broadlink.base.BLBaseResult;

/**
 * Progress of adding a Fastcon client: configStatus 0 waiting, 1 running, 2 done, 3 failed.
 */
public class FastconConfigResult extends BLBaseResult {

    /**
     * Holds 0, the waiting state, while never set.
     */
    public int configStatus;
    public String key;

    public int getConfigStatus() {
        return configStatus;
    }

    public void setConfigStatus(int configStatus) {
        this.configStatus = configStatus;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
