/*
 * Stand-in helper (no vendor class): the client-side state of the device SDK stand-in - the login session it
 * holds, the devices the programs added to it, its file folders and the pending configuration - shared by the
 * cn.com.broadlink.{sdk,account,family} stand-in classes. The cloud side lives in standin.store.CloudStore.
 */
package standin.sdk;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import standin.store.CloudStore;

public final class SdkState {
    private static volatile File root;
    private static volatile String loginsession;
    private static volatile String server;
    private static volatile boolean started;
    private static volatile boolean configCancelled;
    private static final Map<String, BLDNADevice> added = new LinkedHashMap<>();

    private SdkState() {
    }

    public static void start(File folder) {
        root = folder;
        started = true;
        CloudStore.get();
    }

    public static void stop() {
        started = false;
        synchronized (added) {
            added.clear();
        }
    }

    public static boolean started() {
        return started;
    }

    public static File root() {
        File r = root;
        if (r == null) {
            r = new File(System.getProperty("java.io.tmpdir"), "standin-sdk");
        }
        r.mkdirs();
        return r;
    }

    public static File scriptDir() {
        File f = new File(root(), "script");
        f.mkdirs();
        return f;
    }

    public static File uiDir() {
        File f = new File(root(), "ui");
        f.mkdirs();
        return f;
    }

    /** The host of the region server the SDK was started for (null: none named). */
    public static String server() {
        return server;
    }

    public static void setServer(String host) {
        server = host;
    }

    public static String session() {
        return loginsession;
    }

    public static void setSession(String session) {
        loginsession = session;
    }

    /** The logged-in account's user id; throws the cloud's session error when there is none. */
    public static String userid() {
        return CloudStore.get().accountBySession(loginsession).userid;
    }

    public static void putDevice(BLDNADevice d) {
        synchronized (added) {
            added.put(d.getDid(), d);
        }
    }

    public static BLDNADevice addedDevice(String did) {
        synchronized (added) {
            return did == null ? null : added.get(did);
        }
    }

    public static void removeDevice(String did) {
        synchronized (added) {
            added.remove(did);
        }
    }

    public static void clearDevices() {
        synchronized (added) {
            added.clear();
        }
    }

    public static List<BLDNADevice> addedDevices() {
        synchronized (added) {
            return new ArrayList<>(added.values());
        }
    }

    public static void setConfigCancelled(boolean c) {
        configCancelled = c;
    }

    public static boolean configCancelled() {
        return configCancelled;
    }

    /** Fills a result from a refusal of the store. */
    public static <T extends BLBaseResult> T fail(T result, CloudStore.Failure f) {
        result.setStatus(f.status);
        result.setMsg(f.getMessage());
        return result;
    }

    public static <T extends BLBaseResult> T ok(T result) {
        result.setStatus(0);
        result.setMsg("ok");
        return result;
    }
}
