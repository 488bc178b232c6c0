/*
 * Shows whether the user has a phone number or email bound, using the INTENT_ACCOUNT and
 * INTENT_TYPE extras, and offers one button to modify or bind it. Type 1 is shown as phone and
 * type 2 as email. An empty account switches the screen to its unbound state with a hint. The
 * button passes the same account and type to AccountModifyActivity and closes this screen.
 */
package com.norvidor.lite.magichome.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.view.SafeClickListener;

public class AccountShowActivity extends TitleActivity {
	
	private ImageView accountIcon;
	
	private TextView accountText;
	
	private TextView bindHintText;
	
	private Button bindButton;

	/**
	 * Null or empty means nothing is bound for this type.
	 */
	private String account;
	private int accountType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_show_layout);
		showBlackBackButton();
		findView();
		
		setListener();
		loadAccount();
	}

	private void findView() {
		accountIcon = (ImageView) findViewById(R.id.account_view);
		accountText = (TextView) findViewById(R.id.account_text);
		bindHintText = (TextView) findViewById(R.id.bind_account_hint);
		bindButton = (Button) findViewById(R.id.btn_bind);
	}

	private void loadAccount() {
		account = getIntent().getStringExtra("INTENT_ACCOUNT");
		accountType = getIntent().getIntExtra("INTENT_TYPE", 0);
		
		// Any other type leaves the default title, and showAccountState then leaves every view as
		// laid out.
		if (accountType == 1) {
			setTitle(R.string.str_phone);
		} else if (accountType == 2) {
			setTitle(R.string.str_eamil);
		}
		
		showAccountState();
	}

	private void showAccountState() {
		if (!TextUtils.isEmpty(account)) {
			if (accountType == 1) {
				accountIcon.setImageDrawable(getResources().getDrawable(R.mipmap.account_phone));
				accountText.setText(getString(R.string.str_settings_safety_phone_number) + " : " + account);
				bindHintText.setVisibility(View.GONE);
				bindButton.setText(R.string.str_main_settings_satety_modify_phone);
			} else if (accountType == 2){
				accountIcon.setImageDrawable(getResources().getDrawable(R.mipmap.account_mail));
				accountText.setText(getString(R.string.str_settings_safety_email) + " : " + account);
				bindHintText.setVisibility(View.GONE);
				bindButton.setText(R.string.str_main_settings_satety_modify_email);
			}
		} else {
			if (accountType == 1) {
				accountIcon.setImageDrawable(getResources().getDrawable(R.mipmap.account_phone));
				// In the unbound state the hint is shown and the button is relabelled for binding;
				// the bound branches hide that hint instead.
				accountText.setText(R.string.str_settings_safety_unbound_phone_number);
				bindHintText.setVisibility(View.VISIBLE);
				bindHintText.setText(R.string.str_main_settings_satety_bind_phone_no);
				bindButton.setText(R.string.str_settings_safety_bound_phone_number);
			} else if (accountType == 2){
				accountIcon.setImageDrawable(getResources().getDrawable(R.mipmap.account_mail));
				accountText.setText(R.string.str_settings_safety_unbound_email);
				bindHintText.setVisibility(View.VISIBLE);
				bindHintText.setText(R.string.str_main_settings_satety_bind_email_no);
				bindButton.setText(R.string.str_settings_safety_bound_email);
			}
		}
	}
	
	private void setListener() {

		bindButton.setOnClickListener(new SafeClickListener() {

			@Override
			public void onSingleClick(View v) {
				openModifyAccount();
			}
		});
	}

	private void openModifyAccount() {
		Intent intent = new Intent();
		// No "modify" extra is added, so AccountModifyActivity reads its mode as 0.
		intent.setClass(this, AccountModifyActivity.class);
		intent.putExtra("INTENT_ACCOUNT", account);
		intent.putExtra("INTENT_TYPE", accountType);
		startActivity(intent);
		// Finished after the next screen starts, so it does not stay in the back stack.
		finish();
	}

}
