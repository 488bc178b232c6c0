/*
 * Stand-in cloud: one local HTTP server (JDK com.sun.net.httpserver, bound to 127.0.0.1) that answers the cloud
 * calls of the programs from the shared in-memory state standin.store.CloudStore. Routes are registered by
 * standin.cloud.routes.<X>Routes.install() (found by reflection when a server starts); a route that throws
 * CloudStore.Failure answers {"status": code, "msg": text}; an unknown path answers 404.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.store.CloudStore;

public final class CloudServer {
    private static final String[] ROUTE_CLASSES = {"Account", "Family", "Common", "Device", "Product", "Scene",
            "Linkage", "IrCode", "Legacy"};
    private static final Map<String, Route> routes = new ConcurrentHashMap<>();
    private static boolean installed;

    private final HttpServer server;
    private final ExecutorService executor;

    private CloudServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** Registers (or replaces) the handler of METHOD path. */
    public static void route(String method, String path, Route r) {
        routes.put(method.toUpperCase() + " " + path, r);
    }

    private static synchronized void installRoutes() {
        if (installed) {
            return;
        }
        installed = true;
        for (String name : ROUTE_CLASSES) {
            Class<?> c;
            try {
                c = Class.forName("standin.cloud.routes." + name + "Routes");
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                c.getMethod("install").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot install " + c.getName(), e);
            }
        }
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port), sharing CloudStore.get(). */
    public static CloudServer start(int port) throws IOException {
        installRoutes();
        CloudStore.get();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-cloud");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", CloudServer::serve);
        http.start();
        return new CloudServer(http, executor);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private static void serve(HttpExchange ex) throws IOException {
        Response resp;
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getPath();
            Route r = routes.get(method + " " + path);
            if (r == null) {
                JSONObject o = new JSONObject();
                o.put("status", -1);
                o.put("msg", "no route for " + method + " " + path);
                resp = Response.of(404, "application/json; charset=utf-8", o.toJSONString().getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                    if (e.getKey() != null && !e.getValue().isEmpty()) {
                        headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
                    }
                }
                Request req = new Request(method, path, parseQuery(ex.getRequestURI().getRawQuery()), headers,
                        readAll(ex.getRequestBody()));
                try {
                    resp = r.handle(req);
                } catch (CloudStore.Failure f) {
                    JSONObject o = new JSONObject();
                    o.put("status", f.status);
                    o.put("msg", f.getMessage());
                    resp = Response.json(o);
                }
                if (resp == null) {
                    resp = Response.of(204, "text/plain", new byte[0]);
                }
            }
        } catch (Exception e) {
            resp = Response.of(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", resp.contentType == null ? "application/octet-stream" : resp.contentType);
        boolean empty = resp.body.length == 0 || resp.status == 204 || "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(resp.status, empty ? -1 : resp.body.length);
        if (!empty) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(resp.body);
            }
        }
        ex.close();
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String part : raw.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i);
            String v = i < 0 ? "" : part.substring(i + 1);
            q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
