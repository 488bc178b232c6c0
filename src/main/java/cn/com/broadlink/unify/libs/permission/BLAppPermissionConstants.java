package cn.com.broadlink.unify.libs.permission;

import android.Manifest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The runtime permissions of each permission group the app asks for. */
public class BLAppPermissionConstants {

    private BLAppPermissionConstants() {
    }

    /** The permissions of the group (e.g. android.permission-group.LOCATION); a plain permission stands for itself. */
    public static List<String> getPermissions(String group) {
        switch (group) {
            case "android.permission-group.LOCATION":
                return Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            case "android.permission-group.STORAGE":
                return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            case "android.permission-group.CAMERA":
                return Collections.singletonList(Manifest.permission.CAMERA);
            default:
                return new ArrayList<>(Collections.singletonList(group));
        }
    }
}
