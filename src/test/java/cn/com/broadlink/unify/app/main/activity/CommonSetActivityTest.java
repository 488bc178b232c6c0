/*
 * Checks the settings screen's temperature unit, vibration switch and sign-out under Robolectric,
 * against a CloudServer started once for the class. Before each test the store is reset and an
 * account is registered and signed in through BLAccountService, so the screen opens for a
 * signed-in user. The unit test picks from the list dialog, then builds a second screen to see the
 * choice read back; the sign-out test confirms the dialog and pumps the main looper until the
 * login screen is started.
 */
package cn.com.broadlink.unify.app.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.account.common.APPUserSetting;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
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
 * Settings and sign-out on the settings screen, started as the app starts it (UnifyApplication,
 * Dagger injection), over the stand-in cloud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowARouterClassUtils.class)
public class CommonSetActivityTest {

    /**
     * One server for all tests in the class, from startCloud to stopCloud.
     */
    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = CloudServer.start(0);
        // Port 0 takes any free port; the property points the app's services at it.
        System.setProperty(AppServiceFactory.CLOUD_BASE_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
        System.clearProperty(AppServiceFactory.CLOUD_BASE_PROPERTY);
    }

    @Before
    public void signIn() {
        // Reset first, so registering the same address in each test doesn't clash with the
        // previous one.
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        store.register("me@example.com", "secret1", store.sendCode("me@example.com"), null, "me", null);
        assertTrue(new BLAccountService().login("me@example.com", "secret1").blockingFirst().succeed());
    }

    @After
    public void tearDown() {
        // Drops ORMLite's static helper so the next test's new application opens its own.
        OpenHelperManager.setHelper(null);
    }

    @Test
    public void temperatureUnitAndVibrationAreKept() {
        CommonSetActivity activity = Robolectric.buildActivity(CommonSetActivity.class).setup().get();
        // A newly signed-in user starts on Celsius.
        assertEquals(BLMultiResourceFactory.text(R.string.common_me_setting_temperature_unit_c), activity.mTempUnit.getValue());

        activity.mTempUnit.performClick();
        LinearLayout items = ShadowDialog.getLatestDialog().findViewById(cn.com.broadlink.uiwidget.R.id.list_alert_items);
        // Child 1 of the dialog's item list is the Fahrenheit entry, as the asserts that follow
        // confirm.
        items.getChildAt(1).performClick();
        assertTrue(APPUserSetting.info().tempUnitIsF());
        assertEquals(BLMultiResourceFactory.text(R.string.common_me_setting_temperature_unit_f), activity.mTempUnit.getValue());

        // Screens opened later read the kept unit.
        CommonSetActivity again = Robolectric.buildActivity(CommonSetActivity.class).setup().get();
        assertEquals(BLMultiResourceFactory.text(R.string.common_me_setting_temperature_unit_f), again.mTempUnit.getValue());

        // The start value is read rather than assumed, so the check holds whichever way vibration
        // began.
        boolean vibrate = APPSettingConfig.info().getVibrateStatus();
        again.mCheckShake.performClick();
        assertEquals(!vibrate, APPSettingConfig.info().getVibrateStatus());
    }

    @Test
    public void signOutClearsTheSessionAndOpensLogin() throws Exception {
        CommonSetActivity activity = Robolectric.buildActivity(CommonSetActivity.class).setup().get();
        activity.mTVSignOut.performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.com.broadlink.uiwidget.R.id.dialog_yes).performClick();
        // With push on, the sign-out first tears push down over the network, then goes on.
        Intent next = null;
        // Up to 100 rounds of 50 ms: each idles the main looper to run work posted after the push
        // teardown call, then looks for the started login screen.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertEquals(AccountLoginActivity.class.getName(), next.getComponent().getClassName());
        // Login replaces the signed-out screens: back from it leaves the app.
        int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that both are set, whatever other flags the intent
        // carries.
        assertEquals(clear, next.getFlags() & clear);
        assertNull(BLAccountCacheHelper.userInfo().getSession());
        // localLogin returning false shows no stored sign-in is left to resume from.
        assertFalse(new BLAccountService().localLogin());
    }
}
