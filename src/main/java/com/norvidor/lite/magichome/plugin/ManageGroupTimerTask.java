/*
 * Wraps the page's timer method and payload in a GroupTask for one group device on a background
 * thread, posts it, and hands the reply text to the page on the main thread. All inputs are fixed
 * at construction and read once in doInBackground.
 */
package com.norvidor.lite.magichome.plugin;

import android.app.Activity;
import android.os.AsyncTask;

import cn.com.broadlink.sdk.BLLet;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.http.BLHttpPostAccessor;
import com.norvidor.lite.magichome.http.data.BLApiUrls;
import com.norvidor.lite.magichome.http.data.BaseHeadParam;
import com.norvidor.lite.magichome.http.data.Group.GroupTask;
import com.norvidor.lite.magichome.http.data.Group.GroupTaskEndPoint;
import com.norvidor.lite.magichome.http.data.Group.GroupTaskPayload;

import org.apache.cordova.CallbackContext;

/**
 * Runs a group device page's timer command ("devicecontrol" with a dev_task method): the method
 * (add, delete, query ...) and its timer payload go to the cloud's timer task service for the
 * group; the service's answer goes back to the page.
 */
public class ManageGroupTimerTask extends AsyncTask<Void, Void, String> {
    private final Activity activity;
    private final String did;
    private final String pid;
    private final String method;
    /**
     * JSON text of the timer payload.
     */
    private final String cmd;
    private final CallbackContext callbackContext;

    public ManageGroupTimerTask(Activity activity, String did, String pid, String method, String cmd,
            CallbackContext callbackContext) {
        this.activity = activity;
        this.did = did;
        this.pid = pid;
        this.method = method;
        this.cmd = cmd;
        this.callbackContext = callbackContext;
    }

    @Override
    protected String doInBackground(Void... voids) {
        GroupTaskEndPoint endPoint = new GroupTaskEndPoint();
        endPoint.setDid(did);
        endPoint.setPid(pid);
        // The endpoint is always sent with type flag 2, whatever device the ids name.
        endPoint.setDevicetypeflag(2);

        GroupTask task = new GroupTask();
        task.setCommand(method);
        task.setEndPoint(endPoint);
        // Here the license id goes in the body, whereas group control appends it to the URL.
        task.setLicense(BLLet.getLicenseId());
        // The payload is re-serialised through GroupTaskPayload, so only what that class maps
        // reaches the service.
        task.setPayload(JSON.parseObject(cmd, GroupTaskPayload.class));
        // Taken as a String, the reply reaches the page unchanged; a null becomes the -1 error.
        return BLHttpPostAccessor.execute(BLApiUrls.Family.MANAGE_GROUP_TASK(), new BaseHeadParam(),
                JSON.toJSONString(task), String.class);
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            BLJsBaseResult error = new BLJsBaseResult();
            error.setCode(-1);
            callbackContext.error(JSON.toJSONString(error));
        } else {
            callbackContext.success(result);
        }
    }
}
