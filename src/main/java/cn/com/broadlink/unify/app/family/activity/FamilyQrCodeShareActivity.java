/*
 * Shows a family's invitation QR code. onCreate picks the family id and asks the presenter to
 * refresh the code. The presenter then drives the screen through two callbacks:
 * onStartRefreshQrCode shows the progress dialog, and createQrCodeSuccess hides it and draws the
 * returned text as a QR image. The image is built on the device with ZXing's QRCodeWriter as a
 * square ARGB bitmap. The presenter is attached before the refresh is requested and detached in
 * onDestroy.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.constants.ActivityPathFamily;
import cn.com.broadlink.unify.app.family.presenter.FamilyQrSharePresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyQrShareMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

/**
 * Shows the invitation QR code of the family given as INTENT_FAMILY (else the current family), for
 * another user to scan and join.
 */
@Route(path = ActivityPathFamily.FamilyQrCode.PATH)
public class FamilyQrCodeShareActivity extends TitleActivity implements IFamilyQrShareMvpView {

    @BLViewInject(id = R.id.iv_qr_code)
    public ImageView mIvQrCode;

    public FamilyQrSharePresenter mFamilyQrSharePresenter;

    public BLFamilyInfo     mFamilyInfo;
    public BLProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_family_qr_code_share);
        setTitle(R.string.common_homeset_invite_members);
        setBackBlackVisible();
        mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");
        mProgressDialog = BLProgressDialog.createDialog(this);
        mFamilyQrSharePresenter.attachView(this);
        // Opened without a family (the home's add menu): the current family.
        mFamilyQrSharePresenter.refreshQrCode(mFamilyInfo != null ? mFamilyInfo.getFamilyId() : BLFamilyCacheHelper.curtFamilyID());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFamilyQrSharePresenter.detachView();
    }

    @Override
    public void onStartRefreshQrCode() {
        mProgressDialog.show();
    }

    @Override
    public void createQrCodeSuccess(String qrCode) {
        mProgressDialog.dismiss();
        // A null code clears the image. A code that ZXing cannot encode also makes qrCodeBitmap
        // return null, so the image is cleared in that case as well.
        mIvQrCode.setImageBitmap(qrCode == null ? null : qrCodeBitmap(qrCode, 600));
    }

    /**
     * Renders the content as a size-by-size bitmap with one pixel per matrix cell: set cells are
     * black and all others white. Returns null when ZXing throws WriterException.
     */
    private static Bitmap qrCodeBitmap(String content, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are laid out row by row: with size 600, the cell at x 10, y 2 lands
                    // at index 2 * 600 + 10 = 1210.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
