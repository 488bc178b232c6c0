/*
 * Lists app languages in a RecyclerView, lets the user pick one and applies it after a confirming
 * alert. The presenter fills the list through refreshLanguage or refreshLocalLanguage, and both
 * replace the contents of the list the adapter was created with. On confirm, save stores the
 * choice and checks for that language's resource file. If the file exists, it switches the
 * language resource and relaunches the app at LoadingActivity. If not, it routes to the download
 * screen and closes this one.
 */
package cn.com.broadlink.unify.app.multi_language.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.app.multi_language.adapter.AppResLanguageListAdapter;
import cn.com.broadlink.unify.app.multi_language.presenter.II18nLanguageListPresenter;
import cn.com.broadlink.unify.app.multi_language.view.II18nLanguageListView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.AppI18NLanguageHelper;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResourceServicer;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class AppResLanguageListActivity extends TitleActivity implements II18nLanguageListView {

    /**
     * Handed to the adapter at creation and afterwards only cleared and refilled, never
     * reassigned.
     */
    public List<AppResLanguageInfo>       mLanguageList = new ArrayList<>();
    public RecyclerView                   mLanguageRView;
    public II18nLanguageListPresenter     mII18nLanguageListPresenter;
    public AppResLanguageListAdapter      mAppResLanguageListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_res_language_list);
        setTitle(R.string.common_general_languaue_setting_title);
        setBackBlackVisible();
        // initView has to run before initData and setListener, because the adapter must exist
        // before the presenter can deliver data or a click listener can be set on it.
        findView();
        initView();
        initData();
        setListener();
    }

    private void findView() {
        mLanguageRView = (RecyclerView) findViewById(R.id.rv_content);
    }

    private void initData() {
        mII18nLanguageListPresenter = new II18nLanguageListPresenter();
        mII18nLanguageListPresenter.attachView(this);
        mII18nLanguageListPresenter.initData();
    }

    private void initView() {
        mLanguageRView.setLayoutManager(new LinearLayoutManager(this));
        mAppResLanguageListAdapter = new AppResLanguageListAdapter(mLanguageList);
        mLanguageRView.setAdapter(mAppResLanguageListAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view that initData attached.
        mII18nLanguageListPresenter.detachView();
    }

    @Override
    public void refreshLanguage(List<AppResLanguageInfo> list) {
        mLanguageList.clear();
        mLanguageList.addAll(list);
        // Repaints the list for the new contents.
        mAppResLanguageListAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshLocalLanguage(List<AppResLanguageInfo> list) {
        mLanguageList.clear();
        mLanguageList.addAll(list);
        // Unlike refreshLanguage, this path does not call notifyDataSetChanged; it marks the
        // current selection from whether the app follows the system and which app language is
        // stored.
        mAppResLanguageListAdapter.setSelectLanguage(AppI18NLanguageHelper.info().followSystem(), AppI18NLanguageHelper.info().getAppLanguage());
    }

    private void setListener() {
        mAppResLanguageListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Position 0 counts as the follow-system entry; any other row selects that row's
                // language.
                mAppResLanguageListAdapter.setSelectLanguage(position == 0, mAppResLanguageListAdapter.getItem(position).getLanguage());
            }
        });
        addRightBtn(R.string.common_general_button_confirm, getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                switchLanguageAlert();
            }
        });
    }

    private void switchLanguageAlert() {
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_general_languaue_setting_switch_restart))
                .setTitle(BLMultiResourceFactory.text(R.string.common_general_languaue_setting_switch, mAppResLanguageListAdapter.getSelectedLanguage().getName()))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_languaue_setting_switch_now))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                .setBLDialogDismissListener(new BLAlertDialog.BLDialogDismissListener() {
                    @Override
                    public boolean confimBtnDismiss() {
                        save();
                        // Saves first, then returns the base class's default dismiss result.
                        return super.confimBtnDismiss();
                    }
                }).show();
    }

    private void save() {
        AppResLanguageInfo language = mAppResLanguageListAdapter.getSelectedLanguage();
        // An empty language field means follow the system, so the system language decides which
        // resource file is checked.
        String code = TextUtils.isEmpty(language.getLanguage()) ? AppI18NLanguageHelper.info().getSystemLanguage(): language.getLanguage();
        boolean resourceFileExists = AppI18NResourceServicer.getInstance().resourceFileExists(code);
        // The choice is stored before the file check is acted on, so it is kept even when the
        // download path is taken.
        AppI18NLanguageHelper.info().setAppLanguage(TextUtils.isEmpty(language.getLanguage()), language);
        if (resourceFileExists) {
            code = TextUtils.isEmpty(language.getLanguage()) ? AppI18NLanguageHelper.info().getSystemLanguage() : language.getLanguage();
            AppI18NResourceServicer.getInstance().switchLanguage(code);
            restartApp();
        } else {
            // Sends the download screen the selected entry's own language field, then closes this
            // screen.
            ARouter.getInstance().build("/config/i18n/download").withString("language", language.getLanguage()).navigation();
            back();
        }
    }

    private void restartApp() {
        Intent i = new Intent();
        i.setClass(this, LoadingActivity.class);
        // Starts LoadingActivity without keeping it in history, then finishes every listed
        // activity that is not a LoadingActivity.
        i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(i);
        for (Activity activity : BLAppUtils.getActivityList()) {
            if (!(activity instanceof LoadingActivity)) {
                activity.finish();
            }
        }
    }
}
