/*
 * Payload of a control directive: act names the operation and starts as set, params is a list of
 * strings, and vals is nested two levels, so each entry is itself a list of BLStdData.Value
 * objects from the BroadLink SDK.
 */
package com.norvidor.lite.magichome.http.data.Group;

import cn.com.broadlink.sdk.data.controller.BLStdData;

import java.util.ArrayList;

public class GroupControlPayload {

    /**
     * act
     */
    private String act = "set";


    /**
     * Null until setParams is called; unlike act it has no default, and vals likewise starts null.
     */
    private ArrayList<String> params;

    /**
     * vals
     */
    private ArrayList<ArrayList<BLStdData.Value>> vals;

    /**
     * @return vals 
     */
    public ArrayList<ArrayList<BLStdData.Value>> getVals() {
    
        return vals;
    }

    
    /**
     * @param vals 要设置的 vals 
     */
    public void setVals(ArrayList<ArrayList<BLStdData.Value>> vals) {
    
        this.vals = vals;
    }

    

    /**
     * @param params 要设置的 params
     */
    public void setParams(ArrayList<String> params) {

        this.params = params;
    }

    /**
     * @return params 
     */
    public ArrayList<String> getParams() {

        return params;
    }

    /**
     * @return act
     */
    public String getAct() {

        return act;
    }

    /**
     * @param act
     *            要设置的 act
     */
    public void setAct(String act) {

        this.act = act;
    }

}
