/*
 * Runs the first screen of batch device setup: a four-step picture pager, a reset-help link and a
 * Next button that leads to Wi-Fi entry. onCreate finds the views, fills the pager with four step
 * fragments and wires the listeners, after which swiping drives currentPage. currentPage in turn
 * picks the hint and status texts, the highlighted step tab and the reset screen that the link
 * opens. Next is enabled only while the checkbox is ticked. On Android 8.1 and later, Next first
 * asks for both location permissions, and either answer leads to proceedToWifiConfig. On older
 * versions it goes straight to the Wi-Fi check before SmartConfigWifiActivity is opened.
 */
package com.norvidor.lite.magichome.activity.config.BatchDeviceConfig;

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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvidor.blpremeesion.PermissionHelper;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.fragment.ConfigStep;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.activity.config.BatchDeviceConfig.fragment.ApConfigFragment;
import com.norvidor.lite.magichome.activity.config.BatchDeviceConfig.fragment.LightConfigFragment;
import com.norvidor.lite.magichome.activity.config.BatchDeviceConfig.fragment.ResetHintFragment;
import com.norvidor.lite.magichome.activity.config.BatchDeviceConfig.fragment.TwinkleConfigFragment;
import com.norvidor.lite.magichome.activity.config.DeviceResetActivity;
import com.norvidor.lite.magichome.activity.config.SmartConfigWifiActivity;
import com.norvidor.lite.magichome.activity.config.lightconfig.LightResetActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

public  class  BatchDeviceSmartConfigMainActivity   extends    TitleActivity implements  PermissionHelper.PermissionCallback{


    private TextView statusText;
    private TextView hintText;
    private ViewPager imagePager;
    private Button nextButton;
    private CheckBox twinkleCheck;
    /**
     * Holds the pager pages in swipe order. The adapter is given this same list, not a copy, so
     * the positions 0 to 3 used by updateTabs and startResetFlow follow the order in which
     * initView adds the fragments.
     */
    private List<ConfigStep> configPages = new ArrayList<ConfigStep>();
    private BatchDeviceSmartConfigMainActivity.ConfigPagerAdapter pagerAdapter;
    /**
     * Starts at -1, before any page has been selected. updateTabs and startResetFlow treat every
     * value at or below 0 the same as the first page.
     */
    private int currentPage = -1;
    private LinearLayout stepLayout1;
    private LinearLayout stepLayout2;
    private LinearLayout stepLayout3;
    private LinearLayout stepLayout4;
    /**
     * Both permissions are requested together, and hasLocationPermission only passes when both are
     * granted.
     */
    private static String[]  locationPermissions =  {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private final int  requestCode = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_device_smart_config_main_layout);
        setTitle(R.string.str_add_device_normal);
        showBlackBackButton();
        // The order matters: the views must be found before initView and setListener
        // use them.
        findView();
        initView();
        setListener();
    }



    private void findView(){
        statusText = (TextView) findViewById(R.id.tv_add_dev_status);
        nextButton = (Button) findViewById(R.id.btn_add_next);
        twinkleCheck =  (CheckBox)findViewById(R.id.check_twinkle_status) ;
        statusText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        statusText.getPaint().setAntiAlias(true);//抗锯齿
        hintText = (TextView) findViewById(R.id.hint_text);
        imagePager = (ViewPager) findViewById(R.id.image_viewpager);
        stepLayout1 = (LinearLayout) findViewById(R.id.layoutimage1);
        stepLayout2 = (LinearLayout) findViewById(R.id.layoutimage2);
        stepLayout3 = (LinearLayout) findViewById(R.id.layoutimage3);
        stepLayout4 = (LinearLayout) findViewById(R.id.layoutimage4);
    }

    /**
     * The title set here replaces the one set in onCreate. The page order added below fixes which
     * index means which step everywhere else in this class.
     */
    private void   initView() {
        setTitle(R.string.str_add_device_more);
        configPages.clear();
        configPages.add(new LightConfigFragment());
        configPages.add(new ApConfigFragment());
        configPages.add(new TwinkleConfigFragment());
        configPages.add(new ResetHintFragment());
        pagerAdapter = new BatchDeviceSmartConfigMainActivity.ConfigPagerAdapter(getSupportFragmentManager(), configPages);
        imagePager.setAdapter(pagerAdapter);
        // Runs after every layout pass, so the alignment is checked again whenever updateTabs
        // changes the text. One line of text is centred, and wrapped text is left at default
        // gravity.
        hintText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (hintText.getLineCount() == 1)
                    hintText.setGravity(Gravity.CENTER);
                else
                    hintText.setGravity(Gravity.NO_GRAVITY);
            }
        });
        statusText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (statusText.getLineCount() == 1)
                    statusText.setGravity(Gravity.CENTER);
                else
                    statusText.setGravity(Gravity.NO_GRAVITY);
            }
        });
    }

    private void  setListener() {

        statusText.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                startResetFlow();
            }
        });
        nextButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                requestPermissionsThenConfig();
            }
        });
        // The checkbox is the only control shown here that enables or disables Next, and it
        // follows the tick state directly.
        twinkleCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                nextButton.setEnabled(isChecked);
            }
        });
        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // The guard skips redundant refreshes when the same page is reported again.
                // currentPage changes only through this callback.
                if (arg0 != currentPage) {
                    currentPage = arg0;
                    updateTabs();
                }
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private void updateTabs() {
        // The -1 starting value falls into this branch, so the first page's texts are used until
        // another page is selected.
        if (currentPage <= 0) {
            hintText.setText(R.string.str_smartconfig_light_text1);
            statusText.setText(R.string.str_smartconfig_light_status_text);
        }else {
            hintText.setText(R.string.str_add_all_dev_reset_describe);
            statusText.setText(R.string.str_add_dev_reset_status);
        }
        // Exactly one of the four step layouts gets the tab_background2 highlight. For example,
        // page 2 highlights stepLayout3 and dims the others, while -1 falls to default and
        // highlights stepLayout1 like page 0.
        switch (currentPage) {
            case 0:
                stepLayout1.setBackgroundResource(R.mipmap.tab_background2);
                stepLayout2.setBackgroundResource(R.mipmap.tab_background1);
                stepLayout3.setBackgroundResource(R.mipmap.tab_background1);
                stepLayout4.setBackgroundResource(R.mipmap.tab_background1);
                break;
            case 1:
                stepLayout1.setBackgroundResource(R.mipmap.tab_background1);
                stepLayout2.setBackgroundResource(R.mipmap.tab_background2);
                stepLayout3.setBackgroundResource(R.mipmap.tab_background1);
                stepLayout4.setBackgroundResource(R.mipmap.tab_background1);
                break;
            case 2:
                stepLayout1.setBackgroundResource(R.mipmap.tab_background1);
                stepLayout2.setBackgroundResource(R.mipmap.tab_background1);
                stepLayout3.setBackgroundResource(R.mipmap.tab_background2);
                stepLayout4.setBackgroundResource(R.mipmap.tab_background1);
                break;
            case 3:
                stepLayout1.setBackgroundResource(R.mipmap.tab_background1);
                stepLayout2.setBackgroundResource(R.mipmap.tab_background1);
                stepLayout3.setBackgroundResource(R.mipmap.tab_background1);
                stepLayout4.setBackgroundResource(R.mipmap.tab_background2);
                break;
            default:
                stepLayout1.setBackgroundResource(R.mipmap.tab_background2);
                stepLayout2.setBackgroundResource(R.mipmap.tab_background1);
                stepLayout3.setBackgroundResource(R.mipmap.tab_background1);
                stepLayout4.setBackgroundResource(R.mipmap.tab_background1);
                break;

        }
    }

    private void startResetFlow(){

        // On the first page, or before any page is selected, the light reset screen opens.
        // Otherwise the page index goes to DeviceResetActivity as INTENT_TYPE, so page 3 sends
        // INTENT_TYPE 3.
        if(currentPage<=0){
            launchActivity(LightResetActivity.class,false);
        }else{
            Intent  intent = new Intent();
            intent.putExtra("INTENT_TYPE", currentPage);
            intent.setClass(this, DeviceResetActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Opens the given activity with an explicit intent. When isFinish is true it also finishes
     * this screen, but every call here passes false, so this screen stays on the back stack.
     */
    private <T> void  launchActivity(Class<T>aClass, boolean isFinish) {
        Intent  intent = new Intent();
        intent.setClass(this, aClass);
        startActivity(intent);
        if(isFinish) {
            finish();
        }
    }

    private  void requestPermissionsThenConfig() {

        // From API 27 onward, PermissionHelper asks for both location permissions with request
        // code 1, and the answer comes back through onPermissionsGranted or onPermissionsDenied.
        // Below that level, no runtime request is made here.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O_MR1) {
            PermissionHelper.requestPermissions( this, null, 1, false, locationPermissions);
        }else {
            // checkWifiEnabled returns true when Wi-Fi is not usable and has already shown a
            // message, so this path stops without opening the next screen.
            boolean wifiNoConnected =  checkWifiEnabled();
            if( wifiNoConnected) {
                return;
            }
            launchActivity(SmartConfigWifiActivity.class,false);
        }
    }

    /**
     * 检测定位权限
     */
    public static boolean hasLocationPermission(Context context) {
        // Each permission is checked on its own. Having only one of them still counts as not
        // granted.
        int location = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        int bluetoothLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);

        return location == PackageManager.PERMISSION_GRANTED && bluetoothLocation == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Sends the system result on to PermissionHelper, which calls back into
        // onPermissionsGranted or onPermissionsDenied on this activity.
        PermissionHelper.onRequestPermissionsResult(requestCode,permissions,grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {
        proceedToWifiConfig();
    }

    @Override
    public void  onPermissionsDenied(int i, List<String> list) {
        // A denial takes the same path as a grant, because proceedToWifiConfig checks the real
        // permission state again. A partial grant is therefore still caught and leads to the
        // settings dialog.
        proceedToWifiConfig();
    }

    private void  proceedToWifiConfig() {

        // From API 27 onward, Wi-Fi entry is reached only when both location permissions are held.
        // Otherwise the user is offered the app's settings page, and nothing else is opened.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O_MR1) {
            boolean hasPermissions = hasLocationPermission(this);
            if(hasPermissions) {
                boolean wifiNoConnected =  checkWifiEnabled();
                if( wifiNoConnected) {
                    return;
                }
                launchActivity(SmartConfigWifiActivity.class,false);

            } else {

                showSettingsDialog();
            }
        }else {
            boolean wifiNoConnected =  checkWifiEnabled();
            if( wifiNoConnected) {
                return;
            }
            launchActivity(SmartConfigWifiActivity.class,false);
        }
    }

    /**
     * Returns true when Wi-Fi is not usable, meaning either there is no Wi-Fi connection or the
     * adapter is not fully enabled. In that case it has already shown a message dialog. A return
     * of false means the caller may continue.
     */
    private boolean  checkWifiEnabled ( ) {

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean isConnected = CommonUtils.isWifiConnected(this);
        if (!isConnected || (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED )) {
            ConfirmDialog.showMessageDialog(this, "", getString(R.string.str_common_not_wifi_network_ihg), getString(R.string.str_common_sure), null, null);
            return true;
        }

        return false;
    }


    /**
     * 功能描述:跳转到系统设置界面 系统设置界面
     */
    private static final int REQUEST_CODE_WIFI = 7534;
    /**
     * The confirm button opens this app's system details page, where the user can grant location
     * permissions. Cancel does nothing and leaves the user on this screen.
     */
    private  void showSettingsDialog() {

        ConfirmDialog.showConfirmDialog(BatchDeviceSmartConfigMainActivity.this, getString(R.string.title_settings_dialog),
                getString(R.string.str_need_location_permission),
                getString(R.string.go_to_set),
                null,
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, REQUEST_CODE_WIFI);
                    }
                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Pages come from the shared list, so getCount and getItem always match configPages.
     * FragmentPagerAdapter keeps created page fragments in the fragment manager rather than asking
     * again for positions it has already built.
     */
    private class ConfigPagerAdapter extends FragmentPagerAdapter{

        private List<ConfigStep> pages = new ArrayList<ConfigStep>();

        public ConfigPagerAdapter(FragmentManager fragmentManager,List<ConfigStep> configPages){
            super(fragmentManager);
            pages = configPages;
        }

        public ConfigStep getPage(int arg0){
            return pages.get(arg0);
        }
        @Override
        public Fragment getItem(int arg0) {
            return getPage(arg0);
        }
        @Override
        public int getCount() {
            return pages.size();
        }
    }
}
