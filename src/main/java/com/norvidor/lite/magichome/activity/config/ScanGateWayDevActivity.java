/*
 * Scans for gateway devices and then either connects to one on its own or lets the user pick one
 * from a list. A Timer runs a ScanGateWayTask every 3 s. Each run polls the scanned devices and
 * keeps only gateways not yet added, and the results are copied into listDevices on the UI thread.
 * Between 6 s and 20 s after the scan starts, one result is connected at once. More than one
 * result shows the list and switches to a slower refresh task. At 20 s or later, the first result
 * is connected, or the error screen opens when there is none. onResume restarts the scan while the
 * list is hidden, and onDestroy stops it.
 */
package com.norvidor.lite.magichome.activity.config;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.app.AppConstants;
import com.norvidor.lite.magichome.common.app.ConnectDeviceTask;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.ProductInfoCache;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;
import com.norvidor.lite.magichome.view.ItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ScanGateWayDevActivity extends TitleActivity {

    private ListView                  listView;
    private ProgressBar               progressBar;
    private Timer                     scanTimer;
    private ScanGateWayTask           scanTask;
    /**
     * Rows shown in the list and read by the click handler and checkScanResult; it is cleared and
     * refilled only inside UI-thread runnables.
     */
    private List<BLDNADevice>         listDevices = new ArrayList<BLDNADevice>();
    private GateWayDevAdapter         adapter;
    /**
     * Reassigned on every scan tick from DeviceManager, so canAddDevice always compares against
     * the current set of added devices.
     */
    private List<BLDeviceInfo>        addedDevices = new ArrayList<BLDeviceInfo>();
    /**
     * Set only in startScan; elapsedTime is measured from it, so the 6 s and 20 s windows count
     * from the start of the latest full scan.
     */
    private Long                      startTime;
    private LinearLayout              loadingView;
    private LinearLayout              dataView;
    private TextView                  tipView;
    /**
     * Set to true by stopScan, so a UI runnable already queued by an immediate tick does not run
     * checkScanResult a second time after a decision was made.
     */
    private boolean                   stopped     = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_gate_way_dev);
        setTitle(R.string.str_add_device);
        showBlackBackButton();
        findView();
        setListeners();
        initData();
    }

    private void findView() {
        listView = (ListView) findViewById(R.id.device_listview);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tipView = (TextView) findViewById(R.id.select_tip);
        loadingView = (LinearLayout) findViewById(R.id.loadingView);
        dataView = (LinearLayout) findViewById(R.id.data_view);
    }

    /**
     * Runs with delay 0 and period 3000, so ticks come at roughly 0, 3, 6 and 9 s; the tick near 6
     * s is the first that checkScanResult can act on.
     */
    private void startScan() {
        loadingView.setVisibility(View.VISIBLE);
        dataView.setVisibility(View.GONE);
        startTime = System.currentTimeMillis();
        scanTimer = new Timer();
        scanTask = new ScanGateWayTask(true);
        scanTimer.schedule(scanTask, 0, 3000);
    }

    private void initData() {
    }

    private void setListeners() {
        listView.setOnItemClickListener(new ItemClickListener() {

            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {

                // The adapter is built on listDevices itself, so the clicked position indexes the
                // same list.
                BLDNADevice dnaDev = listDevices.get(position);
                connectDevice(dnaDev, true);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only while the result list is hidden, for example after coming back from the
        // error screen. It stops any old timer first so two timers never run, and clears stale
        // results.
        if (dataView.getVisibility() != View.VISIBLE) {
            stopScan();
            listDevices.clear();
            stopped = false;
            startScan();
        }
    }

    /**
     * With success true, looks up product info by pid and runs ConnectDeviceTask on the shared
     * pool for this device. With false, the device is ignored (null is passed) and
     * ConfigErrorActivity opens with request code 1.
     */
    private void connectDevice(BLDNADevice dnaDev, boolean success) {
        if (success) {
            ProductInfoResult.ProductDninfo dnaKitDevInfo = ProductInfoCache.getInstance().getProductDninfo(dnaDev.getPid());
            ConnectDeviceTask connectDevTask = new ConnectDeviceTask(ScanGateWayDevActivity.this, null, dnaKitDevInfo);
            connectDevTask.executeOnExecutor(MainApplication.threadPool, dnaDev);
        } else {
            Intent intent = new Intent();
            intent.setClass(ScanGateWayDevActivity.this, ConfigErrorActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Cancels and clears both the Timer and the task, so repeated calls, including the one in
     * onDestroy, do nothing extra.
     */
    private void stopScan() {
        stopped = true;
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
        if (scanTask != null) {
            scanTask.cancel();
            scanTask = null;
        }
    }

    /**
     * A device must pass three checks: its pid is known to ProductInfoCache, its pid equals
     * GATEWAY_PID, and its did is not already in addedDevices. A gateway that is already added
     * fails the third check.
     */
    private boolean canAddDevice(BLDNADevice device) {
        if (!ProductInfoCache.getInstance().hasProduct(device.getPid())) {
            return false;
        }
        if (!device.getPid().equals(AppConstants.GATEWAY_PID)) {// 只扫描网关设备
            return false;
        }
        for (int i = 0; i < addedDevices.size(); i++) {
            if (addedDevices.get(i).getDid().equals(device.getDid())) {
                return false;
            }
        }
        return true;
    }

    /**
     * In immediate mode a tick drives the automatic decision through checkScanResult. Otherwise it
     * only refreshes the visible list.
     */
    private class ScanGateWayTask extends TimerTask {
        private boolean         immediate = false;
        /**
         * Filled on the timer thread, then copied into listDevices on the UI thread.
         */
        private List<BLDNADevice> foundDevices = new ArrayList<BLDNADevice>();
        /**
         * Written on the timer thread and read in checkScanResult on the UI thread.
         */
        private volatile long   elapsedTime;

        public ScanGateWayTask(boolean imm) {
            immediate = imm;
        }

        @Override
        public void run() {
            // Refresh ticks show the progress bar and wait one second before polling; the bar is
            // hidden again once the list has been updated.
            if (!immediate) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            elapsedTime = System.currentTimeMillis() - startTime;
            List<BLDNADevice> deviceList = DeviceManager.getInstance(ScanGateWayDevActivity.this).getScannedDevices();
            foundDevices.clear();
            addedDevices = DeviceManager.getInstance(ScanGateWayDevActivity.this).getAddedDevices();
            for (BLDNADevice device : deviceList) {
                if (canAddDevice(device)) {
                    foundDevices.add(device);
                }
            }

            // 主线程上面做处理
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listDevices.clear();
                    listDevices.addAll(foundDevices);
                    // Immediate ticks that arrive after stopScan fall through to this branch. Like
                    // refresh ticks, they touch the adapter only while dataView is visible, which
                    // is also the only time an adapter has been created.
                    if (immediate && !stopped) {
                        checkScanResult();
                    } else {
                        if (dataView.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.INVISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        /**
         * Below 6000 ms nothing happens. From 6000 to 19999 ms, one result stops the scan and
         * connects, more than one shows the list, and zero keeps waiting. For example, a tick at
         * about 9000 ms with two gateways takes the list path.
         */
        private void checkScanResult() {
            if (elapsedTime >= 6000 && elapsedTime < 20000) {
                if (listDevices.size() == 1) {
                    stopScan();
                    loadingView.setVisibility(View.GONE);
                    dataView.setVisibility(View.GONE);
                    connectDevice(listDevices.get(0), true);
                } else if (listDevices.size() > 1) {
                    stopScan();
                    loadingView.setVisibility(View.GONE);
                    dataView.setVisibility(View.VISIBLE);
                    tipView.setVisibility(View.VISIBLE);
                    // Built around listDevices itself, so later clear and addAll calls from
                    // refresh ticks appear after notifyDataSetChanged.
                    adapter = new GateWayDevAdapter(ScanGateWayDevActivity.this, listDevices);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    // Starts a refresh-only task 3 s later with a 3 s period; since it is not
                    // immediate it never reaches checkScanResult, and the list stays open.
                    scanTimer = new Timer();
                    progressBar.setVisibility(View.VISIBLE);
                    stopped = false;
                    scanTask = new ScanGateWayTask(false);
                    scanTimer.schedule(scanTask, 3000, 3000);
                }
            } else if (elapsedTime >= 20000) {
                stopScan();
                loadingView.setVisibility(View.GONE);
                dataView.setVisibility(View.GONE);
                if (listDevices.size() == 0) {
                    connectDevice(null, false);
                } else {
                    connectDevice(listDevices.get(0), true);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        stopScan();
        super.onDestroy();
    }

    
    private static class GateWayDevAdapter extends BaseAdapter {
        private List<BLDNADevice> devices = new ArrayList<BLDNADevice>();
        private LayoutInflater inflater;

        /**
         * Keeps the passed list by reference rather than copying it.
         */
        public GateWayDevAdapter(Context context, List devices) {
            inflater = LayoutInflater.from(context);
            this.devices = devices;
        }

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            GateWayItemHolder holder = null;

            // Inflates a row and its holder only when no recycled view is given; otherwise it
            // reuses the holder stored in the tag.
            if (view == null) {
                holder = new GateWayItemHolder();
                view = inflater.inflate(R.layout.ihg_device_list_item_layout, null);
                holder.nameView = (TextView) view.findViewById(R.id.device_name);
                view.setTag(holder);
            } else {
                holder = (GateWayItemHolder) view.getTag();
            }
            // Uses the product name when the pid has cached product info, and a fixed gateway
            // string when it does not.
            if (ProductInfoCache.getInstance().getProductDninfo(devices.get(position).getPid()) != null) {
                holder.nameView.setText(ProductInfoCache.getInstance().getProductDninfo(devices.get(position).getPid()).getName());
            } else {
                holder.nameView.setText(R.string.str_dev_ihg);
            }

            return view;
        }

    }
    
    static class GateWayItemHolder {
        public TextView nameView;
    }
}
