/*
 * Stand-in: the app-service calls of the legacy app (com.norvidor.lite.magichome.http): request timestamps, device
 * authorisation, feedback, pictures (kept in the store, each served at the path the upload answers), the product
 * catalogue by category/brand/protocol (the products of ProductRoutes.catalogue()), firmware versions (DeviceRoutes'
 * firmware), device groups (a group is a family device of type flag 2 with a module; its members are kept in the
 * device record's extend), group control (written into and read from the members' status in
 * standin.store.CloudStore; each member's reply is its dev_ctrl answer), group
 * timer tasks, the data service's device status and the cloud air-conditioner code sets (put in with putIrCodeSet).
 */
package standin.cloud.routes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.cloud.CloudServer;
import standin.cloud.Request;
import standin.cloud.Response;
import standin.store.CloudStore;

public final class LegacyRoutes {

    /** The product is not in the catalogue. */
    public static final int ERR_NO_PRODUCT = -14044;

    private static final Set<String> TIMESTAMPS = new LinkedHashSet<>();
    private static final List<String> FEEDBACK = new ArrayList<>();
    private static final Map<String, JSONArray> GROUP_TASKS = new LinkedHashMap<>();
    private static final Map<String, JSONObject> IR_CODE_SETS = new LinkedHashMap<>();

    private LegacyRoutes() {
    }

    public static void install() {
        CloudServer.route("POST", "/ec4/v1/common/api", LegacyRoutes::timestamp);
        CloudServer.route("POST", "/ec4/v1/auth/add", LegacyRoutes::deviceAuth);
        CloudServer.route("POST", "/ec4/v1/userfeedback/uploadinfo", LegacyRoutes::feedback);
        CloudServer.route("POST", "/ec4/v1/userfeedback/uploadfile", LegacyRoutes::picture);
        CloudServer.route("POST", "/ec4/v1/system/addpic", LegacyRoutes::picture);
        CloudServer.route("GET", "/getfwversion", DeviceRoutes::fwVersion);
        CloudServer.route("POST", "/ec4/v1/system/resource/categorylist", LegacyRoutes::categories);
        CloudServer.route("POST", "/ec4/v1/system/resource/productbrand/list", LegacyRoutes::brands);
        CloudServer.route("POST", "/ec4/v1/system/resource/productbrandfilter/list", LegacyRoutes::products);
        CloudServer.route("POST", "/ec4/v1/system/resource/productlist", LegacyRoutes::products);
        CloudServer.route("POST", "/ec4/v1/system/resource/product/info", LegacyRoutes::productInfo);
        CloudServer.route("POST", "/ec4/v1/system/getproductversion", LegacyRoutes::batchProducts);
        CloudServer.route("POST", "/ec4/v1/module/add", LegacyRoutes::createGroup);
        CloudServer.route("POST", "/ec4/v1/groupdevice/query", LegacyRoutes::queryGroup);
        CloudServer.route("POST", "/ec4/v1/groupdevice/manage", LegacyRoutes::manageGroup);
        CloudServer.route("POST", "/device/control/v3/sdkcontrol", LegacyRoutes::controlGroup);
        CloudServer.route("POST", "/appfront/v1/timertask/manage", LegacyRoutes::groupTask);
        CloudServer.route("POST", "/dataservice/v1/device/status", LegacyRoutes::deviceStatus);
        CloudServer.route("GET", "/ec4/v1/ircode/cloudac/download", LegacyRoutes::irCodeSet);
    }

    /** Offers a cloud air-conditioner code set: key (brand), minTemp, maxTemp, pwrs, modes, winds. */
    public static synchronized void putIrCodeSet(String irCodeId, JSONObject codeSet) {
        IR_CODE_SETS.put(irCodeId, codeSet);
    }

    /** The feedback texts received, oldest first. */
    public static synchronized List<String> feedback() {
        return new ArrayList<>(FEEDBACK);
    }

    private static Response answer(int status, String msg, Object... keyValues) {
        JSONObject out = new JSONObject();
        out.put("status", status);
        out.put("error", status);
        out.put("msg", msg);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            out.put((String) keyValues[i], keyValues[i + 1]);
        }
        return Response.json(out);
    }

    private interface Action {
        Response run();
    }

    private static synchronized Response guarded(Action route) {
        try {
            return route.run();
        } catch (CloudStore.Failure f) {
            return answer(f.status, f.getMessage());
        }
    }

    /** The signed-in user of the request; ERR_SESSION_INVALID when the login session is not valid. */
    private static String user(Request req) {
        String session = DeviceRoutes.header(req, "loginsession");
        if (session == null || !CloudStore.get().sessionValid(session)) {
            throw new CloudStore.Failure(CloudStore.ERR_SESSION_INVALID, "login session is not valid");
        }
        return CloudStore.get().accountBySession(session).userid;
    }

    private static CloudStore.Family family(Request req, JSONObject body) {
        String userid = user(req);
        String familyId = body.getString("familyid");
        if (familyId == null || familyId.isEmpty()) {
            familyId = DeviceRoutes.header(req, "familyid");
        }
        return CloudStore.get().familyOf(userid, familyId);
    }

    // ------------------------------------------------------------------ signed requests

    static Response timestamp(Request req) {
        return guarded(() -> {
            user(req);
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            TIMESTAMPS.add(timestamp);
            return answer(CloudStore.OK, "ok", "timestamp", timestamp, "key", CloudStore.get().newId().substring(0, 16));
        });
    }

    private static void checkSigned(Request req) {
        user(req);
        String timestamp = DeviceRoutes.header(req, "timestamp");
        if (timestamp == null || !TIMESTAMPS.contains(timestamp)) {
            throw new CloudStore.Failure(CloudStore.ERR_PARAM, "request timestamp unknown");
        }
    }

    static Response deviceAuth(Request req) {
        return guarded(() -> {
            checkSigned(req);
            return answer(CloudStore.OK, "ok", "ticket", CloudStore.get().newId());
        });
    }

    static Response feedback(Request req) {
        return guarded(() -> {
            checkSigned(req);
            FEEDBACK.add(req.bodyText());
            return answer(CloudStore.OK, "ok");
        });
    }

    static Response picture(Request req) {
        return guarded(() -> {
            user(req);
            // A multipart form's (first) file part, else the body itself.
            List<CommonRoutes.Part> parts = CommonRoutes.parts(req);
            byte[] picture = parts.isEmpty() ? req.body : parts.get(0).data;
            if (picture == null || picture.length == 0) {
                return answer(CloudStore.ERR_PARAM, "no picture");
            }
            String path = "/ec4/v1/system/pic/" + CloudStore.get().putPicture(picture);
            CloudServer.route("GET", path, r -> Response.of(200, "application/octet-stream", picture));
            return answer(CloudStore.OK, "ok", "picpath", path);
        });
    }

    // ------------------------------------------------------------------ product catalogue

    /** The catalogue's products a request's protocols, category and brand select. */
    private static List<JSONObject> select(JSONObject body) {
        JSONArray protocols = body.getJSONArray("protocols");
        String categoryid = body.getString("categoryid");
        String brandname = body.getString("brandname");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : ProductRoutes.catalogue().values()) {
            if (protocols != null && !protocols.isEmpty() && !protocols.contains(p.getString("protocol"))) {
                continue;
            }
            if (categoryid != null && !categoryid.equals(p.getString("categoryid"))) {
                continue;
            }
            if (brandname != null && !brandname.equals(brand(p))) {
                continue;
            }
            list.add(product(p));
        }
        return list;
    }

    private static String brand(JSONObject p) {
        return p.getString("brandname") != null ? p.getString("brandname") : p.getString("name");
    }

    /** A catalogue product as the legacy app reads it (ProductDninfo / DNAKitProductInfo). */
    private static JSONObject product(JSONObject p) {
        JSONObject out = new JSONObject(new LinkedHashMap<>(p));
        out.put("brandname", brand(p));
        if (out.getString("shortcuticon") == null) {
            out.put("shortcuticon", "/icon/" + p.getString("pid") + ".png");
        }
        if (out.getString("icon") == null) {
            out.put("icon", out.getString("shortcuticon"));
        }
        return out;
    }

    static Response categories(Request req) {
        JSONObject body = DeviceRoutes.body(req);
        body.remove("categoryid");
        Map<String, JSONObject> categories = new LinkedHashMap<>();
        for (JSONObject p : select(body)) {
            String id = p.getString("categoryid");
            if (!categories.containsKey(id)) {
                JSONObject c = new JSONObject();
                c.put("categoryid", id);
                c.put("name", ProductRoutes.categoryName(id, p));
                c.put("icon", p.getString("shortcuticon"));
                categories.put(id, c);
            }
        }
        return answer(CloudStore.OK, "ok", "categorylist", new ArrayList<>(categories.values()));
    }

    static Response brands(Request req) {
        Set<String> brands = new LinkedHashSet<>();
        for (JSONObject p : select(DeviceRoutes.body(req))) {
            brands.add(p.getString("brandname"));
        }
        return answer(CloudStore.OK, "ok", "brandnamelist", new ArrayList<>(brands));
    }

    static Response products(Request req) {
        return answer(CloudStore.OK, "ok", "productlist", select(DeviceRoutes.body(req)));
    }

    static Response productInfo(Request req) {
        JSONObject p = ProductRoutes.catalogue().get(DeviceRoutes.body(req).getString("pid"));
        if (p == null) {
            return answer(ERR_NO_PRODUCT, "product not found");
        }
        return answer(CloudStore.OK, "ok", "productinfo", product(p));
    }

    static Response batchProducts(Request req) {
        JSONArray asked = DeviceRoutes.body(req).getJSONArray("productversionlist");
        Map<String, JSONObject> catalogue = ProductRoutes.catalogue();
        JSONArray list = new JSONArray();
        for (int i = 0; asked != null && i < asked.size(); i++) {
            JSONObject p = catalogue.get(asked.getJSONObject(i).getString("pid"));
            if (p != null) {
                list.add(product(p));
            }
        }
        return answer(CloudStore.OK, "ok", "allproductinfo", list);
    }

    // ------------------------------------------------------------------ device groups

    private static CloudStore.FamilyDevice group(CloudStore.Family f, String groupDid) {
        CloudStore.FamilyDevice d = groupDid == null ? null : CloudStore.get().familyDevice(f, groupDid);
        if (d == null || d.devicetypeflag != 2) {
            throw new CloudStore.Failure(CloudStore.ERR_NOT_IN_FAMILY, "group does not exist");
        }
        return d;
    }

    private static JSONArray members(CloudStore.FamilyDevice group) {
        JSONObject extend = group.extend == null ? null : JSON.parseObject(group.extend);
        JSONArray list = extend == null ? null : extend.getJSONArray("groupdevice");
        return list != null ? list : new JSONArray();
    }

    private static void setMembers(CloudStore.FamilyDevice group, JSONArray members) {
        JSONObject extend = new JSONObject();
        extend.put("groupdevice", members);
        group.extend = extend.toJSONString();
    }

    /** Creates a group device and its module (a CreateGroupParam); answers the group's did. */
    static Response createGroup(Request req) {
        return guarded(() -> {
            JSONObject body = DeviceRoutes.body(req);
            CloudStore store = CloudStore.get();
            CloudStore.Family f = family(req, body);
            JSONArray members = body.getJSONArray("groupdevice");
            if (body.getString("name") == null || members == null || members.isEmpty()) {
                return answer(CloudStore.ERR_PARAM, "a group needs a name and devices");
            }
            CloudStore.FamilyDevice first = store.familyDevice(f, members.getJSONObject(0).getString("did"));
            CloudStore.FamilyDevice group = new CloudStore.FamilyDevice();
            group.did = store.newId();
            group.name = body.getString("name");
            group.pid = body.getString("pid") != null ? body.getString("pid") : first != null ? first.pid : null;
            group.roomId = body.getString("roomid");
            group.devicetypeflag = 2;
            setMembers(group, members);

            CloudStore.Module m = new CloudStore.Module();
            m.name = group.name;
            m.roomId = group.roomId;
            m.iconPath = body.getString("icon");
            m.moduleType = body.getIntValue("moduletype");
            m.flag = body.getIntValue("flag");
            m.followDev = body.getIntValue("followdev");
            m.extend = body.getString("extend");
            CloudStore.ModuleDev dev = new CloudStore.ModuleDev();
            dev.did = group.did;
            m.moduleDevs.add(dev);
            List<CloudStore.FamilyDevice> devs = new ArrayList<>();
            devs.add(group);
            store.addModule(f, m, devs);
            return answer(CloudStore.OK, "ok", "did", group.did, "moduleid", m.moduleId);
        });
    }

    static Response queryGroup(Request req) {
        return guarded(() -> {
            JSONObject body = DeviceRoutes.body(req);
            CloudStore.FamilyDevice group = group(family(req, body), body.getString("groupdid"));
            JSONObject respbody = new JSONObject();
            respbody.put("groupid", group.did);
            respbody.put("groupdevice", members(group));
            return answer(CloudStore.OK, "ok", "respbody", respbody);
        });
    }

    /** Adds ("add") or removes ("del") member devices of a group. */
    static Response manageGroup(Request req) {
        return guarded(() -> {
            JSONObject body = DeviceRoutes.body(req);
            CloudStore.Family f = family(req, body);
            CloudStore.FamilyDevice group = group(f, body.getString("groupdid"));
            JSONArray changes = body.getJSONArray("groupdevice");
            String act = body.getString("act");
            if (changes == null || !("add".equals(act) || "del".equals(act))) {
                return answer(CloudStore.ERR_PARAM, "act must be add or del, with devices");
            }
            JSONArray members = members(group);
            for (int i = 0; i < changes.size(); i++) {
                String did = changes.getJSONObject(i).getString("did");
                members.removeIf(o -> did.equals(((JSONObject) o).getString("did")));
                if ("add".equals(act)) {
                    members.add(changes.getJSONObject(i));
                }
            }
            setMembers(group, members);
            CloudStore.get().touch(f);
            return answer(CloudStore.OK, "ok");
        });
    }

    /** Sends a group control directive to each member device; the answer tells each member's result. */
    static Response controlGroup(Request req) {
        return guarded(() -> {
            String userid = user(req);
            JSONObject directive = DeviceRoutes.body(req).getJSONObject("directive");
            String groupDid = directive == null ? null : directive.getJSONObject("endpoint").getString("endpointId");
            CloudStore store = CloudStore.get();
            CloudStore.FamilyDevice group = null;
            for (CloudStore.Family f : store.familiesOf(userid)) {
                CloudStore.FamilyDevice d = groupDid == null ? null : store.familyDevice(f, groupDid);
                if (d != null && d.devicetypeflag == 2) {
                    group = d;
                }
            }
            if (group == null) {
                return answer(CloudStore.ERR_NOT_IN_FAMILY, "group does not exist");
            }
            JSONObject payload = directive.getJSONObject("payload");
            JSONArray params = payload.getJSONArray("params");
            JSONArray vals = payload.getJSONArray("vals");
            Map<String, Object> values = new LinkedHashMap<>();
            for (int i = 0; params != null && vals != null && i < params.size() && i < vals.size(); i++) {
                values.put(params.getString(i), vals.getJSONArray(i).getJSONObject(0).get("val"));
            }
            JSONArray detail = new JSONArray();
            int failed = 0;
            for (Object o : members(group)) {
                JSONObject member = new JSONObject();
                member.put("did", ((JSONObject) o).getString("did"));
                try {
                    if ("set".equals(payload.getString("act"))) {
                        store.writeStatus(member.getString("did"), values);
                    }
                    member.put("resp", devReply(store.readStatus(member.getString("did"),
                            params == null ? new ArrayList<>() : params.toJavaList(String.class))));
                    member.put("status", 0);
                    member.put("errcode", 0);
                } catch (CloudStore.Failure f) {
                    failed++;
                    member.put("status", f.status);
                    member.put("errcode", f.status);
                    member.put("msg", f.getMessage());
                }
                detail.add(member);
            }
            JSONObject result = new JSONObject();
            result.put("taskId", store.newId());
            result.put("taskTime", String.valueOf(System.currentTimeMillis() / 1000));
            result.put("status", failed == 0 ? 0 : failed == detail.size() ? 2 : 1);
            result.put("detail", detail);
            JSONObject back = new JSONObject();
            back.put("status", 0);
            back.put("result", result);
            JSONObject event = new JSONObject();
            event.put("header", directive.getJSONObject("header"));
            event.put("endpoint", directive.getJSONObject("endpoint"));
            event.put("payload", back);
            return answer(CloudStore.OK, "ok", "event", event);
        });
    }

    /** A member's reply, as a device answers dev_ctrl: the params asked for (all when none) and their values. */
    private static String devReply(Map<String, Object> state) {
        JSONArray params = new JSONArray();
        JSONArray vals = new JSONArray();
        for (Map.Entry<String, Object> e : state.entrySet()) {
            params.add(e.getKey());
            JSONObject v = new JSONObject();
            v.put("val", e.getValue());
            v.put("idx", 1);
            JSONArray list = new JSONArray();
            list.add(v);
            vals.add(list);
        }
        JSONObject data = new JSONObject();
        data.put("params", params);
        data.put("vals", vals);
        JSONObject reply = new JSONObject();
        reply.put("status", 0);
        reply.put("data", data);
        return reply.toJSONString();
    }

    /** A group's timer tasks: command "add" (a GroupTaskPayload), "del" (by index) or "query". */
    static Response groupTask(Request req) {
        return guarded(() -> {
            user(req);
            JSONObject body = DeviceRoutes.body(req);
            JSONObject endPoint = body.getJSONObject("endPoint");
            String did = endPoint == null ? null : endPoint.getString("did");
            if (did == null) {
                return answer(CloudStore.ERR_PARAM, "no device");
            }
            JSONArray tasks = GROUP_TASKS.computeIfAbsent(did, k -> new JSONArray());
            String command = body.getString("command");
            JSONObject payload = body.getJSONObject("payload");
            if (command != null && command.contains("add")) {
                int index = 0;
                for (Object o : tasks) {
                    index = Math.max(index, ((JSONObject) o).getIntValue("index") + 1);
                }
                payload.put("index", index);
                tasks.add(payload);
                return answer(CloudStore.OK, "ok", "data", payload);
            }
            if (command != null && command.contains("del")) {
                int index = payload == null ? -1 : payload.getIntValue("index");
                if (!tasks.removeIf(o -> ((JSONObject) o).getIntValue("index") == index)) {
                    return answer(CloudStore.ERR_PARAM, "no such task");
                }
                return answer(CloudStore.OK, "ok");
            }
            JSONObject list = new JSONObject();
            list.put("timerlist", tasks);
            return answer(CloudStore.OK, "ok", "data", list);
        });
    }

    // ------------------------------------------------------------------ data service, IR codes

    static Response deviceStatus(Request req) {
        return guarded(() -> {
            user(req);
            JSONObject body = DeviceRoutes.body(req);
            JSONArray params = body.getJSONArray("params");
            List<String> names = new ArrayList<>();
            for (int i = 0; params != null && i < params.size(); i++) {
                names.add(params.getString(i));
            }
            return answer(CloudStore.OK, "ok", "data", CloudStore.get().readStatus(body.getString("did"), names));
        });
    }

    static Response irCodeSet(Request req) {
        synchronized (LegacyRoutes.class) {
            JSONObject set = IR_CODE_SETS.get(req.query.get("irCodeId"));
            if (set == null) {
                return answer(CloudStore.ERR_PARAM, "code set not found");
            }
            JSONObject out = new JSONObject(new LinkedHashMap<>(set));
            out.put("status", 0);
            return Response.json(out);
        }
    }
}
