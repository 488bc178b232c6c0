/*
 * Collects a phone number and country code, asks the account SDK to send a registration code to
 * the number, and on success opens SignUpInfoCompleteActivity with both. The country code starts
 * as 86 and is replaced when SelectCountryActivity returns one; that activity is started from the
 * host activity, so its result reaches onActivityResult here only when the host passes it on. The
 * code is kept without its plus sign and the plus is added back for display and for the SDK call.
 */
package com.norvidor.lite.magichome.activity.account.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.base.BLBaseResult;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.account.SelectCountryActivity;
import com.norvidor.lite.magichome.activity.account.SignUpInfoCompleteActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.fragment.ConfigStep;
import com.norvidor.lite.magichome.http.BLHttpErrCode;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;

/**
 * Sign up with a phone number: the country code is picked on SelectCountryActivity (the host
 * activity forwards its result here), the registration code is sent by SMS, then the screen that
 * takes the code and the password opens.
 */
public class PhoneSignUpFragment extends ConfigStep {

    /**
     * Tags the country picker's result so onActivityResult can tell it from other results.
     */
    private static final int REQUEST_COUNTRY = 1;

    private EditText phoneEdit;
    private TextView countryView;
    /**
     * Kept without a leading plus, e.g. "86"; the plus is added only when the code is shown or
     * sent.
     */
    private String countryCode = "86";

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_sign_up_layout, container, false);
        phoneEdit = (EditText) view.findViewById(R.id.phone_edit);
        countryView = (TextView) view.findViewById(R.id.country_code_view);
        Button nextButton = (Button) view.findViewById(R.id.btn_next);
        countryView.setText("+" + countryCode);
        countryView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Started from the activity, not the fragment, so the activity receives
                // requestCode 1 unchanged and must forward it for this fragment to see it.
                getActivity().startActivityForResult(new Intent(getActivity(), SelectCountryActivity.class), REQUEST_COUNTRY);
            }
        });
        nextButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                String phone = phoneEdit.getText().toString().trim();
                if (!CommonUtils.isValidPhone(phone)) {
                    CommonUtils.showToast(getActivity(), R.string.str_phone_format_error);
                    return;
                }
                new SendCodeTask().executeOnExecutor(MainApplication.threadPool, phone);
            }
        });
        return view;
    }

    /** Takes the country code SelectCountryActivity returns. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled pick, or a missing INTENT_ID extra leaves the current
        // code as it is.
        if (requestCode == REQUEST_COUNTRY && resultCode == Activity.RESULT_OK && data != null
                && data.getStringExtra("INTENT_ID") != null) {
            // Removes every plus, so "+44" becomes "44".
            countryCode = data.getStringExtra("INTENT_ID").replace("+", "");
            // countryView is null until setContentView has run; the new code is still kept, and
            // setContentView shows it when it runs.
            if (countryView != null) {
                countryView.setText("+" + countryCode);
            }
        }
    }

    private class SendCodeTask extends AsyncTask<String, Void, BLBaseResult> {
        private LoadingDialog progressDialog;
        private String phone;

        @Override
        protected void onPreExecute() {
            progressDialog = LoadingDialog.create(getActivity(), (String) null);
            progressDialog.show();
        }

        @Override
        protected BLBaseResult doInBackground(String... params) {
            phone = params[0];
            // The SDK gets the code with its plus restored, e.g. "+86"; the code is read when the
            // task runs on the worker thread.
            return BLAccount.sendRegVCode(phone, "+" + countryCode);
        }

        @Override
        protected void onPostExecute(BLBaseResult result) {
            progressDialog.dismiss();
            // Nothing is shown or started once the fragment is detached from its activity.
            if (getActivity() == null) {
                return;
            }
            if (result != null && result.getError() == 0) {
                Intent intent = new Intent(getActivity(), SignUpInfoCompleteActivity.class);
                intent.putExtra("INTENT_VALUE", phone);
                // The next screen gets the code without the plus, e.g. "86", unlike the SDK call
                // above.
                intent.putExtra("INTENT_CODE", countryCode);
                startActivity(intent);
            } else if (result != null) {
                CommonUtils.showToast(getActivity(), BLHttpErrCode.getErrorMsg(getActivity(), result.getError(), result.getMsg()));
            } else {
                CommonUtils.showToast(getActivity(), R.string.str_err_network);
            }
        }
    }
}
