/*
 * Edits the user's nickname, which arrives in the INTENT_NAME extra and is checked by
 * hasInvalidChars after each edit. A match disables the save button and shows errorText, and a
 * blank or all-space name is refused with a toast. Otherwise UpdateNickNameTask sends the name in
 * the background; on success it writes the name into UserSession with the existing icon and calls
 * back(), and MeInfoActivity's onResume rereads it.
 */
package com.norvidor.lite.magichome.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.base.BLBaseResult;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.http.BLHttpErrCode;
import com.norvidor.lite.magichome.view.InputTextView;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyNickNameActivity extends TitleActivity {
    private InputTextView nickNameInput;
    private TextView errorText;

    public static boolean hasInvalidChars(String str) {
        String regex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_userinfo_edit_nick_layout);
        setTitle(R.string.str_settings_user_name);
        showBlackBackButton();

        String nickName = getIntent().getStringExtra("INTENT_NAME");

        // findView does the view lookups, so it must run before initView and
        // setListener, which use nickNameInput and errorText.
        findView();
        initView();
        setListener();
        /*
         * 强制获取焦点
         */
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        nickNameInput.showKeyboard(imm);
        nickNameInput.setText(nickName);
    }

    private void initView() {
        // Blankness is tested after removing spaces, so "   " becomes empty and is refused. The
        // name sent still keeps its spaces, so " Tom " goes to the server as typed.
        setRightButton(R.string.str_common_save, getResources().getColor(R.color.color_222222), new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (TextUtils.isEmpty(nickNameInput.getTextString().replace(" ", ""))) {
                    CommonUtils.showToast(ModifyNickNameActivity.this, R.string.str_nickname_not_be_null);
                } else {
                    new UpdateNickNameTask(nickNameInput.getTextString()).executeOnExecutor(MainApplication.threadPool);
                }
            }
        });
    }

    private void findView() {
        nickNameInput = findViewById(R.id.nick_name_text);
        errorText = findViewById(R.id.nick_name_err_text);
    }

    private void setListener() {
        errorText.setText(R.string.str_settings_user_name_error);
        nickNameInput.setfilter(this);
        // After every edit this switches the save button between enabled in color_222222 and
        // disabled in line_hint_color, and shows or hides errorText to match.
        nickNameInput.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (hasInvalidChars(editable.toString())) {
                    setRightButtonTextColor(getResources().getColor(R.color.line_hint_color));
                    setRightButtonEnabled(false);
                    errorText.setVisibility(View.VISIBLE);
                } else {
                    setRightButtonTextColor(getResources().getColor(R.color.color_222222));
                    setRightButtonEnabled(true);
                    errorText.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Sends the nickname captured when save was tapped, while onPostExecute updates the session
     * from the input's current text.
     */
    private class UpdateNickNameTask extends AsyncTask<String, Void, BLBaseResult> {
        LoadingDialog progressDialog;
        String nickName;

        public UpdateNickNameTask(String nickName) {
            this.nickName = nickName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = LoadingDialog.createWithMessage(ModifyNickNameActivity.this, null);
            progressDialog.show();
        }

        @Override
        protected BLBaseResult doInBackground(String... params) {
            return BLAccount.modifyUserNickname(nickName);
        }

        @Override
        protected void onPostExecute(BLBaseResult result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Only error 0 counts as success. The session icon is passed back unchanged, so only
            // the nickname changes.
            if (result != null && result.getError() == 0) {
                UserSession.getInstance().updateNickNameAndIcon(nickNameInput.getTextString(), UserSession.getInstance().getIcon());
                back();
            } else {
                if (result != null) {
                    CommonUtils.showToast(ModifyNickNameActivity.this, BLHttpErrCode.getErrorMsg(ModifyNickNameActivity.this, result.getError(), result.getMsg()));
                } else {
                    CommonUtils.showToast(ModifyNickNameActivity.this, R.string.str_err_network);
                }
            }
        }
    }
}
