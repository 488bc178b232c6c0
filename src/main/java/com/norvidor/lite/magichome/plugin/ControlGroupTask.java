/*
 * Builds a group control directive from the page's command on a background thread, posts it as
 * JSON, and on the main thread turns the parsed reply into exactly one success or error callback.
 * State is fixed at construction: doInBackground reads the did and h5Cmd, and onPostExecute reads
 * h5Cmd again to choose between the get path, which answers with a member's reply, and the echo
 * path, which answers with the command's own params and vals.
 */
package com.norvidor.lite.magichome.plugin;

import android.app.Activity;
import android.os.AsyncTask;

import cn.com.broadlink.sdk.BLLet;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.http.BLHttpPostAccessor;
import com.norvidor.lite.magichome.http.data.BLApiUrls;
import com.norvidor.lite.magichome.http.data.BaseHeadParam;
import com.norvidor.lite.magichome.http.data.Group.GroupControlBackPayloadResultDetail;
import com.norvidor.lite.magichome.http.data.Group.GroupControlHeader;
import com.norvidor.lite.magichome.http.data.Group.GroupControlInfo;
import com.norvidor.lite.magichome.http.data.Group.GroupControlParam;
import com.norvidor.lite.magichome.http.data.Group.GroupControlPayload;
import com.norvidor.lite.magichome.http.data.Group.GroupControlPoint;
import com.norvidor.lite.magichome.http.data.Group.GroupControlResult;
import com.norvidor.lite.magichome.http.data.Group.H5Cmd;
import com.norvidor.lite.magichome.http.data.Group.HtmlControlResultData;

import org.apache.cordova.CallbackContext;

import java.util.UUID;

/**
 * Controls a group device from its page ("devicecontrol" with a dev_ctrl command on a device of
 * type flag 2): the command goes to the cloud's group control, which sends it to every member.
 * When the cloud takes it (status 0), the page gets the params and values it set, and for a "get"
 * the group's state: the reply of the first member that answered (an error when none did);
 * otherwise an error with the cloud's status.
 */
public class ControlGroupTask extends AsyncTask<Void, Void, GroupControlResult> {
    private final Activity activity;
    private final String did;
    /**
     * Its act, params and vals fill the payload.
     */
    private final H5Cmd h5Cmd;
    private final CallbackContext callbackContext;

    public ControlGroupTask(Activity activity, String did, H5Cmd h5Cmd, CallbackContext callbackContext) {
        this.activity = activity;
        this.did = did;
        this.h5Cmd = h5Cmd;
        this.callbackContext = callbackContext;
    }

    @Override
    protected GroupControlResult doInBackground(Void... voids) {
        GroupControlHeader header = new GroupControlHeader();
        // A fresh random message id per request, so no two directives share one.
        header.setMessageId(UUID.randomUUID().toString());
        GroupControlPoint endpoint = new GroupControlPoint();
        endpoint.setEndpointId(did);
        GroupControlPayload payload = new GroupControlPayload();
        payload.setAct(h5Cmd.getAct());
        payload.setParams(h5Cmd.getParams());
        payload.setVals(h5Cmd.getVals());

        GroupControlInfo directive = new GroupControlInfo();
        directive.setHeader(header);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);
        GroupControlParam param = new GroupControlParam();
        param.setDirective(directive);

        // The license id is appended directly to the group control URL, and the reply is parsed
        // into GroupControlResult.
        return BLHttpPostAccessor.execute(BLApiUrls.Family.CONTROL_DEV_GROUP() + BLLet.getLicenseId(),
                new BaseHeadParam(), JSON.toJSONString(param), GroupControlResult.class);
    }

    @Override
    protected void onPostExecute(GroupControlResult result) {
        // act is compared case-sensitively, so only lowercase get takes this branch; any other act
        // with status 0 takes the echo branch.
        if (result != null && result.getStatus() == 0 && "get".equals(h5Cmd.getAct())) {
            GroupControlBackPayloadResultDetail answered = null;
            // Every detail is scanned but only the first with status 0 is kept; statuses 3, 0, 0
            // pick the second entry.
            for (GroupControlBackPayloadResultDetail member : result.getEvent().getPayload().getResult().getDetail()) {
                if (answered == null && member.getStatus() == 0) {
                    answered = member;
                }
            }
            if (answered != null) {
                callbackContext.success(answered.getResp());
            } else {
                BLJsBaseResult error = new BLJsBaseResult();
                // The code is the status of the payload's result, not the top-level status, which
                // is 0 here; msg stays null.
                error.setCode(result.getEvent().getPayload().getResult().getStatus());
                callbackContext.error(JSON.toJSONString(error));
            }
        } else if (result != null && result.getStatus() == 0) {
            HtmlControlResultData data = new HtmlControlResultData();
            data.setParams(h5Cmd.getParams());
            data.setVals(h5Cmd.getVals());
            // The data echoes what the page asked to set, not values read back from the members.
            callbackContext.success("{\"status\":0,\"data\":" + JSON.toJSONString(data) + "}");
        } else {
            BLJsBaseResult error = new BLJsBaseResult();
            // A null result becomes code -1 with no msg; otherwise the cloud's status and msg are
            // passed on.
            error.setCode(result == null ? -1 : result.getStatus());
            error.setMsg(result == null ? null : result.getMsg());
            callbackContext.error(JSON.toJSONString(error));
        }
    }
}
