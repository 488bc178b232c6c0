/*
 * Lets the user pick a gateway for the sub-device product passed in the intent, then pairs that
 * sub-device through the chosen gateway. When no gateway is passed in, a Timer runs ScanTask every
 * three seconds. Each tick, checkDeviceProducts fills the productinfos cache with gateway products
 * whose protocol matches the target product. The UI thread then rebuilds subDeviceDatas from
 * matching network devices and stored devices, and handleScanTick decides whether to auto-select,
 * show a list or give up. Picking a network device runs ResourceCheckTask, which checks resource
 * versions and then starts AddSubDeviceTask; picking a stored device starts AddSubDeviceTask
 * directly and ends in AddDeviceCommonActivity or ConfigErrorActivity. Scan state is held in
 * mTimer, mTask, scanDeviceStop and startTime, and stopScanTimer resets it.
 */
package com.norvidor.lite.magichome.activity.config;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLResourceVersion;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.sdk.result.controller.BLSubDevListResult;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.FileUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.common.app.AppDirectories;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.PackageDownloader;
import com.norvidor.lite.magichome.common.app.ProfileManager;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.data.BLDevProfileInfo;
import com.norvidor.lite.magichome.data.BLDevSrvConstans;
import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLSdkInfoTableDao;
import com.norvidor.lite.magichome.db.dao.FamilyRoomRelationDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.db.data.BLSDKInfo;
import com.norvidor.lite.magichome.http.data.BatchQueryProductModel;
import com.norvidor.lite.magichome.http.data.BatchQueryProductResult;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;
import com.norvidor.lite.magichome.http.data.UserHeadParam;
import com.norvidor.lite.magichome.mvp.model.BLGetwayAddSubDevModule;
import com.norvidor.lite.magichome.mvp.model.BLProductModel;
import com.norvidor.lite.magichome.mvp.presenter.BLGetwayAddSubDevPresenter;
import com.norvidor.lite.magichome.mvp.presenter.BLProductManager;
import com.norvidor.lite.magichome.view.ItemClickListener;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.bumptech.glide.Glide;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述：扫描子设备
 */
public class ScanSubDeviceActivity extends TitleActivity {

    /**
     * Static so the static AddSubDeviceTask can read it without an activity reference. It is
     * refreshed from DeviceManager in every onResume, and AddSubDeviceTask uses it to tell
     * already-known dids from sub-devices that are new on the gateway.
     */
    private static List<BLDeviceInfo> deviceInfos = new ArrayList<BLDeviceInfo>();
    /**
     * Mixed list of BLDNADevice (network gateways found by the scan) and BLDeviceInfo (stored
     * devices from findMatchingSubDevices). DeviceAdapter keeps this same list object, so clearing
     * and refilling it followed by notifyDataSetChanged is enough to refresh the screen.
     */
    private List<Object> subDeviceDatas = new ArrayList<Object>();
    private ListView deviceList;
    private DeviceAdapter adapter;
    private Timer mTimer;
    private ScanTask mTask;
    /**
     * Wall-clock time when the current scan started. ScanTask measures interval from it, and
     * handleScanTick uses that interval to choose between auto-selecting, showing the list and
     * timing out.
     */
    private Long startTime;
    private BLDeviceInfo mGatewayInfo;
    private ProgressBar progressBar;
    private LinearLayout loadingView;
    private LinearLayout dataView;
    private TextView hintView, selectTipView;
    private ProductInfoResult.ProductDninfo mProductInfo;
    private BLDNADevice selectedDevice;
    private BLRoomInfo roomInfo;

    /**
     * Cache of gateway product info keyed by pid. It holds only products that passed the gateway
     * and protocol filters in checkDeviceProducts, so a pid being present here is what
     * ScanTask.isKnownProduct treats as a usable gateway.
     */
    private HashMap<String, ProductInfoResult.ProductDninfo> productinfos = new HashMap<String, ProductInfoResult.ProductDninfo>();
    /**
     * Set by stopScanTimer so that a tick which is already running only refreshes the list and
     * does not run handleScanTick again. It is cleared when a new scan starts.
     */
    private boolean scanDeviceStop = false;

    /**
     * Reads the target product and optional gateway from the intent. It wires up the views and
     * shows the hint line only when the product's protocol, derived from its profile srvs, equals
     * the string "15".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_sub_device);
        setTitle(R.string.add_parts);
        showBlackBackButton();
        // Product of the sub-device being added. Later code dereferences its pid and profile
        // without a null check, so this screen expects the extra to be present.
        mProductInfo = (ProductInfoResult.ProductDninfo)getIntent().getSerializableExtra("INTENT_OBJECT");
        // When the caller already chose a gateway, it arrives as the first element of this list.
        // onResume then skips scanning and goes straight to AddSubDeviceTask with that device.
        List<BLDeviceInfo> moduleInfos = (List<BLDeviceInfo>)getIntent().getSerializableExtra("INTENT_ARRAY");
        if (moduleInfos != null && moduleInfos.size() > 0){
            mGatewayInfo = moduleInfos.get(0);
        }
        findView();
        setListener();
        // The hint is left in its layout default state when no product info was passed.
        if (mProductInfo != null){
            BLDevProfileInfo profileInfo = ProfileManager.parseProfileInfo(mProductInfo.getProfile());
            String ihgDevProtocol = BLDevSrvConstans.getDevProtocol(profileInfo.getSrvs());
            if (ihgDevProtocol.equals("15")){
                hintView.setVisibility(View.VISIBLE);
            }else {
                hintView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the views that the scan and list logic toggle. It has to run before setListener and
     * before onResume touches dataView.
     */
    private void findView() {
        deviceList = (ListView)findViewById(R.id.device_listview);
        hintView = (TextView)findViewById(R.id.tv_ihg_hint);
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        selectTipView = (TextView)findViewById(R.id.select_tip);
        loadingView = (LinearLayout)findViewById(R.id.loadingView);
        dataView = (LinearLayout)findViewById(R.id.data_view);
    }

    /**
     * Must run after findView, which looks up deviceList.
     */
    private void setListener() {
        deviceList.setOnItemClickListener(new ItemClickListener(){
            @Override
            public void onItemClicked(AdapterView<?> adapterView, View view, int pos, long l) {
                // The adapter adds one footer row after the data rows, so positions equal to
                // subDeviceDatas.size() and above belong to the footer. Those positions are
                // ignored here, so a click on the footer starts no selection.
                if (pos < subDeviceDatas.size()) {
                    onDeviceSelected(subDeviceDatas.get(pos), true, false);
                }
            }
        });
    }

    /**
     * 开始扫描子设备
     */
    private void startScanTimer(){
        // Shows the spinner page and hides the list page. While dataView is hidden, onResume
        // treats the scan as still searching and will restart it.
        loadingView.setVisibility(View.VISIBLE);
        dataView.setVisibility(View.GONE);
        mTimer = new Timer();
        mTask = new ScanTask(true);
        // A first tick runs immediately and later ticks follow every 3000 ms on the Timer thread.
        // Each tick is a ScanTask with firstScan true, so its results go through handleScanTick.
        mTimer.schedule(mTask, 0, 3000);
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the static snapshot that AddSubDeviceTask later compares against. It must
        // happen before any selection path can start that task.
        deviceInfos = DeviceManager.getInstance(this).getDeviceInfos();
        if (mGatewayInfo == null){
            // When the list page is already visible, the user is choosing from it, so resuming
            // keeps the current list and the second-stage timer. Otherwise any old scan is
            // stopped, the results are cleared and a fresh scan starts.
            if (dataView.getVisibility() != View.VISIBLE){
                stopScanTimer();
                subDeviceDatas.clear();
                scanDeviceStop = false;
                startScanTimer();
            }
        }else {
            // A gateway passed in the intent is a BLDeviceInfo, so this goes to the branch of
            // onDeviceSelected that starts AddSubDeviceTask directly. Because it sits in onResume,
            // it runs again each time the screen resumes.
            onDeviceSelected(mGatewayInfo, true, false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Scan timers exist only when no gateway was passed in, so there is nothing to stop
        // otherwise.
        if (mGatewayInfo == null) {
            stopScanTimer();
        }
    }

    /**
     * Makes sure every device reported by DeviceManager has an entry in productinfos when it is a
     * matching gateway, then calls callback.onScanDone. Pids already cached are skipped. For
     * uncached pids, a product file stored on disk is parsed locally; pids without a file are
     * gathered and sent in one batch query. The callback runs either directly, when nothing needs
     * querying, or from the batch listener. When the activity is finishing by the time the batch
     * query returns, the callback is never called.
     */
    private void checkDeviceProducts(final ScanCallback callback) {
        List<BLDNADevice> devices  = DeviceManager.getInstance(this).getDevices();
        List<String> pids = new ArrayList<String>();
        for (BLDNADevice device : devices) {
            if (productinfos.containsKey(device.getPid())) {
                continue;
            }
            // The file name is the pid followed by the current language string, so each language
            // has its own cached product file.
            String jsonValue = FileUtils.readFile(AppDirectories.productsDir + File.separator + device.getPid() + CommonUtils.getLanguage());
            if (!TextUtils.isEmpty(jsonValue)) {
                try {
                    ProductInfoResult productInfo = JSON.parseObject(jsonValue, ProductInfoResult.class);
                    BLDevProfileInfo profileInfo = ProfileManager.parseProfileInfo(productInfo.getProductinfo().getProfile());
                    // Non-gateway products are not stored, so their pids are read and checked
                    // again on every tick.
                    if (!BLDevSrvConstans.isGetway(profileInfo)) {
                        continue;
                    }

                    //比较协议
                    BLDevProfileInfo ihgProfile = ProfileManager.findProfileByPid(mProductInfo.getPid());
                    String ihgDevProtocol = BLDevSrvConstans.getDevProtocol(ihgProfile.getSrvs());
                    String getDevProtocol = profileInfo.getProtocol();
                    // Match rule: the candidate gateway's protocol string must contain the
                    // protocol derived from the target product's srvs. A gateway is kept when it
                    // declares the protocol the target speaks.
                    if (!getDevProtocol.contains(ihgDevProtocol)) {
                        continue;
                    }
                    productinfos.put(device.getPid(), productInfo.getProductinfo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // No local product file for this pid, so the pid is resolved by the batch query
                // below.
                pids.add(device.getPid());
            }
        }

        if (pids.size() > 0) {
            BLProductManager.getInstance().batchCheckDevListProductDetail(this, pids, new BLProductModel.CheckListener() {
                @Override
                public void onResult(BatchQueryProductResult result) {
                    // Guards every result path, the final callback included, so nothing touches
                    // the UI of a closing screen.
                    if (!ScanSubDeviceActivity.this.isFinishing()) {
                        // Status 0 counts as success. The same gateway and protocol filters as the
                        // file path are applied before caching.
                        if (result != null && result.getStatus() == 0) {
                            if (result.getAllproductinfo() != null && result.getAllproductinfo().size() > 0) {
                                List<ProductInfoResult.ProductDninfo> beanList = result.getAllproductinfo();
                                for (ProductInfoResult.ProductDninfo productInfo : beanList) {
                                    BLDevProfileInfo profileInfo = ProfileManager.parseProfileInfo(productInfo.getProfile());
                                    if (!BLDevSrvConstans.isGetway(profileInfo)) {
                                        continue;
                                    }
                                    //比较协议
                                    BLDevProfileInfo ihgProfile = ProfileManager.findProfileByPid(mProductInfo.getPid());
                                    String ihgDevProtocol = BLDevSrvConstans.getDevProtocol(ihgProfile.getSrvs());
                                    String getDevProtocol = profileInfo.getProtocol();
                                    if (!getDevProtocol.contains(ihgDevProtocol)) {
                                        continue;
                                    }

                                    productinfos.put(productInfo.getPid(), productInfo);
                                }
                            }
                        } else {
                            // A non-null error result is only logged. A null result means the
                            // request itself failed, and the user gets a network-error toast. In
                            // both cases the scan still continues through the callback below.
                            if (result != null) {
                                Logger.log("batchCheckDevListProductDetail error:" + result.getError()
                                + " msg:" + result.getMsg());
                            } else {
                                CommonUtils.showToast(ScanSubDeviceActivity.this, R.string.str_err_network);
                            }
                        }
                        callback.onScanDone();
                    }
                }
            });
        } else {
            callback.onScanDone();
        }
    }

    /**
     * Returns stored devices that have no parent did and whose profile protocol contains the
     * second dot-separated part of the first srv of the given profile. For example, an srv of
     * "a.b.c" splits into ["a","b","c"], and each device whose protocol contains "b" is kept.
     * Devices without a profile or with an empty protocol are dropped.
     */
    private ArrayList<BLDeviceInfo> findMatchingSubDevices(BLDevProfileInfo ihgProfile) {
        //比较协议
        String protocol = ihgProfile.getSrvs().get(0);
        // The dot is escaped because String.split takes a regular expression, where an unescaped
        // "." would match every character.
        String[] ids = protocol.split("\\.");
        //获取子设备列表
        ArrayList<BLDeviceInfo> subDevices = new ArrayList<>();
        List<BLDeviceInfo>  devices = DeviceManager.getInstance(this).getDeviceInfos();

        for (int i = 0; i < devices.size(); i++){
            BLDeviceInfo deviceInfo = devices.get(i);
            // Devices that carry a parent did are attached to another device, so only devices
            // without one are considered here.
            if (TextUtils.isEmpty(deviceInfo.getPdid())){
                //检查子设备协议
                BLDevProfileInfo profileInfo = ProfileManager.findProfileByPid(deviceInfo.getPid());
                if (profileInfo != null) {
                    if (!profileInfo.getProtocol().isEmpty()) {
                        if (profileInfo.getProtocol().contains(ids[1])) {
                            subDevices.add(deviceInfo);
                        }
                    }
                }
            }
        }

        return subDevices;
    }


    /**
     * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        private TextView nameView;
        private TextView roomView;
        private TextView addView;
        private ImageView iconView;
    }

    /**
     * Shows subDeviceDatas plus one trailing footer row that offers adding another gateway. Rows
     * for BLDNADevice take their name and icon from productinfos; rows for BLDeviceInfo take them
     * from the module and room tables of the current family.
     */
    private class DeviceAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<Object> devices = new ArrayList<Object>();
        private BLModuleInfoDao moduleInfoDao;
        private FamilyRoomRelationDao familyRoomRelationDao;

        public DeviceAdapter(Context context, List objects) {
            super();
            inflater = LayoutInflater.from(context);
            // Keeps a reference to the caller's list rather than a copy, which is why changes to
            // subDeviceDatas appear after notifyDataSetChanged.
            devices = objects;
            try {
                // When DAO creation fails the exception is only printed and the DAOs stay null.
                moduleInfoDao = new BLModuleInfoDao(ScanSubDeviceActivity.this.getHelper());
                familyRoomRelationDao = new FamilyRoomRelationDao(ScanSubDeviceActivity.this.getHelper());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            // One extra position for the footer row. An empty list still shows the footer alone.
            return devices.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return devices.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is the footer. getViewTypeCount is not overridden, so
            // BaseAdapter reports a single type and footer and data rows share recycled views.
            if (position == devices.size()){
                return 1;
            }else {
                return 0;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.select_gateway_item_layout, null);
                viewHolder.nameView = (TextView)convertView.findViewById(R.id.device_name);
                viewHolder.roomView = (TextView)convertView.findViewById(R.id.room_name);
                viewHolder.iconView = (ImageView)convertView.findViewById(R.id.device_icon);
                viewHolder.addView = (TextView)convertView.findViewById(R.id.tv_add);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Because rows are recycled across both kinds, each branch sets the visibility of
            // every child view again. Otherwise a data row could keep the footer's hidden name and
            // room views.
            if (getItemViewType(position) == 1){
                viewHolder.nameView.setVisibility(View.GONE);
                viewHolder.roomView.setVisibility(View.GONE);
                viewHolder.addView.setVisibility(View.VISIBLE);
                viewHolder.addView.setText(R.string.str_add_other_gateway_hint);
                viewHolder.iconView.setImageResource(R.drawable.btn_scene_add);
            }else {
                viewHolder.nameView.setVisibility(View.VISIBLE);
                viewHolder.roomView.setVisibility(View.VISIBLE);
                viewHolder.addView.setVisibility(View.GONE);
                if (devices.get(position) instanceof BLDNADevice) {
                    BLDNADevice device = (BLDNADevice) devices.get(position);
                    // A BLDNADevice is only in the list when isKnownProduct found its pid in
                    // productinfos, so this lookup relies on that filter.
                    ProductInfoResult.ProductDninfo productinfo = productinfos.get(device.getPid());
                    viewHolder.nameView.setText(productinfo.getName());
                    viewHolder.roomView.setText(R.string.str_no_room);
                    // The icon path from the product info is turned into a full URL before Glide
                    // loads it. dontTransform keeps Glide from applying its default transformation
                    // to the image.
                    Glide.with(ScanSubDeviceActivity.this).load(CommonUtils.getIconUrl(productinfo.getShortcuticon())).dontTransform().into(viewHolder.iconView);
                } else if (devices.get(position) instanceof BLDeviceInfo){
                    String did = ((BLDeviceInfo)devices.get(position)).getDid();
                    try {
                        // Looks up the master module of this did within the current family, then
                        // the room that module belongs to, to fill the name, room and icon. A SQL
                        // error leaves the row showing whatever the recycled view had before.
                        BLModuleInfo moduleInfo = moduleInfoDao.queryMasterModuleInfo(did, MainApplication.currentFamilyInfo.getFamilyId());
                        BLRoomInfo roomInfo = familyRoomRelationDao.queryRoomInfoByModuleInfo(moduleInfo);
                        viewHolder.nameView.setText(moduleInfo.getName());
                        viewHolder.roomView.setText(roomInfo.getName());
                        Glide.with(ScanSubDeviceActivity.this).load(moduleInfo.getIconPath()).dontTransform().into(viewHolder.iconView);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }

            return convertView;
        }
    }

    /**
     * Lets checkDeviceProducts signal ScanTask once the product cache is up to date, whether that
     * happened right away or after the network query.
     */
    private abstract class ScanCallback {
        abstract void onScanDone();
    }

    /**
     * One scan tick. It brings the product cache up to date, then on a worker thread keeps the
     * network devices whose pid is cached, and then on the UI thread rebuilds subDeviceDatas.
     * First-stage tasks (firstScan true) hand the result to handleScanTick, which decides what
     * happens next. Second-stage tasks, started once the list is visible, only refresh the list.
     * This runs on the Timer thread, so UI work is always posted through runOnUiThread.
     */
    private class ScanTask extends TimerTask {
        private boolean firstScan = false;
        private List<BLDNADevice> devices = new ArrayList<>();
        /**
         * Written on the worker thread and read by handleScanTick on the UI thread, so it is
         * volatile.
         */
        private volatile long interval;

        public ScanTask(boolean firstScan) {
            this.firstScan = firstScan;
        }

        public void run() {
            // Second-stage ticks show the small spinner above the list and wait a second on the
            // Timer thread before refreshing.
            if (!firstScan) {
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

            checkDeviceProducts(new ScanCallback() {
                @Override
                void onScanDone() {
                    // onScanDone may be called from the Timer thread or from the network callback,
                    // so the device filtering runs on its own thread before the UI update.
                    new Thread(new Runnable(){
                        @Override
                        public void run() {
                            // Time since the scan started, measured after the product check
                            // finished; it includes any network wait.
                            interval = System.currentTimeMillis() - startTime;
                            List<BLDNADevice> mdevices = DeviceManager.getInstance(ScanSubDeviceActivity.this).getDevices();

                            // devices belongs to this task and is rebuilt on every tick, so
                            // devices that have gone away drop out of the list.
                            devices.clear();
                            for (BLDNADevice device : mdevices) {
                                if (isKnownProduct(device)) {
                                    devices.add(device);
                                }
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Order matters: the network gateways come first and the
                                    // stored devices follow. handleScanTick inspects the first
                                    // element when exactly one result is present.
                                    subDeviceDatas.clear();
                                    //正常情况
                                    subDeviceDatas.addAll(devices);
                                    //获取子设备
                                    ArrayList<BLDeviceInfo> subDeviceModules = findMatchingSubDevices(ProfileManager.findProfileByPid(mProductInfo.getPid()));
                                    subDeviceDatas.addAll(subDeviceModules);

                                    // The list is only refreshed here, not acted on, for
                                    // second-stage ticks, after stopScanTimer, or when this task
                                    // is no longer mTask. That blocks a stale first-stage tick,
                                    // finishing after a restart, from auto-selecting or reopening
                                    // the list. The adapter is only touched while the list page is
                                    // shown, since before then it may not exist yet.
                                    if (!firstScan || scanDeviceStop || mTask != ScanTask.this) {
                                        if (dataView.getVisibility() == View.VISIBLE) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        handleScanTick();
                                    }
                                }
                            });
                        }
                    }).start();
                }
            });
        }

        /**
         * A device counts as known only when checkDeviceProducts cached its pid, which means it
         * passed the gateway and protocol filters.
         */
        private boolean isKnownProduct(BLDNADevice device) {
            if (!productinfos.containsKey(device.getPid())) {
                return false;
            }
            return true;
        }

        /**
         * Runs on the UI thread after a first-stage tick. Between 1 s and 20 s: exactly one
         * network gateway is picked automatically; several results, or a single stored device,
         * stop the scan, show the list and start a second-stage timer. From 20 s on, the scan
         * stops and an empty result leads to the error screen. Below 1 s, and for zero results
         * before 20 s, nothing happens and the next tick tries again. Example: a tick finishing at
         * interval 3200 with one BLDNADevice leads straight to ResourceCheckTask.
         */
        private void handleScanTick() {
            if (interval >= 1000L && interval < 20000L) {
                if (subDeviceDatas.size() == 1 && subDeviceDatas.get(0) instanceof BLDNADevice) {
                    // 找到一个设备,直接连接
                    stopScanTimer();
                    loadingView.setVisibility(View.GONE);
                    dataView.setVisibility(View.GONE);
                    onDeviceSelected(subDeviceDatas.get(0), true, false);
                } else  if (subDeviceDatas.size() > 1 || subDeviceDatas.size() == 1 && subDeviceDatas.get(0) instanceof BLDeviceInfo) {
                    // 找到多个设备,或者找到一个网关类型
                    stopScanTimer();
                    // Both pages swap here: the spinner page is hidden and the list page shown,
                    // which also makes onResume stop restarting the scan.
                    loadingView.setVisibility(View.GONE);
                    dataView.setVisibility(View.VISIBLE);
                    selectTipView.setVisibility(View.VISIBLE);
                    //设置适配器
                    adapter = new DeviceAdapter(ScanSubDeviceActivity.this, subDeviceDatas);
                    deviceList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // stopScanTimer just cleared mTimer and mTask, so a new timer and task are
                    // made. The first refresh comes after a 3000 ms delay and then every 3000 ms,
                    // with firstScan false so only the list is refreshed. scanDeviceStop is
                    // cleared again so those refreshes reach the adapter.
                    mTimer = new Timer();
                    progressBar.setVisibility(View.VISIBLE);
                    scanDeviceStop = false;
                    mTask = new ScanTask(false);
                    mTimer.schedule(mTask, 3000, 3000);
                }
            } else if (interval >= 20000L) {
                // Both pages are hidden on timeout. When results were found, the screen stays
                // blank and no selection is started.
                stopScanTimer();
                loadingView.setVisibility(View.GONE);
                dataView.setVisibility(View.GONE);
                if (subDeviceDatas.size() == 0) {
                    // Passing isSubDevice false sends onDeviceSelected to the "no device found"
                    // screen.
                    onDeviceSelected(null, false, true);
                }
            }
        }
    }

    /**
     * Raising scanDeviceStop first makes any tick already running refresh only. Both references
     * are then cleared so startScanTimer and handleScanTick can create new ones. It can be called
     * when nothing is scheduled.
     */
    private void stopScanTimer() {
        scanDeviceStop = true;
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != mTask) {
            mTask.cancel();
            mTask = null;
        }
    }

    /**
     * 查询固件资源
     */
    private static class ResourceCheckTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Shown in onPreExecute and dismissed in onPostExecute. It is created only when the
         * activity was still present at onPreExecute.
         */
        private LoadingDialog loadingDialog;
        /**
         * Weak reference so a task running in the background does not keep a closed activity in
         * memory. Every step checks it again before use.
         */
        private final WeakReference<ScanSubDeviceActivity> activity;

        /**
         * 查询的资源ID列表
         */
        private List<String> resourceId;
        private String productId;
        private BLDNADevice device;

        /**
         * Checks the resources of both the target product pid and the chosen gateway's pid. device
         * is the network gateway picked from the scan; its did later becomes the gateway did for
         * AddSubDeviceTask.
         */
        private ResourceCheckTask(ScanSubDeviceActivity activity, String pid, BLDNADevice device) {
            super();
            this.activity = new WeakReference<>(activity);
            this.resourceId = new ArrayList<>();
            this.resourceId.add(pid);
            this.resourceId.add(device.getPid());
            this.productId = pid;
            this.device = device;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (activity.get() == null) {
                return;
            }
            loadingDialog = LoadingDialog.create(activity.get(), null);
            loadingDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (activity.get() == null) {
                return false;
            }

            PackageDownloader downloader =  PackageDownloader.getInstance(activity.get());
            // Remote versions are compared against what the downloader considers current, and
            // local versions against what is installed. Any mismatch returns false at once, and a
            // null list from either query skips that check. Example: two pids with both remote
            // entries current but one local entry not installed gives false.
            List<BLResourceVersion> remoteVersions = downloader.queryRemoteVersions(resourceId);
            List<BLResourceVersion> localVersions = downloader.queryLocalVersions(resourceId);
            if (remoteVersions != null){
                for (BLResourceVersion remoteResVersion : remoteVersions) {
                    if (!downloader.isUpToDate(remoteResVersion.getPid(), remoteResVersion.getVersion())) {
                        return false;
                    }
                }
            }
            if (localVersions != null){
                for (BLResourceVersion localResVersion : localVersions) {
                    if (!downloader.isInstalled(localResVersion.getPid(), localResVersion.getVersion())) {
                        return false;
                    }
                }
            }

            return true;

        }

        @Override
        protected void onPostExecute(Boolean isLatestVersion) {
            super.onPostExecute(isLatestVersion);
            // Does nothing once the activity is gone or finishing, so neither the dialog nor a
            // toast is touched on a dead screen.
            if (activity.get() == null || activity.get().isFinishing()) {
                return;
            }
            loadingDialog.dismiss();
            if (isLatestVersion) {
                // The gateway is registered with the SDK controller before the add task, which
                // then issues calls using its did.
                BLLet.Controller.addDevice(device);
                // Runs on the app's shared thread pool rather than the default serial AsyncTask
                // executor.
                new AddSubDeviceTask(activity.get(), productId, device.getDid()).executeOnExecutor(MainApplication.threadPool);
            } else {
                CommonUtils.showToast(activity.get(), R.string.downing_res_fail);
            }
        }
    }

    /**
     * 开始IHG子设备添加
     */
    private static class AddSubDeviceTask extends AsyncTask<Void, Void, Boolean> {
        private LoadingDialog progressDialog;
        /**
         * Seconds counted by the timer started in onPreExecute. doInBackground stops polling for
         * new sub-devices once it reaches maxDialogTime. It is volatile because the timer thread
         * writes it and the background thread reads it.
         */
        private volatile int dialogTime = 0;
        private Timer timer;
        /**
         * Poll limit counted in dialogTime ticks of one second each, so the default allows about
         * 20 seconds of polling.
         */
        private int maxDialogTime = 20; //设置默认超时时间
        private String productId;
        private String gatewayDid;
        /**
         * newDevList holds the matching devices from the latest poll. currDevList holds the
         * devices finally attached to the gateway and is what onPostExecute passes to
         * openAddDevice.
         */
        private List<BLDNADevice> newDevList, currDevList;
        private BLGetwayAddSubDevModule subDevPresenter;
        /**
         * Set in doInBackground when attaching fails with status -90001, so onPostExecute shows
         * the matching hint on the UI thread.
         */
        private boolean showToast = false;

        private final WeakReference<ScanSubDeviceActivity> activity;

        private AddSubDeviceTask(ScanSubDeviceActivity activity, String pid, String did) {
            super();
            this.activity = new WeakReference<>(activity);
            this.productId = pid;
            this.gatewayDid = did;
            this.subDevPresenter = new BLGetwayAddSubDevPresenter();
            this.newDevList = new ArrayList<BLDNADevice>();
            this.currDevList = new ArrayList<BLDNADevice>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog appears only when the gateway was chosen on this screen. When it came in
            // the intent, no dialog is made, and onPostExecute checks the same condition before
            // dismissing.
            if (activity.get() != null && activity.get().mGatewayInfo == null) {
                progressDialog = LoadingDialog.create(activity.get(), R.string.str_finding_device_tip);
                progressDialog.show();
            }
            //计时器
            timer = new Timer();
            // Ticks once a second from time 0. It cancels itself once the activity is gone, and
            // onPostExecute cancels it too.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (activity.get() != null && !activity.get().isFinishing()) {
                        dialogTime++;
                    } else {
                        timer.cancel();
                    }
                }
            }, 0, 1000);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            Logger.log("IHG pid:" + productId + " mGateWayDid:" + gatewayDid);

            // The gateway is told to leave add mode on a separate thread, so any earlier add
            // session is ended without blocking the query below.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    subDevPresenter.exitAddSubDev(gatewayDid);
                }
            }).start();

            //获取子设备列表
            BLSubDevListResult queryResult = subDevPresenter.querySubDevList(gatewayDid);
            List<BLDNADevice> subdevs = new ArrayList<BLDNADevice>();
            List<BLDNADevice> differenceDevs = new ArrayList<BLDNADevice>();
            if (queryResult != null && queryResult.succeed()){
                if (queryResult.getData() != null){
                    // The list is used only when its size equals the reported total. Otherwise
                    // subdevs stays empty and every sub-device on the gateway is treated as not
                    // present.
                    if (queryResult.getData().getTotal() == queryResult.getData().getList().size()){
                        subdevs = queryResult.getData().getList();
                    }
                }
            }
            //执行差集操作
            for (int i = 0; i < subdevs.size(); i++){
                // Keeps sub-devices the gateway knows about whose did is not among the app's
                // stored devices from the onResume snapshot. Example: the gateway reports dids A
                // and B, the app stores B, so only A stays.
                BLDNADevice dev = subdevs.get(i);
                boolean inxxx = false;
                for (int k = 0; k < deviceInfos.size(); k++){
                    if (deviceInfos.get(k).getDid().equals(dev.getDid())){
                        inxxx = true;
                        break;
                    }
                }
                if (!inxxx){
                    differenceDevs.add(dev);
                }
            }

            //判断子设备的重用
            for (int i = 0; i < differenceDevs.size(); i++) {
                BLDNADevice lastAddDevice = differenceDevs.get(i);
                // The first such device of the target product is reused instead of pairing a new
                // one. It gets the gateway as parent did, is recorded in currDevList and
                // registered with the SDK, and then a "set" control is sent through the gateway.
                if (lastAddDevice.getPid().equals(productId)){
                    //子设备

                    lastAddDevice.setpDid(gatewayDid);
                    currDevList.add(lastAddDevice);
                    BLLet.Controller.addDevice(lastAddDevice);

                    //下发设置0
                    BLStdData.Value value = new BLStdData.Value();
                    value.setVal(0);
                    value.setIdx(1);
                    ArrayList<BLStdData.Value> values = new ArrayList<BLStdData.Value>();
                    values.add(value);

                    // One parameter, curtain_pairstate, is set to the value 0 at index 1. params
                    // and vals are parallel lists, so the value list is added at the same position
                    // as its name.
                    BLStdControlParam controlParam = new BLStdControlParam();
                    controlParam.setAct("set");
                    controlParam.setDid(lastAddDevice.getDid());
                    controlParam.getParams().add("curtain_pairstate");
                    controlParam.getVals().add(values);

                    BLStdControlResult controlResult = BLLet.Controller.dnaControl(lastAddDevice.getpDid(), lastAddDevice.getDid(), controlParam);
                    // Error 0 counts as success; any other result, or null, fails the whole task
                    // without trying the normal pairing path below.
                    if (controlResult != null && controlResult.getError() ==  0){
                        Logger.log("IHG 使用已有设备 pDid:" + lastAddDevice.getpDid() + " did:" + lastAddDevice.getDid() + " pid:" + productId);
                        return true;
                    }else {
                        return false;
                    }
                }
            }

            // Puts the gateway into add mode for this product. If that fails, the poll loop is
            // skipped and the task ends with exit and false below.
            final BLBaseResult introResult = subDevPresenter.intoAddSubDev(gatewayDid, productId);
            if (introResult != null && introResult.succeed()) {
                // Polls about once a second until a device is attached or dialogTime reaches the
                // limit. currDevList stays empty until an attach succeeds, so the loop condition
                // and the success return both depend on it.
                while (dialogTime < maxDialogTime && currDevList.size() == 0) {
                    BLSubDevListResult result = subDevPresenter.queryNewSubDevList(gatewayDid, productId);
                    if (result != null && result.succeed()
                            && result.getData() != null
                            && result.getData().getList() != null ) {
                        newDevList.clear();
                        List<BLDNADevice> subDevlist = result.getData().getList();
                        for (BLDNADevice dev : subDevlist) {
                            // Only devices of the target pid are kept and registered with the SDK;
                            // other products that show up in the new-device list are ignored.
                            if (dev.getPid().equals(productId)) {
                                newDevList.add(dev);
                                BLLet.Controller.addDevice(dev);
                            }
                        }
                    }

                    if (newDevList.size() > 0) {
                        currDevList.clear();
                        for (BLDNADevice dev : newDevList) {
                            // Each new device is attached to the gateway in turn. The first
                            // failure returns false at once, and devices attached earlier in this
                            // poll stay in currDevList.
                            BLBaseResult baseResult = subDevPresenter.addSubDevToGetway(gatewayDid, dev);
                            if (baseResult != null && baseResult.succeed()) {
                                dev.setpDid(gatewayDid);
                                currDevList.add(dev);
                            }else {
                                if (baseResult != null && baseResult.getStatus() == -90001){
                                    showToast = true;
                                }
                                return false;
                            }
                        }

                        // 更新固件包
                        List<String> updateList = new ArrayList<>();
                        if (updateList.size() <= 0) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    subDevPresenter.exitAddSubDev(gatewayDid);
                                }
                            }).start();

                            // currDevList is non-empty here because every device in newDevList was
                            // attached successfully, so get(0) is the first device added.
                            Logger.log("IHG 新增设备 pDid:" + gatewayDid + " did:" + currDevList.get(0).getDid() + " pid:" + productId);
                            return true;
                        }

                        buildProductVersions(activity.get(), updateList);
                        UserHeadParam headParam = new UserHeadParam();
                        headParam.setLoginsession(UserSession.getInstance().getLoginSession());
                        headParam.setUserid(UserSession.getInstance().getUserId());
                        headParam.setLanguage(CommonUtils.getLanguage());
                        headParam.setLicenseid(BLLet.getLicenseId());
                        if (MainApplication.currentFamilyInfo != null
                                && MainApplication.currentFamilyInfo.getLocationObject() != null) {
                            headParam.setCountryCode(MainApplication.currentFamilyInfo.getLocationObject().getCountry());
                            headParam.setLocate(MainApplication.currentFamilyInfo.getLocationObject().getCountry());
                        }

                        // Keeps only attached devices whose product is in the activity's
                        // productinfos cache before leaving add mode.
                        if (activity.get() != null && !activity.get().isFinishing()) {
                            List<BLDNADevice> updateDevices = new ArrayList<>();
                            for (BLDNADevice dev : currDevList) {
                                ProductInfoResult.ProductDninfo productInfo = activity.get().productinfos.get(dev.getPid());
                                if (productInfo != null) {
                                    updateDevices.add(dev);
                                }
                            }
                            currDevList = updateDevices;

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    subDevPresenter.exitAddSubDev(gatewayDid);
                                }
                            }).start();
                            return true;
                        }
                    }

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Reached when add mode could not be entered or polling ran out of time. The gateway
            // is told to leave add mode before the task reports failure.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    subDevPresenter.exitAddSubDev(gatewayDid);
                }
            }).start();

            return false;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            // Stops the seconds timer whatever the outcome, before the activity check can return
            // early.
            timer.cancel();
            if (activity.get() == null || activity.get().isFinishing()) {
                return;
            }

            // Same condition as in onPreExecute, so only a dialog that was shown gets dismissed.
            if (activity.get().mGatewayInfo == null) {
                progressDialog.dismiss();
            }

            if (showToast){
                //IHG最多可以接入16个子设备哟~
                CommonUtils.showToast(activity.get(), R.string.str_add_16_sub_dev_hint);
            }

            // Success opens the device setup screen with currDevList. Failure goes through
            // onDeviceSelected with isSubDevice false, which opens the error screen.
            if (isSuccess) {
                activity.get().openAddDevice(currDevList);
            } else {
                activity.get().onDeviceSelected(null, false, false);
            }
        }

        /**
         * Builds one version entry per pid from the SDK info table, using an empty version when no
         * row exists. The database helper taken from OpenHelperManager is released in finally, so
         * each getHelper call is matched by one release even when a query throws.
         */
        private List<BatchQueryProductModel.ProductversionlistBean> buildProductVersions(Context context, List<String> pids) {
            List<BatchQueryProductModel.ProductversionlistBean> productversionlist = new ArrayList<>();
            DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
            try {
                BLSdkInfoTableDao sdkInfoTableDao = new BLSdkInfoTableDao(helper);
                for (String pid : pids) {
                    BatchQueryProductModel.ProductversionlistBean element = new BatchQueryProductModel.ProductversionlistBean();
                    element.setPid(pid);
                    BLSDKInfo SDKInfo = sdkInfoTableDao.querySDKInfo(2, pid);
                    if (SDKInfo == null) {
                        element.setProductversion("");
                    } else {
                        element.setProductversion(SDKInfo.getVeriosn());
                    }
                    productversionlist.add(element);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                OpenHelperManager.releaseHelper();
            }

            return productversionlist;
        }

    }

    /**
     * Passes the target product, the gateway from the intent (which may be null when a gateway was
     * picked on this screen) and the first added device. devices must hold at least one entry,
     * because get(0) is used without a check.
     */
    private void openAddDevice(List<BLDNADevice> devices){
        Intent intent = new Intent(ScanSubDeviceActivity.this, AddDeviceCommonActivity.class);
        intent.putExtra("INTENT_MODEL", mProductInfo);
        intent.putExtra("INTENT_MODULE", mGatewayInfo);
        intent.putExtra("INTENT_DEVICE", devices.get(0));
        Logger.log("productinfo:" + JSON.toJSONString(mProductInfo) + " \ngatewayInfo:" + JSON.toJSONString(mGatewayInfo) +
                " \ndevice:" + JSON.toJSONString(devices.get(0)));
        startActivity(intent);
    }

    /**
     * 点击选中的网关设备
     */
    private void onDeviceSelected(Object device, boolean isSubDevice, boolean isTimeout) {
        // isSubDevice false always leads to the error screen, whether it came from a timeout or a
        // failed add; isTimeout is not read here.
        if (isSubDevice) {
            // A network gateway first needs its resources checked, so it goes through
            // ResourceCheckTask, which starts AddSubDeviceTask only when the check passes.
            if (device instanceof BLDNADevice){
                selectedDevice = (BLDNADevice)device;
                //网关为子设备类型，检测是否出现升级
                new ResourceCheckTask(ScanSubDeviceActivity.this, mProductInfo.getPid(), selectedDevice).executeOnExecutor(MainApplication.threadPool);
            }else if (device instanceof BLDeviceInfo){
                // A stored device already has a did, so pairing starts at once. Its room is looked
                // up first and kept in roomInfo; a SQL failure is only printed and does not stop
                // the add.
                BLDeviceInfo gateWayDevice = (BLDeviceInfo)device;
                try {
                    BLModuleInfoDao moduleInfoDao = new BLModuleInfoDao(getHelper());
                    BLModuleInfo gatewayModule = moduleInfoDao.queryMasterModuleInfo(gateWayDevice.getDid(), MainApplication.currentFamilyInfo.getFamilyId());
                    roomInfo = new FamilyRoomRelationDao(getHelper()).queryRoomInfoByModuleInfo(gatewayModule);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                new AddSubDeviceTask(ScanSubDeviceActivity.this, mProductInfo.getPid(), gateWayDevice.getDid()).executeOnExecutor(MainApplication.threadPool);
            }
        }else {
            findNoDeviceTip();
        }
    }

    /**
     * Opens ConfigErrorActivity with the target product, config type 15 and action 5. The activity
     * stays open underneath, so onResume may restart the scan when the user comes back.
     */
    private void findNoDeviceTip(){
        Intent intent = new Intent();
        intent.setClass(this, ConfigErrorActivity.class);
        intent.putExtra("INTENT_OBJECT", mProductInfo);
        intent.putExtra("INTENT_CONFIG_TYPE", 15);
        intent.putExtra("INTENT_ACTION", 5);
        startActivity(intent);
    }
}
