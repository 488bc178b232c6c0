/*
 * Collects an email address, checks its format, and asks the account SDK on
 * MainApplication.threadPool to send a registration code to it. Only when the SDK reports error 0
 * does it open SignUpInfoCompleteActivity with the address under INTENT_VALUE; any other reply, or
 * none, becomes a toast.
 */
package com.norvidor.lite.magichome.activity.account.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.base.BLBaseResult;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.account.SignUpInfoCompleteActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.fragment.ConfigStep;
import com.norvidor.lite.magichome.http.BLHttpErrCode;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;

/**
 * Sign up with an email address: sends the registration code to it, then opens the screen that
 * takes the code and the password.
 */
public class EmailSignUpFragment extends ConfigStep {

    private EditText emailEdit;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_sign_up_layout, container, false);
        emailEdit = (EditText) view.findViewById(R.id.email_edit);
        Button nextButton = (Button) view.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Trimmed before the format check, so leading or trailing spaces neither fail the
                // check nor reach the SDK.
                String email = emailEdit.getText().toString().trim();
                if (!CommonUtils.isValidEmail(email)) {
                    CommonUtils.showToast(getActivity(), R.string.str_email_format_error);
                    return;
                }
                new SendCodeTask().executeOnExecutor(MainApplication.threadPool, email);
            }
        });
        return view;
    }

    private class SendCodeTask extends AsyncTask<String, Void, BLBaseResult> {
        private LoadingDialog progressDialog;
        /**
         * Set in doInBackground on the worker thread and read in onPostExecute, which AsyncTask
         * runs afterwards on the main thread, so the address passed on is the one the code was
         * sent to.
         */
        private String email;

        @Override
        protected void onPreExecute() {
            // The cast picks the String form of create, here with null instead of a message
            // resource.
            progressDialog = LoadingDialog.create(getActivity(), (String) null);
            progressDialog.show();
        }

        @Override
        protected BLBaseResult doInBackground(String... params) {
            email = params[0];
            return BLAccount.sendRegVCode(email);
        }

        @Override
        protected void onPostExecute(BLBaseResult result) {
            // Dismissed before the attachment check, so the dialog closes even when the fragment
            // has gone.
            progressDialog.dismiss();
            // getActivity() is null once the fragment is detached, e.g. the user left while the
            // code was being sent; then nothing is shown or started.
            if (getActivity() == null) {
                return;
            }
            if (result != null && result.getError() == 0) {
                Intent intent = new Intent(getActivity(), SignUpInfoCompleteActivity.class);
                intent.putExtra("INTENT_VALUE", email);
                startActivity(intent);
            } else if (result != null) {
                CommonUtils.showToast(getActivity(), BLHttpErrCode.getErrorMsg(getActivity(), result.getError(), result.getMsg()));
            } else {
                // A null result is reported as a network error.
                CommonUtils.showToast(getActivity(), R.string.str_err_network);
            }
        }
    }
}
