/*
 * Second step of account deletion: the user receives a verification code at the chosen phone or
 * email and enters it. The contact arrives under "INTENT_VALUE" and is shown emphasised inside a
 * tip line. Tapping resend asks the presenter to send a code, and a successful send starts the
 * widget's countdown. The delete button opens a confirmation dialog. Its confirm action checks the
 * input locally before handing the code to the presenter. When checkVodeSucc is called, the
 * contact, the entered code and the forwarded "INTENT_DATA" parcel go to DestroyAccountActivity,
 * and this screen finishes.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.regex.Pattern;

import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.tools.BLSpanUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.account.ui.widget.BLInputCountdownView;
import cn.com.broadlink.unify.app.account.view.IDestroyAccountVerifyCodeView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

public class DestroyAccountVerifyCodeActivity extends TitleActivity implements IDestroyAccountVerifyCodeView {

    /**
     * Filled in by DestroyAccountVerifyCodeActivity_MembersInjector during
     * AndroidInjection.inject. It is null until that call.
     */
    public AccountSendVerifyCodePresenter  mAccountSendVerifyCodePresenter;

    @BLViewInject(id = R.id.bt_next,textKey = R.string.common_account_delete_entrance)
    public Button                        mBtnext;
    @BLViewInject(id = R.id.v_verify_code,hintKey = R.string.common_account_input_verification_code)
    public BLInputCountdownView          mVerifyCode;
    @BLViewInject(id = R.id.tv_tip,textKey = R.string.common_account_delete_verify_code)
    public TextView                      mTvTip;
    @BLViewInject(id = R.id.tv_error)
    public TextView                      mTvError;

    public String                        mAccount;
    public BLProgressDialog              mProgessDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_destory_account_verify_code);

        // Must follow inject(), or the presenter field is still null.
        mAccountSendVerifyCodePresenter.attachView(this);
        initData();
        initView();
        setListener();
    }

    private void initData() {
        // The contact must be present: initView formats it into the tip and passes it to
        // Pattern.quote.
        mAccount = getIntent().getStringExtra("INTENT_VALUE");
    }

    private void initView() {
        setTitle(BLMultiResourceFactory.text(R.string.common_account_delete_entrance));
        setBackBlackVisible();
        // Brings up a numeric keyboard for entering the code.
        mVerifyCode.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mVerifyCode.setRightTextView(BLMultiResourceFactory.text(R.string.common_account_register_send_verification_code));
        mProgessDialog = BLProgressDialog.createDialog(this);
        String tip = String.format(BLMultiResourceFactory.text(R.string.common_account_delete_verify_code), mAccount);
        String[] tipStrs = tip.split(Pattern.quote(mAccount));
        BLSpanUtils blSpanUtils = new BLSpanUtils();
        blSpanUtils.append(tipStrs[0]).setForegroundColor(getResources().getColor(R.color.text_hint));
        blSpanUtils.append(mAccount).setBold().setForegroundColor(getResources().getColor(R.color.theme_normal));
        // If the contact is at the very end of the tip, split drops the trailing empty string and
        // returns one element. This check stops a read past the array. If the contact is at the
        // start, tipStrs[0] is "".
        if (tipStrs.length>1){
            blSpanUtils.append(tipStrs[1]).setForegroundColor(getResources().getColor(R.color.text_hint));
        }
        mTvTip.setText(blSpanUtils.create());
    }

    private void setListener() {
        mBtnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BLAlertDialog.Builder(DestroyAccountVerifyCodeActivity.this)
                        .setMessage(BLMultiResourceFactory.text(R.string.common_pop_up_delete_account_content))
                        .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_pop_up_delete_account_button_delete), new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button btn) {
                                // With an empty code, confirm returns without any message and
                                // without calling the presenter.
                                if (TextUtils.isEmpty(mVerifyCode.getText())) {
                                    return;
                                }
                                // Rejects special characters, emoji, or input that is only
                                // whitespace. An error is shown in mTvError, and no check request
                                // is made.
                                if (BLRegexUtils.isSpecialChar(mVerifyCode.getText())||BLRegexUtils.isEmoji(mVerifyCode.getText())||mVerifyCode.getText().trim().length()==0) {
                                    mTvError.setVisibility(View.VISIBLE);
                                    mTvError.setText(BLMultiResourceFactory.text(R.string.common_general_cannot_cantain_special_characters));
                                    return;
                                }
                                // checkVodeSucc and showErrorTip below are the view callbacks
                                // through which this flow continues.
                                mAccountSendVerifyCodePresenter.checkVerifyCode(mAccount, mVerifyCode.getText(),mProgessDialog);

                            }

                        }).show();
            }
        });
        // Each visibility change clears any old error text, and the delete button is enabled only
        // while the reported flag is true.
        mVerifyCode.setVisiableListener(new BLInputCountdownView.OnVisibleChangeListener() {
            @Override
            public void onCallback(boolean visible) {
                mTvError.setVisibility(View.GONE);
                mBtnext.setEnabled(visible);
            }
        });
        mVerifyCode.setOnReSendClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // A single-click listener, so repeated taps do not each send their own request.
                // This asks the presenter to send a deletion code to the same contact.
                mAccountSendVerifyCodePresenter.sendDestoryRegVcode(mAccount,mProgessDialog);
            }
        });
    }

    @Override
    public BLProgressDialog progressDialog() {
        return null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs every time the window regains focus, so the keyboard comes back for the code field
        // after a dialog closes.
        if (hasFocus)
        BLKeyboardUtils.showSoftInput(mVerifyCode.getEditText());
    }

    @Override
    public void onVCodeSendSucc(BLBaseResult baseResult) {
        mProgessDialog.dismiss();
        // The resend countdown starts only after the presenter reports a successful send.
        mVerifyCode.startCount();
    }

    @Override
    public void onVCodeSendFailed(BLBaseResult baseResult) {
        mProgessDialog.dismiss();
        BLHttpErrCodeMsgUtils.errorMsgShow(baseResult);

    }

    @Override
    public void showErrorTip(String msg) {
        mTvError.setVisibility(View.VISIBLE);
        mTvError.setText(msg);
    }

    @Override
    public void checkVodeSucc() {
        toDestoryActivity();
    }

    private void toDestoryActivity() {
        // The parcel from DestroyAccountTipActivity is read again from this activity's own intent
        // and passed on unchanged. The code sent on is whatever the field holds at this moment.
        BLGetUserPhoneAndEmailResult userPhoneAndEmailResult = getIntent().getParcelableExtra("INTENT_DATA");
        Intent intent = new Intent(this, DestroyAccountActivity.class);
        intent.putExtra("INTENT_ACCOUNT",mAccount);
        intent.putExtra("INTENT_CODE",mVerifyCode.getText());
        intent.putExtra("INTENT_DATA",userPhoneAndEmailResult);
        startActivity(intent);
        finish();
    }

}
