/*
 * Searches for sub-devices reachable through the current family's local gateways, then opens the
 * next screen. loadDevices checks Wi-Fi, matches supported top-level devices against the family's
 * stored modules, and starts one DevQueryTask per matching gateway on the shared thread pool. Each
 * task asks its gateway for a sub-device count, pages through the sub-device list and drops
 * unsupported product ids. On the main thread, each finished task merges its devices into pingList
 * and decrements waitForTasks. When the last task finishes, the activity opens
 * OnlyFastconDevListActivity with pingList, or ProductListActivity if pingList is empty, and
 * closes itself.
 */
package com.norvidor.lite.magichome.activity.config;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLSubDevListResult;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.ProductInfoCache;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.http.data.FastConQueryResult;
import com.norvidor.lite.magichome.http.data.FastConQueryResult.DataBean;
import com.norvidor.lite.magichome.mvp.presenter.BLGetwayAddSubDevPresenter;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFastconDevActivity extends TitleActivity {

    /**
     * Tasks of the current search, kept so cancelQueries can stop them on onStop or before a new
     * search starts.
     */
    private ArrayList<SearchFastconDevActivity.DevQueryTask> queryTasks = new ArrayList<SearchFastconDevActivity.DevQueryTask>();
    /**
     * Merged results from all gateways, whose pdid holds the gateway did. It is changed only in
     * loadDevices and onPostExecute, both on the main thread, so it needs no locking.
     */
    private ArrayList<DataBean.DevlistBean>                  pingList    = new ArrayList<>();

    private BLGetwayAddSubDevPresenter presenter;
    /**
     * Number of gateway tasks not yet finished. A cancelled AsyncTask runs onCancelled instead of
     * onPostExecute, so after onStop this stays above zero, and onRestart relies on that.
     */
    private int                        waitForTasks = 0;

    /**
     * Gateway did mapped to the sub-device total that gateway reported, written at the end of each
     * mergeDevices call and read when two gateways report the same sub-device.
     */
    HashMap<String, Integer> pdidSubCountMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_fastcon_dev_layout);

        initView();
        loadDevices();
    }

    private void initView() {
        setLeftButton(0, 0, R.mipmap.icon_addscene, new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                back();
            }
        });
        setTitle(R.string.str_finddev);
    }

    /**
     * Leaves for the product list when the family has no stored modules or no gateway matches. It
     * shows a Wi-Fi dialog, and starts no search, when Wi-Fi is off.
     */
    private void loadDevices() {
        if (!CommonUtils.isWifiConnected(getApplication())) {
            showNoWifiDialog();
            return;
        }
        try {
            //获取本地所有网关
            BLModuleInfoDao blModuleInfoDao = new BLModuleInfoDao(getHelper());
            // Needs MainApplication.currentFamilyInfo to be set. The result is compared by did
            // only.
            List<BLModuleInfo> deviceList = blModuleInfoDao.queryHomeModuleList(MainApplication.currentFamilyInfo.getFamilyId());

            if (deviceList == null || deviceList.size() == 0) {
                goToProductList();
                return;
            }

            List<BLDeviceInfo> clientList = getSupportedDevices();
            // Removes unmatched devices in place. The i-- makes the loop recheck the slot that the
            // next element moves into. For [A,B,C] with B unmatched, i goes from 1 to 0, then the
            // increment brings it back to 1, which now holds C.
            for (int i = 0; i < clientList.size(); i++) {
                Boolean isFound = false;
                for (int j = 0; j < deviceList.size(); j++) {
                    //只匹配非子设备的网关
                    if (!TextUtils.isEmpty(deviceList.get(j).getSubDevId())) {
                        continue;
                    }

                    if (clientList.get(i).getDid().equals(deviceList.get(j).getDid())) {
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    clientList.remove(i);
                    i--;
                }
            }

            // One task per remaining gateway, so the count is set before any task can finish and
            // decrement it.
            waitForTasks = clientList.size();
            if (waitForTasks == 0) {
                goToProductList();
                return;
            }

            // Cancels leftovers from an earlier run and clears old results, so a restarted search
            // does not mix two runs.
            cancelQueries();
            pingList.clear();
            Logger.debug("FastconDevNum :" + waitForTasks);
            for (int i = 0; i < clientList.size(); i++) {
                DevQueryTask task = new DevQueryTask(clientList.get(i).getDid());
                if (queryTasks == null) {
                    queryTasks = new ArrayList<DevQueryTask>();
                }
                // executeOnExecutor lets the gateways be queried in parallel instead of on
                // AsyncTask's serial default executor.
                task.executeOnExecutor(MainApplication.threadPool);
                queryTasks.add(task);
            }

        } catch (SQLException e) {
        }

    }

    /**
     * Queries one gateway on a background thread. onPostExecute folds the results into the
     * activity's shared state on the main thread.
     */
    private class DevQueryTask extends AsyncTask<Void, Integer, Void> {

        private String                                devid;
        private ArrayList<DataBean.DevlistBean> devAllList = new ArrayList<DataBean.DevlistBean>();
        /**
         * Sub-device count from querySubDevList, passed to mergeDevices to settle duplicates
         * between gateways.
         */
        private int total = 0;

        public DevQueryTask(String devid) {
            this.devid = devid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Logger.debug("query client DeviceList:" + devid);
            devAllList.clear();

            BLSubDevListResult subDevListResult = null;
            //查询子设备数量
            for(int i = 0; i < 2; i++){
                subDevListResult = querySubDevList(devid);
                Logger.debug("subdevResult = " + JSON.toJSONString(subDevListResult));
                if(subDevListResult != null&&subDevListResult.getData() != null){
                    break;
                }
            }

            // Listing runs only when a count came back, and is skipped when the reported total is
            // exactly 20.
            if (subDevListResult != null && (subDevListResult.getData() != null) && subDevListResult.getData().getTotal() != 20) {
                total = subDevListResult.getData().getTotal();
                FastConQueryResult fastConQueryResult = queryAllDevPages(devid);

                if (fastConQueryResult != null && (fastConQueryResult.getData() != null) && fastConQueryResult.getData().getDevlist() != null) {
                    // Removes unsupported product ids in place, stepping i back after each removal
                    // so no element is skipped.
                    for (int i = 0; i < fastConQueryResult.getData().getDevlist().size(); i++) {
                        if (!ProductInfoCache.getInstance().isPidSupported(fastConQueryResult.getData().getDevlist().get(i).getPid())) {
                            fastConQueryResult.getData().getDevlist().remove(i);
                            i--;
                        }
                    }

                    devAllList.addAll(fastConQueryResult.getData().getDevlist());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Once the activity is finishing, the task neither merges results nor navigates.
            if ((SearchFastconDevActivity.this == null || SearchFastconDevActivity.this.isFinishing())) {
                return;
            }

            //网关下有子设备时合并到列表
            if ((devAllList.size() > 0)) {
                // Runs on the main thread, so it may touch pingList and pdidSubCountMap directly.
                mergeDevices(devid,total);
            }

            // Whichever task finishes last decides where to go, based on what every gateway merged
            // into pingList.
            waitForTasks--;
            if (waitForTasks == 0) {
                if (pingList.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(SearchFastconDevActivity.this, OnlyFastconDevListActivity.class);
                    intent.putParcelableArrayListExtra("INTENT_ARRAY", pingList);
                    startActivity(intent);
                    back();
                }else {
                    Intent intent = new Intent();
                    intent.setClass(SearchFastconDevActivity.this, ProductListActivity.class);
                    startActivity(intent);
                    back();
                }
            }
        }

        /**
         * When a device's did is already listed, it compares this gateway's total with the total
         * recorded for the gateway in the entry's pdid. A smaller current total swaps the entry
         * for this one; otherwise the existing entry stays. Example: an entry from G1 (recorded 8)
         * meets G2 with total 3; 3 < 8, so G1's entry goes and G2's is added. With G2 at 8 or
         * more, G1 keeps it.
         */
        private void mergeDevices(String devId,int total){
            for(int i = 0; i< devAllList.size(); i++){
                Boolean isExit = false;
                for(int j = 0; j< pingList.size(); j++){
                    if(devAllList.get(i).getDid().equals(pingList.get(j).getDid())){

                        if(total < pdidSubCountMap.get(pingList.get(j).getPdid())){
                            pingList.remove(j);
                        } else {
                            isExit = true;
                        }
                        break;
                    }
                }

                if(!isExit){
                    pingList.add(devAllList.get(i));
                }
            }
            pdidSubCountMap.put(devId,total);
        }

        /**
         * 查询子设备数量
         */
        private BLSubDevListResult querySubDevList(String did) {
            if (presenter == null) {
                presenter = new BLGetwayAddSubDevPresenter();
            }
            BLSubDevListResult result = presenter.querySubDevListsize(did);
            if (result == null || !result.succeed() || result.getData() == null) {
                return null;
            }
            return result;
        }



        /**
         * Fetches pages of 10, each starting at the count already collected, until it reaches the
         * total reported on the first page. Any failed or empty page makes the whole result null.
         * Example: with a total of 25, the calls start at 0, 10 and 20.
         */
        private FastConQueryResult queryAllDevPages(String did) {
            FastConQueryResult result = queryDevPage(did, 0, 10);

            if (result != null) {
                int result_size = result.getData().getDevlist().size();
                int result_total = result.getData().getTotal();

                if (result_size < result_total) {

                    while (true) {
                        FastConQueryResult temp = queryDevPage(did, result.getData().getDevlist().size(), 10);
                        if (temp == null) {
                            result = null;
                            break;
                        }
                        result.getData().getDevlist().addAll(temp.getData().getDevlist());
                        // Keeps the index reported by the latest page.
                        result.getData().setIndex(temp.getData().getIndex());

                        if (result.getData().getDevlist().size() >= result_total) {
                            break;
                        }
                    }
                }
            }

            return result;
        }

        private FastConQueryResult queryDevPage(String did, int start, int size) {
            // Sends the JSON from buildQueryJson to the gateway through the SDK, with the command
            // string "fastcon_no_config", and gets back a raw JSON string.
            String result = BLLet.Controller.dnaControl(did, null, buildQueryJson(did, start, size), "fastcon_no_config", null);

            Logger.debug("probe result:" + result);
            if (!TextUtils.isEmpty(result)) {
                FastConQueryResult item = JSON.parseObject(result, FastConQueryResult.class);
                // Status 0 with a non-empty devlist counts as a page. Anything else returns null,
                // which also ends paging.
                if (item.getStatus() == 0 && item.getData() != null) {
                    List<DataBean.DevlistBean> devlist = item.getData().getDevlist();
                    if (devlist != null && !devlist.isEmpty()) {

                        Iterator iter = devlist.iterator();
                        while (iter.hasNext()) {
                            DataBean.DevlistBean dev = (DataBean.DevlistBean) iter.next();
                            // Tags each sub-device with its gateway did, which mergeDevices uses
                            // as the key into pdidSubCountMap.
                            dev.setPdid(did);
                        }

                        return item;
                    }
                }
            }

            return null;
        }

        /**
         * For did X, start 10 and size 10, this gives {"did":X,"act":0,"count":10,"index":10}.
         */
        private String buildQueryJson(String did, int start, int size) {
            JSONObject json = new JSONObject();
            try {
                json.put("did", did);
                json.put("act", 0);
                json.put("count", size);
                json.put("index", start);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }

    }

    private void goToProductList() {
        Intent intent = new Intent();
        intent.setClass(SearchFastconDevActivity.this, ProductListActivity.class);
        startActivity(intent);
        back();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops background queries while the screen is hidden. The search resumes through
        // onRestart.
        cancelQueries();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A search interrupted by onStop is started again from the beginning.
        if (waitForTasks > 0) {
            loadDevices();
        }
    }

    private void cancelQueries() {
        if (queryTasks != null && queryTasks.size() > 0) {
            for (int i = 0; i < queryTasks.size(); i++) {
                DevQueryTask t = queryTasks.get(i);
                if (t != null && !t.isCancelled()) {
                    // cancel(true) also interrupts the running background thread.
                    t.cancel(true);
                }
            }
            queryTasks.clear();
        }
    }

    /**
     * Confirm opens the system Wi-Fi settings and finishes this activity. Cancel leaves the screen
     * open with no search running.
     */
    private void showNoWifiDialog() {
        ConfirmDialog.showConfirm(this, null, this.getString(R.string.str_no_wifi_available), this.getString(R.string.str_setupnew_confirm), null, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Builds a new list, so loadDevices can remove entries without changing DeviceManager's list.
     * It keeps entries with a non-null did, an empty pdid (top-level devices), support per
     * CommonUtils, and a devicetypeflag other than 2.
     */
    private List<BLDeviceInfo> getSupportedDevices() {
        //获取所有设备
        List<BLDeviceInfo> deviceList = DeviceManager.getInstance(this.getApplicationContext()).getDeviceList();
        if (deviceList == null) {
            deviceList = new ArrayList<BLDeviceInfo>();
        }

        Logger.debug("deviceList = " + JSON.toJSONString(deviceList));

        Iterator<BLDeviceInfo> iter = deviceList.iterator();
        List<BLDeviceInfo> devlist = new ArrayList<BLDeviceInfo>();
        while (iter.hasNext()) {
            BLDeviceInfo bl = (BLDeviceInfo) iter.next();
            if (bl != null&&bl.getDid()!= null) {

                if (TextUtils.isEmpty(bl.getPdid())&&TextUtils.isEmpty(bl.getPdid())
                        && CommonUtils.isSupportedDevice(bl) && (bl.getDevicetypeflag() != 2)) {
                    devlist.add(bl);
                }
            }
        }
        return devlist;
    }



}
