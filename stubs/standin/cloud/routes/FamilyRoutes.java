/*
 * Stand-in: the vendor cloud's family and room interface (paths /appsync/group/...), answering the app's
 * IFamilyService and IRoomService from the shared store standin.store.CloudStore. The caller is the account of
 * the "loginsession" header. Replies are {status, msg, data}; refusals carry the store's status codes.
 * Family settings the store does not hold (the "extend" JSON, the creation time) are kept here.
 */
package standin.cloud.routes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.cloud.CloudServer;
import standin.cloud.Request;
import standin.cloud.Response;
import standin.store.CloudStore;

public final class FamilyRoutes {

    private static final Map<String, String> EXTENDS = new HashMap<>();
    private static final Map<String, String> CREATE_TIMES = new HashMap<>();

    private FamilyRoutes() {
    }

    public static void install() {
        CloudServer.route("POST", "/appsync/group/family/list", req -> reply(() -> {
            CloudStore.Account me = caller(req);
            JSONArray list = new JSONArray();
            for (CloudStore.Family f : CloudStore.get().familiesOf(me.userid)) {
                list.add(familyJson(f));
            }
            JSONObject data = new JSONObject();
            data.put("familyList", list);
            return ok(data);
        }));
        CloudServer.route("POST", "/appsync/group/family/info", req -> reply(() -> {
            caller(req);
            CloudStore.Family f = CloudStore.get().family(body(req).getString("familyId"));
            JSONObject data = new JSONObject();
            data.put("familyInfo", familyJson(f));
            return ok(data);
        }));
        CloudServer.route("POST", "/appsync/group/family/add", req -> reply(() -> {
            CloudStore.Account me = caller(req);
            JSONObject info = body(req);
            String name = info.getString("name");
            if (name == null || name.trim().isEmpty()) {
                name = "My Home"; // a new user's first family comes without a name: the cloud names it
            }
            CloudStore store = CloudStore.get();
            CloudStore.Family f;
            synchronized (store) {
                f = store.createFamily(me.userid, name);
                f.iconPath = info.getString("icon");
                f.country = info.getString("countryCode");
                f.province = info.getString("provinceCode");
                f.city = info.getString("cityCode");
            }
            synchronized (EXTENDS) {
                EXTENDS.put(f.familyId, info.getString("extend"));
            }
            JSONObject data = new JSONObject();
            data.put("familyInfo", familyJson(f));
            return ok(data);
        }));
        CloudServer.route("POST", "/appsync/group/family/modify", req -> reply(() -> {
            CloudStore.Account me = caller(req);
            JSONObject info = body(req);
            CloudStore store = CloudStore.get();
            synchronized (store) {
                CloudStore.Family f = creatorFamily(me, info.getString("familyId"));
                String name = info.getString("name");
                if (name == null || name.trim().isEmpty()) {
                    throw new CloudStore.Failure(CloudStore.ERR_PARAM, "family name empty");
                }
                f.name = name;
                f.iconPath = info.getString("icon");
                f.country = info.getString("countryCode");
                f.province = info.getString("provinceCode");
                f.city = info.getString("cityCode");
                synchronized (EXTENDS) {
                    EXTENDS.put(f.familyId, info.getString("extend"));
                }
                store.touch(f);
            }
            return ok(null);
        }));
        CloudServer.route("POST", "/appsync/group/family/qrcode/get", req -> reply(() -> {
            CloudStore.Account me = caller(req);
            JSONObject data = new JSONObject();
            data.put("qrcode", CloudStore.get().inviteCode(me.userid, body(req).getString("familyId")));
            return ok(data);
        }));
        CloudServer.route("POST", "/appsync/group/family/qrcode/info", req -> reply(() -> {
            CloudStore.Account me = caller(req);
            CloudStore store = CloudStore.get();
            CloudStore.Family f = store.familyByInviteCode(body(req).getString("qrcode"));
            JSONObject result = ok(familyJson(f));
            if (store.isMember(f, me.userid)) {
                result.put("status", CloudStore.ERR_ALREADY_MEMBER);
                result.put("msg", "already a member");
            }
            return result;
        }));
        CloudServer.route("POST", "/appsync/group/family/qrcode/join", req -> reply(() -> {
            CloudStore.Account me = caller(req);
            return ok(familyJson(CloudStore.get().joinFamily(me.userid, body(req).getString("qrcode"))));
        }));
        CloudServer.route("POST", "/appsync/group/member/list", req -> reply(() -> {
            CloudStore.Account me = caller(req);
            CloudStore.Family f = CloudStore.get().familyOf(me.userid, body(req).getString("familyId"));
            JSONArray members = new JSONArray();
            synchronized (CloudStore.get()) {
                for (CloudStore.Member m : f.members) {
                    JSONObject member = new JSONObject();
                    member.put("userid", m.userid);
                    members.add(member);
                }
            }
            JSONObject data = new JSONObject();
            data.put("familymember", members);
            return ok(data);
        }));
        CloudServer.route("POST", "/appsync/group/room/list", req -> reply(() -> {
            CloudStore.Account me = caller(req);
            CloudStore.Family f = CloudStore.get().familyOf(me.userid, body(req).getString("familyId"));
            JSONObject data = new JSONObject();
            data.put("roomList", roomsJson(f));
            return ok(data);
        }));
        CloudServer.route("POST", "/appsync/group/room/manage", req -> reply(() -> {
            CloudStore.Account me = caller(req);
            JSONObject param = body(req);
            CloudStore store = CloudStore.get();
            JSONArray added = new JSONArray();
            synchronized (store) {
                CloudStore.Family f = creatorFamily(me, param.getString("familyId"));
                JSONArray delroom = param.getJSONArray("delroom");
                JSONArray modifyroom = param.getJSONArray("modifyroom");
                JSONArray addroom = param.getJSONArray("addroom");
                // Every room named must exist before anything changes.
                for (Object id : delroom == null ? new JSONArray() : delroom) {
                    existingRoom(f, String.valueOf(id));
                }
                for (Object o : modifyroom == null ? new JSONArray() : modifyroom) {
                    JSONObject r = (JSONObject) o;
                    existingRoom(f, r.getString("roomid"));
                    if (r.containsKey("name")) {
                        checkName(r.getString("name"));
                    }
                }
                for (Object o : addroom == null ? new JSONArray() : addroom) {
                    checkName(((JSONObject) o).getString("name"));
                }
                for (Object id : delroom == null ? new JSONArray() : delroom) {
                    String roomId = String.valueOf(id);
                    store.deleteRoom(f, roomId);
                    for (CloudStore.FamilyDevice d : f.devices) {
                        if (roomId.equals(d.roomId)) {
                            d.roomId = null;
                        }
                    }
                }
                for (Object o : modifyroom == null ? new JSONArray() : modifyroom) {
                    JSONObject r = (JSONObject) o;
                    CloudStore.Room room = existingRoom(f, r.getString("roomid"));
                    if (r.containsKey("name")) {
                        room.name = r.getString("name");
                    }
                    if (r.containsKey("order")) {
                        room.order = r.getIntValue("order");
                    }
                }
                if (modifyroom != null && !modifyroom.isEmpty()) {
                    store.touch(f);
                }
                for (Object o : addroom == null ? new JSONArray() : addroom) {
                    JSONObject r = (JSONObject) o;
                    // A new room goes after the existing ones.
                    int order = 0;
                    for (CloudStore.Room room : f.rooms) {
                        order = Math.max(order, room.order + 1);
                    }
                    added.add(roomJson(store.addRoom(f, r.getString("name"), 0, order)));
                }
            }
            JSONObject data = new JSONObject();
            data.put("addroom", added);
            return ok(data);
        }));
    }

    private static CloudStore.Family creatorFamily(CloudStore.Account me, String familyId) {
        CloudStore.Family f = CloudStore.get().familyOf(me.userid, familyId);
        if (!me.userid.equals(f.creatorUserid)) {
            throw new CloudStore.Failure(CloudStore.ERR_NOT_CREATOR, "only the family's master may change it");
        }
        return f;
    }

    private static CloudStore.Room existingRoom(CloudStore.Family f, String roomId) {
        CloudStore.Room room = CloudStore.get().room(f, roomId);
        if (room == null) {
            throw new CloudStore.Failure(CloudStore.ERR_PARAM, "room does not exist");
        }
        return room;
    }

    private static void checkName(String name) {
        if (name == null || name.trim().isEmpty()) {
            throw new CloudStore.Failure(CloudStore.ERR_PARAM, "room name empty");
        }
    }

    static JSONObject familyJson(CloudStore.Family f) {
        JSONObject o = new JSONObject();
        synchronized (CloudStore.get()) {
            o.put("familyId", f.familyId);
            o.put("name", f.name);
            o.put("icon", f.iconPath);
            o.put("countryCode", f.country);
            o.put("provinceCode", f.province);
            o.put("cityCode", f.city);
            o.put("master", f.creatorUserid);
            o.put("createuser", f.creatorUserid);
            o.put("familylimit", f.limit);
            o.put("version", f.versionString());
        }
        synchronized (EXTENDS) {
            o.put("extend", EXTENDS.get(f.familyId));
            String created = CREATE_TIMES.get(f.familyId);
            if (created == null) {
                created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                CREATE_TIMES.put(f.familyId, created);
            }
            o.put("createTime", created);
        }
        return o;
    }

    private static JSONArray roomsJson(CloudStore.Family f) {
        List<CloudStore.Room> rooms;
        synchronized (CloudStore.get()) {
            rooms = new ArrayList<>(f.rooms);
        }
        rooms.sort(Comparator.comparingInt(r -> r.order));
        JSONArray list = new JSONArray();
        for (CloudStore.Room r : rooms) {
            list.add(roomJson(r));
        }
        return list;
    }

    private static JSONObject roomJson(CloudStore.Room r) {
        JSONObject o = new JSONObject();
        o.put("roomid", r.roomId);
        o.put("familyid", r.familyId);
        o.put("name", r.name);
        o.put("order", r.order);
        return o;
    }

    // ------------------------------------------------------------------ shared by the data1 routes

    interface Handler {
        JSONObject handle() throws Exception;
    }

    /** Runs the handler; a refusal of the store becomes {status, msg}. */
    static Response reply(Handler handler) throws Exception {
        try {
            return Response.json(handler.handle());
        } catch (CloudStore.Failure f) {
            JSONObject o = new JSONObject();
            o.put("status", f.status);
            o.put("msg", f.getMessage());
            return Response.json(o);
        }
    }

    static JSONObject ok(Object data) {
        JSONObject o = new JSONObject();
        o.put("status", CloudStore.OK);
        o.put("msg", "ok");
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    static String header(Request req, String name) {
        for (Map.Entry<String, String> e : req.headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** The account of the request's login session, or the store's session error. */
    static CloudStore.Account caller(Request req) {
        return CloudStore.get().accountBySession(header(req, "loginsession"));
    }

    static JSONObject body(Request req) {
        String text = req.bodyText();
        JSONObject o = text == null || text.trim().isEmpty() ? null : JSON.parseObject(text);
        return o == null ? new JSONObject() : o;
    }
}
