/*
 * Shows the app version and a license ID, and lets the user copy both to the clipboard as one line
 * of text. onCreate reads the license ID once from BLLet.getLicenseId. LoadLicenseTask then passes
 * it through the shared thread pool and back to the main thread. There, showLicense either
 * displays the ID or shows a load error and makes its row tappable so the task can run again.
 * onCreate calls findView before initData and setListener because both of those use the views that
 * findView binds.
 */
package com.norvidor.lite.magichome.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.sdk.BLLet;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;

/**
 * App版本信息页
 *
 */
public class AppInformationActivity extends TitleActivity {

	RelativeLayout appVersionLayout;
	RelativeLayout backgroundYunLayout;
	TextView appVersionText;
	TextView backgroundYunText;
	Button copyInfoButton;
	/**
	 * Read in onCreate. The copy button appends this field directly, so a null ID shows up in the
	 * copied text as "null".
	 */
	String licenseId;
	String savedLicenseId;

	private static class LicenseResult {
		String licenseId;
	}

	/**
	 * Shows a loading dialog before it starts, copies licenseId on a pool thread, then dismisses
	 * the dialog on the main thread and shows the result.
	 */
	class LoadLicenseTask extends AsyncTask<Void, Void, LicenseResult> {

		private LoadingDialog loadingDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			loadingDialog = LoadingDialog.create(AppInformationActivity.this, "");
			loadingDialog.show();
		}

		@Override
		protected LicenseResult doInBackground(Void... params) {
			LicenseResult data = loadLicense(params);
			return data;
		}

		@Override
		protected void onPostExecute(LicenseResult result) {
			showLicense(result);
		}

		protected LicenseResult loadLicense(Void... params) {
			LicenseResult result = new LicenseResult();
			savedLicenseId = licenseId;
			result.licenseId = licenseId;
			return result;
		}

		protected void showLicense(LicenseResult result) {
			super.onPostExecute(result);
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

			// A null or empty ID shows the load-error string and makes the row clickable so the
			// user can retry. A real ID makes the row unclickable.
			if (result.licenseId != null && !result.licenseId.isEmpty()) {
				backgroundYunText.setText(result.licenseId);
				backgroundYunLayout.setClickable(false);
			} else {
				backgroundYunText.setText(R.string.cube_views_load_more_error);
				backgroundYunLayout.setClickable(true);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_information_layout);

		showBlackBackButton();
		setTitle(R.string.str_app_information);

		licenseId = BLLet.getLicenseId();

		findView();
		initData();
		setListener();
	}

	private void findView() {
		appVersionLayout = (RelativeLayout) findViewById(R.id.app_version_layout);
		appVersionText = (TextView) findViewById(R.id.app_version);

		backgroundYunLayout = (RelativeLayout) findViewById(R.id.background_yun_layout);
		backgroundYunText = (TextView) findViewById(R.id.background_yun);

		copyInfoButton = (Button) findViewById(R.id.copy_info);

	}

	private void initData() {
		String appVeresionName = CommonUtils.getVersionName(this);
		appVersionText.setText(appVeresionName);

		new LoadLicenseTask().executeOnExecutor(
				MainApplication.threadPool);
	}

	private void setListener() {
		backgroundYunLayout.setOnClickListener(new SafeClickListener() {
			@Override
			public void onSafeClick(View v) {
				new LoadLicenseTask().executeOnExecutor(MainApplication.threadPool);
			}
		});
		// setOnClickListener makes the row clickable, so this line resets it. The task started in
		// initData delivers its result on the main thread only after onCreate returns, so
		// showLicense still decides the final clickable state.
		backgroundYunLayout.setClickable(false);

		copyInfoButton.setOnClickListener(new SafeClickListener() {
			@Override
			public void onSafeClick(View v) {
				// Builds text such as "<version label>:1.2 <license label>:abc", with both labels
				// taken from string resources.
				StringBuffer text = new StringBuffer();
				text.append(AppInformationActivity.this.getResources().getString(
						R.string.str_app_version));
				text.append(":");
				text.append(appVersionText.getText().toString());
				text.append(" ");
				text.append(AppInformationActivity.this.getResources().getString(
						R.string.str_background_yun));
				text.append(":");
				text.append(licenseId);

				android.content.ClipboardManager clipboard =
						(android.content.ClipboardManager) AppInformationActivity.this
								.getSystemService(
										Context.CLIPBOARD_SERVICE);
				android.content.ClipData clip = android.content.ClipData
						.newPlainText("Label", text);
				clipboard.setPrimaryClip(clip);

				CommonUtils.showToast(AppInformationActivity.this, R.string.str_copy_success);
			}
		});
	}

}
