/*
 * Handles the step before Connect_wifi, which is getting location permission. When the confirm
 * button is pressed on API 27 or higher, both location permissions are requested through
 * PermissionHelper. Each result callback shown here goes to goToNextStep, which opens Connect_wifi
 * if both permissions are held and otherwise offers the app settings page. Below API 27 the
 * request is skipped and Connect_wifi opens directly. This activity is never finished here, so
 * back returns to it.
 */
package com.norvidor.lite.magichome.activity.config.lightconfig;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.widget.Button;

import com.norvidor.blpremeesion.PermissionHelper;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.activity.config.Connect_wifi;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;

import java.util.List;

public class LightAPConfigReadyActivity extends TitleActivity implements PermissionHelper.PermissionCallback {

    private final int requestCode = 99;
    private Context context = this;
    /**
     * Both location permissions are requested together, and hasLocationPermission needs both to be
     * granted.
     */
    private static String[] locationPermissions = new String[]{
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    private Button confirmButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_ap_config_ready_layout);
        setTitle(R.string.str_add_device_ap);
        showBlackBackButton();
        findView();
        setListener();
    }

    // 设置View
    private void findView() {
        confirmButton = (Button) findViewById(R.id.btn_reset_confirm);
    }

    /**
     * 绑定View的监听器
     */
    private void setListener() {
        confirmButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                requestLocationPermission(LightAPConfigReadyActivity.this);
            }
        });
    }

    private <T> void navigate(Class<T> clazz, boolean needFinish) {
        final Intent intent = new Intent();
        intent.setClass(this, clazz);
        startActivity(intent);
        if (needFinish) {
            finish();
        }
    }

    //定位权限
    private void requestLocationPermission(Activity activity) {
        // O_MR1 is API 27. From that level on, the request goes through PermissionHelper; on older
        // versions it goes straight to Connect_wifi with no request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            PermissionHelper.requestPermissions(this, null, 1, false, locationPermissions);
        } else {
            navigate(Connect_wifi.class, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled, the same literal passed to
        // PermissionHelper.requestPermissions. Results with any other code are ignored.
        if (requestCode == 1) {
            // Both outcomes go to goToNextStep, which reads the current permission state
            // rather than grantResults. So granting only coarse location still leads to the
            // settings dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goToNextStep();
            } else {
                goToNextStep();
            }
        }
    }

    // 权限校验
    private boolean hasLocationPermission(Context context) {
        // Returns true only if both are granted. For example, coarse granted with fine denied
        // gives false.
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Decides from the live permission state, not from any callback's arguments, so each caller
     * gets the same answer. On API 27 or higher, it opens Connect_wifi only when
     * hasLocationPermission is true and otherwise shows the settings dialog. Below API 27 it
     * always opens Connect_wifi.
     */
    private void goToNextStep() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (hasLocationPermission((this))) {
                navigate(Connect_wifi.class, false);
            } else {
                // 引导用户到设置页面手动授权
                showPermissionSettingsDialog();
            }
        } else {
            navigate(Connect_wifi.class, false);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Runs the same check as the denial path, so a partial grant still ends in the settings
        // dialog.
        goToNextStep();
    }

    /**
     * A denial is not final: goToNextStep checks again and, if the permissions are still
     * missing, offers the settings page.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        goToNextStep();
    }

    private void showPermissionSettingsDialog() {
        // Offers the user a way to grant location by hand. Cancelling does nothing and leaves the
        // user on this screen.
        ConfirmDialog.show(this, getString(R.string.title_settings_dialog), getString(R.string.str_need_location_permission),
                getString(R.string.go_to_set), null, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 打开应用设置界面
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.fromParts("package", getPackageName(), null));
                        // The intent targets this app's own details page, chosen by a package: URI
                        // built from getPackageName().
                        startActivityForResult(intent, 7534);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

}
