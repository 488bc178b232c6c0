/*
 * Runs the Fastcon add flow screen by screen under Robolectric against CloudServer and CloudStore,
 * from the gateway search to a named module in a room. setUp signs in, creates a family with one
 * room, seeds a gateway and a light whose pdid is the gateway, pairs the gateway and puts it in a
 * module of the cloud family, then loads that family into a freshly cleaned app database and
 * reports a connected Wi-Fi network. Tests build each screen from the intent the last one started,
 * read and class-checked by next(), which idles the main looper through runUntil. Further tests
 * cover a search interrupted by leaving the page, a name the family already uses, and replacing a
 * light the family already holds.
 */
package com.norvidor.lite.magichome.activity.config.fastcon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLPairResult;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.BaseActivity;
import com.norvidor.lite.magichome.activity.config.OnlyFastconDevListActivity;
import com.norvidor.lite.magichome.activity.config.SearchFastconDevActivity;
import com.norvidor.lite.magichome.common.app.AppConstants;
import com.norvidor.lite.magichome.common.app.ProductInfoCache;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.http.data.FastConQueryResult;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * The home's add menu opens SearchFastconDevActivity, which asks the family's gateway for the
 * Fastcon devices not yet set up; the user picks the light found under it, the gateway adds it to
 * its mesh, and the user picks the room and names it, which adds it to the family.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class FastconDevAddTest {

    private static final String GATEWAY = "00000000000000000000b4430dce9101";
    private static final String LIGHT = "00000000000000000000b4430dce9102";
    private static final String LIGHT_PID = "000000000000000000000000b3750000";

    private CloudServer server;
    private CloudStore store;
    /**
     * The cloud family object itself; tests read its modules list directly to see what the flow
     * wrote.
     */
    private CloudStore.Family family;
    /**
     * Id of the family's only room; the naming screen must receive it.
     */
    private String roomId;
    /**
     * App database helper; tearDown releases it.
     */
    private DatabaseHelper helper;

    @Before
    public void setUp() throws Exception {
        System.setProperty("standin.products", "src/test/resources/standin/products.txt");
        CloudStore.reset();
        store = CloudStore.get();
        server = CloudServer.start(0);
        // Set before sign-in and every other step that needs the cloud.
        System.setProperty("cloud.base", server.baseUrl());
        String code = store.sendCode("owner@example.com");
        CloudStore.Account a = store.register("owner@example.com", "secret1", code, "1", "Owner", null);
        // signed in as the login screen does it
        BLLoginResult login = BLAccount.login("owner@example.com", "secret1");
        UserSession.getInstance().saveLoginInfo(a.userid, "owner@example.com", "secret1", "Owner", null, null,
                null, login.getLoginsession(), 0, "1");
        family = store.createFamily(a.userid, "Home");
        BLFamilyInfo current = new BLFamilyInfo();
        current.setFamilyId(family.familyId);
        // Static current family; tearDown sets it back to null.
        MainApplication.currentFamilyInfo = current;

        store.addDevice(device(GATEWAY, AppConstants.GATEWAY_PID, "Gateway", null));
        // pdid GATEWAY places the light under the gateway.
        store.addDevice(device(LIGHT, LIGHT_PID, "Mesh light", GATEWAY));
        ProductInfoCache.getInstance().load(RuntimeEnvironment.getApplication());

        // The family already holds the paired gateway in its room, and the phone has it from the cloud.
        BLDNADevice gateway = null;
        // Picks the gateway out of the probe list; with several matches the last wins, with none
        // gateway stays null.
        for (BLDNADevice probed : BLLet.Controller.probeList()) {
            if (GATEWAY.equals(probed.getDid())) {
                gateway = probed;
            }
        }
        // The key and id from pair become the aeskey and terminalId of the gateway's family entry
        // below.
        BLPairResult pair = BLLet.Controller.pair(gateway, null);
        // The trailing 0 and 1 are passed to addRoom as they stand.
        roomId = store.addRoom(family, "Living room", 0, 1).roomId;
        CloudStore.FamilyDevice familyGateway = new CloudStore.FamilyDevice();
        familyGateway.did = GATEWAY;
        familyGateway.pid = AppConstants.GATEWAY_PID;
        familyGateway.mac = gateway.getMac();
        familyGateway.name = "Gateway";
        familyGateway.roomId = roomId;
        familyGateway.aeskey = pair.getKey();
        familyGateway.terminalId = pair.getId();
        CloudStore.Module module = new CloudStore.Module();
        module.roomId = roomId;
        module.name = "Gateway";
        // Type 3 with one module device holding only the gateway's did; the light's module is
        // later checked for the gateway as did and the light as sdid.
        module.moduleType = 3;
        CloudStore.ModuleDev moduleDev = new CloudStore.ModuleDev();
        moduleDev.did = GATEWAY;
        module.moduleDevs.add(moduleDev);
        // Adds the module and the gateway's family entry to the cloud family in one call.
        store.addModule(family, module, Collections.singletonList(familyGateway));

        helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        // Cleaned before loadFamilyData, so the app tables hold only what the cloud family gives.
        helper.cleanDB();
        // Copies the cloud family into helper's database.
        new BLFamilyManagerPresenter(RuntimeEnvironment.getApplication(), helper).loadFamilyData(family.familyId);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active Wi-Fi network in the connected state to ConnectivityManager.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        BaseActivity.ActivityStack.init();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        // Clears the session saved in setUp.
        UserSession.getInstance().clear();
        MainApplication.currentFamilyInfo = null;
        OpenHelperManager.releaseHelper();
        // Clears ORMLite's shared helper so the next test's getHelper builds a new one.
        OpenHelperManager.setHelper(null);
    }

    /**
     * Same MAC scheme as the gateway test: LIGHT, ending 9102, gives b4:43:0d:ce:91:02; type is 1
     * here.
     */
    private static CloudStore.Device device(String did, String pid, String name, String pdid) {
        CloudStore.Device d = new CloudStore.Device();
        d.did = did;
        d.mac = "b4:43:0d:ce:" + did.substring(28, 30) + ":" + did.substring(30);
        d.pid = pid;
        d.name = name;
        d.type = 1;
        d.pdid = pdid;
        return d;
    }

    /** Runs the main thread until done or the timeout. */
    private static void runUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        // Wall-clock deadline; reaching it does not fail, the caller asserts.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A final idle catches work posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity opens next, as the given class. */
    private static Intent next(Activity activity, Class<?> screen, long timeoutMs) throws InterruptedException {
        // One-element array so the lambda can keep the polled intent; the class check right after
        // fails at once if a different screen opened.
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null, timeoutMs);
        assertNotNull("a next screen opens", started[0]);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    @Test
    public void theLightUnderTheGatewayIsFoundPickedAndAddedToARoom() throws Exception {
        Activity search = Robolectric.buildActivity(SearchFastconDevActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchFastconDevActivity.class)).setup().get();
        Intent found = next(search, OnlyFastconDevListActivity.class, 10000);

        Activity list = Robolectric.buildActivity(OnlyFastconDevListActivity.class, found).setup().get();
        ListView devices = list.findViewById(R.id.device_listview);
        // The single row is the light; after Next the intent's did and pDid confirm it.
        assertEquals(1, devices.getAdapter().getCount());
        // The row is tapped to select it; Next then passes the picked device on.
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        list.findViewById(R.id.btn_next).performClick();
        Intent add = next(list, FastConDevAddActivity.class, 2000);
        BLDNADevice light = add.getParcelableExtra("INTENT_DEVICE");
        assertEquals(LIGHT, light.getDid());
        assertEquals(GATEWAY, light.getpDid());

        Activity adding = Robolectric.buildActivity(FastConDevAddActivity.class, add).setup().get();
        // Up to 20 s for the gateway to add the light; INTENT_VALUE true on the result intent and
        // added in the store both mark success.
        Intent result = next(adding, FastConDevResultActivity.class, 20000);
        assertTrue("the gateway added it", result.getBooleanExtra("INTENT_VALUE", false));
        assertTrue(store.device(LIGHT).added);

        Activity resultScreen = Robolectric.buildActivity(FastConDevResultActivity.class, result).setup().get();
        resultScreen.findViewById(R.id.btn_next).performClick();
        Intent rooms = next(resultScreen, AddFastconDeviceCommonActivity.class, 2000);
        Activity roomScreen = Robolectric.buildActivity(AddFastconDeviceCommonActivity.class, rooms).setup().get();
        // Next is pressed without choosing a room, and the naming screen gets the id of the
        // family's only room.
        roomScreen.findViewById(R.id.btn_next).performClick();
        Intent naming = next(roomScreen, AddDeviceNameActivity.class, 2000);
        assertEquals(roomId, naming.getStringExtra("INTENT_VALUE"));

        Activity nameScreen = Robolectric.buildActivity(AddDeviceNameActivity.class, naming).setup().get();
        ((EditText) nameScreen.findViewById(R.id.input_text)).setText("Porch light");
        nameScreen.findViewById(R.id.save).performClick();
        // Save has 10 s to reach AddSuccessActivity.
        next(nameScreen, AddSuccessActivity.class, 10000);

        CloudStore.Module added = null;
        // Looks the module up by name in the cloud family; with several matches the last wins.
        for (CloudStore.Module m : family.modules) {
            if ("Porch light".equals(m.name)) added = m;
        }
        assertNotNull("the module reaches the family", added);
        assertEquals(roomId, added.roomId);
        assertEquals(GATEWAY, added.moduleDevs.get(0).did);
        // did is the gateway and sdid the light, so the light is held as a sub-device of the
        // gateway.
        assertEquals(LIGHT, added.moduleDevs.get(0).sdid);
        // The room on the home screen shows the gateway and the new light.
        List<String> shown = new ArrayList<>();
        for (BLModuleInfo m : new BLModuleInfoDao(helper).queryHomeShowModuleList(family.familyId, roomId)) {
            shown.add(m.getName());
        }
        // Sorted so the check does not depend on the query's order.
        Collections.sort(shown);
        assertEquals(List.of("Gateway", "Porch light"), shown);
    }

    /** The user leaves the search for the home screen and comes back: the search runs again and ends on the light. */
    @Test
    public void aSearchStoppedByLeavingThePageRunsAgainOnReturn() throws Exception {
        // the gateway's answer is held until the page has stopped
        ExecutorService pool = MainApplication.threadPool;
        // The pool is swapped for a one-thread executor whose first task waits on left, so every
        // task given to MainApplication.threadPool after it queues until countDown.
        CountDownLatch left = new CountDownLatch(1);
        MainApplication.threadPool = Executors.newSingleThreadExecutor();
        MainApplication.threadPool.execute(() -> {
            try {
                left.await();
            } catch (InterruptedException e) {
            }
        });
        try {
            ActivityController<SearchFastconDevActivity> search = Robolectric.buildActivity(SearchFastconDevActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SearchFastconDevActivity.class)).setup();
            // The page is paused and stopped while its work is still held.
            search.pause().stop();
            // Lets the held task and everything queued behind it run while the page is stopped.
            left.countDown();
            // restart, start and resume bring the page back; the list screen must still open
            // within 10 s.
            search.restart().start().resume();
            next(search.get(), OnlyFastconDevListActivity.class, 10000);
        } finally {
            // shutdown lets queued tasks finish but accepts no new ones; the original pool is put
            // back for later tests.
            MainApplication.threadPool.shutdown();
            MainApplication.threadPool = pool;
        }
    }

    /** A name as long as the field allows that the family already uses: the same-name question is asked. */
    @Test
    public void aTakenNameAsLongAsTheFieldAllowsAsksForAnother() throws Exception {
        // Exactly 30 characters.
        String name = "Porch light over the garden 01";
        BLModuleInfo taken = new BLModuleInfo();
        taken.setModuleId("taken");
        taken.setFamilyId(family.familyId);
        taken.setName(name);
        // The clash exists only in the app database; the cloud family has no such module.
        new BLModuleInfoDao(helper).createOrUpdate(taken);

        Intent naming = new Intent(RuntimeEnvironment.getApplication(), AddDeviceNameActivity.class);
        // The naming screen is opened directly with the room id, skipping the screens before it.
        naming.putExtra("INTENT_VALUE", roomId);
        Activity nameScreen = Robolectric.buildActivity(AddDeviceNameActivity.class, naming).setup().get();
        ((EditText) nameScreen.findViewById(R.id.input_text)).setText(name);
        nameScreen.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only checks that some dialog is showing, not which one.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A light the family already holds is offered again: it is set up anew only when the user agrees to replace it. */
    @Test
    public void aLightAlreadyInTheFamilyIsReplacedOnlyWhenTheUserAgrees() throws Exception {
        CloudStore.FamilyDevice familyLight = new CloudStore.FamilyDevice();
        // The held light is a family entry under the gateway: did is the gateway, sDid the light.
        familyLight.did = GATEWAY;
        familyLight.sDid = LIGHT;
        familyLight.pid = LIGHT_PID;
        familyLight.name = "Mesh light";
        familyLight.roomId = roomId;
        CloudStore.Module old = new CloudStore.Module();
        old.roomId = roomId;
        old.name = "Old light";
        old.moduleType = 3;
        CloudStore.ModuleDev moduleDev = new CloudStore.ModuleDev();
        moduleDev.did = GATEWAY;
        moduleDev.sdid = LIGHT;
        old.moduleDevs.add(moduleDev);
        store.addModule(family, old, Collections.singletonList(familyLight));
        // Reloaded so the app database also holds the old light's module.
        new BLFamilyManagerPresenter(RuntimeEnvironment.getApplication(), helper).loadFamilyData(family.familyId);

        FastConQueryResult.DataBean.DevlistBean found = new FastConQueryResult.DataBean.DevlistBean();
        found.setDid(LIGHT);
        found.setPid(LIGHT_PID);
        found.setPdid(GATEWAY);
        // The probe result the list screen receives: the light under the gateway, with issubdev 1.
        found.setIssubdev(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlyFastconDevListActivity.class);
        intent.putParcelableArrayListExtra("INTENT_ARRAY", new ArrayList<>(List.of(found)));
        Activity list = Robolectric.buildActivity(OnlyFastconDevListActivity.class, intent).setup().get();
        ListView devices = list.findViewById(R.id.device_listview);
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);

        // No: the light stays as it was and nothing opens.
        list.findViewById(R.id.btn_next).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.str_add_same_subdevice), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A second of main-looper time, then no screen may have started and the old module must
        // still be in the cloud family.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(list).getNextStartedActivity());
        assertNotNull(store.module(family, old.moduleId));

        // Yes: its module leaves the family (cloud and phone), then the gateway adds it again.
        list.findViewById(R.id.btn_next).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Yes removes the old module from the cloud family and the app database before the add
        // screen opens.
        Intent add = next(list, FastConDevAddActivity.class, 10000);
        assertEquals(LIGHT, ((BLDNADevice) add.getParcelableExtra("INTENT_DEVICE")).getDid());
        assertNull(store.module(family, old.moduleId));
        List<String> left = new ArrayList<>();
        for (BLModuleInfo m : new BLModuleInfoDao(helper).queryHomeModuleList(family.familyId)) {
            left.add(m.getName());
        }
        // Only the gateway is left in the app's home module list.
        assertEquals(List.of("Gateway"), left);
    }

    /** The probe's list asks to replace a light the family holds; the user leaves and comes back, then agrees: it is added. */
    @Test
    public void aLightIsReplacedWhenTheUserAgreesAfterLeavingTheProbedList() throws Exception {
        CloudStore.FamilyDevice familyLight = new CloudStore.FamilyDevice();
        familyLight.did = GATEWAY;
        familyLight.sDid = LIGHT;
        familyLight.pid = LIGHT_PID;
        familyLight.name = "Mesh light";
        familyLight.roomId = roomId;
        CloudStore.Module old = new CloudStore.Module();
        old.roomId = roomId;
        old.name = "Old light";
        old.moduleType = 3;
        CloudStore.ModuleDev moduleDev = new CloudStore.ModuleDev();
        moduleDev.did = GATEWAY;
        moduleDev.sdid = LIGHT;
        old.moduleDevs.add(moduleDev);
        store.addModule(family, old, Collections.singletonList(familyLight));
        new BLFamilyManagerPresenter(RuntimeEnvironment.getApplication(), helper).loadFamilyData(family.familyId);

        FastConQueryResult.DataBean.DevlistBean found = new FastConQueryResult.DataBean.DevlistBean();
        found.setDid(LIGHT);
        found.setPid(LIGHT_PID);
        found.setPdid(GATEWAY);
        found.setIssubdev(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastConDevListActivity.class);
        intent.putParcelableArrayListExtra("INTENT_ARRAY", new ArrayList<>(List.of(found)));
        // Same seed as the previous test, but on FastConDevListActivity, kept as a controller so
        // it can be stopped and resumed.
        ActivityController<FastConDevListActivity> screen = Robolectric.buildActivity(FastConDevListActivity.class, intent).setup();
        Activity list = screen.get();
        ListView devices = list.findViewById(R.id.device_listview);
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        list.findViewById(R.id.btn_next).performClick();
        // The same-device dialog is kept across the lifecycle change below and answered
        // afterwards.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        screen.pause().stop().restart().start().resume();
        // Yes is pressed only after the screen has come back; the add screen must still open
        // within 10 s.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent add = next(list, FastConDevAddActivity.class, 10000);
        assertEquals(LIGHT, ((BLDNADevice) add.getParcelableExtra("INTENT_DEVICE")).getDid());
    }
}
