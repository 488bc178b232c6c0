/*
 * Tests BLNativeBridge by calling execute the way Cordova does, with an action name, a JSONArray
 * of arguments and a CallbackContext. setUp starts the in-process CloudServer, signs in an owner
 * and creates a family. It then adds one device to CloudStore, finds that device in
 * BLLet.Controller.probeList, pairs it and adds it to the controller with its key and id. Finally
 * it opens a DeviceH5Activity for the device and initializes the bridge on that activity. call()
 * checks that the action is served, and await() pumps the main looper until background answers
 * arrive.
 */
package com.norvidor.lite.magichome.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLPairResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.activity.BaseActivity;
import com.norvidor.lite.magichome.activity.DeviceH5Activity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.app.ProductInfoCache;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * A device page's calls into BLNativeBridge, made as Cordova hands them to the plugin (its
 * execute on the page's activity): action dispatch, the refusals of bad arguments, device control
 * and status through the SDK stand-in, and the http action through the stand-in cloud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class BLNativeBridgeTest {

    /**
     * The mac below is this did's last 12 hex digits written with colons.
     */
    private static final String DID = "00000000000000000000a043b0d08001";
    /**
     * This pid must appear in the products file, so ProductInfoCache and the product info request
     * can both find it.
     */
    private static final String PID = "000000000000000000000000c1270000";

    private CloudServer server;
    private CloudStore store;
    private BLNativeBridge bridge;

    /** The page's callback: what the bridge answered, once. */
    private static class Page extends CallbackContext {
        /**
         * Stays null until the bridge answers; await() polls for exactly that.
         */
        PluginResult result;

        Page() {
            super("page", null);
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            result = pluginResult;
        }

        /**
         * getStatus returns an int, so it is compared with the OK ordinal.
         */
        boolean ok() {
            return result.getStatus() == PluginResult.Status.OK.ordinal();
        }

        /**
         * Parses the message as a JSON object. A plain-text answer such as "OK" can't be read this
         * way.
         */
        JSONObject json() {
            return JSON.parseObject(result.getStrMessage());
        }
    }

    @Before
    public void setUp() throws Exception {
        // Set before anything loads product data, so the product list comes from this test file.
        System.setProperty("standin.products", "src/test/resources/standin/products.txt");
        CloudStore.reset();
        store = CloudStore.get();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());

        String code = store.sendCode("owner@example.com");
        CloudStore.Account a = store.register("owner@example.com", "secret1", code, "1", "Owner", null);
        CloudStore.Session s = store.login("owner@example.com", "secret1");
        UserSession.getInstance().saveLoginInfo(a.userid, "owner@example.com", "secret1", "Owner", null, null,
                null, s.loginsession, 0, "1");
        CloudStore.Family family = store.createFamily(a.userid, "Home");
        MainApplication.currentFamilyInfo = new BLFamilyInfo();
        MainApplication.currentFamilyInfo.setFamilyId(family.familyId);

        CloudStore.Device d = new CloudStore.Device();
        d.did = DID;
        d.mac = "a0:43:b0:d0:80:01";
        d.pid = PID;
        d.name = "Plug";
        d.type = 0x27c1;
        store.addDevice(d);
        BLDNADevice dev = null;
        // The device added to the store is found through the controller's probe list. pair
        // supplies the key and id that are set on it before addDevice.
        for (BLDNADevice probed : BLLet.Controller.probeList()) {
            if (DID.equals(probed.getDid())) {
                dev = probed;
            }
        }
        BLPairResult pair = BLLet.Controller.pair(dev, null);
        dev.setKey(pair.getKey());
        dev.setId(pair.getId());
        BLLet.Controller.addDevice(dev);

        // The activity stack is initialized before the device page is built.
        BaseActivity.ActivityStack.init();
        BLDeviceInfo info = new BLDeviceInfo();
        info.setDid(DID);
        info.setPid(PID);
        info.setMac(d.mac);
        info.setName("Plug");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceH5Activity.class);
        // The page gets the device both as INTENT_DEVICE and, below, as a module of the current
        // family.
        intent.putExtra("INTENT_DEVICE", info);
        // A device page is opened for the device's module in the family.
        BLModuleInfo module = new BLModuleInfo();
        module.setFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
        module.setDid(DID);
        module.setName("Plug");
        intent.putExtra("INTENT_MODEL", module);
        // setup() takes the page through its lifecycle up to resumed before the bridge is attached
        // to it.
        DeviceH5Activity activity = Robolectric.buildActivity(DeviceH5Activity.class, intent).setup().get();

        bridge = new BLNativeBridge();
        // The bridge gets its service name, a CordovaInterface wrapping the device page, no web
        // view and empty preferences.
        bridge.privateInitialize("BLNativeBridge", new CordovaInterfaceImpl(activity), null, new CordovaPreferences());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
    }

    /**
     * Arguments are put into the JSONArray in the order given. The assertion only checks that
     * execute accepts the action name; the answer may come later.
     */
    private Page call(String action, Object... args) throws Exception {
        Page page = new Page();
        JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.put(arg);
        }
        assertTrue(action + " is served", bridge.execute(action, array, page));
        return page;
    }

    /** Runs the main thread until the page got its answer (background tasks answer there). */
    private Page await(Page page) throws InterruptedException {
        // Waits at most 10 seconds of real time and returns as soon as a result is set. The sleep
        // gives background threads time to run between idles.
        long end = System.currentTimeMillis() + 10000;
        while (page.result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull("the page got an answer", page.result);
        return page;
    }

    @Test
    public void actionsAreDispatchedByNameAndOnlyWhileTheAppIsInFront() throws Exception {
        Page info = call("deviceinfo");
        assertTrue(info.ok());
        JSONObject device = info.json();
        assertEquals(DID, device.getString("deviceID"));
        assertEquals(PID, device.getString("productID"));
        // The device paired and added in setUp is reported with the store's STATE_LAN code.
        assertEquals(CloudStore.STATE_LAN, device.getIntValue("deviceStatus"));

        Page unknown = new Page();
        // An unknown action makes execute return false and send nothing.
        assertFalse(bridge.execute("noSuchAction", new JSONArray(), unknown));
        assertNull(unknown.result);

        int started = MainApplication.startedActivityCount;
        // The count is saved and restored in finally, so later tests see the real value even if an
        // assertion here fails.
        MainApplication.startedActivityCount = 0;
        try {
            Page background = call("deviceinfo");
            assertTrue(background.ok());
            // With no started activities, the answer is the plain message "OK" instead of the
            // device's info. That is why json() isn't used here.
            assertEquals("OK", background.result.getStrMessage());
        } finally {
            MainApplication.startedActivityCount = started;
        }
    }

    @Test
    public void deviceControlReachesTheDeviceAndRefusesMissingArguments() throws Exception {
        // The four arguments are the did, an empty string, the command JSON and the method. An
        // empty did or an empty method each gives code 2000.
        Page noDid = call("devicecontrol", "", "", "{}", "dev_ctrl");
        assertFalse(noDid.ok());
        assertEquals(2000, noDid.json().getIntValue("code"));
        Page noMethod = call("devicecontrol", DID, "", "{}", "");
        assertEquals(2000, noMethod.json().getIntValue("code"));

        // A set command: params ["pwr"] with vals [[{val: 1, idx: 1}]], one value list per
        // parameter.
        String set = "{\"act\":\"set\",\"params\":[\"pwr\"],\"vals\":[[{\"val\":1,\"idx\":1}]]}";
        // Control answers from the background, so await is needed before reading the result.
        Page control = await(call("devicecontrol", DID, "", set, "dev_ctrl"));
        assertTrue(control.ok());
        assertEquals(0, control.json().getIntValue("status"));
        // The store is checked directly to show the command reached the device.
        assertEquals(1, store.device(DID).statusCopy().get("pwr"));

        // After the device goes offline, the status query reports STATE_OFFLINE. The same control
        // is then answered with ERR_DEVICE_OFFLINE in "status", not in "code".
        store.setOnline(DID, false);
        Page status = await(call("devStatusQuery", DID));
        assertEquals(CloudStore.STATE_OFFLINE, status.json().getIntValue("deviceStatus"));
        Page offline = await(call("devicecontrol", DID, "", set, "dev_ctrl"));
        assertEquals(CloudStore.ERR_DEVICE_OFFLINE, offline.json().getIntValue("status"));
    }

    @Test
    public void productIconIsServedFromTheAppsCloudHost() throws Exception {
        // The product list gives the icon as a path; the legacy app's start (BLApiUrls.init) gave it the host.
        assertTrue(ProductInfoCache.getInstance().load(RuntimeEnvironment.getApplication()));
        // getIconUrl turns the product's shortcut icon path into a full URL.
        String url = CommonUtils.getIconUrl(ProductInfoCache.getInstance().getProductInfo(PID).getShortcuticon());
        // A real HTTP request to the server: the icon must come back as 200 with content type
        // image/png.
        java.net.HttpURLConnection icon = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, icon.getResponseCode());
        assertEquals("image/png", icon.getContentType());
    }

    @Test
    public void httpActionAnswersWithTheResponseOrAnError() throws Exception {
        JSONObject request = new JSONObject();
        request.put("method", "post");
        // A url on the code's cloud host goes to the stand-in server (cloud.base).
        request.put("url", "https://appservice.cloud.example/ec4/v1/system/resource/product/info");
        // bodys is itself a JSON string, built from the pid.
        request.put("bodys", "{\"pid\":\"" + PID + "\"}");
        Page product = await(call("httpRequest", request.toJSONString()));
        assertTrue(product.ok());
        // The server's product info answer is passed back to the page; its productinfo.pid is the
        // requested one.
        assertEquals(PID, product.json().getJSONObject("productinfo").getString("pid"));

        // Here the argument is a bare URL string, not a request object. The server has no such
        // path, so the page gets a failure with code -1.
        Page missing = await(call("httpRequest", server.baseUrl() + "/no/such/path"));
        assertFalse(missing.ok());
        assertEquals(-1, missing.json().getIntValue("code"));
    }
}
