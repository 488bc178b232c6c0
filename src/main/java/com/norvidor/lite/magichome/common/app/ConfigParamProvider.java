package com.norvidor.lite.magichome.common.app;

import cn.com.broadlink.base.BLConfigParam;

/**
 * Timeouts of the device SDK calls that pair a device or update its firmware, which wait longer
 * than plain control.
 */
public class ConfigParamProvider {

    public static BLConfigParam getConfigParam() {
        BLConfigParam param = new BLConfigParam();
        param.put("CONTROLLER_LOCAL_TIMEOUT", "3000");
        param.put("CONTROLLER_REMOTE_TIMEOUT", "5000");
        return param;
    }
}
