/*
 * Screen that lists the third-party ways returned by the presenter's query and handles taps on
 * them. An unlinked way is authenticated through the auth presenter, whose getTokenAndId callback
 * hands the id and token to the list presenter for binding. Unbinding goes straight to the list
 * presenter. Each successful bind or unbind triggers a fresh query, so the list is rebuilt after
 * every change.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.adapter.BindThirdAccountAdapter;
import cn.com.broadlink.unify.app.account.data.ThirdPartyData;
import cn.com.broadlink.unify.app.account.presenter.AccountThreePartyPresenter;
import cn.com.broadlink.unify.app.account.presenter.ThirdAccountAuthPresenter;
import cn.com.broadlink.unify.app.account.view.IAccountThreePartyView;
import cn.com.broadlink.unify.app.account.view.IThirdAccountAuthView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's linked sign-in accounts: each way the server offers, linked or not. Tapping an
 * unlinked one signs in there and links it; tapping a linked one unlinks it after a confirmation.
 */
public class AccountThreePartyActivity extends TitleActivity implements IAccountThreePartyView, IThirdAccountAuthView {

    public AccountThreePartyPresenter mPresenter;
    public ThirdAccountAuthPresenter  mThirdAccountAuthPresenter;

    @BLViewInject(id = R.id.rv_third_party)
    public RecyclerView mRvThirdParty;

    /**
     * Passed to the adapter and only refilled in place; being final, it is never reassigned.
     */
    public final List<ThirdPartyData> mThirdPartyDatas = new ArrayList<>();
    public BindThirdAccountAdapter    mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_account_three_party);
        setTitle(BLMultiResourceFactory.text(R.string.account_bind_third_title));
        setBackBlackVisible();
        mPresenter.attachView(this);
        mThirdAccountAuthPresenter.attachView(this);
        // init runs before any tap can start an auth call.
        mThirdAccountAuthPresenter.init(this);
        mAdapter = new BindThirdAccountAdapter(this, mThirdPartyDatas);
        mRvThirdParty.setLayoutManager(new LinearLayoutManager(this));
        mRvThirdParty.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BindThirdAccountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes mThirdPartyDatas, the list the adapter was built with.
                onThirdPartyClick(mThirdPartyDatas.get(position));
            }
        });
        // The first query fills the list; until it answers, the list stays empty.
        mPresenter.queryThirdPartyList(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        mThirdAccountAuthPresenter.detachView();
    }

    private void onThirdPartyClick(final ThirdPartyData data) {
        // A linked way asks for confirmation and then unbinds by its type. An unlinked way picks
        // its auth flow by type string: "google", "apple", or "wechat" when the WeChat API field
        // is set. Any other type, or WeChat without that field, does nothing.
        if (data.isBind()) {
            BLAlertDialog.Builder(this)
                    .setMessage(BLMultiResourceFactory.text(R.string.account_third_unlink_confirm, data.getThirdPartyName()))
                    .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_account_cancel_connection), new BLAlertDialog.OnBLDialogBtnListener() {
                        @Override
                        public void onClick(Button btn) {
                            mPresenter.unbindThirdAccount(data.getThirdType());
                        }
                    }).show();
        } else if ("google".equals(data.getThirdType())) {
            mThirdAccountAuthPresenter.authGoogle(this);
        } else if ("apple".equals(data.getThirdType())) {
            mThirdAccountAuthPresenter.authApple(this);
        } else if ("wechat".equals(data.getThirdType()) && mThirdAccountAuthPresenter.mApi != null) {
            mThirdAccountAuthPresenter.wxLogin();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the auth presenter after the default handling.
        mThirdAccountAuthPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getTokenAndId(String thirdType, String openId, String token) {
        // The auth view callback supplies the signed-in way's id and token; the list presenter
        // does the binding.
        mPresenter.bindThirdAccount(thirdType, openId, token);
    }

    @Override
    public void getGoogleTokenFailed() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
    }

    @Override
    public void onThirdPartyList(List<ThirdPartyData> list) {
        // A null list means the query failed: a network toast is shown and the current list is
        // left as it is.
        if (list == null) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
            return;
        }
        // Cleared and refilled in place, because this is the list object that was given to the
        // adapter.
        mThirdPartyDatas.clear();
        mThirdPartyDatas.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResultSucc(BLBaseResult result) {
        // A successful bind or unbind reloads the list so the linked flags are up to date.
        mPresenter.queryThirdPartyList(this);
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
