/*
 * Stand-in: the vendor cloud's common services the app reaches over HTTP - weather by location, file upload
 * (and download of what was uploaded), the push registry and message history (paths of the app's UrlConstant)
 * and the families' private data - with their state kept here. The weather known to this stand-in comes from
 * the file named by the system property "standin.weather", one location a line:
 * "country, province, city, weather id, condition, temperature C, humidity %" ('#' starts a comment);
 * a location not listed answers -14002. Callers are identified by the "loginsession" header.
 * The app's texts in other languages come from the folder named by "standin.languages": one file
 * "<language code>.json" a language, {"name": its own name, "strings": {resource name: text}}; the language list
 * names them and a download hands one out as a zip holding strings.json.
 * The agreement, privacy and help pages the app opens (/appfront/h5/<page>.html) are short plain pages that say which page
 * they stand for; they hold no agreement or help text.
 */
package standin.cloud.routes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.cloud.CloudServer;
import standin.cloud.Request;
import standin.cloud.Response;
import standin.cloud.Route;
import standin.store.CloudStore;

public final class CommonRoutes {

    public static final int ERR_NO_WEATHER = -14002;

    private static Map<String, JSONObject> weather;
    private static String weatherFile;
    /**
     * Uploaded files exist only in this process's memory, so they are lost when the server's
     * process ends and only this server's download route can serve them, whereas a file path
     * handed out by the vendor cloud stays valid after that.
     */
    private static final Map<String, byte[]> FILES = new HashMap<>();
    private static final Map<String, String> FILE_TYPES = new HashMap<>();
    /** user id -> push token -> token type; a token is in push ("favor") while listed in FAVOR. */
    private static final Map<String, Map<String, String>> TOKENS = new HashMap<>();
    private static final Map<String, List<String>> FAVOR = new HashMap<>();
    /** Message history, oldest first. */
    private static final List<JSONObject> MESSAGES = new ArrayList<>();
    /** family id -> key -> content. */
    private static final Map<String, Map<String, String>> PRIVATE_DATA = new HashMap<>();

    private CommonRoutes() {
    }

    /** The app's online agreement, privacy and help pages (OnlineH5UrlManager names them by their key): page -> title. */
    private static final String[][] PAGES = {{"user_agreement", "User agreement"},
            {"privacy_policy_account", "Privacy policy: account"},
            {"privacy_policy_device_add", "Privacy policy: adding devices"},
            {"third_party_service", "Third-party services"}, {"help_center", "Help center"}};

    public static void install() {
        for (String[] page : PAGES) {
            String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + page[1] + "</title></head>\n"
                    + "<body><h1>" + page[1] + "</h1><p>The stand-in cloud's page for the app's " + page[1].toLowerCase()
                    + ". The text itself is not part of this project.</p></body></html>\n";
            CloudServer.route("GET", "/appfront/h5/" + page[0] + ".html",
                    req -> Response.of(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)));
        }
        CloudServer.route("GET", "/ec4/v1/system/resource/languagelist", req -> {
            JSONArray list = new JSONArray();
            for (Map.Entry<String, JSONObject> e : languages().entrySet()) {
                list.add(new JSONObject().fluentPut("language", e.getKey()).fluentPut("name", e.getValue().getString("name")));
            }
            return Response.json(new JSONObject().fluentPut("status", CloudStore.OK).fluentPut("msg", "ok").fluentPut("result", list));
        });
        CloudServer.route("POST", "/appfront/v1/weather/query", req -> FamilyRoutes.reply(() -> {
            JSONObject p = FamilyRoutes.body(req);
            JSONObject w = weather().get(locationKey(p.getString("country"), p.getString("province"), p.getString("city")));
            if (w == null) {
                throw new CloudStore.Failure(ERR_NO_WEATHER, "no weather for this location");
            }
            JSONObject result = FamilyRoutes.ok(null);
            result.put("weather", w);
            return result;
        }));
        CloudServer.route("POST", "/appfront/v1/file/upload", req -> FamilyRoutes.reply(() -> {
            FamilyRoutes.caller(req);
            Part file = null;
            for (Part part : parts(req)) {
                if ("file".equals(part.name)) {
                    file = part;
                }
            }
            if (file == null || file.data.length == 0) {
                throw new CloudStore.Failure(CloudStore.ERR_PARAM, "no file");
            }
            String id = CloudStore.get().newId();
            synchronized (FILES) {
                FILES.put(id, file.data);
                FILE_TYPES.put(id, file.type == null ? "application/octet-stream" : file.type);
            }
            JSONObject data = new JSONObject();
            data.put("filepath", "http://" + FamilyRoutes.header(req, "host") + "/appfront/v1/file/download?id=" + id);
            return FamilyRoutes.ok(data);
        }));
        CloudServer.route("GET", "/appfront/v1/file/download", req -> {
            String id = req.query.get("id");
            synchronized (FILES) {
                byte[] data = id == null ? null : FILES.get(id);
                if (data == null) {
                    return Response.of(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                }
                return Response.of(200, FILE_TYPES.get(id), data);
            }
        });

        CloudServer.route("POST", "/appfront/v1/pusher/registerforremotenotify", req -> FamilyRoutes.reply(() -> {
            CloudStore.Account me = FamilyRoutes.caller(req);
            JSONArray list = JSON.parseArray(req.bodyText());
            synchronized (TOKENS) {
                for (Object o : list == null ? new JSONArray() : list) {
                    JSONObject t = (JSONObject) o;
                    if (t.getString("touser") == null) {
                        throw new CloudStore.Failure(CloudStore.ERR_PARAM, "no token");
                    }
                    TOKENS.computeIfAbsent(me.userid, k -> new LinkedHashMap<>())
                            .put(t.getString("touser"), t.getString("tousertype"));
                }
            }
            return FamilyRoutes.ok(null);
        }));
        CloudServer.route("POST", "/appfront/v1/pusher/signoutaccount", req -> FamilyRoutes.reply(() -> {
            CloudStore.Account me = FamilyRoutes.caller(req);
            String token = FamilyRoutes.body(req).getString("touser");
            synchronized (TOKENS) {
                Map<String, String> tokens = TOKENS.get(me.userid);
                if (tokens != null) {
                    tokens.remove(token);
                }
                List<String> favor = FAVOR.get(me.userid);
                if (favor != null) {
                    favor.remove(token);
                }
            }
            return FamilyRoutes.ok(null);
        }));
        // The app sends this query without a body, which goes out as a GET.
        Route favorQuery = req -> FamilyRoutes.reply(() -> {
            CloudStore.Account me = FamilyRoutes.caller(req);
            JSONArray types = new JSONArray();
            synchronized (TOKENS) {
                Map<String, String> tokens = TOKENS.get(me.userid);
                for (String token : FAVOR.getOrDefault(me.userid, new ArrayList<>())) {
                    String type = tokens == null ? null : tokens.get(token);
                    if (type != null && !types.contains(type)) {
                        types.add(type);
                    }
                }
            }
            JSONObject result = FamilyRoutes.ok(null);
            result.put("tousertypelist", types);
            return result;
        });
        CloudServer.route("GET", "/ec4/v1/pusher/favorpushtype/query", favorQuery);
        CloudServer.route("POST", "/ec4/v1/pusher/favorpushtype/query", favorQuery);
        CloudServer.route("POST", "/ec4/v1/pusher/favorpushtype/manage", req -> FamilyRoutes.reply(() -> {
            CloudStore.Account me = FamilyRoutes.caller(req);
            JSONArray infos = FamilyRoutes.body(req).getJSONArray("managetypeinfo");
            synchronized (TOKENS) {
                List<String> favor = FAVOR.computeIfAbsent(me.userid, k -> new ArrayList<>());
                for (Object o : infos == null ? new JSONArray() : infos) {
                    JSONObject info = (JSONObject) o;
                    JSONObject tokenType = info.getJSONObject("tokentype");
                    String token = tokenType == null ? null : tokenType.getString("touser");
                    Map<String, String> tokens = TOKENS.get(me.userid);
                    if (token == null || tokens == null || !tokens.containsKey(token)) {
                        throw new CloudStore.Failure(CloudStore.ERR_PARAM, "token not registered");
                    }
                    if ("favor".equals(info.getString("action"))) {
                        if (!favor.contains(token)) {
                            favor.add(token);
                        }
                    } else if ("quitfavor".equals(info.getString("action"))) {
                        favor.remove(token);
                    } else {
                        throw new CloudStore.Failure(CloudStore.ERR_PARAM, "unknown action");
                    }
                }
            }
            return FamilyRoutes.ok(null);
        }));
        CloudServer.route("POST", "/appfront/v1/notifypush/query", req -> FamilyRoutes.reply(() -> {
            CloudStore.Account me = FamilyRoutes.caller(req);
            JSONObject p = FamilyRoutes.body(req);
            String familyId = FamilyRoutes.header(req, "familyId");
            JSONArray dids = p.getJSONArray("dids");
            Integer currentId = p.getInteger("currentid");
            int count = p.getInteger("count") == null ? 20 : p.getIntValue("count");
            JSONArray page = new JSONArray();
            synchronized (MESSAGES) {
                for (int i = MESSAGES.size() - 1; i >= 0 && page.size() < count; i--) {
                    JSONObject m = MESSAGES.get(i);
                    if (!me.userid.equals(m.getString("userid"))
                            || (familyId != null && !familyId.isEmpty() && !familyId.equals(m.getString("familyId")))
                            || (dids != null && !dids.isEmpty() && !dids.contains(m.getString("did")))
                            || (p.getString("pushmtag") != null && !p.getString("pushmtag").equals(m.getString("pushmtag")))
                            || (currentId != null && currentId > 0 && m.getIntValue("recordid") >= currentId)
                            || (p.getBooleanValue("unqueryed") && m.getBooleanValue("queried"))) {
                        continue;
                    }
                    page.add(m.clone());
                    // Reading the history marks it read, unless only the unread were asked for.
                    if (!p.getBooleanValue("unqueryed")) {
                        m.put("queried", true);
                    }
                }
            }
            JSONObject result = FamilyRoutes.ok(page);
            return result;
        }));
        CloudServer.route("POST", "/appfront/v1/notifypush/getnotqueried", req -> FamilyRoutes.reply(() -> {
            CloudStore.Account me = FamilyRoutes.caller(req);
            JSONArray dids = FamilyRoutes.body(req).getJSONArray("dids");
            String familyId = FamilyRoutes.header(req, "familyId");
            Map<String, JSONObject> byDid = new LinkedHashMap<>();
            synchronized (MESSAGES) {
                for (int i = MESSAGES.size() - 1; i >= 0; i--) {
                    JSONObject m = MESSAGES.get(i);
                    String did = m.getString("did");
                    if (!me.userid.equals(m.getString("userid")) || (dids != null && !dids.contains(did))
                            || (familyId != null && !familyId.isEmpty() && !familyId.equals(m.getString("familyId")))) {
                        continue;
                    }
                    JSONObject entry = byDid.get(did);
                    if (entry == null) {
                        entry = new JSONObject();
                        entry.put("did", did);
                        entry.put("firstinfo", m.clone());
                        entry.put("notqueried", 0);
                        byDid.put(did, entry);
                    }
                    if (!m.getBooleanValue("queried")) {
                        entry.put("notqueried", entry.getIntValue("notqueried") + 1);
                    }
                }
            }
            return FamilyRoutes.ok(new JSONArray(new ArrayList<Object>(byDid.values())));
        }));

        CloudServer.route("POST", "/appsync/group/privatedata/query", req -> FamilyRoutes.reply(() -> {
            CloudStore.Account me = FamilyRoutes.caller(req);
            JSONObject p = FamilyRoutes.body(req);
            CloudStore.get().familyOf(me.userid, p.getString("familyId"));
            JSONArray keys = p.getJSONArray("mkeys");
            JSONArray datas = new JSONArray();
            synchronized (PRIVATE_DATA) {
                Map<String, String> family = PRIVATE_DATA.getOrDefault(p.getString("familyId"), new HashMap<>());
                for (Map.Entry<String, String> e : family.entrySet()) {
                    if (keys == null || keys.isEmpty() || keys.contains(e.getKey())) {
                        JSONObject d = new JSONObject();
                        d.put("mkey", e.getKey());
                        d.put("content", e.getValue());
                        datas.add(d);
                    }
                }
            }
            JSONObject result = FamilyRoutes.ok(null);
            result.put("datas", datas);
            return result;
        }));
        CloudServer.route("POST", "/appsync/group/privatedata/update", req -> FamilyRoutes.reply(() -> {
            JSONObject p = privateDataParam(req);
            synchronized (PRIVATE_DATA) {
                Map<String, String> family = PRIVATE_DATA.computeIfAbsent(p.getString("familyId"), k -> new HashMap<>());
                for (Object o : p.getJSONArray("datas")) {
                    JSONObject d = (JSONObject) o;
                    family.put(d.getString("mkey"), d.getString("content"));
                }
            }
            return FamilyRoutes.ok(null);
        }));
        CloudServer.route("POST", "/appsync/group/privatedata/del", req -> FamilyRoutes.reply(() -> {
            JSONObject p = privateDataParam(req);
            synchronized (PRIVATE_DATA) {
                Map<String, String> family = PRIVATE_DATA.get(p.getString("familyId"));
                for (Object o : p.getJSONArray("datas")) {
                    if (family != null) {
                        family.remove(((JSONObject) o).getString("mkey"));
                    }
                }
            }
            return FamilyRoutes.ok(null);
        }));
    }

    /**
     * Records a message the push service sent to a user (a device alert or an automation's notice),
     * as the history and unread calls then report it.
     */
    public static void addMessage(String userid, String familyId, String did, String pushmtag, String content) {
        synchronized (MESSAGES) {
            JSONObject m = new JSONObject();
            m.put("recordid", MESSAGES.size() + 1);
            m.put("userid", userid);
            m.put("familyId", familyId);
            m.put("did", did);
            m.put("pushmtag", pushmtag);
            m.put("content", content);
            m.put("queried", false);
            m.put("pushtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            MESSAGES.add(m);
        }
    }

    private static JSONObject privateDataParam(Request req) {
        CloudStore.Account me = FamilyRoutes.caller(req);
        JSONObject p = FamilyRoutes.body(req);
        CloudStore.get().familyOf(me.userid, p.getString("familyId"));
        JSONArray datas = p.getJSONArray("datas");
        if (datas == null) {
            throw new CloudStore.Failure(CloudStore.ERR_PARAM, "no data");
        }
        for (Object o : datas) {
            if (((JSONObject) o).getString("mkey") == null) {
                throw new CloudStore.Failure(CloudStore.ERR_PARAM, "data without key");
            }
        }
        return p;
    }

    private static String locationKey(String country, String province, String city) {
        return (country == null ? "" : country.trim()) + "/" + (province == null ? "" : province.trim()) + "/"
                + (city == null ? "" : city.trim());
    }

    /** The weather table, read again whenever the property names another file. */
    private static synchronized Map<String, JSONObject> weather() throws IOException {
        String file = System.getProperty("standin.weather");
        if (weather == null || !java.util.Objects.equals(file, weatherFile)) {
            Map<String, JSONObject> table = new HashMap<>();
            if (file != null && !file.isEmpty()) {
                for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                    String l = line.trim();
                    if (l.isEmpty() || l.startsWith("#")) {
                        continue;
                    }
                    String[] p = l.split("\\s*,\\s*", -1);
                    if (p.length < 7) {
                        throw new IOException("bad weather line (country, province, city, id, condition, temp, humidity): " + line);
                    }
                    JSONObject condition = new JSONObject();
                    condition.put("id", Long.parseLong(p[3]));
                    condition.put("main", p[4]);
                    condition.put("description", p[4]);
                    JSONArray conditions = new JSONArray();
                    conditions.add(condition);
                    JSONObject main = new JSONObject();
                    main.put("temp", Double.parseDouble(p[5]));
                    main.put("humidity", Double.parseDouble(p[6]));
                    JSONObject w = new JSONObject();
                    w.put("weather", conditions);
                    w.put("main", main);
                    table.put(locationKey(p[0], p[1], p[2]), w);
                }
            }
            weather = table;
            weatherFile = file;
        }
        return weather;
    }

    static final class Part {
        String name;
        String type;
        byte[] data;
    }

    /** The parts of a multipart/form-data body. */
    static List<Part> parts(Request req) {
        List<Part> parts = new ArrayList<>();
        String contentType = FamilyRoutes.header(req, "content-type");
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0 || req.body == null) {
            return parts;
        }
        String boundaryValue = contentType.substring(b + "boundary=".length()).replace("\"", "").trim();
        byte[] boundary = ("--" + boundaryValue).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = req.body;
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, boundary, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            for (String h : headers.split("\r\n")) {
                String lower = h.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    int n = h.indexOf("name=\"");
                    if (n >= 0) {
                        part.name = h.substring(n + 6, h.indexOf('"', n + 6));
                    }
                } else if (lower.startsWith("content-type:")) {
                    part.type = h.substring("content-type:".length()).trim();
                }
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(body, headerEnd + 4, Math.max(0, next - 2 - (headerEnd + 4)));
            part.data = data.toByteArray();
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The app's texts in one language (resourcetype=appres): a zip holding strings.json, or 404. */
    static Response appRes(Request req) throws IOException {
        JSONObject language = languages().get(req.query.get("language"));
        if (language == null) {
            return Response.of(404, "text/plain", "no such language".getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("strings.json"));
            JSONObject strings = language.getJSONObject("strings");
            zip.write((strings == null ? "{}" : strings.toJSONString()).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return Response.of(200, "application/zip", out.toByteArray());
    }

    /** language code -> {"name", "strings"}, from the files of the "standin.languages" folder. */
    private static Map<String, JSONObject> languages() throws IOException {
        Map<String, JSONObject> languages = new LinkedHashMap<>();
        String dir = System.getProperty("standin.languages");
        if (dir == null || dir.isEmpty() || !Files.isDirectory(Paths.get(dir))) {
            return languages;
        }
        List<java.nio.file.Path> files = new ArrayList<>();
        try (java.util.stream.Stream<java.nio.file.Path> list = Files.list(Paths.get(dir))) {
            list.filter(f -> f.getFileName().toString().endsWith(".json")).sorted().forEach(files::add);
        }
        for (java.nio.file.Path f : files) {
            String name = f.getFileName().toString();
            languages.put(name.substring(0, name.length() - ".json".length()),
                    JSON.parseObject(new String(Files.readAllBytes(f), StandardCharsets.UTF_8)));
        }
        return languages;
    }
}
