package com.norvidor.lite.magichome.common.app;

import android.content.Context;
import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.dao.BLDeviceInfoDao;
import com.norvidor.lite.magichome.db.dao.FamilyDeviceRelationDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.FamilyDeviceRelation;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The current family's devices: loaded from the local database, handed to the device SDK for local
 * control, and kept in memory for the screens. Devices found on the local network come from the
 * SDK (BLDeviceManager keeps them).
 */
public class DeviceManager {

    private static DeviceManager instance;

    private final Context context;
    /** BLDeviceManager's family list, which the screens read through queryDeivceFromCache. */
    private final List<BLDeviceInfo> devices;
    private DatabaseHelper helper;

    private DeviceManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.devices = BLDeviceManager.getInstance(this.context).getDevList();
    }

    public static synchronized DeviceManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new DeviceManager(context);
        }
        return instance;
    }

    public static DeviceManager get(Context context) {
        return getInstance(context);
    }

    private synchronized DatabaseHelper helper() {
        if (helper == null) {
            helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        }
        return helper;
    }

    // ----- loading -----

    /** Reads the current family's devices from the database and registers them with the SDK. */
    public synchronized void loadData() {
        devices.clear();
        if (MainApplication.currentFamilyInfo == null || MainApplication.currentFamilyInfo.getFamilyId() == null) {
            return;
        }
        try {
            List<BLDeviceInfo> list = new FamilyDeviceRelationDao(helper())
                    .queryDeviceAllListByFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
            if (list != null) {
                for (BLDeviceInfo device : list) {
                    if (device != null && queryCached(device.getDid()) == null) {
                        devices.add(device);
                        BLLet.Controller.addDevice(device.cloneBLDNADevice());
                    }
                }
            }
        } catch (SQLException e) {
            Logger.error("load devices: " + e);
        }
    }

    public void refresh() {
        loadData();
    }

    /** Forgets the devices, in memory and in the SDK. */
    public synchronized void clearData() {
        devices.clear();
        BLLet.Controller.removeAllDevice();
    }

    public void clear() {
        clearData();
    }

    public void clearDevices() {
        clearData();
    }

    // ----- the family's devices -----

    public synchronized List<BLDeviceInfo> getDeviceList() {
        return new ArrayList<>(devices);
    }

    public List<BLDeviceInfo> getDeviceInfos() {
        return getDeviceList();
    }

    public List<BLDeviceInfo> getDeviceInfoList() {
        return getDeviceList();
    }

    public List<BLDeviceInfo> getAllDevices() {
        return getDeviceList();
    }

    /** Devices of the family that the local network also shows. */
    public List<BLDeviceInfo> getAddedDevices() {
        List<BLDeviceInfo> added = new ArrayList<>();
        for (BLDNADevice local : getScannedDevices()) {
            BLDeviceInfo device = queryCached(local.getDid());
            if (device != null) {
                added.add(device);
            }
        }
        return added;
    }

    private synchronized BLDeviceInfo queryCached(String did) {
        if (did == null) {
            return null;
        }
        for (BLDeviceInfo device : devices) {
            if (did.equals(device.getDid())) {
                return device;
            }
        }
        return null;
    }

    /** The device with this did; a sub-device (sdid given) is looked up by its own id. */
    public BLDeviceInfo getDeviceInfo(String did, String sdid) {
        return queryCached(TextUtils.isEmpty(sdid) ? did : sdid);
    }

    public BLDeviceInfo getDeviceInfo(String did) {
        return queryCached(did);
    }

    public BLDeviceInfo getDevice(String did, String sdid) {
        return getDeviceInfo(did, sdid);
    }

    /** The device a module shows: its sub-device when it has one, else its device. */
    public BLDeviceInfo getDeviceInfo(BLModuleInfo module) {
        if (module == null) {
            return null;
        }
        return getDeviceInfo(module.getDid(), module.getSubDevId());
    }

    public BLDeviceInfo queryDeviceByModule(BLModuleInfo module) {
        return getDeviceInfo(module);
    }

    public BLDeviceInfo getDeviceByModule(BLModuleInfo module) {
        return getDeviceInfo(module);
    }

    public BLDeviceInfo queryDeviceInfo(BLModuleInfo module) {
        return getDeviceInfo(module);
    }

    public BLDeviceInfo findDevice(BLModuleInfo module) {
        return getDeviceInfo(module);
    }

    public BLDeviceInfo toDevice(BLModuleInfo module) {
        return getDeviceInfo(module);
    }

    // ----- devices on the local network -----

    /** The SDK's devices found on the local network. */
    public List<BLDNADevice> getScannedDevices() {
        return BLDeviceManager.getInstance(context).getLoaclWifiDeviceList();
    }

    public List<BLDNADevice> getDevices() {
        return getScannedDevices();
    }

    public List<BLDNADevice> getDnaDeviceList() {
        return getScannedDevices();
    }

    /** The local-network device with this did, or the family's device in SDK form. */
    public BLDNADevice getDevice(String did) {
        for (BLDNADevice device : getScannedDevices()) {
            if (did != null && did.equals(device.getDid())) {
                return device;
            }
        }
        BLDeviceInfo info = queryCached(did);
        return info == null ? null : info.cloneBLDNADevice();
    }

    // ----- adding and removing -----

    /** Adds a device to the family (no room) and to the SDK. */
    public void addDevice(BLDeviceInfo device, String familyId) {
        store(device, null, familyId);
    }

    /** Adds a device found on the local network to a room of the family. */
    public BLDeviceInfo addDevice(BLDNADevice dnaDevice, String roomId, String familyId) {
        return addDeviceToRoom(dnaDevice, roomId, familyId);
    }

    /** Stores the device and its room relation, and registers it with the SDK. */
    private void store(BLDeviceInfo device, String roomId, String familyId) {
        if (device == null || device.getDid() == null) {
            return;
        }
        device.setFamilyid(familyId);
        try {
            new BLDeviceInfoDao(helper()).createOrUpdate(device);
            FamilyDeviceRelationDao relationDao = new FamilyDeviceRelationDao(helper());
            FamilyDeviceRelation relation = new FamilyDeviceRelation();
            relation.setDeviceInfo(device);
            relation.setFamilyId(familyId);
            relation.setRoomId(roomId);
            relation.setSdid(device.getPdid());
            relationDao.create(relation);
        } catch (SQLException e) {
            Logger.error("add device: " + e);
        }
        boolean current = MainApplication.currentFamilyInfo != null
                && familyId != null && familyId.equals(MainApplication.currentFamilyInfo.getFamilyId());
        if (current) {
            synchronized (this) {
                BLDeviceInfo cached = queryCached(device.getDid());
                if (cached != null) {
                    devices.remove(cached);
                }
                devices.add(device);
            }
            BLLet.Controller.addDevice(device.cloneBLDNADevice());
        }
    }

    /** Adds a device found on the local network to a room of the family. */
    public BLDeviceInfo addDeviceToRoom(BLDNADevice dnaDevice, String roomId, String familyId) {
        BLDeviceInfo device = fromDnaDevice(dnaDevice);
        store(device, roomId, familyId);
        return device;
    }

    /** The device record of a module just created for a device on the local network. */
    public BLDeviceInfo createDevice(BLModuleInfo module) {
        BLDeviceInfo existing = getDeviceInfo(module);
        if (existing != null) {
            return existing;
        }
        String did = TextUtils.isEmpty(module.getSubDevId()) ? module.getDid() : module.getSubDevId();
        for (BLDNADevice local : getScannedDevices()) {
            if (did != null && did.equals(local.getDid())) {
                BLDeviceInfo device = fromDnaDevice(local);
                store(device, module.getRoomId(), module.getFamilyId());
                return device;
            }
        }
        return null;
    }

    /** Removes the device from the family's records, the memory and the SDK. */
    public void removeDevice(BLDeviceInfo device) {
        if (device == null) {
            return;
        }
        try {
            new FamilyDeviceRelationDao(helper()).deleteRoomDeviceRelationByDeviceId(device.getDid());
            new BLDeviceInfoDao(helper()).deleteDevice(device);
        } catch (SQLException e) {
            Logger.error("remove device: " + e);
        }
        synchronized (this) {
            BLDeviceInfo cached = queryCached(device.getDid());
            if (cached != null) {
                devices.remove(cached);
            }
        }
        BLLet.Controller.removeDevice(device.getDid());
    }

    private static BLDeviceInfo fromDnaDevice(BLDNADevice dnaDevice) {
        BLDeviceInfo device = new BLDeviceInfo();
        device.setDid(dnaDevice.getDid());
        device.setPdid(dnaDevice.getpDid());
        device.setDidpdid(TextUtils.isEmpty(dnaDevice.getpDid()) ? dnaDevice.getDid() : dnaDevice.getDid() + dnaDevice.getpDid());
        device.setMac(dnaDevice.getMac());
        device.setPid(dnaDevice.getPid());
        device.setName(dnaDevice.getName());
        device.setDeviceType(dnaDevice.getType());
        device.setKey(dnaDevice.getKey());
        device.setLock(dnaDevice.isLock());
        device.setPassword(dnaDevice.getPassword());
        device.setTerminalId(dnaDevice.getId());
        return device;
    }
}
