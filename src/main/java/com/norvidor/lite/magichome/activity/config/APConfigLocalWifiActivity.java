/*
 * Lets the user pick which Wi-Fi network a device in AP mode should join, using the list that
 * device reports through BLLet.Controller.deviceAPList. onCreate wires the views, starts a scan at
 * once and registers a broadcast receiver. Each ScanTask queries on a Timer thread, then on the UI
 * thread replaces mWifiList, which the adapter shares, and schedules the next scan 6000 ms later,
 * so scanning loops until onDestroy cancels the timer. Separately, onResume and every Wi-Fi
 * broadcast post message 1, which checks that the phone is on the device's network and shows a
 * popup if not. Tapping a row opens the password or the progress screen.
 */
package com.norvidor.lite.magichome.activity.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLAPInfo;
import cn.com.broadlink.sdk.data.controller.BLGetAPListResult;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.pull.PtrClassicFrameLayout;
import com.norvidor.lite.magichome.pull.PtrContentChecker;
import com.norvidor.lite.magichome.pull.PtrFrameLayout;
import com.norvidor.lite.magichome.pull.PtrHandler;
import com.norvidor.lite.magichome.view.ItemClickListener;
import com.norvidor.lite.magichome.view.SafeClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Three pieces of shared state tie the parts together: mWifiList, written only on the UI thread by
 * ScanTask and read by the adapter and the item click listener; scanTimer, replaced on every
 * scheduleScan call; and mPopupWindow, created once by showPopup and then reused.
 */
public class APConfigLocalWifiActivity extends TitleActivity {

    private ListView      mWifiListView;
    private WifiListAdapter mWifiListAdapter;
    private ProgressBar refreshProgressBar;
    private LinearLayout      mWifiListLayout;
    private RelativeLayout      mNoWifiLayout;

    private WifiManager  mWifiManager;

    private TextView      mFailReason;
    private TextView      mTryAgain;
    /**
     * initData replaces this with the INTENT_WIFI_SSID extra, which may be absent and leave it
     * null; checkWifiConnection then falls back to its fixed prefix.
     */
    private String      apSsid = "BroadlinkProv_xxxxx";
    private WifiStateReceiver mWifiStateReceiver;

    private List<WifiNetwork> mWifiList = new ArrayList<WifiNetwork>();
    private PopupWindow                mPopupWindow;
    /**
     * Created here so the first scheduleScan has a timer to cancel and replace; it is set to null
     * only in onDestroy, after which scheduleScan schedules nothing.
     */
    private Timer         scanTimer = new Timer();
    private PtrClassicFrameLayout pullRefreshView;

    /**
     * Message 1 is the only message handled, and it runs checkWifiConnection on the main thread.
     * onResume and WifiStateReceiver both send it with a 1000 ms delay, and onDestroy clears any
     * that are still queued.
     */
    Handler            handler   = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    checkWifiConnection();
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // because it is not overridden.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_config_wifi_layout);
        setTitle(R.string.str_dev_aselect_wifi);
        setLeftButton(R.string.str_common_cancel, R.color.black, 0);
        // findView must come first because initData and initListeners use the views it looks up;
        // initData also starts the first scan before any listener is attached.
        findView();
        initData();
        watchWifiState();
        initListeners();
    }

    private void findView() {
        pullRefreshView = (PtrClassicFrameLayout) findViewById(R.id.pull_refresh_view);
        mWifiListView = (ListView) findViewById(R.id.wifi_listview);
        mWifiListLayout = (LinearLayout) findViewById(R.id.wifi_list_layout);
        mNoWifiLayout = (RelativeLayout) findViewById(R.id.no_wifi_layout);
        mFailReason = (TextView) findViewById(R.id.fail_reason);
        mTryAgain = (TextView) findViewById(R.id.try_again);

        // The header holds the progress bar that ScanTask shows while a scan runs and hides when
        // it ends; the header takes list position 0, which offsets every click position by one.
        View view = View.inflate(this, R.layout.listview_refresh_layout, null);
        this.refreshProgressBar = (ProgressBar) view.findViewById(R.id.refresh_progress_bar);
        mWifiListView.addHeaderView(view);

        // The footer sits after the last network; its link opens APNewWifiActivity and finishes
        // this screen, and finishing also stops the scan loop in onDestroy.
        View footerView = View.inflate(this, R.layout.not_found_wifi_layout, null);
        View notFoundWifiTv = footerView.findViewById(R.id.not_found_wifi_tv);
        notFoundWifiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(APConfigLocalWifiActivity.this, APNewWifiActivity.class);
                startActivity(intent);
                finish();
            }
        });
        mWifiListView.addFooterView(footerView);
    }

    private void watchWifiState() {
        registerWifiReceiver();
    }

    private void initData() {
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        apSsid = this.getIntent().getStringExtra("INTENT_WIFI_SSID");
        // The adapter gets mWifiList itself, not a copy, so ScanTask only has to change that list
        // and call notifyDataSetChanged.
        mWifiListAdapter = new WifiListAdapter(this, mWifiList);
        mWifiListView.setAdapter(mWifiListAdapter);
        enableWifi();
        scheduleScan(0);
    }

    private void initListeners() {
        pullRefreshView.setLastUpdateTimeRelateObject(this);
        // A pull may start only when PtrContentChecker.canPullDown allows it for the list view;
        // onRefreshBegin rescans at once, and ScanTask later calls refreshComplete once its
        // results are shown.
        pullRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrContentChecker.canPullDown(frame, mWifiListView, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pullRefreshView.setRefreshing();
                scheduleScan(0);
            }
        });

        mWifiListView.setOnItemClickListener(new ItemClickListener() {

            @Override
            public void onSafeItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view, size + 1 the footer view
                if(position != 0 && position != mWifiList.size() + 1){
                    // With three networks, positions 1 to 3 map to list indexes 0 to 2, and
                    // position 4 is the footer.
                    WifiNetwork select = mWifiList.get(position - 1);
                    MainApplication.appVersion = select.getSsid();
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_WIFI_SSID", select.getSsid());
                    intent.putExtras(new Bundle());
                    // A locked network needs a password, so the password screen opens and this
                    // screen stays in the back stack. An open network skips that step: it passes
                    // an empty password and INTENT_VALUE 12 to ConfigProgressActivity and finishes
                    // here.
                    if (select.locked) {
                        intent.setClass(APConfigLocalWifiActivity.this, APConfigWifiPwdActivity.class);
                        startActivity(intent);
                    } else {
                        intent.putExtra("INTENT_PASSWORD", "");
                        intent.putExtra("INTENT_VALUE", 12);
                        intent.setClass(APConfigLocalWifiActivity.this, ConfigProgressActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        // Opens the no-Wi-Fi help screen without finishing, so Back returns here, and the timer
        // keeps scanning meanwhile.
        mFailReason.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                Intent intent = new Intent();
                intent.setClass(APConfigLocalWifiActivity.this, APConfigNoWifiActivity.class);
                startActivity(intent);
            }
        });

        mTryAgain.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // Restores the list hidden behind the no-Wi-Fi layout and rescans at once.
                mWifiListLayout.setVisibility(View.VISIBLE);
                mNoWifiLayout.setVisibility(View.GONE);
                scheduleScan(0);
            }
        });
    }

    /**
     * Passes when the phone is on Wi-Fi and the connected SSID starts with the expected name. For
     * example, with apSsid "ABC" a connection named "ABC_12" passes and "Home" fails. On a
     * mismatch it shows the popup that links to system Wi-Fi settings. On a match it dismisses any
     * popup still showing, so joining the device network while the popup is open closes it at the
     * next check.
     */
    private void checkWifiConnection() {
        String ssid = "BroadlinkProv";
        if (!TextUtils.isEmpty(apSsid)) {
            ssid = apSsid;
        }
        // Starts empty, so missing connection info counts as a mismatch; the expected name is
        // never empty, because an empty apSsid falls back to the fixed prefix.
        String conSSid = "";
        if (mWifiManager.getConnectionInfo() != null) {
            // getSSID wraps names it can decode as UTF-8 in double quotes; stripping them lets
            // startsWith compare bare names.
            conSSid = stripQuotes(mWifiManager.getConnectionInfo().getSSID());
        }

        Logger.log("=========>apSsid: " + ssid);
        Logger.log("=========>conSSid: " + conSSid);

        if (!CommonUtils.isWifiConnected(getApplication()) || !conSSid.startsWith(ssid)) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popView = layoutInflater.inflate(R.layout.popinfo_layout, null);
            Button okBtn = (Button) popView.findViewById(R.id.pop_btn_ok);
            Button cancelBtn = (Button) popView.findViewById(R.id.pop_btn_cacel);
            // showPopup creates the window only on the first mismatch and reuses it after that, so
            // its return value must be kept in mPopupWindow.
            mPopupWindow = showPopup(mPopupWindow, popView);
            TextView info3 = (TextView) popView.findViewById(R.id.pop_info3);
            TextView info2 = (TextView) popView.findViewById(R.id.pop_info2);
            // Names the network the user has to join, with the same fallback the check above uses.
            info2.setText(TextUtils.isEmpty(apSsid) ? "BroadlinkProv" : apSsid);
            info3.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }

                }
            });

            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens system Wi-Fi settings; when the user comes back, onResume queues
                    // another check.
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            });

            cancelBtn.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            });

        } else {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }

    /**
     * One scan cycle. run executes on the Timer thread: it shows the progress bar via the UI
     * thread, makes the deviceAPList query with 8000 as its argument, and converts each entry that
     * has a non-empty SSID. It then posts the list update and the next scan back to the UI thread.
     * The lists belong to each task, and scheduleScan creates a new task every time.
     */
    public class ScanTask extends TimerTask {
        List<WifiNetwork> foundWifis = new ArrayList<WifiNetwork>();
        List<BLAPInfo> apInfos = new ArrayList<BLAPInfo>();

        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshProgressBar.setVisibility(View.VISIBLE);
                }
            });

            // The result comes back from this call itself, so the Timer thread waits here, away
            // from the UI thread.
            BLGetAPListResult blApListResult = BLLet.Controller.deviceAPList(8000);
            Logger.log("======blApListResult: " + JSON.toJSONString(blApListResult));
            // A null, failed or list-less result leaves foundWifis empty, which the UI step treats
            // as keeping the previous list.
            if (blApListResult != null && blApListResult.succeed() && blApListResult.getList() != null) {
                apInfos = blApListResult.getList();

                for (BLAPInfo apInfo : apInfos) {
                    if (!TextUtils.isEmpty(apInfo.getSsid())) {
                        WifiNetwork wifi = new WifiNetwork();
                        wifi.setSsid(apInfo.getSsid());
                        // Type 0 counts as open; any other type counts as needing a password.
                        wifi.setLocked(apInfo.getType() == 0 ? false : true);
                        foundWifis.add(wifi);
                    }
                }
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Ends a pull-to-refresh started by the user; during a timed scan nothing is
                    // refreshing.
                    if(pullRefreshView.isRefreshing()){
                        pullRefreshView.refreshComplete();
                    }
                    refreshProgressBar.setVisibility(View.INVISIBLE);

                    // An empty scan keeps the networks already shown instead of blanking the list.
                    // Otherwise the list is rebuilt from a HashSet, which drops repeated SSIDs
                    // because WifiNetwork compares by SSID only. Of two entries named "X", the
                    // first one added stays, with its lock flag. The shown order follows the set,
                    // not the scan.
                    if (foundWifis.size() > 0) {
                        mWifiList.clear();
                        mWifiList.addAll(new HashSet<WifiNetwork>(foundWifis));
                    }

                    // The 6000 ms wait starts after the results are shown, not from when the query
                    // began. After onDestroy, scanTimer is null and this call schedules nothing.
                    scheduleScan(6000);
                    Logger.log("======mWifiList: " + JSON.toJSONString(mWifiList));
                    mWifiListAdapter.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Schedules one ScanTask after s milliseconds. A cancelled java.util.Timer cannot take new
     * tasks, so the old timer is cancelled, which drops any scan still waiting, and replaced with
     * a new one. A query that is already running is not interrupted. Calling this with 0 therefore
     * means "scan now" instead of whatever was pending.
     */
    private void scheduleScan(int s) {
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
            scanTimer = new Timer();
        }

        // False only after onDestroy has nulled the timer, so a late UI callback cannot restart
        // the loop.
        if (scanTimer != null) {
            TimerTask scanTask = new ScanTask();
            scanTimer.schedule(scanTask, s);
        }
    }

    /**
     * Any network-state, Wi-Fi-state or connectivity broadcast leads to a delayed connection
     * check; the receiver is registered at runtime, so it lives only from onCreate to onDestroy.
     */
    private void registerWifiReceiver() {
        mWifiStateReceiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mWifiStateReceiver, filter);
    }

    /**
     * Nulling the field makes a second call do nothing; unregistering the same receiver twice
     * would throw.
     */
    private void unregisterWifiReceiver() {
        if (mWifiStateReceiver != null) {
            unregisterReceiver(mWifiStateReceiver);
            mWifiStateReceiver = null;
        }
    }

    /**
     * Removes one pair of surrounding quotes, so "\"Net\"" becomes "Net"; null, empty and unquoted
     * strings are returned unchanged.
     */
    private String stripQuotes(String str) {
        return (!TextUtils.isEmpty(str) && str.startsWith("\"") && str.endsWith("\""))
                ? str.substring(1, str.length() - 1)
                : str;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks the connection every time the screen comes back, for example from Wi-Fi
        // settings, after a 1000 ms wait.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops everything that could still call back: the scan timer, the popup, the receiver and
        // queued messages. Removing the messages keeps a pending check from showing a popup on a
        // destroyed activity.
        super.onDestroy();
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        unregisterWifiReceiver();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Creates a full-screen, focusable popup only when none exists yet. It shows the popup only if
     * it is not already showing and the activity is not finishing, so repeated mismatches never
     * stack windows.
     */
    private PopupWindow showPopup(PopupWindow popwindow, View popupView) {
        if (popwindow == null) {
            popwindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popwindow.setFocusable(true);
            popwindow.setOutsideTouchable(false);
        }
        if (!popwindow.isShowing() && !isFinishing()) {
            popwindow.showAtLocation(mWifiListView, Gravity.CENTER, 0, 0);
        }
        return popwindow;
    }

    private void enableWifi() {
        // Asks for Wi-Fi to be turned on only when it is off; the result of setWifiEnabled is
        // ignored, so the first scan is scheduled either way.
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each matching broadcast queues its own check, so a burst of events leads to several
            // checks about 1000 ms later.
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * Equality and hash use the SSID only, so two entries with the same name are one element of a
     * HashSet even if their locked flags differ. hashCode gives 0 for a null SSID, matching
     * TextUtils.equals, which treats two nulls as equal.
     */
    public static class WifiNetwork {
        private String  ssid;
        private boolean locked;

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof WifiNetwork && TextUtils.equals(ssid, ((WifiNetwork) o).ssid);
        }

        @Override
        public int hashCode() {
            return ssid == null ? 0 : ssid.hashCode();
        }
    }

    static class ViewHolder {
        private TextView  nameText;
        private ImageView lockImage;
    }

    /**
     * Shares the list it is given, so callers change that list and then call notifyDataSetChanged.
     * Positions here exclude the header, because ListView wraps this adapter when header and
     * footer views are added.
     */
    public static class WifiListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<WifiNetwork> wifiList = new ArrayList<WifiNetwork>();

        public WifiListAdapter(Context context, List list) {
            this.inflater = LayoutInflater.from(context);
            this.wifiList = list;
        }

        @Override
        public int getCount() {
            return wifiList.size();
        }

        @Override
        public Object getItem(int position) {
            return wifiList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row has id 0; the click listener works from position, so nothing depends on
            // ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            // Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag
            // only when no convertView is offered.
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.wifi_list_item_layout, null);
                holder.nameText = (TextView) view.findViewById(R.id.wifi_name);
                holder.lockImage = (ImageView) view.findViewById(R.id.wifi_lock_img);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            WifiNetwork network = wifiList.get(position);
            String ssidString = network.getSsid();
            // Names longer than 21 characters are cut to their first 19 plus "...", so a
            // 25-character SSID shows as 22 characters while a 21-character one is shown whole.
            // ScanTask only adds non-empty SSIDs, so length is never called on null here.
            String formartSsidString = (ssidString.length() > 21) ? (ssidString.substring(0, 19) + "...") : ssidString;
            holder.nameText.setText(formartSsidString);

            // The lock icon shows only for networks whose reported type was non-zero.
            if (network.locked) {
                holder.lockImage.setVisibility(View.VISIBLE);
            } else {
                holder.lockImage.setVisibility(View.INVISIBLE);
            }

            return view;
        }
    }
}
