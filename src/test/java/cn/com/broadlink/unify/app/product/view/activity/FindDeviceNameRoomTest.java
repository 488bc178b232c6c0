/*
 * Robolectric tests walk a found device through the room, name and finish screens against a local
 * CloudServer whose data lives in CloudStore, with Rx work forced onto the calling thread. setUp
 * registers an owner, creates the family "Home" with one room, marks it as the current family and
 * seeds three devices: a plug, a gateway and a sensor whose pdid is that gateway. placeAndName
 * drives the room and name screens, and each test then checks the started intents and the cloud's
 * endpoint list. Intents are read from the application shadow in start order, so every next()
 * consumes exactly one screen and tests must take them in sequence.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity;
import cn.com.broadlink.unify.app.main.activity.GateWayListActivity;
import cn.com.broadlink.unify.app.main.activity.ProductInfoActivity;
import cn.com.broadlink.unify.app.product.utils.DeviceDiscoveryService;
import cn.com.broadlink.unify.app.product.utils.ProbeDeviceContainer;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.DBFamilyHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductDetail;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;
import standin.cloud.routes.DeviceRoutes;
import standin.store.CloudStore;
import start.ShadowARouterClassUtils;

/**
 * A found device is placed in a room and named, and lands in the family as an
 * endpoint (a sub-device with its gateway; with two gateways, a sensor's code goes to the one
 * picked); renaming and moving an endpoint keep names unique in a room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProductTestApp.class, shadows = ShadowARouterClassUtils.class)
public class FindDeviceNameRoomTest {

    /**
     * Device ids are 32 characters; device() takes everything from index 20 on as the MAC, and
     * these three ids differ there only in their last character.
     */
    private static final String PLUG = "00000000000000000000b4430dce7301";
    private static final String GATEWAY = "00000000000000000000b4430dce7302";
    private static final String SENSOR = "00000000000000000000b4430dce7303";

    private CloudServer server;
    private CloudStore store;
    private CloudStore.Family family;
    private CloudStore.Room livingRoom;

    @Before
    public void setUp() throws Exception {
        // Trampoline runs io and main-thread work synchronously on the calling thread, so a
        // click's chain finishes before the next assertion; tearDown resets both hooks.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        BLAppUtils.init(app);
        // Cleared first so a user or session cached by an earlier test is not reused.
        BLAccountCacheHelper.clean();
        // Points the product catalogue at the test resource file; it is set ahead of
        // CloudStore.reset() and the server start.
        System.setProperty("standin.products", "src/test/resources/standin/products.txt");
        CloudStore.reset();
        store = CloudStore.get();
        // The address the server really listens on is read back through baseUrl() and published as
        // cloud.base before BLLet.init runs.
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        BLLet.init(app);
        // Empties the SDK's device list so devices from an earlier test do not show up in
        // probeList().
        BLLet.Controller.removeAllDevice();
        // Registration needs the code that sendCode returns; the account is then cached with a
        // fresh login session so later requests run as this owner.
        CloudStore.Account owner = store.register("owner@example.com", "secret1", store.sendCode("owner@example.com"), null, "owner", null);
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession, owner.account, owner.nickname, null);
        family = store.createFamily(owner.userid, "Home");
        livingRoom = store.addRoom(family, "Living room", 0, 0);
        // Makes Home the current family in the cache; tearDown sets it back to null.
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Home", "1", null, null));
        // Types 1, 2 and 3 give names dev-1 to dev-3 and LAN addresses .11 to .13; only the sensor
        // has a parent, the gateway.
        device(PLUG, "0000000000000000000000000c750000", 1, null);
        device(GATEWAY, "0000000000000000000000000c760000", 2, null);
        device(SENSOR, "0000000000000000000000000c770000", 3, GATEWAY);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop();
        System.clearProperty("cloud.base");
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        // Clears ORMLite's static helper so the next test does not keep this one's database
        // helper.
        OpenHelperManager.setHelper(null);
    }

    private void device(String did, String pid, int type, String pdid) {
        CloudStore.Device d = new CloudStore.Device();
        d.did = did;
        d.mac = did.substring(20);
        d.pid = pid;
        d.name = "dev-" + type;
        d.type = type;
        d.pdid = pdid;
        d.lanaddr = "192.168.1." + (10 + type);
        store.addDevice(d);
    }

    /**
     * Looks in the SDK's probe list first and then in the discovered sub-devices; null when the
     * did is in neither, which placeAndName turns into a failed assertion.
     */
    private static BLDNADevice found(String did) {
        for (BLDNADevice d : BLLet.Controller.probeList()) {
            if (did.equals(d.getDid())) {
                return d;
            }
        }
        // A sub-device: as the discovery probe found it under its gateway.
        for (BLDNADevice d : ProbeDeviceContainer.instance().getSubDeviceList()) {
            if (did.equals(d.getDid())) {
                return d;
            }
        }
        return null;
    }

    private static BLProductInfo product(String pid) {
        ParamGetProductDetail param = new ParamGetProductDetail();
        param.setPid(pid);
        // blockingFirst waits for the product service's first answer, so the detail comes from the
        // local server before the caller goes on.
        return IProductService.Creater.newService().productDetail(param).blockingFirst().getProductinfo();
    }

    /**
     * Idles the main looper and sleeps 20 ms up to 200 times, about four seconds at most, then
     * idles once more; it does not fail on timeout, so the caller's next assertion reports a
     * missing screen.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    private static Intent next(Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent from the queue, so a second call sees the
        // screen opened after it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Scans the cloud's endpoint list for this family by endpointId; null when the device was
     * never added.
     */
    private JSONObject cloudEndpoint(String did) {
        for (JSONObject e : DeviceRoutes.endpoints(family.familyId)) {
            if (did.equals(e.getString("endpointId"))) {
                return e;
            }
        }
        return null;
    }

    /** Room screen -> tap the room -> name screen -> Next; the endpoint is in the cloud when the finish screen opens. */
    private Intent placeAndName(String did, String name) throws InterruptedException {
        BLDNADevice device = found(did);
        assertNotNull(did + " not found", device);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FindDeviceChooseRoomActivity.class)
                .putExtra("INTENT_DEVICE", device).putExtra("mProductInfo", product(device.getPid()));
        FindDeviceChooseRoomActivity rooms = Robolectric.buildActivity(FindDeviceChooseRoomActivity.class, start).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = rooms.findViewById(R.id.rv_room);
        // Without a measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The family has only the living room at this point, so one row is expected.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent naming = next(FindDeviceSetNameActivity.class);

        FindDeviceSetNameActivity setName = Robolectric.buildActivity(FindDeviceSetNameActivity.class, naming).setup().get();
        ((EditText) setName.findViewById(R.id.et_name)).setText(name);
        setName.findViewById(R.id.btn_next).performClick();
        // peek leaves the intent queued, so the returned intent is still there for the caller's
        // next() to consume and check.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void foundDeviceIsPlacedNamedAndAddedToTheFamily() throws Exception {
        placeAndName(PLUG, "Desk plug");
        // The finish screen carries the new endpoint, with the name typed on the name screen.
        Intent finish = next(AddDeviceFinishActivity.class);
        BLEndpointInfo added = finish.getParcelableExtra("INTENT_ENDPOINT");
        assertEquals("Desk plug", added.getFriendlyName());

        JSONObject cloud = cloudEndpoint(PLUG);
        assertNotNull(cloud);
        assertEquals("Desk plug", cloud.getString("friendlyName"));
        assertEquals(livingRoom.roomId, cloud.getString("roomId"));
        // The device was locked to the family before it was added.
        assertTrue(store.device(PLUG).lock);
    }

    @Test
    public void subDeviceIsAddedUnderItsGatewayAndExplained() throws Exception {
        // The gateway must be an endpoint of the family before its sub-device can be found and
        // added under it.
        placeAndName(GATEWAY, "Gateway");
        next(AddDeviceFinishActivity.class);
        // The admin's probe asks the family's gateway for the sub-device its page white-listed.
        BLFamilyInfo admin = new BLFamilyInfo();
        // An admin family record is written to the local database with the current user as master
        // before discovery runs.
        admin.setFamilyId(family.familyId);
        admin.setMaster(BLAccountCacheHelper.userInfo().getUserId());
        new DBFamilyHelper(AppDBHelper.class).createOrUpdateFamily(admin);
        // The sensor is flagged as added in the store, and both product details are cached before
        // the discovery service starts.
        store.device(SENSOR).added = true;
        ProductDataCacheProvider.getInstance().cacheProductInfo(product(store.device(GATEWAY).pid));
        ProductDataCacheProvider.getInstance().cacheProductInfo(product(store.device(SENSOR).pid));
        DeviceDiscoveryService.getInstance().onCreate(RuntimeEnvironment.getApplication());
        // One timer round of discovery fills ProbeDeviceContainer with the sensor, where found()
        // then picks it up as a sub-device.
        DeviceDiscoveryService.getInstance().timerSchedule();
        ShadowLooper.idleMainLooper();

        placeAndName(SENSOR, "Door sensor");
        // A sub-device ends on the hint screen instead of the finish screen, and its endpoint
        // names the gateway it sits under.
        Intent hint = next(SubDeviceHintActivity.class);
        BLEndpointInfo added = hint.getParcelableExtra("INTENT_ENDPOINT");
        assertEquals(GATEWAY, added.getGatewayId());
        assertEquals("Door sensor", cloudEndpoint(SENSOR).getString("friendlyName"));
        // A sub-device is not locked on its own: its gateway answers for it.
        assertTrue(!store.device(SENSOR).lock);
    }

    @Test
    public void sensorCodeWithTwoGatewaysIsAddedThroughTheGatewayPicked() throws Exception {
        // Its label's serial number is its did: "tc" and its MAC, 32 characters.
        String sensor = "tc000000000000000000b4430dce7305";
        String garage = "00000000000000000000b4430dce7304";
        // A second gateway with the first one's product, and a sensor with the first sensor's
        // product placed under it.
        device(garage, store.device(GATEWAY).pid, 2, null);
        device(sensor, store.device(SENSOR).pid, 3, garage);
        // Both gateways are added to the family, which is why the gateway list below holds two
        // entries.
        placeAndName(GATEWAY, "Gateway");
        next(AddDeviceFinishActivity.class);
        placeAndName(garage, "Garage gateway");
        next(AddDeviceFinishActivity.class);
        ProductDataCacheProvider.getInstance().cacheProductInfo(product(store.device(GATEWAY).pid));

        // The product page of the typed code: "Add this device" opens "Choose a gateway" with both.
        ProductInfoActivity info = Robolectric.buildActivity(ProductInfoActivity.class, new Intent()
                .putExtra("INTENT_PID", store.device(sensor).pid).putExtra("INTENT_DID", sensor)
                .putExtra("INTENT_SN_CODE", sensor)).setup().get();
        ShadowLooper.idleMainLooper();
        // Confirm on the product page opens the gateway choice for the typed code, passing the
        // sensor's did and the gateways found.
        info.findViewById(R.id.tv_confirm).performClick();
        Intent choose = next(GateWayListActivity.class);
        assertEquals(sensor, choose.getStringExtra("INTENT_DID"));
        assertEquals(2, choose.getParcelableArrayListExtra("INTENT_ARRAY").size());

        // "Garage gateway", Confirm: that gateway's page opens with the code.
        ARouter.init(RuntimeEnvironment.getApplication());
        GateWayListActivity gateways = Robolectric.buildActivity(GateWayListActivity.class, choose).setup().get();
        RecyclerView list = gateways.findViewById(R.id.dev_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Rows are matched by their shown name, not by position, and the row whose name is "Garage
        // gateway" is clicked.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if ("Garage gateway".equals(((TextView) row.findViewById(R.id.dev_name)).getText().toString())) {
                row.findViewById(R.id.item_layout).performClick();
            }
        }
        gateways.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent page = next(DeviceH5Activity.class);
        assertEquals(garage, page.getStringExtra("did"));
        // The gateway page is opened for the picked gateway with a productAdd action that carries
        // the sensor's code as sn.
        assertEquals("?action=productAdd&sn=" + sensor, page.getStringExtra("urlParams"));
    }

    @Test
    public void namesStayUniqueInARoomWhenAddingRenamingAndMoving() throws Exception {
        // "Lamp" now exists in the living room, the only room of the family.
        placeAndName(PLUG, "Lamp");
        next(AddDeviceFinishActivity.class);

        // A second device may not take the name in the same room: nothing is added.
        FindDeviceSetNameActivity second = Robolectric.buildActivity(FindDeviceSetNameActivity.class,
                new Intent().putExtra("INTENT_DEVICE", found(GATEWAY)).putExtra("mProductInfo", product(found(GATEWAY).getPid()))
                        .putExtra("INTENT_ROOM", new cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager()
                                .roomCacheList(family.familyId).get(0))).setup().get();
        ((EditText) second.findViewById(R.id.et_name)).setText("Lamp ");
        second.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_error).getVisibility());
        // The refused name leaves the gateway without an endpoint in the cloud.
        assertNull(cloudEndpoint(GATEWAY));

        // Renaming the endpoint itself to its own name is allowed; the cloud takes the new name.
        BLEndpointInfo lamp = ProductTestApp.ENDPOINTS.endpointInfo(PLUG);
        // With INTENT_VALUE true the name screen edits an existing endpoint: the assertions expect
        // a cloud rename and the screen to finish.
        FindDeviceSetNameActivity rename = Robolectric.buildActivity(FindDeviceSetNameActivity.class,
                new Intent().putExtra("INTENT_VALUE", true).putExtra("INTENT_DEVICE", lamp)).setup().get();
        ((EditText) rename.findViewById(R.id.et_name)).setText("Reading lamp");
        rename.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Reading lamp", cloudEndpoint(PLUG).getString("friendlyName"));
        assertTrue(rename.isFinishing());

        // Moving it to a new room of the family.
        CloudStore.Room bedroom = store.addRoom(family, "Bedroom", 0, 1);
        FindDeviceChooseRoomActivity move = Robolectric.buildActivity(FindDeviceChooseRoomActivity.class,
                new Intent().putExtra("INTENT_VALUE", true).putExtra("INTENT_DEVICE", ProductTestApp.ENDPOINTS.endpointInfo(PLUG))).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = move.findViewById(R.id.rv_room);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(bedroom.roomId, cloudEndpoint(PLUG).getString("roomId"));
        assertTrue(move.isFinishing());
    }
}
