/*
 * Merges the permissions of the groups given to permission(...) into one ordered list without
 * duplicates. request() then asks the top activity for those still missing, under one fixed
 * request code. A single static slot holds the pending request until onRequestPermissionsResult,
 * so only the latest request hears the answer.
 */
package cn.com.broadlink.unify.libs.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/**
 * Runtime permissions by permission group or name. permission(...).callback(...).request() asks
 * the user (from the screen on top) for what is not granted yet; the callback hears what was
 * granted and what was denied (and, of that, what was denied for good). BLBaseActivity hands the
 * answer to onRequestPermissionsResult.
 */
public class BLAppPermissionUtils {

    /**
     * Lets onRequestPermissionsResult ignore answers to requests made elsewhere.
     */
    private static final int REQUEST_CODE = 0x7A11;

    /**
     * Set in request() just before asking, and cleared once the answer is handled.
     */
    private static BLAppPermissionUtils sPending;

    private final List<String> mPermissions;
    private FullCallback mCallback;

    private BLAppPermissionUtils(String... groups) {
        // A LinkedHashSet drops a permission named twice and keeps first-seen order. For example,
        // LOCATION plus android.permission.ACCESS_FINE_LOCATION gives two permissions, not three.
        Set<String> all = new LinkedHashSet<>();
        for (String group : groups) {
            all.addAll(BLAppPermissionConstants.getPermissions(group));
        }
        mPermissions = new ArrayList<>(all);
    }

    public static BLAppPermissionUtils permission(String... groups) {
        return new BLAppPermissionUtils(groups);
    }

    /** Whether every permission of the groups (or names) is granted. */
    public static boolean isGranted(String... groups) {
        List<String> all = new ArrayList<>();
        for (String group : groups) {
            all.addAll(BLAppPermissionConstants.getPermissions(group));
        }
        // An empty list counts as granted, so isGranted() with no groups returns true.
        return isGranted(all);
    }

    public static boolean isGranted(List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(BLAppUtils.getApp(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public BLAppPermissionUtils callback(FullCallback callback) {
        mCallback = callback;
        return this;
    }

    /** Asks for what is not granted yet; with everything granted the callback hears it at once. */
    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(BLAppUtils.getApp(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        List<Activity> activities = BLAppUtils.getActivityList();
        // With nothing missing, no dialog is shown. With no activity to ask from, the missing
        // permissions are reported as denied, and none as denied for good.
        if (missing.isEmpty() || activities.isEmpty()) {
            List<String> granted = new ArrayList<>(mPermissions);
            granted.removeAll(missing);
            if (mCallback != null) {
                if (missing.isEmpty()) {
                    mCallback.onGranted(granted);
                } else {
                    mCallback.onDenied(new ArrayList<String>(), missing);
                }
            }
            return;
        }
        // Stored before asking, so the answer, which arrives later through the activity, can find
        // this request.
        sPending = this;
        // Asks from the last activity in the list, taken as the one on top, and only for the
        // missing permissions.
        ActivityCompat.requestPermissions(activities.get(activities.size() - 1), missing.toArray(new String[0]), REQUEST_CODE);
    }

    /** The user's answer, handed on by the screen that asked. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        BLAppPermissionUtils pending = sPending;
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        // Cleared first, so a second delivery of the same answer is ignored.
        sPending = null;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        // Checks every permission of the request again, including those granted before asking,
        // instead of reading grantResults.
        for (String permission : pending.mPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // A denial with no rationale left to show is taken as denied for good.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    deniedForever.add(permission);
                }
            }
        }
        if (pending.mCallback == null) {
            return;
        }
        // onGranted is called only when all were granted; any denial goes to onDenied.
        if (denied.isEmpty()) {
            pending.mCallback.onGranted(granted);
        } else {
            pending.mCallback.onDenied(deniedForever, denied);
        }
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }
}
