/*
 * Checks the home edit screen's device reordering under Robolectric, against a CloudServer started
 * per test and a reset CloudStore. setUp signs an owner in by writing a store-issued session into
 * the account cache, makes a family current, adds two rooms and three endpoints through the app's
 * own data managers, and makes RxJava's io and main schedulers run inline. Each test opens
 * HomeFamilyDeviceEditActivity at a page index, calls the page's onItemMoved as a drag would,
 * clicks the title bar's finish button, then reads the order back from the endpoint cache or
 * through HomeEndpointListPresenter.
 */
package cn.com.broadlink.unify.app.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupDevEditFragment;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointListPresenter;
import cn.com.broadlink.unify.app.main.view.IHomeEndpointListView;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import standin.store.CloudStore;

import start.ShadowARouterClassUtils;

/**
 * The home edit screen opens at a room's page; a device dragged to another place and
 * "finish" save the room's new order through the cloud and close the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowARouterClassUtils.class)
public class HomeFamilyDeviceEditActivityTest {

    /**
     * Product id given to all three endpoints.
     */
    private static final String PID = "00000000000000000000000039270000";

    private CloudServer server;
    /**
     * Kept from setUp so tests read the saved order back through the same manager.
     */
    private BLEndpointDataManager endpoints;

    @Before
    public void setUp() throws Exception {
        // Trampoline runs io and main-thread work on the calling thread, so blockingFirst and the
        // screen's save finish before the asserts; tearDown resets both handlers.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        server = CloudServer.start(0);
        // The key is written as a literal here and cleared under the same literal in tearDown.
        System.setProperty("cloud.base", server.baseUrl());
        BLLet.init(RuntimeEnvironment.getApplication());
        // Removes devices an earlier test left in the SDK's controller.
        BLLet.Controller.removeAllDevice();
        CloudStore.Account owner = store.register("owner@example.com", "secret1", store.sendCode("owner@example.com"), null, "owner", null);
        // The session is opened in the store directly and cached, so the app's calls carry a valid
        // session without going through a login.
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession, owner.account, owner.nickname, null);
        CloudStore.Family family = store.createFamily(owner.userid, "Home");
        // Makes the new family current; tearDown clears it again.
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Home", "1", null, null));
        BLRoomDataManager rooms = new BLRoomDataManager();
        for (String name : Arrays.asList("Living room", "Bedroom")) {
            BLRoomInfo room = new BLRoomInfo();
            room.setName(name);
            assertTrue(rooms.addRoom(family.familyId, room).blockingFirst().isSuccess());
        }
        // Ids are looked up by name from the room cache, since addRoom's result is only checked
        // for success.
        String living = roomId(rooms, "Living room");
        String bedroom = roomId(rooms, "Bedroom");
        endpoints = new BLEndpointDataManager(new EndpointServiceAPI());
        // The living room gets Lamp at order 0 and Plug at order 1; the bedroom gets Fan at 0.
        assertTrue(endpoints.addEndpointList(Arrays.asList(endpoint(1, "Lamp", living, 0),
                endpoint(2, "Plug", living, 1), endpoint(3, "Fan", bedroom, 0))).blockingFirst().isSuccess());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop();
        System.clearProperty("cloud.base");
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        OpenHelperManager.setHelper(null);
    }

    /**
     * Linear search of the cached rooms by name; a missing room fails the test with the name as
     * the message.
     */
    private static String roomId(BLRoomDataManager rooms, String name) {
        for (BLRoomInfo room : rooms.roomCacheList()) {
            if (name.equals(room.getName())) {
                return room.getRoomid();
            }
        }
        throw new AssertionError(name);
    }

    private static BLEndpointInfo endpoint(int n, String name, String roomId, int order) {
        BLEndpointInfo info = new BLEndpointInfo();
        // Twenty zeros then twelve hex digits give a 32-character id: n = 3 yields thirty-one
        // zeros followed by "3".
        info.setEndpointId(String.format("00000000000000000000%012x", n));
        info.setProductId(PID);
        info.setFriendlyName(name);
        info.setRoomId(roomId);
        info.setOrder(order);
        return info;
    }

    @Test
    public void draggedDeviceOrderIsSavedWithFinish() {
        // Looked up again because setUp keeps its room ids only in locals.
        String living = roomId(new BLRoomDataManager(), "Living room");
        // Pages: all devices, living room, bedroom; the screen opens at the living room.
        HomeFamilyDeviceEditActivity activity = Robolectric.buildActivity(HomeFamilyDeviceEditActivity.class,
                new Intent().putExtra("INTENT_ROOM_INDEX", 1)).setup().get();
        // Runs what the screen posted while loading, so the pages and their lists exist before
        // they are read.
        ShadowLooper.idleMainLooper();
        assertEquals(3, activity.mHomeEditFragment.mRoomList.size());
        // Page 1 of the adapter is the living room's, as the intent's index asked.
        HomeGroupDevEditFragment page = (HomeGroupDevEditFragment) activity.mHomeEditFragment.mAdapter.mFragmentList.get(1);
        assertEquals(living, page.mRoomInfoID);
        // Lamp and Plug only; the bedroom's Fan is not on this page.
        assertEquals(2, page.mListView.getAdapter().getCount());

        // The drag-sort list drops the lamp below the plug.
        page.onItemMoved(0, 1);
        ((ViewGroup) activity.findViewById(R.id.title_bar_right)).getChildAt(0).performClick();
        // Lets the save's posted callbacks finish before the cache is read.
        ShadowLooper.idleMainLooper();

        List<String> names = new ArrayList<>();
        for (BLEndpointInfo info : endpoints.endpointCacheListByRoom(living)) {
            names.add(info.getFriendlyName());
        }
        // Lamp moved from row 0 to row 1, so Plug now leads in the saved order.
        assertEquals(Arrays.asList("Plug", "Lamp"), names);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fourReordersInARowEachReachTheHomeList() {
        List<String> home = new ArrayList<>();
        // Built on the same manager, so it reads what each Finish saved.
        HomeEndpointListPresenter homeList = new HomeEndpointListPresenter(endpoints);
        // Only onEndpointListSuccess matters: it replaces home with the listed names; the other
        // callbacks do nothing and no progress dialog is given.
        IHomeEndpointListView homePage = new IHomeEndpointListView() {
            @Override
            public void onEndpointListSuccess(List<Object> list) {
                home.clear();
                for (Object item : list) {
                    home.add(((BLEndpointInfo) item).getFriendlyName());
                }
            }

            @Override
            public void notifyEndpointStatusChanged() {
            }

            @Override
            public void showMarketDialog() {
            }

            @Override
            public BLProgressDialog progressDialog() {
                return null;
            }
        };
        // Each time the all-devices page's last row is dragged to the top and Finish saves; the
        // home's list, read again as its page does on resume, shows the new order.
        List<List<String>> expected = Arrays.asList(Arrays.asList("Fan", "Lamp", "Plug"),
                Arrays.asList("Plug", "Fan", "Lamp"), Arrays.asList("Lamp", "Plug", "Fan"),
                Arrays.asList("Fan", "Lamp", "Plug"));
        // Starting from Lamp, Plug, Fan, moving row 2 to row 0 rotates the list: Fan, Lamp, Plug;
        // then Plug, Fan, Lamp; then Lamp, Plug, Fan; then Fan, Lamp, Plug again, so the last
        // round saves an order already saved once.
        for (List<String> order : expected) {
            HomeFamilyDeviceEditActivity activity = Robolectric.buildActivity(HomeFamilyDeviceEditActivity.class,
                    new Intent().putExtra("INTENT_ROOM_INDEX", 0)).setup().get();
            ShadowLooper.idleMainLooper();
            HomeGroupDevEditFragment page = (HomeGroupDevEditFragment) activity.mHomeEditFragment.mAdapter.mFragmentList.get(0);
            page.onItemMoved(2, 0);
            ((ViewGroup) activity.findViewById(R.id.title_bar_right)).getChildAt(0).performClick();
            ShadowLooper.idleMainLooper();
            // The screen closes once Finish has saved.
            assertTrue(activity.isFinishing());
            // Attaching and loading ID_ALL_DEVICE again reads the list fresh, as the home page
            // does on resume.
            homeList.attachView(homePage);
            homeList.initEndpointInfoList("ID_ALL_DEVICE");
            assertEquals(order, home);
        }
    }
}
