package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity;
import cn.com.broadlink.unify.app.linkage.constants.ConstantsLinkage;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.BaseEvent;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionDataDevice;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventDeviceInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * A device's H5 page opened to pick something for an automation (route "/linkage/h5"): with
 * INTENT_TYPE ACTION the page picks commands (the "?type=scene" page), with EVENT or CONDITION a
 * device state. The pick goes on to LinkageEditActivity as INTENT_ACTION, INTENT_EVENT or
 * INTENT_CONDITION; opened from the device notification screen (INTENT_DEVICE_NOTIFY_SET) the
 * trigger comes back as the result instead.
 */
public class LinkageDeviceH5Activity extends DeviceH5Activity {

    public BLEndpointDataManager mBLEndpointDataManager;

    /**
     * What the page was opened to pick (INTENT_TYPE); ACTION when none was given.
     */
    private ConstantsLinkage.Type linkageType() {
        ConstantsLinkage.Type type = (ConstantsLinkage.Type) getIntent().getSerializableExtra(ConstantsLinkage.INTENT_TYPE);
        return type == null ? ConstantsLinkage.Type.ACTION : type;
    }

    @Override
    public void deviceIftttParamSelected(String param) {
        if (linkageType() == ConstantsLinkage.Type.ACTION) {
            actionSelected(param);
        } else {
            eventSelected(param);
        }
    }

    @Override
    public void deviceIftttTriggerSelected(String param) {
        eventSelected(param);
    }

    private String deviceId() {
        String did = getIntent().getStringExtra("did");
        if (TextUtils.isEmpty(did) && mBlDeviceInfo != null) {
            did = mBlDeviceInfo.getEndpointId();
        }
        return did;
    }

    /**
     * The page's commands ({"name", "did", "extend", "cmds":[{"params":[...], "vals":[...]}]}) become
     * a "devControl" action; the page's name and its own data stay in the action's extend.
     */
    private void actionSelected(String param) {
        JSONObject cmdInfo = JSON.parseObject(param);
        if (cmdInfo == null) {
            return;
        }
        IFTActionDataDevice dataDevice = new IFTActionDataDevice();
        String did = cmdInfo.getString("did");
        dataDevice.setEndpointId(TextUtils.isEmpty(did) ? deviceId() : did);

        JSONArray cmds = cmdInfo.getJSONArray("cmds");
        if (cmds != null) {
            for (int c = 0; c < cmds.size(); c++) {
                JSONObject cmd = cmds.getJSONObject(c);
                JSONArray params = cmd.getJSONArray("params");
                JSONArray vals = cmd.getJSONArray("vals");
                BLStdData stdData = new BLStdData();
                for (int i = 0; params != null && i < params.size(); i++) {
                    stdData.getParams().add(params.getString(i));
                    ArrayList<BLStdData.Value> valueList = new ArrayList<>();
                    BLStdData.Value stdValue = new BLStdData.Value();
                    stdValue.setVal(vals.get(i));
                    valueList.add(stdValue);
                    stdData.getVals().add(valueList);
                }
                dataDevice.getCmdParamList().add(stdData);
            }
        }

        JSONObject extend = new JSONObject();
        extend.put("name", cmdInfo.getString("name"));
        String h5Extend = cmdInfo.getString("extend");
        JSONObject h5ExtendObj = TextUtils.isEmpty(h5Extend) ? new JSONObject() : JSON.parseObject(h5Extend);
        h5ExtendObj.put("did", dataDevice.getEndpointId());
        extend.put("h5Extend", h5ExtendObj.toJSONString());
        dataDevice.setExtend(extend.toJSONString());

        IFTActionData actionData = new IFTActionData();
        actionData.setType("devControl");
        actionData.setData(JSON.toJSONString(dataDevice));

        Intent intent = new Intent(this, LinkageEditActivity.class);
        intent.putExtra(ConstantsLinkage.INTENT_ACTION, actionData);
        startActivity(intent);
        finish();
    }

    /**
     * The page's device state (the fields of a BaseEvent) becomes a device trigger or condition of
     * this device.
     */
    private void eventSelected(String param) {
        IFTEventDeviceInfo event = JSON.parseObject(param, IFTEventDeviceInfo.class);
        if (event == null) {
            return;
        }
        event.setType(BaseEvent.TYPE_DEVICE);
        if (TextUtils.isEmpty(event.getIdev_did())) {
            event.setIdev_did(deviceId());
        }

        if (getIntent().getBooleanExtra("INTENT_DEVICE_NOTIFY_SET", false)) {
            Intent intent = new Intent();
            intent.putExtra(ConstantsLinkage.INTENT_EVENT, event);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        Intent intent = new Intent(this, LinkageEditActivity.class);
        intent.putExtra(linkageType() == ConstantsLinkage.Type.CONDITION ? ConstantsLinkage.INTENT_CONDITION : ConstantsLinkage.INTENT_EVENT, event);
        startActivity(intent);
        finish();
    }
}
