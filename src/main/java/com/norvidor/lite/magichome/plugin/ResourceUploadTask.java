package com.norvidor.lite.magichome.plugin;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.activity.BaseCordovaActivity;
import com.norvidor.lite.magichome.http.BLHttpPostFileAccessor;
import com.norvidor.lite.magichome.http.data.BLApiUrls;
import com.norvidor.lite.magichome.http.data.BaseHeadParam;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Runs a device page's "resourceUpload": {"filePath": a local file} goes as a multipart upload to
 * the app service's picture store; the service's answer (with the stored path) goes back to the
 * page. A missing file is an error with code -1.
 */
public class ResourceUploadTask extends AsyncTask<String, Void, String> {
    private final BaseCordovaActivity activity;
    private final CallbackContext callbackContext;

    public ResourceUploadTask(BaseCordovaActivity activity, CallbackContext callbackContext) {
        this.activity = activity;
        this.callbackContext = callbackContext;
    }

    /** The multipart body: the file under the name "pic". */
    static class UploadBody {
        File pic;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            JSONObject obj = new JSONObject(params[0]);
            File file = new File(obj.getString("filePath"));
            if (!file.isFile()) {
                return null;
            }
            UploadBody body = new UploadBody();
            body.pic = file;
            return BLHttpPostFileAccessor.execute2(BLApiUrls.Family.ADD_PIC(), new BaseHeadParam(), body, String.class);
        } catch (JSONException e) {
            return null;
        }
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
