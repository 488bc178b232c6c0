/*
 * Registers a device of one product in the store, then checks the catalogue sync service, the
 * product UI download and the firmware helper against it. The product list comes from a file named
 * by a system property. syncCatalogue starts BLProductInfoSyncService with a country code and
 * polls until ProductDataCacheProvider knows the product. The first test needs that cached profile
 * before it downloads the UI package, whose completion callback fills a map that waitFor polls.
 * The firmware test publishes versions on the server and calls queryNewFwVersion and
 * updateFwVersion directly, without any catalogue sync.
 */
package cn.com.broadlink.unify.libs.data_logic.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointFwVersionHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.ProductUIScriptManager;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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
import standin.cloud.routes.DeviceRoutes;
import standin.store.CloudStore;

/**
 * The product catalogue and device resources against the stand-in cloud: the sync
 * service caches the catalogue, a product's UI package and script download and unpack where the device
 * pages look for them, and the firmware check offers only a newer version of the device's firmware line,
 * which an upgrade then installs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BLProductInfoSyncServiceTest {

    private static final String PID = "00000000000000000000000039270000";
    private static final String DID = "00000000000000000000a1b2c3d4e5f6";

    private CloudServer server;
    private CloudStore store;

    @Before
    public void setUp() throws Exception {
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        BLAccountCacheHelper.clean();
        // The property is set before the store is reset and the server started.
        System.setProperty("standin.products", "src/test/resources/standin/products.txt");
        CloudStore.reset();
        store = CloudStore.get();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        BLLet.init(RuntimeEnvironment.getApplication());
        CloudStore.Device device = new CloudStore.Device();
        device.did = DID;
        // The MAC is the last 12 characters of the did, "a1b2c3d4e5f6".
        device.mac = DID.substring(20);
        device.pid = PID;
        device.name = "Smart plug";
        store.addDevice(device);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        OpenHelperManager.setHelper(null);
    }

    private interface Condition {
        boolean met();
    }

    /**
     * Polls every 50 ms for up to 20000 ms. Each round idles the main looper so posted work can
     * run, and the test fails once the deadline passes.
     */
    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.met()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private void syncCatalogue() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BLProductInfoSyncService.class);
        intent.putExtra(BLProductInfoSyncService.INTENT_COUNTRY_CODE, "1");
        // Creates the service and delivers one start command with flags 0 and start id 1. The
        // catalogue arrives asynchronously, so the helper then waits until the product is cached.
        Robolectric.buildService(BLProductInfoSyncService.class, intent).create().startCommand(0, 1);
        waitFor(() -> ProductDataCacheProvider.getInstance().productInfo(PID) != null);
    }

    @Test
    public void catalogueSyncThenUiPackageDownloadsWherePagesLook() throws Exception {
        syncCatalogue();
        BLProductProfileInfo profile = EndpointProfileTools.profileInfoByPid(PID);
        assertNotNull(profile);
        assertTrue(EndpointResPathProvider.isSupportSceneDevice(profile));
        // Before the download, the device resources for the product are reported missing;
        // afterwards the same check reports them present, so the package was unpacked where the
        // check looks.
        assertTrue(EndpointResPathProvider.h5ResIsMissing(PID));

        // A concurrent map, because the callback may run on a thread other than the test's. A
        // missing key means the download has not finished yet, while a false value means it
        // failed.
        final Map<String, Boolean> completed = new ConcurrentHashMap<>();
        ProductUIScriptManager.getInstance().downLoadDevUiScript(PID, new ProductUIScriptManager.DownLoadProgressListener() {
            @Override
            public void onProgress(String pid, float progress) {
            }

            @Override
            public void onCompleted(String pid, Boolean success) {
                completed.put(pid, success);
            }
        });
        waitFor(() -> completed.containsKey(PID));

        // The stored Boolean is unboxed and must be true.
        assertTrue(completed.get(PID));
        assertFalse(EndpointResPathProvider.h5ResIsMissing(PID));
        // The parameter file and the script file both exist at the paths the device pages read.
        assertTrue(new File(EndpointResPathProvider.deviceParamPath(PID)).exists());
        assertTrue(new File(EndpointResPathProvider.scriptPath(PID)).exists());
    }

    @Test
    public void firmwareCheckOffersOnlyANewerVersionAndUpgradeReachesIt() {
        BLEndpointInfo endpoint = new BLEndpointInfo();
        endpoint.setEndpointId(DID);
        endpoint.setProductId(PID);
        // The endpoint is converted to an SDK device and added to the controller, so the helper
        // can query and upgrade it.
        BLLet.Controller.addDevice(EndpointUtils.endpointInfo2Device(endpoint));
        BLEndpointFwVersionHelper helper = new BLEndpointFwVersionHelper();

        // The device runs version 1; the cloud offers only that one, then also version 5.
        DeviceRoutes.publishFirmware(endpoint.getType(), "1", "/fw/1.bin", "first");
        // With only version 1 published and the device on 1, nothing newer exists and the query
        // gives null.
        assertNull(helper.queryNewFwVersion(endpoint));

        DeviceRoutes.publishFirmware(endpoint.getType(), "5", "/fw/5.bin", "fixes");
        // Once version 5 is published, the query offers it with the URL it was published under.
        BLFwVersionInfo newer = helper.queryNewFwVersion(endpoint);
        assertNotNull(newer);
        assertEquals("5", newer.getVersion());
        assertEquals("/fw/5.bin", newer.getUrl());

        // The upgrade is done once the device reports the offered version.
        BLFirmwareVersionResult upgraded = helper.updateFwVersion(endpoint, newer, 10000);
        assertNotNull(upgraded);
        assertEquals("5", upgraded.getVersion());
        assertNull(helper.queryNewFwVersion(endpoint));
    }
}
