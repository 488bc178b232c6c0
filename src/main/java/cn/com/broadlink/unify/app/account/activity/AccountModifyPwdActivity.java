/*
 * The Save tap checks the three password fields locally, then hands the current and new passwords
 * to the presenter. Success shows a toast and leaves the screen, and failure shows the server
 * error. The error line is used only for a mismatch between the new password and its confirmation.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.AccountModifyPwdPresenter;
import cn.com.broadlink.unify.app.account.view.IAccountResultView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

/** Changes the password: the current one, then the new one twice. */
public class AccountModifyPwdActivity extends TitleActivity implements IAccountResultView {

    public AccountModifyPwdPresenter mAccountModifyPwdPresenter;

    @BLViewInject(id = R.id.v_old_pwd, hintKey = R.string.account_modify_pwd_old)
    public BLInputTextView mVOldPwd;
    @BLViewInject(id = R.id.v_new_pwd, hintKey = R.string.account_modify_pwd_new)
    public BLInputTextView mVNewPwd;
    @BLViewInject(id = R.id.v_confirm_pwd, hintKey = R.string.account_modify_pwd_confirm)
    public BLInputTextView mVConfirmPwd;
    @BLViewInject(id = R.id.tv_error)
    public TextView        mTvError;
    @BLViewInject(id = R.id.bt_save, textKey = R.string.common_general_button_save)
    public Button          mBtSave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_account_modify_pwd);
        setTitle(BLMultiResourceFactory.text(R.string.account_info_password));
        setBackBlackVisible();
        mAccountModifyPwdPresenter.attachView(this);
        // One input type for all three fields, so all of them are masked.
        int pwd = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        mVOldPwd.getEditText().setInputType(pwd);
        mVNewPwd.getEditText().setInputType(pwd);
        mVConfirmPwd.getEditText().setInputType(pwd);
        mBtSave.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Values are taken untrimmed, so leading or trailing spaces are part of the
                // password and of the comparison below.
                String oldPwd = mVOldPwd.getText();
                String newPwd = mVNewPwd.getText();
                // An empty current or new password makes the tap do nothing, with no message.
                if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
                    return;
                }
                // Exact, case-sensitive match. For example, a new password of abc123 with a
                // confirmation of abc124 shows the not-same message and sends nothing. An empty
                // confirmation against a non-empty new password also fails here.
                if (!newPwd.equals(mVConfirmPwd.getText())) {
                    mTvError.setVisibility(View.VISIBLE);
                    mTvError.setText(BLMultiResourceFactory.text(R.string.account_modify_pwd_not_same));
                    return;
                }
                // Hides a message left over from an earlier mismatch before the request goes out.
                mTvError.setVisibility(View.GONE);
                // Only the old and new values are sent; the confirmation is checked only on this
                // screen.
                mAccountModifyPwdPresenter.modifyPassword(oldPwd, newPwd);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAccountModifyPwdPresenter.detachView();
    }

    @Override
    public void onResultSucc(BLBaseResult result) {
        // Confirms the change and returns to the previous screen.
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.account_modify_pwd_done));
        back();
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
