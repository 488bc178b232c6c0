/*
 * Shows a device's firmware state and runs a firmware update, leaving all device work to an
 * injected DeviceFirmwareUpdatePresenter that reports back through the IDeviceFirmvareView
 * callbacks. onCreate reads the endpoint and an optional version record from the intent, attaches
 * this view, and then either asks the presenter to check the version or, if a version was passed
 * in, starts the update at once. The callbacks switch among three panels: the checking panel
 * (mRlCheckVerion), the version/result panel (mRlDeviceFirmwareVersion) and the update progress
 * panel (mLlDeviceFirmwareUpdate). The one action button and the back navigation both ask the
 * presenter for its state (fwNeedUpdate, isUpdating) before acting. The presenter is told to
 * exitActivity when the screen is destroyed.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.tool.libs.common.tools.BLSpanUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.progress.BLDialProgressView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.DeviceFirmwareUpdatePresenter;
import cn.com.broadlink.unify.app.device.view.IDeviceFirmvareView;
import cn.com.broadlink.unify.app.main.activity.AppFAEActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

public class DeviceFirmwareActivity extends TitleActivity implements IDeviceFirmvareView {
    @BLViewInject(id = R.id.tv_check_device_update, textKey = R.string.common_device_property_checking_for_update)
    public                       TextView                       mTvCheckDeviceUpdate;
    @BLViewInject(id = R.id.btn_fw)
    public                       Button                         mBtnFw;
    @BLViewInject(id = R.id.tv_fw_new_version)
    public                       TextView                       mTvFwNewVersion;
    @BLViewInject(id = R.id.tv_fw_curt_version)
    public                       TextView                       mTvFwCurtVersion;
    @BLViewInject(id = R.id.tv_fw_cloud_version)
    public                       TextView                       mTvFwCloudVersion;
    @BLViewInject(id = R.id.tv_fw_release_note)
    public                       TextView                       mTvFwReleaseNote;
    @BLViewInject(id = R.id.rl_check_verion)
    public                       RelativeLayout                 mRlCheckVerion;
    @BLViewInject(id = R.id.rl_device_firmware_version)
    public                       RelativeLayout                 mRlDeviceFirmwareVersion;
    @BLViewInject(id = R.id.iv_fw_version)
    public                       ImageView                      mIvFwVersion;
    @BLViewInject(id = R.id.tv_fw_updating, textKey = R.string.common_device_property_firup_firmware_updating)
    public                       TextView                       mTvFwUpdate;
    @BLViewInject(id = R.id.tv_fw_updating_hint, textKey = R.string
            .common_device_property_firup_power_network_narmal_when_updating)
    public                       TextView                       mTvFwUpdateHint;
    @BLViewInject(id = R.id.tv_contact_service)
    public                       TextView                       mTvContactService;
    @BLViewInject(id = R.id.dpv_update_progress)
    public                       BLDialProgressView             mFwUpdateProgress;
    @BLViewInject(id = R.id.ll_device_firmware_update)
    public                       LinearLayout                   mLlDeviceFirmwareUpdate;
    /**
     * Assigned by DeviceFirmwareActivity_MembersInjector during AndroidInjection.inject, so it is
     * null until that call in onCreate and must not be touched earlier.
     */
    public                       DeviceFirmwareUpdatePresenter  mDeviceFirmwareUpdatePresenter;
    /**
     * The endpoint comes from the "INTENT_DEVICE" extra; mVersionInfo comes from "INTENT_VERSION"
     * and stays null when the caller wants a check before any update.
     */
    public                       BLEndpointInfo                 mBLEndpointInfo;
    public                       BLFwVersionInfo                mVersionInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before setListener and attachView, because both use the presenter
        // field.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_device_firmware);
        setTitle(BLMultiResourceFactory.text(R.string.common_device_property_firmware_updata));

        setBackBlackVisible();

        mBLEndpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        mVersionInfo = (BLFwVersionInfo) getIntent().getSerializableExtra("INTENT_VERSION");

        setListener();

        // The view is attached before check or update is requested, so that the presenter's first
        // callbacks (such as onStartCheckFwVersion) reach this screen.
        mDeviceFirmwareUpdatePresenter.attachView(this);
        // With no version passed in, a check comes first and its result decides whether the button
        // offers an update; a passed version skips the check and goes straight to the update.
        if (null == mVersionInfo) {
            mDeviceFirmwareUpdatePresenter.checkDeviceFwVersion(mBLEndpointInfo);
        } else {
            mDeviceFirmwareUpdatePresenter.updateDeviceFwVersion(mBLEndpointInfo, mVersionInfo);
        }
    }

    private void setListener() {
        mBtnFw.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // The presenter decides what the button does, so the same button serves as "update
                // now" after a check and as "finish" or "try again" after a result.
                if (mDeviceFirmwareUpdatePresenter.fwNeedUpdate()) {
                    // This overload gets no version info, unlike the two-argument call in
                    // onCreate.
                    mDeviceFirmwareUpdatePresenter.updateDeviceFwVersion(mBLEndpointInfo);
                } else {
                    // This calls the overridden back below, so it still shows the warning instead
                    // of leaving while an update runs.
                    back();
                }
            }
        });
        mTvContactService.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(DeviceFirmwareActivity.this, AppFAEActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is notified after the activity's own teardown.
        mDeviceFirmwareUpdatePresenter.exitActivity();
    }

    @Override
    public void onCheckFwVersionResult(boolean isVersionNewest, BLFirmwareVersionResult blFirmwareVersionResult,
            BLFwVersionInfo versionInfo) {
        // Hides the checking panel and shows the version panel, then fills it in one of two ways.
        // If isVersionNewest is true it shows the success image and the current-version line, and
        // it hides the release note, cloud version and button. If false it shows the update image,
        // the new version, the changelog and the "update now" button.
        mRlCheckVerion.setVisibility(View.GONE);
        mRlDeviceFirmwareVersion.setVisibility(View.VISIBLE);

        mIvFwVersion.setImageResource(isVersionNewest ? R.mipmap.pic_success : R.mipmap.pic_update);
        mTvFwCurtVersion.setVisibility(isVersionNewest ? View.VISIBLE : View.GONE);
        mTvFwReleaseNote.setVisibility(isVersionNewest ? View.GONE : View.VISIBLE);
        mTvFwCloudVersion.setVisibility(isVersionNewest ? View.GONE : View.VISIBLE);
        mBtnFw.setVisibility(isVersionNewest ? View.GONE : View.VISIBLE);
        mBtnFw.setText(isVersionNewest ? BLMultiResourceFactory.text(R.string.common_general_button_back) :
                BLMultiResourceFactory.text(R.string.common_device_property_firup_updata_now));
        if (isVersionNewest) {
            mTvFwNewVersion.setText(BLMultiResourceFactory
                    .text(R.string
                            .common_device_property_firup_already_latest_version));
            // The device's reported version is prefixed with "v" (a version of 25 becomes "v25")
            // and passed as the format argument of the current-version string.
            mTvFwCurtVersion.setText(BLMultiResourceFactory
                    .text(R.string.common_device_property_firup_current_version, new StringBuilder("v").append
                            (blFirmwareVersionResult.getVersion()).toString()));
        } else {
            mTvFwNewVersion.setText(BLMultiResourceFactory
                    .text(R.string.common_device_property_firup_found_new));
            // The new version comes from versionInfo here, not from the device result used in the
            // newest branch.
            mTvFwCloudVersion.setText(new StringBuilder("v")
                    .append(versionInfo.getVersion()).toString());
            // The changelog language follows the phone language: any locale starting with "zh", in
            // any case, gets the Chinese text, and every other locale gets the English text.
            mTvFwReleaseNote.setText(
                    BLPhoneUtils.getLanguage().toLowerCase().startsWith("zh") ? versionInfo.getChangelog().getCn
                            () : versionInfo.getChangelog().getEn());
        }
    }

    @Override
    public void onStartCheckFwVersion() {
        // Starting a check hides both other panels, so only the checking indicator is visible.
        mRlCheckVerion.setVisibility(View.VISIBLE);
        mLlDeviceFirmwareUpdate.setVisibility(View.GONE);
        mRlDeviceFirmwareVersion.setVisibility(View.GONE);
    }

    @Override
    public void onDeviceOffline() {
        // The checking panel is hidden before the dialog; confirming the dialog goes through
        // back().
        mRlCheckVerion.setVisibility(View.GONE);
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_property_device_offline))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_confirm), new
                        BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button button) {
                                back();
                            }
                        }).show();
    }

    @Override
    public void onStartUpdateFw() {
        mLlDeviceFirmwareUpdate.setVisibility(View.VISIBLE);
        mRlDeviceFirmwareVersion.setVisibility(View.GONE);
    }

    @Override
    public void onStartUpdateFwProgress(final int progress) {
        // The progress callback may arrive off the main thread, so the dial view is updated on the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFwUpdateProgress.setProgress(progress);
            }
        });
    }

    @Override
    public void oUpdateFwResult(boolean success, BLFwVersionInfo versionInfo) {
        // Hides the cloud version and release note left over from the check and swaps the progress
        // panel back to the result panel. The button becomes "Finish" or "Try again", and a later
        // tap goes through fwNeedUpdate again.
        mTvFwReleaseNote.setVisibility(View.GONE);
        mTvFwCloudVersion.setVisibility(View.GONE);
        mLlDeviceFirmwareUpdate.setVisibility(View.GONE);
        mRlDeviceFirmwareVersion.setVisibility(View.VISIBLE);
        mBtnFw.setText(BLMultiResourceFactory
                .text(success ? R.string.common_general_button_finish : R.string
                        .common_account_getpassword_try_again));
        mIvFwVersion.setImageResource(success ? R.mipmap.icon_update_success : R.mipmap.icon_update_fail);
        mTvFwNewVersion.setText(BLMultiResourceFactory
                .text(success ? R.string.common_device_property_firup_updata_completed : R.string
                        .common_device_property_firup_updata_failed));
        mTvFwCurtVersion.setVisibility(View.VISIBLE);
        // On success the line reads the "already latest" text plus " v" and the new version (for
        // example "... v26"). On failure it shows the power/network hint instead.
        mTvFwCurtVersion.setText(success ? BLMultiResourceFactory
                .text(R.string.common_device_property_firup_already_latest_version) + " v" + versionInfo.getVersion
                () : BLMultiResourceFactory.text(R.string.common_device_property_firup_power_network_narmal));
        // The underlined customer-service link is shown only after a failed update, and only when
        // the FAE function is turned on in AppFunctionConfigs.
        if (!success && AppFunctionConfigs.more.isFae()) {
            mTvContactService.setVisibility(View.VISIBLE);
            mTvContactService.setText(new BLSpanUtils().append(BLMultiResourceFactory
                    .text(R.string.common_device_property_firup_contact_customer_service))
                    .setUnderline().create());
        }
    }

    @Override
    public void back() {
        // While the presenter reports an update in progress, leaving is refused and an alert is
        // shown instead.
        if (!mDeviceFirmwareUpdatePresenter.isUpdating()) {
            super.back();
        } else {
            exitUpdateFwAlert();
        }
    }

    private void exitUpdateFwAlert() {
        // The OK button has no listener and super.back() is not called, so the screen stays open
        // on the update.
        BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.common_device_property_firup_firmware_updating_moment))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_ok), null).show();
    }
}
