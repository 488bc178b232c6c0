/*
 * Stand-in: the cloud's product catalogue and resource downloads. The catalogue holds the products of the store's
 * catalogue file (standin.store.CloudStore, "standin.products") - each profile made from the product's kind,
 * protocols, interfaces and groups - plus any product put in with putProduct. Each product gets its resources in
 * the store (version "1"): a UI package - a zip of plain pages (device, scene parameter and linkage pages), its
 * status texts and title bar settings - and a small script. Icons are plain coloured squares; the app's routes
 * give them as addresses on this server (the app loads them as given), the catalogue as paths (the legacy app puts
 * its own host before them). A serial number (a device's did or MAC) leads to its product.
 */
package standin.cloud.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.com.broadlink.base.BLCommonTools;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import standin.cloud.CloudServer;
import standin.cloud.Request;
import standin.cloud.Response;
import standin.store.CloudStore;

public final class ProductRoutes {

    /** The product is not in the catalogue. */
    public static final int ERR_NO_PRODUCT = -14044;

    private static final Map<String, JSONObject> EXTRA = new LinkedHashMap<>();

    private ProductRoutes() {
    }

    public static void install() {
        CloudServer.route("POST", "/ec4/v1/product/list", ProductRoutes::list);
        CloudServer.route("POST", "/ec4/v1/product/detail", ProductRoutes::detail);
        CloudServer.route("POST", "/ec4/v1/product/category", ProductRoutes::categories);
        CloudServer.route("POST", "/ec4/v1/product/imagelib", ProductRoutes::imageLib);
        CloudServer.route("GET", "/ec4/v1/product/icon", ProductRoutes::icon);
        // The legacy app reads a product's icon path also under the config file path (AddDeviceCommonActivity).
        CloudServer.route("GET", "/ec4/v1/system/configfile/ec4/v1/product/icon", ProductRoutes::icon);
        CloudServer.route("POST", "/ec4/v1/product/pidbysn", ProductRoutes::pidBySn);
        CloudServer.route("GET", "/ec4/v1/system/resource/download", ProductRoutes::download);
        CloudServer.route("POST", "/ec4/v1/system/resource/download", ProductRoutes::download);
    }

    /** Adds (or replaces) a catalogue product: pid, name, model, categoryid, protocol, mappid, shortcuticon, profile. */
    public static synchronized void putProduct(JSONObject product) {
        EXTRA.put(product.getString("pid"), product);
    }

    public static synchronized void clearProducts() {
        EXTRA.clear();
    }

    /** Every catalogue product by pid. */
    public static synchronized Map<String, JSONObject> catalogue() {
        Map<String, JSONObject> products = new LinkedHashMap<>();
        CloudStore store = CloudStore.get();
        for (CloudStore.Product p : store.products()) {
            products.put(p.pid, productJson(p));
        }
        products.putAll(EXTRA);
        for (JSONObject product : products.values()) {
            publishResources(store, product);
        }
        return products;
    }

    /** Gives a product its UI package and script in the store (version "1") when it has none yet. */
    private static void publishResources(CloudStore store, JSONObject product) {
        String pid = product.getString("pid");
        try {
            if (store.resource(pid, CloudStore.RESOURCE_UI) == null) {
                store.putResource(pid, CloudStore.RESOURCE_UI, "1", uiPackage(product));
            }
            if (store.resource(pid, CloudStore.RESOURCE_SCRIPT) == null) {
                String script = "-- script of " + product.getString("name") + " (" + pid + ")\n";
                store.putResource(pid, CloudStore.RESOURCE_SCRIPT, "1", script.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException("ui package of " + pid, e);
        }
    }

    /** A catalogue product as the cloud answers it, with its profile (services, interfaces, groups, protocols). */
    private static JSONObject productJson(CloudStore.Product p) {
        JSONObject intfs = new JSONObject(new LinkedHashMap<String, Object>());
        for (Map.Entry<String, java.util.List<Integer>> e : p.interfaces.entrySet()) {
            JSONObject entry = new JSONObject();
            boolean value = !e.getValue().isEmpty();
            // act 3 read and write, 2 write only; ifttt 3 event and action, 2 action only.
            entry.put("act", value ? 3 : 2);
            entry.put("idx", 1);
            entry.put("ifttt", value ? 3 : 2);
            entry.put("in", new JSONArray(new java.util.ArrayList<Object>(e.getValue())));
            intfs.put(e.getKey(), new JSONArray().fluentAdd(entry));
        }
        JSONObject suid = new JSONObject();
        suid.put("suid", "00000000000000000000000000000000");
        suid.put("intfs", intfs);
        JSONArray groups = new JSONArray();
        for (Map.Entry<String, java.util.List<String>> g : p.groups.entrySet()) {
            groups.add(new JSONObject().fluentPut("name", g.getKey()).fluentPut("params", g.getValue()));
        }

        String protocol = p.protocols.get(0);
        boolean gateway = "gateway".equals(p.kind);
        JSONObject profile = new JSONObject(new LinkedHashMap<String, Object>());
        // A service is read as "protocol.category.version" by the app and as "category.protocol" (its last part) by the
        // legacy app: its version part repeats the protocol, so both read the same protocol.
        profile.put("srvs", new JSONArray().fluentAdd(protocol + "." + p.categoryId + "." + protocol));
        profile.put("suids", new JSONArray().fluentAdd(suid));
        profile.put("groups", groups);
        profile.put("protocol", new JSONArray(new java.util.ArrayList<Object>(p.protocols.subList(1, p.protocols.size()))));
        profile.put("fccap", gateway ? 1 : 0);
        profile.put("issubdev", "subdevice".equals(p.kind) ? 1 : 0);

        JSONObject product = new JSONObject();
        product.put("pid", p.pid);
        product.put("name", p.name);
        product.put("model", p.name);
        product.put("categoryid", p.categoryId);
        product.put("protocol", protocol);
        product.put("mappid", p.pid);
        product.put("shortcuticon", "/ec4/v1/product/icon?pid=" + p.pid);
        product.put("profile", profile.toJSONString());
        return product;
    }

    private static JSONObject body(Request req) {
        JSONObject body = DeviceRoutes.body(req);
        return body != null ? body : new JSONObject();
    }

    private static Response errorResult(int error, String msg, String key, Object value) {
        JSONObject out = new JSONObject();
        out.put("status", error);
        out.put("msg", msg);
        if (key != null) {
            out.put(key, value);
        }
        return Response.json(out);
    }

    static Response list(Request req) {
        JSONObject body = body(req);
        String categoryid = body.getString("categoryid");
        JSONArray protocols = body.getJSONArray("protocols");
        JSONArray list = new JSONArray();
        for (JSONObject p : catalogue().values()) {
            if (categoryid != null && !categoryid.isEmpty() && !categoryid.equals(p.getString("categoryid"))) {
                continue;
            }
            if (protocols != null && !protocols.isEmpty() && !protocols.contains(p.getString("protocol"))) {
                continue;
            }
            list.add(forApp(req, p));
        }
        return errorResult(0, "ok", "productlist", list);
    }

    static Response detail(Request req) {
        JSONObject product = catalogue().get(body(req).getString("pid"));
        if (product == null) {
            return errorResult(ERR_NO_PRODUCT, "product not found", null, null);
        }
        return errorResult(0, "ok", "productinfo", forApp(req, product));
    }

    /** A catalogue product as the app reads it: its icon an address on this server. */
    private static JSONObject forApp(Request req, JSONObject product) {
        JSONObject out = new JSONObject(new LinkedHashMap<>(product));
        out.put("shortcuticon", address(req, product.getString("shortcuticon")));
        return out;
    }

    /** A path on this server as an address, with the host the request came to. */
    private static String address(Request req, String path) {
        return path == null || !path.startsWith("/") ? path : "http://" + DeviceRoutes.header(req, "host") + path;
    }

    /** The name of a catalogue category; the first product's name for one the catalogue does not name. */
    static String categoryName(String id, JSONObject product) {
        CloudStore.Category category = CloudStore.get().category(id);
        return category != null ? category.name : product.getString("name");
    }

    /** The categories of the products of the body's protocols (all when none is given). */
    static Response categories(Request req) {
        JSONArray protocols = body(req).getJSONArray("protocols");
        Map<String, JSONObject> categories = new LinkedHashMap<>();
        for (JSONObject p : catalogue().values()) {
            String id = p.getString("categoryid");
            if (protocols != null && !protocols.isEmpty() && !protocols.contains(p.getString("protocol"))) {
                continue;
            }
            if (id != null && !categories.containsKey(id)) {
                JSONObject c = new JSONObject();
                c.put("categoryid", id);
                c.put("name", categoryName(id, p));
                // The app shows a category's link as its picture: its first product's icon.
                c.put("link", address(req, p.getString("shortcuticon")));
                categories.put(id, c);
            }
        }
        return errorResult(0, "ok", "categorylist", new JSONArray(new java.util.ArrayList<Object>(categories.values())));
    }

    /** The pictures a device may take as its icon: the catalogue's product icons. */
    static Response imageLib(Request req) {
        JSONArray images = new JSONArray();
        for (JSONObject p : catalogue().values()) {
            if (p.getString("shortcuticon") != null) {
                images.add(address(req, p.getString("shortcuticon")));
            }
        }
        return errorResult(0, "ok", "images", images);
    }

    /** A product's icon: a plain square in a colour of its own. */
    static Response icon(Request req) throws IOException {
        String pid = req.query.get("pid");
        if (pid == null || !catalogue().containsKey(pid)) {
            return Response.of(404, "text/plain", "no such product".getBytes(StandardCharsets.UTF_8));
        }
        return square(pid);
    }

    /** A 48 x 48 PNG of one colour, taken from the key. */
    static Response square(String key) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (key.hashCode() & 0x7F7F7F);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Response.of(200, "image/png", out.toByteArray());
    }

    /**
     * The product and device of a serial number (a device's did or MAC; an unknown one has neither, empty). The body is
     * {"sn": ...} AES-encrypted with the key md5(timestamp + the account token key); the token header signs the
     * plain body: md5(body + account body key + timestamp + userid).
     */
    static Response pidBySn(Request req) {
        CloudStore store = CloudStore.get();
        String timestamp = DeviceRoutes.header(req, "timestamp");
        String userid = DeviceRoutes.header(req, "userid");
        String plain = null;
        try {
            byte[] key = BLCommonTools.parseStringToByte(BLCommonTools.md5(timestamp + store.accountTokenKey));
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            plain = new String(cipher.doFinal(req.body), StandardCharsets.UTF_8).replace("\0", "");
        } catch (Exception e) {
            plain = null;
        }
        String token = plain == null ? null : BLCommonTools.md5(plain + store.accountBodyKey + timestamp + userid);
        if (token == null || !token.equals(DeviceRoutes.header(req, "token"))) {
            return errorResult(CloudStore.ERR_PARAM, "bad signature", null, null);
        }
        String sn = JSONObject.parseObject(plain).getString("sn");
        for (CloudStore.Device d : store.devices()) {
            if (sn != null && (sn.equalsIgnoreCase(d.did) || sn.equalsIgnoreCase(d.mac))) {
                JSONObject info = new JSONObject();
                info.put("did", d.did);
                info.put("pid", d.pid);
                return errorResult(0, "ok", "productinfo", info);
            }
        }
        // No device of the code: the cloud knows no product for it (an empty device and product: not supported).
        JSONObject none = new JSONObject();
        none.put("did", "");
        none.put("pid", "");
        return errorResult(0, "ok", "productinfo", none);
    }

    /** A product's resource: resourcetype "ui" its UI package (zip), "enscript" its script. */
    static Response download(Request req) throws IOException {
        if ("appres".equals(req.query.get("resourcetype"))) {
            return CommonRoutes.appRes(req);
        }
        String pid = req.query.get("pid");
        catalogue();
        boolean ui = "ui".equals(req.query.get("resourcetype"));
        CloudStore.Resource resource = pid == null ? null
                : CloudStore.get().resource(pid, ui ? CloudStore.RESOURCE_UI : CloudStore.RESOURCE_SCRIPT);
        if (resource == null) {
            return Response.of(404, "text/plain", "no such resource".getBytes(StandardCharsets.UTF_8));
        }
        return Response.of(200, ui ? "application/zip" : "application/octet-stream", resource.content);
    }

    /** The product's UI package; its status texts name each enumerated value (a switch's 0 and 1: Off and On). */
    private static byte[] uiPackage(JSONObject product) throws IOException {
        String name = product.getString("name");
        JSONObject texts = new JSONObject();
        JSONObject intfTexts = new JSONObject(new LinkedHashMap<String, Object>());
        JSONArray suids = JSONObject.parseObject(product.getString("profile")).getJSONArray("suids");
        JSONObject intfs = suids == null || suids.isEmpty() ? new JSONObject() : suids.getJSONObject(0).getJSONObject("intfs");
        for (String intf : intfs.keySet()) {
            JSONArray in = intfs.getJSONArray(intf).getJSONObject(0).getJSONArray("in");
            if (in != null && !in.isEmpty() && in.getIntValue(0) == 1) {
                JSONObject values = new JSONObject(new LinkedHashMap<String, Object>());
                for (int i = 1; i < in.size(); i++) {
                    String v = in.getString(i);
                    values.put(v, intf.startsWith("pwr") && in.size() == 3 ? (i == 1 ? "Off" : "On") : v);
                }
                intfTexts.put(intf, new JSONObject().fluentPut("values", values));
            }
        }
        texts.put("intfs", intfTexts);
        JSONObject navBar = new JSONObject();
        navBar.put("title", name);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            put(zip, "index.html", page(name, "Device"));
            put(zip, "param.html", page(name, "Choose an action"));
            put(zip, "ifttt.html", page(name, "Choose an event"));
            put(zip, "strings.js", "var deviceStrings = " + texts.toJSONString() + ";\n");
            put(zip, "navbar.json", navBar.toJSONString());
        }
        return out.toByteArray();
    }

    private static String page(String name, String heading) {
        name = name == null ? "" : name.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>\n"
                + "<body><h1>" + name + "</h1><p>" + heading + "</p></body></html>\n";
    }

    private static void put(ZipOutputStream zip, String entry, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(entry));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
