/*
 * Tests the one-key scene rules under Robolectric against a local CloudServer, with RxJava's io
 * and main-thread schedulers on trampoline so each presenter call completes inline. setUp creates
 * an owner and family, caches two products whose profiles expose "pwr", and adds three rooms. It
 * puts Lamp 1, Lamp 2 and the Plug in the living room and Lamp 3 in the bedroom, leaving the hall
 * empty. The first test covers the device choice and the room and product lists; the second covers
 * the template list read from a temporary classify file.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.scene.common.SceneDescriptionInfo;
import cn.com.broadlink.unify.app.scene.model.data.BLGroupList;
import cn.com.broadlink.unify.app.scene.model.data.BLSceneGroup;
import cn.com.broadlink.unify.app.scene.model.data.SceneOneKeySelectData;
import cn.com.broadlink.unify.app.scene.view.ISceneCatListMvpView;
import cn.com.broadlink.unify.app.scene.view.ISceneListDevByPidMvpView;
import cn.com.broadlink.unify.app.scene.view.ISceneListPwrDevMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * Rules of the one-key scene (its screens run in SceneScreensTest): the one-key device choice keeps room
 * rows and device rows in step, the batch lists group devices by room and by product, and the
 * category (template) list comes grouped by tag from the stand-in cloud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SceneOneKeyTest {

    /** Presenters hold their views weakly; the test keeps each, as a screen keeps itself. */
    private final java.util.List<Object> views = new java.util.ArrayList<>();

    /**
     * Adds the view to the views list so it stays reachable for the whole test, then returns it so
     * it can be passed straight to attachView.
     */
    private <V> V keep(V view) {
        views.add(view);
        return view;
    }

    /**
     * Product ids used to cache the two products and to assign the endpoints; the product list
     * test passes them in plug-then-lamp order.
     */
    private static final String LAMP_PID = "000000000000000000000000a1a10000";
    private static final String PLUG_PID = "000000000000000000000000b2b20000";

    private CloudServer server;
    private CloudStore.Family family;
    private BLEndpointDataManager endpoints;
    private BLRoomDataManager rooms;
    private BLSceneDataManager scenes;
    private String living;
    private String bedroom;
    /**
     * Id of the hall, which is given no device, so it must be left out of the room lists.
     */
    private String empty;
    /**
     * A temporary file created only by the template test; tearDown deletes it when it is set.
     */
    private File classifyFile;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        // Clears any cached account from an earlier test before the new owner is saved.
        BLAccountCacheHelper.clean();
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        BLLet.init(RuntimeEnvironment.getApplication());
        String email = "owner@example.com";
        CloudStore.Account owner = store.register(email, "secret1", store.sendCode(email), null, email, null);
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession, owner.account, owner.nickname, null);
        family = store.createFamily(owner.userid, "Home");
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Home", "1", null, null));

        // Both profiles list a "pwr" interface, so all four endpoints count as power devices in
        // the lists below.
        ProductDataCacheProvider.getInstance().cacheProductList(Arrays.asList(
                product(LAMP_PID, "{\"srvs\":[\"1.1.1\"],\"suids\":[{\"suid\":\"0\",\"intfs\":{\"pwr\":[]}}]}"),
                product(PLUG_PID, "{\"srvs\":[\"1.3.1\"],\"suids\":[{\"suid\":\"0\",\"intfs\":{\"pwr\":[]}}]}")));
        rooms = new BLRoomDataManager();
        living = room("Living room");
        bedroom = room("Bedroom");
        empty = room("Hall");
        endpoints = new BLEndpointDataManager(new EndpointServiceAPI());
        // Three endpoints go in the living room and one in the bedroom, and each endpoint's order
        // equals its number.
        assertTrue(endpoints.addEndpointList(Arrays.asList(endpoint(1, "Lamp 1", LAMP_PID, living),
                endpoint(2, "Lamp 2", LAMP_PID, living), endpoint(3, "Plug", PLUG_PID, living),
                endpoint(4, "Lamp 3", LAMP_PID, bedroom))).blockingFirst().isSuccess());
        scenes = new BLSceneDataManager();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop();
        System.clearProperty("cloud.base");
        // Removes the classify path property and the temporary file so the next test does not read
        // this test's templates.
        System.clearProperty("standin.sceneclassify");
        if (classifyFile != null) {
            classifyFile.delete();
        }
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        OpenHelperManager.setHelper(null);
    }

    private static BLProductInfo product(String pid, String profile) {
        BLProductInfo info = new BLProductInfo();
        info.setPid(pid);
        info.setProfile(profile);
        return info;
    }

    private String room(String name) {
        BLRoomInfo room = new BLRoomInfo();
        room.setName(name);
        // Returns the room id from the first entry of the add-room response, so the endpoints can
        // be placed in it.
        return rooms.addRoom(family.familyId, room).blockingFirst().dataInfo(DataEditRoom.class).getAddroom().get(0).getRoomid();
    }

    private static String did(int n) {
        // Twenty zeros plus n as 12 hex digits, 32 characters in all; for example, did(3) ends in
        // "000000000003".
        return String.format("00000000000000000000%012x", n);
    }

    private static BLEndpointInfo endpoint(int n, String name, String pid, String roomId) {
        BLEndpointInfo info = new BLEndpointInfo();
        info.setEndpointId(did(n));
        info.setProductId(pid);
        info.setFriendlyName(name);
        info.setRoomId(roomId);
        info.setOrder(n);
        return info;
    }

    /** Each row as room:did:check, "-" for a room title. */
    private static List<String> rows(List<SceneOneKeySelectData> list) {
        List<String> rows = new ArrayList<>();
        for (SceneOneKeySelectData data : list) {
            // substring(31) keeps only the last character, which is the device number for n below
            // 16. A room title has no did and prints "-"; for example, "3:1" means device 3 is
            // checked.
            rows.add((data.getDid() == null ? "-" : data.getDid().substring(31)) + ":" + data.getCheckStatus());
        }
        return rows;
    }

    @Test
    public void roomRowsFollowTheirDevicesAndBatchListsGroupByRoomAndProduct() {
        SceneOneKeySelectDevPresenter selectPresenter = new SceneOneKeySelectDevPresenter(endpoints, rooms);
        // Index 3 of the one-key types is checked to be the power type.
        SceneDescriptionInfo allOff = new SceneSelectTypePresenter().oneKeyTypes().get(3);
        assertEquals(SceneDescriptionInfo.DEV_TYPE_PWR, allOff.getDevType());

        // An existing scene's devices stay checked, the others not; every power device is offered.
        SceneDevItemInfo chosen = new SceneDevItemInfo();
        chosen.setEndpointId(did(3));
        List<SceneOneKeySelectData> list = selectPresenter.buildSelectList(allOff, Arrays.asList(chosen));
        // Rows are the living title, devices 1 to 3, the bedroom title and device 4, with no hall
        // row. Only device 3, already in the scene, is checked, so the living title stays
        // unchecked.
        assertEquals(Arrays.asList("-:0", "1:0", "2:0", "3:1", "-:0", "4:0"), rows(list));
        // A room row checks its devices, and again unchecks them.
        selectPresenter.clickItem(list, 4);
        assertEquals(Arrays.asList("-:1", "4:1"), rows(list).subList(4, 6));
        // The first click on the living title checks all three devices, including 3, which was
        // already checked; the second click unchecks them all.
        selectPresenter.clickItem(list, 0);
        assertEquals(Arrays.asList("-:1", "1:1", "2:1", "3:1"), rows(list).subList(0, 4));
        selectPresenter.clickItem(list, 0);
        assertEquals(Arrays.asList("-:0", "1:0", "2:0", "3:0"), rows(list).subList(0, 4));
        // The first command built for the all-off type carries the value 0.
        assertEquals(0, ((Integer) selectPresenter.buildSceneItems(list, allOff).get(0)
                .getContentInfo().getCmdParamList().get(0).getVals().get(0).get(0).getVal()).intValue());

        // By room: rooms without a power device are left out.
        final List<String> groups = new ArrayList<>();
        SceneListPwrDevPresenter pwrPresenter = new SceneListPwrDevPresenter(endpoints, rooms);
        pwrPresenter.attachView(keep(new ISceneListPwrDevMvpView() {
            @Override
            public void refreshData(List<BLGroupList<BLEndpointInfo>> groupList) {
                for (BLGroupList<BLEndpointInfo> group : groupList) {
                    groups.add(group.getName() + "=" + group.getList().size());
                }
            }
        }));
        // The hall has no power device, so only two groups arrive: living room with 3 and bedroom
        // with 1.
        pwrPresenter.loadAllDevSupportPwr();
        assertTrue(groups.contains("Living room=3"));
        assertTrue(groups.contains("Bedroom=1"));
        assertEquals(2, groups.size());

        // By product, in the order of the product ids.
        final List<String> byPid = new ArrayList<>();
        SceneListDevByPidPresenter pidPresenter = new SceneListDevByPidPresenter(endpoints);
        pidPresenter.attachView(keep(new ISceneListDevByPidMvpView() {
            @Override
            public void refreshData(List<BLEndpointInfo> dataList) {
                for (BLEndpointInfo info : dataList) {
                    byPid.add(info.getFriendlyName());
                }
            }
        }));
        // The plug comes first because its product id comes first in the request; all four devices
        // are returned.
        pidPresenter.loadDevListByPid(Arrays.asList(PLUG_PID, LAMP_PID));
        assertEquals("Plug", byPid.get(0));
        assertEquals(4, byPid.size());
    }

    @Test
    public void templatesComeGroupedByTagInTheirOrder() throws Exception {
        classifyFile = File.createTempFile("classify", ".txt");
        // Each line holds a type id, a tag, an order, a name and an icon URL; the lines are
        // deliberately out of order.
        Files.write(classifyFile.toPath(), Arrays.asList(
                "t3, Leisure, 3, Movie, https://files.example/movie.png",
                "t1, Daily, 1, Wake up, https://files.example/wake.png",
                "t2, Leisure, 2, Reading, https://files.example/read.png",
                "t4, Daily, 4, Sleep, https://files.example/sleep.png"), StandardCharsets.UTF_8);
        // The cloud's scene templates are read from the file named by this property.
        System.setProperty("standin.sceneclassify", classifyFile.getAbsolutePath());
        // Deleting the cached list makes the first initData see no cache and report only the
        // cloud's list.
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "sceneCatList.json").delete();

        final List<List<BLSceneGroup>> shown = new ArrayList<>();
        SceneCatListPresenter presenter = new SceneCatListPresenter(scenes);
        presenter.attachView(keep(new ISceneCatListMvpView() {
            @Override
            public void refreshCatList(List<BLSceneGroup> groupList) {
                shown.add(groupList);
            }
        }));
        presenter.initData();
        assertEquals(1, shown.size());
        List<BLSceneGroup> groups = shown.get(0);
        // Daily comes before Leisure, and within a tag the items are sorted by order: Wake up (1)
        // before Sleep (4), and Reading (2) before Movie (3).
        assertEquals("Daily", groups.get(0).getName());
        assertEquals("Wake up", groups.get(0).getCategoryList().get(0).getName());
        assertEquals("Sleep", groups.get(0).getCategoryList().get(1).getName());
        assertEquals("Leisure", groups.get(1).getName());
        assertEquals("Reading", groups.get(1).getCategoryList().get(0).getName());

        // The next time the cached list shows first, then the cloud's.
        presenter.initData();
        assertEquals(3, shown.size());
        assertEquals("t2", shown.get(1).get(1).getCategoryList().get(0).getTypeId());
    }
}
