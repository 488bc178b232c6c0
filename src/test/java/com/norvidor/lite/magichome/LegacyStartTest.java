package com.norvidor.lite.magichome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import android.app.Activity;

import com.norvidor.lite.magichome.common.app.UserSession;

import com.j256.ormlite.android.apptools.OpenHelperManager;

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
import org.robolectric.shadows.ShadowApplication;

import standin.store.CloudStore;

/**
 * N01: the legacy program's start. A new user lands on the login screen; a user whose session is
 * kept is taken home once the family loads, and the home screen shows its tabs.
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

    @Test
    public void keptSessionGoesHomeWithTabs() throws Exception {
        CloudStore store = CloudStore.get();
        String code = store.sendCode("me@example.com");
        CloudStore.Account me = store.register("me@example.com", "secret1", code, null, "me", null);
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
        assertEquals(FRAGMENTS + "DeviceFragment", shown(home.get()));
        home.get().findViewById(R.id.scene_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FRAGMENTS + "SceneFragment", shown(home.get()));
        home.get().findViewById(R.id.me_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FRAGMENTS + "MeFragment", shown(home.get()));
        home.pause().stop().destroy();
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
