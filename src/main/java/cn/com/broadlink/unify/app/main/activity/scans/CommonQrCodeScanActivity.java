/*
 * Scans QR codes from the camera (through CaptureBaseActivity) or from an album picture, and is
 * reachable through the /common/scanQRCode route. Every decoded text goes through onDealQR. In
 * intercept mode, the default, the text is handed to the presenter's resolveQrCode, and the result
 * comes back through the ICommonQrScanMvpView callbacks. Those callbacks open device sharing,
 * family joining or product info, or show an alert. Without intercept, the text is returned to the
 * caller as the activity result. The presenter is attached in onCreate and detached in onDestroy.
 * Failures and empty results restart the camera preview after 1000 ms.
 */
package cn.com.broadlink.unify.app.main.activity.scans;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.com.broadlink.tool.libs.common.gilde.GlideApp;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLSpanUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.ProductInfoActivity;
import cn.com.broadlink.unify.app.main.activity.scans.activity.CaptureBaseActivity;
import cn.com.broadlink.unify.app.main.activity.scans.encoding.BLQrCodeUtils;
import cn.com.broadlink.unify.app.main.presenter.CommonQrScanPresenter;
import cn.com.broadlink.unify.app.main.view.ICommonQrScanMvpView;
import cn.com.broadlink.unify.common.PictureSelectHelper;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ResultGetEndpointInfoListByQrCode;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.Result;

import dagger.android.AndroidInjection;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/common/scanQRCode")
public class CommonQrCodeScanActivity
        extends CaptureBaseActivity
        implements ICommonQrScanMvpView {

    /**
     * Set from the "inputEnable" extra, default false. It decides both the underlined manual-entry
     * hint in initView and its click listener in setListener.
     */
    public boolean                      mInputQrCode  = false;

    /**
     * Set from the "intercept" extra, default true. It chooses between resolving the code here and
     * returning it to the caller in onDealQR.
     */
    public boolean                      mIntercept    = true;

    public CommonQrScanPresenter        mCommonQrScanPresenter;

    public PictureSelectHelper          mPictureSelectHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setStyle(-1, 0);
        setTitle(BLMultiResourceFactory.text(R.string.common_main_scan));
        setBackVisible(getResources().getDrawable(R.mipmap.icon_nav_return_white_two));
        // Created before setListener, which registers the picture callback on it, and before
        // onActivityResult forwards results to it.
        mPictureSelectHelper = new PictureSelectHelper(this);
        mInputQrCode = getIntent().getBooleanExtra("inputEnable", false);
        mIntercept = getIntent().getBooleanExtra("intercept", true);
        setListener();

        // Attaching lets the presenter deliver its resolve results to the view callbacks below.
        // The matching detachView is in onDestroy.
        mCommonQrScanPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView runs on every resume rather than once, so the manual-entry hint text and colour
        // are applied again each time the screen returns.
        initView();
    }

    private void initView() {
        if (showInputQrCode()) {
            getBottomHintView()
                    .setText(
                            new BLSpanUtils()
                                    .append(BLMultiResourceFactory.text(R.string.common_device_scan_enter_manually))
                                    .setUnderline().create());
            getBottomHintView()
                    .setTextColor(getResources().getColorStateList(R.color.selector_btn_theme_blue));
        }
    }

    private void scanningImageQrInfo(String pictureFilePath) {
        // Loads the picked file as a bitmap with both the memory and disk caches skipped, so each
        // pick is decoded from the file itself.
        GlideApp.with(CommonQrCodeScanActivity.this)
                .asBitmap()
                .load(new File(pictureFilePath))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource,
                            com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        Result scanningImage;
                        // A null result means no code was found in the image, and a toast is
                        // shown. Otherwise the text takes the same path as a camera scan through
                        // onDealQR.
                        scanningImage = BLQrCodeUtils.scanningImage(resource);
                        if (scanningImage != null) {
                            BLLogUtils.d(scanningImage.getText());
                            onDealQR(scanningImage.getText());
                        } else {
                            BLToastUtils.show(BLMultiResourceFactory
                                    .text(R.string.common_device_invalid_qrcode_barcode));
                        }
                    }
                });
    }

    private void setListener() {
        if (showInputQrCode()) {
            getBottomHintView().setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    toInputQrActivity();
                }
            });
        }
        addRightBtn(BLMultiResourceFactory.text(R.string.common_share_scan_album), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The album button only checks read permission through the helper. The chosen file
                // path arrives later in onChoose.
                mPictureSelectHelper.checkPicReadPermiss();
            }
        });
        mPictureSelectHelper.setOnPictureSelectedLister(new PictureSelectHelper.OnPictureSelectedLister() {
            @Override
            public void onChoose(String pictureFilePath) {
                scanningImageQrInfo(pictureFilePath);
            }
        });
    }

    public void toInputQrActivity() {
        Intent intent = new Intent();
        intent.setClass(this, CommonQrInputActivity.class);
        startActivity(intent);
    }

    @Override
    public void invalidQrCode(String qrCodeUrl) {
        // Text from the presenter is shown when it is non-empty. Otherwise the generic invalid QR
        // code or barcode message is shown.
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            showScanQrCodeAlert(qrCodeUrl);
        } else {
            showScanQrCodeAlert(BLMultiResourceFactory.text(R.string.common_device_invalid_qrcode_barcode));
        }
    }

    @Override
    public void isFamilyMember() {
        showScanQrCodeAlert(BLMultiResourceFactory.text(R.string.common_share_scan_already_family_member));
    }

    @Override
    public void errorNetwork(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            showScanQrCodeAlert(errorMsg);
        } else {
            showScanQrCodeAlert(BLMultiResourceFactory.text(R.string.common_share_scan_failed_for_network_error));
        }
    }

    @Override
    public void qrCodeFailure() {
        showScanQrCodeAlert(BLMultiResourceFactory.text(R.string.common_share_scan_failed_for_qrcode_expired));
    }

    @Override
    public void qrCodeEndpointInfo(String qrCode, List<ResultGetEndpointInfoListByQrCode.EndpointInfo> endpointInfoList) {

        // Copied into an ArrayList because withParcelableArrayList takes an ArrayList rather than
        // a List.
        ArrayList<ResultGetEndpointInfoListByQrCode.EndpointInfo> endpointInfoArrayList = new ArrayList<ResultGetEndpointInfoListByQrCode.EndpointInfo>(
                endpointInfoList);
        ARouter.getInstance().build("/device/share").withString("qrCode", qrCode)
                .withParcelableArrayList("endpointInfoList", endpointInfoArrayList).navigation();
    }

    @Override
    public void qrCodeFamilyInfo(String qrCode, BaseDataResult<BLFamilyInfo> familyInfo) {

        // A null or unsuccessful family result shows no alert. Scanning simply resumes after 1000
        // ms.
        if ((null == familyInfo) || !familyInfo.isSuccess()) {
            restartPreviewAfterDelay(1000L);
        } else {
            ARouter.getInstance().build("/family/familyJoinInfo").withString("qrCode", qrCode)
                    .withParcelable("familyInfo", familyInfo.dataInfo(BLFamilyInfo.class)).navigation();
        }
    }

    @Override
    public void qrCodeProduct(String productId, String did, String sn) {
        // Passes the product id, did and sn to ProductInfoActivity under the INTENT_PID,
        // INTENT_DID and INTENT_SN_CODE extras.
        Intent intent = new Intent(CommonQrCodeScanActivity.this, ProductInfoActivity.class);
        intent.putExtra("INTENT_PID", productId);
        intent.putExtra("INTENT_DID", did);
        intent.putExtra("INTENT_SN_CODE", sn);
        startActivity(intent);
    }

    @Override
    public void onDealQR(String text) {
        // Empty decoded text restarts the preview after 1000 ms without any message.
        if (!TextUtils.isEmpty(text)) {
            if (mIntercept) {
                mCommonQrScanPresenter.resolveQrCode(text);
            } else {
                Intent intent = new Intent();
                // Returns the raw text under INTENT_DATA with RESULT_OK and closes the screen, so
                // the caller reads the code itself.
                intent.putExtra("INTENT_DATA", text);
                setResult(RESULT_OK, intent);
                back();
            }
        } else {
            restartPreviewAfterDelay(1000L);
        }
    }

    @Override
    public String scanHintText() {
        return BLMultiResourceFactory.text(R.string.common_device_scan_put_qrcode_in_suqare);
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Creates a new dialog on each call.
        return BLProgressDialog.createDialog(CommonQrCodeScanActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here pairs with attachView in onCreate, so the presenter stops referring to
        // this activity once it is destroyed.
        mCommonQrScanPresenter.detachView();
    }

    public boolean showInputQrCode() {
        return mInputQrCode;
    }

    public void showScanQrCodeAlert(String title) {
        // Confirming any alert shown through this method restarts the preview after 1000 ms, which
        // is how scanning resumes after each error callback.
        BLAlertDialog.Builder(CommonQrCodeScanActivity.this).setMessage(title)
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_confirm_button),
                        new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button v) {
                                restartPreviewAfterDelay(1000L);
                            }
                        })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the picture helper, which delivers a picked image to
        // the onChoose listener registered in setListener.
        mPictureSelectHelper.onActivityResult(requestCode, resultCode, data, false);
    }
}
