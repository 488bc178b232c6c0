package cn.com.broadlink.unify.app.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.app.R;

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

import start.ShadowARouterClassUtils;
import standin.cloud.CloudServer;

/**
 * Night mode on the settings' night mode screen — switched at once (the choice is kept while
 * the waiting dialog shows), or scheduled: following the system or a kept start/end period.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowARouterClassUtils.class)
public class NightModeActivityTest {

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = CloudServer.start(0);
        System.setProperty(AppServiceFactory.CLOUD_BASE_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
        System.clearProperty(AppServiceFactory.CLOUD_BASE_PROPERTY);
    }

    @Before
    public void dayMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @After
    public void tearDown() {
        OpenHelperManager.setHelper(null);
    }

    @Test
    public void switchingOnIsKeptAndShowsTheWaitingDialog() {
        NightModeActivity activity = Robolectric.buildActivity(NightModeActivity.class).setup().get();
        // A tap turns night mode on when the screen is in day mode now, and off otherwise.
        boolean on = (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_NO;
        activity.mCheckNightMode.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(on ? "NIGHT_MODE_YES" : "NIGHT_MODE_NO", BLPreferencesUtils.getString(activity, "night_mode"));
        // Further taps wait for the pending change.
        activity.mCheckNightMode.performClick();
        assertTrue(activity.mIsChangingMode);
    }

    @Test
    public void scheduleFollowsSystemOrKeepsItsPeriod() {
        NightModeActivity activity = Robolectric.buildActivity(NightModeActivity.class).setup().get();
        Context context = activity;

        activity.mCheckAutoNightMode.performClick();
        assertEquals("NIGTH_MODE_FOLLOW_SYSTEM", BLPreferencesUtils.getString(context, "night_mode"));
        assertEquals(View.GONE, activity.mRlStartTime.getVisibility());

        activity.mRlTimerOepn.performClick();
        assertEquals(View.VISIBLE, activity.mRlStartTime.getVisibility());
        assertEquals(activity.mTvStartValue.getText() + "-" + activity.mTvEndValue.getText(),
                BLPreferencesUtils.getString(context, "NIGHT_TIMER_PERIOD"));

        // The kept period comes back on the next visit.
        NightModeActivity again = Robolectric.buildActivity(NightModeActivity.class).setup().get();
        assertTrue(again.mCheckAutoNightMode.isChecked());
        assertEquals("1", again.mImgTimerOpen.getTag());

        // Turning the schedule off drops the period and fixes the mode from the switch.
        again.mCheckAutoNightMode.performClick();
        assertNull(BLPreferencesUtils.getString(context, "NIGHT_TIMER_PERIOD"));
        assertEquals(again.mCheckNightMode.isChecked() ? "NIGHT_MODE_YES" : "NIGHT_MODE_NO",
                BLPreferencesUtils.getString(context, "night_mode"));
    }

    @Test
    public void nightModeDarkensThePagesAndLightensTheirTexts() {
        NightModeActivity day = Robolectric.buildActivity(NightModeActivity.class).setup().get();
        TypedValue dayBg = new TypedValue();
        day.getTheme().resolveAttribute(android.R.attr.colorBackground, dayBg, true);
        int dayTitleBar = day.getResources().getColor(R.color.title_bar_bg);
        int dayText = day.getResources().getColor(R.color.text_normal);
        // The mode that the settings screen sets, here for the next page alone (a default mode would recreate the
        // pages that earlier tests left open).
        org.robolectric.android.controller.ActivityController<NightModeActivity> nightScreen =
                Robolectric.buildActivity(NightModeActivity.class);
        nightScreen.get().getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        NightModeActivity night = nightScreen.setup().get();
        TypedValue nightBg = new TypedValue();
        night.getTheme().resolveAttribute(android.R.attr.colorBackground, nightBg, true);
        assertNotEquals(dayBg.data, nightBg.data);
        assertNotEquals(dayTitleBar, night.getResources().getColor(R.color.title_bar_bg));
        assertNotEquals(dayText, night.getResources().getColor(R.color.text_normal));
    }
}
