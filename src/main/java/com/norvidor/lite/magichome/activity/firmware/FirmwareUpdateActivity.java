/*
 * Runs a firmware update for one device and shows a timed progress ring until the outcome is
 * known, then hands off to FirmwareUpdateResultActivity. onCreate reads the target version and the
 * device from the intent and starts two tasks on the shared MainApplication.threadPool.
 * FirmwareUpdateTask sends the update and polls the device's version, while ProgressSimulateTask
 * advances the ring on a fixed timer. Whichever task reaches its end first opens the result screen
 * and finishes the activity, and onDestroy then cancels the other. Both tasks read the deviceInfo
 * and fwVersionInfo fields, which are set once in onCreate.
 */
package com.norvidor.lite.magichome.activity.firmware;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.app.ConfigParamProvider;
import com.norvidor.lite.magichome.common.UrlUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.data.FwVersionInfo;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.http.data.BLApiUrls;
import com.norvidor.lite.magichome.http.data.BLSubdevVersionResult;
import com.norvidor.lite.magichome.http.data.SubdevUpdateResult;
import com.norvidor.lite.magichome.http.data.devicedata.OtaSubdevinfo;
import com.norvidor.lite.magichome.http.data.devicedata.SubdevUpdateinfo;
import com.norvidor.lite.magichome.view.CircleProgressView;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;

public class FirmwareUpdateActivity extends TitleActivity {

    private CircleProgressView progressView;
    /**
     * Target firmware from the INTENT_DATA extra. Its url drives the update request, and its
     * version is the value the polling loops wait for.
     */
    private FwVersionInfo      fwVersionInfo;

    /**
     * The running tasks are kept so they can be cancelled when the intent is replayed or the
     * activity is destroyed.
     */
    private FirmwareUpdateTask updateTask;
    private ProgressSimulateTask progressTask;

    /**
     * Device from the INTENT_DEVICE extra. Its did and pdid decide whether the update goes
     * straight to the device or through a gateway.
     */
    private BLDeviceInfo deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fireware_update_layout);
        setTitle(R.string.str_devices_fireware);

        showBlackBackButton();

        // Either extra may be absent. A null fwVersionInfo sends the user straight to the failure
        // screen below.
        fwVersionInfo = (FwVersionInfo)getIntent().getSerializableExtra("INTENT_DATA");
        deviceInfo = (BLDeviceInfo)getIntent().getSerializableExtra("INTENT_DEVICE");

        findView();
        initView();
        setListener();


        if (fwVersionInfo != null){
            if(updateTask != null){
                if(!updateTask.isCancelled()){
                    updateTask.cancel(true);
                    updateTask = null;
                }else{
                    updateTask = null;
                }
            }
            // executeOnExecutor is used instead of execute(), whose default executor runs tasks
            // one after another, so the polling task and the progress timer can run at the same
            // time.
            updateTask = new FirmwareUpdateTask();
            updateTask.executeOnExecutor(MainApplication.threadPool);

            if(progressTask != null){
                if(!progressTask.isCancelled()){
                    progressTask.cancel(true);
                    progressTask = null;
                }else{
                    progressTask = null;
                }
            }

            progressTask = new ProgressSimulateTask();
            progressTask.executeOnExecutor(MainApplication.threadPool);
        }else{
            // With no target version there is nothing to send, so the failure screen opens at once
            // with INTENT_TYPE false.
            Intent intent = new Intent();
            intent.putExtra("INTENT_DEVICE",deviceInfo);
            intent.putExtra("INTENT_DATA", fwVersionInfo);
            intent.putExtra("INTENT_TYPE",false);
            intent.setClass(FirmwareUpdateActivity.this, FirmwareUpdateResultActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug("onNewIntent");
        if (fwVersionInfo != null){
            // cancel(true) interrupts the task's sleep, and its next isCancelled() check returns
            // null, so the old run stops within one loop pass.
            if(updateTask != null){
                if(!updateTask.isCancelled()){
                    updateTask.cancel(true);
                    updateTask = null;
                }else{
                    updateTask = null;
                }
            }
            updateTask = new FirmwareUpdateTask();
            updateTask.executeOnExecutor(MainApplication.threadPool);

            if(progressTask != null){
                if(!progressTask.isCancelled()){
                    progressTask.cancel(true);
                    progressTask = null;
                }else{
                    progressTask = null;
                }
            }

            progressTask = new ProgressSimulateTask();
            progressTask.executeOnExecutor(MainApplication.threadPool);
        }else{
            Intent intentreset = new Intent();
            intentreset.putExtra("INTENT_DEVICE",deviceInfo);
            intentreset.putExtra("INTENT_DATA", fwVersionInfo);
            intentreset.putExtra("INTENT_TYPE",false);
            intentreset.setClass(FirmwareUpdateActivity.this, FirmwareUpdateResultActivity.class);
            startActivity(intentreset);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(updateTask != null){
            if(!updateTask.isCancelled()){
                updateTask.cancel(true);
                updateTask = null;
            }else{
                updateTask = null;
            }
        }
        if(progressTask != null){
            if(progressTask != null){
                if(!progressTask.isCancelled()){
                    progressTask.cancel(true);
                    progressTask = null;
                }else{
                    progressTask = null;
                }
            }
        }

    }

    private void findView() {
        progressView = (CircleProgressView) findViewById(R.id.todo_progress);
    }

    private void initView() {
        // ProgressSimulateTask publishes values from 1 to 100, so 100 is a full ring.
        progressView.setMaxProgress(100);
    }

    private void setListener() {
        setLeftButtonListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                showExitWarning();
            }
        });
    }

    /**
     * Only shows a notice. The activity stays open, so back and the title button cannot leave the
     * screen while the update runs.
     */
    private void showExitWarning() {
        ConfirmDialog.showAlert(this, null, getString(R.string.str_wait_fireware_update), getString(R.string.str_common_sure), null, null);
    }

    @Override
    public void onBackPressed() {
        showExitWarning();
    }

    /**
     * Returns a successful result only when the device reports the target version. On the gateway
     * path a rejected request returns its own result. A timeout, a cancel or a rejected direct
     * request returns null.
     */
    private class FirmwareUpdateTask extends AsyncTask<Void, Integer, BLBaseResult> {
        @Override
        protected BLBaseResult doInBackground(Void... value) {
            String subdevdid = null;
            String pdid;

            // A device with a parent did is a sub-device updated through its gateway
            pdid = TextUtils.isEmpty(deviceInfo.getPdid()) ? deviceInfo.getDid() : deviceInfo.getPdid();
            // Example: pdid "G" with did "S" gives pdid="G" and subdevdid="S". An empty pdid with
            // did "A" gives pdid="A", subdevdid=null and the direct branch.
            subdevdid = TextUtils.isEmpty(deviceInfo.getPdid()) ? null : deviceInfo.getDid() ;

            BLConfigParam paramCon = ConfigParamProvider.getConfigParam();

            if (TextUtils.isEmpty(subdevdid)) {
                BLBaseResult baseResult;
                // A url without "http" is treated as a path and prefixed with
                // BLApiUrls.BASE_DEVICE_URL. For example, "/fw/v2.bin" becomes BASE_DEVICE_URL +
                // "/fw/v2.bin".
                if (fwVersionInfo.getUrl().contains("http")){
                    baseResult = BLLet.Controller.updateFirmware(pdid, fwVersionInfo.getUrl(), paramCon);
                }else {
                    String url = BLApiUrls.BASE_DEVICE_URL + fwVersionInfo.getUrl();
                    Logger.debug("url = "+url);
                    baseResult = BLLet.Controller.updateFirmware(pdid, url, paramCon);
                }
                Logger.debug("baseResult ="+JSON.toJSONString(baseResult));
                if (baseResult != null) {
                    if (baseResult.succeed()) {
                        // Poll until the device reports the new version
                        for (int i = 0; i < 60 ; i++) {
                            BLFirmwareVersionResult result = BLLet.Controller.queryFirmwareVersion(pdid, paramCon);
                            Logger.debug("result = " + JSON.toJSONString(result));
                            if (result != null) {
                                if (result.succeed()) {
                                    if (result.getVersion().equals(fwVersionInfo.getVersion())) {
                                        return result;
                                    }
                                }
                            }

                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // Checked after the sleep so that a cancel(true), which interrupts the
                            // sleep, ends the loop at once instead of issuing another query.
                            if (isCancelled()){
                                return null;
                            }
                        }
                    }
                }
            } else{
                // The gateway calls use their own parameters: a 3000 ms local timeout, a 7000 ms
                // remote timeout, and each command sent once.
                BLConfigParam bl = new BLConfigParam();

                bl.put("CONTROLLER_LOCAL_TIMEOUT","3000");
                bl.put("CONTROLLER_REMOTE_TIMEOUT","7000");
                bl.put("CONTROLLER_SEND_COUNT","1");

                String strsubparam;
                String strsubresult;
                SubdevUpdateinfo subdevinfo = new SubdevUpdateinfo();

                subdevinfo.setDid(subdevdid);
                Logger.debug("UpdateFwVersionInfo = " + JSON.toJSONString(fwVersionInfo));

                // Uses the same "http" test as the direct path, but the full url or the base url
                // passes through UrlUtils.formatUrl first.
                String fwurl = fwVersionInfo.getUrl().contains("http") ? UrlUtils.formatUrl(fwVersionInfo.getUrl()) : UrlUtils.formatUrl(BLApiUrls.BASE_DEVICE_URL) + fwVersionInfo.getUrl();
                subdevinfo.setFwurl(fwurl);

                Logger.debug("subdevinfo = "+ JSON.toJSONString(subdevinfo));
                strsubparam = JSON.toJSONString(subdevinfo);
                // Commands go to the gateway pdid, addressed to subdevdid. The JSON body names the
                // sub-device did and the firmware url.
                strsubresult = BLLet.Controller.dnaControl(pdid,subdevdid, strsubparam,"dev_subdev_update_version", bl);

                Logger.debug("json = "+strsubresult);

                // When updateResult comes back null, the task skips both branches below and
                // returns null.
                SubdevUpdateResult updateResult = JSON.parseObject(strsubresult, SubdevUpdateResult.class);
                Logger.debug("updateResult = " + JSON.toJSONString(updateResult));

                if (updateResult != null){
                    // A nonzero status inside data overrides the top-level status before succeed()
                    // is checked.
                    if (updateResult.getData() != null && updateResult.getData().getStatus() != 0){
                        updateResult.setStatus(updateResult.getData().getStatus());
                    }

                    if (updateResult.succeed()) {
                        // Poll until the sub-device reports the new version
                        for (int i = 0; i < 60; i++) {

                            // A fresh query body is built on each pass, with only the sub-device
                            // did set.
                            OtaSubdevinfo subdevinfo0 = new OtaSubdevinfo();
                            subdevinfo0.setDid(subdevdid);

                            strsubparam = JSON.toJSONString(subdevinfo0);
                            strsubresult = BLLet.Controller.dnaControl(pdid,subdevdid, strsubparam,"dev_subdev_query_version", bl);
                            BLSubdevVersionResult subdevVersionResult = JSON.parseObject(strsubresult, BLSubdevVersionResult.class);

                            Logger.debug("BLSubdevVersionResult = " + JSON.toJSONString(subdevVersionResult));

                            if (subdevVersionResult != null){
                                if (subdevVersionResult.succeed()) {
                                    // Null data or a null fwversion counts as not yet updated, and
                                    // the loop keeps polling.
                                    if (subdevVersionResult.getData() != null && subdevVersionResult.getData().getFwversion() != null && subdevVersionResult.getData().getFwversion().equals(fwVersionInfo.getVersion())) {
                                        return subdevVersionResult;
                                    }
                                }
                            }

                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            if (isCancelled()){
                                return null;
                            }
                        }
                    }else{
                        return updateResult;
                    }
                }
             }
             return null;
        }

        @Override
        protected void onPostExecute(BLBaseResult result) {
            super.onPostExecute(result);
            // Returns early when the progress timer has already opened the result screen and
            // finished this activity.
            if (null == FirmwareUpdateActivity.this || FirmwareUpdateActivity.this.isFinishing()) {
                return;
            }

            // Null covers a timeout, a cancel and a rejected direct request. All of these go to
            // the failure screen; any other result goes to the success screen with INTENT_TYPE
            // true.
            if (result == null || !result.succeed()) {
                Intent intent = new Intent();
                intent.putExtra("INTENT_DEVICE", deviceInfo);
                intent.putExtra("INTENT_TYPE", false);
                intent.putExtra("INTENT_DATA", fwVersionInfo);
                intent.setClass(FirmwareUpdateActivity.this, FirmwareUpdateResultActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("INTENT_DEVICE", deviceInfo);
                intent.putExtra("INTENT_TYPE", true);
                intent.putExtra("INTENT_DATA", fwVersionInfo);
                intent.setClass(FirmwareUpdateActivity.this, FirmwareUpdateResultActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Fakes progress on a fixed clock. 100 steps of 1800 ms fill the ring in about 180 s, which
     * matches the 60 × 3000 ms polling window. Reaching 100 counts as a failed update.
     */
    private class ProgressSimulateTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background loop starts, resetting the ring left by
            // any earlier run.
            progressView.setProgress(0);
        }

        @Override
        protected Void doInBackground(Void... value) {
            for (int i = 0; i < 100; i++) {
                try {
                    Thread.sleep(1800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isCancelled()) {
                    return null;
                }
                // Publishes 1 to 100 rather than 0 to 99, so the last step is exactly 100, the
                // value onProgressUpdate tests for.
                publishProgress(i + 1);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Logger.debug("values[0] = " + values[0]);
            progressView.setProgress(values[0]);

            // Progress ran out before the update finished: report failure
            if (values[0] == 100) {
                // If the update task finishes first, it finishes the activity, and onDestroy
                // cancels this task before 100 is reached.
                Intent intent = new Intent();
                intent.putExtra("INTENT_DEVICE", deviceInfo);
                intent.putExtra("INTENT_DATA", fwVersionInfo);
                intent.putExtra("INTENT_TYPE", false);
                intent.setClass(FirmwareUpdateActivity.this, FirmwareUpdateResultActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

}
