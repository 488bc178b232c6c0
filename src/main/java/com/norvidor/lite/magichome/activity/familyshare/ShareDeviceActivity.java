/*
 * Shows a QR code that invites others into the current family, with a text naming the signed-in
 * user's phone number, or the email when the phone is empty. initData starts FetchQrCodeTask for
 * the current family id. When no family id is known, it starts RefreshFamilyTask instead, which
 * calls initData again after loading family data. Failures show a toast and a failure text, and
 * the retry button runs initData again.
 */
package com.norvidor.lite.magichome.activity.familyshare;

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
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.QrCodeEncoder;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.norvidor.lite.magichome.view.ToastUtil;

public class ShareDeviceActivity extends TitleActivity{
	
	/**
	 * Copied from the current family in initData before FetchQrCodeTask starts; the task reads it
	 * on a background thread.
	 */
	String familyId;
	private ImageView qrImageView;
	private TextView retryButton;
	private TextView addText;
	private TextView shareText;
	private LinearLayout failLayout;
	private LinearLayout failTextLayout;
	private BLFamilyManagerPresenter presenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showBlackBackButton();
		   setTitle(R.string.str_me_shareing);
		setContentView(R.layout.activity_share_device_layout);
		 presenter = new BLFamilyManagerPresenter(this, getHelper());
		 findView();
		initData();
	}
	private void findView(){
		failLayout = (LinearLayout) findViewById(R.id.image_get_fail);
		retryButton = (TextView) findViewById(R.id.imageview_try_again);
		shareText = (TextView) findViewById(R.id.share_device_text);
		qrImageView = (ImageView) findViewById(R.id.share_device_image);
		failTextLayout = (LinearLayout) findViewById(R.id.image_get_fail_text);
		addText = (TextView) findViewById(R.id.add_text);
		
		retryButton.setOnClickListener(new SafeClickListener() {
			
			@Override
			public void onSafeClick(View v) {
				// Retries the setup, which refreshes the family first when there is still no
				// family id.
				initData();
			}
		});
		
	}
	private void  initData(){
		
		String addtext = getString(R.string.str_how_to_add);
		addText.setText(addtext);
		// Without a current family id, family data is refreshed first, and RefreshFamilyTask calls
		// this method again when it finishes if a family id is then available.
		if(MainApplication.currentFamilyInfo==null||MainApplication.currentFamilyInfo.getFamilyId()==null){
			RefreshFamilyTask task = new RefreshFamilyTask();
			task.executeOnExecutor(MainApplication.threadPool);
			return;
		}
		familyId = MainApplication.currentFamilyInfo.getFamilyId();
		// The phone number is used when it is non-empty; otherwise the email is used.
		String textString = getString(R.string.str_share_by_number, (!TextUtils.isEmpty(UserSession.getInstance().getPhone())) ? UserSession.getInstance().getPhone() : UserSession.getInstance().getEmail());
		shareText.setText(textString);
		
		new FetchQrCodeTask().executeOnExecutor(MainApplication.threadPool);
	}

	/**
	 * Fetches the invite QR content for familyId in the background and draws it as a 255 by 255
	 * bitmap on the UI thread.
	 */
	class FetchQrCodeTask extends AsyncTask<Void, Void, BLFamilyInviteQrcodeGetResult> {
        LoadingDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = LoadingDialog.createCompactDialog(ShareDeviceActivity.this, R.string.cube_ptr_refreshing);
            progressDialog.show();
        }

        @Override
        protected BLFamilyInviteQrcodeGetResult doInBackground(Void... params) {
        	
        	
        	return BLFamily.getFamilyInviteQrCode(familyId);
        }

        @Override
        protected void onPostExecute(final BLFamilyInviteQrcodeGetResult result) {
            super.onPostExecute(result);
            
            
            if (progressDialog != null && progressDialog.isShowing()) {
            	progressDialog.dismiss();
            }

            // A non-null result with status 0 is the only path that shows the image. If the bitmap
            // cannot be encoded, a toast appears and the failure views are left as they are.
            if (result != null&&result.getStatus()==0) {
            	
            	Bitmap bitmap = QrCodeEncoder.createQrCode(result.getQrcode(), 255, 255);
            	if (bitmap == null) {
                	ToastUtil.show(ShareDeviceActivity.this, R.string.str_err_create_image);                		
            	}else {
            		failLayout.setVisibility(View.GONE);
            		qrImageView.setVisibility(View.VISIBLE);
            		qrImageView.setImageBitmap(bitmap);
				}
			}else {
				// A null result or a non-zero status shows both a toast and the failure text.
				ToastUtil.show(ShareDeviceActivity.this, R.string.str_err_create_image);
				failTextLayout.setVisibility(View.VISIBLE);
				}
        }
    }
	
	 class RefreshFamilyTask extends AsyncTask<Void,Void,Void>{
		 LoadingDialog   progressDialog;
		 @Override
		protected void onPreExecute() {
			super.onPreExecute();
            progressDialog = LoadingDialog.createDialog(ShareDeviceActivity.this, R.string.cube_ptr_refreshing);
            progressDialog.show();
		}
		@Override
		protected Void doInBackground(Void... params1) {
			// Runs the presenter's family load off the UI thread. onPostExecute then checks
			// MainApplication.currentFamilyInfo to see whether a family id arrived.
			presenter.loadFamilyInfo("魔法家", false);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            
            // Re-runs the setup, which fetches the QR code, once a family id is present. Otherwise
            // the failure text is shown.
            if (MainApplication.currentFamilyInfo != null && MainApplication.currentFamilyInfo.getFamilyId() != null) {
                initData();
            } else {
                failTextLayout.setVisibility(View.VISIBLE);
            }
		}
		 
	 }

}
