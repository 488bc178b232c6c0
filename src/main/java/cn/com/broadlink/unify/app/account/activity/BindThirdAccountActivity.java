/*
 * Screen that builds its list of sign-in ways from the server info's account-ways string, all
 * unlinked at first, and links one through the auth presenter and then the bind presenter. Three
 * presenters are attached in onCreate and detached in onDestroy. The auth presenter obtains an id
 * and token from the chosen provider, the bind presenter sends them and reports the bound type,
 * and the logout presenter signs out. Next marks the page as seen and downloads family data before
 * navigating on.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.account.adapter.BindThirdAccountAdapter;
import cn.com.broadlink.unify.app.account.data.ThirdPartyData;
import cn.com.broadlink.unify.app.account.presenter.ThirdAccountAuthPresenter;
import cn.com.broadlink.unify.app.account.view.IThirdAccountAuthView;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;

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
 * account has none of its ways bound. The user links one (signing in there), goes on to the home
 * screen (not asked again) or signs out.
 */
public class BindThirdAccountActivity extends TitleActivity implements BindThirdAccountPresenter.IBindThirdAccountView,
        IThirdAccountAuthView {

    /**
     * TYPES and NAMES are parallel arrays: index i of one pairs with index i of the other, so both
     * must keep the same length and order.
     */
    private static final String[] TYPES = {"google", "apple", "wechat"};
    private static final String[] NAMES = {"Google", "Apple", "WeChat"};

    @Inject
    public BindThirdAccountPresenter mBindThirdAccountPresenter;
    @Inject
    public AccountLogoutPresenter mAccountLogoutPresenter;
    @Inject
    public ThirdAccountAuthPresenter mThirdAccountAuthPresenter;
    @BLViewInject(id = R.id.rv_third_party)
    public RecyclerView mRvThirdParty;
    public final List<ThirdPartyData> mThirdPartyDatas = new ArrayList<>();
    public BindThirdAccountAdapter mAdapter;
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
        mThirdAccountAuthPresenter.attachView(this);
        mThirdAccountAuthPresenter.init(this);
        // A type is listed only if its name occurs in the ways string. For example,
        // "google,wechat" gives Google and WeChat rows, in TYPES order. A null string gives an
        // empty list.
        String ways = AppServiceManager.getInstance().serverInfo(this).getAccountWays();
        for (int i = 0; i < TYPES.length; i++) {
            if (ways != null && ways.contains(TYPES[i])) {
                // Every row starts unlinked; the server's bound state is not read here.
                mThirdPartyDatas.add(new ThirdPartyData(TYPES[i], NAMES[i], false));
            }
        }
        mAdapter = new BindThirdAccountAdapter(this, mThirdPartyDatas);
        mRvThirdParty.setLayoutManager(new LinearLayoutManager(this));
        mRvThirdParty.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BindThirdAccountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ThirdPartyData data = mThirdPartyDatas.get(position);
                // A row already linked on this screen ignores taps.
                if (data.isBind()) {
                    return;
                }
                if ("google".equals(data.getThirdType())) {
                    mThirdAccountAuthPresenter.authGoogle(BindThirdAccountActivity.this);
                } else if ("apple".equals(data.getThirdType())) {
                    mThirdAccountAuthPresenter.authApple(BindThirdAccountActivity.this);
                } else if (mThirdAccountAuthPresenter.mApi != null) {
                    mThirdAccountAuthPresenter.wxLogin();
                }
            }
        });
        mBtNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Going on without linking: the home screen does not offer this page again.
                BLPreferencesUtils.putBoolean(BindThirdAccountActivity.this, "show_bind_thid_account", true);
                // A fresh progress dialog is handed to the download, as with every request on this
                // screen.
                mBindThirdAccountPresenter.downloadFamilyData(progressDialog());
            }
        });
        mBtSignOut.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The login screen is started only from the logout listener's finish callback.
                mAccountLogoutPresenter.loginOut(new AccountLogoutPresenter.LogoutListener() {
                    @Override
                    public void finish() {
                        Intent intent = new Intent(BindThirdAccountActivity.this, AccountLoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK drops every screen of the task, so
                        // back from the login screen cannot return to the signed-in pages.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        // Qualified with the activity because the listener's own method is also
                        // named finish.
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
        mThirdAccountAuthPresenter.detachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to the auth presenter after the default handling.
        mThirdAccountAuthPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getTokenAndId(String thirdType, String openId, String token) {
        // The bind presenter binds the id and token from the auth presenter to the account.
        mBindThirdAccountPresenter.bindThirdAccount(thirdType, openId, token);
    }

    @Override
    public void getGoogleTokenFailed() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
    }

    @Override
    public void onThirdAccountBound(String thirdType) {
        // Marks every row of the bound type as linked and redraws; a type not in the list changes
        // nothing.
        for (ThirdPartyData data : mThirdPartyDatas) {
            if (data.getThirdType().equals(thirdType)) {
                data.setBind(true);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void toMainActivity() {
        // Leaves through the shared login-success helper.
        AccountLoginSucceededTool.getInstance().toHomePage(this);
    }

    @Override
    public void toCreateFamilyActivity() {
        // Unlike the password screen's version of this method, the task is kept; only this screen
        // is finished.
        startActivity(new Intent(this, FamilyCreateSelectAddressActivity.class));
        finish();
    }
}
