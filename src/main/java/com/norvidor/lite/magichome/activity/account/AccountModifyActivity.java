/*
 * Asks the signed-in user for their current password before a phone number or email is changed or
 * bound. The intent supplies the account, its type and a mode, and initData picks the title and
 * the highlighted hint from those. While the user types, the next button stays enabled only for
 * passwords that pass the local check. A click runs CheckPasswordTask, which verifies the password
 * with BLAccount off the main thread. On success it forwards password, account and type to
 * ModifyPhoneEmailActivity and closes; on three specific error codes it clears local session,
 * family and device data and returns to the account main screen.
 */
package com.norvidor.lite.magichome.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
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
import com.norvidor.lite.magichome.view.BLPasswordEditView;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;

public class AccountModifyActivity extends TitleActivity {
	
	private TextView       originalAccountView;
	private BLPasswordEditView passwordEdit;
	private Button         nextButton;

	/**
	 * Type codes matched against the INTENT_TYPE extra; AccountShowActivity and
	 * AccountModifyVerifyActivity use the same values 1 and 2.
	 */
	private final int TYPE_PHONE = 1;
	private final int TYPE_EMAIL = 2;
	
	private int accountType;
	
	// 传入的账号值
	private String account;
	
	/**
	 * 0 selects the modify texts; any other value read from the "modify" extra selects the bind
	 * texts.
	 */
	private int mode  = 0;
	private String modeExtraKey = "modify";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_modify_layout);
		showBlackBackButton();
		findView();
		setListener();
		initData();
	}
	
	private void findView() {
		originalAccountView = (TextView) findViewById(R.id.original_account);
		passwordEdit = (BLPasswordEditView) findViewById(R.id.edit_pwd);
		nextButton = (Button) findViewById(R.id.btn_next);
	}

	/**
	 * A type other than 1 or 2 leaves the title and the hint view as laid out.
	 */
	private void initData() {
		account = getIntent().getStringExtra("INTENT_ACCOUNT");
		accountType = getIntent().getIntExtra("INTENT_TYPE", 0);
		
		mode = getIntent().getIntExtra(modeExtraKey, 0);
		if (accountType == TYPE_PHONE) {
			if (mode == 0) {
				setTitle(R.string.str_settings_satety_modify_phone_number);
				String originalAccount = getString(R.string.str_account_modify_hint, account);
				originalAccountView.setText(CommonUtils.highlightText(originalAccount, account,getResources().getColor(R.color.main_blue_color)));
			} else  {
				setTitle(R.string.str_settings_safety_bound_phone_number);
				String copy = getString(R.string.str_account_bund_phone, account);
				originalAccountView.setText(CommonUtils.highlightText(copy, account, getResources().getColor(R.color.main_blue_color)));
				// Cleared after the hint is built, so in bind mode CheckPasswordTask forwards a
				// null INTENT_ACCOUNT.
				account = null;
			}
		} else if (accountType == TYPE_EMAIL) {
			if (mode == 0) {
				setTitle(R.string.str_settings_satety_modify_email);
				String originalAccount = getString(R.string.str_account_modify_email, account);
				originalAccountView.setText(CommonUtils.highlightText(originalAccount, account,getResources().getColor(R.color.main_blue_color)));
			} else {
				setTitle(R.string.str_settings_safety_bound_email);
				String copy = getString(R.string.str_account_bund_hint, account);
				originalAccountView.setText(CommonUtils.highlightText(copy, account, getResources().getColor(R.color.main_blue_color)));
				account = null;
			}
		}
	}

	private void setListener() {
		// 监听输入框文字变化
		passwordEdit.setOnTextChangeListener(new BLPasswordEditView.OnTextChangeListener() {

			@Override
			public void onTextChanged(Editable s) {
				// Re-checked on every edit, so the button follows the current text; for example
				// "abc12" (5 characters) keeps it disabled.
				nextButton.setEnabled(isPasswordValid(s.toString()));
			}
		});
		nextButton.setOnClickListener(new SafeClickListener() {

			@Override
			public void onSingleClick(View v) {
				String pwd = passwordEdit.getEtPwd().getText().toString();
				new CheckPasswordTask().execute(pwd);
			}
		});
	}
	
	private boolean isPasswordValid(String password) {
		// Needs six or more characters and must not be flagged by CommonUtils.isSimplePassword; a
		// 5-character entry fails before the second check runs.
		return password.length() >= 6 && !CommonUtils.isSimplePassword(password);
	}
	
	/**
	 * Keeps the password it checked so that onPostExecute forwards exactly the value the server
	 * accepted.
	 */
	private class CheckPasswordTask extends AsyncTask<String, Void, BLBaseResult> {

		private String        password;
		private LoadingDialog progressDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = LoadingDialog.create(AccountModifyActivity.this, null);
			progressDialog.show();
		}
		
		@Override
		protected BLBaseResult doInBackground(String... params) {
			// Stored on the background thread and read in onPostExecute, which AsyncTask runs only
			// after doInBackground has returned.
			password = params[0];
			return BLAccount.checkUserPassword(password);
		}
		
		@Override
		protected void onPostExecute(BLBaseResult result) {
			super.onPostExecute(result);
			// Dismissed before any branch runs, so no outcome leaves the spinner showing.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null && result.getError() == 0) {
				Intent intent = new Intent();
				intent.putExtra("INTENT_PASSWORD", password);
				intent.putExtra("INTENT_ACCOUNT",  account);
				intent.putExtra("INTENT_TYPE", accountType);
				intent.setClass(AccountModifyActivity.this, ModifyPhoneEmailActivity.class);
				startActivity(intent);
				finish();
			} else if (result != null && (result.getError() == -1000 || result.getError() == -1012 || result.getError() == -1009)) {
				// 登录状态失效，清除本地数据并返回账号主界面
				CommonUtils.showToast(AccountModifyActivity.this, BLHttpErrCode.getErrorMsg(AccountModifyActivity.this, result.getError(), result.getMsg()));
				// Session, current family and device cache are all reset before navigating to
				// AccountMainActivity.
				UserSession.getInstance().clear();
				MainApplication.currentFamilyInfo = null;
				DeviceManager.getInstance(getApplicationContext()).clear();
				Intent intent = new Intent(AccountModifyActivity.this, AccountMainActivity.class);
				startActivity(intent);
				finishOtherActivities();
			} else if (result != null){
				// These four codes get the fixed wrong-password message; any other code uses the
				// text from BLHttpErrCode.
				if (result.getError() == -1006 || result.getError() == -1008 || result.getError() == -1020 || result.getError() == -1033){ 
					CommonUtils.showToast(AccountModifyActivity.this, R.string.str_password_wrong2);
				}else {
					CommonUtils.showToast(AccountModifyActivity.this, BLHttpErrCode.getErrorMsg(AccountModifyActivity.this, result.getError(), result.getMsg()));
				}
			}  else {
				// A null result is reported as a network error.
				CommonUtils.showToast(AccountModifyActivity.this, R.string.str_err_network);
			}
		}

	}

	/**
	 * Finishes every activity in ActivityStack.activities except HomePageActivity and
	 * AccountMainActivity instances, so a just-started AccountMainActivity in that list is kept.
	 */
	private void finishOtherActivities() {
		for (Activity activity : ActivityStack.activities) {
			if (activity instanceof HomePageActivity || activity instanceof AccountMainActivity) {
				
			} else {
				activity.finish();
			}
		}
	}

}
