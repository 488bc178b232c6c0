/*
 * Drives one screen whose look is set by showState from the presenter's callbacks: detecting,
 * timed out, choosing from a list, downloading with progress, and failed. onCreate and the retry
 * button take the same branch on mLanguage, so a retry repeats the kind of request made last.
 * Picking a list row or a failed download sets mLanguage, which turns later retries into
 * downloads. The presenter is attached before the first request and detached in onDestroy. Success
 * and the use-default button both end in enterApp, which starts the launcher and calls back().
 */
package cn.com.broadlink.unify.app.multi_language.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.multi_language.presenter.AppResourceDownloadPresenter;
import cn.com.broadlink.unify.app.multi_language.view.IAppResourceDownloadView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.multi_language.AppI18NLanguageHelper;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResourceServicer;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;

import com.alibaba.android.arouter.facade.annotation.Route;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the text resources of a language: the one in the extra "language", or (none given) the
 * system language after checking that the cloud has it. Where the cloud lacks it, the languages it
 * has are offered. Once the resources are in place the app starts again from the loading screen.
 */
@Route(path = "/config/i18n/download")
public class AppResourceDownloadActivity extends TitleActivity implements IAppResourceDownloadView {

    /**
     * Filled by AndroidInjection.inject at the top of onCreate; it is null until then, so nothing
     * may use it earlier.
     */
    public AppResourceDownloadPresenter mAppResourceDownloadPresenter;

    public TextView    mTvState;
    public ProgressBar mPbProgress;
    public ListView    mLvLanguage;
    public Button      mBtnRetry;
    public Button      mBtnUseDefault;

    /**
     * Null or empty means the system language still has to be checked with the cloud; otherwise it
     * is the code to download. Retry branches on it.
     */
    public String mLanguage;
    /**
     * Backs the list rows by position: refreshUserDefaultResView fills it in the same order as the
     * adapter's names, so the item click can map a position to a language.
     */
    public final List<AppResLanguageInfo> mLanguageList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and before attachView, the first use of the
        // presenter.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_resource_download);
        setTitle(R.string.main_res_download_title);
        findView();
        setListener();

        mAppResourceDownloadPresenter.attachView(this);
        // A missing extra gives null, which TextUtils.isEmpty treats like an empty string, so both
        // lead to detection of the system language.
        mLanguage = getIntent().getStringExtra("language");
        if (TextUtils.isEmpty(mLanguage)) {
            mAppResourceDownloadPresenter.detectionAppRes(AppI18NLanguageHelper.info().getSystemLanguage());
        } else {
            mAppResourceDownloadPresenter.downloadAppRes(mLanguage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAppResourceDownloadPresenter.detachView();
    }

    private void findView() {
        mTvState = (TextView) findViewById(R.id.tv_state);
        mPbProgress = (ProgressBar) findViewById(R.id.pb_progress);
        mLvLanguage = (ListView) findViewById(R.id.lv_language);
        mBtnRetry = (Button) findViewById(R.id.btn_retry);
        mBtnUseDefault = (Button) findViewById(R.id.btn_use_default);
    }

    private void setListener() {
        mBtnRetry.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Same branch as onCreate: with no language yet, detection is tried again; after a
                // list pick or a failed download mLanguage holds a code and that download is tried
                // again.
                if (TextUtils.isEmpty(mLanguage)) {
                    mAppResourceDownloadPresenter.detectionAppRes(AppI18NLanguageHelper.info().getSystemLanguage());
                } else {
                    mAppResourceDownloadPresenter.downloadAppRes(mLanguage);
                }
            }
        });
        mBtnUseDefault.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // No download starts here; the language is switched to
                // AppFunctionConfigs.defaultLanguage and the app is relaunched at once.
                AppI18NResourceServicer.getInstance().switchLanguage(AppFunctionConfigs.defaultLanguage);
                enterApp();
            }
        });
        mLvLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mLanguageList, which is in the same order as the adapter rows.
                AppResLanguageInfo info = mLanguageList.get(position);
                // The pick is stored as the app language and kept in mLanguage, so a later retry
                // downloads this code instead of detecting again.
                AppI18NLanguageHelper.info().setAppLanguage(false, info);
                mLanguage = info.getLanguage();
                mAppResourceDownloadPresenter.downloadAppRes(mLanguage);
            }
        });
    }

    /**
     * Each state is one call. The use-default button shows whenever retry or the list shows.
     * Example: a failed download passes (text, false, false, true), so progress and list hide
     * while retry and use-default show; detection passes all false, leaving only the text.
     */
    private void showState(String text, boolean progress, boolean list, boolean retry) {
        mTvState.setText(text);
        mPbProgress.setVisibility(progress ? View.VISIBLE : View.GONE);
        mLvLanguage.setVisibility(list ? View.VISIBLE : View.GONE);
        mBtnRetry.setVisibility(retry ? View.VISIBLE : View.GONE);
        mBtnUseDefault.setVisibility(retry || list ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshDetectionView() {
        showState(BLMultiResourceFactory.text(R.string.main_res_download_detecting), false, false, false);
    }

    @Override
    public void refreshDetectionTimeOutView(String language) {
        // mLanguage is not changed here, so retry after a detection time-out runs detection again.
        showState(BLMultiResourceFactory.text(R.string.main_res_download_timeout), false, false, true);
    }

    @Override
    public void refreshUserDefaultResView(List<AppResLanguageInfo> languageList) {
        // Cleared and then refilled so that the rows and mLanguageList keep the same length and
        // order.
        mLanguageList.clear();
        mLanguageList.addAll(languageList);
        List<String> names = new ArrayList<>();
        for (AppResLanguageInfo info : languageList) {
            names.add(info.getName());
        }
        mLvLanguage.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        showState(BLMultiResourceFactory.text(R.string.main_res_download_choose_language), false, true, false);
    }

    @Override
    public void refreshDownloadView() {
        // The bar is reset to zero before it is shown, so a second download does not start from
        // the last value.
        mPbProgress.setProgress(0);
        showState(BLMultiResourceFactory.text(R.string.main_res_download_downloading), true, false, false);
    }

    @Override
    public void refreshDownloadProgress(int progress) {
        mPbProgress.setProgress(progress);
    }

    @Override
    public void refreshDownloadSuccessView() {
        enterApp();
    }

    @Override
    public void refreshDownloadFailedView(String language) {
        // Keeps the failed code, so retry downloads it again rather than detecting.
        mLanguage = language;
        showState(BLMultiResourceFactory.text(R.string.main_res_download_failed), false, false, true);
    }

    /** The language is settled: the app starts again from its launcher (the loading screen). */
    private void enterApp() {
        // setFirstDetectioned is called before the relaunch.
        APPSettingConfig.info().setFirstDetectioned();
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // setFlags replaces the intent's flags with FLAG_ACTIVITY_NO_HISTORY alone, so the
        // launched activity is not kept in the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        // Called after startActivity, so the launcher is started first.
        back();
    }
}
