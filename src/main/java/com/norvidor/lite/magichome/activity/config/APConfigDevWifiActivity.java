/*
 * Lists nearby Wi-Fi access points whose SSID contains a fixed prefix, lets the user pick one,
 * joins it with an empty password, and opens APConfigLocalWifiActivity once the phone reports a
 * connection to that network. onCreate starts a scan and a timer that reloads the list from the
 * latest scan results every 5 seconds on the UI thread. A list tap shows a progress dialog, calls
 * connectAPWifi and arms a 30-second timeout that swaps the progress dialog for an overtime
 * dialog. A receiver registered in onResume reacts to Wi-Fi and connectivity broadcasts and passes
 * the current SSID to connectSuccess, which compares it with mConnectAP.
 */
package com.norvidor.lite.magichome.activity.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.BLWifiManagerUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.view.BLOvertimeDialog;
import com.norvidor.lite.magichome.view.BLProgressDialog;
import com.norvidor.lite.magichome.view.OnSingleItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class APConfigDevWifiActivity extends TitleActivity {
    private WifiConnectChangeReceiver mWifiBroadcastReceiver;
    private WifiManager               mWifiManager;
    private BLWifiManagerUtils        mWifiManagerUtils;
    private Context                   mContext = this;

    private List<String>              mAPWifiList;
    private ListView                  mAPWifiListView;
    private APWifiAdapter             mWifiAdapter;
    private Timer                     mRefreshTimer;
    private String                    mConnectAP;
    private BLProgressDialog          mBLProgressDialog;
    private RelativeLayout layout;
    /**
     * Matched with contains, not startsWith, so an SSID carrying this text anywhere is listed.
     */
    private final String              apSsidPrefix = "BroadlinkProv";
    /**
     * Set on the first matching connection so later broadcasts for the same network do not start
     * the next screen a second time.
     */
    private boolean starttype = false;
    /**
     * Keeps the last posted timeout so connectTimeOut can remove it before posting a new one.
     */
    private Runnable                  mTimeoutRunnable;

    /**
     * On message 1, if the progress dialog is showing, it is dismissed and ifonlyone decides
     * whether to connect automatically. The same handler also runs the connect timeout.
     */
    public Handler myhandler =  new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 1:
                    if (mBLProgressDialog != null && mBLProgressDialog.isShowing())
                    {
                        mBLProgressDialog.dismiss();
                        ifonlyone();
                    }
                    break;
            }
        }
    };

    public APConfigDevWifiActivity() {
        mAPWifiList = new ArrayList<>();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_config_dev_wifi_layout);
        showBlackBackButton();
        setTitle(R.string.str_select_ap_wifi);

        mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // The scan runs asynchronously, so initView below reads whatever results the system
        // already holds; newer results are picked up by the refresh timer.
        mWifiManager.startScan();
        mWifiManagerUtils = new BLWifiManagerUtils(mWifiManager);

        // Views must be looked up before setListener and initView use them.
        findView();
        setListener();
        initView();
        startRefreshDevTimer();
    }


    private void findView() {
        mAPWifiListView = (ListView) findViewById(R.id.lv_ad_wifi);
        layout = (RelativeLayout) findViewById(R.id.not_found_dev);
    }

    private void initView() {
        // The same list instance is cleared and refilled, and the adapter holds that reference, so
        // refreshList only has to notify. Example: results "BroadlinkProv_1234" and "HomeNet"
        // leave one entry, "BroadlinkProv_1234".
        mAPWifiList.clear();
        List<ScanResult> scanResults = mWifiManager.getScanResults();
        Logger.info("scanResults: "+JSON.toJSONString(scanResults));
        for (ScanResult result : scanResults) {
            Logger.info("scanResults: "+result.SSID);
            if (result.SSID.contains(apSsidPrefix)) {
                mAPWifiList.add(result.SSID);
            }
        }

        if (mWifiAdapter == null) {
            mWifiAdapter = new APWifiAdapter(mContext, mAPWifiList);
            mAPWifiListView.setAdapter(mWifiAdapter);
        } else {
            mWifiAdapter.refreshList(mAPWifiList);
        }
    }

    private void startRefreshDevTimer() {
        if (mRefreshTimer == null) {
            mRefreshTimer = new Timer();
            // First run after 5 s, then every 5 s. Timer tasks run on a background thread, so the
            // list update is posted to the UI thread, where the adapter must be changed.
            mRefreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initView();
                        }
                    });
                }
            }, 5000, 5000);
        }
    }

    private void stopRefreshDevTimer() {
        if (mRefreshTimer != null) {
            mRefreshTimer.cancel();
            // A cancelled Timer cannot be scheduled again, so the field is cleared to let
            // startRefreshDevTimer build a new one.
            mRefreshTimer = null;
        }
    }

    private void setListener() {
        mAPWifiListView.setOnItemClickListener(new OnSingleItemClickListener() {
            @Override
            public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is created lazily and dismissed first if already showing, so show()
                // always starts from a hidden dialog.
                if (null == mBLProgressDialog)
                {
                    mBLProgressDialog = BLProgressDialog.createDialog(APConfigDevWifiActivity.this,"");
                }
                if (null!= mBLProgressDialog &&  mBLProgressDialog.isShowing())
                {
                    mBLProgressDialog.dismiss();
                }
                mBLProgressDialog.show();

                // position indexes mAPWifiList, the same list the adapter displays.
                connectAPWifi(mAPWifiList.get(position));
                connectTimeOut();

            }
        });
        // Tapping the "not found" area shows the overtime dialog directly.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BLOvertimeDialog.Builder(mContext).show();
            }
        });
    }

    /**
     * Remembers the chosen SSID so connectSuccess can tell whether the reported network is the one
     * requested.
     */
    private void connectAPWifi(String APssid) {
        mConnectAP = APssid;
        // Joins with an empty password. The returned value is only logged; success is detected
        // later through the broadcast receiver.
        Logger.debug("connected: "+mWifiManagerUtils.connectAPWifi(APssid, "", 0));
    }
    private void connectTimeOut(){
        // Removing the earlier runnable makes repeated taps restart the 30-second window instead
        // of stacking timeouts.
        myhandler.removeCallbacks(mTimeoutRunnable);
        myhandler.postDelayed(mTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Acts only while the progress dialog is still up; connectSuccess dismisses it, so
                // after a match the timeout shows nothing.
                if (mBLProgressDialog != null && mBLProgressDialog.isShowing()){
                    //取消等待框
                    mBLProgressDialog.dismiss();
                    //显示超时对话框
                    BLOvertimeDialog.Builder(mContext).show();

                }
            }
        }, 30*1000);   //设置多少时间后执行run方法

    }
    @Override
    protected void onResume() {
        super.onResume();
        registerBroadcastReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        stopRefreshDevTimer();
    }

    private void registerBroadcastReceiver() {
        // Unregistering first means repeated onResume calls leave exactly one receiver registered.
        unregisterBroadcastReceiver();
        mWifiBroadcastReceiver = new WifiConnectChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mWifiBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        if (mWifiBroadcastReceiver != null) {
            unregisterReceiver(mWifiBroadcastReceiver);
            mWifiBroadcastReceiver = null;
        }
    }

    private void connectSuccess(String connectedWifiSSID) {
        Logger.debug("connected  ssid: "+connectedWifiSSID);
        Logger.debug("connected  connectAP: "+mConnectAP);
        // getSSID can return the name wrapped in double quotes, so both forms are accepted.
        // Example: mConnectAP "BroadlinkProv_1" matches "\"BroadlinkProv_1\"" and
        // "BroadlinkProv_1"; any other SSID is ignored.
        if ((connectedWifiSSID.equals("\"" + mConnectAP + "\"") || connectedWifiSSID.equals(mConnectAP)) && starttype == false) {
            starttype = true;
            if ( mBLProgressDialog!=null && mBLProgressDialog.isShowing())
            {
                mBLProgressDialog.dismiss();
            }

            Intent intent = new Intent();
            intent.putExtra("INTENT_WIFI_SSID", mConnectAP);
            // The SSID is passed both as an intent extra and through the static MainApplication
            // field.
            MainApplication.mCurrentAPSsid = mConnectAP;
            intent.setClass(mContext, APConfigLocalWifiActivity.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack and also stops the timer and
            // receiver through onDestroy.
            finish();

        }
    }
    /**
     * With exactly one AP listed it connects automatically, just like a tap on that row; with none
     * it shows the overtime dialog; with two or more it does nothing and waits for the user.
     */
    private void ifonlyone()
    {
        if (mAPWifiList.size() == 1)
        {
            if (null == mBLProgressDialog)
            {
                mBLProgressDialog = BLProgressDialog.createDialog(this,"");
            }
            if (null!= mBLProgressDialog &&  mBLProgressDialog.isShowing())
            {
                mBLProgressDialog.dismiss();
            }

            mBLProgressDialog.show();
            connectAPWifi(mAPWifiList.get(0));
            connectTimeOut();
        }else if (mAPWifiList.size() == 0)
        {
            BLOvertimeDialog.Builder(mContext).show();
        }
    }

    /**
     * All three registered actions end here; the SSID is checked only when CommonUtils reports
     * Wi-Fi as connected.
     */
    class WifiConnectChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CommonUtils.isWifiConnected(mContext)) {
                Logger.debug("connected: "+ mWifiManager.getConnectionInfo().getSSID());
                connectSuccess(mWifiManager.getConnectionInfo().getSSID());
            }
        }
    }

    private class APWifiAdapter extends BaseAdapter {
        private List<String> mWifiList = null;
        private Context      mContext;

        public APWifiAdapter(Context context, List<String> list) {
            mContext = context;
            mWifiList = list;
        }

        /**
         * Replaces the list reference and redraws; initView passes the same list, so this mainly
         * triggers the redraw.
         */
        public void refreshList(List<String> list) {
            this.mWifiList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mWifiList.size();
        }

        @Override
        public String getItem(int position) {
            return mWifiList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            final ViewHolder holder;
            // Rows are inflated once and their child views cached in a ViewHolder tag, so recycled
            // rows skip findViewById.
            if (rowView == null) {
                holder = new ViewHolder();
                rowView = LayoutInflater.from(mContext).inflate(R.layout.dev_list_item_commom_layout, null);
                holder.deviceIcon = (ImageView) rowView.findViewById(R.id.dev_icon);
                holder.Name = (TextView) rowView.findViewById(R.id.dev_name);

                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            holder.Name.setText(getItem(position));
            showDeviceIcon(holder);
            return rowView;
        }

        /**
         * The icon depends on MainApplication.pendingId, not on the row, so every row shows the
         * same icon. An id matching no case leaves the image as it was, which for a recycled row
         * is its earlier icon.
         */
        private void showDeviceIcon(ViewHolder holder) {
            switch (MainApplication.pendingId) {
                case "type_sp":
                    holder.deviceIcon.setImageResource(R.mipmap.icon_product_sp);
                    break;
                case "type_light":
                    holder.deviceIcon.setImageResource(R.mipmap.icon_product_light);
                    break;
                case "type_rm":
                    holder.deviceIcon.setImageResource(R.mipmap.icon_product_rm);
                    break;
                case "type_tc":
                    holder.deviceIcon.setImageResource(R.mipmap.icon_product_tc);
                    break;
                case "type_ct":
                    holder.deviceIcon.setImageResource(R.mipmap.icon_product_ct);
                    break;
            }
        }

        private class ViewHolder {
            ImageView deviceIcon;
            TextView  Name;

        }
    }

}
