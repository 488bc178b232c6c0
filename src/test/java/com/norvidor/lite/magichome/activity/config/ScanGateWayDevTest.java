/*
 * Walks a gateway sub-device from category pick to the naming screen under Robolectric, with
 * CloudServer and CloudStore behind the app. setUp signs an account in, makes a new family the
 * current one, seeds a gateway and a sensor whose pdid is the gateway, pairs the gateway and
 * writes it, its room and its module into the app database. Each test builds every screen by hand
 * from the intent the previous one started, read through next(), which waits via runUntil while
 * idling the main looper. The second test opens the scan screen twice, once for a sensor the
 * gateway already holds and once with the gateway offline.
 */
package com.norvidor.lite.magichome.activity.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLPairResult;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.BaseActivity;
import com.norvidor.lite.magichome.activity.product.GatewaySubProductCategoryListActivity;
import com.norvidor.lite.magichome.activity.product.ProductListByBrandActivity;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.ProductInfoCache;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.mvp.presenter.BLProductManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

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
 * A sub-device is added to a gateway of the family: from the gateway page's "add parts"
 * (the intent BLNativeBridge.openGatewaySubProductCategoryListPage gives) the user picks the
 * category and the product, puts the gateway in pairing mode, and the gateway adds the sub-device
 * it found, which then goes to the naming screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ScanGateWayDevTest {

    private static final String GATEWAY = "00000000000000000000b4430dce9001";
    private static final String SENSOR = "00000000000000000000b4430dce9002";
    /**
     * Product id of the sensor; scanScreen uses it to fetch the product info it passes to the scan
     * screen.
     */
    private static final String SENSOR_PID = "0000000000000000000000001a750000";

    private CloudServer server;
    private CloudStore store;
    /**
     * Id returned by createFamily; passed to screens and written on the module row.
     */
    private String familyId;

    @Before
    public void setUp() throws Exception {
        System.setProperty("standin.products", "src/test/resources/standin/products.txt");
        CloudStore.reset();
        store = CloudStore.get();
        // Started before any account call, with its base URL exposed through cloud.base; tearDown
        // stops it and clears the property.
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        // sendCode returns the code register needs; login then gives the session UserSession
        // keeps.
        String code = store.sendCode("owner@example.com");
        CloudStore.Account a = store.register("owner@example.com", "secret1", code, "1", "Owner", null);
        CloudStore.Session s = store.login("owner@example.com", "secret1");
        UserSession.getInstance().saveLoginInfo(a.userid, "owner@example.com", "secret1", "Owner", null, null,
                null, s.loginsession, 0, "1");
        familyId = store.createFamily(a.userid, "Home").familyId;
        BLFamilyInfo family = new BLFamilyInfo();
        family.setFamilyId(familyId);
        // The current family is a static; tearDown sets it back to null.
        MainApplication.currentFamilyInfo = family;

        store.addDevice(device(GATEWAY, "000000000000000000000000c0a60000", "Gateway", null));
        store.addDevice(device(SENSOR, SENSOR_PID, "Door sensor", GATEWAY));
        // Loaded after both devices exist and cloud.base is set.
        ProductInfoCache.getInstance().load(RuntimeEnvironment.getApplication());

        // The gateway is paired and sits in a room of the family, as its pairing left it.
        DatabaseHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        // Emptied before the rows below are written, so rows from another test do not mix with
        // them.
        helper.cleanDB();
        BLDNADevice gateway = null;
        // Picks the gateway out of the probe list; with several matches the last wins, and with
        // none gateway stays null when pair is called.
        for (BLDNADevice probed : BLLet.Controller.probeList()) {
            if (GATEWAY.equals(probed.getDid())) {
                gateway = probed;
            }
        }
        // The key and id from pair are set on the device before addDeviceToRoom stores it.
        BLPairResult pair = BLLet.Controller.pair(gateway, null);
        gateway.setKey(pair.getKey());
        gateway.setId(pair.getId());
        DeviceManager.getInstance(RuntimeEnvironment.getApplication()).addDeviceToRoom(gateway, "room1", familyId);
        BLRoomInfo room = new BLRoomInfo();
        room.setRoomId("room1");
        room.setName("Living room");
        // The room row uses the same room1 id as addDeviceToRoom and the module row, so all three
        // refer to one room.
        new BLRoomInfoDao(helper).createRoomList(Collections.singletonList(room), familyId);
        BLModuleInfo module = new BLModuleInfo();
        module.setModuleId("module1");
        module.setFamilyId(familyId);
        module.setRoomId("room1");
        module.setDid(GATEWAY);
        module.setName("Gateway");
        module.setType(3);
        new BLModuleInfoDao(helper).createOrUpdate(module);
        // Resets BaseActivity's activity stack before any screen is built.
        BaseActivity.ActivityStack.init();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        MainApplication.currentFamilyInfo = null;
        // Releases this test's helper and clears ORMLite's shared one, so the next getHelper
        // builds a new helper.
        OpenHelperManager.releaseHelper();
        OpenHelperManager.setHelper(null);
    }

    /**
     * The MAC ends in the did's last four characters in two pairs: GATEWAY, ending 9001, gives
     * b4:43:0d:ce:90:01. did must be at least 30 characters long.
     */
    private static CloudStore.Device device(String did, String pid, String name, String pdid) {
        CloudStore.Device d = new CloudStore.Device();
        d.did = did;
        d.mac = "b4:43:0d:ce:" + did.substring(28, 30) + ":" + did.substring(30);
        d.pid = pid;
        d.name = name;
        d.type = 3;
        d.pdid = pdid;
        return d;
    }

    /** Runs the main thread until done or the timeout. */
    private static void runUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        // Wall-clock deadline; ending on it does not fail, the caller asserts.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs UI-thread work, then sleeps 50 ms so background threads can post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A final idle catches work posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first row of the list once it is filled, and gives the screen this opened. */
    private static Intent tapFirstRow(Activity activity, int listId) throws InterruptedException {
        AdapterView<?> list = activity.findViewById(listId);
        // The adapter can be missing or empty right after setup, so this waits for both, up to 10
        // s.
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000);
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        assertTrue("the list is filled", adapter.getCount() > 0);
        // Clicks position 0 with id 0, using a row view freshly built by the adapter rather than
        // one on screen.
        list.performItemClick(adapter.getView(0, null, list), 0, 0);
        return next(activity, 10000);
    }

    private static Intent next(Activity activity, long timeoutMs) throws InterruptedException {
        // A one-element array lets the lambda store the intent it polls; getNextStartedActivity
        // removes each intent it returns, so a later call sees only newer screens.
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null, timeoutMs);
        assertNotNull("a next screen opens", started[0]);
        return started[0];
    }

    @Test
    public void aSubDeviceIsPickedAndAddedThroughTheGateway() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GatewaySubProductCategoryListActivity.class);
        // getDevice is called with an empty second argument; the family id and the add_parts title
        // go along as extras.
        intent.putExtra("INTENT_DEVICE", DeviceManager.getInstance(RuntimeEnvironment.getApplication()).getDevice(GATEWAY, ""));
        intent.putExtra("INTENT_FAMILY_ID", familyId);
        intent.putExtra("INTENT_TITLE", RuntimeEnvironment.getApplication().getString(R.string.add_parts));
        Activity categories = Robolectric.buildActivity(GatewaySubProductCategoryListActivity.class, intent).setup().get();

        // Each tap opens the next screen, which the test then builds itself from the returned
        // intent.
        Intent products = tapFirstRow(categories, R.id.often_listview);
        assertEquals(ProductListByBrandActivity.class.getName(), products.getComponent().getClassName());
        Activity productList = Robolectric.buildActivity(ProductListByBrandActivity.class, products).setup().get();

        Intent add = tapFirstRow(productList, R.id.device_listView);
        assertEquals(AddSubDeviceActivity.class.getName(), add.getComponent().getClassName());
        Activity addScreen = Robolectric.buildActivity(AddSubDeviceActivity.class, add).setup().get();
        // Next on the add screen has 2 s to open the scan screen.
        addScreen.findViewById(R.id.btn_add_next).performClick();
        Intent scan = next(addScreen, 2000);
        assertEquals(ScanSubDeviceActivity.class.getName(), scan.getComponent().getClassName());

        Activity scanScreen = Robolectric.buildActivity(ScanSubDeviceActivity.class, scan).setup().get();
        // Up to 25 s for the gateway to find and add the sensor before the naming screen opens.
        Intent named = next(scanScreen, 25000);
        assertEquals(AddDeviceCommonActivity.class.getName(), named.getComponent().getClassName());
        BLDNADevice sensor = named.getParcelableExtra("INTENT_DEVICE");
        assertEquals(SENSOR, sensor.getDid());
        assertEquals(GATEWAY, sensor.getpDid());
        // The store's added flag confirms the gateway took the sensor, not just that the naming
        // screen opened.
        assertTrue("the gateway holds the sub-device", store.device(SENSOR).added);
    }

    /** The sub-device scan screen as AddSubDeviceActivity opens it for the gateway of the family. */
    private Activity scanScreen() {
        // INTENT_OBJECT is the sensor's product info from BLProductManager, INTENT_ARRAY a
        // one-item list holding the gateway.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanSubDeviceActivity.class);
        intent.putExtra("INTENT_OBJECT", BLProductManager.getInstance()
                .queryProducInfo(RuntimeEnvironment.getApplication(), SENSOR_PID).getProductinfo());
        intent.putExtra("INTENT_ARRAY", new ArrayList<>(Collections.singletonList(
                DeviceManager.getInstance(RuntimeEnvironment.getApplication()).getDevice(GATEWAY, ""))));
        return Robolectric.buildActivity(ScanSubDeviceActivity.class, intent).setup().get();
    }

    @Test
    public void aSubDeviceTheGatewayHoldsIsTakenAgainAndAnUnreachableGatewayEndsOnTheErrorPage() throws Exception {
        // the gateway holds the sensor already, but the family does not: it is named again, out of pairing
        store.device(SENSOR).added = true;
        // Each call builds a fresh scan screen; here it has 5 s to reach naming.
        Intent named = next(scanScreen(), 5000);
        assertEquals(AddDeviceCommonActivity.class.getName(), named.getComponent().getClassName());
        assertEquals(SENSOR, ((BLDNADevice) named.getParcelableExtra("INTENT_DEVICE")).getDid());
        // The sensor's curtain_pairstate status must read 0 after the re-add.
        assertEquals(0, store.device(SENSOR).statusCopy().get("curtain_pairstate"));

        // With the gateway offline, a new scan screen has 5 s to end on ConfigErrorActivity.
        store.setOnline(GATEWAY, false);
        Intent failed = next(scanScreen(), 5000);
        assertEquals(ConfigErrorActivity.class.getName(), failed.getComponent().getClassName());
        // The default of 0 makes a missing INTENT_CONFIG_TYPE extra fail the check rather than
        // pass.
        assertEquals(15, failed.getIntExtra("INTENT_CONFIG_TYPE", 0));
    }
}
