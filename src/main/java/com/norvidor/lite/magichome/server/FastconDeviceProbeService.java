/*
 * Runs a background probe every 5 seconds for devices that have not yet been configured in the
 * family named by the start intent, and broadcasts them on EventBus. Each probe loads the
 * supported-product list once, asks every gateway in the family for its unconfigured sub-devices
 * page by page, and removes devices reported by more than one gateway. It then adds locally
 * discovered devices that are neither known to the app nor configured in a family. probedDevices
 * and productList are shared between the timer thread and the main thread. onDestroy sets
 * isStopped and hands the final clear-up to the timer thread, so the clear runs after any probe
 * already in progress.
 */
package com.norvidor.lite.magichome.server;

import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.com.broadlink.family.BLFamily;
import cn.com.broadlink.family.result.BLFamilyConfigedDevicesResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLSubDevListResult;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.http.data.DNAKitProductInfo;
import com.norvidor.lite.magichome.http.data.FastConQueryResult;
import com.norvidor.lite.magichome.http.data.GetDNAKitProductListResult;
import com.norvidor.lite.magichome.mvp.presenter.BLGetwayAddSubDevPresenter;
import com.norvidor.lite.magichome.mvp.presenter.BLProductManager;
import com.j256.ormlite.android.apptools.OrmLiteBaseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FastconDeviceProbeService extends OrmLiteBaseService<DatabaseHelper> {

    /**
     * Overwritten on each start command. Because getGatewayDevices reads this field, later probes
     * use the most recent family.
     */
    private String            familyId;

    /**
     * Non-null while the timer is running. A Timer runs its tasks one at a time on a single
     * thread, so probes and the extra posts queued in onStartCommand never overlap each other.
     */
    private Timer             probeTimer;

    private BLGetwayAddSubDevPresenter gatewayPresenter;

    /**
     * Checked at the start of a probe and again between its slow network steps, so a probe that is
     * already running stops early after onDestroy.
     */
    private boolean isStopped = false;

    /**
     * Cleared and rebuilt on every probe. It is also the exact object posted to EventBus.
     */
    private ArrayList<FastConQueryResult.DataBean.DevlistBean> probedDevices = new ArrayList<FastConQueryResult.DataBean.DevlistBean>();
    /**
     * Loaded on the first successful probe and reused after that, until onDestroy clears it.
     */
    private ArrayList<DNAKitProductInfo>                       productList    = new ArrayList<DNAKitProductInfo>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            familyId = intent.getStringExtra("INTENT_FAMILY_ID");

            Logger.info("onStartCommand:" + familyId);

            // Recorded before startProbeTimer, so it shows whether a timer existed before this
            // command and not whether one was just created.
            boolean probing = probeTimer != null;
            // An intent without a family id does not start probing, but it still triggers a post
            // of any earlier results.
            if (!TextUtils.isEmpty(familyId)) {
                startProbeTimer();
            }

            // Re-posts what the last probe left, so a repeated start gets results without waiting
            // for the next tick. While the timer already runs this happens on its thread, after any
            // running probe. On a first start the list is empty and nothing is posted.
            if (probing) {
                probeTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        postProbedDevices();
                    }
                }, 0);
            } else {
                postProbedDevices();
            }
        }

        // 进程被杀死后不重启服务
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // isStopped is set first. A probe already running on the timer thread finds the flag at
        // its next check, and the lists are then cleared on that thread before the timer ends.
        isStopped = true;

        if (probeTimer != null) {
            final Timer timer = probeTimer;
            probeTimer = null;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    probedDevices.clear();
                    productList.clear();
                    timer.cancel();
                }
            }, 0);
        } else {
            // With no timer thread to hand off to, the lists are cleared directly on the calling
            // thread.
            stopProbeTimer();
            probedDevices.clear();
            productList.clear();
        }
    }

    private void startProbeTimer() {
        if (probeTimer == null) {
            probeTimer = new Timer();
            // The first run has no delay and later runs come every 5000 ms. The null check means
            // repeated start commands reuse the same timer.
            probeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    probeDevices();
                }
            }, 0, 5000);
        }
    }

    private void stopProbeTimer() {
        if (probeTimer != null) {
            probeTimer.cancel();
            probeTimer = null;
        }
    }

    /**
     * 探测未配置的设备并抛出
     */
    private void probeDevices() {
        if (isStopped) {
            return;
        }

        // Skips the probe when the started-activity count is 0, so no network work is done in that
        // state.
        if (MainApplication.startedActivityCount == 0) {
            return;
        }

        // The product list is fetched lazily. A null result or a non-zero status returns early and
        // retries on the next tick. A successful but empty list stops the service, because no
        // device could pass isSupportedProduct.
        if (productList.size() == 0) {
            boolean getNewList = false;
            GetDNAKitProductListResult dnaKitProductListResult = BLProductManager.getInstance().queryProductList(getApplicationContext(), null, null, null);

            Logger.info("jdoe:" + JSON.toJSONString(dnaKitProductListResult));
            if (dnaKitProductListResult != null && dnaKitProductListResult.getStatus() == 0) {
                if (dnaKitProductListResult.getProductlist() != null) {
                    productList.addAll(dnaKitProductListResult.getProductlist());
                }
                getNewList = true;
            }
            if (getNewList == false) {
                Logger.info("获取产品列表失败，跳过");

                return;
            }
            if (productList.size() == 0) {
                Logger.info("没有支持的产品，停止服务");
                stopSelf();

                return;
            }
        }
        if (isStopped) {
            return;
        }

        //获取所有网关设备
        List<BLDeviceInfo> gatewayDeviceList = getGatewayDevices();

        probedDevices.clear();
        HashMap<String, Integer> subDevCount = new HashMap<>();

        //遍历网关设备，获取子设备，去重
        FastConQueryResult fastconQueryResult;
        for (BLDeviceInfo gatewayDevice : gatewayDeviceList) {
            //获取子设备数量
            BLSubDevListResult result = querySubDevList(gatewayDevice);
            Logger.debug("FastconDeviceProbeService subdevResult:" + JSON.toJSONString(result));

            // Only gateways whose sub-device query succeeded are probed, and a gateway reporting a
            // total of exactly 20 is skipped. Each probed gateway's total is recorded by its did
            // for the duplicate check below.
            if (result != null && result.getData() != null && result.getData().getTotal() != 20) {
                subDevCount.put(gatewayDevice.getDid(),result.getData().getTotal());
                //获取网关下的所有子设备
                fastconQueryResult = queryAllDevlist(gatewayDevice);
                if (fastconQueryResult != null && (fastconQueryResult.getData() != null && fastconQueryResult.getData().getDevlist() != null)) {
                    for (int i = 0; i< fastconQueryResult.getData().getDevlist().size(); i ++) {
                        boolean isAdd = true;
                        for (int j = 0; j < probedDevices.size(); j++) {
                            if (fastconQueryResult.getData().getDevlist().get(i).getDid().equals(probedDevices.get(j).getDid())) {
                                isAdd = false;
                                //存在，判断下入库设备的所属网关下子设备数量是否比当前新的网关下的子设备数量多，如果多则不处理，所少就将之前的子设备删除，添加该新的子设备
                                if (subDevCount.get(gatewayDevice.getDid()) != null && subDevCount.get(gatewayDevice.getDid()) < subDevCount.get(probedDevices.get(j).getPdid())) {
                                    isAdd = true;
                                    //将之前的设备删除
                                    probedDevices.remove(j);
                                }
                                // The break right after remove(j) means the shifted indices are
                                // never used again.
                                break;
                            }
                        }
                        //不存在，则添加
                        if (isAdd) {
                            probedDevices.add(fastconQueryResult.getData().getDevlist().get(i));
                        }
                    }
                }
            }
        }

        if (isStopped) {
            return;
        }

        //获取设备列表
        List<BLDNADevice> deviceList = DeviceManager.getInstance(getApplicationContext()).getDnaDeviceList();
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }

        //过滤未配置设备
        deviceList = filterUnconfiguredDevices(deviceList);
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                FastConQueryResult.DataBean.DevlistBean devlistBean = new FastConQueryResult.DataBean.DevlistBean();
                devlistBean.setPid(deviceList.get(i).getPid());
                devlistBean.setDid(deviceList.get(i).getDid());
                devlistBean.setIssubdev(0);
                probedDevices.add(devlistBean);
            }
        }

        if (isStopped) {
            return;
        }

        Logger.debug("jdoe 结束 mFastconQueryList:" + JSON.toJSONString(probedDevices));
        postProbedDevices();

    }

    private void postProbedDevices() {
        if (!probedDevices.isEmpty()) {
            FastConQueryResult.DataBean.DevlistBean deviceInfo;
            // Unsupported entries are removed in place. The i-- compensates for the shift after
            // each removal. Example: for entries [supported, unsupported, supported], index 1 is
            // removed and checked again, and it now holds the third entry.
            for (int i = 0; i < probedDevices.size(); i++) {
                deviceInfo = probedDevices.get(i);
                //过滤不支持的产品
                if (!isSupportedProduct(deviceInfo)) {
                    probedDevices.remove(deviceInfo);
                    i--;
                }
            }
            if (!probedDevices.isEmpty()) {
                //抛出
                EventBus.getDefault().post(probedDevices);
            }
        }
    }

    /**
     * 产品支持过滤
     * 
     * @param deviceInfo
     * @return
     */
    private boolean isSupportedProduct(FastConQueryResult.DataBean.DevlistBean deviceInfo) {
        String pid = deviceInfo.getPid();
        boolean isSupport = false;
        // A device with an empty pid never counts as supported. Otherwise this is a linear scan
        // comparing pids with the product list.
        if (!TextUtils.isEmpty(pid)) {
            for (DNAKitProductInfo info : productList) {
                if (pid.equals(info.getPid())) {
                    isSupport = true;
                    break;
                }
            }

        }

        return isSupport;
    }

    /**
     * 过滤未配置设备
     * 
     * @param list
     * @return
     */
    private List<BLDNADevice> filterUnconfiguredDevices(List<BLDNADevice> list) {
        List<BLDNADevice> resultList = new ArrayList<BLDNADevice>();

        //过滤已经添加到APP/主网关上的设备
        List<String> didListForGatewayQuery = new ArrayList<>();
        // The first stage drops every device whose did is already among the gateway results or in
        // DeviceManager's device info list. The remaining dids are the only ones sent to the
        // family check.
        for (BLDNADevice dnaDevice : list) {
            boolean isAdded = false;
            for (FastConQueryResult.DataBean.DevlistBean bean : probedDevices) {
                if (dnaDevice.getDid().equals(bean.getDid())) {
                    isAdded = true;
                    break;
                }
            }
            for (BLDeviceInfo deviceInfo : DeviceManager.getInstance(getApplicationContext()).getDeviceInfoList()) {
                if (dnaDevice.getDid().equals(deviceInfo.getDid())) {
                    isAdded = true;
                    break;
                }
            }
            if (!isAdded) {
                didListForGatewayQuery.add(dnaDevice.getDid());
            }
        }

        //判断配过网的设备，不显示
        if (didListForGatewayQuery.size() > 0) {
            BLFamilyConfigedDevicesResult result = BLFamily.chargeDevicesHavaFamilyConfiged(didListForGatewayQuery);
            // If the family query fails, the whole stage returns an empty list, so no locally
            // discovered devices are added in that probe.
            if (result == null || result.getError() != 0) {
                return resultList;
            }

            List<String> havaFamilyConfigedList = result.getDidList();

            // The result keeps the order of the input list. A device is kept only if its did was
            // sent to the family query and did not come back in the configured list.
            for (BLDNADevice dnaDevice : list) {
                //没在未配网的list中，默认是配过网的设备，不处理
                for (String did : didListForGatewayQuery) {
                    if (!dnaDevice.getDid().equals(did)) {
                        continue;
                    }

                    //不在配过网的list中，需要处理
                    boolean isConfiged = false;
                    for (String configDid : havaFamilyConfigedList) {
                        if (configDid.equals(dnaDevice.getDid())) {
                            isConfiged = true;
                        }
                    }

                    if (!isConfiged) {
                        resultList.add(dnaDevice);
                    }
                    break;
                }
            }

        }

        return resultList;
    }

    private FastConQueryResult queryAllDevlist(BLDeviceInfo pdevice) {
        // Fetches the first 8 entries, then keeps requesting pages starting at the current count
        // until total is reached. Example: with a total of 20, it requests index 0, then 8, then
        // 16, ending with 20 entries. If any page fails, the whole gateway's result is null.
        FastConQueryResult fastConQueryResult = queryDevlistPage(pdevice.getDid(), 0, 8);

        if (fastConQueryResult != null) {
            int count = fastConQueryResult.getData().getDevlist().size();
            int total = fastConQueryResult.getData().getTotal();
            if (count < total) {
                do {
                    int index = fastConQueryResult.getData().getDevlist().size();
                    FastConQueryResult morelist = queryDevlistPage(pdevice.getDid(), index, 8);
                    if (morelist == null) {
                        return null;
                    }
                    fastConQueryResult.getData().getDevlist().addAll(morelist.getData().getDevlist());
                    fastConQueryResult.getData().setIndex(morelist.getData().getIndex());
                } while (fastConQueryResult.getData().getDevlist().size() < total);
            }
        }

        return fastConQueryResult;
    }

    /**
     * 从本地获取所有网关列表
     */
    private List<BLDeviceInfo> getGatewayDevices() {
        List<BLDeviceInfo> result = new ArrayList<BLDeviceInfo>();

        if (!TextUtils.isEmpty(familyId)) {
            List<BLDeviceInfo> deviceList = DeviceManager.getInstance(getApplicationContext()).getDeviceInfoList();

            for (int i = 0; i < deviceList.size(); i++) {
                // Removes devices that have no family id or belong to another family. The i--
                // keeps the index on the element that moved into the freed slot.
                if (TextUtils.isEmpty(deviceList.get(i).getFamilyid()) || (!familyId.equals(deviceList.get(i).getFamilyid()))) {
                    //非当前家庭下的设备
                    deviceList.remove(i);
                    i--;
                }
            }

            //过滤--先看是不是主机子设备，再看设备类型。否则还是按主机处理
            for (BLDeviceInfo deviceInfo : deviceList) {
                // A device counts as a gateway only when it has no parent did, CommonUtils
                // classifies it as a gateway, and its type flag is not 2.
                if (TextUtils.isEmpty(deviceInfo.getPdid()) && CommonUtils.isGatewayDevice(deviceInfo) && deviceInfo.getDevicetypeflag() != 2) {
                    result.add(deviceInfo);
                }
            }

        }

        return result;
    }

    private FastConQueryResult queryDevlistPage(String did, int index, int count) {
        String query = buildQueryJson(did, index, count);
        // Sends the query through the SDK's dnaControl using the "fastcon_no_config" command. An
        // empty reply is treated as failure.
        String queryContent = BLLet.Controller.dnaControl(did, null, query, "fastcon_no_config", null);

        if (!TextUtils.isEmpty(queryContent)) {
            FastConQueryResult fastConQueryResult = JSON.parseObject(queryContent, FastConQueryResult.class);
            // A non-zero status, missing data, or an empty device list all give null. An empty
            // page therefore also ends paging in queryAllDevlist.
            if (fastConQueryResult.getStatus() != 0 || fastConQueryResult.getData() == null || fastConQueryResult.getData().getDevlist() == null || fastConQueryResult.getData().getDevlist().isEmpty()) {
                return null;
            }

            for (int i = 0; i < fastConQueryResult.getData().getDevlist().size(); i++) {
                // Tags each entry with the gateway it came from. The duplicate check in
                // probeDevices depends on this pdid.
                fastConQueryResult.getData().getDevlist().get(i).setPdid(did);
            }

            return fastConQueryResult;
        } else {
            return null;
        }
    }

    private BLSubDevListResult querySubDevList(BLDeviceInfo gatewayDevice) {
        //获取子设备id
        if (gatewayPresenter == null) {
            // Created on first use and reused for every later gateway query.
            gatewayPresenter = new BLGetwayAddSubDevPresenter();
        }
        BLSubDevListResult result = gatewayPresenter.querySubDevListsize(gatewayDevice.getDid());
        // Failures and successes without data are both turned into null, which is the only failure
        // signal probeDevices checks.
        if (result == null || !result.succeed() || result.getData() == null) {
            return null;
        }
        return result;
    }

    private String buildQueryJson(String did, int index, int count) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("did", did);
            jsonObject.put("act", 0);
            jsonObject.put("count", count);
            jsonObject.put("index", index);
        } catch (JSONException e) {
            // A failed put is only logged, and whatever fields were already added are still
            // serialized.
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

}
