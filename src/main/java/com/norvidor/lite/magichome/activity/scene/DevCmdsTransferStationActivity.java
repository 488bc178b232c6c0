/*
 * Receives a device's chosen command, normalizes it and forwards it to the screen named in
 * INTENT_ACTION, then closes itself without showing anything. It fills in the device from the
 * module when absent and prefixes the command name with the module or device name, except when
 * forwarding to LinkDevParamSelectActivity. Parameters from IR codes, a key to value map or a JSON
 * string are turned into one list of BLStdData, in that order of preference. The intent is started
 * with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.norvidor.lite.magichome.activity.scene;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLStdData;

import com.norvidor.lite.magichome.activity.BaseActivity;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRmButtonCodeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevCmdsTransferStationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        forwardToTarget(getIntent());
    }

    private void forwardToTarget(Intent intent) {
        String cmdName = intent.getStringExtra("INTENT_NAME");
        BLModuleInfo module = (BLModuleInfo)intent.getSerializableExtra("INTENT_MODEL");
        BLDeviceInfo device = (BLDeviceInfo)intent.getSerializableExtra("INTENT_DEVICE");
        String activityName  = intent.getStringExtra("INTENT_ACTION");
        ArrayList<BLRmButtonCodeInfo> irIds = (ArrayList<BLRmButtonCodeInfo>)intent.getSerializableExtra("INTENT_ARRAY");
        HashMap<String, Object> customParam = (HashMap<String, Object>)intent.getSerializableExtra("INTENT_PARAM");
        String jsonString = intent.getStringExtra("INTENT_DATA");
        // Stays null when none of the three parameter forms is present.
        ArrayList<BLStdData> cmdParams = null;

        // A missing device is looked up from the module through DeviceManager.
        if(device == null){
            device = DeviceManager.getInstance(getApplicationContext()).getDeviceInfo(module);
        }

        // Example: module "Lamp" with command "On" forwards as "Lamp On"; the device name is used
        // only when no module was sent.
        if(!activityName.equals(LinkDevParamSelectActivity.class.getName())) {
            if (module != null)
                cmdName = module.getName() + " " + cmdName;
            else if (device != null)
                cmdName = device.getName() + " " + cmdName;
        }

        // 参数统一转换成 ArrayList<BLStdData> 格式后传递给下一个Activity
        if(irIds != null){
            //红外设备
            cmdParams = buildIrParams(irIds);
        }else if(customParam != null){
            cmdParams = buildMapParams(customParam);
        }
        else if (TextUtils.isEmpty(jsonString) == false) {
            cmdParams = parseJsonParams(jsonString);
        }

        Intent forwardIntent = new Intent();
        forwardIntent.putExtra("INTENT_MODEL", module);
        forwardIntent.putExtra("INTENT_DEVICE", device);
        forwardIntent.putExtra("INTENT_ARRAY", irIds);
        forwardIntent.putExtra("INTENT_DATA", cmdParams);
        forwardIntent.putExtra("INTENT_NAME", cmdName);
        // Passed through unchanged, with 4 when absent.
        forwardIntent.putExtra("INTENT_SENSOR_TRIGGER", intent.getIntExtra("INTENT_SENSOR_TRIGGER", 4));

        // Targets the class named in INTENT_ACTION; finishing here keeps this screen off the back
        // stack.
        forwardIntent.setClassName(this, activityName);
        forwardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(forwardIntent);
        finish();
    }

    /**
     * Expects an array of objects, each with "params" and "vals" arrays at matching positions.
     * [{"params":["a"],"vals":[1]}] gives one BLStdData with params [a] and vals [[1]]. A missing
     * "vals" gives null values, and a JSONException stops parsing and returns the entries built so
     * far.
     */
    private ArrayList<BLStdData> parseJsonParams(String json) {
        ArrayList<BLStdData> params = new ArrayList<BLStdData>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); ++i) {
                JSONObject obj = array.optJSONObject(i);

                JSONArray keys = obj.optJSONArray("params");
                JSONArray values = obj.optJSONArray("vals");

                BLStdData sp = new BLStdData();
                // Each key gets its own one-element value list.
                for (int j = 0; j < keys.length(); ++j) {
                    (sp.getParams()).add(keys.getString(j));

                    ArrayList<BLStdData.Value> valueArray = new ArrayList<BLStdData.Value>();
                    BLStdData.Value v = new BLStdData.Value<>();
                    v.setVal(values == null ? null : values.opt(j));
                    valueArray.add(v);
                    (sp.getVals()).add(valueArray);
                }
                params.add(sp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * One BLStdData per IR code, each holding the single param "irda" with that code as its value.
     */
    private ArrayList<BLStdData> buildIrParams(ArrayList<BLRmButtonCodeInfo> irIds) {
        ArrayList<BLStdData> params = new ArrayList<BLStdData>();
        for(BLRmButtonCodeInfo irda:irIds) {
            BLStdData sp = new BLStdData();
            (sp.getParams()).add("irda");

            ArrayList<BLStdData.Value> values = new ArrayList<BLStdData.Value>();
            BLStdData.Value v = new BLStdData.Value<>();
            v.setVal(irda.getCode());
            values.add(v);
            (sp.getVals()).add(values);

            params.add(sp);
        }

        return params;
    }

    /**
     * Puts every map entry into one BLStdData in HashMap iteration order, not insertion order; an
     * empty map still yields one entry with no params.
     */
    private ArrayList<BLStdData> buildMapParams(HashMap<String, Object> props) {
        ArrayList<BLStdData> params = new ArrayList<BLStdData>();
        BLStdData sp = new BLStdData();
        for (Map.Entry<String, Object> entry : props.entrySet()) {
            Object value = entry.getValue();
            sp.getParams().add(entry.getKey());

            ArrayList<BLStdData.Value> values = new ArrayList<BLStdData.Value>();
            BLStdData.Value v = new BLStdData.Value<>();
            v.setVal(value);
            values.add(v);
            (sp.getVals()).add(values);
        }

        params.add(sp);

        return params;
    }
}
