/*
 * Runs BLEndpointDataManager and BLEndpointOnlineStatusHelper against a local CloudServer,
 * CloudStore and the BLLet device SDK. setUp resets the cache and the store, starts the server,
 * initialises the SDK with an empty device list, signs an owner in with a fresh session and makes
 * a new family current, so every manager call acts for that owner and family. After each change,
 * the tests check up to three places: the manager's database, the cloud's endpoint route and
 * family records, and the SDK's added-device list. tearDown unregisters the status listener, stops
 * the server, clears the current family and drops the ORMLite helper.
 */
package cn.com.broadlink.unify.libs.data_logic.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.IEndpointOnlineStatusModel;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataGetQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamGetQrCode;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;

import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;
import standin.cloud.routes.DeviceRoutes;
import standin.cloud.routes.ProductRoutes;
import standin.store.CloudStore;

/**
 * The device list through BLEndpointDataManager and the status helpers against the
 * stand-in cloud and device SDK: every change reaches the cloud first and then the app database, a sync
 * makes the database match the cloud, room order is kept, and status polling marks devices that stop
 * answering as offline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BLEndpointDataManagerTest {

    /**
     * Product id shared by every endpoint and every simulated device in these tests.
     */
    private static final String PID = "00000000000000000000000039270000";

    private CloudServer server;
    private CloudStore store;
    private CloudStore.Account owner;
    private CloudStore.Family family;
    private BLEndpointDataManager manager;

    @Before
    public void setUp() throws Exception {
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        BLAccountCacheHelper.clean();
        CloudStore.reset();
        store = CloudStore.get();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        BLLet.init(RuntimeEnvironment.getApplication());
        // Empties the SDK's added-device list, which sdkHolds reads, so devices from an earlier
        // test cannot count.
        BLLet.Controller.removeAllDevice();
        owner = account("owner@example.com");
        signIn(owner);
        family = store.createFamily(owner.userid, "Home");
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Home", "1", null, null));
        // The tests change the cloud through separate EndpointServiceAPI instances when they need
        // a change this manager's database does not see.
        manager = new BLEndpointDataManager(new EndpointServiceAPI());
    }

    @After
    public void tearDown() {
        BLEndpointOnlineStatusHelper.getInstance().unregisterDevStatusListener(null);
        server.stop();
        System.clearProperty("cloud.base");
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        OpenHelperManager.setHelper(null);
    }

    private CloudStore.Account account(String email) {
        // Registers with the code CloudStore just sent; the email doubles as the nickname.
        String code = store.sendCode(email);
        return store.register(email, "secret1", code, null, email, null);
    }

    private void signIn(CloudStore.Account account) {
        // Opens a cloud session for the account and caches it as the signed-in user. The share
        // test calls this again for a second account so that later calls run as that account.
        BLAccountCacheHelper.saveUserInfo(account.userid, store.openSession(account.userid).loginsession,
                account.account, account.nickname, null);
    }

    private static BLEndpointInfo endpoint(String did, String name, String roomId, int order) {
        BLEndpointInfo info = new BLEndpointInfo();
        info.setEndpointId(did);
        info.setProductId(PID);
        info.setFriendlyName(name);
        info.setRoomId(roomId);
        info.setOrder(order);
        return info;
    }

    private static String did(int n) {
        // Puts n as 12 hex digits after 20 zeros, giving a 32-character id; did(10) ends in
        // 00000000000a.
        return String.format("00000000000000000000%012x", n);
    }

    private List<String> names(List<BLEndpointInfo> list) {
        List<String> names = new ArrayList<>();
        for (BLEndpointInfo info : list) {
            names.add(info.getFriendlyName());
        }
        return names;
    }

    private JSONObject cloudEndpoint(String did) {
        // Searches the family's endpoints as the device routes hold them, returning null when no
        // entry has this id.
        for (JSONObject e : DeviceRoutes.endpoints(family.familyId)) {
            if (did.equals(e.getString("endpointId"))) {
                return e;
            }
        }
        return null;
    }

    private boolean sdkHolds(String did) {
        for (BLDNADevice device : BLLet.Controller.queryDeviceAddedList()) {
            if (did.equals(device.getDid())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void addRenameDeleteReachCloudThenDatabase() {
        BLEndpointInfo lamp = endpoint(did(1), "Lamp", "r1", 0);
        BLEndpointInfo plug = endpoint(did(2), "Plug", "r1", 1);
        BLEndpointInfo group = endpoint(did(3), "Lights", "r1", 2);
        BLGroupItemInfo lampItem = new BLGroupItemInfo();
        lampItem.setEndpointId(lamp.getEndpointId());
        BLGroupItemInfo plugItem = new BLGroupItemInfo();
        plugItem.setEndpointId(plug.getEndpointId());
        group.setGroupdevice(new ArrayList<>(Arrays.asList(lampItem, plugItem)));

        // The group and its two members are added in one call. The cache then lists them in order
        // of their order field, 0, 1, 2.
        assertTrue(manager.addEndpointList(Arrays.asList(lamp, plug, group)).blockingFirst().isSuccess());
        assertEquals(Arrays.asList("Lamp", "Plug", "Lights"), names(manager.endpointCacheList()));
        // The manager fills in the current family's id, since endpoint() never sets one.
        assertEquals(family.familyId, manager.endpointInfo(did(1)).getFamilyId());
        assertEquals(2, manager.endpointInfo(did(3)).getGroupdevice().size());
        assertEquals("Lamp", cloudEndpoint(did(1)).getString("friendlyName"));
        // Besides the endpoint route, CloudStore's family device record and the SDK list receive
        // the device too.
        assertEquals("Lamp", store.familyDevice(family, did(1)).name);
        assertTrue(sdkHolds(did(1)));

        assertTrue(manager.modifyEndpointName(did(1), "Desk lamp").blockingFirst().isSuccess());
        assertEquals("Desk lamp", manager.endpointInfo(did(1)).getFriendlyName());
        assertEquals("Desk lamp", cloudEndpoint(did(1)).getString("friendlyName"));

        // Deleting a member also takes it out of the group that listed it.
        assertTrue(manager.deleteEndpoint(did(1)).blockingFirst().isSuccess());
        assertNull(manager.endpointInfo(did(1)));
        assertNull(cloudEndpoint(did(1)));
        assertNull(store.familyDevice(family, did(1)));
        assertFalse(sdkHolds(did(1)));
        // The group keeps only the member that was not deleted, the plug.
        List<BLGroupItemInfo> members = manager.endpointInfo(did(3)).getGroupdevice();
        assertEquals(1, members.size());
        assertEquals(did(2), members.get(0).getEndpointId());
    }

    @Test
    public void changeTheCloudRefusesLeavesDatabaseAsItWas() {
        // An endpoint only the app database holds: the cloud refuses to rename or delete it.
        BLEndpointInfo local = endpoint(did(5), "Heater", "r1", 0);
        // Inserted directly into the database, so the cloud never hears of this endpoint.
        manager.mEndpointDBHelper.insert(family.familyId, local);

        BaseDataResult rename = manager.modifyEndpointName(did(5), "Fan").blockingFirst();
        // The cloud answers ERR_NOT_IN_FAMILY and the cached name stays Heater, so the database is
        // not written once the cloud refuses.
        assertEquals(CloudStore.ERR_NOT_IN_FAMILY, rename.getStatus());
        assertEquals("Heater", manager.endpointInfo(did(5)).getFriendlyName());

        // A refused delete keeps the cached endpoint as well.
        assertFalse(manager.deleteEndpoint(did(5)).blockingFirst().isSuccess());
        assertNotNull(manager.endpointInfo(did(5)));
    }

    @Test
    public void syncMakesDatabaseMatchTheCloud() {
        assertTrue(manager.addEndpoint(endpoint(did(1), "Lamp", "r1", 0)).blockingFirst().isSuccess());
        // Another phone adds a device; this one still caches a device the cloud no longer has.
        assertTrue(new EndpointServiceAPI().addEndpointList(family.familyId,
                Collections.singletonList(endpoint(did(2), "Plug", "r1", 1))).blockingFirst().isSuccess());
        // did(9) exists only in this phone's database.
        manager.mEndpointDBHelper.insert(family.familyId, endpoint(did(9), "Gone", "r1", 2));

        BLFamilyInfo familyInfo = new BLFamilyInfo();
        familyInfo.setFamilyId(family.familyId);
        // After the sync the cache mirrors the cloud: did(2) has been added and did(9) removed.
        assertTrue(manager.endpointList(familyInfo, false).blockingFirst().isSuccess());

        assertEquals(Arrays.asList("Lamp", "Plug"), names(manager.endpointCacheList()));
        assertNull(manager.endpointInfo(did(9)));
        // The sync also registers the newly learned device with the SDK.
        assertTrue(sdkHolds(did(2)));
    }

    @Test
    public void deviceThisPhoneHasNotCachedDeletesAndUnknownHostFails() {
        // Another phone added it: the cloud holds it, this phone's database does not yet.
        assertTrue(new EndpointServiceAPI().addEndpointList(family.familyId,
                Collections.singletonList(endpoint(did(2), "Plug", "r1", 0))).blockingFirst().isSuccess());
        // Deleting a device that is missing from the database still succeeds while the cloud has
        // it, and removes it there.
        assertTrue(manager.deleteEndpoint(did(2)).blockingFirst().isSuccess());
        assertNull(cloudEndpoint(did(2)));

        // The observable ends with IllegalStateException instead of emitting; test() captures the
        // error rather than throwing it.
        manager.addDeviceWhiteList(did(7), did(8), PID).test().assertError(IllegalStateException.class);
    }

    @Test
    public void orderIsKeptPerRoom() {
        BLEndpointInfo a = endpoint(did(1), "A", "r1", 0);
        BLEndpointInfo b = endpoint(did(2), "B", "r1", 1);
        BLEndpointInfo c = endpoint(did(3), "C", "r1", 2);
        BLEndpointInfo d = endpoint(did(4), "D", "r2", 0);
        assertTrue(manager.addEndpointList(Arrays.asList(a, b, c, d)).blockingFirst().isSuccess());
        // Only r1's endpoints come back, sorted by order; D in r2 is left out.
        assertEquals(Arrays.asList("A", "B", "C"), names(manager.endpointCacheListByRoom("r1")));

        List<BLEndpointInfo> edited = manager.endpointCacheListByRoom("r1");
        String[] newOrder = {"C", "A", "B"};
        for (BLEndpointInfo info : edited) {
            // Each endpoint's new order is its name's index in newOrder: C 0, A 1, B 2. The extend
            // info gets that order plus 10, so C 10, A 11, B 12.
            int order = Arrays.asList(newOrder).indexOf(info.getFriendlyName());
            info.setOrder(order);
            BLEndpointExtendInfo extendInfo = info.getExtendInfo();
            extendInfo.setOrder(10 + order);
            info.setExtendInfo(extendInfo);
        }
        // Only r1's endpoints are sent, and r2's D keeps its place.
        assertTrue(manager.modifyEndpointOrder(edited).blockingFirst().isSuccess());

        assertEquals(Arrays.asList("C", "A", "B"), names(manager.endpointCacheListByRoom("r1")));
        assertEquals(Collections.singletonList("D"), names(manager.endpointCacheListByRoom("r2")));
        assertEquals(10, manager.endpointInfo(did(3)).getExtendInfo().getOrder());

        // The cloud holds the new order: a fresh sync gives it back.
        BLFamilyInfo familyInfo = new BLFamilyInfo();
        familyInfo.setFamilyId(family.familyId);
        // Emptying the database first means the order read back can only have come from the cloud.
        manager.deleteAllDBEndpoints();
        assertTrue(manager.endpointList(familyInfo, false).blockingFirst().isSuccess());
        assertEquals(Arrays.asList("C", "A", "B"), names(manager.endpointCacheListByRoom("r1")));
        // A's extend-info order of 11 also survived the round trip through the cloud.
        assertEquals(11, manager.endpointInfo(did(1)).getExtendInfo().getOrder());
    }

    @Test
    public void sharedDeviceReachesReceiverAndQuitRemovesIt() {
        assertTrue(manager.addEndpoint(endpoint(did(1), "Lamp", "r1", 0)).blockingFirst().isSuccess());
        ParamGetQrCode param = new ParamGetQrCode();
        param.setEndpointId(did(1));
        // The owner asks the cloud for a share code for did(1).
        BaseDataResult<DataGetQrCode> qr = manager.getQrCode(Collections.singletonList(param)).blockingFirst();
        assertTrue(qr.isSuccess());
        String qrcode = qr.dataInfo(DataGetQrCode.class).getQrcode();

        CloudStore.Account friend = account("friend@example.com");
        // From here on the friend is the acting user.
        signIn(friend);
        // The friend can look up the shared endpoints by code before accepting the share.
        assertTrue(manager.getEndpointInfoListByQrCode(qrcode).blockingFirst().isSuccess());
        assertTrue(manager.addShare(qrcode).blockingFirst().isSuccess());
        // After addShare the lamp is cached under the friend's id, and the owner's id is recorded
        // as its owner.
        List<BLEndpointInfo> shared = manager.getCacheShareDeviceList(friend.userid);
        assertEquals(Collections.singletonList("Lamp"), names(shared));
        assertEquals(owner.userid, manager.getShareDeviceList(friend.userid).get(0).getOwnerUserId());

        // Quitting takes the device id and the owner's id. Afterwards neither the cache nor a
        // fresh share list from the cloud holds the device.
        assertTrue(manager.quitShare(did(1), null, owner.userid).blockingFirst().isSuccess());
        assertTrue(manager.getCacheShareDeviceList(friend.userid).isEmpty());
        assertTrue(manager.getShareDeviceList(false).blockingFirst().dataInfo(
                cn.com.broadlink.unify.libs.data_logic.device.service.data.DataShareDeviceList.class)
                .getShareFromOther().isEmpty());
    }

    @Test
    public void statusPollingMarksDevicesThatStopAnsweringOffline() throws Exception {
        // Three devices are registered in CloudStore, and did(3) names did(2) as its parent.
        CloudStore.Device plugDevice = simulated(did(1), null);
        simulated(did(2), null);
        simulated(did(3), did(2));
        BLEndpointInfo plug = endpoint(did(1), "Plug", "r1", 0);
        BLEndpointInfo gateway = endpoint(did(2), "Hub", "r1", 1);
        BLEndpointInfo sensor = endpoint(did(3), "Sensor", "r1", 2);
        // The sensor is tied to the hub on the app side as well.
        sensor.setGatewayId(did(2));

        final Map<String, Integer> reported = new ConcurrentHashMap<>();
        // The listener keeps the last state reported for each id.
        IEndpointOnlineStatusModel.IDevOnlineStatusChangerListener listener = reported::put;
        BLEndpointOnlineStatusHelper helper = BLEndpointOnlineStatusHelper.getInstance();
        helper.registerDevStatusListener(Arrays.asList(plug, gateway, sensor), listener);

        // Waits for polling passes until the helper counts the plug and the hub as local.
        waitFor(() -> helper.isLocal(did(1)) && helper.isLocal(did(2)));
        assertFalse(helper.isOffline(did(1)));

        // Only the plug and the hub are set offline in CloudStore; the sensor itself never is.
        store.setOnline(plugDevice.did, false);
        store.setOnline(did(2), false);
        // A sub-device counts as offline once its gateway is, without asking the gateway.
        waitFor(() -> helper.isOffline(did(1)) && helper.isOffline(did(2)) && helper.isOffline(did(3)));
        // The main looper is run until idle so that reports posted there reach the map before it
        // is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Offline reports arrived both for the plug and for the sensor.
        assertEquals(Integer.valueOf(CloudStore.STATE_OFFLINE), reported.get(did(1)));
        assertEquals(Integer.valueOf(CloudStore.STATE_OFFLINE), reported.get(did(3)));
    }

    private CloudStore.Device simulated(String did, String parent) {
        CloudStore.Device d = new CloudStore.Device();
        d.did = did;
        // The last 12 characters of the id become the MAC, and the name takes the last two
        // characters, so did(1) is named dev01.
        d.mac = did.substring(20);
        d.pid = PID;
        d.name = "dev" + did.substring(30);
        d.pdid = parent;
        store.addDevice(d);
        return d;
    }

    private interface Condition {
        boolean met();
    }

    /** Polling passes run every 5 s on the helper's timer thread. */
    private static void waitFor(Condition condition) throws InterruptedException {
        // Gives up after 20 s, four polling intervals, with the assertion's message; the condition
        // is checked every 100 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.met()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    @Test
    @Config(application = InternationalApp.class)
    public void internationalSyncWhoseProductListFailsGivesAFailedResult() {
        // Replaces the product list route so that every request to it fails with ERR_PARAM.
        CloudServer.route("POST", "/ec4/v1/product/list", req -> {
            throw new CloudStore.Failure(CloudStore.ERR_PARAM, "no products");
        });
        // Marks the product list as not loaded, so the sync cannot skip asking for it.
        ProductDataCacheProvider.getInstance().mProductListInit = false;
        BLFamilyInfo familyInfo = new BLFamilyInfo();
        familyInfo.setFamilyId(family.familyId);
        try {
            assertFalse(manager.endpointList(familyInfo, false).blockingFirst().isSuccess());
        } finally {
            // Puts the normal product routes back even if the assertion fails, because route() is
            // static on CloudServer.
            ProductRoutes.install();
        }
    }

    /** The international package, whose device sync asks for the product list first. */
    public static class InternationalApp extends Application {
        @Override
        public String getPackageName() {
            // Only the package name differs from a plain Application, and the config on this test
            // selects it.
            return "cn.com.broadlink.econtrol.international";
        }
    }
}
