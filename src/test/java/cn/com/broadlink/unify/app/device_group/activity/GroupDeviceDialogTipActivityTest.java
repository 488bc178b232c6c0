/*
 * Checks the tip shown before a group is created: ticking "don't show again" and then pressing
 * Confirm finishes the screen with RESULT_OK and stores the choice in preferences.
 */
package cn.com.broadlink.unify.app.device_group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tip before a group is created; "don't show again" ticked and Confirm give the creation
 * its go-ahead and keep the choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupDeviceDialogTipActivityTest {

    @Test
    public void confirmWithNoRemindTickedGoesOnAndIsKept() {
        GroupDeviceDialogTipActivity tip = Robolectric.buildActivity(GroupDeviceDialogTipActivity.class).setup().get();
        // The tick is made before Confirm, and Confirm is the press that ends the screen.
        tip.mLLCheck.performClick();
        tip.mRlConfirm.performClick();
        assertTrue(tip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tip).getResultCode());
        // With a default of false, only a stored true passes; a missing key fails the assertion.
        assertTrue(BLPreferencesUtils.getBoolean(tip, GroupDeviceDialogTipActivity.SHOWDEVICEDIALOGTIP, false));
    }
}
