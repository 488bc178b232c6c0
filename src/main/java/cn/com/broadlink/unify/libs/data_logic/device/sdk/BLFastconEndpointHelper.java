/*
 * Sends Fastcon commands through the BroadLink SDK controller to a parent device, named rmDid or
 * taken from the endpoint id. The commands add a client device, poll the progress of the add, and
 * list the clients the parent reports. Requests are built as org.json objects and sent with
 * dnaControl, and replies are parsed with fastjson or org.json. An empty reply yields null, and
 * the list is fetched in pages of ten until the reported total is reached.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import android.text.TextUtils;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconConfigResult;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconEndpointListResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class BLFastconEndpointHelper {

    public static volatile BLFastconEndpointHelper mInstance;

    /**
     * Double-checked locking on a volatile field, so concurrent first calls still create one
     * instance.
     */
    public static BLFastconEndpointHelper getInstance(){
        if (mInstance == null) {
            synchronized (BLFastconEndpointHelper.class) {
                if (mInstance == null) {
                    mInstance = new BLFastconEndpointHelper();
                }
            }
        }
        return mInstance;
    }

    public BLBaseResult configClientEndpoint(String rmDid, String clientDid) {

        JSONObject object = new JSONObject();
        try {
            object.put("xml", 1);
            object.put("timeout", 30);
            object.put("did", clientDid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Asks the parent to add the client, with xml 1 and timeout 30 in the body, and parses the
        // reply JSON into a BLBaseResult.
        String result = BLLet.Controller.dnaControl(rmDid, null, object.toString(), "fastcon_device_add", null);
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        return JSON.parseObject(result, BLBaseResult.class);
    }

    public FastconConfigResult queryClientConfigStatus(String rmDid, String clientDid) {
        JSONObject object = new JSONObject();
        try {
            object.put("did", clientDid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String result = BLLet.Controller.dnaControl(rmDid, null, object.toString(), "fastcon_device_add_status_query", null);
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        try {
            FastconConfigResult configResult = new FastconConfigResult();
            JSONObject jsonObject = new JSONObject(result);
            configResult.setStatus(jsonObject.optInt("status"));
            configResult.setMsg(jsonObject.optString("msg"));
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                // The device's state is mapped to configStatus. States 2, 3 or 4 give 1, and state
                // 5 gives 2 with a non-empty token or 3 without one. Any state below 2, including
                // a missing state read as 0, gives 0, and any state above 5 gives 3. Example:
                // state 5 with token "" gives 3.
                int state = dataObject.optInt("state");
                String token = dataObject.optString("token");
                switch (state) {
                    case 2:
                    case 3:
                    case 4:
                        configResult.setConfigStatus(1);
                        break;
                    case 5:
                        if (!TextUtils.isEmpty(token)) {
                            configResult.setConfigStatus(2);
                        } else {
                            configResult.setConfigStatus(3);
                        }
                        break;
                    default:
                        if (state < 2) {
                            configResult.setConfigStatus(0);
                        } else {
                            configResult.setConfigStatus(3);
                        }
                        break;
                }
                // The token is stored as the key whatever the state, as an empty string when
                // absent.
                configResult.setKey(token);
            }
            // Status and msg are set even when data is missing; in that case configStatus and key
            // are left untouched.
            return configResult;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public FastconEndpointListResult queryEndpointList(BLEndpointInfo endpointInfo) {
        FastconEndpointListResult listResult = queryClientList(endpointInfo.getEndpointId(), 0);
        if (listResult == null) {
            return null;
        }
        // Further pages are fetched, each starting at the number of items gathered so far.
        // Example: a total of 23 gives requests at index 0, 10 and 20, which return 10, 10 and 3
        // items. Any failed or empty page makes the whole result null.
        if (listResult.getData().getDevlist().size() < listResult.getData().getTotal()) {
            do {
                int index = listResult.getData().getDevlist().size();
                FastconEndpointListResult data = queryClientList(endpointInfo.getEndpointId(), index);
                if (data == null) {
                    return null;
                }
                listResult.getData().getDevlist().addAll(data.getData().getDevlist());
                // The index from the latest page replaces the one from the first page.
                listResult.getData().setIndex(data.getData().getIndex());
            } while (listResult.getData().getDevlist().size() < listResult.getData().getTotal());
        } else {
            return listResult;
        }
        return listResult;
    }

    private FastconEndpointListResult queryClientList(String did, int index) {
        JSONObject object = new JSONObject();
        try {
            object.put("did", did);
            object.put("act", 0); //list all device
            // Sets the page size to ten; index is the offset of the first item requested.
            object.put("count", 10);
            object.put("index", index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FastconEndpointListResult listResult = sdkControl(did, object.toString(), FastconEndpointListResult.class);
        // A reply counts only with status 0 and a non-empty device list, so an empty page is
        // treated the same as a failure.
        if (listResult != null && listResult.getStatus() == 0 && listResult.getData() != null &&
                listResult.getData().getDevlist() != null && !listResult.getData().getDevlist().isEmpty()) {
            for (FastconEndpointInfo clientInfo : listResult.getData().getDevlist()) {
                // Stamps each client with the did of the device that was queried, so items from
                // every merged page point to their parent.
                clientInfo.setpDid(did);
            }
            return listResult;
        }
        return null;
    }

    private <T> T sdkControl(String did, String data, Class<T> resultClass) {
        // Every listing request uses the fastcon_no_config action. The reply is parsed into the
        // requested class, or null is returned if it is empty.
        String command = "fastcon_no_config";
        String result = BLLet.Controller.dnaControl(did, null, data, command, null);
        if (!TextUtils.isEmpty(result)) {
            return JSON.parseObject(result, resultClass);
        }
        return null;
    }


}
