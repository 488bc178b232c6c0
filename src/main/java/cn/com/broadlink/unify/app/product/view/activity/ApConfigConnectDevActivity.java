/*
 * Guides the user to join the device's own Wi-Fi hotspot during hotspot-mode setup, and moves on
 * once the phone is on it. A broadcast receiver records the latest Wi-Fi connection state in
 * mWifiState, and checkSsid() combines that state with the current SSID and local IP to decide
 * whether the phone is on the device hotspot. The first resume starts a Timer that polls every 3
 * s. Later resumes, such as returning from system Wi-Fi settings, first run ConnectApBySsidTask
 * for up to 5 s and then fall back to the timer. On success, gotoNextPage() passes the Wi-Fi info
 * and the derived gateway id to FindDeviceAddActivity and finishes this screen.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.tool.libs.common.tools.BLSpanUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ApConfigConnectDevActivity extends TitleActivity {

    public static final String     AP_IP_PREFIX = "192.168.10.";

    @BLViewInject(id = R.id.tv_hint_title, textKey = R.string.common_device_congfig_connect_phone_to_device)
    public TextView                mTVHintTitle;                                                         // 提示标题	   连接手机热点
    @BLViewInject(id = R.id.tv_hint_1, textKey = R.string.common_device_congfig_connect_phone_to_device_tips1)
    public TextView                mTVHint1;
    @BLViewInject(id = R.id.tv_hint_2, textKey = R.string.common_device_congfig_connect_to_homewif_tip3)
    public TextView                mTVHint2;
    @BLViewInject(id = R.id.tv_hint_3)
    public TextView                mTVHint3;
    @BLViewInject(id = R.id.tv_go_setting, textKey = R.string.common_general_button_goto_set)
    public TextView                mTvGoSetting;                                                         // 去设置按钮
    // 找不到W-Fi名到链接    找不到热点wi-fi名？
    @BLViewInject(id = R.id.tv_wifi_help_link, textKey = R.string.common_device_congfig_cannot_find_ssid)
    public TextView                mTvNotFoundWifiLink;                                                  // 设备wi-Fi列表链接

    /**
     * True only until the first onResume(), which starts plain timer polling instead of the timed
     * async check.
     */
    public boolean                 mIsFirstIn;
    public Timer                   mCheckNetworkTimer;

    /**
     * Shared stop flag read by the background loop in ConnectApBySsidTask. The settings button and
     * onPause() set it to true, startCheck() clears it, and onPostExecute() reads it to decide
     * whether to restart the timer.
     */
    public boolean                 mShouldStopCheck   = false;

    public BroadcastReceiver       mWifiConnectBroadcastReceiver;

    /**
     * Last detailed state delivered by the Wi-Fi receiver; it stays null until the first broadcast
     * arrives, so checkSsid() fails until then.
     */
    public NetworkInfo.DetailedState mWifiState;

    public BLWifiInfo              mWifiInfo;

    public IntentFilter            mWifiConnectIntentFilter;

    /**
     * Set by checkSsid() from the gateway MAC and sent to the next page; it stays null if the MAC
     * could not be read.
     */
    public String                  mGatewayDid        = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setContentView(R.layout.activity_ap_config_connect_dev);

        // 初始化标题
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        mIsFirstIn = true;
        // The same serializable Wi-Fi info is forwarded unchanged to both the help page and the
        // next setup page.
        mWifiInfo = (BLWifiInfo) intent.getSerializableExtra("INTENT_WIFI");

        setListener();
        // Only builds the receiver and filter; registration happens in onResume() and removal in
        // onPause().
        initWifiConnectReceiver();
    }

    /**
     * 如果当前连接wifi的状态是connected，那么就判断ip，符合预期的
     *
     * @return 0 已连接设备热点  2 检查失败
     */
    private int checkSsid() {
        // Returns 0 only when the receiver's last state is CONNECTED, the SSID matches a device
        // hotspot prefix, and the IP starts with AP_IP_PREFIX; any other case returns 2. Called
        // from both the timer thread and the async task's background thread.
        String ip = BLNetworkUtils.localIp(this);
        String wifiSSID = BLNetworkUtils.wifiSSID(this);
        BLLogUtils.d("ApConfig", "wifiSSid=" + wifiSSID + ", state=" + mWifiState + ", ip=" + ip);
        if (mWifiState == NetworkInfo.DetailedState.CONNECTED && isApWifi(wifiSSID) && ip != null
                && ip.startsWith(AP_IP_PREFIX)) {
            mGatewayDid = BLNetworkUtils.wifiGateWayMac(BLAppUtils.getApp());
            if (mGatewayDid != null) {
                // Removes the colons and prepends twenty zero characters; for example
                // "aa:bb:cc:dd:ee:ff" becomes "00000000000000000000aabbccddeeff", which is 32
                // characters.
                mGatewayDid = "00000000000000000000" + mGatewayDid.replace(":", "");
                BLLogUtils.w("ApConfig", "mGatewayDid=" + mGatewayDid);
            }
        } else {
            return 2;
        }
        return 0;
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    private void setListener() {

        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), getResources().getColor(R.color.text_hint),
                new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        showCancelDialog();
                    }
                });

        mTvGoSetting.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Set before leaving for system settings so a running async check exits its loop.
                // onPause() then stops the timer, and onResume() starts a fresh check on return.
                mShouldStopCheck = true;
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });

        mTvNotFoundWifiLink.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ApConfigConnectDevActivity.this, ApConfigNotFoundWifiActivity.class);
                intent.putExtra("INTENT_CONFIG_TYPE", 1);
                intent.putExtra("INTENT_WIFI", mWifiInfo);
                startActivity(intent);
            }
        });
        // Highlights the hotspot word inside the first hint. For example, a hint "Join the hotspot
        // now" split on "hotspot" gives "Join the " and " now", with the word bold in the theme
        // colour between them. When the word ends the hint, split drops the trailing empty piece,
        // so only one fragment exists and the second append is skipped.
        String hint = BLMultiResourceFactory.text(R.string.common_device_congfig_connect_phone_to_device_tips1);
        String hotspot = BLMultiResourceFactory.text(R.string.common_device_hot_spot);
        if (hint.contains(hotspot)) {
            String[] fragments = hint.split(hotspot);
            BLSpanUtils span = new BLSpanUtils();
            span.append(fragments[0]).setForegroundColor(getResources().getColor(R.color.text_emphasis));
            span.append(hotspot).setBold().setForegroundColor(getResources().getColor(R.color.theme_normal));
            if (fragments.length == 2) {
                span.append(fragments[1]).setForegroundColor(getResources().getColor(R.color.text_emphasis));
            }

            mTVHint1.setText(span.create());
        }
    }

    private void showCancelDialog() {
        BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup_notice))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_discover_continue_setup), null)
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup),
                        new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button button) {
                                // Only the leave button acts; the continue button has a null
                                // listener, so it just closes the dialog and setup stays on this
                                // screen.
                                toHomeActivity();
                            }
                        }).show();
    }

    private void gotoNextPage() {
        Intent intent = new Intent();
        intent.setClass(ApConfigConnectDevActivity.this, FindDeviceAddActivity.class);
        intent.putExtra("INTENT_CONFIG_TYPE", 1);
        intent.putExtra("INTENT_WIFI", mWifiInfo);
        // Can be null when checkSsid() could not read the gateway MAC.
        intent.putExtra("INTENT_ID", mGatewayDid);
        startActivity(intent);
        // Finishing keeps the user from coming back to this connect step with Back.
        finish();
    }

    private boolean isApWifi(String ssid) {
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.device_ap_prefixes));

        // A null or empty SSID is never treated as a device hotspot.
        if (!TextUtils.isEmpty(ssid)) {
            for (String str : list) {
                if (ssid.startsWith(str) || ssid.equals(str)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Polls checkSsid() once a second for up to CONNECT_AP_WIFI_TIMEOUT ms while a progress dialog
     * is shown. It returns 0 on success and 2 on timeout or when mShouldStopCheck is raised.
     */
    public class ConnectApBySsidTask extends AsyncTask<String, Void, Integer> {

        public static final int    CONNECT_AP_WIFI_TIMEOUT = 5 * 1000;
        public BLProgressDialog    progressDialog;
        public long                startTime;

        private ConnectApBySsidTask() {
            this.progressDialog = BLProgressDialog
                    .createDialog(ApConfigConnectDevActivity.this, BLMultiResourceFactory.text(R.string.common_general_load_ing));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.show();
            }

            //停止手动连接热点的检查
            stopTimer();
        }

        @Override
        public Integer doInBackground(String... interfaceIps) {
            startTime = System.currentTimeMillis();
            while (System.currentTimeMillis() - startTime < CONNECT_AP_WIFI_TIMEOUT && !mShouldStopCheck) {
                // 当连接失败，或检查到连接成功了，就退出
                int status = checkSsid();
                if (status == 0 || status == 1) {
                    return status;
                }

                SystemClock.sleep(1000);
            }
            return 2;
        }

        @Override
        public void onPostExecute(Integer status) {
            super.onPostExecute(status);
            boolean stopped = mShouldStopCheck;
            // The flag is read into stopped before being raised, so a failure that was not caused
            // by a stop request still restarts timer polling. Raising it afterwards makes any loop
            // that is still running exit.
            mShouldStopCheck = true;

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // The isFinishing() check avoids launching the next page from a screen that is already
            // closing.
            if (status == 0 && !isFinishing()) {
                gotoNextPage();
            } else if (!stopped) {
                startTimer();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(this);
        // The first resume polls at once with the timer. Later resumes run one bounded async check
        // first, which then hands off to the timer if it fails.
        if (!mIsFirstIn) {
            startCheck();
        } else {
            startTimer();
            mIsFirstIn = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(this);
        // Stops the background loop and the timer while the screen is hidden, because mWifiState
        // stops updating once the receiver is unregistered.
        mShouldStopCheck = true;
        stopTimer();
    }

    private void startCheck() {
        mShouldStopCheck = false;
        // 进来后先主动异步执行一次，没有连接上再执行轮询检查
        new ConnectApBySsidTask().execute();// 开始检查是否已经连接了device ip
    }

    private void startTimer() {
        // Cancels any earlier timer so that only one polling timer runs at a time.
        if (mCheckNetworkTimer != null) {
            mCheckNetworkTimer.cancel();
        }
        mCheckNetworkTimer = new Timer();
        mCheckNetworkTimer.schedule(new TimerTask() {
            // Runs on the Timer's own thread, first after 500 ms and then every 3000 ms, until
            // stopTimer() or startTimer() cancels it.
            @Override
            public void run() {
                BLLogUtils.w("ApConfig", "timer check");
                if (checkSsid() == 0 && !isFinishing()) {
                    gotoNextPage();
                }
            }
        }, 500, 3000);
    }

    private void stopTimer() {
        if (mCheckNetworkTimer != null) {
            mCheckNetworkTimer.cancel();
        }
    }

    /**
     * 去主页
     */
    private void toHomeActivity() {
        ARouter.getInstance().build("/common/home").navigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    public void initWifiConnectReceiver() {
        mWifiConnectBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only stores the state; whether that state counts as joined is decided later in
                // checkSsid().
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                NetworkInfo.DetailedState state = info.getDetailedState();
                mWifiState = state;
            }
        };
        mWifiConnectIntentFilter = new IntentFilter();
        mWifiConnectIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    }

    /**
     * Overload used with this activity as context and paired with unregisterReceiver(Context) in
     * onPause(); both guard against an uninitialised receiver.
     */
    public void registerReceiver(Context context) {
        if (mWifiConnectIntentFilter != null && mWifiConnectBroadcastReceiver != null) {
            context.registerReceiver(mWifiConnectBroadcastReceiver, mWifiConnectIntentFilter);
        }
    }

    public void unregisterReceiver(Context context) {
        if (mWifiConnectBroadcastReceiver != null) {
            context.unregisterReceiver(mWifiConnectBroadcastReceiver);
        }
    }
}
