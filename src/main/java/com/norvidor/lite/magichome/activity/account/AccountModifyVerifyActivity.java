/*
 * Collects the verification code that completes a phone or email change and submits it together
 * with the password passed in. initData reads country code, password, phone and email from the
 * intent. It chooses phone when a phone is present and email otherwise, then starts a 60-second
 * countdown that locks the resend button. The resend button runs SendCodeTask, which requests a
 * new code and restarts the countdown on success, and the next button runs ModifyAccountTask. Both
 * tasks handle the same three error codes by clearing local state and returning to the account
 * main screen.
 */
package com.norvidor.lite.magichome.activity.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.base.BLBaseResult;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.HomePageActivity;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.http.BLHttpErrCode;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;

import java.util.Timer;
import java.util.TimerTask;

public class AccountModifyVerifyActivity extends TitleActivity {

	private TextView hintText;
	
	private EditText codeEdit;
	
	private Button resendButton;
	private Button nextButton;
	
	/**
	 * Stored without the plus sign; both tasks prepend "+" before calling BLAccount.
	 */
	private String countryCode;
	
	private String password;
	
	private String phone;
	
	private String email;

	/**
	 * Non-null only while a countdown is scheduled; startCountdown checks this so it never
	 * schedules a second timer.
	 */
	private Timer countdownTimer;

	private final int TYPE_PHONE = 1;
	private final int TYPE_EMAIL = 2;
	
	/**
	 * Stays TYPE_PHONE when neither the phone nor the email extra is present.
	 */
	private int accountType = TYPE_PHONE;
	/**
	 * Seconds shown on the resend button; it is changed only inside the runOnUiThread block and
	 * reset to 60 by stopCountdown.
	 */
	private int secondsLeft = 60;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_modify_verify_layout);
		showBlackBackButton();
		setTitle(R.string.str_account_hint_get_code);
		findView();
		setListener();
		initData();
	}

	private void findView() {
		hintText = (TextView) findViewById(R.id.send_hint_text);
		codeEdit = (EditText) findViewById(R.id.verify_code);
		resendButton = (Button) findViewById(R.id.reget_verity_code);
		nextButton = (Button) findViewById(R.id.btn_next);
	}

	private void initData() {
		countryCode = getIntent().getStringExtra("INTENT_CODE");
		password = getIntent().getStringExtra("INTENT_PASSWORD");
		phone = getIntent().getStringExtra("INTENT_PHONE");
		email = getIntent().getStringExtra("INTENT_EMAIL");
		
		// Phone wins when both extras are set; when both are empty the hint keeps its layout text.
		if (!TextUtils.isEmpty(phone)) {
			accountType = TYPE_PHONE;
			hintText.setText(String.format(getString(R.string.str_send_verification_code_format), phone));
		} else if (!TextUtils.isEmpty(email)) {
			accountType = TYPE_EMAIL;
			hintText.setText(String.format(getString(R.string.str_send_verification_code_format), email));
		}
		
		// The countdown begins as soon as the screen opens, before any resend request.
		startCountdown();
	}

	private void setListener() {
		resendButton.setOnClickListener(new SafeClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				new SendCodeTask().execute();
			}
			
		});
		
		nextButton.setOnClickListener(new SafeClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				String code = codeEdit.getText().toString();
				// An empty code only shows a toast and sends no request.
				if (!isCodeValid(code)) {
					return;
				}
				
				new ModifyAccountTask().execute(code);
			}
		});
	}
	
	private boolean isCodeValid(String code) {
		if (TextUtils.isEmpty(code)) {
			CommonUtils.showToast(this, R.string.str_account_signup_verify_code);
			return false;
		}
		return true;
	}
	
	private void startCountdown() {
		// The null check means a second call while a countdown is running leaves the existing
		// timer untouched.
		if (countdownTimer == null) {
			countdownTimer = new Timer();
			// Fires at once and then every 1000 ms; the view work is posted to the UI thread
			// because TimerTask runs on the Timer's own thread.
			countdownTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							resendButton.setClickable(false);
							// Shows the value before decrementing, so the ticks read 60, 59, …, 0
							// (61 ticks); after 0 the value drops to -1 and the countdown stops.
							resendButton.setText(getString(R.string.str_account_waiting_for_verify_code, secondsLeft));
							resendButton.setTextColor(getResources().getColor(R.color.color_999999));
							secondsLeft--;
							
							if (secondsLeft < 0) {
								stopCountdown();
							}
						}
					});
				}
			}, 0, 1000);
		}
	}
	
	/**
	 * Works with or without a running timer: it cancels and drops any timer, then restores the
	 * 60-second start and re-enables the resend button.
	 */
	private void stopCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			// Removes the cancelled task from the timer's queue before the reference is dropped.
			countdownTimer.purge();
			countdownTimer = null;
		}
		
		secondsLeft = 60;
		resendButton.setClickable(true);
		resendButton.setText(R.string.str_account_hint_pw_phone_code);
		resendButton.setTextColor(getResources().getColor(R.color.main_blue_color));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Cancels the timer so its thread stops posting updates after the activity is destroyed.
		stopCountdown();
	}
	
	/**
	 * Takes the entered code as its only parameter and submits it with the stored password.
	 */
	private class ModifyAccountTask extends AsyncTask<String, Void, BLBaseResult> {

		LoadingDialog progressDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = LoadingDialog.create(AccountModifyVerifyActivity.this, null);
			progressDialog.show();
		}
		
		@Override
		protected BLBaseResult doInBackground(String... params) {
			BLBaseResult result = null;
			if (accountType == TYPE_PHONE) {
				// The same password value fills two argument positions, and the country code gets
				// its "+" here.
				result = BLAccount.modifyPhone(phone, "+" +countryCode, params[0], password, password);
			} else if (accountType == TYPE_EMAIL) {
				result = BLAccount.modifyEmail(email, params[0], password, password);
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(BLBaseResult result) {
			super.onPostExecute(result);
			
			// On success the dialog is not dismissed here: it switches to a result message, and
			// back() runs only when that dialog is later dismissed.
			if (result != null && result.getError() == 0) {
				if (accountType == TYPE_PHONE) {
					progressDialog.showResult(getString(R.string.str_main_settings_satety_modify_number_success), R.mipmap.icon_ok);
				} else if (accountType == TYPE_EMAIL) {
					progressDialog.showResult(getString(R.string.str_main_settings_satety_modify_email_success), R.mipmap.icon_ok);
				}
				progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						back();
					}
				});
			} else if (result != null && (result.getError() == -1000 || result.getError() == -1012 || result.getError() == -1009)){
				// 登录状态失效，清除本地数据并返回账号主界面
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				CommonUtils.showToast(AccountModifyVerifyActivity.this, BLHttpErrCode.getErrorMsg(AccountModifyVerifyActivity.this, result.getError(), result.getMsg()));
				UserSession.getInstance().clear();
				MainApplication.currentFamilyInfo = null;
				DeviceManager.getInstance(getApplicationContext()).clear();
				Intent intent = new Intent(AccountModifyVerifyActivity.this, AccountMainActivity.class);
				startActivity(intent);
				finishOtherActivities();
			} else if (result != null){
				// Other error codes show the mapped message and leave the user on this screen to
				// try again.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				String msgCode = BLHttpErrCode.getErrorMsg(AccountModifyVerifyActivity.this, result.getError(), result.getMsg());
				CommonUtils.showToast(AccountModifyVerifyActivity.this, msgCode);
			} else {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				CommonUtils.showToast(AccountModifyVerifyActivity.this, R.string.str_err_network);
			}
		}

	}
	
	/**
	 * Takes no parameters; the target is chosen from accountType and the stored phone or email.
	 */
	private class SendCodeTask extends AsyncTask<String, Void, BLBaseResult> {

		LoadingDialog progressDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = LoadingDialog.create(AccountModifyVerifyActivity.this, null);
			progressDialog.show();
		}
		
		@Override
		protected BLBaseResult doInBackground(String... params) {
			BLBaseResult result = null;
			if (accountType == TYPE_PHONE) {
				result = BLAccount.sendModifyVCode(phone, "+" +countryCode);
			} else if (accountType == TYPE_EMAIL) {
				result = BLAccount.sendModifyVCode(email);
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(BLBaseResult result) {
			super.onPostExecute(result);
			
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			if (result != null && result.getError() == 0) {
				CommonUtils.showToast(AccountModifyVerifyActivity.this, R.string.str_get_verification_code_success);
				// Restarts the countdown after a successful send; if a countdown is still running,
				// startCountdown leaves it unchanged.
				startCountdown();
			} else if (result != null && (result.getError() == -1000 || result.getError() == -1012 || result.getError() == -1009)){
				// 登录状态失效，清除本地数据并返回账号主界面
				CommonUtils.showToast(AccountModifyVerifyActivity.this, BLHttpErrCode.getErrorMsg(AccountModifyVerifyActivity.this, result.getError(), result.getMsg()));
				UserSession.getInstance().clear();
				MainApplication.currentFamilyInfo = null;
				DeviceManager.getInstance(getApplicationContext()).clear();
				Intent intent = new Intent(AccountModifyVerifyActivity.this, AccountMainActivity.class);
				startActivity(intent);
				finishOtherActivities();
			} else if (result != null){
				
				CommonUtils.showToast(AccountModifyVerifyActivity.this, BLHttpErrCode.getErrorMsg(AccountModifyVerifyActivity.this, result.getError(), result.getMsg()));
			} else {
				CommonUtils.showToast(AccountModifyVerifyActivity.this, R.string.str_err_network);
			}
		}

	}
	
	/**
	 * Finishes every activity in ActivityStack.activities except HomePageActivity instances;
	 * unlike AccountModifyActivity.finishOtherActivities, it does not skip AccountMainActivity
	 * instances.
	 */
	private void finishOtherActivities() {
		for (Activity activity : ActivityStack.activities) {
			if (activity instanceof HomePageActivity) {
				
			} else {
				activity.finish();
			}
		}
	}

}
