/*
 * Shows a three-step progress screen while a new device is put on the network by one of four
 * methods, chosen by an intent extra, and moves to a result or device-list screen when the
 * presenter reports back. onCreate reads the extras, sets the step labels and starts the presenter
 * routine for the chosen method. The presenter then drives the screen through the
 * IFindDeviceAddView callbacks, chiefly updateProgess, addSuccess, addFail and deviceConfigList.
 * For AP config, a presenter timer compares the phone's SSID with the chosen network and reports
 * through checkWifiSSidResult. Once the AP scan has started, the mHasCheckSSid flag makes further
 * SSID results be ignored.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.broadlink.base.fastjson.BLJSON;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceAddProductPresenter;
import cn.com.broadlink.unify.app.product.view.IFindDeviceAddView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import java.util.ArrayList;

public class FindDeviceAddActivity extends TitleActivity implements IFindDeviceAddView {

    /**
     * Config type values read from the INTENT_CONFIG_TYPE extra. Any other value, including the
     * default of -1 when the extra is missing, falls to the default branch of every switch here,
     * so nothing starts and no step labels are set.
     */
    public static final int    CONFIG_SMART        = 0;
    public static final int    CONFIG_AP           = 1;
    public static final int    CONFIG_FASTCON      = 2;
    public static final int    CONFIG_FASTCON_SUB  = 3;
    /**
     * Timeouts passed to the presenter for smart config, fastcon and sub-device fastcon. No
     * timeout is passed here for AP config, and the unit is whatever the presenter expects.
     */
    public static final int    SMART_CONFIG_TIME_OUT = 70;
    public static final int    FASTCON_TIME_OUT      = 20;
    public static final int    FASTCON_SUB_TIME_OUT  = 70;

    /**
     * Comes from the INTENT_WIFI extra or, failing that, from the presenter. The smart and AP
     * paths and onResume read its SSID without a null check.
     */
    public BLWifiInfo                  mWifiInfo;
    /**
     * Set once in initData. It selects the branch taken in onCreate, initView, updateProgess,
     * addSuccess, addFail, onResume and deviceConfigList.
     */
    public int                         mConfigType;
    /**
     * Read from the intent and passed on only by the two fastcon start calls.
     */
    public BLDNADevice                 mDevice;
    public BLProductInfo               mProductInfo;

    /**
     * Reset to false when AP step one completes and set to true by startAPDeviceScan. While it is
     * true, checkWifiSSidResult does nothing.
     */
    public boolean                     mHasCheckSSid;

    /**
     * Step label, layout, spinner, tick and connector views are bound by id from
     * activity_find_device_add. Step two and three layouts and connectors are revealed by
     * updateProgess as progress arrives.
     */
    @BLViewInject(id = R.id.tv_step_one)
    public TextView     mTVOne;

    @BLViewInject(id = R.id.tv_step_two)
    public TextView     mTVTwo;

    @BLViewInject(id = R.id.tv_step_three)
    public TextView     mTVThree;

    @BLViewInject(id = R.id.one_step_layout)
    public LinearLayout mOneStepLayout;

    @BLViewInject(id = R.id.two_step_layout)
    public LinearLayout mTwoStepLayout;

    @BLViewInject(id = R.id.three_step_layout)
    public LinearLayout mThreeStepLayout;

    @BLViewInject(id = R.id.one_step_loading)
    public ProgressBar  mOneStepLoading;

    @BLViewInject(id = R.id.two_step_loading)
    public ProgressBar  mTwoStepLoading;

    @BLViewInject(id = R.id.three_step_loading)
    public ProgressBar  mThreeStepLoading;

    @BLViewInject(id = R.id.one_step_success)
    public ImageView    mOneStepSuccess;

    @BLViewInject(id = R.id.two_step_success)
    public ImageView    mTwoStepSuccess;

    @BLViewInject(id = R.id.three_step_success)
    public ImageView    mThreeStepSuccess;

    @BLViewInject(id = R.id.center_line_one)
    public View         mCenterLineOne;

    @BLViewInject(id = R.id.center_line_two)
    public View         mCenterLineTwo;

    @BLViewInject(id = R.id.tv_find_device_title)
    public TextView     mTVFindDeviceTitle;
    /**
     * Built lazily by showWifiErrorDiglog and set back to null wherever it is dismissed, so null
     * means no dialog is held.
     */
    public BLAlertDialog mWifiConnectDialog;

    /**
     * Filled by the members injector during AndroidInjection.inject, so it is null before that
     * call.
     */
    public FindDeviceAddProductPresenter mAddProudctPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before setContentView's followers touch the presenter; attachView on
        // the next lines would otherwise hit a null field.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_find_device_add);
        // The view is attached before any config starts, so callbacks fired by the start calls
        // below have a view to reach.
        mAddProudctPresenter.attachView(this);
        // initData must run before initView and the switch, since both read mConfigType and
        // mWifiInfo.
        initData();
        setListener();
        initView();
        // For example, an INTENT_CONFIG_TYPE of 1 calls startApConfig with the Wi-Fi info and this
        // activity, while 2 calls startFastcon with the device, product and a timeout of 20.
        switch (mConfigType) {
            case CONFIG_SMART:
                mAddProudctPresenter.startSmartConfig(mWifiInfo, SMART_CONFIG_TIME_OUT);
                break;
            case CONFIG_AP:
                mAddProudctPresenter.startApConfig(mWifiInfo, this);
                break;
            case CONFIG_FASTCON:
                mAddProudctPresenter.startFastcon(mDevice, mProductInfo, FASTCON_TIME_OUT);
                break;
            case CONFIG_FASTCON_SUB:
                mAddProudctPresenter.startSubDevFastcon(mDevice, mProductInfo, FASTCON_SUB_TIME_OUT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every presenter job is stopped here whichever config type actually ran, and the SSID
        // timer is destroyed after the view is detached.
        mAddProudctPresenter.cancelSmartConfig();
        mAddProudctPresenter.stopScanApDevice();
        mAddProudctPresenter.detachView();
        mAddProudctPresenter.destoryCheckWifiSSidTimer();
        // Dismissing the held dialog keeps it from outliving the destroyed activity's window.
        if (null != mWifiConnectDialog) {
            mWifiConnectDialog.dismiss();
            mWifiConnectDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so returning from any other screen or app re-checks the current
        // network.
        String currentSSid = BLNetworkUtils.wifiSSID(this);
        BLLogUtils.d("ApConfig", String.format("onResume ssid  ----> %s", currentSSid));
        // If the phone is already on the target SSID, for example after returning from the Wi-Fi
        // settings opened by the error dialog, the AP scan starts right away. This check runs only
        // for AP config.
        if (mConfigType == CONFIG_AP && mWifiInfo.getSsid().equals(currentSSid)) {
            startAPDeviceScan();
        }
    }

    /**
     * The back key never closes the screen directly; it opens the same leave-or-continue dialog as
     * the Cancel button.
     */
    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * A value of 1 ticks step one and reveals step two with a spinner, 2 ticks step two and
     * reveals step three, and 3 ticks step three; any other value changes nothing. text_emphasis
     * marks a finished step and theme_normal marks the one in progress.
     */
    @Override
    public void updateProgess(int progess) {
        switch (mConfigType) {
            case CONFIG_SMART:
                if (progess == 1) {
                    mOneStepLoading.setVisibility(View.GONE);
                    mOneStepSuccess.setVisibility(View.VISIBLE);
                    mTVOne.setTextColor(getResources().getColor(R.color.text_emphasis));
                    mCenterLineOne.setVisibility(View.VISIBLE);

                    mTVTwo.setTextColor(getResources().getColor(R.color.theme_normal));
                    mTwoStepLayout.setVisibility(View.VISIBLE);
                    mTwoStepLoading.setVisibility(View.VISIBLE);
                } else if (progess == 2) {
                    mTVTwo.setTextColor(getResources().getColor(R.color.text_emphasis));
                    mTwoStepLoading.setVisibility(View.GONE);
                    mTwoStepSuccess.setVisibility(View.VISIBLE);
                    mCenterLineTwo.setVisibility(View.VISIBLE);

                    mTVThree.setTextColor(getResources().getColor(R.color.theme_normal));
                    mThreeStepLayout.setVisibility(View.VISIBLE);
                    mThreeStepLoading.setVisibility(View.VISIBLE);
                } else if (progess == 3) {
                    mTVThree.setTextColor(getResources().getColor(R.color.text_emphasis));
                    mThreeStepLoading.setVisibility(View.GONE);
                    mThreeStepSuccess.setVisibility(View.VISIBLE);
                }
                break;
            case CONFIG_AP:
                // Step one done on the AP path also begins the SSID check. The flag is cleared
                // first so the timer's next result is acted on, even if an earlier scan had set
                // it.
                if (progess == 1) {
                    mHasCheckSSid = false;
                    mAddProudctPresenter.startCheckWifiSSidTimer(mWifiInfo);
                    mOneStepLoading.setVisibility(View.GONE);
                    mOneStepSuccess.setVisibility(View.VISIBLE);
                    mTVOne.setTextColor(getResources().getColor(R.color.text_emphasis));
                    mCenterLineOne.setVisibility(View.VISIBLE);

                    mTVTwo.setTextColor(getResources().getColor(R.color.theme_normal));
                    mTwoStepLayout.setVisibility(View.VISIBLE);
                    mTwoStepLoading.setVisibility(View.VISIBLE);
                } else if (progess == 2) {
                    mTVTwo.setTextColor(getResources().getColor(R.color.text_emphasis));
                    mTwoStepLoading.setVisibility(View.GONE);
                    mTwoStepSuccess.setVisibility(View.VISIBLE);
                    mCenterLineTwo.setVisibility(View.VISIBLE);

                    mTVThree.setTextColor(getResources().getColor(R.color.theme_normal));
                    mThreeStepLayout.setVisibility(View.VISIBLE);
                    mThreeStepLoading.setVisibility(View.VISIBLE);
                } else if (progess == 3) {
                    mTVThree.setTextColor(getResources().getColor(R.color.text_emphasis));
                    mThreeStepLoading.setVisibility(View.GONE);
                    mThreeStepSuccess.setVisibility(View.VISIBLE);
                }
                break;
            case CONFIG_FASTCON:
                if (progess == 1) {
                    mOneStepLoading.setVisibility(View.GONE);
                    mOneStepSuccess.setVisibility(View.VISIBLE);
                    mTVOne.setTextColor(getResources().getColor(R.color.text_emphasis));
                    mCenterLineOne.setVisibility(View.VISIBLE);

                    mTVTwo.setTextColor(getResources().getColor(R.color.theme_normal));
                    mTwoStepLayout.setVisibility(View.VISIBLE);
                    mTwoStepLoading.setVisibility(View.VISIBLE);
                } else if (progess == 2) {
                    mTVTwo.setTextColor(getResources().getColor(R.color.text_emphasis));
                    mTwoStepLoading.setVisibility(View.GONE);
                    mTwoStepSuccess.setVisibility(View.VISIBLE);
                    mCenterLineTwo.setVisibility(View.VISIBLE);

                    mTVThree.setTextColor(getResources().getColor(R.color.theme_normal));
                    mThreeStepLayout.setVisibility(View.VISIBLE);
                    mThreeStepLoading.setVisibility(View.VISIBLE);
                } else if (progess == 3) {
                    mTVThree.setTextColor(getResources().getColor(R.color.text_emphasis));
                    mThreeStepLoading.setVisibility(View.GONE);
                    mThreeStepSuccess.setVisibility(View.VISIBLE);
                }
                break;
            // Only two steps are shown for sub-device fastcon, since initView sets no third label.
            // Here a value of 3 ticks step two and ends the flow, a value of 2 does nothing, and
            // step three is never revealed.
            case CONFIG_FASTCON_SUB:
                if (progess == 1) {
                    mOneStepLoading.setVisibility(View.GONE);
                    mOneStepSuccess.setVisibility(View.VISIBLE);
                    mTVOne.setTextColor(getResources().getColor(R.color.text_emphasis));
                    mCenterLineOne.setVisibility(View.VISIBLE);

                    mTVTwo.setTextColor(getResources().getColor(R.color.theme_normal));
                    mTwoStepLayout.setVisibility(View.VISIBLE);
                    mTwoStepLoading.setVisibility(View.VISIBLE);
                } else if (progess == 3) {
                    mTVTwo.setTextColor(getResources().getColor(R.color.text_emphasis));
                    mTwoStepLoading.setVisibility(View.GONE);
                    mTwoStepSuccess.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens ConfigDeviceListActivity with the found devices, the Wi-Fi info and the timeout.
     * INTENT_ACTION is put as true only for smart config and is absent for the other types.
     */
    @Override
    public void deviceConfigList(ArrayList<BLDNADevice> list, int timeout) {
        Intent intent = new Intent(this, ConfigDeviceListActivity.class);
        intent.putExtra("INTENT_WIFI", mWifiInfo);
        intent.putParcelableArrayListExtra("INTENT_DEVICE", list);
        intent.putExtra("INTENT_TIME_OUT", timeout);
        if (mConfigType == CONFIG_SMART) {
            intent.putExtra("INTENT_ACTION", true);
        }
        startActivity(intent);
    }

    /**
     * The work is posted with runOnUiThread because it touches dialogs and views. Nothing happens
     * once mHasCheckSSid is true. A matching network starts the AP scan only while the app is in
     * the foreground; otherwise onResume starts it later if the SSID still matches. A mismatch
     * shows the Wi-Fi dialog.
     */
    @Override
    public void checkWifiSSidResult(final boolean canConnect) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mHasCheckSSid) {
                    if (canConnect) {
                        if (BLAppUtils.isAppForeground()) {
                            startAPDeviceScan();
                        }
                    } else {
                        showWifiErrorDiglog();
                    }
                }
            }
        });
    }

    @Override
    public void productInfoNotRelease() {
        startActivity(new Intent(this, ProductInfoNotReleaseActivity.class));
    }

    /**
     * The result page gets the config type, the device, the product under the same "mProductInfo"
     * key that initData reads, and INTENT_VALUE true. Sub-device results carry no Wi-Fi info, and
     * smart config leaves this screen unchanged.
     */
    @Override
    public void addSuccess(BLDNADevice device, BLProductInfo product) {
        BLLogUtils.w("ApConfig", "addSuccess: " + mConfigType + BLJSON.toJSONString(device));
        Intent intent = new Intent();
        switch (mConfigType) {
            case CONFIG_SMART:
                break;
            case CONFIG_AP:
                // The AP scan is stopped before leaving, so it does not keep running behind the
                // result page.
                mAddProudctPresenter.stopScanApDevice();
                intent.setClass(this, FindDeviceAddResultActivity.class);
                intent.putExtra("INTENT_CONFIG_TYPE", CONFIG_AP);
                intent.putExtra("INTENT_WIFI", mWifiInfo);
                intent.putExtra("INTENT_DEVICE", device);
                intent.putExtra("mProductInfo", product);
                intent.putExtra("INTENT_VALUE", true);
                startActivity(intent);
                BLLogUtils.w("ApConfig", "goto result page");
                break;
            case CONFIG_FASTCON:
                intent.setClass(this, FindDeviceAddResultActivity.class);
                intent.putExtra("INTENT_CONFIG_TYPE", CONFIG_FASTCON);
                intent.putExtra("INTENT_WIFI", mWifiInfo);
                intent.putExtra("INTENT_DEVICE", device);
                intent.putExtra("mProductInfo", product);
                intent.putExtra("INTENT_VALUE", true);
                startActivity(intent);
                break;
            case CONFIG_FASTCON_SUB:
                intent.setClass(this, FindDeviceAddResultActivity.class);
                intent.putExtra("INTENT_CONFIG_TYPE", CONFIG_FASTCON_SUB);
                intent.putExtra("INTENT_DEVICE", device);
                intent.putExtra("mProductInfo", product);
                intent.putExtra("INTENT_VALUE", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Each handled type opens the result page with INTENT_VALUE false and no device or product.
     * Smart config cancels its routine first, and AP stops its scan first.
     */
    @Override
    public void addFail() {
        Intent intent = new Intent();
        switch (mConfigType) {
            case CONFIG_SMART:
                mAddProudctPresenter.cancelSmartConfig();
                intent.setClass(this, FindDeviceAddResultActivity.class);
                intent.putExtra("INTENT_CONFIG_TYPE", CONFIG_SMART);
                intent.putExtra("INTENT_WIFI", mWifiInfo);
                intent.putExtra("INTENT_VALUE", false);
                startActivity(intent);
                break;
            case CONFIG_AP:
                mAddProudctPresenter.stopScanApDevice();
                intent.setClass(this, FindDeviceAddResultActivity.class);
                // The typed Wi-Fi goes along, so "Try again" hands the device the same network.
                intent.putExtra("INTENT_CONFIG_TYPE", CONFIG_AP);
                intent.putExtra("INTENT_WIFI", mWifiInfo);
                intent.putExtra("INTENT_VALUE", false);
                startActivity(intent);
                BLLogUtils.w("ApConfig", "addFail, goto result page");
                break;
            case CONFIG_FASTCON:
                intent.setClass(this, FindDeviceAddResultActivity.class);
                intent.putExtra("INTENT_CONFIG_TYPE", CONFIG_FASTCON);
                intent.putExtra("INTENT_WIFI", mWifiInfo);
                intent.putExtra("INTENT_VALUE", false);
                startActivity(intent);
                break;
            case CONFIG_FASTCON_SUB:
                intent.setClass(this, FindDeviceAddResultActivity.class);
                intent.putExtra("INTENT_CONFIG_TYPE", CONFIG_FASTCON_SUB);
                intent.putExtra("INTENT_VALUE", false);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * A missing config type becomes -1. A missing Wi-Fi extra is replaced by the presenter's
     * getWifiInfo, while a missing device or product stays null.
     */
    private void initData() {
        mConfigType = getIntent().getIntExtra("INTENT_CONFIG_TYPE", -1);
        mWifiInfo = (BLWifiInfo) getIntent().getSerializableExtra("INTENT_WIFI");
        mDevice = getIntent().getParcelableExtra("INTENT_DEVICE");
        mProductInfo = getIntent().getParcelableExtra("mProductInfo");
        if (null == mWifiInfo) {
            mWifiInfo = mAddProudctPresenter.getWifiInfo();
        }
    }

    private void initView() {
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        // Swipe-back is turned off, so the screen cannot be swiped away past the leave
        // confirmation.
        setSwipeBackEnable(false);

        switch (mConfigType) {
            case CONFIG_SMART:
                // The chosen SSID is formatted into both the title and the third step label for
                // smart and AP config. Fastcon uses network wording instead, and sub-device
                // fastcon sets only two step labels.
                mTVFindDeviceTitle.setText(BLMultiResourceFactory.text(R.string.common_device_discover_connecting,
                        mWifiInfo.getSsid()));
                mTVOne.setText(BLMultiResourceFactory.text(R.string.common_device_discover_connecting_state1));
                mTVTwo.setText(BLMultiResourceFactory.text(R.string.common_device_discover_connecting_state_wifi));
                mTVThree.setText(BLMultiResourceFactory.text(R.string.common_device_discover_connecting_state3,
                        mWifiInfo.getSsid()));
                break;
            case CONFIG_AP:
                mTVFindDeviceTitle.setText(BLMultiResourceFactory.text(R.string.common_device_discover_connecting,
                        mWifiInfo.getSsid()));
                mTVOne.setText(BLMultiResourceFactory.text(R.string.common_device_discover_connecting_state1));
                mTVTwo.setText(BLMultiResourceFactory.text(R.string.common_device_discover_connecting_state_wifi));
                mTVThree.setText(BLMultiResourceFactory.text(R.string.common_device_discover_connecting_state3,
                        mWifiInfo.getSsid()));
                break;
            case CONFIG_FASTCON:
                mTVFindDeviceTitle
                        .setText(BLMultiResourceFactory.text(R.string.common_device_discover_connecting_network));
                mTVOne.setText(BLMultiResourceFactory.text(R.string.common_device_discover_connecting_state1));
                mTVTwo.setText(BLMultiResourceFactory.text(R.string.common_device_discover_connecting_state2_network));
                mTVThree.setText(BLMultiResourceFactory.text(R.string.common_device_discover_connecting_state3_network));
                break;
            case CONFIG_FASTCON_SUB:
                mTVFindDeviceTitle
                        .setText(BLMultiResourceFactory.text(R.string.common_device_discover_connecting_fcway));
                mTVOne.setText(BLMultiResourceFactory.text(R.string.common_device_discover_connecting_fcway_state1));
                mTVTwo.setText(BLMultiResourceFactory.text(R.string.common_device_discover_connecting_fcway_state2));
                break;
            default:
                break;
        }
    }

    /**
     * Adds a Cancel button on the title's left that opens the same confirmation as the back key.
     */
    private void setListener() {
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel),
                getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View view) {
                        showCancelDialog();
                    }
                });
    }

    /**
     * Only the leave button has an action, which goes home; the continue button is given no
     * listener here.
     */
    private void showCancelDialog() {
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup_notice))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_discover_continue_setup))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup),
                        new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button button) {
                                toHomePageActivity();
                            }
                        }).show();
    }

    /**
     * Nothing is shown while the activity is finishing. The dialog is built once and reused, and
     * shown only if it is not already visible, so repeated mismatch results do not stack dialogs.
     * Cancel starts the AP scan anyway. Connect opens the system Wi-Fi settings and stops the
     * scan, and onResume restarts it once the phone is on the chosen SSID.
     */
    private void showWifiErrorDiglog() {
        if (isFinishing()) {
            return;
        }

        if (null == mWifiConnectDialog) {
            mWifiConnectDialog = BLAlertDialog.Builder(this)
                    .setMessage(BLMultiResourceFactory.text(R.string.common_device_congfig_sure_phone_conncet_wifi,
                            mWifiInfo.getSsid()))
                    .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel),
                            new BLAlertDialog.OnBLDialogBtnListener() {
                                @Override
                                public void onClick(Button button) {
                                    startAPDeviceScan();
                                }
                            }).setConfimButton(BLMultiResourceFactory.text(R.string.common_device_congfig_connect),
                            new BLAlertDialog.OnBLDialogBtnListener() {
                                @Override
                                public void onClick(Button button) {
                                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                    mAddProudctPresenter.stopScanApDevice();
                                }
                            });
        }

        if (!mWifiConnectDialog.isShowing()) {
            mWifiConnectDialog.show();
        }
    }

    /**
     * Stops the SSID check, closes the Wi-Fi dialog and starts scanning for the AP device.
     */
    private void startAPDeviceScan() {
        // The flag is set first, so any SSID result still waiting in the UI queue is ignored when
        // it runs.
        mHasCheckSSid = true;
        // The timer is destroyed so no more SSID results arrive, and the dialog is dropped before
        // scanning begins.
        mAddProudctPresenter.destoryCheckWifiSSidTimer();
        if (null != mWifiConnectDialog) {
            mWifiConnectDialog.dismiss();
            mWifiConnectDialog = null;
        }
        mAddProudctPresenter.startScanApDevice();
    }

    /**
     * Routes to the home screen registered under "/common/home" with ARouter.
     */
    private void toHomePageActivity() {
        ARouter.getInstance().build("/common/home").navigation();
    }
}
