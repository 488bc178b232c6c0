/*
 * Drives ConfigTask's smart config and AP config runs under Robolectric and checks what reaches a
 * ConfigCallback subclass, plus the search list and the new-network screen. setUp resets
 * CloudStore, seeds one plug waiting to pair and the home network, and builds a TitleActivity that
 * every task and callback are given. callback() records each progress value and AP link result in
 * test fields and keeps the last non-null device list in found, which the tests poll. runUntil
 * hands probed devices to BLDeviceManager and idles the main looper in turn, so reports posted to
 * the UI thread arrive while it loops.
 */
package com.norvidor.lite.magichome.activity.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.activity.config.task.ConfigTask;
import com.norvidor.lite.magichome.activity.config.task.callback.ConfigCallback;
import com.norvidor.lite.magichome.common.app.BLDeviceManager;
import com.norvidor.lite.magichome.common.app.ProductInfoCache;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * Pairing through ConfigTask and its ConfigCallback, over the device SDK stand-in: smart
 * config reports growing progress and then the device that took the Wi-Fi settings (the batch's search adds every
 * device that took them); a run that
 * cannot start ends at once with no device; AP mode off the device's hotspot or with a wrong
 * password fails the link, and a linked device is found by the scan that follows. A typed network's Add
 * waits for its name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ConfigTaskTest {

    /**
     * Device id of the seeded plug; the smart config and AP tests expect it back as the first
     * found device.
     */
    private static final String DID = "00000000000000000000a043b0d07001";

    private MainApplication app;
    private CloudStore store;
    private TitleActivity activity;
    /**
     * JUnit builds a new test instance for each test method, so progress and links start empty in
     * every test.
     */
    private final List<Integer> progress = new ArrayList<>();
    private final List<Boolean> links = new ArrayList<>();
    /**
     * Null until onProgress first gets a device list; tests wait on found != null, and an empty
     * list still counts as reported.
     */
    private ArrayList<BLDNADevice> found;

    @Before
    public void setUp() {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        // Set before CloudStore.reset() and every later call, so nothing in setUp runs without it.
        System.setProperty("standin.products", "src/test/resources/standin/products.txt");
        CloudStore.reset();
        store = CloudStore.get();
        CloudStore.Device d = new CloudStore.Device();
        d.did = DID;
        d.mac = "a0:43:b0:d0:70:01";
        d.pid = "000000000000000000000000c1270000";
        d.name = "Plug";
        d.type = 0x27c1;
        // Seeded with pairing set; aDeviceTheSearchPairsJoinsTheListOnTheUiThread switches this
        // off and sets newconfig instead.
        d.pairing = true;
        store.addDevice(d);
        // Tasks are given HomeWifi and secret; the failure tests break a run with a null ssid or a
        // wrong password instead.
        store.addWifiNetwork("HomeWifi", "secret", -40, 4);
        // A static on MainApplication, cleared so a value set elsewhere does not carry into this
        // test.
        MainApplication.mCurrentAPSsid = null;
        // The phone is on the home Wi-Fi, whose router the smart config names.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0101A8C0;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // setup() takes the activity through create, start and resume, so it is live when
        // ConfigCallback and ConfigTask get it.
        activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
    }

    /**
     * Each call makes a new callback, but all of them write into the same test fields, so a test
     * that starts two tasks sees both tasks' reports in one list.
     */
    private ConfigCallback callback() {
        return new ConfigCallback(activity) {
            @Override
            public void onProgress(int value, ArrayList<BLDNADevice> deviceList) {
                progress.add(value);
                // Only a non-null list replaces found, so reports without a list leave the last
                // reported devices in place.
                if (deviceList != null) {
                    found = deviceList;
                }
            }

            @Override
            public void onConfigAPLinked(boolean isLinked) {
                links.add(isLinked);
            }
        };
    }

    /**
     * Each task gets an empty ProductDninfo and an empty starting device list; only ssid and
     * password vary between tests.
     */
    private ConfigTask task(String ssid, String password) {
        return new ConfigTask(app, new ProductInfoResult.ProductDninfo(), ssid, password, callback(),
                new ArrayList<BLDNADevice>(), activity);
    }

    /** Plays the SDK's local-network probe into the device manager and runs the UI thread until done or timeout. */
    private void runUntil(java.util.function.BooleanSupplier done, long timeoutMs) throws InterruptedException {
        // Wall-clock deadline; reaching it ends the loop without failing, leaving the verdict to
        // the assertions that follow.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Repeated on every pass, so the same device can be handed to scanNewDevice many times
            // during one wait.
            for (BLDNADevice dev : BLLet.Controller.probeList()) {
                BLDeviceManager.getInstance(app).scanNewDevice(dev, false);
            }
            // Runs the UI-thread work queued so far; the sleep after it gives background threads
            // time before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // One last idle, so work queued during the final sleep runs even when the loop ended on
        // the deadline.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smartConfigReportsProgressThenTheConfiguredDevice() throws Exception {
        ConfigTask task = task("HomeWifi", "secret");
        task.startSmartConfig(3);
        // stopConfig follows the wait whether or not the list arrived within 15 s.
        runUntil(() -> found != null, 15000);
        task.stopConfig();

        assertEquals(1, found.size());
        assertEquals(DID, found.get(0).getDid());
        // The last report must be exactly 100 and each earlier one at most 98 and no lower than
        // the one before: 10, 40, 98, 100 passes, while 10, 99, 100 fails on 99.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        for (int i = 0; i < progress.size() - 1; i++) {
            assertTrue("progress stays below 100 until the end", progress.get(i) <= 98);
            assertTrue("progress never goes back", progress.get(i) <= progress.get(i + 1));
        }
    }

    @Test
    public void smartConfigThatCannotStartEndsAtOnceWithNoDevice() throws Exception {
        // A null ssid keeps the run from starting; 2 s is the whole wait, and the run must end
        // with an empty list and a final progress of 100.
        task(null, "secret").startSmartConfig(3);
        runUntil(() -> found != null, 2000);

        assertTrue(found.isEmpty());
        assertEquals(100, (int) progress.get(progress.size() - 1));
    }

    /**
     * A batch: one smart config call with two lamps waiting; both take the settings, and the batch's search,
     * opened with the device the call reported, lists the other too and hands both on to be added.
     */
    @Test
    public void batchSmartConfigAddsEveryWaitingDevice() throws Exception {
        CloudStore.Device d = new CloudStore.Device();
        // A second plug like the first, differing only in id and MAC, also waiting to pair.
        d.did = "00000000000000000000a043b0d07002";
        d.mac = "a0:43:b0:d0:70:02";
        d.pid = "000000000000000000000000c1270000";
        d.name = "Plug";
        d.type = 0x27c1;
        d.pairing = true;
        store.addDevice(d);
        // The search needs CloudServer, reached through the cloud.base property; the finally block
        // releases the cache, stops the server and clears the property.
        CloudServer server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        try {
            // Loaded only once cloud.base points at the server just started.
            ProductInfoCache.getInstance().load(app);
            ConfigTask task = task("HomeWifi", "secret");
            task.startSmartConfig(3);
            runUntil(() -> found != null, 15000);
            task.stopConfig();

            // found.get(0) is the one device the smart config call reported; the screen has to
            // list the second one itself.
            SearchDevListActivity screen = Robolectric.buildActivity(SearchDevListActivity.class,
                    new Intent().putExtra("INTENT_DEVICE", found.get(0))).setup().get();
            TextView count = screen.findViewById(R.id.device_number);
            // Polling on the " 2" suffix stops the wait as soon as the second device shows; the
            // next line pins the full label.
            runUntil(() -> count.getText().toString().endsWith(" 2"), 15000);
            assertEquals("Devices found: 2", count.getText().toString());
            screen.findViewById(R.id.btn_add_all).performClick();
            // Add all starts the next screen with both devices in its INTENT_DEVICE array list;
            // getNextStartedActivity takes that intent off the shadow's queue.
            assertEquals(2, shadowOf(screen).getNextStartedActivity().getParcelableArrayListExtra("INTENT_DEVICE").size());
        } finally {
            ProductInfoCache.getInstance().release();
            server.stop();
            System.clearProperty("cloud.base");
        }
    }

    /**
     * Makes WifiManager report the device's hotspot as the current connection; the first half of
     * the AP failure test runs without it and gets a failed link.
     */
    private void joinDeviceHotspot() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("BroadlinkProv_7001");
        shadowOf(wifi).setConnectionInfo(info);
    }

    @Test
    public void apConfigFailsTheLinkOffTheHotspotOrWithAWrongPassword() throws Exception {
        task("HomeWifi", "secret").startApConfig();
        runUntil(() -> !links.isEmpty(), 2000);
        assertEquals(1, links.size());
        assertFalse(links.get(0));

        // Second task, now on the hotspot but with a wrong password; its result is links index 1
        // because both tasks' callbacks share the list.
        joinDeviceHotspot();
        task("HomeWifi", "wrong").startApConfig();
        runUntil(() -> links.size() > 1, 15000);
        assertFalse(links.get(1));
        // No device may be reported: found is either untouched or an empty list.
        assertTrue(found == null || found.isEmpty());
    }

    @Test
    public void apConfigLinksThenTheScanFindsTheDevice() throws Exception {
        joinDeviceHotspot();
        ConfigTask task = task("HomeWifi", "secret");
        task.startApConfig();
        runUntil(() -> !links.isEmpty(), 15000);
        assertTrue(links.get(0));

        // resumeApConfig carries the run on past the link to the scan that fills found.
        task.resumeApConfig();
        runUntil(() -> found != null, 15000);
        task.stopConfig();
        assertEquals(DID, found.get(0).getDid());
    }

    @Test
    public void newWifiAddWaitsForTheNetworkName() {
        // addButton and wifiSsidInput are read as fields, reachable because the test shares the
        // activity's package.
        APNewWifiActivity screen = Robolectric.buildActivity(APNewWifiActivity.class).setup().get();
        assertFalse(screen.addButton.isEnabled());
        screen.wifiSsidInput.setText("HomeWifi");
        assertTrue(screen.addButton.isEnabled());
    }

    /**
     * A device the search pairs in the background joins the list on the UI thread: the list the
     * screen's adapter hands its ListView does not change under it before the UI thread runs.
     */
    @Test
    public void aDeviceTheSearchPairsJoinsTheListOnTheUiThread() throws Exception {
        CloudStore.Device d = store.device(DID);
        // Taken out of pairing and marked newconfig, so it reaches the list through the search
        // rather than a config run.
        d.pairing = false;
        d.newconfig = true;
        CloudServer server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        try {
            ProductInfoCache.getInstance().load(app);
            for (BLDNADevice dev : BLLet.Controller.probeList()) {
                // Probed devices go to scanNewDevice with true, before the screen exists.
                BLDeviceManager.getInstance(app).scanNewDevice(dev, true);
            }
            SearchDevListActivity screen = Robolectric.buildActivity(SearchDevListActivity.class).setup().get();
            android.widget.ListView list = screen.findViewById(R.id.search_dev_list);
            long end = System.currentTimeMillis() + 10000;
            // Polls the store for the device's key without idling the main looper, so whatever the
            // search posts to the UI thread stays queued; the extra half second gives background
            // work more time.
            while (store.device(DID).key == null && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            Thread.sleep(500);
            // Still 0: the list changes only when the queued UI-thread work runs on the next line.
            assertEquals(0, list.getAdapter().getCount());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, list.getAdapter().getCount());
            assertEquals("Devices found: 1", ((TextView) screen.findViewById(R.id.device_number)).getText().toString());
        } finally {
            ProductInfoCache.getInstance().release();
            server.stop();
            System.clearProperty("cloud.base");
        }
    }
}
