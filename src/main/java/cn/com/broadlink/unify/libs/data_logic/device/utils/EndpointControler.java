/*
 * Looks up a cached endpoint by id and hands it, with a control parameter, to the SDK helper. One
 * shared instance owns the endpoint database helper.
 */
package cn.com.broadlink.unify.libs.data_logic.device.utils;

import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;

/**
 * Sends a standard command to a cached endpoint, through its gateway for a sub-device.
 */
public class EndpointControler {

    public static volatile EndpointControler mInstance;

    public final DBEndpointHelper mEndpointDBHelper = new DBEndpointHelper(AppDBHelper.class);

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance. The second check inside the lock stops two threads from each making one.
     */
    public static EndpointControler getInstance() {
        if (mInstance == null) {
            synchronized (EndpointControler.class) {
                if (mInstance == null) {
                    mInstance = new EndpointControler();
                }
            }
        }
        return mInstance;
    }

    /**
     * Null for an endpoint that is not cached.
     */
    public BLStdControlResult execute(String endpointId, BLStdControlParam param) {
        BLEndpointInfo endpointInfo = mEndpointDBHelper.endpointInfo(endpointId);
        return BLEndpointSDKHelper.dnaCtrl(endpointInfo, param);
    }
}
