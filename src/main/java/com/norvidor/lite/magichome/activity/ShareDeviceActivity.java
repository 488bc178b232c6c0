/*
 * Shows a QR code that invites others into the current family, with the sharer's name shown as
 * text. initView checks MainApplication.mFamilyInfo. If it has a family id, initView stores that
 * id in Familyid, fills the text and starts GetQrInfoTask. If not, it starts GetFamilyinfoTask,
 * whose onPostExecute calls initView again. GetQrInfoTask reads Familyid in the background, so it
 * depends on initView having set that field first. Both tasks run on
 * MainApplication.FULL_TASK_EXECUTOR and show a progress dialog until they finish.
 */
package com.norvidor.lite.magichome.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.family.BLFamily;
import cn.com.broadlink.family.result.BLFamilyInviteQrcodeGetResult;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.common.BLCreateQR;
import com.norvidor.lite.magichome.common.app.AppContents;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.BLProgressDialog;
import com.norvidor.lite.magichome.view.BLToast;
import com.norvidor.lite.magichome.view.OnSingleClickListener;

public class ShareDeviceActivity extends TitleActivity{
    /**
     * Family id passed to the QR request. It is set only in the branch of initView where
     * mFamilyInfo carries an id.
     */
    String Familyid;
    private BLFamilyManagerPresenter mFamilyManagerPresenter;
    private TextView mTry_again;
    private LinearLayout layout;
    private TextView textView;
    private LinearLayout layout_text;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackBlackVisible();
        setTitle(R.string.str_me_shareing);
        setContentView(R.layout.activity_share_device_layout);
        // Created before initView so that GetFamilyinfoTask has a presenter to load through.
        mFamilyManagerPresenter = new BLFamilyManagerPresenter(this, getHelper());
        findView();
        initView();
    }

    private void findView() {
        layout = (LinearLayout)findViewById(R.id.image_get_fail);
        mTry_again = (TextView)findViewById(R.id.imageview_try_again);
        textView = (TextView)findViewById(R.id.share_device_text);
        imageView = (ImageView)findViewById(R.id.share_device_image);
        layout_text = (LinearLayout)findViewById(R.id.image_get_fail_text);
        // Try again reruns only the QR request with the current Familyid; it does not reload the
        // family info.
        mTry_again.setOnClickListener(new OnSingleClickListener() {
            
            @Override
            public void doOnClick(View v) {
                new GetQrInfoTask().executeOnExecutor(MainApplication.FULL_TASK_EXECUTOR);
            }
        });
    }

    private void initView() {
        String text;
        if(MainApplication.mFamilyInfo == null || MainApplication.mFamilyInfo.getFamilyId() == null){
            new GetFamilyinfoTask().executeOnExecutor(MainApplication.FULL_TASK_EXECUTOR);
        }else{
            Familyid = MainApplication.mFamilyInfo.getFamilyId();
            // Name shown to the invitee: the nickname when it is non-empty, otherwise the user
            // name. For example, an empty nickname with user name u gives u.
            String customKey = TextUtils.isEmpty(AppContents.getUserInfo().getUserNickName())?AppContents.getUserInfo().getUserName():AppContents.getUserInfo().getUserNickName();
            text = getString(R.string.str_share_by_number, customKey);
            textView.setText(text);
            new GetQrInfoTask().executeOnExecutor(MainApplication.FULL_TASK_EXECUTOR);
        }
        
    }
    /**
     * Loads the family info when none is cached, then hands control back to initView on the UI
     * thread.
     */
    class GetFamilyinfoTask extends AsyncTask<Void, Void, Void> {
        
        BLProgressDialog blProgressDialog;
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            blProgressDialog = BLProgressDialog.createDialog(ShareDeviceActivity.this, R.string.cube_ptr_refreshing);
            blProgressDialog.show();
        }
        
        @Override
        protected Void doInBackground(Void... arg0) {
            // The resource string is passed to loadFamilyInfo as the family name. The task returns
            // nothing, so its outcome is judged only by reading MainApplication.mFamilyInfo
            // afterwards.
            String name = getResources().getString(R.string.magic_home_name);
            mFamilyManagerPresenter.loadFamilyInfo(name);
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed first, whether or not the load produced a family id.
            if (blProgressDialog != null && blProgressDialog.isShowing()) {
                blProgressDialog.dismiss();
            }
            // Running initView again takes the QR branch only if the load left mFamilyInfo with an
            // id. Otherwise a toast is shown and no further load starts.
            if (MainApplication.mFamilyInfo != null && MainApplication.mFamilyInfo.getFamilyId() != null) {
                initView();
            } else {
                BLToast.show(ShareDeviceActivity.this, R.string.str_err_create_image);
            }
        }

            
    }
    /**
     * Fetches the invite QR content for Familyid off the UI thread and renders it as a bitmap on
     * the UI thread.
     */
    class GetQrInfoTask extends AsyncTask<Void, Void, BLFamilyInviteQrcodeGetResult> {
        
        BLProgressDialog blProgressDialog;
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            blProgressDialog = BLProgressDialog.createNoBackgoundDialog(ShareDeviceActivity.this, R.string.cube_ptr_refreshing);
            blProgressDialog.show();
        }
        
        @Override
        protected BLFamilyInviteQrcodeGetResult doInBackground(Void... arg0) {
            return BLFamily.getFamilyInviteQrCode(Familyid);
        }
        
        @Override
        protected void onPostExecute(BLFamilyInviteQrcodeGetResult result) {
            super.onPostExecute(result);
            if (blProgressDialog != null && blProgressDialog.isShowing()) {
                blProgressDialog.dismiss();
            }
            // A null result and any nonzero status are both treated as failure: a toast is shown
            // and the failure text layout is made visible.
            if (result == null || result.getStatus() != 0) {
                BLToast.show(ShareDeviceActivity.this, R.string.str_err_create_image);
                layout_text.setVisibility(View.VISIBLE);
            } else {
                // The returned QR string is drawn into a 255 by 255 bitmap. If that returns null,
                // only the toast is shown and the visibility of both layouts stays as it is.
                Bitmap qrCode = BLCreateQR.createQRImage(result.getQrcode(), 255, 255);
                if (qrCode == null) {
                    BLToast.show(ShareDeviceActivity.this, R.string.str_err_create_image);
                } else {
                    // On success, the failure layout is hidden and the image view is shown holding
                    // the code.
                    layout.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(qrCode);
                }
            }
        }
            
    }
}
