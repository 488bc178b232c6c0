/*
 * The presenter checks the password when Next is tapped. On success the screen opens the phone or
 * e-mail binding screen picked from INTENT_TYPE, passes the same password on as INTENT_PASSWORD
 * and closes itself. On failure the server error is shown and the user stays on this screen.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.AccountVerifyPwdPresenter;
import cn.com.broadlink.unify.app.account.view.IAccountResultView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

/**
 * Asks for the account's password before its phone (INTENT_TYPE phone) or e-mail (email) is
 * changed; the checked password goes on to the binding screen.
 */
public class AccountInputPwdVerifyActivity extends TitleActivity implements IAccountResultView {

    /**
     * Extra keys shared with the callers: INTENT_TYPE carries TYPE_PHONE or TYPE_EMAIL in, and
     * INTENT_PASSWORD carries the checked password on to the binding screen.
     */
    public static final String INTENT_TYPE     = "INTENT_TYPE";
    public static final String INTENT_PASSWORD = "INTENT_PASSWORD";
    public static final String TYPE_PHONE      = "phone";
    public static final String TYPE_EMAIL      = "email";

    public AccountVerifyPwdPresenter mAccountVerifyPwdPresenter;

    @BLViewInject(id = R.id.v_pwd, hintKey = R.string.common_account_input_pw)
    public BLInputTextView mVPwd;
    @BLViewInject(id = R.id.bt_next, textKey = R.string.common_general_button_next)
    public Button          mBtNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_account_input_pwd_verify);
        setTitle(BLMultiResourceFactory.text(R.string.account_input_pwd_verify_title));
        setBackBlackVisible();
        mAccountVerifyPwdPresenter.attachView(this);
        // Masks the typed characters as a password.
        mVPwd.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mBtNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The password is not trimmed, so spaces count; an empty field makes the tap do
                // nothing.
                if (!TextUtils.isEmpty(mVPwd.getText())) {
                    mAccountVerifyPwdPresenter.verifyPassword(mVPwd.getText());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAccountVerifyPwdPresenter.detachView();
    }

    @Override
    public void onResultSucc(BLBaseResult result) {
        // Only the exact string phone picks the phone screen; any other value, or a missing extra,
        // opens the e-mail screen.
        boolean phone = TYPE_PHONE.equals(getIntent().getStringExtra(INTENT_TYPE));
        Intent intent = new Intent(this, phone ? AccountBoundPhoneActivity.class : AccountBoundEmailActivity.class);
        // The text is read from the field again here, so it is whatever the field holds when the
        // answer arrives.
        intent.putExtra(INTENT_PASSWORD, mVPwd.getText());
        startActivity(intent);
        // Finished so that Back from the binding screen skips this password step.
        finish();
    }

    @Override
    public void onResultFailed(BLBaseResult result) {
        BLHttpErrCodeMsgUtils.errorMsgShow(result);
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }
}
