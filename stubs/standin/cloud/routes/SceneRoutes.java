/*
 * Stand-in: the cloud's scene service - a family's scenes with their device commands, scene runs
 * (tasks) that send each command to its device in order (after the command's delay) through the
 * simulated devices of standin.store.CloudStore and record each device's result and who ran it,
 * cancelling a run, a scene's run history (newest first) and the scene template categories, each with
 * its icon (a plain coloured square the server draws). Run progress is pushed over a WebSocket (the scene status
 * socket): it listens on 127.0.0.1, on the port of the system property "scene.ws.base" where that is
 * preset (./start passes it), else on a free port, and "scene.ws.base" is set to its ws:// address when it
 * starts. A client names its family in the "familyId" handshake header or in the header of its "query" message,
 * and is sent the family's runs on each query and change: a run until the client (its "loginsession") has been sent
 * it finished, then no more.
 * The categories come from the file named by the system property "standin.sceneclassify", one a
 * line: "typeId, tag, order, name, icon" ('#' starts a comment; the icon a name the icon address takes);
 * without it there are none.
 */
package standin.cloud.routes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import standin.cloud.CloudServer;
import standin.cloud.Request;
import standin.cloud.Response;
import standin.store.CloudStore;

public final class SceneRoutes {

    public static final int ERR_NO_SCENE = -5001;
    public static final int ERR_NO_TASK = -5002;

    public static final String RESULT_WAITING = "waiting";
    public static final String RESULT_RUNNING = "running";
    public static final String RESULT_SUCC = "success";
    public static final String RESULT_FAIL = "fail";
    public static final String RESULT_CANCEL = "cancel";

    /** familyId -> sceneId -> scene (with its "scenedev" commands). */
    private static final Map<String, LinkedHashMap<String, JSONObject>> SCENES = new LinkedHashMap<>();
    /** familyId -> taskId -> task. */
    private static final Map<String, LinkedHashMap<String, JSONObject>> TASKS = new LinkedHashMap<>();
    /** loginsession -> the runs that client has been sent finished. */
    private static final Map<String, Set<String>> TOLD = new HashMap<>();
    /** A connection -> its client's loginsession. */
    private static final Map<WebSocket, String> CLIENTS = new ConcurrentHashMap<>();
    private static final ExecutorService RUNNER = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin-scene-run");
        t.setDaemon(true);
        return t;
    });
    private static CloudStore store;
    private static StatusSocket socket;

    private SceneRoutes() {
    }

    public static void install() {
        CloudServer.route("POST", "/appsync/scene/list", SceneRoutes::list);
        CloudServer.route("POST", "/appsync/scene/add", SceneRoutes::add);
        CloudServer.route("POST", "/appsync/scene/modify", SceneRoutes::modify);
        CloudServer.route("POST", "/appsync/scene/delete", SceneRoutes::delete);
        CloudServer.route("POST", "/appsync/scene/execute", SceneRoutes::execute);
        CloudServer.route("POST", "/appsync/scene/cancel", SceneRoutes::cancel);
        CloudServer.route("POST", "/appsync/scene/classify/list", SceneRoutes::classifyList);
        CloudServer.route("POST", "/appsync/scene/history", SceneRoutes::history);
        CloudServer.route("GET", "/appsync/scene/classify/icon", SceneRoutes::icon);
        startStatusSocket();
    }

    /** The runs the cloud holds for a family, oldest first. */
    public static synchronized List<JSONObject> tasks(String familyId) {
        syncStore();
        LinkedHashMap<String, JSONObject> map = TASKS.get(familyId);
        return map == null ? new ArrayList<JSONObject>() : new ArrayList<>(map.values());
    }

    /** State belongs to one CloudStore: a fresh store (CloudStore.reset) starts with no scenes. */
    private static void syncStore() {
        CloudStore current = CloudStore.get();
        if (current != store) {
            store = current;
            SCENES.clear();
            TASKS.clear();
            TOLD.clear();
        }
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject body(Request req) {
        String text = req.bodyText();
        if (text == null || text.trim().isEmpty()) {
            return new JSONObject();
        }
        return JSON.parseObject(text);
    }

    private static Response result(int status, String msg, Object data) {
        JSONObject out = new JSONObject();
        out.put("status", status);
        out.put("msg", msg);
        if (data != null) {
            out.put("data", data);
        }
        return Response.json(out);
    }

    private static Response ok(Object data) {
        return result(CloudStore.OK, "ok", data);
    }

    private interface Action {
        Response run();
    }

    private static synchronized Response guarded(Action action) {
        try {
            syncStore();
            return action.run();
        } catch (CloudStore.Failure f) {
            return result(f.status, f.getMessage(), null);
        }
    }

    /** The family named in the body, else in the familyId header; it must exist. */
    private static String familyId(Request req, JSONObject body) {
        String familyId = body.getString("familyid");
        if (familyId == null || familyId.isEmpty()) {
            familyId = body.getString("familyId");
        }
        if (familyId == null || familyId.isEmpty()) {
            familyId = DeviceRoutes.header(req, "familyId");
        }
        if (familyId == null || familyId.isEmpty()) {
            throw new CloudStore.Failure(CloudStore.ERR_NO_FAMILY, "no family given");
        }
        CloudStore.get().family(familyId);
        return familyId;
    }

    private static LinkedHashMap<String, JSONObject> scenes(String familyId) {
        return SCENES.computeIfAbsent(familyId, k -> new LinkedHashMap<>());
    }

    private static JSONObject scene(String familyId, String sceneId) {
        JSONObject scene = sceneId == null ? null : scenes(familyId).get(sceneId);
        if (scene == null) {
            throw new CloudStore.Failure(ERR_NO_SCENE, "scene not found");
        }
        return scene;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The scene as stored: its fields, the family and its commands tied to it by sceneId. */
    private static JSONObject store(String familyId, String sceneId, JSONObject in) {
        JSONObject scene = new JSONObject(new LinkedHashMap<String, Object>());
        scene.put("sceneId", sceneId);
        scene.put("familyId", familyId);
        scene.put("friendlyName", in.getString("friendlyName"));
        scene.put("icon", in.getString("icon"));
        scene.put("order", in.getIntValue("order"));
        scene.put("extend", in.getString("extend"));
        JSONArray devs = new JSONArray();
        JSONArray given = in.getJSONArray("scenedev");
        if (given != null) {
            for (int i = 0; i < given.size(); i++) {
                JSONObject dev = given.getJSONObject(i);
                JSONObject item = new JSONObject(new LinkedHashMap<String, Object>());
                item.put("sceneId", sceneId);
                item.put("endpointId", dev.getString("endpointId"));
                item.put("gatewayId", dev.getString("gatewayId"));
                item.put("order", dev.getIntValue("order"));
                item.put("content", dev.getString("content"));
                devs.add(item);
            }
        }
        devs.sort((a, b) -> ((JSONObject) a).getIntValue("order") - ((JSONObject) b).getIntValue("order"));
        scene.put("scenedev", devs);
        scenes(familyId).put(sceneId, scene);
        return scene;
    }

    // ------------------------------------------------------------------ scenes

    static Response list(Request req) {
        return guarded(() -> {
            String familyId = familyId(req, body(req));
            JSONObject data = new JSONObject();
            data.put("scenes", new JSONArray(new ArrayList<Object>(scenes(familyId).values())));
            return ok(data);
        });
    }

    static Response add(Request req) {
        return guarded(() -> {
            JSONObject in = body(req);
            String familyId = familyId(req, in);
            return ok(store(familyId, CloudStore.get().newId(), in));
        });
    }

    static Response modify(Request req) {
        return guarded(() -> {
            JSONObject in = body(req);
            String familyId = familyId(req, in);
            String sceneId = in.getString("sceneId");
            scene(familyId, sceneId);
            return ok(store(familyId, sceneId, in));
        });
    }

    static Response delete(Request req) {
        return guarded(() -> {
            JSONObject in = body(req);
            String familyId = familyId(req, in);
            JSONArray ids = in.getJSONArray("sceneids");
            if (ids == null || ids.isEmpty()) {
                throw new CloudStore.Failure(CloudStore.ERR_PARAM, "no scene given");
            }
            for (int i = 0; i < ids.size(); i++) {
                scene(familyId, ids.getString(i));
            }
            for (int i = 0; i < ids.size(); i++) {
                scenes(familyId).remove(ids.getString(i));
            }
            return ok(null);
        });
    }

    // ------------------------------------------------------------------ runs

    static Response execute(Request req) {
        final JSONObject task;
        final String familyId;
        synchronized (SceneRoutes.class) {
            try {
                syncStore();
                JSONObject in = body(req);
                familyId = familyId(req, in);
                JSONObject scene = scene(familyId, in.getString("sceneid"));
                task = newTask(familyId, scene);
                String userid = DeviceRoutes.userId(req);
                CloudStore.Account runner = CloudStore.get().accountById(userid);
                task.put("username", runner != null ? runner.nickname : userid);
            } catch (CloudStore.Failure f) {
                return result(f.status, f.getMessage(), null);
            }
        }
        publish(familyId);
        RUNNER.execute(() -> run(familyId, task));
        JSONObject data = new JSONObject();
        data.put("taskid", task.getString("taskid"));
        return ok(data);
    }

    static Response cancel(Request req) {
        String familyId;
        synchronized (SceneRoutes.class) {
            try {
                syncStore();
                JSONObject in = body(req);
                familyId = familyId(req, in);
                String taskId = in.getString("taskid");
                LinkedHashMap<String, JSONObject> tasks = TASKS.get(familyId);
                JSONObject task = tasks == null || taskId == null ? null : tasks.get(taskId);
                if (task == null) {
                    throw new CloudStore.Failure(ERR_NO_TASK, "task not found");
                }
                if (!RESULT_RUNNING.equals(task.getString("result"))) {
                    throw new CloudStore.Failure(ERR_NO_TASK, "task already finished");
                }
                task.put("result", RESULT_CANCEL);
            } catch (CloudStore.Failure f) {
                return result(f.status, f.getMessage(), null);
            }
        }
        publish(familyId);
        return ok(null);
    }

    /** A run of the scene: every command waiting, in the scene's order. */
    private static JSONObject newTask(String familyId, JSONObject scene) {
        JSONObject task = new JSONObject(new LinkedHashMap<String, Object>());
        task.put("taskid", CloudStore.get().newId());
        task.put("sceneid", scene.getString("sceneId"));
        task.put("name", scene.getString("friendlyName"));
        task.put("result", RESULT_RUNNING);
        task.put("tasktime", now());
        task.put("nextdelay", 0);
        JSONArray detail = new JSONArray();
        JSONArray devs = scene.getJSONArray("scenedev");
        for (int i = 0; i < devs.size(); i++) {
            JSONObject dev = devs.getJSONObject(i);
            JSONObject content = JSON.parseObject(dev.getString("content"));
            JSONObject step = new JSONObject(new LinkedHashMap<String, Object>());
            step.put("name", content != null && content.getString("name") != null ? content.getString("name") : dev.getString("endpointId"));
            step.put("result", RESULT_WAITING);
            step.put("endpointId", dev.getString("endpointId"));
            step.put("content", dev.getString("content"));
            detail.add(step);
        }
        task.put("detail", detail);
        TASKS.computeIfAbsent(familyId, k -> new LinkedHashMap<>()).put(task.getString("taskid"), task);
        return task;
    }

    /**
     * Sends each step's commands to its device after the step's delay (milliseconds, as the app's editor sets it; the
     * run tells the seconds of the coming delay as nextdelay); a cancel stops the rest.
     */
    private static void run(String familyId, JSONObject task) {
        JSONArray detail;
        synchronized (SceneRoutes.class) {
            detail = task.getJSONArray("detail");
        }
        boolean failed = false;
        for (int i = 0; i < detail.size(); i++) {
            JSONObject step;
            int delay;
            synchronized (SceneRoutes.class) {
                if (!RESULT_RUNNING.equals(task.getString("result"))) {
                    return;
                }
                step = detail.getJSONObject(i);
                JSONObject content = JSON.parseObject(step.getString("content"));
                delay = content == null ? 0 : content.getIntValue("delay");
                task.put("nextdelay", delay / 1000);
            }
            if (delay > 0) {
                publish(familyId);
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    return;
                }
            }
            synchronized (SceneRoutes.class) {
                if (!RESULT_RUNNING.equals(task.getString("result"))) {
                    return;
                }
                try {
                    send(step.getString("endpointId"), JSON.parseObject(step.getString("content")));
                    step.put("result", RESULT_SUCC);
                } catch (CloudStore.Failure f) {
                    failed = true;
                    step.put("result", RESULT_FAIL);
                    step.put("errmsg", f.getMessage());
                }
                step.put("executtime", now());
                task.put("nextdelay", 0);
                if (i == detail.size() - 1) {
                    task.put("result", failed ? RESULT_FAIL : RESULT_SUCC);
                }
            }
            publish(familyId);
        }
        synchronized (SceneRoutes.class) {
            if (detail.isEmpty() && RESULT_RUNNING.equals(task.getString("result"))) {
                task.put("result", RESULT_SUCC);
            }
        }
        publish(familyId);
    }

    /** Writes the command's values ("cmdParamList": params with their first values) into the device. */
    private static void send(String did, JSONObject content) {
        JSONArray cmds = content == null ? null : content.getJSONArray("cmdParamList");
        if (cmds == null || cmds.isEmpty()) {
            CloudStore.get().reachable(did);
            return;
        }
        for (int c = 0; c < cmds.size(); c++) {
            JSONObject cmd = cmds.getJSONObject(c);
            JSONArray params = cmd.getJSONArray("params");
            JSONArray vals = cmd.getJSONArray("vals");
            Map<String, Object> write = new LinkedHashMap<>();
            for (int i = 0; params != null && i < params.size(); i++) {
                JSONArray v = vals != null && i < vals.size() ? vals.getJSONArray(i) : null;
                if (v != null && !v.isEmpty()) {
                    write.put(params.getString(i), v.getJSONObject(0).get("val"));
                }
            }
            CloudStore.get().writeStatus(did, write);
        }
    }

    /** The runs of a scene (its history), newest first. */
    static Response history(Request req) {
        return guarded(() -> {
            JSONObject in = body(req);
            String familyId = familyId(req, in);
            String sceneId = in.getString("sceneid");
            JSONArray list = new JSONArray();
            for (JSONObject task : tasks(familyId)) {
                if (task.getString("sceneid").equals(sceneId)) {
                    list.add(0, JSON.parseObject(task.toJSONString()));
                }
            }
            JSONObject data = new JSONObject();
            data.put("tasklist", list);
            return ok(data);
        });
    }

    // ------------------------------------------------------------------ categories

    /** A category's icon: a plain square in a colour of its own. */
    static Response icon(Request req) throws IOException {
        String name = req.query.get("name");
        if (name == null || name.isEmpty()) {
            return Response.of(404, "text/plain", "no such icon".getBytes(StandardCharsets.UTF_8));
        }
        return ProductRoutes.square(name);
    }

    static Response classifyList(Request req) {
        JSONArray list = new JSONArray();
        String file = System.getProperty("standin.sceneclassify");
        if (file != null && !file.isEmpty()) {
            try {
                for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                    String text = line.contains("#") ? line.substring(0, line.indexOf('#')) : line;
                    if (text.trim().isEmpty()) {
                        continue;
                    }
                    String[] f = text.split(",", 5);
                    JSONObject c = new JSONObject(new LinkedHashMap<String, Object>());
                    c.put("typeId", f[0].trim());
                    c.put("tag", f.length > 1 ? f[1].trim() : "");
                    c.put("horder", f.length > 2 ? Integer.parseInt(f[2].trim()) : 0);
                    c.put("name", f.length > 3 ? f[3].trim() : "");
                    String icon = f.length > 4 ? f[4].trim() : "";
                    c.put("icon", icon.isEmpty() ? "" : "http://" + DeviceRoutes.header(req, "host")
                            + "/appsync/scene/classify/icon?name=" + java.net.URLEncoder.encode(icon, "UTF-8"));
                    list.add(c);
                }
            } catch (IOException e) {
                throw new IllegalStateException("standin.sceneclassify: " + file, e);
            }
        }
        JSONObject out = new JSONObject();
        out.put("status", CloudStore.OK);
        out.put("msg", "ok");
        out.put("sceneclassifylist", list);
        return Response.json(out);
    }

    // ------------------------------------------------------------------ status socket

    private static synchronized void startStatusSocket() {
        if (socket != null) {
            return;
        }
        StatusSocket s = new StatusSocket();
        s.setReuseAddr(true);
        s.start();
        try {
            if (!s.started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("scene status socket did not start");
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        socket = s;
        System.setProperty("scene.ws.base", "ws://127.0.0.1:" + s.getPort());
    }

    /** Sends the family's runs to its connected clients. */
    private static void publish(String familyId) {
        StatusSocket s = socket;
        if (s == null) {
            return;
        }
        // One message per client, sent to each of its connections (a restarted service's old one may still be open).
        Map<String, String> messages = new HashMap<>();
        for (WebSocket conn : s.getConnections()) {
            if (familyId.equals(conn.getAttachment()) && conn.isOpen()) {
                conn.send(messages.computeIfAbsent(String.valueOf(CLIENTS.get(conn)), c -> tasksMessage(familyId, c)));
            }
        }
    }

    private static synchronized String tasksMessage(String familyId, String client) {
        Set<String> told = TOLD.computeIfAbsent(String.valueOf(client), k -> new HashSet<>());
        JSONArray list = new JSONArray();
        for (JSONObject task : tasks(familyId)) {
            if (told.contains(task.getString("taskid"))) {
                continue;
            }
            if (!RESULT_RUNNING.equals(task.getString("result"))) {
                told.add(task.getString("taskid"));
            }
            list.add(JSON.parseObject(task.toJSONString()));
        }
        JSONObject data = new JSONObject();
        data.put("tasklist", list);
        JSONObject out = new JSONObject();
        out.put("status", CloudStore.OK);
        out.put("msg", "ok");
        out.put("data", data);
        return out.toJSONString();
    }

    private static final class StatusSocket extends WebSocketServer {

        final CountDownLatch started = new CountDownLatch(1);

        StatusSocket() {
            super(new InetSocketAddress("127.0.0.1", System.getProperty("scene.ws.base") == null ? 0
                    : java.net.URI.create(System.getProperty("scene.ws.base")).getPort()));
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String familyId = handshake.getFieldValue("familyId");
            if (familyId != null && !familyId.isEmpty()) {
                conn.setAttachment(familyId);
            }
            CLIENTS.put(conn, String.valueOf(handshake.getFieldValue("loginsession")));
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            JSONObject query = JSON.parseObject(message);
            JSONObject header = query == null ? null : query.getJSONObject("header");
            String familyId = header == null ? null : header.getString("familyid");
            if (familyId != null && !familyId.isEmpty()) {
                conn.setAttachment(familyId);
            }
            if (header != null && header.getString("loginsession") != null) {
                CLIENTS.put(conn, header.getString("loginsession"));
            }
            Object attached = conn.getAttachment();
            if (query != null && "query".equals(query.getString("msgtype")) && attached != null) {
                conn.send(tasksMessage((String) attached, CLIENTS.get(conn)));
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            CLIENTS.remove(conn);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }
}
