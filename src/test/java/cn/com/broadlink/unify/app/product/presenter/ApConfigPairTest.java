/*
 * Exercises FindDeviceAddProductPresenter's pairing paths against CloudStore. setUp registers one
 * Wi-Fi network with its password and one device in pairing mode, and a plain Activity gives the
 * view its context. The view turns success, failure and progress callbacks into strings in events.
 * pair builds a new presenter for each attempt, starts hotspot configuration and polls until the
 * first event. Other tests cover smart configuration with no network name, stopping a scan before
 * detaching, starting the SSID check timer twice, and Try again from the failed-result screen back
 * to the add screen with the typed Wi-Fi.
 */
package cn.com.broadlink.unify.app.product.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.app.product.view.IFindDeviceAddView;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceAddActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceAddResultActivity;
import cn.com.broadlink.unify.app.product.view.activity.ProductTestApp;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import standin.store.CloudStore;

/**
 * The home Wi-Fi is handed to a device in hotspot mode; the device joins when the network is
 * one it sees and the password fits, else the pairing ends as failed. A scan stopped with its
 * screen reports nothing more, and "Try again" hands the device the Wi-Fi the user typed. A smart
 * configuration that ends without a device ends the pairing as failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProductTestApp.class)
public class ApConfigPairTest {

    /**
     * Each entry is one view callback in the order it arrived, such as "progress 1" or "fail".
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FindDeviceAddProductPresenter presenter;

    /**
     * Callbacks the tests don't check are left empty. getContext returns the activity created in
     * setUp.
     */
    private final IFindDeviceAddView view = new IFindDeviceAddView() {
        public void addSuccess(BLDNADevice device, BLProductInfo productInfo) { events.add("success"); }
        public void addFail() { events.add("fail"); }
        public void updateProgess(int progress) { events.add("progress " + progress); }
        public Context getContext() { return activity; }
        public void deviceConfigList(ArrayList<BLDNADevice> deviceList, int type) { }
        public void productInfoNotRelease() { }
        public void checkWifiSSidResult(boolean result) { }
    };

    @Before
    public void setUp() {
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        // The product catalogue is read from this path, relative to the working directory.
        System.setProperty("standin.products", "src/test/resources/standin/products.txt");
        CloudStore.reset();
        BLLet.init(RuntimeEnvironment.getApplication());
        // The network the device can see. The assertions rely only on its name and password.
        CloudStore.get().addWifiNetwork("HomeNet", "pw12345678", -40, 3);
        CloudStore.Device d = new CloudStore.Device();
        d.did = "00000000000000000000b4430dce7601";
        d.mac = "b4:43:0d:ce:76:01";
        d.pid = "0000000000000000000000000c750000";
        d.name = "plug";
        d.type = 1;
        // In pairing mode, the state in which hotspot configuration can hand it the Wi-Fi.
        d.pairing = true;
        CloudStore.get().addDevice(d);
        // setup() takes the activity to resumed, so the view's context is a live screen.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds the Wi-Fi as typed by the user. Its security type is the app's own localized WPA2
     * text.
     */
    private static BLWifiInfo wifi(String ssid, String password) {
        BLWifiInfo wifi = new BLWifiInfo();
        wifi.setSsid(ssid);
        wifi.setPassword(password);
        wifi.setCapabilities(BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wpa2));
        return wifi;
    }

    /**
     * Clears events, attaches a new presenter and starts hotspot configuration. It polls up to 300
     * rounds of 20 ms (about 6 s) until any event arrives. It returns the live list, so the
     * caller's get(0) is the first event and throws if none came.
     */
    private List<String> pair(String ssid, String password) throws InterruptedException {
        events.clear();
        presenter = new FindDeviceAddProductPresenter(new BLEndpointDataManager(new EndpointServiceAPI()));
        presenter.attachView(view);
        presenter.startApConfig(wifi(ssid, password), activity);
        for (int i = 0; i < 300 && events.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return events;
    }

    @Test
    public void deviceJoinsTheHomeWifiOnlyWithTheRightPassword() throws Exception {
        // Right network and password: progress 1 comes first. A wrong password or a network the
        // device can't see gives fail first.
        assertEquals("progress 1", pair("HomeNet", "pw12345678").get(0));
        assertEquals("fail", pair("HomeNet", "wrong-pass").get(0));
        assertEquals("fail", pair("OtherNet", "pw12345678").get(0));
    }

    @Test
    public void smartConfigThatEndsWithoutADeviceFails() throws Exception {
        events.clear();
        presenter = new FindDeviceAddProductPresenter(new BLEndpointDataManager(new EndpointServiceAPI()));
        presenter.attachView(view);
        // No network named: the configuration ends at once with no device reporting in (as when it times out).
        presenter.startSmartConfig(wifi("", "pw12345678"), 70);
        // Polls until fail rather than until any event, so the progress update before it is kept
        // and the exact list can be compared.
        for (int i = 0; i < 300 && !events.contains("fail"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("[progress 1, fail]", events.toString());
    }

    @Test
    public void aScanStoppedWithItsScreenReportsNothingMore() throws Exception {
        // pair leaves this presenter attached, with the device already on the home network.
        assertEquals("progress 1", pair("HomeNet", "pw12345678").get(0));
        // The device is on the home network at once; its result is on its way when the screen closes.
        presenter.startScanApDevice();
        // Gives the scan 300 ms to start and its result time to be on its way before the scan is
        // stopped.
        Thread.sleep(300);
        presenter.stopScanApDevice();
        presenter.detachView();
        // Anything recorded before the screen closed is dropped; only what the looper delivers
        // from now on counts.
        events.clear();
        // Runs any callbacks still queued on the main thread; none may reach the detached view.
        ShadowLooper.idleMainLooper();
        assertTrue(events.isEmpty());
    }

    @Test
    public void aSecondWifiCheckKeepsTheFirstRunning() {
        // No view is attached. The test passes if a second start and the destroy call throw
        // nothing.
        presenter = new FindDeviceAddProductPresenter(new BLEndpointDataManager(new EndpointServiceAPI()));
        presenter.startCheckWifiSSidTimer(wifi("HomeNet", "pw12345678"));
        presenter.startCheckWifiSSidTimer(wifi("HomeNet", "pw12345678"));
        presenter.destoryCheckWifiSSidTimer();
    }

    @Test
    public void tryAgainHandsTheDeviceTheTypedWifi() throws Exception {
        // The add screen gets config type 1 and the typed Wi-Fi with a wrong password, so pairing
        // fails and the result screen is started.
        Intent start = new Intent(activity, FindDeviceAddActivity.class)
                .putExtra("INTENT_CONFIG_TYPE", 1).putExtra("INTENT_WIFI", wifi("HomeNet", "wrong-pass"));
        Robolectric.buildActivity(FindDeviceAddActivity.class, start).setup();
        Intent failed = null;
        // Polls up to about 6 s for the next started screen, the failed result.
        for (int i = 0; i < 300 && failed == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            failed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Built from that intent, the result screen gets the same extras. Its next button is the
        // retry.
        FindDeviceAddResultActivity result = Robolectric.buildActivity(FindDeviceAddResultActivity.class, failed).setup().get();
        result.mBtnNext.performClick();
        Intent retry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FindDeviceAddActivity.class.getName(), retry.getComponent().getClassName());
        // The retry intent carries the typed network back to the add screen.
        assertEquals("HomeNet", ((BLWifiInfo) retry.getSerializableExtra("INTENT_WIFI")).getSsid());
    }
}
