/*
 * Tests the builder chain of BLAppPermissionUtils: permission(group), then callback, then request.
 * Each callback outcome is appended to mEvents as a string, so a test compares the exact sequence
 * of answers. Grants are set on the shadow application. On the request path, the answer is
 * delivered by calling the activity's onRequestPermissionsResult by hand.
 */
package cn.com.broadlink.unify.libs.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import cn.com.broadlink.tool.libs.common.ui.BLBaseApplication;
import cn.com.broadlink.tool.libs.common.ui.activity.BLBaseActivity;

/**
 * Permission groups as the device-adding screens ask for them: a granted group answers at once,
 * a missing one is asked from the screen on top and the user's answer reaches the callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BLBaseApplication.class)
public class BLAppPermissionUtilsTest {

    /**
     * JUnit makes a new test instance for each method, so each test starts with an empty list.
     */
    private final List<String> mEvents = new ArrayList<>();

    private final BLAppPermissionUtils.FullCallback mCallback = new BLAppPermissionUtils.FullCallback() {
        @Override
        public void onGranted(List<String> permissionsGranted) {
            mEvents.add("granted " + permissionsGranted);
        }

        @Override
        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
            // Only the plainly denied list is recorded; permanently denied permissions are not
            // part of the event.
            mEvents.add("denied " + permissionsDenied);
        }
    };

    @Test
    public void aGrantedGroupAnswersAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        assertTrue(BLAppPermissionUtils.isGranted(Manifest.permission_group.LOCATION));
        // The group name expands to fine and coarse location in that order; with both granted,
        // onGranted fires before request returns, with no screen involved.
        BLAppPermissionUtils.permission("android.permission-group.LOCATION").callback(mCallback).request();

        assertEquals(Arrays.asList("granted [" + Manifest.permission.ACCESS_FINE_LOCATION + ", "
                + Manifest.permission.ACCESS_COARSE_LOCATION + "]"), mEvents);
    }

    @Test
    public void aMissingGroupIsAskedFromTheTopScreenAndTheAnswerReachesTheCallback() {
        // setup brings the activity to the resumed state, making it the screen on top that the
        // request is made from.
        BLBaseActivity screen = Robolectric.buildActivity(BLBaseActivity.class).setup().get();
        assertFalse(BLAppPermissionUtils.isGranted(new String[]{"android.permission-group.STORAGE"}));

        BLAppPermissionUtils.permission("android.permission-group.STORAGE").callback(mCallback).request();

        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                asked.requestedPermissions);
        // While the request is pending, no callback has fired.
        assertTrue(mEvents.isEmpty());

        // Only READ is granted in the shadow before the answer arrives, which matches the answer
        // array that grants READ and denies WRITE; the callback therefore reports WRITE as denied
        // and records no granted event.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertEquals(Arrays.asList("denied [" + Manifest.permission.WRITE_EXTERNAL_STORAGE + "]"), mEvents);
    }
}
