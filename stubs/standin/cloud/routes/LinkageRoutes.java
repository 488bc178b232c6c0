/*
 * Stand-in: the cloud's linkage (IFTTT automation) service - a family's rules with their triggers,
 * conditions, actions, on/off state and card, kept here as the app sends them. A rule gets its id
 * and creation time when added; a change keeps both. The list can be narrowed to the rules of one
 * source (for example a device's notification rules). A device's notification rules (source
 * "device_notify_<did>") run here: when a device's status changes so that an enabled rule's device
 * event is met, each of its "notify" actions becomes a message for every member of the rule's family
 * (CommonRoutes.addMessage).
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

public final class LinkageRoutes {

    public static final int ERR_NO_RULE = -6001;

    /** familyId -> ruleid -> rule. */
    private static final Map<String, LinkedHashMap<String, JSONObject>> RULES = new LinkedHashMap<>();
    private static CloudStore store;

    private LinkageRoutes() {
    }

    public static void install() {
        CloudServer.route("POST", "/appsync/linkage/list", LinkageRoutes::list);
        CloudServer.route("POST", "/appsync/linkage/add", LinkageRoutes::add);
        CloudServer.route("POST", "/appsync/linkage/modify", LinkageRoutes::modify);
        CloudServer.route("POST", "/appsync/linkage/delete", LinkageRoutes::delete);
        CloudStore.addStatusListener(LinkageRoutes::deviceChanged);
    }

    /** Runs the device notification rules that the change of the device's status meets. */
    static void deviceChanged(CloudStore.Device device, Map<String, Object> before, Map<String, Object> after) {
        Map<String, List<String>> notices = new LinkedHashMap<>();
        synchronized (LinkageRoutes.class) {
            syncStore();
            for (Map.Entry<String, LinkedHashMap<String, JSONObject>> family : RULES.entrySet()) {
                for (JSONObject rule : family.getValue().values()) {
                    if (rule.getIntValue("enable") == 1 && ("device_notify_" + device.did).equals(rule.getString("source"))
                            && met(rule, device.did, before, after)) {
                        for (Object o : rule.getJSONArray("actions") == null ? new JSONArray() : rule.getJSONArray("actions")) {
                            JSONObject action = (JSONObject) o;
                            if ("notify".equals(action.getString("type"))) {
                                notices.computeIfAbsent(family.getKey(), k -> new ArrayList<>())
                                        .add(JSON.parseObject(action.getString("data")).getString("content"));
                            }
                        }
                    }
                }
            }
        }
        for (Map.Entry<String, List<String>> notice : notices.entrySet()) {
            List<CloudStore.Member> members;
            synchronized (CloudStore.get()) {
                members = new ArrayList<>(CloudStore.get().family(notice.getKey()).members);
            }
            for (String content : notice.getValue()) {
                for (CloudStore.Member m : members) {
                    CommonRoutes.addMessage(m.userid, notice.getKey(), device.did, "device", content);
                }
            }
        }
    }

    /**
     * A device event of the rule (type 0 on this device) is met by the change of its value: trend 0 rises above the
     * reference, 1 falls below it, 2 comes to equal it, 3 changes.
     */
    private static boolean met(JSONObject rule, String did, Map<String, Object> before, Map<String, Object> after) {
        JSONObject info = JSON.parseObject(rule.getString("characteristicinfo"));
        JSONArray events = info == null ? null : info.getJSONArray("events");
        for (int i = 0; events != null && i < events.size(); i++) {
            JSONObject e = events.getJSONObject(i);
            Double old = number(before.get(e.getString("ikey")));
            Double now = number(after.get(e.getString("ikey")));
            double ref = e.getDoubleValue("ref_value");
            if (e.getIntValue("type") != 0 || !did.equals(e.getString("idev_did")) || now == null) {
                continue;
            }
            switch (e.getIntValue("trend_type")) {
                case 0:
                    if (now > ref && (old == null || old <= ref)) return true;
                    break;
                case 1:
                    if (now < ref && (old == null || old >= ref)) return true;
                    break;
                case 2:
                    if (now == ref && (old == null || old != ref)) return true;
                    break;
                default:
                    if (!now.equals(old)) return true;
            }
        }
        return false;
    }

    private static Double number(Object value) {
        try {
            return value == null ? null : Double.valueOf(String.valueOf(value));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The rules the cloud holds for a family, in the order they were added. */
    public static synchronized List<JSONObject> rules(String familyId) {
        syncStore();
        LinkedHashMap<String, JSONObject> map = RULES.get(familyId);
        return map == null ? new ArrayList<JSONObject>() : new ArrayList<>(map.values());
    }

    /** State belongs to one CloudStore: a fresh store (CloudStore.reset) starts with no rules. */
    private static void syncStore() {
        CloudStore current = CloudStore.get();
        if (current != store) {
            store = current;
            RULES.clear();
        }
    }

    private interface Action {
        Response run(JSONObject body, String familyId);
    }

    private static synchronized Response guarded(Request req, Action action) {
        try {
            syncStore();
            String text = req.bodyText();
            JSONObject body = text == null || text.trim().isEmpty() ? new JSONObject() : JSON.parseObject(text);
            String familyId = body.getString("familyid");
            if (familyId == null || familyId.isEmpty()) {
                familyId = DeviceRoutes.header(req, "familyId");
            }
            if (familyId == null || familyId.isEmpty()) {
                throw new CloudStore.Failure(CloudStore.ERR_NO_FAMILY, "no family given");
            }
            CloudStore.get().family(familyId);
            return action.run(body, familyId);
        } catch (CloudStore.Failure f) {
            return answer(f.status, f.getMessage());
        }
    }

    private static JSONObject out(int status, String msg) {
        JSONObject out = new JSONObject(new LinkedHashMap<String, Object>());
        out.put("status", status);
        out.put("msg", msg);
        return out;
    }

    private static Response answer(int status, String msg) {
        return Response.json(out(status, msg));
    }

    private static LinkedHashMap<String, JSONObject> family(String familyId) {
        return RULES.computeIfAbsent(familyId, k -> new LinkedHashMap<>());
    }

    private static JSONObject rule(String familyId, String ruleId) {
        JSONObject rule = ruleId == null ? null : family(familyId).get(ruleId);
        if (rule == null) {
            throw new CloudStore.Failure(ERR_NO_RULE, "linkage not found");
        }
        return rule;
    }

    static Response list(Request req) {
        return guarded(req, (body, familyId) -> {
            String source = body.getString("source");
            JSONArray list = new JSONArray();
            for (JSONObject rule : family(familyId).values()) {
                if (source == null || source.isEmpty() || source.equals(rule.getString("source"))) {
                    list.add(rule);
                }
            }
            JSONObject out = out(CloudStore.OK, "ok");
            out.put("linkages", list);
            return Response.json(out);
        });
    }

    static Response add(Request req) {
        return guarded(req, (body, familyId) -> {
            JSONObject rule = new JSONObject(new LinkedHashMap<String, Object>());
            rule.putAll(body);
            rule.put("ruleid", CloudStore.get().newId());
            rule.put("familyid", familyId);
            rule.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            family(familyId).put(rule.getString("ruleid"), rule);
            JSONObject out = out(CloudStore.OK, "ok");
            out.put("iftttInfo", rule);
            return Response.json(out);
        });
    }

    static Response modify(Request req) {
        return guarded(req, (body, familyId) -> {
            JSONObject old = rule(familyId, body.getString("ruleid"));
            JSONObject rule = new JSONObject(new LinkedHashMap<String, Object>());
            rule.putAll(body);
            rule.put("familyid", familyId);
            rule.put("createtime", old.getString("createtime"));
            family(familyId).put(rule.getString("ruleid"), rule);
            return answer(CloudStore.OK, "ok");
        });
    }

    static Response delete(Request req) {
        return guarded(req, (body, familyId) -> {
            rule(familyId, body.getString("ruleid"));
            family(familyId).remove(body.getString("ruleid"));
            return answer(CloudStore.OK, "ok");
        });
    }
}
