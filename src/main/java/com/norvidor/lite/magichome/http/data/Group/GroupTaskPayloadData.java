/*
 * Holds the action of a task: an act string that starts as "set", a list of parameter names and a
 * list of value lists.
 */
package com.norvidor.lite.magichome.http.data.Group;

import cn.com.broadlink.sdk.data.controller.BLStdData;

import java.util.ArrayList;

public class GroupTaskPayloadData {
    private String act = "set";
    private ArrayList<String> params;
    /**
     * Both lists start null and are stored and returned by reference, not copied.
     */
    private ArrayList<ArrayList<BLStdData.Value>> vals;

    public ArrayList<String> getParams() {
        return params;
    }

    public ArrayList<ArrayList<BLStdData.Value>> getVals() {
        return vals;
    }

    public void setParams(ArrayList<String> params) {
        this.params = params;
    }

    public void setVals(ArrayList<ArrayList<BLStdData.Value>> vals) {
        this.vals = vals;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

}
