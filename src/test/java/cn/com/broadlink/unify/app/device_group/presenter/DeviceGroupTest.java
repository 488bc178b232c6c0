/*
 * Drives the group presenters against the real endpoint, room and product data layers, backed by a
 * local cloud server and a cloud store that setUp seeds. The select presenter lists candidate
 * devices room by room into rows, asks for a virtual device and saves a group's members. The
 * attribute presenter dissolves the group, a status helper reports a group's online state, and the
 * type presenter lists group categories and member products. The select and attribute views append
 * to calls, so assertions can check the order of callbacks. setUp syncs the product catalogue
 * before any test runs and makes RxJava run inline, so each presenter call has finished before its
 * assertion.
 */
package cn.com.broadlink.unify.app.device_group.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.device_group.data.DeviceGroupSelectData;
import cn.com.broadlink.unify.app.device_group.view.IDeviceGroupAttrView;
import cn.com.broadlink.unify.app.device_group.view.IGroupDevListSelectMvpView;
import cn.com.broadlink.unify.app.device_group.view.IGroupTypeView;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.product.BLProductInfoSyncService;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.CategoryInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.DBRoomHelper;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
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
import standin.cloud.routes.DeviceRoutes;
import standin.store.CloudStore;

/**
 * A device group: the devices that can join it listed room by room (members of an edited
 * group checked), a virtual device asked for the new group, the edited members saved and the
 * group dissolved, through the group presenters over the data layer and the stand-in cloud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceGroupTest {

    /**
     * The product these tests' groups are made of, and the product of the lamp in the cloud store.
     */
    private static final String PID = "00000000000000000000000039270000";
    /**
     * A product left out of every group's product list here, so its devices never show as
     * candidates.
     */
    private static final String OTHER_PID = "000000000000000000000000aaaa0000";

    private CloudServer server;
    private CloudStore.Family family;
    private BLEndpointDataManager manager;
    /**
     * View callback names in the order they arrive; tests compare its toString, such as "[saved,
     * dissolved]".
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Replaced as a whole by each updateView, so it holds the latest list the presenter drew.
     */
    private List<DeviceGroupSelectData> rows = new ArrayList<>();
    /**
     * Set by onVirtulDid to the device the cloud returned for a new group; null until then.
     */
    private BLDNADevice virtualDevice;

    /**
     * Select-page view: it offers no progress dialog, and its callbacks only record what the
     * presenter delivers.
     */
    private final IGroupDevListSelectMvpView selectView = new IGroupDevListSelectMvpView() {
        @Override
        public BLProgressDialog progressDialog() {
            return null;
        }

        @Override
        public void updateView(List<DeviceGroupSelectData> datas) {
            rows = datas;
        }

        @Override
        public void onVirtulDid(BLDNADevice createBLDNASubDevice, BLProductInfo bLProductInfo) {
            virtualDevice = createBLDNASubDevice;
        }

        @Override
        public void onUpdateEndpointSuc() {
            calls.add("saved");
        }
    };

    /**
     * Attribute-page view; the device select page it could be sent to is ignored here.
     */
    private final IDeviceGroupAttrView attrView = new IDeviceGroupAttrView() {
        @Override
        public BLProgressDialog getProgressDialog() {
            return null;
        }

        @Override
        public void toDeviceSelectPage(ArrayList<BLProductInfo> groupDevList, ArrayList<String> commonPid) {
        }

        @Override
        public void onDeleteEndpointSucc() {
            calls.add("dissolved");
        }
    };

    @Before
    public void setUp() throws Exception {
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        BLAccountCacheHelper.clean();
        // Product catalogue file for the cloud store, set before the store is reset and fetched.
        System.setProperty("standin.products", "src/test/resources/standin/products.txt");
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        // Port 0 lets the server take any free port; its base URL goes into cloud.base before
        // BLLet.init and before any data-layer call.
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        BLLet.init(RuntimeEnvironment.getApplication());
        String email = "owner@example.com";
        // The sign-up code is taken straight from sendCode, so registration needs no mail round
        // trip.
        CloudStore.Account owner = store.register(email, "secret1", store.sendCode(email), null, email, null);
        // Makes the owner the signed-in user in the local account cache, with a session the cloud
        // store has opened.
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession, owner.account, owner.nickname, null);
        family = store.createFamily(owner.userid, "Home");
        // The new family becomes the current one, with country code "1".
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Home", "1", null, null));
        // A lamp in the cloud store; aGroupIsOnlineWhileItsMemberIs adds an endpoint with this
        // same did and expects its group to come online.
        CloudStore.Device device = new CloudStore.Device();
        device.did = "00000000000000000000a1b2c3d4e5f6";
        device.mac = "a1b2c3d4e5f6";
        device.pid = PID;
        device.name = "Lamp";
        store.addDevice(device);
        // The product catalogue gives the products' profiles (their functions).
        ProductDataCacheProvider.getInstance().mProductMap.clear();
        // The product cache has just been emptied, so the wait below ends only once this sync has
        // filled it again.
        Intent sync = new Intent(RuntimeEnvironment.getApplication(), BLProductInfoSyncService.class);
        sync.putExtra(BLProductInfoSyncService.INTENT_COUNTRY_CODE, "1");
        // Creates the sync service and hands it the intent carrying country code "1", as a started
        // service would receive it.
        Robolectric.buildService(BLProductInfoSyncService.class, sync).create().startCommand(0, 1);
        // Waits at most 20 seconds for PID's profile, idling the main looper and sleeping 50 ms on
        // each pass; the assertion fails setUp once the deadline has passed.
        long end = System.currentTimeMillis() + 20000;
        while (ProductDataCacheProvider.getInstance().productInfo(PID) == null) {
            assertTrue(System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // From here on, RxJava's io scheduler and the Android main scheduler run work inline on
        // the calling thread, so presenter callbacks have fired before the next assertion.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Puts two rooms of the family in the local room table, room-1 "Kitchen" and room-2
        // "Hall"; endpoints and row headers use these ids.
        new DBRoomHelper(AppDBHelper.class).updateRoomList(family.familyId, new ArrayList<>(Arrays.asList(room("room-1", "Kitchen"), room("room-2", "Hall"))));
        manager = new BLEndpointDataManager(new EndpointServiceAPI());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        // Clears the current family so it does not carry over into the next test.
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        // Drops ORMLite's shared helper so the next test opens its database anew.
        OpenHelperManager.setHelper(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private BLRoomInfo room(String id, String name) {
        BLRoomInfo room = new BLRoomInfo();
        room.setRoomid(id);
        room.setFamilyid(family.familyId);
        room.setName(name);
        return room;
    }

    /**
     * Adds an endpoint through the data manager, asserts that the call succeeded, and returns the
     * endpoint as read back by did. The friendly name is "Device " plus the did's last character.
     * In these tests a typeFlag of 2 marks group endpoints, which the candidate lists leave out.
     */
    private BLEndpointInfo add(String did, String pid, String roomId, int typeFlag) {
        BLEndpointInfo info = new BLEndpointInfo();
        info.setEndpointId(did);
        info.setProductId(pid);
        info.setFriendlyName("Device " + did.substring(did.length() - 1));
        info.setRoomId(roomId);
        info.setDevicetypeFlag(typeFlag);
        assertTrue(manager.addEndpoint(info).blockingFirst().isSuccess());
        return manager.endpointInfo(did);
    }

    /**
     * Builds one token per row. A header row has no did and shows "[roomId]", while a device row
     * shows its did's last character; each token is followed by the row's check status. For
     * example, a room-1 header followed by unchecked device ...0001 gives "[room-1]0 10".
     */
    private static String rowsText(List<DeviceGroupSelectData> rows) {
        StringBuilder text = new StringBuilder();
        for (DeviceGroupSelectData row : rows) {
            text.append(row.getDid() == null ? "[" + row.getRoomId() + "]" : row.getDid().substring(row.getDid().length() - 1))
                    .append(row.getCheckStatus()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void membersAreListedByRoomAndTheGroupIsCreatedEditedAndDissolved() {
        add("00000000000000000000000000000001", PID, "room-1", 0);
        add("00000000000000000000000000000002", PID, "room-2", 0);
        add("00000000000000000000000000000003", OTHER_PID, "room-1", 0);
        // Endpoint 9 also carries PID but has typeFlag 2, so it is the group being edited and
        // never a candidate.
        BLEndpointInfo group = add("00000000000000000000000000000009", PID, "room-1", 2);
        ArrayList<BLProductInfo> groupProducts = new ArrayList<>(Arrays.asList(ProductDataCacheProvider.getInstance().productInfo(PID)));
        // The products the new group may contain; device 3's OTHER_PID is not among them.
        ArrayList<String> groupPids = new ArrayList<>(Arrays.asList(PID));

        GroupDeviceListSelectPresenter presenter = new GroupDeviceListSelectPresenter(manager, new BLRoomDataManager());
        presenter.attachView(selectView);

        // New group: only devices of a groupable product, no group itself, each room under its header.
        presenter.initData(groupProducts, null, groupPids);
        // Device 3 is left out because of its product and device 9 because it is a group; each
        // room header comes before its devices, and all rows are unchecked.
        assertEquals("[room-1]0 10 [room-2]0 20", rowsText(rows));

        // The new group gets a virtual device of the chosen product from the cloud.
        presenter.getVirtualId(2, groupProducts.get(0));
        assertNotNull(virtualDevice);
        assertNotNull(virtualDevice.getDid());

        // Editing a group checks its members; the new member list is saved to the cloud.
        BLGroupItemInfo member = new BLGroupItemInfo();
        member.setEndpointId("00000000000000000000000000000002");
        member.setGroupDid(group.getEndpointId());
        // The membership is set only on the in-memory group, which is where initData reads it
        // from.
        group.setGroupdevice(new ArrayList<>(Arrays.asList(member)));
        presenter.initData(groupProducts, group, groupPids);
        // Device 2 is now checked (status 1) as the group's one member, while device 1 stays
        // unchecked.
        assertEquals("[room-1]0 10 [room-2]0 21", rowsText(rows));
        // Saves the group with its member list; onUpdateEndpointSuc then records "saved".
        presenter.updateEndpoint(group);
        assertEquals("[saved]", calls.toString());
        // Read back by did, the stored group holds exactly the one member.
        assertEquals(1, manager.endpointInfo(group.getEndpointId()).getGroupdevice().size());

        // Dissolving removes the group from the family.
        DeviceGroupAttrPresenter attrPresenter = new DeviceGroupAttrPresenter(new BLRoomDataManager(), manager);
        attrPresenter.attachView(attrView);
        // Deletes the group; its onDeleteEndpointSucc entry comes after "saved" in calls.
        attrPresenter.deleteEndpoint(group.getEndpointId());
        assertEquals("[saved, dissolved]", calls.toString());
        // The group is gone from the local data manager; the loop below checks the cloud family's
        // endpoint list as well.
        assertNull(manager.endpointInfo(group.getEndpointId()));
        for (JSONObject e : DeviceRoutes.endpoints(family.familyId)) {
            assertTrue(!group.getEndpointId().equals(e.getString("endpointId")));
        }
    }

    @Test
    public void aGroupProductWithoutAProfileIsPassedOver() {
        add("00000000000000000000000000000001", PID, "room-1", 0);
        // An empty BLProductInfo comes first; the presenter skips it and still lists the devices
        // of the second product.
        ArrayList<BLProductInfo> groupProducts = new ArrayList<>(Arrays.asList(new BLProductInfo(), ProductDataCacheProvider.getInstance().productInfo(PID)));
        GroupDeviceListSelectPresenter presenter = new GroupDeviceListSelectPresenter(manager, new BLRoomDataManager());
        presenter.attachView(selectView);
        presenter.initData(groupProducts, null, new ArrayList<>(Arrays.asList(PID)));
        // Only room-1 has a candidate device; room-2 has none and so gets no header.
        assertEquals("[room-1]0 10", rowsText(rows));
    }

    @Test
    public void aGroupIsOnlineWhileItsMemberIs() throws Exception {
        // The group page's state query (BaseH5ControlActivity): the group of the family's online lamp is online.
        String lamp = "00000000000000000000a1b2c3d4e5f6";
        // This did matches the device that setUp put in the cloud store.
        add(lamp, PID, "room-1", 0);
        BLEndpointInfo group = add("00000000000000000000000000000009", PID, "room-1", 2);
        BLGroupItemInfo member = new BLGroupItemInfo();
        member.setEndpointId(lamp);
        member.setGroupDid(group.getEndpointId());
        group.setGroupdevice(new ArrayList<>(Arrays.asList(member)));
        // Saves the membership to the cloud before the status helper is asked about the group.
        assertTrue(manager.modifyEndpointAllAttrInfo(group).blockingFirst().isSuccess());
        List<Integer> states = new CopyOnWriteArrayList<>();
        BLEndpointOnlineStatusHelper status = new BLEndpointOnlineStatusHelper();
        // Each state the helper reports for the group is appended in the order it arrives.
        status.registerDevStatusListener(group, (did, state) -> states.add(state));
        // Polls up to 100 times, 50 ms apart (about five seconds), idling the main looper, until
        // two states have come in.
        for (int i = 0; i < 100 && states.size() < 2; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // Unregisters before asserting, so no later state can reach the list.
        status.unregisterDevStatusListener(group.getEndpointId());
        // The first state reported is 0 and the second is 1.
        assertEquals("[0, 1]", states.toString());
    }

    @Test
    public void groupTypesAreTheCategoriesOfGroupProductsWhoseMembersAreTheOtherProducts() {
        List<String> shown = new ArrayList<>();
        IGroupTypeView typeView = new IGroupTypeView() {
            @Override
            public void updateView(List<CategoryInfo> categoryList) {
                for (CategoryInfo c : categoryList) {
                    shown.add(c.getCategoryid() + " " + c.getName());
                }
            }

            @Override
            public void toDeviceSelectPage(ArrayList<BLProductInfo> groupProducts, ArrayList<String> memberPids) {
                shown.add(groupProducts.get(0).getName() + " of " + memberPids);
            }

            @Override
            public BLProgressDialog getProgessDialog() {
                return null;
            }
        };
        GroupTypePresenter presenter = new GroupTypePresenter();
        presenter.attachView(typeView);
        // Asks for the group categories for a list holding "18"; updateView receives one category,
        // id 1, named "Plug".
        presenter.getGroupCategoryList(new ArrayList<>(Arrays.asList("18")));
        // Asks for category 1's group products; toDeviceSelectPage receives the group product
        // "Plug group" and four member pids, PID among them.
        presenter.getGroupPidList("1");
        assertEquals("[1 Plug, Plug group of [0000000000000000000000000c750000, " + PID
                + ", 000000000000000000000000c1270000, 000000000000000000000000b3750000]]", shown.toString());
    }
}
