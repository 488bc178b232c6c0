/*
 * Forwards a command selection to another screen. It reads the launching intent's extras and
 * converts whichever command source is present into a list of BLStdData. It then starts the
 * activity named by INTENT_ACTION and finishes itself. onCreate hands the intent to getIntentData,
 * which picks one of three parse methods. Each method builds BLStdData items whose params and vals
 * lists grow in step, with one single-value list per param.
 */
package com.norvidor.lite.magichome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLStdData;

import com.norvidor.lite.magichome.db.dao.BLDeviceInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRmButtonCodeInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevCmdsTransferStationActivity extends BaseActivity{
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set, because this screen only converts the extras and forwards them.
        getIntentData(getIntent());
    }
    
    private void getIntentData(Intent intent){
        String intentName               = intent.getStringExtra("INTENT_NAME");
        BLModuleInfo moudleInfo         = (BLModuleInfo) intent.getSerializableExtra("INTENT_MODEL");
        BLDeviceInfo deviceInfo         = (BLDeviceInfo) intent.getSerializableExtra("INTENT_DEVICE");
        String toClassName              = intent.getStringExtra("INTENT_ACTION");
        ArrayList<BLRmButtonCodeInfo> irArray  = (ArrayList<BLRmButtonCodeInfo>) intent.getSerializableExtra("INTENT_ARRAY");
        HashMap<String, Object> hashMap  = (HashMap<String, Object>) intent.getSerializableExtra("INTENT_PARAM");
        String data                     = intent.getStringExtra("INTENT_DATA");
        // Without a device extra, the device is loaded from the database by the module's
        // sub-device id, or by its did when that id is empty. INTENT_MODEL is therefore required
        // in that case. A SQLException leaves deviceInfo null.
        if(deviceInfo == null) {
            String id = TextUtils.isEmpty(moudleInfo.getSubDevId())?moudleInfo.getDid():moudleInfo.getSubDevId();
            try {
                deviceInfo = new BLDeviceInfoDao(getHelper()).queryForId(id);
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        }
        
        // Except when the target is LinkDevParamSelectActivity, the name is prefixed with the
        // module name, or else the device name. For example, module "Lamp" and name "On" give
        // "Lamp On".
        if(!toClassName.equals(LinkDevParamSelectActivity.class.getName())){
            if(moudleInfo != null){
                intentName      = moudleInfo.getName() + " " + intentName;
            } else if(deviceInfo != null){ 
                intentName      = deviceInfo.getName() + " " + intentName;
            }
        }
        
        // Only the first source present is converted, checked in the order IR array, then map,
        // then JSON string. When none is present, INTENT_DATA is sent as null.
        ArrayList<BLStdData> stdDataArray = null;
        if(irArray != null){
            stdDataArray = parseIrCodeList(irArray);
        } else if (hashMap != null) {
            stdDataArray = parseDeviceCmd(hashMap);
        }else if(!TextUtils.isEmpty(data)){
            stdDataArray = parseH5DevCmd(data);
        }
        
        Intent intentTo = new Intent();
        intentTo.putExtra("INTENT_MODEL", moudleInfo);
        intentTo.putExtra("INTENT_DEVICE", deviceInfo);
        intentTo.putExtra("INTENT_ARRAY", irArray);
        intentTo.putExtra("INTENT_DATA", stdDataArray);
        intentTo.putExtra("INTENT_NAME", intentName);
        // The sensor-trigger value is passed through unchanged, or 4 when the caller gave none.
        intentTo.putExtra("INTENT_SENSOR_TRIGGER", intent.getIntExtra("INTENT_SENSOR_TRIGGER", 4));
        intentTo.setClassName(DevCmdsTransferStationActivity.this, toClassName);
        // CLEAR_TOP reuses a running instance of the target and drops the screens above it.
        // finish() removes this screen from the back stack.
        intentTo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentTo);
        finish();
    }

    /**
     * Pairs the j-th param with the j-th val of each JSON object. For example,
     * [{"params":["pwr"],"vals":[1]}] gives params [pwr] and vals [[1]]. Missing vals become null
     * through opt. A JSONException ends parsing and returns the items built so far.
     */
    private ArrayList<BLStdData> parseH5DevCmd(String data) {
        ArrayList<BLStdData> arrayList = new ArrayList<BLStdData>();
        
        StringBuffer retsb = new StringBuffer();
        try {
            JSONArray array = new JSONArray(data);

            for(int i=0; i<array.length(); i++){
                JSONObject dataobj = array.optJSONObject(i);
                JSONArray paramsJs = dataobj.optJSONArray("params");
                JSONArray valsJs = dataobj.optJSONArray("vals");
                String name = dataobj.optString("name");
             
                BLStdData blStdData = new BLStdData();
                for (int j = 0; j < paramsJs.length(); j++) {
                    blStdData.getParams().add(paramsJs.getString(j));
                    
                    ArrayList<BLStdData.Value> listVal = new ArrayList<BLStdData.Value>();
                    BLStdData.Value value = new BLStdData.Value<>();
                    value.setVal(valsJs == null ? null : valsJs.opt(j));
                    listVal.add(value);
                    blStdData.getVals().add(listVal);
                }
                arrayList.add(blStdData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Each IR button becomes its own item with the single param "irda" and its code as the value,
     * kept in input order.
     */
    private ArrayList<BLStdData> parseIrCodeList(ArrayList<BLRmButtonCodeInfo> irArray) {
        ArrayList<BLStdData> arrayList = new ArrayList<BLStdData>();
        for (BLRmButtonCodeInfo info : irArray) {
            BLStdData blStdData = new BLStdData();
            blStdData.getParams().add("irda");
            
            ArrayList<BLStdData.Value> listVal = new ArrayList<BLStdData.Value>();
            BLStdData.Value value = new BLStdData.Value<>();
            value.setVal(info.getCode());
            listVal.add(value);
            blStdData.getVals().add(listVal);
            
            arrayList.add(blStdData);
        }
        return arrayList;
    }
    
    /**
     * All map entries go into one item, each key becoming a param paired with its value. The order
     * follows HashMap iteration, so an empty map still gives one empty item.
     */
    private ArrayList<BLStdData> parseDeviceCmd(HashMap<String, Object> hashMap) {
        ArrayList<BLStdData> arrayList = new ArrayList<BLStdData>();
        BLStdData item = new BLStdData();
        
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
             Object val = entry.getValue();
             item.getParams().add(entry.getKey());
             
             ArrayList<BLStdData.Value> listVal = new ArrayList<BLStdData.Value>();
             BLStdData.Value value = new BLStdData.Value<>();
             value.setVal(val);
             listVal.add(value);
             item.getVals().add(listVal);
        }
        
        arrayList.add(item);
        return arrayList;
     }
}
