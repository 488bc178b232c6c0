package com.norvidor.lite.magichome.http.data;

import cn.com.broadlink.sdk.data.controller.BLStdData;

/**
 * One command of a scene step: the params a device is set with and their values (BLStdData), the
 * act and the delay in ms before it is sent.
 */
public class BLCustomSceneCmdParam extends BLStdData {
    private String act = "set";
    private int delay;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
