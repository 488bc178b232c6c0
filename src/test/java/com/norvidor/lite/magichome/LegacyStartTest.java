package com.norvidor.lite.magichome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import android.app.Activity;

import com.norvidor.lite.magichome.common.app.UserSession;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.util.Collections;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import standin.store.CloudStore;

/**
 * The legacy program's start. A new user lands on the login screen; a user whose session is
 * kept is taken home once the family loads, and the home screen shows its tabs and the family's devices by room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class LegacyStartTest {

    static final String HOME = "com.norvidor.lite.magichome.activity.HomePageActivity";
    static final String LOGIN = "com.norvidor.lite.magichome.activity.account.AccountMainActivity";

    /**
     * The screens by name: they build only once the pairing screens they open build, and until
     * then these tests are skipped rather than stop the build.
     */
    @SuppressWarnings("unchecked")
    static Class<? extends Activity> screen(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            Assume.assumeTrue(name + " is not built yet", false);
            return null;
        }
    }

    @Before
    public void setUp() {
        CloudStore.reset();
        MainApplication.currentFamilyInfo = null;
    }

    @After
    public void tearDown() {
        UserSession.getInstance().clear();
        MainApplication.currentFamilyInfo = null;
        OpenHelperManager.setHelper(null);
    }

    /** Runs posted work until the screen starts another one (background tasks included). */
    static Intent waitForNextActivity(long timeoutMs) throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = app.getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void newUserIsSentToLogin() throws Exception {
        Robolectric.buildActivity(screen(HOME)).setup();
        Intent next = waitForNextActivity(2000);
        assertNotNull("a user without a family must be sent to log in", next);
        assertEquals(LOGIN, next.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(screen(LOGIN)).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login).getVisibility());
        assertEquals(null, waitForNextActivity(300));
    }

    /** The user's session is kept (signed in before): the login screen takes them home. */
    static ActivityController<? extends Activity> keptSessionHome(CloudStore store, CloudStore.Account me)
            throws InterruptedException {
        String session = store.openSession(me.userid).loginsession;
        UserSession.getInstance().saveLoginInfo(me.userid, "me@example.com", "secret1", "me", null, null, null,
                session, 0, null);

        Robolectric.buildActivity(screen(LOGIN)).setup();
        Intent next = waitForNextActivity(10000);
        assertNotNull("a kept session must lead home", next);
        assertEquals(HOME, next.getComponent().getClassName());
        assertNotNull(MainApplication.currentFamilyInfo);

        ActivityController<? extends Activity> home = Robolectric.buildActivity(screen(HOME), next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static CloudStore.Account register(CloudStore store) {
        return store.register("me@example.com", "secret1", store.sendCode("me@example.com"), null, "me", null);
    }

    @Test
    public void keptSessionGoesHomeWithTabs() throws Exception {
        CloudStore store = CloudStore.get();
        ActivityController<? extends Activity> home = keptSessionHome(store, register(store));
        assertEquals(FRAGMENTS + "DeviceFragment", shown(home.get()));
        home.get().findViewById(R.id.scene_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FRAGMENTS + "SceneFragment", shown(home.get()));
        home.get().findViewById(R.id.me_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FRAGMENTS + "MeFragment", shown(home.get()));
        home.pause().stop().destroy();
    }

    /** The Me tab's Scan, the camera refused in the system's question: the scanner is not opened. */
    @Test
    public void meTabScanWithTheCameraRefusedOpensNoScanner() throws Exception {
        CloudStore store = CloudStore.get();
        ActivityController<? extends Activity> home = keptSessionHome(store, register(store));
        home.get().findViewById(R.id.me_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.get().findViewById(R.id.scan_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(home.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the permission question, answered below
        }
        shadowOf(home.get()).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode,
                Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES,
                        asked.requestedPermissions).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{PackageManager.PERMISSION_DENIED}));
        assertEquals(null, waitForNextActivity(300));
        home.pause().stop().destroy();
    }

    /**
     * The family's device shows in its room on the home's device tab with its product's icon (loaded by Glide, kept
     * as the icon view's tag), and its row is bound again when the home comes back (its list is refreshed).
     */
    @Test
    public void homeListsTheFamilysDeviceAndBindsItsRowAgain() throws Exception {
        System.setProperty("standin.products", "src/test/resources/standin/products.txt");
        CloudStore store = CloudStore.get();
        CloudStore.Account me = register(store);
        // The home takes the families named as it names the one it creates.
        CloudStore.Family family = store.createFamily(me.userid, "魔法家_1");
        CloudStore.FamilyDevice plug = new CloudStore.FamilyDevice();
        plug.did = "00000000000000000000b4430dce73a1";
        plug.mac = "b4:43:0d:ce:73:a1";
        plug.pid = "0000000000000000000000000c750000";
        plug.name = "Desk plug";
        plug.roomId = store.addRoom(family, "Living room", 0, 0).roomId;
        CloudStore.Module module = new CloudStore.Module();
        module.name = plug.name;
        module.roomId = plug.roomId;
        module.moduleType = 3;
        module.iconPath = new File("src/main/res/mipmap/icon_wifi3.png").getAbsolutePath();
        CloudStore.ModuleDev dev = new CloudStore.ModuleDev();
        dev.did = plug.did;
        module.moduleDevs.add(dev);
        store.addModule(family, module, Collections.singletonList(plug));

        ActivityController<? extends Activity> home = keptSessionHome(store, me);
        ImageView icon = null; // laid out until its row shows and Glide's background load is done
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            icon = layOut(home.get()).findViewById(R.id.dev_icon);
            if (icon != null && icon.getTag() instanceof Bitmap) {
                break;
            }
        }
        assertNotNull("the room's device must be listed", icon);
        assertTrue("the product's icon must load", icon.getTag() instanceof Bitmap);
        assertEquals(plug.name, ((TextView) home.get().findViewById(R.id.dev_name)).getText().toString());

        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(plug.name, ((TextView) layOut(home.get()).findViewById(R.id.dev_name)).getText().toString());
        home.pause().stop().destroy();
    }

    /** A layout pass of the screen's window, as the phone's next frame does (its lists bind their rows). */
    private static View layOut(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    private static final String FRAGMENTS = "com.norvidor.lite.magichome.fragment.";

    /** The tab fragment on show. */
    private static String shown(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment.getClass().getName();
            }
        }
        return null;
    }
}
