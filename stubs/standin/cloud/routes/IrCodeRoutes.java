/*
 * Stand-in: the cloud's IR code service - the IR code library (brands per appliance type, the code
 * sets that match a brand, TV providers per region and the library version per country) and the family's IR
 * remotes with their keys and channels. The library comes from the file named by the system
 * property "standin.ircodes", one record a line ('#' starts a comment):
 *   brand, type, brandid, name, pinyin, hot (0/1), common code ids, other code ids   (ids space-separated)
 *   provider, providerid, name, country code, province code, city code   (the region it serves, in the codes of the
 *     app's region list; an empty province or city: the whole country or province)
 *   version, country code (or *), version, match tree tag
 *   code, code id, function, carrier frequency and on/off durations in microseconds (space-separated)
 * Without the file the library is empty. The phone's place cannot be told from a loopback caller, so
 * the locate answer names no place.
 */
package standin.cloud.routes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.cloud.CloudServer;
import standin.cloud.Request;
import standin.cloud.Response;
import standin.store.CloudStore;

public final class IrCodeRoutes {

    public static final int ERR_NO_BRAND = -7001;
    public static final int ERR_NO_PROVIDER = -7002;
    public static final int ERR_NO_VERSION = -7003;
    public static final int ERR_NO_DEVICE = -7004;
    public static final int ERR_NO_CODE = -7005;

    /** familyId -> remote id -> remote ({"device":…, "codes":[…], "channels":[…]}). */
    private static final Map<String, LinkedHashMap<String, JSONObject>> DEVICES = new LinkedHashMap<>();
    private static CloudStore store;
    private static String libraryFile;
    private static final List<JSONObject> BRANDS = new ArrayList<>();
    private static final Map<Integer, String> PROVIDERS = new LinkedHashMap<>();
    /** provider id -> the region it serves (country, province, city code; "" for all of the one above). */
    private static final Map<Integer, String[]> PROVIDER_REGIONS = new LinkedHashMap<>();
    private static final Map<String, String[]> VERSIONS = new LinkedHashMap<>();
    /** code set id -> its keys ({"function", "code": "frequency,on,off,…"}). */
    private static final Map<String, JSONArray> CODES = new LinkedHashMap<>();

    private IrCodeRoutes() {
    }

    public static void install() {
        CloudServer.route("POST", "/ircode/brand/list", IrCodeRoutes::brandList);
        CloudServer.route("POST", "/ircode/brand/tree", IrCodeRoutes::tree);
        CloudServer.route("POST", "/ircode/code", IrCodeRoutes::code);
        CloudServer.route("POST", "/ircode/version", IrCodeRoutes::version);
        CloudServer.route("POST", "/ircode/locate", IrCodeRoutes::locate);
        CloudServer.route("POST", "/ircode/provider/info", IrCodeRoutes::provider);
        CloudServer.route("POST", "/ircode/provider/list", IrCodeRoutes::providerList);
        CloudServer.route("POST", "/ircode/device/list", IrCodeRoutes::deviceList);
        CloudServer.route("POST", "/ircode/device/update", IrCodeRoutes::deviceUpdate);
        CloudServer.route("POST", "/ircode/device/delete", IrCodeRoutes::deviceDelete);
    }

    /** State belongs to one CloudStore, the library to the file named now. */
    private static void sync() {
        CloudStore current = CloudStore.get();
        if (current != store) {
            store = current;
            DEVICES.clear();
        }
        String file = System.getProperty("standin.ircodes");
        if (file == null ? libraryFile != null : !file.equals(libraryFile)) {
            libraryFile = file;
            loadLibrary(file);
        }
    }

    private static void loadLibrary(String file) {
        BRANDS.clear();
        PROVIDERS.clear();
        PROVIDER_REGIONS.clear();
        VERSIONS.clear();
        CODES.clear();
        if (file == null || file.isEmpty()) {
            return;
        }
        try {
            for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                String text = line.contains("#") ? line.substring(0, line.indexOf('#')) : line;
                if (text.trim().isEmpty()) {
                    continue;
                }
                String[] f = text.split(",");
                for (int i = 0; i < f.length; i++) {
                    f[i] = f[i].trim();
                }
                switch (f[0]) {
                    case "brand":
                        JSONObject brand = new JSONObject(new LinkedHashMap<String, Object>());
                        brand.put("type", Integer.parseInt(f[1]));
                        brand.put("brandid", Integer.parseInt(f[2]));
                        brand.put("name", f[3]);
                        brand.put("pinyin", f[4]);
                        brand.put("hot", Integer.parseInt(f[5]));
                        brand.put("hotcodes", ids(f.length > 6 ? f[6] : ""));
                        brand.put("othercodes", ids(f.length > 7 ? f[7] : ""));
                        BRANDS.add(brand);
                        break;
                    case "provider":
                        PROVIDERS.put(Integer.parseInt(f[1]), f[2]);
                        PROVIDER_REGIONS.put(Integer.parseInt(f[1]), new String[]{f.length > 3 ? f[3] : "", f.length > 4 ? f[4] : "", f.length > 5 ? f[5] : ""});
                        break;
                    case "version":
                        VERSIONS.put(f[1], new String[]{f[2], f.length > 3 ? f[3] : ""});
                        break;
                    case "code":
                        JSONObject key = new JSONObject(new LinkedHashMap<String, Object>());
                        key.put("function", f[2]);
                        key.put("code", String.join(",", f[3].split("\\s+")));
                        CODES.computeIfAbsent(f[1], k -> new JSONArray()).add(key);
                        break;
                    default:
                        throw new IllegalStateException("standin.ircodes: unknown record " + f[0]);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("standin.ircodes: " + file, e);
        }
    }

    private static JSONArray ids(String field) {
        JSONArray ids = new JSONArray();
        for (String id : field.trim().split("\\s+")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    private interface Action {
        Response run(JSONObject body);
    }

    private static synchronized Response guarded(Request req, Action action) {
        try {
            sync();
            String text = req.bodyText();
            return action.run(text == null || text.trim().isEmpty() ? new JSONObject() : JSON.parseObject(text));
        } catch (CloudStore.Failure f) {
            return Response.json(out(f.status, f.getMessage()));
        }
    }

    private static JSONObject out(int status, String msg) {
        JSONObject out = new JSONObject(new LinkedHashMap<String, Object>());
        out.put("status", status);
        out.put("msg", msg);
        return out;
    }

    // ------------------------------------------------------------------ library

    static Response brandList(Request req) {
        return guarded(req, body -> {
            int type = body.getIntValue("type");
            JSONArray brands = new JSONArray();
            for (JSONObject brand : BRANDS) {
                if (brand.getIntValue("type") == type) {
                    JSONObject b = new JSONObject(new LinkedHashMap<String, Object>());
                    for (String key : Arrays.asList("brandid", "type", "name", "pinyin", "hot")) {
                        b.put(key, brand.get(key));
                    }
                    brands.add(b);
                }
            }
            JSONObject out = out(CloudStore.OK, "ok");
            out.put("brands", brands);
            return Response.json(out);
        });
    }

    /** The code sets matching the brand of the type: its common ones, then the rest. */
    static Response tree(Request req) {
        return guarded(req, body -> {
            int type = body.getIntValue("type");
            int brandId = body.getIntValue("brandid");
            for (JSONObject brand : BRANDS) {
                if (brand.getIntValue("type") == type && brand.getIntValue("brandid") == brandId) {
                    JSONObject respbody = new JSONObject(new LinkedHashMap<String, Object>());
                    JSONArray hot = brand.getJSONArray("hotcodes");
                    JSONArray other = brand.getJSONArray("othercodes");
                    if (!hot.isEmpty()) {
                        respbody.put("hotircode", codeIds(hot));
                    }
                    if (!other.isEmpty()) {
                        respbody.put("nobyteircode", codeIds(other));
                    }
                    JSONObject out = out(CloudStore.OK, "ok");
                    out.put("respbody", respbody);
                    return Response.json(out);
                }
            }
            throw new CloudStore.Failure(ERR_NO_BRAND, "brand not in the library");
        });
    }

    private static JSONObject codeIds(JSONArray ids) {
        JSONObject list = new JSONObject();
        list.put("ircodeid", ids);
        return list;
    }

    /** The keys of one code set. */
    static Response code(Request req) {
        return guarded(req, body -> {
            JSONArray codes = CODES.get(body.getString("ircodeid"));
            if (codes == null) {
                throw new CloudStore.Failure(ERR_NO_CODE, "code set not in the library");
            }
            JSONObject data = new JSONObject();
            data.put("codes", codes);
            JSONObject out = out(CloudStore.OK, "ok");
            out.put("data", data);
            return Response.json(out);
        });
    }

    static Response version(Request req) {
        return guarded(req, body -> {
            String[] version = VERSIONS.get(body.getString("countrycode"));
            if (version == null) {
                version = VERSIONS.get("*");
            }
            if (version == null) {
                throw new CloudStore.Failure(ERR_NO_VERSION, "no library for this country");
            }
            JSONObject out = out(CloudStore.OK, "ok");
            out.put("version", version[0]);
            out.put("locatetag", version[1]);
            return Response.json(out);
        });
    }

    static Response locate(Request req) {
        return guarded(req, body -> {
            JSONObject out = out(CloudStore.OK, "ok");
            out.put("locateinfo", new JSONObject());
            return Response.json(out);
        });
    }

    static Response provider(Request req) {
        return guarded(req, body -> {
            int providerId = body.getIntValue("providerid");
            String name = PROVIDERS.get(providerId);
            if (name == null) {
                throw new CloudStore.Failure(ERR_NO_PROVIDER, "provider not found");
            }
            JSONObject respbody = new JSONObject();
            respbody.put("providerid", providerId);
            respbody.put("provider", name);
            JSONObject out = out(CloudStore.OK, "ok");
            out.put("respbody", respbody);
            return Response.json(out);
        });
    }

    /** The providers serving the region asked for: its country, and its province and city where the provider names one. */
    static Response providerList(Request req) {
        return guarded(req, body -> {
            String[] asked = {body.getString("countrycode"), body.getString("provincecode"), body.getString("citycode")};
            JSONArray providers = new JSONArray();
            for (Map.Entry<Integer, String[]> e : PROVIDER_REGIONS.entrySet()) {
                String[] region = e.getValue();
                boolean serves = true;
                for (int i = 0; i < region.length; i++) {
                    serves &= (i > 0 && region[i].isEmpty()) || region[i].equals(asked[i]);
                }
                if (serves) {
                    JSONObject p = new JSONObject(new LinkedHashMap<String, Object>());
                    p.put("providerid", e.getKey());
                    p.put("provider", PROVIDERS.get(e.getKey()));
                    providers.add(p);
                }
            }
            JSONObject out = out(CloudStore.OK, "ok");
            out.put("providers", providers);
            return Response.json(out);
        });
    }

    // ------------------------------------------------------------------ remotes

    private static String familyId(Request req, JSONObject body) {
        String familyId = body.getString("familyid");
        if (familyId == null || familyId.isEmpty()) {
            familyId = DeviceRoutes.header(req, "familyId");
        }
        if (familyId == null || familyId.isEmpty()) {
            throw new CloudStore.Failure(CloudStore.ERR_NO_FAMILY, "no family given");
        }
        CloudStore.get().family(familyId);
        return familyId;
    }

    private static LinkedHashMap<String, JSONObject> devices(String familyId) {
        return DEVICES.computeIfAbsent(familyId, k -> new LinkedHashMap<>());
    }

    static Response deviceList(Request req) {
        return guarded(req, body -> {
            JSONObject data = new JSONObject();
            data.put("devices", new JSONArray(new ArrayList<Object>(devices(familyId(req, body)).values())));
            JSONObject out = out(CloudStore.OK, "ok");
            out.put("data", data);
            return Response.json(out);
        });
    }

    /** Adds the remote (a new id) when it has no id, else replaces the family's remote of that id. */
    static Response deviceUpdate(Request req) {
        return guarded(req, body -> {
            JSONObject device = body.getJSONObject("device");
            if (device == null) {
                throw new CloudStore.Failure(CloudStore.ERR_PARAM, "no remote given");
            }
            String familyId = device.getString("familyId");
            if (familyId == null || familyId.isEmpty()) {
                familyId = familyId(req, body);
            }
            CloudStore.get().family(familyId);
            String id = device.getString("id");
            if (id == null || id.isEmpty()) {
                id = CloudStore.get().newId();
            } else if (!devices(familyId).containsKey(id)) {
                throw new CloudStore.Failure(ERR_NO_DEVICE, "remote not found");
            }
            device.put("id", id);
            device.put("familyId", familyId);
            JSONObject stored = new JSONObject(new LinkedHashMap<String, Object>());
            stored.put("device", device);
            stored.put("codes", body.getJSONArray("codes") == null ? new JSONArray() : body.getJSONArray("codes"));
            stored.put("channels", body.getJSONArray("channels") == null ? new JSONArray() : body.getJSONArray("channels"));
            devices(familyId).put(id, stored);
            JSONObject out = out(CloudStore.OK, "ok");
            out.put("data", stored);
            return Response.json(out);
        });
    }

    static Response deviceDelete(Request req) {
        return guarded(req, body -> {
            String familyId = familyId(req, body);
            if (devices(familyId).remove(body.getString("deviceid")) == null) {
                throw new CloudStore.Failure(ERR_NO_DEVICE, "remote not found");
            }
            return Response.json(out(CloudStore.OK, "ok"));
        });
    }
}
