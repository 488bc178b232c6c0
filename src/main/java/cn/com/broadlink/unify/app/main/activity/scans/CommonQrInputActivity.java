/*
 * Confirm passes the trimmed text to onDealQR, which hands it to the presenter. The presenter
 * answers through the view callbacks: a share screen for endpoints, a family join screen, product
 * info or an alert. Subclasses can override onDealQR to send the code elsewhere while keeping the
 * layout and showAlert.
 */
package cn.com.broadlink.unify.app.main.activity.scans;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.ProductInfoActivity;
import cn.com.broadlink.unify.app.main.presenter.CommonQrScanPresenter;
import cn.com.broadlink.unify.app.main.view.ICommonQrScanMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ResultGetEndpointInfoListByQrCode;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.android.arouter.launcher.ARouter;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

/**
 * The manual entry of the scan screen: the user types the code, which is resolved like a scanned
 * one (shared devices, a family to join or a product).
 */
public class CommonQrInputActivity extends TitleActivity implements ICommonQrScanMvpView {

    public CommonQrScanPresenter mCommonQrScanPresenter;

    public EditText mEtQrCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must precede attachView at the end of this method, since the presenter field
        // is empty until then.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_qr_code_input);
        setTitle(BLMultiResourceFactory.text(R.string.common_device_scan_enter_manually));
        setBackBlackVisible();
        mEtQrCode = findViewById(R.id.et_qr_code);
        Button confirm = findViewById(R.id.btn_confirm);
        confirm.setText(BLMultiResourceFactory.text(R.string.common_confirm_button));
        confirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Trimming drops surrounding spaces and line breaks; input made only of spaces
                // becomes empty and is not sent.
                onDealQR(mEtQrCode.getText().toString().trim());
            }
        });
        mCommonQrScanPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCommonQrScanPresenter.detachView();
    }

    /** The typed code; an empty one is not sent. */
    public void onDealQR(String text) {
        if (!TextUtils.isEmpty(text)) {
            mCommonQrScanPresenter.resolveQrCode(text);
        }
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Each call builds a new dialog rather than reusing one.
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void errorNetwork(String errorMsg) {
        // A message from the presenter is shown as is; an empty or null one falls back to the
        // localized network error text.
        showAlert(!TextUtils.isEmpty(errorMsg) ? errorMsg
                : BLMultiResourceFactory.text(R.string.common_share_scan_failed_for_network_error));
    }

    @Override
    public void qrCodeEndpointInfo(String qrCode, List<ResultGetEndpointInfoListByQrCode.EndpointInfo> endpointInfoList) {
        ARouter.getInstance().build("/device/share").withString("qrCode", qrCode)
                .withParcelableArrayList("endpointInfoList", new ArrayList<>(endpointInfoList)).navigation();
    }

    @Override
    public void qrCodeFamilyInfo(String qrCode, BaseDataResult<BLFamilyInfo> familyInfo) {
        // A null or unsuccessful result opens nothing and shows nothing.
        if (familyInfo != null && familyInfo.isSuccess()) {
            ARouter.getInstance().build("/family/familyJoinInfo").withString("qrCode", qrCode)
                    .withParcelable("familyInfo", familyInfo.dataInfo(BLFamilyInfo.class)).navigation();
        }
    }

    @Override
    public void qrCodeProduct(String productId, String did, String sn) {
        // Product, device and serial are passed under separate keys for ProductInfoActivity.
        Intent intent = new Intent(this, ProductInfoActivity.class);
        intent.putExtra("INTENT_PID", productId);
        intent.putExtra("INTENT_DID", did);
        intent.putExtra("INTENT_SN_CODE", sn);
        startActivity(intent);
    }

    @Override
    public void qrCodeFailure() {
        showAlert(BLMultiResourceFactory.text(R.string.common_share_scan_failed_for_qrcode_expired));
    }

    @Override
    public void invalidQrCode(String message) {
        // The same fallback rule applies: the given message when it is non-empty, otherwise the
        // localized invalid-code text.
        showAlert(!TextUtils.isEmpty(message) ? message
                : BLMultiResourceFactory.text(R.string.common_device_invalid_qrcode_barcode));
    }

    @Override
    public void isFamilyMember() {
        showAlert(BLMultiResourceFactory.text(R.string.common_share_scan_already_family_member));
    }

    /**
     * This is public so that subclasses such as the activation input screen show their alerts the
     * same way.
     */
    public void showAlert(String message) {
        BLAlertDialog.Builder(this).setMessage(message)
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_confirm_button)).show();
    }
}
