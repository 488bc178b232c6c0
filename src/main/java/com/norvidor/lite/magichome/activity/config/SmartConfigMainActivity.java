/*
 * Shows reset and pairing instructions for the device type in MainApplication.pendingId, then
 * leads into the next configuration step. onCreate finds the views and wires the listeners, then
 * tailors the image and texts to the type. Ticking the check box enables the next button. Pressing
 * it requests location permission on O_MR1 and later. PermissionHelper then calls back into
 * onPermissionsGranted or onPermissionsDenied. checkWifiAndNavigate checks the permission and the
 * Wi-Fi state before opening ScanGateWayDevActivity for "type_ihg", or SmartConfigWifiActivity for
 * any other type. The underlined status text opens a reset guide, and the right title button opens
 * AP configuration for some types.
 */
package com.norvidor.lite.magichome.activity.config;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norvidor.blpremeesion.PermissionHelper;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.activity.config.lightconfig.LightAPConfigMainActivity;
import com.norvidor.lite.magichome.activity.config.lightconfig.LightResetActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/*
一键配置设备页面
 */
public class SmartConfigMainActivity extends TitleActivity implements PermissionHelper.PermissionCallback {
    private TextView  statusText;
    private TextView  hintText;
    private TextView  lightText;
    private Button    nextButton;
    private CheckBox  twinkleCheckBox;
    /**
     * Both location permissions are requested together, and hasLocationPermission requires both.
     */
    private static String[]  LOCATION_PERMISSIONS = new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private GifImageView gifImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_config_main_layout);
        setTitle(R.string.str_add_device_normal);

        showBlackBackButton();
        findView();
        setListener();
        // Runs after findView because it writes to the views found there.
        applyDeviceTypeUi();
    }

    private void findView(){
        gifImage = (GifImageView) findViewById(R.id.iv_device_status);
        statusText = (TextView)findViewById(R.id.tv_add_dev_status);
        nextButton = (Button)findViewById(R.id.btn_add_next);
        twinkleCheckBox = (CheckBox)findViewById(R.id.check_twinkle_status);
        // setFlags replaces every paint flag with underline alone, so anti-aliasing is switched
        // back on in the next line.
        statusText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        statusText.getPaint().setAntiAlias(true);
        hintText = (TextView)findViewById(R.id.hint_text);
        lightText = (TextView)findViewById(R.id.light_text);
    }

    /**
     * Sets the image and texts for MainApplication.pendingId. Unknown types fall back to the sp
     * image. A null deviceType throws NullPointerException in a String switch.
     */
    private void applyDeviceTypeUi() {
        switch (MainApplication.pendingId) {
            case "type_sp":
                gifImage.setImageResource(R.mipmap.icon_sp_flash);
                break;
            case "type_light":
                lightText.setVisibility(View.VISIBLE);
                lightText.setText(R.string.str_smartconfig_light_text2);
                hintText.setText(R.string.str_smartconfig_light_text1);
                gifImage.setImageResource(R.mipmap.icon_light_flash_breathe);
                ((GifDrawable) gifImage.getDrawable()).setLoopCount(10000);
                twinkleCheckBox.setText(R.string.str_smartconfig_light_twinkle_text);
                statusText.setText(R.string.str_smartconfig_light_status_text);
                break;
            case "type_rm":
                gifImage.setImageResource(R.mipmap.icon_rm_flash);
                break;
            case "type_tc":
                gifImage.setImageResource(R.mipmap.icon_tc_flash);
                break;
            case "type_ct":
                gifImage.setImageResource(R.mipmap.icon_rm_flash);
                break;
            case "type_ihg":
                gifImage.setImageResource(R.mipmap.icon_ihg_flash);
                hintText.setText(R.string.str_add_dev_reset_describe_ihg);
                break;
            case "type_more":
                gifImage.setImageResource(R.mipmap.icon_rm_flash);
                setTitle(R.string.str_add_device_more);
                hintText.setText(R.string.str_add_all_dev_reset_describe);
                break;
            default:
                gifImage.setImageResource(R.mipmap.icon_sp_flash);
                break;
        }
        // Centers each text only once layout shows it fits on one line. The listeners stay
        // registered and recheck on every layout pass.
        hintText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(hintText.getLineCount() == 1){
                    hintText.setGravity(Gravity.CENTER);
                }
            }
        });
        statusText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(statusText.getLineCount() == 1){
                    statusText.setGravity(Gravity.CENTER);
                }
            }
        });
    }

    private void setListener() {
        statusText.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Light devices get their own reset guide. This screen stays in the back stack so
                // the user can return after resetting.
                if ("type_light".equals(MainApplication.pendingId)) {
                    startActivityAndMaybeFinish(LightResetActivity.class, false);
                } else {
                    startActivityAndMaybeFinish(DeviceResetActivity.class, false);
                }
            }
        });
        nextButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                requestLocationPermission();
            }
        });
        twinkleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The next button's enabled state follows the check box, so the user must confirm
                // the device state before moving on.
                nextButton.setEnabled(isChecked);
            }
        });

        // "type_ihg", "type_ct" and "type_more" get no right button. Light opens
        // LightAPConfigMainActivity and other types open APConfigMainActivity. Both replace this
        // screen.
        if (!"type_ihg".equals(MainApplication.pendingId)) {
            if ("type_light".equals(MainApplication.pendingId)) {
                setRightButton(R.string.str_add_device_ap, getResources().getColor(R.color.main_blue_color), new SafeClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        startActivityAndMaybeFinish(LightAPConfigMainActivity.class, true);
                    }
                });
            } else if (!"type_ct".equals(MainApplication.pendingId) && !"type_more".equals(MainApplication.pendingId)) {
                setRightButton(R.string.str_add_device_ap, getResources().getColor(R.color.main_blue_color), new SafeClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        startActivityAndMaybeFinish(APConfigMainActivity.class, true);
                    }
                });
            }
        }
    }

    /**
     * Starts cls from this activity and closes this one only when finish is true.
     */
    private <T> void startActivityAndMaybeFinish(Class<T> cls, boolean finish) {
        Intent intent = new Intent();
        intent.setClass(SmartConfigMainActivity.this, cls);
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    private void requestLocationPermission() {
        // From O_MR1 on, navigation waits for the permission callback. Below it, the Wi-Fi check
        // and navigation run directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // Request code 1. The result comes back through onRequestPermissionsResult.
            PermissionHelper.requestPermissions(this, null, 1, false, LOCATION_PERMISSIONS);
        } else {
            checkWifiAndNavigate();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes this activity as the PermissionCallback, so the outcome arrives in
        // onPermissionsGranted or onPermissionsDenied.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions,
                grantResults, this);
    }

    /**
     * The permission is checked again on O_MR1 and later because onPermissionsGranted also calls
     * this. On either branch, a failed Wi-Fi check stops here after its alert.
     */
    private void checkWifiAndNavigate() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (hasLocationPermission(this)) {
                if (checkWifiState()) {
                    return;
                }
                if (MainApplication.pendingId.equals("type_ihg")) {
                    goToScanGateway(false);
                } else {
                    startActivityAndMaybeFinish(SmartConfigWifiActivity.class, false);
                }
            } else {
                showLocationPermissionDialog();
            }
        }else{
            if (checkWifiState()) {
                return;
            }
            if (MainApplication.pendingId.equals("type_ihg")) {
                goToScanGateway(false);
            } else {
                startActivityAndMaybeFinish(SmartConfigWifiActivity.class, false);
            }
        }
    }

    /**
     * Returns true only when both coarse and fine location are granted.
     */
    public static boolean hasLocationPermission(Context context){
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Passing false keeps this screen in the back stack under the gateway scan.
     */
    private void goToScanGateway(boolean flag) {
        Intent intent = new Intent();
        intent.setClass(this, ScanGateWayDevActivity.class);
        startActivity(intent);
        if (flag) {
            finish();
        }
    }

    /**
     * Returns true, after showing an alert, when the device is not on Wi-Fi or the Wi-Fi radio is
     * not fully enabled. Callers stop on true.
     */
    private boolean checkWifiState() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!CommonUtils.isWifiConnected(this) || (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED)) {
            ConfirmDialog.showAlert(this, "", getString(R.string.str_common_not_wifi_network_ihg), getString(R.string.str_common_sure), null, null);
            return true;
        }
        return false;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        checkWifiAndNavigate();

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showLocationPermissionDialog();
    }

    /**
     * Confirm opens this app's system details page with request code 7534 so the user can grant
     * location there. Cancel only closes the dialog.
     */
    private void showLocationPermissionDialog() {
        ConfirmDialog.showConfirm(this, getString(R.string.title_settings_dialog), getString(R.string.str_need_location_permission), getString(R.string.go_to_set), null, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, 7534);
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
