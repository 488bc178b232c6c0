/*
 * Drives the device loads screen, the device information screen and the module-name screen under
 * Robolectric against a local CloudServer and a CloudStore that setUp resets and fills with a
 * registered, signed-in owner and one family. Each test builds its activity from an intent
 * carrying a BLDeviceInfo and a BLModuleInfo. It then either polls the main looper until
 * asynchronous results land or advances the looper clock to fire a delayed close. The app reads
 * shared static state (system properties, UserSession, MainApplication.currentFamilyInfo,
 * MainApplication.threadPool, AppState.modulesChanged), which tests set before the screen starts;
 * tearDown undoes the server, cloud.base, the current family and the ORMLite helper.
 */
package com.norvidor.lite.magichome.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.account.BLAccount;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.common.app.AppState;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;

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

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * A device's loads page lists the load circuits (groups) of its product's profile, as the cloud's catalogue
 * (host/products.txt: a dual plug with two sockets) gives them; the device information's "Copied" box closes by itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class DeviceLoadTest {

    /**
     * Local cloud endpoint for one test, started with port argument 0 and reached through the
     * baseUrl() it reports.
     */
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        // Points the store at the product catalogue the loads test expects; unlike cloud.base it
        // is never cleared in tearDown, so it stays set for later tests in the same JVM.
        System.setProperty("standin.products", "host/products.txt");
        // Clears the store before each test, since every test registers the same owner again.
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        // The code returned by sendCode goes straight into register, so the account exists without
        // any mail step; its userid feeds the session below.
        CloudStore.Account a = store.register("owner@example.com", "secret1", store.sendCode("owner@example.com"), "1", "Owner", null);
        // Saves the session as the login screen would, with the loginsession taken from a
        // store-side login rather than from the BLAccount client.
        UserSession.getInstance().saveLoginInfo(a.userid, "owner@example.com", "secret1", "Owner", null, null,
                null, store.login("owner@example.com", "secret1").loginsession, 0, "1");
        // The app reads the current family from a static field; only its id is filled, taken from
        // a family the store creates for the owner.
        BLFamilyInfo family = new BLFamilyInfo();
        family.setFamilyId(store.createFamily(a.userid, "Home").familyId);
        MainApplication.currentFamilyInfo = family;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        MainApplication.currentFamilyInfo = null;
        // Puts the static ORMLite helper back to null so no helper carries into the next test.
        OpenHelperManager.setHelper(null);
    }

    @Test
    public void theLoadsOfTheProductAreListed() throws Exception {
        BLDeviceInfo device = new BLDeviceInfo();
        device.setDid("00000000000000000000b4430dce73f1");
        // The pid must match the catalogue's dual-plug product for two loads to appear; the module
        // shares the device's did and the current family's id.
        device.setPid("000000000000000000000000c0750000");
        BLModuleInfo module = new BLModuleInfo();
        module.setDid(device.getDid());
        module.setFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceLoadActivity.class);
        intent.putExtra("INTENT_DEVICE", device);
        intent.putExtra("INTENT_MODEL", module);
        // setup() takes the activity through create, start and resume; the list adapter arrives
        // later, once the page's query completes.
        Activity page = Robolectric.buildActivity(DeviceLoadActivity.class, intent).setup().get();
        ListView list = page.findViewById(R.id.loaddevlist);
        // Polls for up to 10 s: each pass idles the paused main looper so posted results run, then
        // sleeps 50 ms to let background threads progress. If time runs out the adapter is still
        // null and the next line fails with a NullPointerException rather than an assertion
        // message.
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, list.getAdapter().getCount());
        // Inflates each row with no recycled view and reads its label; the expected names are the
        // catalogue's socket groups in order.
        assertEquals("Socket 1", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.load_text)).getText().toString());
        assertEquals("Socket 2", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.load_text)).getText().toString());
    }

    @Test
    public void theCopiedBoxClosesAfterItsPause() {
        BLDeviceInfo device = new BLDeviceInfo();
        device.setDid("00000000000000000000b4430dce73f1");
        device.setPid("000000000000000000000000c0750000");
        BLModuleInfo module = new BLModuleInfo();
        module.setDid(device.getDid());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceinfoActivity.class);
        intent.putExtra("INTENT_DEVICE", device);
        intent.putExtra("INTENT_MODEL", module);
        Activity page = Robolectric.buildActivity(DeviceinfoActivity.class, intent).setup().get();
        page.findViewById(R.id.copy_info).performClick();
        // The dialog is captured right after the click, before idling, so the reference is the
        // copied box itself.
        Dialog copied = ShadowDialog.getLatestDialog();
        // Runs only tasks already due, so the box is still up; idleFor then moves the looper clock
        // 1.5 s forward, which must reach the delayed close.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(copied.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(copied.isShowing());
    }

    @Test
    public void leavingTheInformationPageWhileItsQueriesRunClosesTheirBox() {
        BLDeviceInfo device = new BLDeviceInfo();
        device.setDid("00000000000000000000b4430dce73f1");
        device.setPid("000000000000000000000000c0750000");
        BLModuleInfo module = new BLModuleInfo();
        module.setDid(device.getDid());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceinfoActivity.class);
        intent.putExtra("INTENT_DEVICE", device);
        intent.putExtra("INTENT_MODEL", module);
        // the device queries are slow: the pool is still busy when the user leaves
        ExecutorService pool = MainApplication.threadPool;
        CountDownLatch slow = new CountDownLatch(1);
        // A single worker held by the latch task means every query the page submits waits behind
        // it and never finishes during the test.
        MainApplication.threadPool = Executors.newSingleThreadExecutor();
        MainApplication.threadPool.execute(() -> {
            try {
                slow.await();
            } catch (InterruptedException e) {
            }
        });
        try {
            ActivityController<DeviceinfoActivity> page = Robolectric.buildActivity(DeviceinfoActivity.class, intent).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // Destroying the page while its queries are pending must dismiss the loading dialog,
            // otherwise it would outlive its activity.
            page.pause().stop().destroy();
            assertFalse(loading.isShowing());
        } finally {
            // Releases the latch first so the worker can finish, then shuts the temporary pool
            // down and restores the original; being in finally, this also runs when an assertion
            // fails.
            slow.countDown();
            MainApplication.threadPool.shutdown();
            MainApplication.threadPool = pool;
        }
    }

    @Test
    public void aRoomMoveFinishedOnTheNameScreenReloadsTheHomeList() throws Exception {
        // Signs the client library in as well, in addition to the session saved in setUp.
        BLAccount.login("owner@example.com", "secret1");
        CloudStore store = CloudStore.get();
        CloudStore.Family family = store.family(MainApplication.currentFamilyInfo.getFamilyId());
        // The module is saved on the store with only a name; addModule fills the moduleId that the
        // moved copy reuses.
        CloudStore.Module saved = new CloudStore.Module();
        saved.name = "Lamp";
        store.addModule(family, saved, null);
        // the room screen hands the name screen a copy already moved to the new room
        BLModuleInfo moved = new BLModuleInfo();
        moved.setModuleId(saved.moduleId);
        moved.setFamilyId(family.familyId);
        moved.setDid("00000000000000000000b4430dce73f1");
        moved.setName("Lamp");
        moved.setRoomId(store.addRoom(family, "Kitchen", 0, 0).roomId);
        // Reset so the last assertion passes only if this save sets the flag.
        AppState.modulesChanged = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditModuleNameActivity.class);
        intent.putExtra("type", true);
        intent.putExtra("INTENT_MODEL", moved);
        Activity page = Robolectric.buildActivity(EditModuleNameActivity.class, intent).setup().get();
        page.findViewById(R.id.btn_right).performClick();
        long end = System.currentTimeMillis() + 10000;
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it.
        while (shadowOf(page).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(CommonModuleMoreActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppState.modulesChanged);
    }
}
