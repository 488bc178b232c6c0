/*
 * Runs HomePagePresenter against a local CloudServer with real family, room, endpoint and scene
 * data managers. The view records callbacks as strings in calls. onFamilySwitch also makes the
 * family current, so later presenter calls see a current family. Results arrive from background
 * work, so waitFor idles the main looper until a named callback appears or a time limit passes,
 * and the test's own assertion then decides. setUp clears the current family and the cloud data,
 * so each test starts without a family.
 */
package cn.com.broadlink.unify.app.main.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.main.common.data.MenuInfo;
import cn.com.broadlink.unify.app.main.view.IHomePageMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * The home screen's data through HomePagePresenter, its family/room/device data managers and
 * the stand-in cloud: a signed-in user's family list loads, the current family is switched to, and
 * its rooms and devices are in place for the room tabs and device cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomePagePresenterTest {

    private static final String DID = "00000000000000000000b4430dce73f1";
    private static final String PID = "000000000000000000000000c0750000";

    private CloudServer server;
    /**
     * Callbacks are recorded in order. Assertions pass the whole list as their message, so a
     * failure shows everything that arrived.
     */
    private final List<String> calls = new ArrayList<>();

    private final IHomePageMvpView view = new IHomePageMvpView() {
        @Override
        public void onFamilySwitch(BLFamilyInfo familyInfo, boolean isAccountInfoReload) {
            // As HomepageActivity does: the switched-to family becomes the current one.
            BLFamilySwitchHelper.switchFamilyID(familyInfo);
            calls.add("switch:" + familyInfo.getName());
        }

        @Override
        public void initMenu(List<MenuInfo> menuInfos) {
        }

        @Override
        public void networkStatusChange(boolean isAvailable) {
        }

        @Override
        public void onFamilyDataLoadComplete(String errorCode, boolean isSuccess) {
            calls.add("data:" + isSuccess);
        }

        @Override
        public void onFamilyListLoadComplete() {
            calls.add("list");
        }

        @Override
        public void toCreateFamilyActivity() {
            calls.add("create");
        }

        @Override
        public void accessibilityPermission(boolean isStart) {
        }

        @Override
        public BLProgressDialog progressDialog() {
            return null;
        }

        @Override
        public Context getActivity() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public BLProgressDialog loadFamilyDataProgressDialog() {
            return null;
        }
    };

    @Before
    public void setUp() throws Exception {
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        // Clears the saved current family, so none from an earlier test counts as current.
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        CloudStore.reset();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        OpenHelperManager.setHelper(null);
    }

    /**
     * Registers an account in the store and saves its user id and a fresh session in the account
     * cache. The presenter's requests then go out as this user.
     */
    private void signIn(String email) {
        CloudStore store = CloudStore.get();
        CloudStore.Account account = store.register(email, "secret1", store.sendCode(email), null, email, null);
        BLAccountCacheHelper.saveUserInfo(account.userid, store.openSession(account.userid).loginsession,
                account.account, account.nickname, null);
    }

    /**
     * Idles the main looper every 50 ms for up to 20 seconds. It returns quietly on timeout and
     * leaves the verdict to the caller's assert.
     */
    private void waitFor(String call) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!calls.contains(call) && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * New managers are built on every call, so a presenter starts with no data cached by another.
     */
    private HomePagePresenter presenter() {
        BLEndpointDataManager endpoints = new BLEndpointDataManager(new EndpointServiceAPI());
        BLRoomDataManager rooms = new BLRoomDataManager();
        HomePagePresenter presenter = new HomePagePresenter(new BLFamilyDataManager(), rooms, endpoints,
                new BLSceneDataManager());
        presenter.attachView(view);
        return presenter;
    }

    @Test
    public void familyWithRoomsAndDevicesLoadsForTheHomeScreen() throws Exception {
        signIn("me@example.com");
        CloudStore store = CloudStore.get();
        CloudStore.Family family = store.createFamily(BLAccountCacheHelper.userInfo().getUserId(), "Home");
        CloudStore.Room livingRoom = store.addRoom(family, "Living room", 1, 1);
        // The plug was added to the living room from another phone: the cloud holds it.
        BLEndpointInfo plug = new BLEndpointInfo();
        plug.setEndpointId(DID);
        plug.setProductId(PID);
        plug.setFriendlyName("Living room plug");
        plug.setRoomId(livingRoom.roomId);
        BLEndpointInfo light = new BLEndpointInfo();
        light.setEndpointId("00000000000000000000b4430dce73f2");
        light.setProductId("000000000000000000000000a3750000");
        light.setFriendlyName("Bedroom light");
        light.setRoomId(store.addRoom(family, "Bedroom", 2, 2).roomId);
        light.setOrder(1);
        // The devices are added to the cloud, blocking for its first reply, before any presenter
        // exists. The presenter can learn of them only by loading.
        assertTrue(new EndpointServiceAPI().addEndpointList(family.familyId, Arrays.asList(plug, light))
                .blockingFirst().isSuccess());

        HomePagePresenter presenter = presenter();
        // Loading the family list should end with the switch to "Home" and the list callback.
        presenter.initFamilyData();
        waitFor("list");
        assertTrue(calls.toString(), calls.contains("switch:Home"));
        // The home fragment's refresh then loads the family's rooms and devices.
        presenter.downFamilyData();
        waitFor("data:true");
        assertTrue(calls.toString(), calls.contains("data:true"));
        assertEquals("Home", presenter.crtFamilyInfo().getName());
        List<String> devices = new ArrayList<>();
        for (BLEndpointInfo endpoint : presenter.mEndpointDataManager.endpointCacheList()) {
            devices.add(endpoint.getFriendlyName());
        }
        // Checks both names and their order, plug before light, as held in the endpoint cache.
        assertEquals("[Living room plug, Bedroom light]", devices.toString());
        List<String> roomNames = new ArrayList<>();
        for (BLRoomInfo room : presenter.roomList()) {
            roomNames.add(room.getName());
        }
        // The room tabs: every room that has devices (a single one would give way to "all devices").
        assertTrue(roomNames.toString(), roomNames.containsAll(Arrays.asList("Living room", "Bedroom")));
        assertTrue(presenter.isHasFamilyDev());
    }

    @Test
    public void userWithoutFamilyIsSentToCreateOne() throws Exception {
        signIn("new@example.com");
        // No family was created for this account, so loading the list should end in the create
        // callback.
        presenter().initFamilyData();
        waitFor("create");
        assertTrue(calls.toString(), calls.contains("create"));
    }
}
