/*
 * Runs the device H5 page end to end under Robolectric, against one CloudServer shared by the
 * whole class and seeded with a single device. The test first syncs the product catalogue into
 * ProductDataCacheProvider and stores the endpoint in the family database. It then launches
 * DeviceH5Activity and waits until the web view has loaded the product's index page. Finally it
 * calls the BLJSBridge plugin directly and checks both the answers it sends and the activity it
 * starts. Each asynchronous step is awaited through waitFor, which drains the main looper between
 * polls.
 */
package cn.com.broadlink.unify.app.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.product.BLProductInfoSyncService;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;

import com.alibaba.fastjson.JSON;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import start.ShadowARouterClassUtils;
import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * A device's H5 page opened as the app opens it ("/device/h5" with the device): the missing
 * UI package is fetched from the stand-in cloud and loaded into the Cordova web view, and the
 * page's calls through its JS bridge plugin reach the native handlers (device info, the property
 * page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowARouterClassUtils.class)
public class DeviceH5ActivityTest {

    /**
     * The same PID and DID are used for the cloud device, the synced product, the stored endpoint
     * and the intent extras, so the page path and the bridge answers all refer to one device.
     */
    private static final String PID = "00000000000000000000000039270000";
    private static final String DID = "00000000000000000000a1b2c3d4e5f6";

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        // The catalogue path is set before the store is reset and the server started, because the
        // product sync below waits for PID to appear from it.
        System.setProperty("standin.products", "src/test/resources/standin/products.txt");
        CloudStore.reset();
        // The base URL is read back from the started server rather than built by hand, so the
        // app's cloud calls follow whatever port start(0) bound.
        server = CloudServer.start(0);
        System.setProperty(AppServiceFactory.CLOUD_BASE_PROPERTY, server.baseUrl());
        CloudStore.Device device = new CloudStore.Device();
        device.did = DID;
        // DID has 32 characters, so substring(20) keeps its last 12 ("a1b2c3d4e5f6") as the
        // device's mac.
        device.mac = DID.substring(20);
        device.pid = PID;
        device.name = "Smart plug";
        CloudStore.get().addDevice(device);
    }

    @AfterClass
    public static void stopCloud() {
        // Runs once after all tests, so the server outlives every test of the class; clearing the
        // property keeps later classes from calling a stopped server.
        server.stop();
        System.clearProperty(AppServiceFactory.CLOUD_BASE_PROPERTY);
    }

    private interface Condition {
        boolean met();
    }

    /**
     * Polls the condition, and each round first runs whatever is queued on the main looper and
     * then sleeps 50 ms. After 20 s the assertion fails with "condition not met in time". The
     * condition is checked before the deadline, so a condition met on the last poll still passes.
     */
    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.met()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** A page's callback: what the native side answers. */
    private static CallbackContext callback(final List<String> answers) {
        // Overriding sendPluginResult keeps the answer's message string in the list instead of
        // sending it to a web view, so answers can be read in the order they arrive.
        return new CallbackContext("cb", null) {
            @Override
            public void sendPluginResult(PluginResult pluginResult) {
                answers.add(pluginResult.getStrMessage());
            }
        };
    }

    @Test
    public void pageIsFetchedLoadedAndItsBridgeCallsReachTheApp() throws Exception {
        // Empties the product map so that productInfo(PID) can only become non-null through the
        // sync started below, not from an entry left by an earlier test.
        ProductDataCacheProvider.getInstance().mProductMap.clear();
        Intent sync = new Intent(RuntimeEnvironment.getApplication(), BLProductInfoSyncService.class);
        sync.putExtra(BLProductInfoSyncService.INTENT_COUNTRY_CODE, "1");
        // The service is created and sent one start command (start id 1) with country code "1";
        // the wait that follows holds the test until PID's product is cached.
        Robolectric.buildService(BLProductInfoSyncService.class, sync).create().startCommand(0, 1);
        waitFor(() -> ProductDataCacheProvider.getInstance().productInfo(PID) != null);

        BLEndpointInfo plug = new BLEndpointInfo();
        plug.setEndpointId(DID);
        plug.setProductId(PID);
        plug.setFriendlyName("Smart plug");
        // The current family and the database row both use "family-1", so the endpoint is stored
        // under the family the app treats as current.
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo("family-1", "Home", null, null, null));
        new DBEndpointHelper(AppDBHelper.class).insert("family-1", plug);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceH5Activity.class);
        intent.putExtra("did", DID);
        intent.putExtra("deviceInfo", plug);
        intent.putExtra("urlParams", "?from=home");
        // setup() takes the activity through create, start and resume; the title must then equal
        // the friendly name given to the endpoint.
        ActivityController<DeviceH5Activity> controller = Robolectric.buildActivity(DeviceH5Activity.class, intent).setup();
        final DeviceH5Activity activity = controller.get();
        assertEquals("Smart plug", activity.defaultTitle());

        // The UI package is downloaded, then the control page is loaded into the web view.
        final String page = "file:///" + EndpointResPathProvider.h5IndexPath(PID) + "?from=home";
        waitFor(() -> page.equals(Shadows.shadowOf(activity.mSystemWebView).getLastLoadedUrl()));

        // The page asks about its device through the BLJSBridge plugin.
        CordovaPlugin bridge = activity.mCordovaWebView.getPluginManager().getPlugin("BLJSBridge");
        assertNotNull(bridge);
        final List<String> answers = new CopyOnWriteArrayList<>();
        // execute returning true only means the action was accepted; the answer arrives later
        // through the callback, hence the wait. The first answer is then parsed as JSON for its
        // friendlyName.
        assertTrue(bridge.execute("deviceinfo", new JSONArray("[\"" + DID + "\"]"), callback(answers)));
        waitFor(() -> !answers.isEmpty());
        assertEquals("Smart plug", JSON.parseObject(answers.get(0)).getString("friendlyName"));

        // The page opens the device's property screen.
        assertTrue(bridge.execute("openDevicePropertyPage", new JSONArray(), callback(answers)));
        // peek leaves the started intent in place so the wait can see it, and
        // getNextStartedActivity then takes it to check its target and "did" extra.
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceAttrActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DID, next.getStringExtra("did"));
        // Pausing, stopping and destroying the activity ends the Cordova web view and its plugins
        // before the test returns.
        controller.pause().stop().destroy();
    }
}
