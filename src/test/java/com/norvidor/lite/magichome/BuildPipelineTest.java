/*
 * Checks that the generated R class, the merged manifest and the compiled resources are all
 * visible to Robolectric: a string resource resolves, the launcher intent resolves to the expected
 * entry activity, and two fixed resource numbers map to their drawable entry names.
 */
package com.norvidor.lite.magichome;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The build's resource pipeline: R from aapt, the merged manifest and the compiled resources reach Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildPipelineTest {

    @Test
    public void manifestAndResourcesReachTheRuntime() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Magic Home", app.getString(R.string.app_name));
        // setPackage limits resolution to this app's own activities, so the first match must be
        // the activity the manifest marks as launcher.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals("cn.com.broadlink.unify.app.main.activity.LoadingActivity", found.get(0).activityInfo.name);
    }

    /** HomeSceneFragment's "all lights on/off" tiles name their icons by number (res/values/public.xml keeps them). */
    @Test
    public void numericIconIdsNameTheirDrawables() {
        Application app = RuntimeEnvironment.getApplication();
        // getResourceEntryName throws Resources.NotFoundException for an id that is not defined,
        // so these numbers pass only while they are pinned to these entries.
        assertEquals("selector_main_device_power_on_icon", app.getResources().getResourceEntryName(2131558619));
        assertEquals("selector_main_device_power_off_icon", app.getResources().getResourceEntryName(2131558618));
    }
}
