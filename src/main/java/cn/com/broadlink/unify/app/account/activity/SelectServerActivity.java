/*
 * Lets a user whose account exists on several server clusters pick which cluster to log in to.
 * onCreate reads the cluster entries and the account from the intent. It keeps the app's known
 * servers whose host contains one of the cluster URLs and lists them; tapping a row enables Next.
 * Confirming the dialog switches the stored host when it differs from the current one, saves a
 * login built from the matching cluster entry, logs in locally and restarts the SDK, then asks the
 * presenter for bind info. The presenter's callbacks then move on to third-party binding, family
 * download, family creation or the home page; the presenter is attached in onCreate and detached
 * in onDestroy.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.adapter.SelectServerAdapter;
import cn.com.broadlink.unify.app.account.common.AccountLoginSucceededTool;
import cn.com.broadlink.unify.app.account.presenter.SelectServerPresenter;
import cn.com.broadlink.unify.app.account.view.ISelectServerView;
import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.account.data.QueryAcrossCusterUserInfoResult.AcrossclusteruserlistBean;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

public class SelectServerActivity extends TitleActivity implements ISelectServerView {



    /**
     * Injected before super.onCreate runs; attached to this view in onCreate ahead of any
     * presenter call and detached in onDestroy.
     */
    public SelectServerPresenter     mSelectServerPresenter;

    /**
     * The adapter is built on this same list, so an adapter position indexes straight into it.
     */
    public List<APPServerInfo>       mAccoutSeverInfos = new ArrayList<>();
    /**
     * Cluster entries passed under "INTENT_DATA"; each holds a cluster URL plus the user id,
     * session and contact fields used to build a login for that cluster.
     */
    public ArrayList<AcrossclusteruserlistBean> mAcrossServerInfos;

    @BLViewInject(id = R.id.tv_tip, textKey = R.string.common_account_select_server_choice_login_server)
    public TextView          mTvTip;
    @BLViewInject(id = R.id.rv_view)
    public RecyclerView      mRvView;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_general_button_next)
    public Button            mBtnNext;

    public SelectServerAdapter       mSelectServerAdapter;

    /**
     * Used to persist the login result built for the chosen cluster under mAccount.
     */
    public BLAccountService          mIAccountService;


    /**
     * Account passed under "INTENT_ACCOUNT"; the key under which the new login result is saved.
     */
    public String                    mAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the presenter and account service fields are
        // set before any lifecycle work uses them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_server);
        // The extras must be read before initData, which filters the server list against
        // mAcrossServerInfos.
        mAcrossServerInfos = getIntent().getParcelableArrayListExtra("INTENT_DATA");
        mAccount = getIntent().getStringExtra("INTENT_ACCOUNT");
        mSelectServerPresenter.attachView(this);
        // Order matters: initData fills the list, initView wraps it in the adapter, and
        // setListener needs that adapter to exist.
        initData();
        initView();
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSelectServerPresenter.detachView();
    }

    /**
     * A server matches when its host contains a cluster URL as a substring, not by exact equality,
     * so a full host string matches a cluster URL that is any part of it.
     */
    private boolean isContatinServer(APPServerInfo serverInfo) {
        for(AcrossclusteruserlistBean data : mAcrossServerInfos){
            if(serverInfo.getHost().contains(data.getClusterurl())){
                return true;
            }
        }
        return false;
    }

    private void initData() {

           // Keeps the order of the app's server list; servers with no matching cluster are left
           // out.
           for (APPServerInfo serverInfo : AppServiceManager.getInstance().serverList(this)) {
               if(isContatinServer(serverInfo)){
                   mAccoutSeverInfos.add(serverInfo);
               }
           }
    }

    private void initView() {
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_account_select_server_title));
        mRvView.setLayoutManager(new LinearLayoutManager(this));
        mSelectServerAdapter = new SelectServerAdapter(mAccoutSeverInfos);
        mRvView.setAdapter(mSelectServerAdapter);

    }

    private void setListener() {
        mSelectServerAdapter.setOnItemClickListener(new  SelectServerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A -1 position carries no row, so it neither changes the selection nor enables
                // Next.
                if(position == -1){
                    return;
                }
                mSelectServerAdapter.setSelectPosition(position);
                // Next is enabled only from here, after a row has been chosen, so the confirm
                // handler has a selected position to index with.
                mBtnNext.setEnabled(true);
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BLAlertDialog.Builder(SelectServerActivity.this)
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_account_select_serve_anew_login_confirm_choice), new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button btn) {
                                // Position comes from the adapter, whose backing list is
                                // mAccoutSeverInfos.
                                APPServerInfo selectServerInfo = mAccoutSeverInfos.get(mSelectServerAdapter.getSelectPosition());
                                String currentHost = APPSettingConfig.info().getHost();
                                // When the chosen host is already the current one, the stored
                                // login is kept and only the bind query runs.
                                if(!selectServerInfo.getHost().equals(currentHost)){
                                    //切换区域服务器
                                    APPSettingConfig.info().commmint(selectServerInfo.getHost(), selectServerInfo.getDefaultCountryCode());
                                    // Built from the cluster entry that matches the selected host,
                                    // then saved for mAccount and applied locally before the SDK
                                    // restart.
                                    BLLoginResult blLoginResult = getBlLoginResult(selectServerInfo);
                                    mIAccountService.saveLoginResult(mAccount, blLoginResult);
                                    BLAccount.localLogin(blLoginResult);
                                    ((UnifyApplication)getApplication()).restartBLSdk();

                                }

                                // Runs on both paths; the outcome comes back through
                                // toBindThirdAccountActivity or queryBindInfoError.
                                mSelectServerPresenter.queryBindInfo();
                            }
                        })
                        .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                        .setMessage(BLMultiResourceFactory.text(R.string.common_account_select_serve_anew_login))
                        .show();

            }
        });
    }

    /**
     * Copies user id, session, email, phone, company id and country code from the cluster entry.
     * The selected server was kept in initData only because some entry passed the same substring
     * test, so the lookup finds an entry for it.
     */
    private BLLoginResult getBlLoginResult(APPServerInfo selectServerInfo) {
        AcrossclusteruserlistBean acrossServerInfo = getAcrossServerInfo(selectServerInfo);
        BLLoginResult blLoginResult = new BLLoginResult();
        blLoginResult.setUserid(acrossServerInfo.getUserid());
        blLoginResult.setLoginsession(acrossServerInfo.getLoginsession());
        blLoginResult.setEmail(acrossServerInfo.getEmail());
        blLoginResult.setPhone(acrossServerInfo.getPhone());
        blLoginResult.setCompanyid(acrossServerInfo.getCompanyid());
        blLoginResult.setCountrycode(acrossServerInfo.getCountrycode());
        return blLoginResult;
    }

    /**
     * Returns the first entry in list order whose cluster URL the host contains, or null when none
     * does.
     */
    private AcrossclusteruserlistBean getAcrossServerInfo(APPServerInfo selectServerInfo) {
        for(AcrossclusteruserlistBean acrossServerInfo : mAcrossServerInfos){
            if(selectServerInfo.getHost().contains(acrossServerInfo.getClusterurl())){
                return acrossServerInfo;
            }
        }
        return null;
    }

    /**
     * finish removes this screen so Back does not return to server selection.
     */
    @Override
    public void toCreateFamilyActivity () {
        Intent intent = new Intent(mApplication, FamilyCreateSelectAddressActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void queryBindInfoError(BLBindInfoResult result) {
        BLHttpErrCodeMsgUtils.errorMsgShow(result);
    }

    /**
     * A null list counts as no matching binding and leads to the bind screen; when the region has
     * no third-party login, family data is downloaded straight away.
     */
    @Override
    public void toBindThirdAccountActivity(final List<BLBindInfoResult.BindInfo> list) {
        // 判断当前区域是否开启第三方登录，和当前登录方式是否包含在绑定的第三方登录方式内
        if (AppServiceManager.getInstance().serverInfo(this).haveThreeParty()) {
            if(list == null || !AppServiceManager.getInstance().isAccountWaysContainsBindInfos(this, list)){
                Intent intent = new Intent(this, BindThirdAccountActivity.class);
                intent.putExtra("INTENT_VALUE", true);
                startActivity(intent);
                finish();
            } else {
                mSelectServerPresenter.downloadFamilyData();
            }
        }else {
            mSelectServerPresenter.downloadFamilyData();
        }
    }

    @Override
    public void toMainActivity() {
        AccountLoginSucceededTool.getInstance().toHomePage(this);
    }

    @Override
    public BLProgressDialog bLProgressDialog() {
        // Creates a new dialog on every call.
        return BLProgressDialog.createDialog(this);
    }

}
