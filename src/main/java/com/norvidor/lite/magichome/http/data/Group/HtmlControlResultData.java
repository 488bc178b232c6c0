/*
 * Holds params names and vals value lists in the same shape as GroupTaskPayloadData but with no
 * act field; both lists start null and are passed by reference.
 */
package com.norvidor.lite.magichome.http.data.Group;

import cn.com.broadlink.sdk.data.controller.BLStdData;

import java.util.ArrayList;

public class HtmlControlResultData {
    private ArrayList<ArrayList<BLStdData.Value>> vals;
    private ArrayList<String> params;
    
    public ArrayList<ArrayList<BLStdData.Value>> getVals(){
    		return vals;
    }
    
    public ArrayList<String> getParams(){
    		return params;
    }
    
	public void setVals(ArrayList<ArrayList<BLStdData.Value>> vals){
		this.vals = vals;
	}
	
	public void setParams(ArrayList<String> params){
		this.params = params;
	}
}
