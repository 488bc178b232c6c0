/*
 * Lets a signed-in user change the account password by typing the old and the new one. Both fields
 * keep the next button enabled only while neither is empty. A click runs validatePasswords and,
 * only if every check passes, starts a PasswordModifyTask that calls BLAccount.modifyPassword off
 * the UI thread. The task shows a loading dialog until the result arrives. On success the dialog
 * becomes a success message that closes the screen when dismissed; on failure it is dismissed and
 * a toast explains the error.
 */
package com.norvidor.lite.magichome.activity.account;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.base.BLBaseResult;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.http.BLHttpErrCode;
import com.norvidor.lite.magichome.view.BLPasswordEditView;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.norvidor.lite.magichome.view.ToastUtil;

public class ModifyPasswordActivity extends TitleActivity {

    private BLPasswordEditView oldPasswordView;
    private BLPasswordEditView newPasswordView;
    private Button             nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.account_modify_pwd_layout);
        
        showBlackBackButton();
        setTitle(R.string.str_modify_password);
        
        // findView must run before setListener, because the listeners are attached to the views it
        // stores; in the reverse order those fields would still be null.
        findView();
        setListener();
    }

    private void findView() {
        oldPasswordView = (BLPasswordEditView) findViewById(R.id.old_password_view);
        newPasswordView = (BLPasswordEditView) findViewById(R.id.new_password_view);
        nextButton = (Button) findViewById(R.id.btn_next);
    }

    private void setListener() {
        nextButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time and passed to the task as varargs: index 0 is the
                // old password and index 1 the new one, the order modifyPassword relies on.
                String oldPwd = oldPasswordView.getEtPwd().getText().toString();
                String newPwd = newPasswordView.getEtPwd().getText().toString();
                if (validatePasswords(oldPwd, newPwd)){
                    new PasswordModifyTask().execute(oldPwd, newPwd);
                }
            }
        });

        // Both fields share this rule, so editing either one re-evaluates the button: for example,
        // old "a" with an empty new field keeps it disabled. The full checks are left to
        // validatePasswords at click time.
        oldPasswordView.setOnTextChangeListener(new BLPasswordEditView.OnTextChangeListener() {

            @Override
            public void onTextChanged(Editable s) {
                String oldPwd = oldPasswordView.getEtPwd().getText().toString();
                String newPwd = newPasswordView.getEtPwd().getText().toString();
                if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
                    nextButton.setEnabled(false);
                    
                } else {
                    nextButton.setEnabled(true);
                    
                }
            }
        });

        newPasswordView.setOnTextChangeListener(new BLPasswordEditView.OnTextChangeListener() {

            @Override
            public void onTextChanged(Editable s) {
                String oldPwd = oldPasswordView.getEtPwd().getText().toString();
                String newPwd = newPasswordView.getEtPwd().getText().toString();
                if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
                    nextButton.setEnabled(false);
                } else {
                    nextButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing that failure's
     * toast and returning false; true lets the click handler start the task.
     */
    private boolean validatePasswords(String oldPwd, String newPwd) {
        if (TextUtils.isEmpty(oldPwd)) {
            CommonUtils.showToast(ModifyPasswordActivity.this, R.string.str_input_old_password);
            return false;
        }
        if (TextUtils.isEmpty(newPwd)) {
            CommonUtils.showToast(ModifyPasswordActivity.this, R.string.str_input_new_password);
            return false;
        }
        // Length is counted in chars and accepted from 6 to 20 inclusive, so "abc12" (5) fails
        // here and "abc123" (6) passes this step.
        if (newPwd.length() < 6 || newPwd.length() > 20) {
            CommonUtils.showToast(ModifyPasswordActivity.this, R.string.str_password_need_num_and_character);
            return false;
        }
        if(CommonUtils.isContainsChinese(newPwd)){
            CommonUtils.showToast(ModifyPasswordActivity.this, R.string.str_account_hint_no_chinese);
            return false;
        }
        // This runs after the length and character checks, so a new password that equals the old
        // one but is too short gets the length message instead.
        if(oldPwd.equals(newPwd)){
            CommonUtils.showToast(ModifyPasswordActivity.this, R.string.str_account_err_password_verify);
            return false;
        }
        // Rejects a new password that has no letter of either case, or no digit: "abcdef" fails
        // for lack of a digit, "123456" for lack of a letter, and "Abc123" passes.
        if ((!newPwd.matches(".*[a-z]+.*") && !newPwd.matches(".*[A-Z]+.*")) || !newPwd.matches(".*\\d+.*")) {
            ToastUtil.showToast(ModifyPasswordActivity.this, R.string.str_password_need_num_and_character);
            return false;
        }
        return true;
    }
    
    private class PasswordModifyTask extends AsyncTask<String, String, BLBaseResult>{
        /**
         * Created in onPreExecute on the UI thread before doInBackground runs, so it is already
         * set when onModifyResult uses it.
         */
        private LoadingDialog mLoadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoadingDialog = LoadingDialog.create(ModifyPasswordActivity.this, R.string.cube_ptr_refreshing);
            mLoadingDialog.show();
        }

        @Override
        protected BLBaseResult doInBackground(String... passwords) {
            return modifyPassword(passwords);
        }
        
        protected BLBaseResult modifyPassword(String... passWords){
            return BLAccount.modifyPassword(passWords[0], passWords[1]);
        }

        @Override
        protected void onPostExecute(BLBaseResult result) {
            onModifyResult((BLBaseResult) result);
        }
        
        protected void onModifyResult(BLBaseResult result) {
            super.onPostExecute(result);
            // An error code of 0 counts as success; the dialog is kept open and switched to the
            // success text and icon rather than dismissed.
            if (result != null && result.getError() == 0) {
                mLoadingDialog.showResult(ModifyPasswordActivity.this.getString(R.string.str_settings_safety_modify_password_success), R.mipmap.icon_ok);
                
                // The screen is left only when that dialog is dismissed, through back() in this
                // listener.
                mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        back();
                    }
                });
                
            } else if (result != null) {
                // On any failure the dialog is closed before the toast is shown.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                // Error codes reported for a wrong old password
                if (result.getError() == -1006
                        || result.getError() == -1008
                        || result.getError() == -1020
                        || result.getError() == -1033) {

                    CommonUtils.showToast(ModifyPasswordActivity.this,
                            R.string.str_password_wrong);
                } else {
                    // Any other code is turned into text by BLHttpErrCode from the code and the
                    // server's message.
                    CommonUtils.showToast(ModifyPasswordActivity.this,
                            BLHttpErrCode.getErrorMsg(ModifyPasswordActivity.this,
                                    result.getError(), result.getMsg()));
                }

            } else {
                // A null result is reported as a network error.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                CommonUtils.showToast(ModifyPasswordActivity.this, R.string.str_err_network);
            }
        }
        
    }
}
