/*
 * Lets the user pick a server from the list AppServiceManager supplies and applies it on confirm.
 * onCreate loads the list, builds the adapter, preselects the row matching the current host and
 * then wires the listeners. Tapping a row only moves the selection. The confirm button compares
 * the chosen host with the current one. Only when they differ does it save the host and its
 * default country code, restart the SDK and clear the product database; it finishes with RESULT_OK
 * either way.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.adapter.ChangeServerAdapter;
import cn.com.broadlink.unify.app.account.adapter.SelectServerAdapter;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.DBProductHelper;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import java.util.List;

public class ChangeServerActivity extends TitleActivity {

    @BLViewInject(id = R.id.rv_view)
    public RecyclerView           mRvView;
    @BLViewInject(id = R.id.tv_tip, textKey = R.string.common_account_select_server_choice_before_login_server)
    public TextView               mTvTip;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_confirm_button)
    public Button                 mBtnNext;
    public ChangeServerAdapter mChangeServerAdapter;
    /**
     * Backs the adapter; the adapter's selected position is used directly as an index into this
     * list.
     */
    public List<APPServerInfo> mAppServerInfos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_server);
        // initData must run before initView, because the adapter is built from mAppServerInfos,
        // and initView before setListener, which dereferences that adapter.
        initData();
        initView();
        setListener();
    }

    private void initData() {
        mAppServerInfos = AppServiceManager.getInstance().serverList(this);
    }

    private void setListener() {

        mChangeServerAdapter.setOnItemClickListener(new SelectServerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A position of -1 is ignored, leaving the previous selection in place.
                if (position == -1) {
                    return;
                }

                mChangeServerAdapter.setSelectPosition(position);

            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceBaseInfo serviceBaseInfo = AppServiceManager.getInstance().serverInfo(ChangeServerActivity.this);

                int selectPosition = mChangeServerAdapter.getSelectPosition();
                // initSelectPosition has already set a selection before the button can be tapped,
                // so this index starts at a real row.
                APPServerInfo appServerInfo = mAppServerInfos.get(selectPosition);
                String currHost = appServerInfo.getHost();
                // Servers are compared by host only; confirming the active server skips the
                // saving, the SDK restart and the database reset.
                if (!currHost.equals(serviceBaseInfo.getHost())) {
                    //host不相等,切换主机
                    APPSettingConfig.info().commmint(appServerInfo.getHost(),appServerInfo.getDefaultCountryCode());      //保存配置

                    UnifyApplication application = (UnifyApplication) getApplication();
                    application.restartBLSdk();                                //重启sdk

                    DBProductHelper dbProductHelper = new DBProductHelper(AppDBHelper.class);
                    // The product database is emptied whenever the host changes.
                    dbProductHelper.clearDB();                               //重置产品数据库
                }

                setResult(Activity.RESULT_OK);
                finish();

            }
        });
    }

    private void initSelectPosition() {
        ServiceBaseInfo serviceBaseInfo = AppServiceManager.getInstance().serverInfo(this);
        // Falls back to the first row when no listed host matches. With hosts A, B, C and current
        // D the result is 0; with hosts A, B and current B the loop stops at 1.
        int position = 0;
        for (int i = 0; i <mAppServerInfos.size() ; i++) {
            APPServerInfo info = mAppServerInfos.get(i);
            if (info.getHost().equals(serviceBaseInfo.getHost())) {
                position = i;
                break;
            }
        }

        mChangeServerAdapter.setSelectPosition(position);
    }

    private void initView() {
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_account_select_server_title));
        mRvView.setLayoutManager(new LinearLayoutManager(this));
        mChangeServerAdapter = new ChangeServerAdapter(mAppServerInfos);
        mRvView.setAdapter(mChangeServerAdapter);

        //选中当前使用的服务器
        initSelectPosition();
    }
}
