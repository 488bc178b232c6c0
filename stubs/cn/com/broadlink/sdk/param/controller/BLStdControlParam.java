/* Stand-in for the vendor device SDK's standard control request: act (get/set), parameter names and values (cn.com.broadlink.sdk.param.controller.BLStdControlParam). */
package cn.com.broadlink.sdk.param.controller;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import java.util.ArrayList;

public class BLStdControlParam {
    private String act;
    private String did;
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

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
