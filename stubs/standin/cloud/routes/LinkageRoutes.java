/*
 * Stand-in: the cloud's linkage (IFTTT automation) service - a family's rules with their triggers,
 * conditions, actions, on/off state and card, kept here as the app sends them. A rule gets its id
 * and creation time when added; a change keeps both. The list can be narrowed to the rules of one
 * source (for example a device's notification rules).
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
