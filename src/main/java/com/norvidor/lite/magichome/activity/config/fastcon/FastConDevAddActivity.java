/*
 * Adds one FastCon sub-device to its gateway on a background task, shows a two-step progress
 * screen, and then opens FastConDevResultActivity with the outcome. SubDevAddTask first pages
 * through the gateway's unconfigured devices to confirm the target did is there. It then sends two
 * delete commands, tries the add up to three times, and polls the add result once a second for
 * about 30 seconds. The cancelled, successful and timed-out polling paths each send
 * "fastcon_cancel" to the gateway. If the add fails, the result screen is opened for a result: a
 * true INTENT_VALUE coming back runs the task again, and false closes this screen.
 */
package com.norvidor.lite.magichome.activity.config.fastcon;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLSubDevAddResult;
import cn.com.broadlink.sdk.result.controller.BLSubdevResult;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.http.data.FastConQueryResult;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;
import com.norvidor.lite.magichome.view.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FastConDevAddActivity extends TitleActivity {
    private LinearLayout stepOneLayout;
    private ImageView    stepOneSuccess;
    private ProgressBar  stepOneLoading;

    private LinearLayout stepTwoLayout;
    private ImageView    stepTwoSuccess;
    private ProgressBar  stepTwoLoading;
    /**
     * Forwarded to the result screen only on the success path.
     */
    private ProductInfoResult.ProductDninfo productInfo;
    /**
     * The single running add task: onCreate and onActivityResult cancel and drop any previous task
     * before starting a new one, and onStop cancels it.
     */
    private SubDevAddTask addTask;
    private BLDNADevice device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_con_dev_add_layout);
        device = getIntent().getParcelableExtra("INTENT_DEVICE");
        productInfo = (ProductInfoResult.ProductDninfo) getIntent().getSerializableExtra("INTENT_DATA");
        findView();
        initView();
        if (addTask != null) {
            if (!addTask.isCancelled()) {
                addTask.cancel(true);
            }
            addTask = null;
        }
        /** 后台执行 */
        addTask = new SubDevAddTask(device);
        // Runs on MainApplication.threadPool instead of AsyncTask's default serial executor.
        addTask.executeOnExecutor(MainApplication.threadPool);
    }


    private void findView() {
        stepOneLayout = (LinearLayout) findViewById(R.id.one_step_layout);
        stepOneSuccess = (ImageView) findViewById(R.id.one_step_success);
        stepOneLoading = (ProgressBar) findViewById(R.id.one_step_loading);
        stepTwoLayout = (LinearLayout) findViewById(R.id.two_step_layout);
        stepTwoSuccess = (ImageView) findViewById(R.id.two_step_success);
        stepTwoLoading = (ProgressBar) findViewById(R.id.two_step_loading);
    }

    private void initView() {
        setTitle(R.string.str_setup);
        setLeftButton(R.string.str_common_cancel, getResources().getColor(R.color.lv_title_color), 0, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                back();
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // cancel(true) interrupts the worker. During the delete phase this makes Thread.sleep
        // throw, which returns false. During polling, the next one-second tick sees isCancelled()
        // and sends fastcon_cancel. A cancelled AsyncTask does not call onPostExecute, so leaving
        // the screen never opens the result screen.
        if (addTask != null) {
            if (!addTask.isCancelled()) {
                addTask.cancel(true);
            }
            addTask = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the failure result screen launched by onPostExecute.
        if (resultCode == Activity.RESULT_OK && (requestCode == 1)) {
            boolean isSuccess = data.getBooleanExtra("INTENT_VALUE", false);
            if(isSuccess){
                /** 再次添加 */
                if (addTask != null) {
                    if (!addTask.isCancelled()) {
                        addTask.cancel(true);
                    }
                    addTask = null;
                }
                /** 后台执行 */
                addTask = new SubDevAddTask(device);
                addTask.executeOnExecutor(MainApplication.threadPool);
            }else{
                finish();
            }

        }
    }


    /**
     * Does the gateway work off the UI thread. It publishes progress 1 when the add command is
     * accepted and 2 when the device reports its download finished, and returns true only in that
     * second case.
     */
    private class SubDevAddTask extends AsyncTask<Void, Integer, Boolean> {

        private BLDNADevice device;
        /**
         * Gets the device only on the true path, which is what onPostExecute's list.get(0) relies
         * on.
         */
        private List<BLDNADevice> list;

        private SubDevAddTask(BLDNADevice device) {
            this.device = device;
            list = new ArrayList<BLDNADevice>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Resets both steps each run, so a retry starts again with step one spinning and step
            // two hidden.
            stepOneLayout.setVisibility(View.VISIBLE);
            stepOneLoading.setVisibility(View.VISIBLE);
            stepOneSuccess.setVisibility(View.GONE);
            stepTwoLayout.setVisibility(View.GONE);
        }


        @Override
        protected Boolean doInBackground(Void... params) {
            // The target must appear in the gateway's full unconfigured list, looked up by pDid; a
            // failed query or a missing did returns false before any command is sent.
            FastConQueryResult bean = queryAllDevices(device.getpDid());
            if(bean != null && bean.getData() != null && bean.getData().getDevlist() != null){
                //得到了了所有的设备信息
               boolean found = false;
                for (int i = 0; i < bean.getData().getDevlist().size(); i++) {
                    FastConQueryResult.DataBean.DevlistBean dev = bean.getData().getDevlist().get(i);
                    if(dev.getDid().equals(device.getDid())){
                        found  = true;
                        break;
                    }
                }
                if(!found){
                    /** 没有搜索到设备 */
                    return false;
                }

            }else{
               return false;
            }
            //连续发送2次删除
            for (int i = 0; i < 2; i++) {
                BLLet.Controller.subDevDel(device.getpDid(),device.getDid());
                try {
                    Thread.sleep(300);
                  } catch (InterruptedException e) {
                    return false;
                }
            }


            BLSubdevResult result = null;
            int count;
            // Up to three add attempts back to back with no delay; an attempt succeeds when
            // succeed() is true and the subdev status is 0. result keeps the last attempt, so the
            // check below fails only if all three failed.
            for (count = 0; count < 3; count++) {
                result = BLLet.Controller.subDevAdd(device.getpDid(), device);
                Logger.info("subDevAdd = " + JSON.toJSONString(result));
                if (result != null && result.succeed() && result.getSubdevStatus() == 0 ) {
                    break;
                }
            }

            if(result == null || !result.succeed() || result.getSubdevStatus() != 0 ){
                return false;
            }

            publishProgress(1);
            BLSubDevAddResult downloadResult = null;
            try {
                // Thirty one-second sleeps give a poll window of about 30 seconds plus the time of
                // each query.
                for (int j = 0; j < 30; j++) {
                    SystemClock.sleep(1000);
                    if (isCancelled()) {
                        // Clears the interrupt flag left by cancel(true); SystemClock.sleep keeps
                        // that flag set. Without this, the Thread.sleep(500) between cancel
                        // retries would throw at once.
                        Thread.interrupted();
                        // Up to three fastcon_cancel attempts, 500 ms apart, stopping at the first
                        // non-empty response that parses to a succeeded BLBaseResult.
                        for (int i = 0; i < 3; i++) {
                            DidRequest request = new DidRequest();
                            request.setDid(device.getDid());
                            String response = BLLet.Controller.dnaControl(device.getpDid(), null, JSON.toJSONString(request), "fastcon_cancel", null);
                            Logger.debug("subDevScanStop result = " + JSON.toJSONString(response));
                            if (!TextUtils.isEmpty(response) && JSON.parseObject(response, BLBaseResult.class).succeed()) {
                                break;
                            }
                            Thread.sleep(500);
                        }
                        return false;
                    } else {
                        downloadResult = BLLet.Controller.devSubDevAddResultQuery(device.getpDid(), device.getDid());
                        Logger.debug("downloadResult = " + JSON.toJSONString(downloadResult) + "    count3");
                        // Finished only when the query succeeded and both the subdev status and
                        // the download status are 0; any other answer keeps polling.
                        if (downloadResult != null && downloadResult.succeed() && downloadResult.getSubdevStatus() == 0&& downloadResult.getDownload_status() == 0) {
                            for (int i = 0; i < 3; i++) {
                                DidRequest request = new DidRequest();
                                request.setDid(device.getDid());
                                Logger.debug("subDevScanStop start");
                                String response = BLLet.Controller.dnaControl(device.getpDid(), null, JSON.toJSONString(request), "fastcon_cancel", null);
                                Logger.debug("subDevScanStop result = " + JSON.toJSONString(response));
                                if (!TextUtils.isEmpty(response) && JSON.parseObject(response, BLBaseResult.class).succeed()) {
                                    break;
                                }
                                Thread.sleep(500);

                            }
                            // Step two's tick is published before the device is recorded and true
                            // is returned.
                            publishProgress(2);
                            list.add(device);
                            return true;
                        }
                    }
                }

                // Timed out waiting for the download result
                for (int i = 0; i < 3; i++) {
                    DidRequest request = new DidRequest();
                    request.setDid(device.getDid());
                    String response = BLLet.Controller.dnaControl(device.getpDid(), null, JSON.toJSONString(request), "fastcon_cancel", null);
                    Logger.debug("subDevScanStop result = " + JSON.toJSONString(response));
                    if (!TextUtils.isEmpty(response) && JSON.parseObject(response, BLBaseResult.class).succeed()) {
                        break;
                    }
                    Thread.sleep(500);
                }
            }catch (InterruptedException e) {
            }
            // Reached after the poll window runs out, or after an interrupted sleep between cancel
            // retries; both count as failure.
            return false;

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // 1 marks step one done and starts step two's spinner; 2 marks step two done.
            int type = values[0];
            if (type == 1) {
                stepOneLoading.setVisibility(View.GONE);
                stepOneSuccess.setVisibility(View.VISIBLE);

                stepTwoLayout.setVisibility(View.VISIBLE);
                stepTwoLoading.setVisibility(View.VISIBLE);
                stepTwoSuccess.setVisibility(View.GONE);
            } else if (type == 2) {
                stepTwoLoading.setVisibility(View.GONE);
                stepTwoSuccess.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (FastConDevAddActivity.this == null || FastConDevAddActivity.this.isFinishing()) {
                return;
            }
            // Success starts the result screen with the product info and added device and closes
            // this one. Failure starts it with request code 1 and keeps this screen, so
            // onActivityResult can retry.
            Intent intent = new Intent(FastConDevAddActivity.this, FastConDevResultActivity.class);
            if (result) {
                intent.putExtra("INTENT_VALUE", true);
                intent.putExtra("INTENT_DATA", productInfo);
                intent.putExtra("INTENT_DEVICE", list.get(0));
                startActivity(intent);
                finish();
            } else {
                intent.putExtra("INTENT_VALUE", false);
                startActivityForResult(intent, 1);
            }
        }

        /**
         * 全部设备
         */
        private FastConQueryResult queryAllDevices(String pDid) {
            // Fetches pages of 8 starting at index 0 and appends each later page to the first one
            // until the list reaches the first page's total. Example: a total of 20 gives requests
            // at 0, 8 and 16, for 8+8+4 = 20. queryPage returns null for an empty page, so a short
            // gateway list ends the loop with null instead of spinning.
            FastConQueryResult oldResult = queryPage(pDid, 0, 8);
            if(oldResult == null || oldResult.getData() == null){
                return oldResult;
            }
            int count =  oldResult.getData().getDevlist().size();
            int total = oldResult.getData().getTotal();
            if(count >= total ){
                return oldResult;
            }

            while (true) {
                FastConQueryResult result = queryPage(pDid, oldResult.getData().getDevlist().size(), 8);
                if(result == null){
                    return null;
                }
                oldResult.getData().getDevlist().addAll(result.getData().getDevlist());
                // The next start index comes from the accumulated list size, not from this copied
                // index.
                oldResult.getData().setIndex(result.getData().getIndex());
                if(oldResult.getData().getDevlist().size() >= total){
                    return oldResult;
                }
            }
        }


        /**
         * 请求某一页的设备状态
         */
        private FastConQueryResult queryPage(String pdid, int start, int count) {
            // Sends the "fastcon_no_config" command to the gateway. It returns the parsed result
            // only when the status is 0 and the device list is non-empty, stamping every item with
            // the gateway's pdid. An empty response, a non-zero status or an empty list gives
            // null.
            String request = buildQueryJson(pdid, start, count);
            String response = BLLet.Controller.dnaControl(pdid, null, request, "fastcon_no_config", null);
            if (!TextUtils.isEmpty(response)) {
                FastConQueryResult queryResult = JSON.parseObject(response, FastConQueryResult.class);
                if (queryResult.getStatus() == 0) {
                    if (queryResult.getData() != null && queryResult.getData().getDevlist() != null) {
                        if (!queryResult.getData().getDevlist().isEmpty()) {
                            for (int i = 0; i < queryResult.getData().getDevlist().size(); i++) {
                                FastConQueryResult.DataBean.DevlistBean item = queryResult.getData().getDevlist().get(i);
                                item.setPdid(pdid);
                            }
                            return queryResult;
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Builds the paging request with did = pdid, act = 0, count and index = start. A
         * JSONException is printed, and whatever was put so far is still returned.
         */
        private String buildQueryJson(String pdid, int start, int count) {
            JSONObject json = new JSONObject();
            try {
                json.put("did", pdid);
                json.put("act", 0);
                json.put("count", count);
                json.put("index", start);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }

    }


    /**
     * Body of the fastcon_cancel command, turned into JSON with fastjson after the target did is
     * set on it.
     */
    public static class DidRequest {
        private String did;

        public void setDid(String did) {
            this.did = did;
        }
    }
}
