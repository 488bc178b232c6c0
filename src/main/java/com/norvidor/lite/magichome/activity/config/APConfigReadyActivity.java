/*
 * Runs the second AP-mode step. It reuses the first step's layout, relabels it for the slow-flash
 * state and picks an image by MainApplication.pendingId. On API 27 (O_MR1) and above, Next asks
 * PermissionHelper for coarse and fine location. The result arrives through
 * onRequestPermissionsResult, and both the granted and the denied callback end in
 * checkPermissionsAndProceed, which rechecks the real grant state before opening Connect_wifi or a
 * settings dialog. Below API 27, Next opens Connect_wifi directly.
 */
package com.norvidor.lite.magichome.activity.config;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norvidor.blpremeesion.PermissionHelper;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class APConfigReadyActivity extends TitleActivity implements PermissionHelper.PermissionCallback {

    private TextView operateStep;
    private TextView stepText;
    private GifImageView stepImage;
    private Button       nextButton;
    private CheckBox twinkleCheck;
    private TextView wifiText;
    private Context  context       = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_config_main_layout);
        setTitle(R.string.str_add_device_ap);
        showBlackBackButton();
        findView();
        setListener();
        initView();
    }

    private void findView() {
        operateStep = (TextView) findViewById(R.id.operate_step);
        stepText = (TextView) findViewById(R.id.operate_step_text);
        stepImage = (GifImageView) findViewById(R.id.operate_step_image);
        nextButton = (Button) findViewById(R.id.btn_add_next);
        twinkleCheck = (CheckBox) findViewById(R.id.check_twinkle_status);
        wifiText = (TextView) findViewById(R.id.wifi_text);
    }

    private void initView() {
        // Overwrites the shared layout's step heading and checkbox label, and hides wifi_text,
        // which this step does not use.
        operateStep.setText(R.string.str_dev_ap_operate_enter_hint);
        twinkleCheck.setText(R.string.str_add_dev_light_twinkle_slow);
        wifiText.setVisibility(View.GONE);

        // Uses the same String switch as the first step, with the same rule that pendingId must
        // not be null. type_ct pairs the tc text with the rm animation, and unknown ids fall back
        // to sp.
        switch (MainApplication.pendingId) {
        case "type_tc":
            stepText.setText(R.string.str_ap_operate_enter_desc_tc);
            stepImage.setImageResource(R.mipmap.icon_tc_slow_flash);
            break;
        case "type_sp":
            stepText.setText(R.string.str_ap_operate_enter_desc_sp);
            stepImage.setImageResource(R.mipmap.icon_sp_slow_flash);
            break;
        case "type_light":
            stepText.setText(R.string.str_ap_operate_enter_desc_light);
            stepImage.setImageResource(R.mipmap.icon_light_slow_flash);
            break;
        case "type_rm":
            stepText.setText(R.string.str_ap_operate_enter_desc_rm);
            stepImage.setImageResource(R.mipmap.icon_rm_slow_flash);
            break;
        case "type_ct":
            stepText.setText(R.string.str_ap_operate_enter_desc_tc);
            stepImage.setImageResource(R.mipmap.icon_rm_slow_flash);
            break;
        default:
            stepText.setText(R.string.str_ap_operate_enter_desc_sp);
            stepImage.setImageResource(R.mipmap.icon_sp_slow_flash);
            break;
        }
    }

    private void setListener() {
        nextButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                requestLocationPermission();
            }
        });

        twinkleCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Next is enabled only while the slow-flash checkbox is ticked.
                nextButton.setEnabled(isChecked);
            }
        });
    }

    private <T> void openActivity(Class<T> zClass, boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(this, zClass);
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    /**
     * Both location permissions are requested together, and hasLocationPermission requires both to
     * be granted.
     */
    private static String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private void requestLocationPermission() {
        // Request code 1 is passed through to the PermissionHelper callbacks, which do not look at
        // it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            PermissionHelper.requestPermissions(this, null, 1, false, permissions);
        } else {
            openActivity(Connect_wifi.class, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to PermissionHelper, which reports back through this activity's
        // PermissionCallback methods.
        PermissionHelper.handlePermissionResult(requestCode, permissions, grantResults, this);
    }


    public static boolean hasLocationPermission(Context context) {

        // True only when both are granted; for example, coarse granted with fine denied gives
        // false, which leads to the settings dialog.
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Decides from the current grant state, not from which callback fired, so a partial grant is
     * handled like a denial.
     */
    private void checkPermissionsAndProceed() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            boolean hasLocationPermission = hasLocationPermission(this);
            if (hasLocationPermission) {
                openActivity(Connect_wifi.class, false);
            } else {
                showPermissionDialog();
            }
        } else {
            openActivity(Connect_wifi.class, false);

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        checkPermissionsAndProceed();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial does not end the flow: the recheck shows the dialog that points to settings.
        checkPermissionsAndProceed();
    }

    private void showPermissionDialog() {
        ConfirmDialog.show(this, getString(R.string.title_settings_dialog), getString(R.string.str_need_location_permission), getString(R.string.go_to_set), null, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Opens this app's details page in system settings, where the user can grant
                // location by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent,
                        7534);
            }

            // Cancelling leaves the user on this screen, and Next can be tapped again to retry.
            @Override
            public void onCancel() {

            }
        });
    }
}
