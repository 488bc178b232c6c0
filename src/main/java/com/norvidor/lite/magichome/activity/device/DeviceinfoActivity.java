/*
 * Shows a device's PID, DID, MAC, cloud license id, IP and firmware version, and copies them to
 * the clipboard as one line of text. onCreate reads the module and device from the intent and
 * fills PID, DID and MAC at once. It then runs a FetchInfoTask on the shared thread pool, which
 * looks up the IP and firmware version off the main thread and stores the IP in the deviceIp field
 * that the copy button also reads. onPostExecute shows each value or an error text. Each of the
 * IP, firmware and cloud rows becomes clickable only when its value came back empty, and a tap
 * disables it and starts a new full fetch.
 */
package com.norvidor.lite.magichome.activity.device;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.http.data.BLSubdevVersionResult;
import com.norvidor.lite.magichome.http.data.devicedata.HttpResult;
import com.norvidor.lite.magichome.http.data.devicedata.OtaSubdevinfo;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;

public class DeviceinfoActivity extends TitleActivity {
    private   BLModuleInfo   moduleInfo;
    private   BLDeviceInfo   deviceInfo;
    RelativeLayout           pidLayout;
    TextView                 pidText;
    RelativeLayout           didLayout;
    TextView                 didText;
    RelativeLayout           yunLayout;
    TextView                 yunText;
    RelativeLayout           macLayout;
    TextView                 macText;
    RelativeLayout           firmwareLayout;
    TextView                 firmwareText;
    RelativeLayout           ipLayout;
    TextView                 ipText;
    Button                   copyButton;
    /**
     * Read once in onCreate. It is used both as the cloud row's value and in the copied text, so a
     * retry fetch reuses the same value.
     */
    String                   licenseId;
    /**
     * Written by fetchInfo on the worker thread and read by the copy button. It stays null until a
     * fetch has run.
     */
    String                   deviceIp;
    /** The running fetch's loading dialog; closed at destroy so a screen left mid-fetch leaks no window. */
    private LoadingDialog    progressDialog;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info_layout);
        showBlackBackButton();
        setTitle(R.string.str_devices_info);
        // Both extras are required: initView dereferences moduleInfo and deviceInfo without a
        // null check.
        moduleInfo = (BLModuleInfo) getIntent().getSerializableExtra("INTENT_MODEL");
        deviceInfo = (BLDeviceInfo) getIntent().getSerializableExtra("INTENT_DEVICE");
        // Taken once per screen, so a later retry of the cloud row shows the same value it got the
        // first time.
        licenseId = BLLet.getLicenseId();
        findView();
        initView();
        setListener();

    }

    private void findView() {
        pidLayout = (RelativeLayout) findViewById(R.id.device_pid_layout);
        pidText = (TextView) findViewById(R.id.device_pid);
        didLayout = (RelativeLayout) findViewById(R.id.device_did_layout);
        didText = (TextView) findViewById(R.id.device_did);
        yunLayout = (RelativeLayout) findViewById(R.id.device_yun_layout);
        yunText = (TextView) findViewById(R.id.device_yun);
        macLayout = (RelativeLayout) findViewById(R.id.device_mac_layout);
        macText = (TextView) findViewById(R.id.device_mac);
        firmwareLayout = (RelativeLayout) findViewById(R.id.device_firmware_layout);
        firmwareText = (TextView) findViewById(R.id.device_firmware);
        ipLayout = (RelativeLayout) findViewById(R.id.device_IP_layout);
        ipText = (TextView) findViewById(R.id.device_IP);
        copyButton = (Button) findViewById(R.id.copy_info);
    }

    private void initView() {
        pidText.setText(deviceInfo.getPid());
        String subDevId = moduleInfo.getSubDevId();
        // For a sub-device, the DID row shows its sub-device id and the MAC is derived from that
        // id. Otherwise the module's did and the device's own MAC are shown.
        if (!TextUtils.isEmpty(subDevId)){
            didText.setText(subDevId);
            macText.setText(CommonUtils.subDevIdToMac(subDevId));
        }else{
            didText.setText(moduleInfo.getDid());
            macText.setText(deviceInfo.getMac());
        }
        // The first fetch starts at once. The retry rows wired in setListener start
        // unclickable until a result marks them failed.
        new DeviceinfoActivity.FetchInfoTask().executeOnExecutor(MainApplication.threadPool);

    }


    /**
     * The IP, firmware and cloud rows share one retry action: any of them starts a fetch of all
     * three values, not just its own.
     */
    private void setListener() {
        ipLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The row is disabled before the task starts, so a second tap cannot start another
                // fetch. showResult makes it clickable again only if the value is still empty.
                ipLayout.setClickable(false);
                new DeviceinfoActivity.FetchInfoTask().executeOnExecutor(MainApplication.threadPool);
            }
        });
        // setOnClickListener makes a view clickable, so the row is switched off after it.
        // Reversing the two calls would leave the row tappable before any result arrives.
        ipLayout.setClickable(false);

        firmwareLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                firmwareLayout.setClickable(false);
                new DeviceinfoActivity.FetchInfoTask().executeOnExecutor(MainApplication.threadPool);
            }
        });
        firmwareLayout.setClickable(false);
        yunLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                yunLayout.setClickable(false);
                new DeviceinfoActivity.FetchInfoTask().executeOnExecutor(MainApplication.threadPool);
            }
        });
        yunLayout.setClickable(false);
        copyButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Builds "PID:x DID:y <cloud label>:licenseId MAC:z <firmware label>:fw <IP
                // label>:deviceIp", joined by spaces. The cloud and IP parts come from fields
                // rather than the text views, so an error text shown in those rows is not copied,
                // while the firmware part copies whatever the row displays.
                StringBuffer sb = new StringBuffer();
                sb.append("PID").append(":").append(pidText.getText().toString()).append(" ");
                sb.append("DID").append(":").append(didText.getText().toString()).append(" ");
                sb.append(getResources().getString(R.string.str_devices_yun)).append(":").append(licenseId).append(" ");
                sb.append("MAC").append(":").append(macText.getText().toString()).append(" ");
                sb.append(getResources().getString(R.string.str_devices_firmware)).append(":").append(firmwareText.getText().toString()).append(" ");
                sb.append(getResources().getString(R.string.str_devices_IP)).append(":").append(deviceIp);
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", sb);
                clipboard.setPrimaryClip(clip);
                // The dialog is created with the refreshing text and then switched to the
                // copy-success message and icon before it is shown.
                LoadingDialog dialog = LoadingDialog.create(DeviceinfoActivity.this, R.string.cube_ptr_refreshing);
                dialog.setMessageAndIcon(getString(R.string.str_copy_success), R.mipmap.icon_ok);
                dialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the fetch dialog is tracked here; the copy-success dialog is a local in the click
        // handler.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * A non-static inner task that reads deviceInfo and licenseId and writes deviceIp and the
     * activity's views.
     */
    class FetchInfoTask extends AsyncTask<Void, Void, HttpResult> {

        @Override
        protected HttpResult doInBackground(Void... params) {
            return fetchInfo(params);
        }

        @Override
        protected void onPostExecute(HttpResult result) {
            showResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each run creates a new dialog and stores it in the shared field that showResult and
            // onDestroy dismiss.
            progressDialog = LoadingDialog.create(DeviceinfoActivity.this, "");
            progressDialog.show();
        }

        /**
         * A non-empty pdid marks the device as a sub-device. Its IP is then queried for the parent
         * id, and otherwise for the device's own did.
         */
        protected HttpResult fetchInfo(Void... params) {

            HttpResult newData = new HttpResult();
            if(!TextUtils.isEmpty(deviceInfo.getPdid())){
                String s = BLLet.Controller.queryDeviceIp(deviceInfo.getPdid());
                deviceIp = s;

            }else{
                String s = BLLet.Controller.queryDeviceIp(deviceInfo.getDid());
                deviceIp = s;
            }
            Logger.info("GetAllInfoTask start ");
            // usdId is the id the command is sent to and subDevId is the sub-device addressed
            // through it. Example: pdid "P", did "S" gives dnaControl("P", "S", …); an empty pdid
            // gives subDevId null and a direct queryFirmwareVersion(did).
            String usdId = TextUtils.isEmpty(deviceInfo.getPdid())?deviceInfo.getDid():deviceInfo.getPdid();
            String subDevId = TextUtils.isEmpty(deviceInfo.getPdid())?null:deviceInfo.getDid();
            BLFirmwareVersionResult response = null;
            if(subDevId == null){
                response = BLLet.Controller.queryFirmwareVersion(deviceInfo.getDid());
                Logger.info("GetAllInfoTask result 123= " + JSON.toJSONString(response));
            }else{
                BLFirmwareVersionResult mResult = new BLFirmwareVersionResult();
                OtaSubdevinfo info = new OtaSubdevinfo();
                info.setDid(subDevId);
                BLConfigParam mConfigParam=new BLConfigParam();
                // Local timeout 3000, remote timeout 7000 and a send count of 3, passed to the
                // controller as strings.
                mConfigParam.put("CONTROLLER_LOCAL_TIMEOUT", String.valueOf(3000));
                mConfigParam.put("CONTROLLER_REMOTE_TIMEOUT", String.valueOf(7000));
                mConfigParam.put("CONTROLLER_SEND_COUNT", String.valueOf(3));
                String json = BLLet.Controller.dnaControl(usdId,subDevId,JSON.toJSONString(info),"dev_subdev_query_version",mConfigParam);
                Logger.info("GetAllInfoTask json = " + json +"");
                // If parsing yields null or the result has no data, response stays null, the
                // firmware string stays empty, and the row shows the error text.
                BLSubdevVersionResult subdevVersionResult = JSON.parseObject(json, BLSubdevVersionResult.class);
                if(subdevVersionResult !=null && subdevVersionResult.getData()!=null) {
                    // Only status 0 copies the firmware version; any other status sets the status
                    // alone and leaves the version unset.
                    if (subdevVersionResult.getStatus() == 0) {
                        mResult.setStatus(subdevVersionResult.getStatus());
                        mResult.setVersion(subdevVersionResult.getData().getFwversion());
                        Logger.info("BLFirmwareVersionResult = " + JSON.toJSONString(mResult) +"");
                    } else {
                        mResult.setStatus(subdevVersionResult.getStatus());
                    }

                    response = mResult;
                }
            }
            String FirmwareVersion = "";
            // Only a non-null response whose getError is 0 supplies the version; anything else
            // leaves "", which showResult treats as a failure.
            if(response!=null && response.getError() == 0){
                FirmwareVersion = response.getVersion();
            }
            newData.device_yun = licenseId;
            newData.IP = deviceIp;
            newData.FirmWare = FirmwareVersion;
            return newData;
        }

        /**
         * Runs on the main thread from onPostExecute. For each of the three values, a non-empty
         * string is shown and its row made unclickable. A null or empty string shows the error
         * text and makes the row clickable for a retry.
         */
        protected void showResult(HttpResult result) {
            super.onPostExecute(result);
            if(progressDialog!=null && progressDialog.isShowing())
                progressDialog.dismiss();
            if(result.device_yun!=null && !result.device_yun.isEmpty()){
                yunText.setText(result.device_yun);
                yunLayout.setClickable(false);
            } else{
                yunText.setText(R.string.cube_views_load_more_error);
                yunLayout.setClickable(true);
            }
            if(result.IP!=null && !result.IP.isEmpty()){
                ipText.setText(result.IP);
                ipLayout.setClickable(false);
            } else{
                ipText.setText(R.string.cube_views_load_more_error);
                ipLayout.setClickable(true);
            }
            if(result.FirmWare!=null && !result.FirmWare.isEmpty()){
                firmwareText.setText(result.FirmWare);
                firmwareLayout.setClickable(false);
            } else{
                firmwareText.setText(R.string.cube_views_load_more_error);
                firmwareLayout.setClickable(true);
            }
        }
    }
}
