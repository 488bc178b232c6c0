/*
 * Checks the About screen and the screens it opens, under Robolectric with the app's own start-up,
 * against a CloudServer started once for the class. A click is judged by the intent Robolectric
 * records as started, read through nextStarted, and each target screen is then built directly to
 * check what it shows. The withdraw test registers and signs in an account on that server,
 * confirms the withdrawal dialog, then pumps the main looper until the login screen is started and
 * the cached session is gone. tearDown resets the ORMLite helper between tests.
 */
package cn.com.broadlink.unify.app.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.PrivacyTermWithdrawActivity;
import cn.com.broadlink.unify.common.AppDebugHelper;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import start.ShadowARouterClassUtils;
import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * The About screen with the app's version, its pages (app info, support contacts) and the
 * privacy terms, whose consent can be withdrawn there — which signs the user out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowARouterClassUtils.class)
public class AboutActivityTest {

    /**
     * Shared by every test in the class; started in startCloud and stopped in stopCloud.
     */
    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        // Port 0 lets the server take any free port; baseUrl then gives the address that the
        // property hands to AppServiceFactory.
        server = CloudServer.start(0);
        System.setProperty(AppServiceFactory.CLOUD_BASE_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
        // Clearing the property keeps later test classes from pointing at the stopped server.
        System.clearProperty(AppServiceFactory.CLOUD_BASE_PROPERTY);
    }

    @After
    public void tearDown() {
        // ORMLite keeps its helper statically; dropping it lets the next test, which gets a new
        // Robolectric application, open its own.
        OpenHelperManager.setHelper(null);
    }

    private String nextStarted(android.app.Activity activity) {
        // Robolectric records started intents instead of launching them; this pops the oldest one,
        // so each click is checked against its own start, and null means the click started
        // nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aboutShowsVersionAndOpensItsPages() {
        // setup() drives create, start and resume, so the bound views exist before they are read.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("v2.2.7", about.mTvVersion.getText().toString());

        about.mSivAppInfo.performClick();
        assertEquals(AboutAppInfoActivity.class.getName(), nextStarted(about));
        // The click only recorded an intent, so the opened screen is built here to check its
        // version row.
        AboutAppInfoActivity info = Robolectric.buildActivity(AboutAppInfoActivity.class).setup().get();
        assertEquals("v2.2.7", info.mSivAapVersion.getValue());

        about.mSivConnectUs.performClick();
        assertEquals(AppFAEActivity.class.getName(), nextStarted(about));
        // No support number or e-mail address is given: no number to call, no address to copy.
        AppFAEActivity fae = Robolectric.buildActivity(AppFAEActivity.class).setup().get();
        assertEquals(View.GONE, fae.mLLEurope.getVisibility());
        assertEquals(View.GONE, fae.mRLPhone.getVisibility());
        assertEquals(View.GONE, fae.mRLEmail.getVisibility());

        about.mSivPrivacyTems.performClick();
        assertEquals(PrivacyTermWithdrawActivity.class.getName(), nextStarted(about));
    }

    /** Five taps on the app's icon show the debug mark, with its text. */
    @Test
    public void fiveIconTapsShowTheDebugMark() {
        // Clears the static helper instance so taps counted in an earlier test don't carry over.
        AppDebugHelper.mInstance = null;
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            about.mIVAppIcon.performClick();
        }
        assertEquals(View.VISIBLE, about.mTvDebugFlag.getVisibility());
        assertEquals("Debug mode", about.mTvDebugFlag.getText().toString());
    }

    @Test
    public void withdrawingPrivacyConsentSignsOut() throws Exception {
        // A fresh store keeps this registration from clashing with an account left by an earlier
        // test.
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        store.register("me@example.com", "secret1", store.sendCode("me@example.com"), null, "me", null);
        assertTrue(new BLAccountService().login("me@example.com", "secret1").blockingFirst().succeed());

        // Read from the first-start privacy pop-up, the terms offer no withdrawal.
        Intent fromPopUp = new Intent().putExtra("INTENT_PIVACY_TERAM_WITHDRAW", false);
        // The extra set to false is what hides the withdraw button; the next build, with no extra,
        // shows it.
        PrivacyTermWithdrawActivity read = Robolectric.buildActivity(PrivacyTermWithdrawActivity.class, fromPopUp).setup().get();
        assertEquals(View.GONE, read.mBtWithdraw.getVisibility());

        PrivacyTermWithdrawActivity terms = Robolectric.buildActivity(PrivacyTermWithdrawActivity.class).setup().get();
        assertEquals(View.VISIBLE, terms.mBtWithdraw.getVisibility());
        terms.mBtWithdraw.performClick();
        // Confirms the dialog through its yes button, looked up by the widget library's id.
        ShadowDialog.getLatestDialog().findViewById(cn.com.broadlink.uiwidget.R.id.dialog_yes).performClick();
        // With push on, the sign-out first tears push down over the network, then goes on.
        String started = null;
        // Up to 100 rounds of 50 ms, about five seconds: each round runs the main looper's queued
        // work, so callbacks posted after the network call get run before the next check.
        for (int i = 0; i < 100 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            started = nextStarted(terms);
            if (started == null) Thread.sleep(50);
        }

        assertEquals(AccountLoginActivity.class.getName(), started);
        // A null session shows the sign-out cleared the cached user, not only switched screens.
        assertNull(BLAccountCacheHelper.userInfo().getSession());
    }
}
