/*
 * Shows diagnostic details for one device and copies them to the clipboard as JSON. onCreate reads
 * the module and device extras, binds the views, fills pid, did and MAC at once, and starts
 * GetAllInfoTask. That task resolves three cloud host names built from the device type or pid, and
 * asks the SDK for the device IP and firmware version. It also looks up a country code for each
 * resolved address, then fills every row. A row left empty shows an error text and becomes
 * clickable, and a click reruns the whole task.
 */
package com.norvidor.lite.magichome.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.common.BLCommonUtils;
import com.norvidor.lite.magichome.common.LogUtils;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.view.BLProgressDialog;
import com.norvidor.lite.magichome.view.OnSingleClickListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceinfoActivity extends TitleActivity {

    /**
     * Both come from the launching intent and must be non-null: initview reads both, and every
     * background task reads deviceInfo.
     */
    private BLModuleInfo         moduleInfo;
    private BLDeviceInfo         deviceInfo;
    /**
     * The IP, firmware, cloud and SDK rows are clickable only while their value failed to load.
     */
    RelativeLayout               device_pid_layout;
    RelativeLayout               device_did_layout;
    RelativeLayout               device_yun_layout;
    RelativeLayout               device_mac_layout;
    RelativeLayout               device_firmware_layout;
    RelativeLayout               device_IP_layout;
    RelativeLayout               info_yun_layout;
    RelativeLayout               device_sdk_layout;
    TextView                     device_pid;
    TextView                     device_did;
    TextView                     device_yun;
    TextView                     device_mac;
    TextView                     device_firmware;
    TextView                     device_IP;
    TextView                     info_yun;
    TextView                     device_sdk;
    Button                       button;
    /**
     * Written by GetAllInfoTask on its background thread and read by the copy button. They stay
     * null if copying happens before the first run fills them.
     */
    String                       deviceyun;
    String                       sdkip;
    String                       deviceip;
    String                       infoyun;
    String                       header                = "https://";
    // Host suffixes; the device type or pid is prepended to form the full host name
    String                       device_yun_ip         = "devcloud.example";                                                   //设备接入云后台
    String                       info_yun_ip           = "datacloud.example";                                                  //数据云后台
    String                       device_sdk_ip         = "sdkcloud.example";
    /** The running fetch's progress dialog; closed at destroy so a screen left mid-fetch leaks no window. */
    private BLProgressDialog     mBLProgressDialog;

    /**
     * Extras are read and views found before initview and setlistener use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info_layout);
        setBackBlackVisible();
        setTitle(R.string.str_devices_info);
        moduleInfo = (BLModuleInfo) getIntent().getSerializableExtra("INTENT_MODEL");
        deviceInfo = (BLDeviceInfo) getIntent().getSerializableExtra("INTENT_DEVICE");
        findview();
        initview();
        setlistener();
    }

    private void findview() {
        device_pid_layout = (RelativeLayout) findViewById(R.id.device_pid_layout);
        device_pid = (TextView) findViewById(R.id.device_pid);
        device_did_layout = (RelativeLayout) findViewById(R.id.device_did_layout);
        device_did = (TextView) findViewById(R.id.device_did);
        device_yun_layout = (RelativeLayout) findViewById(R.id.device_yun_layout);
        device_yun = (TextView) findViewById(R.id.device_yun);
        device_mac_layout = (RelativeLayout) findViewById(R.id.device_mac_layout);
        device_mac = (TextView) findViewById(R.id.device_mac);
        device_firmware_layout = (RelativeLayout) findViewById(R.id.device_firmware_layout);
        device_firmware = (TextView) findViewById(R.id.device_firmware);
        device_IP_layout = (RelativeLayout) findViewById(R.id.device_IP_layout);
        device_IP = (TextView) findViewById(R.id.device_IP);
        info_yun_layout = (RelativeLayout) findViewById(R.id.info_yun_layout);
        info_yun = (TextView) findViewById(R.id.info_yun);
        device_sdk_layout = (RelativeLayout) findViewById(R.id.device_sdk_layout);
        device_sdk = (TextView) findViewById(R.id.device_sdk);
        button = (Button) findViewById(R.id.copy_info);
    }

    /**
     * The network-dependent rows stay blank until GetAllInfoTask reports back.
     */
    private void initview() {
        device_pid.setText(deviceInfo.getPid());
        device_did.setText(moduleInfo.getDid());
        device_mac.setText(deviceInfo.getMac());
        new GetAllInfoTask().executeOnExecutor(MainApplication.FULL_TASK_EXECUTOR);
    }

    /**
     * Each network row starts unclickable and is re-enabled only by a failed result. A click
     * disables it again and reruns the full task, which refreshes all five rows rather than just
     * the clicked one.
     */
    private void setlistener() {
        device_IP_layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                device_IP_layout.setClickable(false);
                new GetAllInfoTask().executeOnExecutor(MainApplication.FULL_TASK_EXECUTOR);
            }
        });
        device_IP_layout.setClickable(false);
        device_firmware_layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                device_firmware_layout.setClickable(false);
                new GetAllInfoTask().executeOnExecutor(MainApplication.FULL_TASK_EXECUTOR);
            }
        });
        device_firmware_layout.setClickable(false);
        device_yun_layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                device_yun_layout.setClickable(false);
                String url = deviceInfo.getDeviceType() + device_yun_ip;
                new GetAllInfoTask().executeOnExecutor(MainApplication.FULL_TASK_EXECUTOR);
            }
        });
        device_yun_layout.setClickable(false);
        info_yun_layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                info_yun_layout.setClickable(false);
                String url = deviceInfo.getPid() + info_yun_ip;
                new GetAllInfoTask().executeOnExecutor(MainApplication.FULL_TASK_EXECUTOR);
            }
        });
        info_yun_layout.setClickable(false);
        device_sdk_layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                device_sdk_layout.setClickable(false);
                String url = deviceInfo.getDeviceType() + device_sdk_ip;
                new GetAllInfoTask().executeOnExecutor(MainApplication.FULL_TASK_EXECUTOR);
            }
        });
        device_sdk_layout.setClickable(false);
        // Collects the displayed texts, the stored resolved addresses and the device IP under
        // fixed labels into one JSON object, copied as plain text. JSONObject.put with a null
        // value removes the key, so values not yet fetched are left out.
        button.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                JSONObject json = new JSONObject();

                try {
                    json.put("PID", device_pid.getText().toString());
                    json.put("DID", device_did.getText().toString());
                    json.put("接入云国家", device_yun.getText().toString());
                    json.put("接入云", deviceyun);
                    json.put("MAC", device_mac.getText().toString());
                    json.put("固件", device_firmware.getText().toString());
                    json.put("设备IP", deviceip);
                    json.put("数据云", infoyun);
                    json.put("数据云国家", info_yun.getText().toString());
                    json.put("SDK", sdkip);
                    json.put("SDK国家", device_sdk.getText().toString());
                } catch (JSONException e) {
                }
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData sdkip = ClipData.newPlainText("Label", json.toString());
                cm.setPrimaryClip(sdkip);
                BLCommonUtils.toastShow(DeviceinfoActivity.this, R.string.str_copy_success);
            }
        });
    }

    /**
     * Makes no HTTP request and only resolves the host via parseHostGetIPAddress. It returns null
     * for an unknown host and "" for any other exception, and callers treat both as failure.
     */
    public String testHttp(String webUrl) {
        StringBuffer temp = new StringBuffer();
        try {
            return this.parseHostGetIPAddress(webUrl);
        } catch (Exception e) {
            e.printStackTrace();
            return temp.toString();
        }
    }

    /**
     * Joins every address of the host with ":", so addresses A and B give "A:B". ip starts null,
     * so the first address gets no separator. Returns null for an unresolvable host or an empty
     * result. getAllByName does a DNS lookup, so it is run from background tasks.
     */
    public String parseHostGetIPAddress(String sUrl) {
        String ip = null;
        InetAddress[] addList;
        try {
            addList = InetAddress.getAllByName(sUrl);
            if (addList != null && addList.length > 0) {
                for (int i = 0; i < addList.length; i++) {
                    ip = ip == null ? "" : ip + ":";
                    ip += addList[i].getHostAddress();
                }
            }
            return ip;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Carries GetAllInfoTask's values from the background thread to onPostExecute. A null or empty
     * field marks that lookup as failed.
     */
    private class HttpResult {
        String IP;
        String FirmWare;
        String device_yun;
        String device_sdk;
        String info_yun;
    }

    /**
     * Resolves one host in the background and shows the raw addresses in the row picked by num: 1
     * for device_yun, 2 for info_yun, 3 for device_sdk. Any other num changes nothing.
     */
    class GetYunInfoTask extends AsyncTask<Void, Void, String> {
        private String url;

        private int    num;

        public GetYunInfoTask(String url, int num) {
            this.url = url;
            this.num = num;
        }

        @Override
        protected String doInBackground(Void... params) {
            return testHttp(url);
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            switch (num) {
                case 1:
                    if (result == null || result.isEmpty()) {
                        device_yun.setText(R.string.cube_views_load_more_error);
                        device_yun_layout.setClickable(true);
                    } else {
                        device_yun.setText(result);
                        device_yun_layout.setClickable(false);
                    }
                    break;
                case 2:
                    if (result == null || result.isEmpty()) {
                        info_yun.setText(R.string.cube_views_load_more_error);
                        info_yun_layout.setClickable(true);
                    } else {
                        info_yun.setText(result);
                        info_yun_layout.setClickable(false);
                    }
                    break;
                case 3:
                    if (result == null || result.isEmpty()) {
                        device_sdk.setText(R.string.cube_views_load_more_error);
                        device_sdk_layout.setClickable(true);
                    } else {
                        device_sdk.setText(result);
                        device_sdk_layout.setClickable(false);
                    }
                    break;
            }
        }
    }

    /**
     * Queries the firmware version through the SDK. A null result or a nonzero error code shows
     * the error text and re-enables the row for retry.
     */
    class GetFirmwareTask extends AsyncTask<Void, Void, BLFirmwareVersionResult> {
        @Override
        protected BLFirmwareVersionResult doInBackground(Void... params) {
            return BLLet.Controller.queryFirmwareVersion(deviceInfo.getDid());
        }

        @Override
        protected void onPostExecute(final BLFirmwareVersionResult result) {
            super.onPostExecute(result);
            if (result == null || result.getError() != 0) {
                device_firmware.setText(R.string.cube_views_load_more_error);
                device_firmware_layout.setClickable(true);
            } else {
                device_firmware.setText(result.getVersion());
                device_firmware_layout.setClickable(false);
            }
        }
    }

    /**
     * Same pattern for the device IP, where a null or empty answer counts as failure.
     */
    class GetIPInfoTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return BLLet.Controller.queryDeviceIp(deviceInfo.getDid());
        }

        @Override
        protected void onPostExecute(final String ipResult) {
            super.onPostExecute(ipResult);
            if (ipResult == null || ipResult.isEmpty()) {
                device_IP.setText(R.string.cube_views_load_more_error);
                device_IP_layout.setClickable(true);
            } else {
                device_IP.setText(ipResult);
                device_IP_layout.setClickable(false);
            }
        }
    }

    /**
     * Sends the address to a public IP lookup service and returns the country_id inside the
     * reply's data object. It returns "" when the code isn't 200, the body isn't JSON, data is
     * missing, or an I/O error occurs. Only a 5-second read timeout is set, and the network use
     * limits it to background threads.
     */
    public static String getProvinceByIp(String IP) {

        String urlStr = "http://ip.taobao.com/service/getIpInfo.php?ip=" + IP;
        BufferedReader reader = null;
        HttpURLConnection connection = null;
        String result = "";
        String country = "";
        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(5000);
            connection.setRequestMethod("GET");
            connection.setUseCaches(false);
            String userAgentString = "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.7 Safari/537.36";
            connection.setRequestProperty("user-agent", userAgentString);
            // Any other response code skips the body and falls through to return the empty
            // country.
            if (connection.getResponseCode() == 200) {
                InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream(), "UTF-8");
                reader = new BufferedReader(inputStreamReader);

                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are concatenated without separators, which leaves a JSON body intact
                    // for parsing.
                    result += line;
                }
                LogUtils.info("info = " + result);
                try {
                    JSONObject jsonResult = new JSONObject(result);
                    JSONObject data = jsonResult.optJSONObject("data");
                    country = data == null ? "" : data.optString("country_id");
                } catch (JSONException error) {
                    return country;
                }
                LogUtils.info("country_id = " + country);
                return country;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return country;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBLProgressDialog != null && mBLProgressDialog.isShowing())
            mBLProgressDialog.dismiss();
    }

    /**
     * Loads all network-dependent rows in one pass and updates every row when done, which is why
     * any retry click refreshes them all.
     */
    class GetAllInfoTask extends AsyncTask<Void, Void, HttpResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mBLProgressDialog = BLProgressDialog.createDialog(DeviceinfoActivity.this, "");
            mBLProgressDialog.show();
        }

        @Override
        protected HttpResult doInBackground(Void... params) {

            // Steps run in sequence: three host resolutions, the SDK IP and firmware queries, then
            // three country lookups on the resolved addresses. The dialog therefore stays up for
            // the sum of all calls. Host results and the device IP also go to activity fields for
            // the copy button, and a failed firmware query becomes "" so it shows as an error.
            HttpResult result = new HttpResult();
            deviceyun = testHttp(deviceInfo.getDeviceType() + device_yun_ip);
            infoyun = testHttp(deviceInfo.getPid() + info_yun_ip);
            sdkip = testHttp(deviceInfo.getDeviceType() + device_sdk_ip);
            String ip = BLLet.Controller.queryDeviceIp(deviceInfo.getDid());
            deviceip = ip;
            BLFirmwareVersionResult firmwareResult = BLLet.Controller.queryFirmwareVersion(deviceInfo.getDid());
            String firmWare;
            if (firmwareResult == null || firmwareResult.getError() != 0) {
                firmWare = "";
            } else {
                firmWare = firmwareResult.getVersion();
            }
            result.device_sdk = getProvinceByIp(sdkip);
            result.device_yun = getProvinceByIp(deviceyun);
            result.info_yun = getProvinceByIp(infoyun);
            result.IP = ip;
            result.FirmWare = firmWare;
            return result;
        }

        @Override
        protected void onPostExecute(HttpResult result) {
            super.onPostExecute(result);
            if (mBLProgressDialog != null && mBLProgressDialog.isShowing()) {
                mBLProgressDialog.dismiss();
            }

            if (result.device_yun == null || result.device_yun.isEmpty()) {
                device_yun.setText(R.string.cube_views_load_more_error);
                device_yun_layout.setClickable(true);
            } else {
                device_yun.setText(result.device_yun);
                device_yun_layout.setClickable(false);
            }

            if (result.info_yun == null || result.info_yun.isEmpty()) {
                info_yun.setText(R.string.cube_views_load_more_error);
                info_yun_layout.setClickable(true);
            } else {
                info_yun.setText(result.info_yun);
                info_yun_layout.setClickable(false);
            }

            if (result.device_sdk == null || result.device_sdk.isEmpty()) {
                device_sdk.setText(R.string.cube_views_load_more_error);
                device_sdk_layout.setClickable(true);
            } else {
                device_sdk.setText(result.device_sdk);
                device_sdk_layout.setClickable(false);
            }

            if (result.IP == null || result.IP.isEmpty()) {
                device_IP.setText(R.string.cube_views_load_more_error);
                device_IP_layout.setClickable(true);
            } else {
                device_IP.setText(result.IP);
                device_IP_layout.setClickable(false);
            }

            if (result.FirmWare == null || result.FirmWare.isEmpty()) {
                device_firmware.setText(R.string.cube_views_load_more_error);
                device_firmware_layout.setClickable(true);
            } else {
                device_firmware.setText(result.FirmWare);
                device_firmware_layout.setClickable(false);
            }
        }
    }
}
