/*
 * Keeps the current family's device list in static memory, stores devices through ORMLite DAOs and
 * mirrors the list into the BroadLink SDK controller. switchFamily and loadFamilyDevList clear the
 * list and the SDK's devices, reload from the database and register each device again. LAN
 * discoveries reported to scanNewDevice are timestamped, and getLoaclWifiDeviceList returns those
 * seen in the last 15 s. The category filters classify devices by their product profile, and
 * queryGetSubDevList gathers a device's sub-devices in pages of 5. The singleton keeps the Context
 * given on its first creation until destory resets it and releases the database helper.
 */
package com.norvidor.lite.magichome.common.app;

import android.content.Context;
import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLSubDevListResult;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.data.BLDevProfileInfo;
import com.norvidor.lite.magichome.data.BLDevSrvConstans;
import com.norvidor.lite.magichome.data.BLDevSuidInfo;
import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.dao.BLDeviceInfoDao;
import com.norvidor.lite.magichome.db.dao.FamilyDeviceRelationDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.FamilyDeviceRelation;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BLDeviceManager {

    /**
     * getInstance ignores the context of later calls while this is set.
     */
    private static BLDeviceManager        mBLDeviceManager;

    /**
     * Maps did to the last discovered device object; public, and not cleared by clearUserDevDate.
     */
    public static volatile HashMap<String, BLDNADevice> mLocalDeviceList = new HashMap<String, BLDNADevice>();

    /**
     * Maps did to the ms time of its latest scan report; drives the 15 s window in
     * getLoaclWifiDeviceList.
     */
    private static volatile HashMap<String, Long>              mDevScanLastTime = new HashMap<>();

    /**
     * Maps did to the ms time it last reported the new-config flag.
     */
    private static volatile HashMap<String, Long>                                        mDevNewConfigTime    = new HashMap<>();
    /**
     * Returned by reference from several methods, so callers see later changes to it.
     */
    private static volatile List<BLDeviceInfo> mFamilyDevList   = new ArrayList<>();

    private Context                         mContext;
    private DatabaseHelper                  mDatabaseHelper;

    public static BLDeviceManager getInstance(Context context) {
        if (mBLDeviceManager == null) {
            mBLDeviceManager = new BLDeviceManager(context);
        }
        return mBLDeviceManager;
    }

    private BLDeviceManager(Context context) {
        this.mContext = context;
    }

    /**
     * The DAO is built before the list is cleared; if the query then throws, the list and the SDK
     * both stay empty.
     */
    public List<BLDeviceInfo> switchFamily(String familyId) {
        try {
            FamilyDeviceRelationDao familyDeviceRelationDao = new FamilyDeviceRelationDao(getHelper());
            clearUserDevDate();
            mFamilyDevList.addAll(familyDeviceRelationDao.queryDeviceAllListByFamilyId(familyId));
            addDevListToEContolNetWorkLib();
        } catch (SQLException e) {
            e.printStackTrace();

        }

        return mFamilyDevList;
    }

    /**
     * Loads every stored device, not only those related to one family.
     */
    public List<BLDeviceInfo> loadFamilyDevList() {
        try {
            clearUserDevDate();
            BLDeviceInfoDao dao = new BLDeviceInfoDao(getHelper());
            mFamilyDevList.addAll(dao.queryForAll());
            addDevListToEContolNetWorkLib();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        Logger.info(">>>>>>FamilyDevList: " + JSON.toJSONString(mFamilyDevList));
        return mFamilyDevList;
    }

    /**
     * Registers a clone of each entry; devices without a pid are skipped by addToDevToNetWorkInit.
     */
    private void addDevListToEContolNetWorkLib() {
        if (mFamilyDevList != null) {
            for (int i = 0; i < mFamilyDevList.size(); i++) {
                addToDevToNetWorkInit(mFamilyDevList.get(i).cloneBLDNADevice());
            }
        }
    }

    public void clearUserDevDate() {
        mFamilyDevList.clear();
        BLLet.Controller.removeAllDevice();
    }

    public List<BLDeviceInfo> getDevList() {
        return mFamilyDevList;
    }

    /**
     * Linear search; returns the first entry whose did matches, or null for an empty did or no
     * match.
     */
    public synchronized BLDeviceInfo queryDeivceFromCache(String did) {
        if (TextUtils.isEmpty(did)) {
            return null;
        }
        for (int i = 0; i < mFamilyDevList.size(); i++) {
            BLDeviceInfo deviceInfo = mFamilyDevList.get(i);
            if (deviceInfo != null && deviceInfo.getDid() != null && deviceInfo.getDid().equals(did)) {
                return deviceInfo;
            }
        }
        return null;
    }

    /**
     * An empty did, a missing row and an SQLException all give null.
     */
    public BLDeviceInfo queryDeivceFromDB(String did) {
        if (TextUtils.isEmpty(did)) {
            return null;
        }

        try {
            BLDeviceInfoDao deviceInfoDao = new BLDeviceInfoDao(getHelper());
            return deviceInfoDao.queryForId(did);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only records the discovery; the device is not added to the family list or the SDK here.
     */
    public synchronized void scanNewDevice(BLDNADevice device, boolean isMedia) {
        mDevScanLastTime.put(device.getDid(), System.currentTimeMillis());

        mLocalDeviceList.put(device.getDid(), device);

        if (device.isNewconfig()) {
            mDevNewConfigTime.put(device.getDid(), System.currentTimeMillis());
        }

    }

    /**
     * Updates the cached entry in place, or appends a new one, then writes it to the database. It
     * neither copies pdid nor re-registers the device with the SDK.
     */
    public void updateDevice(BLDeviceInfo data) {
        try {
            BLDeviceInfoDao deviceInfoDao = new BLDeviceInfoDao(getHelper());
            BLDeviceInfo deviceInfo = queryDeivceFromCache(data.getDid());
            if (deviceInfo == null) {
                deviceInfo = new BLDeviceInfo();
                deviceInfo.setDid(data.getDid());
                mFamilyDevList.add(deviceInfo);
            }
            deviceInfo.setMac(data.getMac());
            deviceInfo.setDeviceType(data.getDeviceType());
            deviceInfo.setPid(data.getPid());
            deviceInfo.setKey(data.getKey());
            deviceInfo.setLock(data.isLock());
            deviceInfo.setName(data.getName());
            deviceInfo.setPassword(data.getPassword());
            deviceInfo.setSubDevice(data.getSubDevice());
            deviceInfo.setTerminalId(data.getTerminalId());
            deviceInfo.setExtend(data.getExtend());

            deviceInfoDao.createOrUpdate(deviceInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes memory and the SDK only, nothing in the database. It does nothing when no family is
     * current or familyId is another family; familyId must not be null.
     */
    public void insterDeviceList(BLDeviceInfo data, String familyId) {
        if (MainApplication.currentFamilyInfo == null || MainApplication.currentFamilyInfo.getFamilyId() == null) {
            return;
        }
        if (familyId.equals(MainApplication.currentFamilyInfo.getFamilyId())) {
            BLDeviceInfo dbDev = queryDeivceFromCache(data.getDid());
            if (dbDev == null) {
                dbDev = new BLDeviceInfo();
                mFamilyDevList.add(dbDev);
            }
            dbDev.setDid(data.getDid());
            dbDev.setPdid(data.getPdid());
            dbDev.setTerminalId(data.getTerminalId());
            dbDev.setKey(data.getKey());
            dbDev.setLock(data.isLock());
            dbDev.setMac(data.getMac());
            dbDev.setName(data.getName());
            dbDev.setPassword(data.getPassword());
            dbDev.setDeviceType(data.getDeviceType());
            dbDev.setPid(data.getPid());
            dbDev.setExtend(data.getExtend());
            // Registering the clone replaces any earlier SDK entry with the same did.
            addToDevToNetWorkInit(dbDev.cloneBLDNADevice());


        }
    }

    /**
     * Writes the device row, then a family relation row, then registers the passed device itself,
     * not a clone. If creating the relation throws, the device stays in memory and the database
     * but is not registered.
     */
    public void insterDevice(BLDNADevice device, String roomId, String familyId) {
        try {
            BLDeviceInfo dbDev = queryDeivceFromCache(device.getDid());
            if (dbDev == null) {
                dbDev = new BLDeviceInfo();
                mFamilyDevList.add(dbDev);
            }
            BLDeviceInfoDao deviceInfoDao = new BLDeviceInfoDao(getHelper());
            dbDev.setDid(device.getDid());
            dbDev.setMac(device.getMac());
            dbDev.setDeviceType(device.getType());
            dbDev.setPid(device.getPid());
            dbDev.setKey(device.getKey());
            dbDev.setLock(device.isLock());
            dbDev.setName(device.getName());
            dbDev.setPassword(device.getPassword());
            dbDev.setTerminalId(device.getId());
            dbDev.setPdid(device.getpDid());
            dbDev.setExtend(device.getExtend());
            deviceInfoDao.createOrUpdate(dbDev);
            // add device to family

            FamilyDeviceRelationDao familyDeviceRelationDao = new FamilyDeviceRelationDao(getHelper());
            FamilyDeviceRelation familyDeviceRelation = new FamilyDeviceRelation();
            familyDeviceRelation.setDeviceInfo(dbDev);
            familyDeviceRelation.setRoomId(roomId);
            familyDeviceRelation.setFamilyId(familyId);
            familyDeviceRelationDao.create(familyDeviceRelation);

            addToDevToNetWorkInit(device);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing first makes this a replace; a device with a null pid is not registered at all.
     */
    private void addToDevToNetWorkInit(BLDNADevice device) {
        if (device != null && device.getPid() != null) {
            BLLet.Controller.removeDevice(device.getDid());
            BLLet.Controller.addDevice(device);
        }
    }

    /**
     * Binding runs on a new thread and its result is dropped.
     */
    public void boundDevToUser(final BLDNADevice devInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BLLet.Controller.bindWithServer(devInfo);
            }
        }).start();

    }

    /**
     * Only devices scanned under 15000 ms ago are returned. Example: scanned at 100000, called at
     * 110000 gives 10000 < 15000, so it is included; called at 115000 it is not. The new-config
     * flag is rewritten on the shared device object with the same 15 s rule.
     */
    public synchronized List<BLDNADevice> getLoaclWifiDeviceList() {
        List<BLDNADevice> rsList = new ArrayList<>();
        for (Map.Entry<String, BLDNADevice> dev : mLocalDeviceList.entrySet()) {
            BLDNADevice d = dev.getValue();
            Long lastTime = mDevScanLastTime.get(d.getDid());
            if (lastTime != null) {
                if (System.currentTimeMillis() - lastTime < 15000) {
                    Long newConfigtime = mDevNewConfigTime.get(d.getDid());
                    d.setNewconfig(newConfigtime != null && System.currentTimeMillis() - newConfigtime < 15000);
                    Logger.debug("LoaclWifiDevice: did: " + d.getDid() + " Newconfig:" + d.isNewconfig());
                    rsList.add(d);
                }
            }
        }
        return rsList;
    }

    /**
     * Deletes the row, then the cached entry (removing null when it is not cached changes
     * nothing), then the SDK entry.
     */
    public synchronized void deleteDevice(BLDeviceInfo deviceInfo) {
        try {
            BLDeviceInfoDao deviceInfoDao = new BLDeviceInfoDao(getHelper());
            Logger.debug("deleteDevice: " + JSON.toJSONString(deviceInfo));
            deviceInfoDao.deleteDevice(deviceInfo);
            mFamilyDevList.remove(queryDeivceFromCache(deviceInfo.getDid()));
            BLLet.Controller.removeDevice(deviceInfo.getDid());
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Scan and new-config times survive, and devices stay registered with the SDK; the next
     * getInstance builds a new manager.
     */
    public void destory() {
        mFamilyDevList.clear();
        mLocalDeviceList.clear();
        mBLDeviceManager = null;
        releaseHelper();
    }

    /**
     * Opened on first use and kept until releaseHelper.
     */
    private DatabaseHelper getHelper() {
        if (mDatabaseHelper == null) {
            mDatabaseHelper = OpenHelperManager.getHelper(mContext, DatabaseHelper.class);
        }
        return mDatabaseHelper;
    }

    private void releaseHelper() {
        if (mDatabaseHelper != null) {
            OpenHelperManager.releaseHelper();
            mDatabaseHelper = null;
        }
    }

    /**
     * Only top-level devices (empty pdid) count, judged by the interfaces of the profile's first
     * suid, so each matched profile needs at least one suid.
     */
    public List<BLDeviceInfo> iftttDevList() {
        List<BLDeviceInfo> iftttDevices = new ArrayList<>();
        for (BLDeviceInfo dev : mFamilyDevList) {
            if (TextUtils.isEmpty(dev.getPdid())) {
                BLDevProfileInfo profileInfo = ProfileManager.queryProfileByPid(dev.getPid());
                if (profileInfo != null) {
                    BLDevSuidInfo suid = profileInfo.getSuids().get(0);
                    if (BLDevSrvConstans.isIFTTTCategory(suid.getIntfsList())) {
                        iftttDevices.add(dev);
                    }
                }
            }
        }
        return iftttDevices;
    }

    /**
     * Top-level devices whose profile services mark the RM category.
     */
    public List<BLDeviceInfo> rmDevList() {
        List<BLDeviceInfo> libDevices = new ArrayList<>();
        for (BLDeviceInfo dev : mFamilyDevList) {
            if (TextUtils.isEmpty(dev.getPdid())) {
                BLDevProfileInfo profileInfo = ProfileManager.queryProfileByPid(dev.getPid());
                if (profileInfo != null) {
                    if (BLDevSrvConstans.isRMCategory(profileInfo.getSrvs())) {
                        libDevices.add(dev);
                    }
                }
            }
        }
        return libDevices;
    }

    /**
     * RM-category top-level devices whose first suid lists the "rfsend" interface.
     */
    public List<BLDeviceInfo> rmRFDevList() {
        List<BLDeviceInfo> libDevices = new ArrayList<>();
        for (BLDeviceInfo dev : mFamilyDevList) {
            if (TextUtils.isEmpty(dev.getPdid())) {
                BLDevProfileInfo profileInfo = ProfileManager.queryProfileByPid(dev.getPid());
                if (profileInfo != null) {
                    if (BLDevSrvConstans.isRMCategory(profileInfo.getSrvs())) {
                        BLDevSuidInfo suid = profileInfo.getSuids().get(0);
                        if (suid.getIntfsList().contains("rfsend")) {
                            libDevices.add(dev);
                        }
                    }
                }
            }
        }
        return libDevices;
    }

    /**
     * Asks for 5 sub-devices from index 0, then appends later pages until the list reaches total.
     * Example: total 12 gives pages from 0, 5 and 10, returning 12 entries after the third call.
     */
    public BLSubDevListResult queryGetSubDevList(String subDid) {
        BLSubDevListResult subResult = BLLet.Controller.devSubDevListQuery(subDid, 0, 5);
        if (subResult != null && subResult.succeed() && subResult.getData() != null && subResult.getData().getList() != null && !subResult.getData().getList().isEmpty()) {
            int total = subResult.getData().getTotal();
            if (subResult.getData().getList().size() < total) {
                BLSubDevListResult pageResult;
                while (true) {
                    // The next page starts after the entries already gathered.
                    int index = subResult.getData().getList().size();
                    pageResult = null;
                    // fetch the next page, up to three attempts
                    for (int i = 0; i < 3; i++) {
                        pageResult = BLLet.Controller.devSubDevListQuery(subDid, index, 5);
                        if (pageResult != null && pageResult.succeed()) {
                            break;
                        }
                    }
                    // After three failed attempts the failed page result is returned and the
                    // gathered entries are dropped.
                    if (pageResult == null || !pageResult.succeed()) {
                        return pageResult;
                    }
                    // An empty page stops paging and returns what was gathered, even if short of
                    // total.
                    if (pageResult.getData() == null || pageResult.getData().getList() == null || pageResult.getData().getList().isEmpty()) {
                        break;
                    }
                    subResult.getData().getList().addAll(pageResult.getData().getList());
                    subResult.getData().setIndex(pageResult.getData().getIndex());
                    if (subResult.getData().getList().size() >= total) {
                        return subResult;
                    }
                }
                return subResult;
            }
        }
        return subResult;
    }
}
