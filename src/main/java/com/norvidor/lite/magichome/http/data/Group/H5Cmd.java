package com.norvidor.lite.magichome.http.data.Group;

import cn.com.broadlink.sdk.data.controller.BLStdData;

import java.util.ArrayList;

/**
 * A control command as a device page sends it for a group device: act, params and their values.
 */
public class H5Cmd {
    private String act = "set";
    private ArrayList<String> params = new ArrayList<>();
    private ArrayList<ArrayList<BLStdData.Value>> vals = new ArrayList<>();

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public ArrayList<String> getParams() {
        return params;
    }

    public void setParams(ArrayList<String> params) {
        this.params = params;
    }

    public ArrayList<ArrayList<BLStdData.Value>> getVals() {
        return vals;
    }

    public void setVals(ArrayList<ArrayList<BLStdData.Value>> vals) {
        this.vals = vals;
    }
}
