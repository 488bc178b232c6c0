/*
 * Asks DeviceQrSharePresenter for a share code for the device and draws it as a QR image, with a
 * refresh link to ask again. The presenter reports through IDeviceQrCodeView. onStartRefreshQrCode
 * shows the progress dialog. createQrCodeSuccess dismisses it and either renders the code or
 * clears the image and toasts a failure. One request is made at creation and one more per refresh
 * tap, each for the same endpoint id.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.DeviceQrSharePresenter;
import cn.com.broadlink.unify.app.device.view.IDeviceQrCodeView;
import cn.com.broadlink.unify.app.main.activity.scans.encoding.BLQrCodeUtils;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

/**
 * The QR code that shares the device INTENT_DEVICE (and its sub-devices) with whoever scans it.
 */
public class DeviceQrCodeShareActivity extends TitleActivity implements IDeviceQrCodeView {

    @BLViewInject(id = R.id.tv_qr_hint, textKey = R.string.common_device_share_qr_hint)
    public TextView mTvQrHint;

    @BLViewInject(id = R.id.iv_qr_code)
    public ImageView mIvQrCode;

    @BLViewInject(id = R.id.tv_refresh, textKey = R.string.common_device_share_qr_refresh)
    public TextView mTvRefresh;

    public DeviceQrSharePresenter mDeviceQrSharePresenter;

    public BLEndpointInfo mEndpointInfo;

    public BLProgressDialog mProgressDialog;

    public String mQrCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_qr_code_share);
        setTitle(R.string.common_device_share2);
        setBackBlackVisible();
        mEndpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        // Created once and reused for every refresh; the two callbacks show and dismiss it.
        mProgressDialog = BLProgressDialog.createDialog(this);
        mDeviceQrSharePresenter.attachView(this);
        mTvRefresh.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Same request as the initial one below, so a refresh replaces whatever code is
                // shown.
                mDeviceQrSharePresenter.refreshQrCode(mEndpointInfo.getEndpointId());
            }
        });
        mDeviceQrSharePresenter.refreshQrCode(mEndpointInfo.getEndpointId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDeviceQrSharePresenter.detachView();
    }

    @Override
    public void onStartRefreshQrCode() {
        mProgressDialog.show();
    }

    /**
     * Also called on failure: a null code clears the image, so an earlier code is not left on
     * screen next to the failure toast.
     */
    @Override
    public void createQrCodeSuccess(String qrCode) {
        mProgressDialog.dismiss();
        mQrCode = qrCode;
        if (qrCode == null) {
            mIvQrCode.setImageBitmap(null);
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_device_share_qr_failed));
        } else {
            // Rendered as a 600 by 600 bitmap. mQrCode keeps the text of the latest result, which
            // is null after a failure.
            mIvQrCode.setImageBitmap(BLQrCodeUtils.qrCodeBitmap(qrCode, 600, 600, null));
        }
    }
}
