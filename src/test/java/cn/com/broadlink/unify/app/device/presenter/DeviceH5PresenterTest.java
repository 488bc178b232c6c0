/*
 * Drives DeviceH5Presenter against a local CloudServer and records each view callback as a string
 * in calls, so the tests can check the order of download, load and failure events. setUp resets
 * the cloud store, publishes the server address as the cloud.base property, registers one device
 * and runs a product sync, then blocks until that product's info is cached. Each test attaches the
 * recording view and calls loadDevicePage. It then polls with waitFor until ended sees a load or
 * failure entry, idling the Robolectric main looper between checks so posted callbacks get to run.
 */
package cn.com.broadlink.unify.app.device.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.device.view.IDeviceH5MvpView;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.product.BLProductInfoSyncService;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.h5_bridge.data.NativeTitleInfo;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * Opening a device's H5 page through DeviceH5Presenter: the product's UI package is fetched
 * from the stand-in cloud when it is missing, then the page the action asks for is loaded with
 * the caller's URL parameters; a product the cloud has no package for is reported as failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceH5PresenterTest {

    /**
     * Product id shared by the cloud device and the endpoint given to the presenter; setUp waits
     * until productInfo returns non-null for this id, so the product sync must deliver it.
     */
    private static final String PID = "00000000000000000000000039270000";
    /**
     * A 32-character device id; setUp uses substring(20), its last twelve characters, as the
     * device's mac.
     */
    private static final String DID = "00000000000000000000a1b2c3d4e5f6";

    private CloudServer server;
    /**
     * A CopyOnWriteArrayList, so view callbacks can append while the test thread loops over the
     * list in ended without a ConcurrentModificationException.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    /**
     * Records every view callback as a short string; only the firmware-check result is ignored.
     */
    private final IDeviceH5MvpView view = new IDeviceH5MvpView() {
        @Override
        public void navBar(NativeTitleInfo nativeTitleInfo) {
            calls.add("navBar");
        }

        @Override
        public void loadH5(String url) {
            calls.add("load " + url);
        }

        @Override
        public BLProgressDialog downLoadResProgressDialog() {
            // Logged before any load, so the first test can expect it as the very first entry when
            // the package has to be fetched.
            calls.add("downloading");
            // The presenter is handed no progress dialog.
            return null;
        }

        @Override
        public void downLoadUIResFailed() {
            calls.add("failed");
        }

        @Override
        public void onCheckFwVersionResult(boolean isNewest, BLFirmwareVersionResult curVersion, BLFwVersionInfo newVersion) {
        }
    };

    @Before
    public void setUp() throws Exception {
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        // Clears cached account data so nothing from an earlier test is carried into this run.
        BLAccountCacheHelper.clean();
        System.setProperty("standin.products", "src/test/resources/standin/products.txt");
        CloudStore.reset();
        // Port 0 lets the system pick a free port; baseUrl then reports the real address, which is
        // published before BLLet.init runs.
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        BLLet.init(RuntimeEnvironment.getApplication());
        CloudStore.Device device = new CloudStore.Device();
        device.did = DID;
        device.mac = DID.substring(20);
        device.pid = PID;
        device.name = "Smart plug";
        // The device is added to the cloud store with the same did and pid the tests later pass to
        // the presenter.
        CloudStore.get().addDevice(device);
        // The cloud publishes a product's UI package when its catalogue is asked for: wait for this test's own sync.
        ProductDataCacheProvider.getInstance().mProductMap.clear();
        // The country code travels as an intent extra; startCommand(0, 1) runs the service's start
        // command with no flags and start id 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BLProductInfoSyncService.class);
        intent.putExtra(BLProductInfoSyncService.INTENT_COUNTRY_CODE, "1");
        Robolectric.buildService(BLProductInfoSyncService.class, intent).create().startCommand(0, 1);
        // Blocks until the freshly cleared product map holds this product again, or fails after 20
        // seconds.
        waitFor(() -> ProductDataCacheProvider.getInstance().productInfo(PID) != null);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        // Drops the shared ORMLite helper so the next test does not reuse one tied to this test's
        // application.
        OpenHelperManager.setHelper(null);
    }

    /**
     * Lets waitFor take lambdas and method references such as this::ended.
     */
    private interface Condition {
        boolean met();
    }

    /**
     * Polls every 50 ms for up to 20 seconds and fails with "condition not met in time" once that
     * deadline passes. Each round idles the main looper so callbacks posted to it are run.
     */
    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.met()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Builds a minimal endpoint; the pid parameter lets a test pass a product the cloud does not
     * know.
     */
    private static BLEndpointInfo endpoint(String pid) {
        BLEndpointInfo info = new BLEndpointInfo();
        info.setEndpointId(DID);
        info.setProductId(pid);
        info.setFriendlyName("Smart plug");
        return info;
    }

    /**
     * True once a terminal callback is recorded, meaning a page load or "failed"; "downloading"
     * and "navBar" entries do not end the wait.
     */
    private boolean ended() {
        for (String call : calls) {
            if (call.startsWith("load ") || call.equals("failed")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void missingUiPackageIsFetchedThenTheControlPageLoads() throws Exception {
        // The package is absent before the call, which is why a download is expected ahead of the
        // load.
        assertTrue(EndpointResPathProvider.h5ResIsMissing(PID));
        DeviceH5Presenter presenter = new DeviceH5Presenter();
        presenter.attachView(view);

        // Action 0 selects the control page; the parameter string is appended unchanged to the
        // file URL.
        presenter.loadDevicePage(endpoint(PID), "?from=home", 0);
        waitFor(this::ended);

        assertEquals("downloading", calls.get(0));
        assertEquals("load file:///" + EndpointResPathProvider.h5IndexPath(PID) + "?from=home", calls.get(calls.size() - 1));
        assertFalse(EndpointResPathProvider.h5ResIsMissing(PID));
        // The action 0 call leaves the presenter on the control page.
        assertTrue(presenter.isDeviceControlPage());
        // The pages' Cordova runtime sits beside the UI packages.
        assertTrue(new File(EndpointResPathProvider.uiBaseFolder(), "cordova.js").exists());
    }

    @Test
    public void actionPicksThePageAndAnUnknownProductFails() throws Exception {
        DeviceH5Presenter presenter = new DeviceH5Presenter();
        presenter.attachView(view);

        // Parameter selection (action 1) opens the parameter page, with the package now present.
        presenter.loadDevicePage(endpoint(PID), "?type=scene", DeviceH5Presenter.ACTION_SELECT_PARAMS);
        waitFor(this::ended);
        // Action 1 loads deviceParamPath rather than the index path, with "?type=scene" appended,
        // and the presenter no longer reports the control page.
        assertEquals("load file:///" + EndpointResPathProvider.deviceParamPath(PID) + "?type=scene", calls.get(calls.size() - 1));
        assertFalse(presenter.isDeviceControlPage());

        // A product the cloud has no UI package for ends in the failure the screen shows.
        calls.clear();
        // Earlier entries are cleared first, because otherwise ended would return true at once on
        // the previous load. Null parameters are passed with action 0, for a pid that has no UI
        // package.
        presenter.loadDevicePage(endpoint("000000000000000000000000ffff0000"), null, 0);
        waitFor(this::ended);
        assertEquals("failed", calls.get(calls.size() - 1));
    }
}
