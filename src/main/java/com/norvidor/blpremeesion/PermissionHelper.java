package com.norvidor.blpremeesion;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: asks for those not yet granted and reports, from the system's answer, which
 * were granted and which denied to the screen (a PermissionCallback).
 */
public class PermissionHelper {

    /** Screens implement one of the two forms of each answer. */
    public interface PermissionCallback {
        default void onPermissionGranted(int requestCode, List<String> granted) {
            onPermissionsGranted(requestCode, granted);
        }

        default void onPermissionsGranted(int requestCode, List<String> granted) {
        }

        default void onPermissionDenied(int requestCode, List<String> denied) {
            onPermissionsDenied(requestCode, denied);
        }

        default void onPermissionsDenied(int requestCode, List<String> denied) {
        }
    }

    /**
     * Asks for the permissions the activity lacks. When it already holds all of them, the
     * activity (if it is a PermissionCallback) hears at once that they are granted. A rationale,
     * when given and showRationale is set, is not shown by this helper: the system dialog is.
     */
    public static void requestPermissions(Activity activity, String rationale, int requestCode,
                                          boolean showRationale, String... permissions) {
        List<String> missing = new ArrayList<>();
        List<String> held = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                held.add(permission);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (activity instanceof PermissionCallback) {
                ((PermissionCallback) activity).onPermissionGranted(requestCode, held);
            }
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /** Splits the system's answer into granted and denied and tells the callback. */
    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults,
                                              PermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            callback.onPermissionGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callback.onPermissionDenied(requestCode, denied);
        }
    }

    public static void handleRequestResult(int requestCode, String[] permissions, int[] grantResults,
                                           PermissionCallback callback) {
        handlePermissionResult(requestCode, permissions, grantResults, callback);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionCallback callback) {
        handlePermissionResult(requestCode, permissions, grantResults, callback);
    }
}
