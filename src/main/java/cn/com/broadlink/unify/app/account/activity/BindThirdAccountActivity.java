package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import javax.inject.Inject;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.common.AccountLoginSucceededTool;
import cn.com.broadlink.unify.app.account.presenter.AccountLogoutPresenter;
import cn.com.broadlink.unify.app.account.presenter.BindThirdAccountPresenter;
import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

/**
 * Shown after a login (INTENT_VALUE true) on a region that offers third-party sign-in while the
 * account has none of its ways bound. The user goes on to the home screen or signs out.
 */
public class BindThirdAccountActivity extends TitleActivity implements BindThirdAccountPresenter.IBindThirdAccountView {

    @Inject
    public BindThirdAccountPresenter mBindThirdAccountPresenter;
    @Inject
    public AccountLogoutPresenter mAccountLogoutPresenter;
    @BLViewInject(id = R.id.bt_commit, textKey = R.string.common_general_button_next)
    public Button mBtNext;
    @BLViewInject(id = R.id.bt_sign_out, textKey = R.string.common_account_info_button_sign_out)
    public Button mBtSignOut;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_third_account);
        setTitle(BLMultiResourceFactory.text(R.string.account_bind_third_title));
        mBindThirdAccountPresenter.attachView(this);
        mAccountLogoutPresenter.attachView(this);
        mBtNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mBindThirdAccountPresenter.downloadFamilyData(progressDialog());
            }
        });
        mBtSignOut.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mAccountLogoutPresenter.loginOut(new AccountLogoutPresenter.LogoutListener() {
                    @Override
                    public void finish() {
                        Intent intent = new Intent(BindThirdAccountActivity.this, AccountLoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        BindThirdAccountActivity.this.finish();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBindThirdAccountPresenter.detachView();
        mAccountLogoutPresenter.detachView();
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void toMainActivity() {
        AccountLoginSucceededTool.getInstance().toHomePage(this);
    }

    @Override
    public void toCreateFamilyActivity() {
        startActivity(new Intent(this, FamilyCreateSelectAddressActivity.class));
        finish();
    }
}
