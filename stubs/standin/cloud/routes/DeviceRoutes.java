/*
 * Stand-in: the cloud's endpoint (device) service for the app's device list - a family's endpoints with their
 * rooms, names, groups and order, virtual device ids, a device's private data (gateway white lists), device
 * sharing by QR code and the firmware versions offered per device type (those published with publishFirmware and
 * the newer firmware of the catalogue's products of that type: the type in their pid, as the app asks, or their
 * category, the simulated devices' type that the legacy app asks by). Endpoints are mirrored into the
 * family's device records of standin.store.CloudStore; the rest is kept here.
 */
package standin.cloud.routes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.cloud.CloudServer;
import standin.cloud.Request;
import standin.cloud.Response;
import standin.store.CloudStore;

public final class DeviceRoutes {

    /** A share QR code stays valid this long. */
    public static final long QRCODE_LIFETIME_MS = 10 * 60 * 1000L;

    private static final Map<String, LinkedHashMap<String, JSONObject>> ENDPOINTS = new LinkedHashMap<>();
    private static final Map<String, JSONArray> PRIVATE_DATA = new LinkedHashMap<>();
    private static final Map<String, JSONObject> QRCODES = new LinkedHashMap<>();
    private static final List<JSONObject> SHARES = new ArrayList<>();
    private static final Map<Integer, JSONObject> FIRMWARE = new LinkedHashMap<>();
    private static CloudStore store;

    private DeviceRoutes() {
    }

    public static void install() {
        CloudServer.route("POST", "/ec4/v1/endpoint/list", DeviceRoutes::list);
        CloudServer.route("POST", "/ec4/v1/endpoint/add", DeviceRoutes::add);
        CloudServer.route("POST", "/ec4/v1/endpoint/modify", DeviceRoutes::modify);
        CloudServer.route("POST", "/ec4/v1/endpoint/modifyattr", DeviceRoutes::modifyAttr);
        CloudServer.route("POST", "/ec4/v1/endpoint/modifyorder", DeviceRoutes::modifyOrder);
        CloudServer.route("POST", "/ec4/v1/endpoint/del", DeviceRoutes::delete);
        CloudServer.route("POST", "/ec4/v1/endpoint/virtualid", DeviceRoutes::virtualId);
        CloudServer.route("POST", "/ec4/v1/device/privatedata/query", DeviceRoutes::privateDataQuery);
        CloudServer.route("POST", "/ec4/v1/device/privatedata/add", DeviceRoutes::privateDataAdd);
        CloudServer.route("POST", "/ec4/v1/share/qrcode", DeviceRoutes::shareQrCode);
        CloudServer.route("POST", "/ec4/v1/share/qrcode/endpoints", DeviceRoutes::shareQrCodeEndpoints);
        CloudServer.route("POST", "/ec4/v1/share/add", DeviceRoutes::shareAdd);
        CloudServer.route("POST", "/ec4/v1/share/devicelist", DeviceRoutes::shareDeviceList);
        CloudServer.route("POST", "/ec4/v1/share/del", DeviceRoutes::shareDelete);
        CloudServer.route("POST", "/ec4/v1/share/quit", DeviceRoutes::shareQuit);
        CloudServer.route("POST", "/ec4/v1/share/userlist", DeviceRoutes::shareUserList);
        CloudServer.route("GET", "/ec4/v1/system/fwversion", DeviceRoutes::fwVersion);
    }

    /** Offers a firmware version for a device type: version number, download url and change log. */
    public static synchronized void publishFirmware(int deviceType, String version, String url, String changelog) {
        syncStore();
        addFirmware(FIRMWARE.computeIfAbsent(deviceType, k -> new JSONObject()), version, url, changelog);
    }

    private static void addFirmware(JSONObject all, String version, String url, String changelog) {
        JSONObject entry = new JSONObject();
        entry.put("version", version);
        entry.put("url", url);
        JSONObject log = new JSONObject();
        log.put("cn", changelog);
        log.put("en", changelog);
        entry.put("changelog", log);
        // Versions are grouped by firmware family: the version number divided by 1000.
        String family = String.valueOf(Integer.parseInt(version) / 1000);
        JSONObject group = all.getJSONObject(family);
        if (group == null) {
            group = new JSONObject();
            group.put("versions", new JSONArray());
            all.put(family, group);
        }
        group.getJSONArray("versions").add(entry);
    }

    /** The endpoints the cloud holds for a family, in their stored order. */
    public static synchronized List<JSONObject> endpoints(String familyId) {
        syncStore();
        LinkedHashMap<String, JSONObject> map = ENDPOINTS.get(familyId);
        return map == null ? new ArrayList<JSONObject>() : new ArrayList<>(map.values());
    }

    /** State belongs to one CloudStore: a fresh store (CloudStore.reset) starts with no endpoints. */
    private static void syncStore() {
        CloudStore current = CloudStore.get();
        if (current != store) {
            store = current;
            ENDPOINTS.clear();
            PRIVATE_DATA.clear();
            QRCODES.clear();
            SHARES.clear();
            FIRMWARE.clear();
        }
    }

    // ------------------------------------------------------------------ helpers

    static String header(Request req, String name) {
        if (req.headers == null) {
            return null;
        }
        for (Map.Entry<String, String> e : req.headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    static JSONObject body(Request req) {
        String text = req.bodyText();
        if (text == null || text.trim().isEmpty()) {
            return new JSONObject();
        }
        Object parsed = JSON.parse(text);
        if (parsed instanceof JSONObject) {
            return (JSONObject) parsed;
        }
        JSONObject wrap = new JSONObject();
        wrap.put("list", parsed);
        return wrap;
    }

    static Response result(int status, String msg, Object data) {
        JSONObject out = new JSONObject();
        out.put("status", status);
        out.put("msg", msg);
        if (data != null) {
            out.put("data", data);
        }
        return Response.json(out);
    }

    static Response ok(Object data) {
        return result(CloudStore.OK, "ok", data);
    }

    static Response fail(CloudStore.Failure f) {
        return result(f.status, f.getMessage(), null);
    }

    /** The calling user: the userid header, or the owner of the loginsession header; null if neither. */
    static String userId(Request req) {
        String userid = header(req, "userid");
        if (userid != null && !userid.isEmpty()) {
            return userid;
        }
        String session = header(req, "loginsession");
        if (session != null && CloudStore.get().sessionValid(session)) {
            return CloudStore.get().accountBySession(session).userid;
        }
        return null;
    }

    private static LinkedHashMap<String, JSONObject> family(Request req) {
        syncStore();
        String familyId = header(req, "familyId");
        CloudStore.get().family(familyId);
        return ENDPOINTS.computeIfAbsent(familyId, k -> new LinkedHashMap<>());
    }

    private static JSONObject endpoint(LinkedHashMap<String, JSONObject> endpoints, String endpointId) {
        JSONObject endpoint = endpointId == null ? null : endpoints.get(endpointId);
        if (endpoint == null) {
            throw new CloudStore.Failure(CloudStore.ERR_NOT_IN_FAMILY, "device is not in the family");
        }
        return endpoint;
    }

    /** Keeps the family's device record in the store in step with the endpoint (a group's with its members). */
    private static void mirror(String familyId, JSONObject endpoint) {
        CloudStore s = CloudStore.get();
        CloudStore.Family f = s.family(familyId);
        CloudStore.FamilyDevice d = s.familyDevice(f, endpoint.getString("endpointId"));
        if (d == null) {
            d = new CloudStore.FamilyDevice();
        }
        d.did = endpoint.getString("endpointId");
        d.sDid = endpoint.getString("gatewayId");
        d.roomId = endpoint.getString("roomId");
        d.mac = endpoint.getString("mac");
        d.pid = endpoint.getString("productId");
        d.name = endpoint.getString("friendlyName");
        d.extend = endpoint.getString("extend");
        d.devicetypeflag = endpoint.getIntValue("devicetypeFlag");
        JSONArray members = endpoint.getJSONArray("groupdevice");
        synchronized (s) {
            d.groupMembers.clear();
            for (int i = 0; members != null && i < members.size(); i++) {
                d.groupMembers.add(members.getJSONObject(i).getString("endpointId"));
            }
        }
        s.putFamilyDevice(f, d);
        s.touch(f);
    }

    private static synchronized Response guarded(Action route) {
        try {
            return route.run();
        } catch (CloudStore.Failure f) {
            return fail(f);
        }
    }

    private interface Action {
        Response run();
    }

    // ------------------------------------------------------------------ endpoints

    static Response list(Request req) {
        return guarded(() -> {
            List<Object> pids = body(req).getJSONArray("pids");
            JSONArray list = new JSONArray();
            for (JSONObject e : family(req).values()) {
                if (pids == null || pids.isEmpty() || pids.contains(e.getString("productId"))) {
                    list.add(e);
                }
            }
            JSONObject data = new JSONObject();
            data.put("endpoints", list);
            return ok(data);
        });
    }

    static Response add(Request req) {
        return guarded(() -> {
            LinkedHashMap<String, JSONObject> endpoints = family(req);
            String familyId = header(req, "familyId");
            JSONArray list = body(req).getJSONArray("endpoints");
            if (list == null || list.isEmpty()) {
                throw new CloudStore.Failure(CloudStore.ERR_PARAM, "no endpoints");
            }
            for (int i = 0; i < list.size(); i++) {
                JSONObject e = list.getJSONObject(i);
                String endpointId = e.getString("endpointId");
                if (endpointId == null || endpointId.isEmpty()) {
                    throw new CloudStore.Failure(CloudStore.ERR_PARAM, "endpoint without id");
                }
                e.put("familyId", familyId);
                endpoints.put(endpointId, e);
                mirror(familyId, e);
            }
            return ok(null);
        });
    }

    static Response modify(Request req) {
        return guarded(() -> {
            LinkedHashMap<String, JSONObject> endpoints = family(req);
            JSONObject body = body(req);
            JSONObject e = endpoint(endpoints, body.getString("endpointId"));
            for (String key : new String[]{"friendlyName", "roomId", "vGroup"}) {
                if (body.containsKey(key)) {
                    e.put(key, body.get(key));
                }
            }
            mirror(header(req, "familyId"), e);
            return ok(null);
        });
    }

    static Response modifyAttr(Request req) {
        return guarded(() -> {
            LinkedHashMap<String, JSONObject> endpoints = family(req);
            JSONObject body = body(req);
            JSONObject e = endpoint(endpoints, body.getString("endpointId"));
            for (Map.Entry<String, Object> entry : body.entrySet()) {
                if (!"familyId".equals(entry.getKey())) {
                    e.put(entry.getKey(), entry.getValue());
                }
            }
            mirror(header(req, "familyId"), e);
            return ok(null);
        });
    }

    static Response modifyOrder(Request req) {
        return guarded(() -> {
            LinkedHashMap<String, JSONObject> endpoints = family(req);
            JSONArray list = body(req).getJSONArray("endpoints");
            if (list == null) {
                throw new CloudStore.Failure(CloudStore.ERR_PARAM, "no endpoints");
            }
            for (int i = 0; i < list.size(); i++) {
                endpoint(endpoints, list.getJSONObject(i).getString("endpointId"));
            }
            for (int i = 0; i < list.size(); i++) {
                JSONObject changed = list.getJSONObject(i);
                JSONObject e = endpoints.get(changed.getString("endpointId"));
                e.put("order", changed.getIntValue("order"));
                e.put("extend", changed.getString("extend"));
            }
            return ok(null);
        });
    }

    static Response delete(Request req) {
        return guarded(() -> {
            LinkedHashMap<String, JSONObject> endpoints = family(req);
            String endpointId = body(req).getString("endpointId");
            endpoint(endpoints, endpointId);
            endpoints.remove(endpointId);
            CloudStore s = CloudStore.get();
            CloudStore.Family f = s.family(header(req, "familyId"));
            if (s.familyDevice(f, endpointId) != null) {
                s.removeFamilyDevice(f, endpointId);
            }
            SHARES.removeIf(share -> endpointId.equals(share.getJSONObject("devinfo").getString("endpointId")));
            return ok(null);
        });
    }

    static Response virtualId(Request req) {
        return guarded(() -> {
            syncStore();
            String pid = body(req).getString("pid");
            if (pid == null || pid.isEmpty()) {
                throw new CloudStore.Failure(CloudStore.ERR_PARAM, "no pid");
            }
            JSONObject data = new JSONObject();
            // A did is 32 hex characters ending with a MAC; virtual ones start with 20 zeros.
            data.put("endpointId", "00000000000000000000" + CloudStore.get().newId().substring(0, 12));
            return ok(data);
        });
    }

    // ------------------------------------------------------------------ private data

    private static void checkDevice(JSONObject body) {
        String token = body.getString("token");
        if (CloudStore.get().device(body.getString("did")) == null || token == null || token.isEmpty()) {
            throw new CloudStore.Failure(CloudStore.ERR_DEVICE_AUTH, "device not authorised");
        }
    }

    static Response privateDataQuery(Request req) {
        return guarded(() -> {
            syncStore();
            JSONObject body = body(req);
            checkDevice(body);
            JSONArray data = new JSONArray();
            JSONArray blocks = PRIVATE_DATA.get(body.getString("did"));
            if (blocks != null) {
                JSONObject entry = new JSONObject();
                entry.put("did", body.getString("did"));
                entry.put("dataList", blocks);
                data.add(entry);
            }
            return ok(data);
        });
    }

    static Response privateDataAdd(Request req) {
        return guarded(() -> {
            syncStore();
            JSONObject body = body(req);
            checkDevice(body);
            JSONObject block = new JSONObject();
            block.put("mtag", "whitelist");
            block.put("data", body.getString("data"));
            JSONArray blocks = new JSONArray();
            blocks.add(block);
            PRIVATE_DATA.put(body.getString("did"), blocks);
            return ok(null);
        });
    }

    // ------------------------------------------------------------------ sharing

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String requireUser(Request req) {
        String userid = userId(req);
        if (userid == null) {
            throw new CloudStore.Failure(CloudStore.ERR_SESSION_INVALID, "not logged in");
        }
        return userid;
    }

    /** The endpoint record wherever a family holds it. */
    private static JSONObject findEndpoint(String endpointId) {
        for (LinkedHashMap<String, JSONObject> endpoints : ENDPOINTS.values()) {
            JSONObject e = endpoints.get(endpointId);
            if (e != null) {
                return e;
            }
        }
        throw new CloudStore.Failure(CloudStore.ERR_NOT_IN_FAMILY, "device not found");
    }

    static Response shareQrCode(Request req) {
        return guarded(() -> {
            syncStore();
            String userid = requireUser(req);
            JSONArray list = body(req).getJSONArray("list");
            if (list == null || list.isEmpty()) {
                throw new CloudStore.Failure(CloudStore.ERR_PARAM, "no endpoints");
            }
            JSONArray ids = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                String endpointId = list.getJSONObject(i).getString("endpointId");
                findEndpoint(endpointId);
                ids.add(endpointId);
            }
            String qrcode = CloudStore.get().newId();
            JSONObject code = new JSONObject();
            code.put("owner", userid);
            code.put("endpoints", ids);
            code.put("created", System.currentTimeMillis());
            QRCODES.put(qrcode, code);
            JSONObject data = new JSONObject();
            data.put("qrcode", qrcode);
            return ok(data);
        });
    }

    private static JSONObject qrcode(String qrcode) {
        JSONObject code = qrcode == null ? null : QRCODES.get(qrcode);
        if (code == null) {
            throw new CloudStore.Failure(CloudStore.ERR_QRCODE_INVALID, "invalid qrcode");
        }
        if (System.currentTimeMillis() - code.getLongValue("created") > QRCODE_LIFETIME_MS) {
            throw new CloudStore.Failure(CloudStore.ERR_QRCODE_EXPIRED, "qrcode expired");
        }
        return code;
    }

    static Response shareQrCodeEndpoints(Request req) {
        return guarded(() -> {
            syncStore();
            JSONObject code = qrcode(body(req).getString("qrcode"));
            JSONArray data = new JSONArray();
            for (Object id : code.getJSONArray("endpoints")) {
                JSONObject e = findEndpoint((String) id);
                JSONObject info = new JSONObject();
                for (String key : new String[]{"endpointId", "gatewayId", "friendlyName", "productId", "icon"}) {
                    info.put(key, e.get(key));
                }
                info.put("shareFrom", code.getString("owner"));
                data.add(info);
            }
            return ok(data);
        });
    }

    static Response shareAdd(Request req) {
        return guarded(() -> {
            syncStore();
            String userid = requireUser(req);
            JSONObject code = qrcode(body(req).getString("qrcode"));
            if (userid.equals(code.getString("owner"))) {
                throw new CloudStore.Failure(CloudStore.ERR_PARAM, "cannot share to yourself");
            }
            for (Object id : code.getJSONArray("endpoints")) {
                JSONObject e = findEndpoint((String) id);
                SHARES.removeIf(s -> userid.equals(s.getString("shareTo")) && id.equals(s.getJSONObject("devinfo").getString("endpointId")));
                JSONObject share = new JSONObject();
                share.put("shareFrom", code.getString("owner"));
                share.put("shareTo", userid);
                share.put("shareTime", now());
                share.put("devinfo", e);
                SHARES.add(share);
            }
            return ok(null);
        });
    }

    static Response shareDeviceList(Request req) {
        return guarded(() -> {
            syncStore();
            String userid = requireUser(req);
            JSONArray list = new JSONArray();
            for (JSONObject share : SHARES) {
                if (userid.equals(share.getString("shareTo"))) {
                    JSONObject item = new JSONObject();
                    item.put("shareFrom", share.getString("shareFrom"));
                    item.put("shareTime", share.getString("shareTime"));
                    item.put("devinfo", share.getJSONObject("devinfo"));
                    list.add(item);
                }
            }
            JSONObject data = new JSONObject();
            data.put("shareFromOther", list);
            return ok(data);
        });
    }

    static Response shareDelete(Request req) {
        return guarded(() -> {
            syncStore();
            String userid = requireUser(req);
            JSONObject body = body(req);
            String endpointId = body.getString("endpointId");
            JSONArray shareTo = body.getJSONArray("shareTo");
            SHARES.removeIf(s -> userid.equals(s.getString("shareFrom"))
                    && endpointId != null && endpointId.equals(s.getJSONObject("devinfo").getString("endpointId"))
                    && shareTo != null && shareTo.contains(s.getString("shareTo")));
            return ok(null);
        });
    }

    static Response shareQuit(Request req) {
        return guarded(() -> {
            syncStore();
            String userid = requireUser(req);
            JSONObject body = body(req);
            String endpointId = body.getString("endpointId");
            SHARES.removeIf(s -> userid.equals(s.getString("shareTo"))
                    && endpointId != null && endpointId.equals(s.getJSONObject("devinfo").getString("endpointId")));
            return ok(null);
        });
    }

    static Response shareUserList(Request req) {
        return guarded(() -> {
            syncStore();
            String userid = requireUser(req);
            String endpointId = body(req).getString("endpointId");
            JSONArray list = new JSONArray();
            for (JSONObject share : SHARES) {
                if (userid.equals(share.getString("shareFrom")) && endpointId != null
                        && endpointId.equals(share.getJSONObject("devinfo").getString("endpointId"))) {
                    JSONObject item = new JSONObject();
                    item.put("shareTo", share.getString("shareTo"));
                    item.put("shareTime", share.getString("shareTime"));
                    list.add(item);
                }
            }
            JSONObject data = new JSONObject();
            data.put("endpointId", endpointId);
            data.put("shareToOther", list);
            return ok(data);
        });
    }

    // ------------------------------------------------------------------ firmware

    static Response fwVersion(Request req) {
        synchronized (DeviceRoutes.class) {
            syncStore();
            int type;
            try {
                type = Integer.parseInt(req.query.get("devicetype"));
            } catch (RuntimeException e) {
                return Response.json(new JSONObject());
            }
            JSONObject all = FIRMWARE.containsKey(type) ? JSON.parseObject(FIRMWARE.get(type).toJSONString()) : new JSONObject();
            for (CloudStore.Product p : CloudStore.get().products()) {
                if (p.firmware != null && (type == pidType(p.pid) || String.valueOf(type).equals(p.categoryId))) {
                    addFirmware(all, p.firmware, "/fw/" + p.pid + "_" + p.firmware + ".bin", "Newer firmware for " + p.name);
                }
            }
            return Response.json(all);
        }
    }

    /** The device type a pid carries: its bytes 12 and 13, the low byte first. */
    private static int pidType(String pid) {
        return pid.length() < 28 ? -1 : Integer.parseInt(pid.substring(26, 28) + pid.substring(24, 26), 16);
    }
}
