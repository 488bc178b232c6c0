/*
 * Stand-in for the vendor device SDK's entry point (cn.com.broadlink.sdk.BLLet) and its Controller part.
 * The devices it reaches are the simulated ones of standin.store.CloudStore (read from the file named by the
 * system property "standin.devices"); each keeps its own status, key and firmware there. Devices the program
 * adds to the SDK are kept in standin.sdk.SdkState; control needs the device added with the key it was paired with.
 */
package cn.com.broadlink.sdk;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.base.BLFileStorageUtils;
import cn.com.broadlink.sdk.data.controller.BLAPInfo;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.data.controller.BLGetAPListResult;
import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.param.controller.BLDeviceConfigParam;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLAPConfigResult;
import cn.com.broadlink.sdk.result.controller.BLDeviceConfigResult;
import cn.com.broadlink.sdk.result.controller.BLDownloadScriptResult;
import cn.com.broadlink.sdk.result.controller.BLDownloadUIResult;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.sdk.result.controller.BLPairResult;
import cn.com.broadlink.sdk.result.controller.BLQueryResoureVersionResult;
import cn.com.broadlink.sdk.result.controller.BLResourceVersion;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.sdk.result.controller.BLSubDevAddResult;
import cn.com.broadlink.sdk.result.controller.BLSubDevListResult;
import cn.com.broadlink.sdk.result.controller.BLSubdevResult;
import cn.com.broadlink.sdk.result.controller.BLUpdateDeviceResult;
import standin.sdk.SdkState;
import standin.store.CloudStore;

public class BLLet {

    public static void init(Context context) {
        init(context, null);
    }

    /** The option that names the host of the region server the SDK works with (its accounts are that server's). */
    public static final String SERVER_HOST = "SERVER_HOST";

    public static void init(Context context, BLConfigParam configParam) {
        File dir = context != null ? new File(context.getFilesDir(), "let") : null;
        SdkState.setServer(configParam != null ? configParam.get(SERVER_HOST) : null);
        SdkState.start(dir);
    }

    public static void finish() {
        SdkState.stop();
    }

    public static String getLicenseId() {
        return CloudStore.get().licenseId;
    }

    public static String getCompanyid() {
        return CloudStore.get().companyId;
    }

    public static class Controller {
        /** How long a Wi-Fi configuration waits for a device to report in. */
        private static final long CONFIG_WAIT_MS = 30000;

        private static CloudStore store() {
            return CloudStore.get();
        }

        private static BLDNADevice toDevice(CloudStore.Device d) {
            BLDNADevice dev = new BLDNADevice();
            dev.setDid(d.did);
            dev.setpDid(d.pdid);
            dev.setMac(d.mac);
            dev.setPid(d.pid);
            dev.setName(d.name);
            dev.setType(d.type);
            dev.setLanaddr(d.lanaddr);
            dev.setLock(d.lock);
            dev.setPassword(d.password);
            dev.setState(store().state(d.did));
            return dev;
        }

        // ------------------------------------------------------------ devices known to the SDK

        public static void addDevice(BLDNADevice device) {
            if (device != null && device.getDid() != null) {
                SdkState.putDevice(device);
            }
        }

        public static void removeDevice(String did) {
            SdkState.removeDevice(did);
        }

        public static void removeAllDevice() {
            SdkState.clearDevices();
        }

        public static List<BLDNADevice> queryDeviceAddedList() {
            return SdkState.addedDevices();
        }

        /**
         * The devices that answer on the local network now; one that a pairing just configured and no family holds is
         * new. One the SDK has paired carries its key and id.
         */
        public static List<BLDNADevice> probeList() {
            List<BLDNADevice> list = new ArrayList<>();
            List<CloudStore.Device> lan = store().lanDevices();
            List<String> dids = new ArrayList<>();
            for (CloudStore.Device d : lan) {
                dids.add(d.did);
            }
            List<String> configured = store().configuredDids(dids);
            for (CloudStore.Device d : lan) {
                if (!d.online) {
                    continue;
                }
                BLDNADevice dev = toDevice(d);
                synchronized (store()) {
                    d.newconfig &= !configured.contains(d.did);
                    dev.setNewconfig(d.newconfig);
                }
                BLDNADevice known = SdkState.addedDevice(d.did);
                if (known != null && known.getKey() != null) { // paired before: the SDK keeps its key and id
                    dev.setKey(known.getKey());
                    dev.setId(known.getId());
                }
                list.add(dev);
            }
            return list;
        }

        public static int queryDeviceState(String did) {
            return store().state(did);
        }

        public static int queryDeviceRemoteState(String did) {
            return store().state(did) == CloudStore.STATE_LAN ? CloudStore.STATE_REMOTE : CloudStore.STATE_OFFLINE;
        }

        public static String queryDeviceIp(String did) {
            CloudStore.Device d = store().device(did);
            return d == null || !d.online ? null : d.lanaddr;
        }

        // ------------------------------------------------------------ pairing and binding

        public static BLPairResult pair(BLDNADevice device) {
            return pair(device, null);
        }

        public static BLPairResult pair(BLDNADevice device, BLConfigParam configParam) {
            BLPairResult result = new BLPairResult();
            if (device == null || device.getDid() == null) {
                result.setStatus(CloudStore.ERR_PARAM);
                result.setMsg("no device");
                return result;
            }
            try {
                CloudStore.Device d = store().pair(device.getDid(), SdkState.server());
                result.setId(d.id);
                result.setKey(d.key);
                return SdkState.ok(result);
            } catch (CloudStore.Failure f) {
                return SdkState.fail(result, f);
            }
        }

        /** Registers the device's key with the cloud for the logged-in account. */
        public static BLBaseResult bindWithServer(BLDNADevice device) {
            BLBaseResult result = new BLBaseResult();
            try {
                // Unlike the SDK, this stub sends nothing to a cloud and records no binding. The
                // call only reads SdkState.userid() and checks that the device is reachable with a
                // key matching the one it was given.
                SdkState.userid();
                CloudStore.Device d = store().reachable(device.getDid());
                if (d.key != null && !d.key.equals(device.getKey())) {
                    result.setStatus(CloudStore.ERR_DEVICE_AUTH);
                    result.setMsg("device key does not match");
                    return result;
                }
                return SdkState.ok(result);
            } catch (CloudStore.Failure f) {
                return SdkState.fail(result, f);
            }
        }

        public static BLUpdateDeviceResult updateDeviceInfo(String did, String name, boolean lock, BLConfigParam configParam) {
            BLUpdateDeviceResult result = new BLUpdateDeviceResult();
            try {
                CloudStore.Device d = controllable(did);
                synchronized (store()) {
                    d.name = name;
                    d.lock = lock;
                }
                BLDNADevice added = SdkState.addedDevice(did);
                if (added != null) {
                    added.setName(name);
                    added.setLock(lock);
                }
                result.setName(name);
                result.setLock(lock);
                return SdkState.ok(result);
            } catch (CloudStore.Failure f) {
                return SdkState.fail(result, f);
            }
        }

        // ------------------------------------------------------------ Wi-Fi configuration

        /**
         * Gives the network to the devices waiting to be paired (a smart config broadcast reaches each of them) and
         * waits for them to report in, answering with the first; -4002 when cancelled. A device joins only a network
         * it sees with the password that fits, so a wrong one times out.
         */
        public static BLDeviceConfigResult deviceConfig(BLDeviceConfigParam param) {
            BLDeviceConfigResult result = new BLDeviceConfigResult();
            if (param == null || param.getSsid() == null || param.getSsid().isEmpty()) {
                result.setStatus(CloudStore.ERR_PARAM);
                result.setMsg("no Wi-Fi name");
                return result;
            }
            SdkState.setConfigCancelled(false);
            long end = System.currentTimeMillis() + CONFIG_WAIT_MS;
            while (System.currentTimeMillis() < end) {
                if (SdkState.configCancelled()) {
                    result.setStatus(CloudStore.ERR_CANCELLED);
                    result.setMsg("configuration cancelled");
                    return result;
                }
                CloudStore.Device d = joins(param.getSsid(), param.getPassword()) ? configureDevice(true) : null;
                if (d != null) {
                    result.setDid(d.did);
                    result.setMac(d.mac);
                    result.setPid(d.pid);
                    result.setDevaddr(d.lanaddr);
                    return SdkState.ok(result);
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            result.setStatus(CloudStore.ERR_TIMEOUT);
            result.setMsg("no device reported in");
            return result;
        }

        public static void deviceConfigCancel() {
            SdkState.setConfigCancelled(true);
        }

        /**
         * Whether a device can join the network: one it sees, and the password fits (an open network's is empty). A
         * name in the quotes Android's WifiInfo.getSSID() puts around it (the legacy app hands it on so) is that name.
         */
        private static boolean joins(String ssid, String password) {
            for (CloudStore.WifiNetwork w : store().wifiNetworks()) {
                if (w.ssid.equals(ssid) || ("\"" + w.ssid + "\"").equals(ssid)) {
                    return w.password == null || w.password.equals(password == null ? "" : password);
                }
            }
            return false;
        }

        /**
         * The first online device waiting to be paired, now given the network (with all: every online one waiting),
         * or null when none waits.
         */
        private static CloudStore.Device configureDevice(boolean all) {
            synchronized (store()) {
                CloudStore.Device first = store().pairingDevice();
                for (CloudStore.Device d = first; d != null; d = all ? store().pairingDevice() : null) {
                    store().configure(d, SdkState.server());
                }
                return first;
            }
        }

        /** The Wi-Fi networks a device in AP mode sees (CloudStore.wifiNetworks()). */
        public static BLGetAPListResult deviceAPList(int timeout) {
            // The timeout argument is ignored in this stub: the list comes at once from the store,
            // whereas the SDK waits on the device in AP mode for its answer.
            BLGetAPListResult result = new BLGetAPListResult();
            List<BLAPInfo> list = new ArrayList<>();
            for (CloudStore.WifiNetwork w : store().wifiNetworks()) {
                BLAPInfo info = new BLAPInfo();
                info.setSsid(w.ssid);
                info.setRssi(w.rssi);
                info.setType(w.type);
                list.add(info);
            }
            result.setList(list);
            return SdkState.ok(result);
        }

        /** Hands the network to a device in AP mode; it joins when the network is one it sees and the password fits. */
        public static BLAPConfigResult deviceAPConfig(String ssid, String password, int type, BLConfigParam configParam) {
            BLAPConfigResult result = new BLAPConfigResult();
            CloudStore.WifiNetwork net = null;
            for (CloudStore.WifiNetwork w : store().wifiNetworks()) {
                if (w.ssid.equals(ssid)) {
                    net = w;
                }
            }
            if (net == null) {
                result.setStatus(CloudStore.ERR_NOT_IN_LAN);
                result.setMsg("network not found");
                return result;
            }
            if (net.password != null && !net.password.equals(password)) {
                result.setStatus(CloudStore.ERR_DEVICE_AUTH);
                result.setMsg("wrong Wi-Fi password");
                return result;
            }
            CloudStore.Device d = configureDevice(false);
            if (d == null) {
                result.setStatus(CloudStore.ERR_TIMEOUT);
                result.setMsg("no device in AP mode");
                return result;
            }
            result.setDid(d.did);
            result.setMac(d.mac);
            result.setPid(d.pid);
            return SdkState.ok(result);
        }

        // ------------------------------------------------------------ control

        /** The device behind did (or its sub-device sdid) if it is reachable and holds the key the SDK has for did. */
        private static CloudStore.Device controllable(String did) {
            return controllable(did, null);
        }

        private static CloudStore.Device controllable(String did, String sdid) {
            CloudStore.Device gw = store().reachable(did);
            BLDNADevice added = SdkState.addedDevice(did);
            if (added == null) {
                throw new CloudStore.Failure(CloudStore.ERR_NOT_IN_LAN, "device not added to the SDK");
            }
            String key = added.getKey();
            if (key == null || key.isEmpty() ? gw.key != null : !key.equals(gw.key)) {
                throw new CloudStore.Failure(CloudStore.ERR_DEVICE_AUTH, "device authentication failed");
            }
            if (sdid == null || sdid.isEmpty() || sdid.equals(did)) {
                return gw;
            }
            CloudStore.Device sub = store().reachable(sdid);
            if (!did.equals(sub.pdid)) {
                throw new CloudStore.Failure(CloudStore.ERR_NOT_IN_LAN, "not a sub-device of this gateway");
            }
            return sub;
        }

        public static BLStdControlResult dnaControl(String did, String sdid, BLStdControlParam param) {
            return dnaControl(did, sdid, param, null);
        }

        public static BLStdControlResult dnaControl(String did, String sdid, BLStdControlParam param, BLConfigParam configParam) {
            BLStdControlResult result = new BLStdControlResult();
            if (param == null) {
                result.setStatus(CloudStore.ERR_PARAM);
                result.setMsg("no control data");
                return result;
            }
            try {
                CloudStore.Device d = controllable(did, sdid);
                List<String> params = param.getParams();
                List<Object> values = new ArrayList<>();
                for (int i = 0; i < params.size(); i++) {
                    List<BLStdData.Value> v = i < param.getVals().size() ? param.getVals().get(i) : null;
                    values.add(v == null || v.isEmpty() ? null : v.get(0).getVal());
                }
                Map<String, Object> answer = control(d, param.getAct(), params, values);
                BLStdData data = new BLStdData();
                for (Map.Entry<String, Object> e : answer.entrySet()) {
                    data.getParams().add(e.getKey());
                    ArrayList<BLStdData.Value> vals = new ArrayList<>();
                    BLStdData.Value<Object> value = new BLStdData.Value<>();
                    value.setVal(e.getValue());
                    value.setIdx(1);
                    vals.add(value);
                    data.getVals().add(vals);
                }
                result.setData(data);
                return SdkState.ok(result);
            } catch (CloudStore.Failure f) {
                return SdkState.fail(result, f);
            }
        }

        /** "get" reads the named values (all when none is named); "set" (or no act with values) writes them. */
        private static Map<String, Object> control(CloudStore.Device d, String act, List<String> params, List<Object> values) {
            boolean set = "set".equals(act) || (act == null && values.stream().anyMatch(v -> v != null));
            if (!set) {
                return store().readStatus(d.did, params);
            }
            Map<String, Object> write = new LinkedHashMap<>();
            for (int i = 0; i < params.size(); i++) {
                if (values.get(i) != null) {
                    write.put(params.get(i), values.get(i));
                }
            }
            store().writeStatus(d.did, write);
            return store().readStatus(d.did, params);
        }

        /** A device command with JSON data; the answer is the device's JSON reply ({"status":..,"msg":..,"data":..}). */
        public static String dnaControl(String did, String sdid, String data, String command, BLConfigParam configParam) {
            JSONObject reply = new JSONObject();
            try {
                JSONObject in = data == null || data.trim().isEmpty() ? new JSONObject() : JSON.parseObject(data);
                Object out = command(did, sdid, in, command);
                reply.put("status", 0);
                reply.put("msg", "ok");
                if (out != null) {
                    reply.put("data", out);
                }
            } catch (CloudStore.Failure f) {
                reply.put("status", f.status);
                reply.put("msg", f.getMessage());
            } catch (RuntimeException e) {
                reply.put("status", CloudStore.ERR_PARAM);
                reply.put("msg", "bad command data: " + e.getMessage());
            }
            return reply.toJSONString();
        }

        private static Object command(String did, String sdid, JSONObject in, String command) {
            if (command == null) {
                throw new CloudStore.Failure(CloudStore.ERR_PARAM, "no command");
            }
            CloudStore.Device d = controllable(did, sdid);
            switch (command) {
                case "dev_ctrl": {
                    List<String> params = new ArrayList<>();
                    List<Object> values = new ArrayList<>();
                    JSONArray ps = in.getJSONArray("params");
                    JSONArray vs = in.getJSONArray("vals");
                    for (int i = 0; ps != null && i < ps.size(); i++) {
                        params.add(ps.getString(i));
                        JSONArray v = vs != null && i < vs.size() ? vs.getJSONArray(i) : null;
                        values.add(v == null || v.isEmpty() ? null : v.getJSONObject(0).get("val"));
                    }
                    Map<String, Object> answer = control(d, in.getString("act"), params, values);
                    JSONObject out = new JSONObject();
                    JSONArray outParams = new JSONArray();
                    JSONArray outVals = new JSONArray();
                    for (Map.Entry<String, Object> e : answer.entrySet()) {
                        outParams.add(e.getKey());
                        JSONObject v = new JSONObject();
                        v.put("val", e.getValue());
                        v.put("idx", 1);
                        JSONArray list = new JSONArray();
                        list.add(v);
                        outVals.add(list);
                    }
                    out.put("params", outParams);
                    out.put("vals", outVals);
                    return out;
                }
                case "dev_reset":
                    store().resetDevice(d.did);
                    return null;
                case "service_info_get": {
                    JSONObject out = new JSONObject();
                    out.put("did", d.did);
                    out.put("mac", d.mac);
                    out.put("pid", d.pid);
                    out.put("name", d.name);
                    out.put("firmware", d.firmware);
                    out.put("lanaddr", d.lanaddr);
                    if (d.server != null) {
                        // The server it reports to: its host, and its address (where cloud.base sends the hosts).
                        JSONObject server = new JSONObject();
                        server.put("host", d.server);
                        server.put("ip", java.net.URI.create(System.getProperty("cloud.base", "http://" + d.server)).getHost());
                        JSONArray serverlist = new JSONArray();
                        serverlist.add(server);
                        out.put("serverlist", serverlist);
                    }
                    return out;
                }
                case "fastcon_no_config": {
                    int act = in.getIntValue("act");
                    if (act == 1 || act == 2) {
                        // 1: the listed sub-devices join the Wi-Fi through the gateway; 2: how far each got (2 = joined).
                        JSONArray asked = in.getJSONArray("devlist");
                        JSONArray states = new JSONArray();
                        for (int i = 0; asked != null && i < asked.size(); i++) {
                            CloudStore.Device s = subDevice(d, asked.getString(i));
                            if (act == 1) {
                                synchronized (store()) {
                                    s.onWifi = true;
                                    s.added = true;
                                }
                            }
                            JSONObject o = new JSONObject();
                            o.put("did", s.did);
                            o.put("status", s.onWifi ? 2 : 0);
                            states.add(o);
                        }
                        JSONObject out = new JSONObject();
                        out.put("devlist", states);
                        return out;
                    }
                    List<CloudStore.Device> subs = new ArrayList<>();
                    for (CloudStore.Device s : store().subDevices(d.did)) {
                        if (!s.added && s.online) subs.add(s);
                    }
                    int index = in.getIntValue("index");
                    int count = in.containsKey("count") ? in.getIntValue("count") : subs.size();
                    JSONArray list = new JSONArray();
                    for (int i = index; i < subs.size() && i < index + count; i++) {
                        CloudStore.Device s = subs.get(i);
                        JSONObject o = new JSONObject();
                        o.put("did", s.did);
                        o.put("mac", s.mac);
                        o.put("pid", s.pid);
                        o.put("name", s.name);
                        o.put("type", s.type);
                        o.put("pdid", d.did);
                        o.put("issubdev", 1);
                        list.add(o);
                    }
                    JSONObject out = new JSONObject();
                    out.put("total", subs.size());
                    out.put("index", index);
                    out.put("devlist", list);
                    return out;
                }
                case "fastcon_device_add": {
                    CloudStore.Device s = subDevice(d, in.getString("did"));
                    synchronized (store()) {
                        s.added = true;
                        s.key = store().newId().substring(0, 32);
                    }
                    return null;
                }
                case "fastcon_device_add_status_query": {
                    CloudStore.Device s = subDevice(d, in.getString("did"));
                    JSONObject out = new JSONObject();
                    // 5 = joined, with the token the sub-device was given; 0 = not asked to join.
                    out.put("state", s.added ? 5 : 0);
                    out.put("token", s.added ? s.key : "");
                    return out;
                }
                case "fastcon_cancel": {
                    CloudStore.Device s = subDevice(d, in.getString("did"));
                    synchronized (store()) {
                        s.added = false;
                        s.key = null;
                    }
                    return null;
                }
                case "dev_subdev_query_version": {
                    CloudStore.Device s = sdid != null ? d : subDevice(d, in.getString("did"));
                    JSONObject out = new JSONObject();
                    out.put("did", s.did);
                    out.put("fwversion", s.firmware);
                    return out;
                }
                case "dev_subdev_update_version": {
                    CloudStore.Device s = sdid != null ? d : subDevice(d, in.getString("did"));
                    upgrade(s, in.containsKey("fwurl") ? in.getString("fwurl") : in.getString("url"));
                    JSONObject out = new JSONObject();
                    out.put("did", s.did);
                    out.put("status", 0);
                    return out;
                }
                default:
                    throw new CloudStore.Failure(CloudStore.ERR_NOT_SUPPORTED, "command not supported: " + command);
            }
        }

        private static CloudStore.Device subDevice(CloudStore.Device gateway, String did) {
            CloudStore.Device s = store().device(did);
            if (s == null || !gateway.did.equals(s.pdid)) {
                throw new CloudStore.Failure(CloudStore.ERR_NOT_IN_LAN, "sub-device not found: " + did);
            }
            return s;
        }

        // ------------------------------------------------------------ firmware

        public static BLFirmwareVersionResult queryFirmwareVersion(String did) {
            return queryFirmwareVersion(did, null);
        }

        public static BLFirmwareVersionResult queryFirmwareVersion(String did, BLConfigParam configParam) {
            BLFirmwareVersionResult result = new BLFirmwareVersionResult();
            try {
                result.setVersion(controllable(did).firmware);
                return SdkState.ok(result);
            } catch (CloudStore.Failure f) {
                return SdkState.fail(result, f);
            }
        }

        public static BLBaseResult updateFirmware(String did, String url) {
            return updateFirmware(did, url, null);
        }

        public static BLBaseResult updateFirmware(String did, String url, BLConfigParam configParam) {
            BLBaseResult result = new BLBaseResult();
            try {
                upgrade(controllable(did), url);
                return SdkState.ok(result);
            } catch (CloudStore.Failure f) {
                return SdkState.fail(result, f);
            }
        }

        /** The device takes the firmware named by the url: the version is the last number in the file name. */
        private static void upgrade(CloudStore.Device d, String url) {
            if (url == null || url.isEmpty()) {
                throw new CloudStore.Failure(CloudStore.ERR_PARAM, "no firmware url");
            }
            // Unlike the SDK, where the device fetches and installs the image found at the url,
            // this stub downloads nothing and changes only the version string. That version is the
            // last run of digits in the file name, so ".../fw_v2_10047.bin" gives "10047".
            String name = url.substring(url.lastIndexOf('/') + 1);
            Matcher m = Pattern.compile("(\\d+)(?!.*\\d)").matcher(name);
            if (!m.find()) {
                throw new CloudStore.Failure(CloudStore.ERR_PARAM, "firmware url names no version");
            }
            synchronized (store()) {
                d.firmware = m.group(1);
            }
        }

        public static BLFirmwareVersionResult devSubDevVersion(String did, String sdid, BLConfigParam configParam) {
            BLFirmwareVersionResult result = new BLFirmwareVersionResult();
            try {
                result.setVersion(controllable(did, sdid).firmware);
                return SdkState.ok(result);
            } catch (CloudStore.Failure f) {
                return SdkState.fail(result, f);
            }
        }

        public static BLBaseResult devSubDevUpgradeFirmware(String did, String sdid, String url, BLConfigParam configParam) {
            BLBaseResult result = new BLBaseResult();
            try {
                upgrade(controllable(did, sdid), url);
                return SdkState.ok(result);
            } catch (CloudStore.Failure f) {
                return SdkState.fail(result, f);
            }
        }

        // ------------------------------------------------------------ gateway sub-devices

        public static BLBaseResult subDevScanStart(String did, String pid) {
            BLBaseResult result = new BLBaseResult();
            try {
                // This stub ignores pid and starts no scan; it only checks that the gateway is
                // added and reachable with its key. The sub-devices "found" are whatever the store
                // already lists, while the SDK has the gateway search for new ones.
                controllable(did);
                return SdkState.ok(result);
            } catch (CloudStore.Failure f) {
                return SdkState.fail(result, f);
            }
        }

        public static BLBaseResult subDevScanStop(String did) {
            // In this stub stopping a scan does exactly what starting one does, the
            // controllability check alone, since no scan is ever running here.
            return subDevScanStart(did, null);
        }

        /** Sub-devices the gateway has added, one page. */
        public static BLSubDevListResult devSubDevListQuery(String did, int index, int count) {
            return subDevList(did, null, index, count, true);
        }

        /** Sub-devices the gateway has found and not added (of product pid when given), one page. */
        public static BLSubDevListResult devSubDevNewListQuery(String did, String pid, int index, int count) {
            return subDevList(did, pid, index, count, false);
        }

        private static BLSubDevListResult subDevList(String did, String pid, int index, int count, boolean added) {
            BLSubDevListResult result = new BLSubDevListResult();
            try {
                CloudStore.Device gw = controllable(did);
                List<BLDNADevice> all = new ArrayList<>();
                for (CloudStore.Device s : store().subDevices(gw.did)) {
                    if (s.added == added && (pid == null || pid.isEmpty() || pid.equals(s.pid))) {
                        BLDNADevice dev = toDevice(s);
                        dev.setKey(added ? s.key : null);
                        all.add(dev);
                    }
                }
                BLSubDevListResult.SubDevListInfo info = new BLSubDevListResult.SubDevListInfo();
                info.setTotal(all.size());
                info.setIndex(index);
                int from = Math.max(0, Math.min(index, all.size()));
                int to = Math.min(all.size(), from + Math.max(0, count));
                info.setList(new ArrayList<>(all.subList(from, to)));
                result.setData(info);
                return SdkState.ok(result);
            } catch (CloudStore.Failure f) {
                return SdkState.fail(result, f);
            }
        }

        public static BLSubdevResult subDevAdd(String did, BLDNADevice device) {
            BLSubdevResult result = new BLSubdevResult();
            try {
                CloudStore.Device gw = controllable(did);
                CloudStore.Device s = subDevice(gw, device == null ? null : device.getDid());
                synchronized (store()) {
                    s.added = true;
                    if (s.key == null) s.key = store().newId().substring(0, 32);
                }
                result.setSubdevStatus(0);
                return SdkState.ok(result);
            } catch (CloudStore.Failure f) {
                return SdkState.fail(result, f);
            }
        }

        /** Progress of a sub-device add: 0 and 0 once the gateway holds it. */
        public static BLSubDevAddResult devSubDevAddResultQuery(String did, String sdid) {
            BLSubDevAddResult result = new BLSubDevAddResult();
            try {
                CloudStore.Device s = subDevice(controllable(did), sdid);
                result.setSubdevStatus(s.added ? 0 : 1);
                result.setDownload_status(s.added ? 0 : 1);
                return SdkState.ok(result);
            } catch (CloudStore.Failure f) {
                return SdkState.fail(result, f);
            }
        }

        public static BLBaseResult subDevDel(String did, String sdid) {
            BLBaseResult result = new BLBaseResult();
            try {
                CloudStore.Device s = subDevice(controllable(did), sdid);
                synchronized (store()) {
                    s.added = false;
                    s.key = null;
                }
                return SdkState.ok(result);
            } catch (CloudStore.Failure f) {
                return SdkState.fail(result, f);
            }
        }

        public static BLSubdevResult subDevModify(String did, String sdid, String name, boolean lock, short type) {
            BLSubdevResult result = new BLSubdevResult();
            try {
                CloudStore.Device s = subDevice(controllable(did), sdid);
                synchronized (store()) {
                    s.name = name;
                    s.lock = lock;
                    s.type = type;
                }
                return SdkState.ok(result);
            } catch (CloudStore.Failure f) {
                return SdkState.fail(result, f);
            }
        }

        // ------------------------------------------------------------ product script and UI

        public static BLQueryResoureVersionResult queryScriptVersion(String pid) {
            List<String> pids = new ArrayList<>();
            pids.add(pid);
            return queryScriptVersion(pids);
        }

        public static BLQueryResoureVersionResult queryScriptVersion(List<String> pids) {
            return resourceVersions(pids, CloudStore.RESOURCE_SCRIPT);
        }

        public static BLQueryResoureVersionResult queryUIVersion(String pid) {
            List<String> pids = new ArrayList<>();
            pids.add(pid);
            return queryUIVersion(pids);
        }

        public static BLQueryResoureVersionResult queryUIVersion(List<String> pids) {
            return resourceVersions(pids, CloudStore.RESOURCE_UI);
        }

        /** The cloud's versions of the products' resources; products without one are left out. */
        private static BLQueryResoureVersionResult resourceVersions(List<String> pids, String kind) {
            BLQueryResoureVersionResult result = new BLQueryResoureVersionResult();
            List<BLResourceVersion> list = new ArrayList<>();
            if (pids != null) {
                for (String pid : pids) {
                    CloudStore.Resource r = store().resource(pid, kind);
                    if (r != null) {
                        BLResourceVersion v = new BLResourceVersion();
                        v.setPid(pid);
                        v.setVersion(r.version);
                        list.add(v);
                    }
                }
            }
            result.setVersions(list);
            return SdkState.ok(result);
        }

        public static BLDownloadScriptResult downloadScript(String pid) {
            BLDownloadScriptResult result = new BLDownloadScriptResult();
            try {
                String path = BLFileStorageUtils.getDefaultLuaScriptPath(pid);
                save(store().requireResource(pid, CloudStore.RESOURCE_SCRIPT).content, new File(path));
                result.setSavePath(path);
                return SdkState.ok(result);
            } catch (CloudStore.Failure f) {
                return SdkState.fail(result, f);
            }
        }

        public static BLDownloadUIResult downloadUI(String pid) {
            BLDownloadUIResult result = new BLDownloadUIResult();
            try {
                File zip = new File(SdkState.uiDir(), pid + ".zip");
                save(store().requireResource(pid, CloudStore.RESOURCE_UI).content, zip);
                unpack(zip, new File(BLFileStorageUtils.getDefaultUIPath(pid)));
                result.setSavePath(zip.getPath());
                return SdkState.ok(result);
            } catch (CloudStore.Failure f) {
                return SdkState.fail(result, f);
            }
        }

        /** The folder of the product's unpacked UI, or null when it is not there. */
        public static String queryUIPath(String pid) {
            File dir = new File(BLFileStorageUtils.getDefaultUIPath(pid));
            return dir.isDirectory() ? dir.getPath() : null;
        }

        /** Unpacks a product's UI package into its folder, as the SDK does after the download. */
        private static void unpack(File zip, File dir) {
            try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.FileInputStream(zip))) {
                for (java.util.zip.ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                    File f = new File(dir, e.getName());
                    if (!f.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    if (e.isDirectory()) {
                        f.mkdirs();
                    } else {
                        save(in.readAllBytes(), f);
                    }
                }
            } catch (IOException e) {
                throw new CloudStore.Failure(CloudStore.ERR_PARAM, "cannot unpack " + zip + ": " + e.getMessage());
            }
        }

        private static void save(byte[] content, File file) {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(content);
            } catch (IOException e) {
                throw new CloudStore.Failure(CloudStore.ERR_PARAM, "cannot write " + file + ": " + e.getMessage());
            }
        }
    }
}
