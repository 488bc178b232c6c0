/*
 * Drives the startup screen: it copies bundled assets, closes every other open activity, may stop
 * for a privacy dialog, and then either shows the product guide or moves into the app. Entering
 * the app checks that a server host is set, makes sure default language resources exist, and walks
 * the language settings to choose between going straight on, switching language, or opening the
 * resource download screen. Navigation is delayed through a shared java.util.Timer, which also
 * polls the result of an asynchronous resource check, and detachView cancels it. Timer tasks run
 * on the timer's own thread, and the navigation task checks that a view is attached before
 * routing.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppGuideManager;
import cn.com.broadlink.unify.app.main.common.BLAssetUICopyHelper;
import cn.com.broadlink.unify.app.main.common.PricyDialogUtil;
import cn.com.broadlink.unify.app.main.common.data.AppGuideInfo;
import cn.com.broadlink.unify.app.main.view.ILoadingMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.appactivate.AppActivateFileManager;
import cn.com.broadlink.unify.libs.data_privacy.LocalFileManager;
import cn.com.broadlink.unify.libs.multi_language.AppI18NLanguageHelper;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResFolder;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResourceServicer;
import cn.com.broadlink.unify.libs.multi_language.IAppResCheckExistedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LoadingPresenter extends IBasePresenter<ILoadingMvpView> {


    /**
     * Preferences key for the int that init reads to decide whether the guide is shown.
     */
    public static final String LAST_VERSION_CODE = "LAST_VERSION_CODE";

    public BLAccountService mIAccountService;

    /**
     * Set in intoApp; the resource-check poll times out five seconds after this moment.
     */
    public long mIntoPageTime;

    /**
     * Shared by the polling task and the delayed navigation; it is created lazily and set to null
     * when cancelled, so the next schedule makes a new one, since a cancelled Timer accepts no
     * further tasks.
     */
    public Timer mTimer;

    /**
     * Three-state result of the remote resource check: null while no answer is known, true when
     * resources exist for the system language, false when they do not.
     */
    public Boolean mAppResExit = null;

    public LoadingPresenter(BLAccountService iAccountService) {
        mIAccountService = iAccountService;
    }

    /**
     * Shows the product guide when needed, otherwise enters the app.
     */
    public void init(Context context) {
        // Assets are copied and other activities finished before the privacy check, so both happen
        // even when the dialog stops startup here.
        new BLAssetUICopyHelper().copyAllAssetDevRes(context);
        clearActivityTask();
        if (!checkPricyDialog(context)) {
            return;
        }
        int lastVersion = BLPreferencesUtils.getInt(context, LAST_VERSION_CODE);
        // The guide shows only when there are guide pages and the stored value is below 24, which
        // also satisfies the 227 test; storing 227 then keeps it from showing on later runs. E.g.
        // a stored 10 gives the guide, while a stored 227 goes to intoApp.
        if (!AppGuideManager.getInstance().guideResId(context)
                .isEmpty() && 227 > lastVersion
                && lastVersion < 24) {
            BLPreferencesUtils.putInt(BLAppUtils.getApp(), LAST_VERSION_CODE, 227);
            getMvpView().intoGuide(getSplashViewList(context));
        } else {
            intoApp(context);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancelling stops the poll and any pending navigation task once the view is gone; nulling
        // the field lets a later schedule create a new Timer.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 合规检查
     *
     * @param context
     */
    private boolean checkPricyDialog(Context context) {
        // Returns false, after showing the dialog, only when the user is logged in locally, the
        // dialog has never been shown and a view is attached; in every other case startup goes on.
        if (mIAccountService.localLogin() && !PricyDialogUtil.isHasShowDialog(context)
                && isViewAttached()) {
            getMvpView().showPricyDialog();
            return false;
        }
        return true;
    }

    public void intoApp(Context context) {
        // Default language files are copied before any language decision, so the default language
        // has local resources before i18nInit runs.
        copyDefaultI18nRes();
        // Start time for the five-second resource-check timeout.
        mIntoPageTime = System.currentTimeMillis();
        // With no host set, startup stops at server selection and i18nInit is not reached.
        if (TextUtils.isEmpty(APPSettingConfig.info().getHost())) {
            getMvpView().toAppServerSelectActivity();
            return;
        }

        i18nInit();
    }

    private void clearActivityTask() {
        List activityList = BLAppUtils.getActivityList();
        // Every activity except LoadingActivity instances is finished, walking the list from last
        // to first.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity activity = (Activity) activityList.get(i);
            if (!(activity instanceof LoadingActivity)) {
                activity.finish();
            }
        }
    }

    private void copyDefaultI18nRes() {
        // Skips the copy when resources for the default language already exist.
        if (resFileExists(AppFunctionConfigs.defaultLanguage)) {
            return;
        }
        BLLogUtils.i("AppI18NSetting copyDefaultI18nRes");
        String destPath = LocalFileManager.CACHE_PATH + "/i18nRes.zip";
        BLFileUtils.copyAssertFile(BLAppUtils.getApp(), "config/i18n/i18nRes.zip", destPath);
        // A failed unzip is only printed; startup continues with whatever was extracted.
        try {
            BLCommonTools.upZipFile(new File(destPath), AppI18NResFolder.languageResPath(AppFunctionConfigs.defaultLanguage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<View> getSplashViewList(Context context) {
        List<View> views = new ArrayList<>();
        List<AppGuideInfo> guideInfos = AppGuideManager.getInstance().guideResId(context);
        for (AppGuideInfo info : guideInfos) {
            // One guide page per AppGuideInfo, in list order, each filled with its icon, title and
            // tips.
            View inflate = View.inflate(context, R.layout.view_main_guide_viewpage_item, null);
            ((ImageView) inflate.findViewById(R.id.img_splash)).setImageResource(info.getIcon());
            ((TextView) inflate.findViewById(R.id.tv_title)).setText(info.getTitle());
            ((TextView) inflate.findViewById(R.id.tv_tip)).setText(info.getTips());
            views.add(inflate);
        }
        return views;
    }

    private void i18nInit() {
        // With i18n off, or once first detection is done and the app does not follow the system,
        // it goes straight on. On first detection, a system language that contains the default
        // switches to the system language and marks detection done; otherwise the download screen
        // opens with no language. When the app follows the system, a matching app language goes
        // straight on; otherwise the presence of local system-language resources decides between
        // switching or going on, and their absence leads to the download screen or to the remote
        // check.
        if (AppFunctionConfigs.setting.isI18nEnable()) {
            if (APPSettingConfig.info().isFirstDetection()) {
                if (isDefaultLanguage()) {
                    AppI18NResourceServicer.getInstance()
                            .switchLanguage(AppI18NLanguageHelper.info().getSystemLanguage());
                    APPSettingConfig.info().setFirstDetectioned();
                    toActivity();
                } else {
                    toI18nDownloadActivity(null);
                }
            } else if (AppI18NLanguageHelper.info().followSystem()) {
                if (appSystemLangConsistent()) {
                    toActivity();
                } else if (switchLanguage()) {
                    if (resFileExists(AppI18NLanguageHelper.info().getSystemLanguage())) {
                        AppI18NResourceServicer.getInstance()
                                .switchLanguage(AppI18NLanguageHelper.info().getSystemLanguage());
                        toActivity();
                    } else {
                        toI18nDownloadActivity(null);
                    }
                } else {
                    if (resFileExists(AppI18NLanguageHelper.info().getSystemLanguage())) {
                        toActivity();
                    } else {
                        // Resources are missing locally and no recheck is set, so existence is
                        // asked remotely and the answer is polled.
                        checkSystemLanguageExist();
                    }
                }
            } else {
                toActivity();
            }
        } else {
            toActivity();
        }
    }

    private boolean resFileExists(String language) {
        return AppI18NResourceServicer.getInstance().resourceFileExists(language);
    }

    private boolean appSystemLangConsistent() {
        // True when both values are non-null and the system language contains the app language as
        // a substring, e.g. system "en-us" with app "en"; a null on either side counts as
        // inconsistent.
        return AppI18NLanguageHelper.info().getSystemLanguage() != null && AppI18NLanguageHelper
                .info().getAppLanguage() != null && AppI18NLanguageHelper
                .info().getSystemLanguage().contains(AppI18NLanguageHelper.info().getAppLanguage());
    }

    private boolean switchLanguage() {
        return AppI18NLanguageHelper.info().isRecheck() && AppI18NLanguageHelper.info()
                .followSystem();
    }

    private boolean isDefaultLanguage() {
        return AppI18NLanguageHelper.info().getSystemLanguage()
                .contains(AppFunctionConfigs.defaultLanguage);
    }

    private void toI18nDownloadActivity(String lang) {
        getMvpView().toAppResDownloadActivity(lang);
    }

    private void checkSystemLanguageExist() {
        AppI18NResourceServicer.getInstance()
                .checkAppResExists(AppI18NLanguageHelper.info().getSystemLanguage(),
                        new IAppResCheckExistedListener() {
                            @Override
                            public void onCompleted(Boolean result) {
                                BLLogUtils.i("AppI18NSetting checkResult:" + result);
                                if (isViewAttached()) {
                                    // Only a definite answer is stored: true sets mAppResExit,
                                    // while false sets it and clears the recheck flag; null leaves
                                    // it null, so the poll keeps waiting until the timeout.
                                    // Answers that arrive with no view attached are dropped, which
                                    // also ends in the timeout path.
                                    if (result == null || result) {
                                        if (result != null && result) {
                                            mAppResExit = true;
                                        }
                                    } else {
                                        mAppResExit = false;
                                        AppI18NLanguageHelper.info().setReChecked(false);
                                    }
                                }
                            }
                        });
        // Polling starts right after the request rather than in the callback, so it also covers a
        // callback that never arrives.
        startCheckAppResTimer();
    }

    private void startCheckAppResTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }

        // Runs at once and then every 500 ms. E.g. intoApp at 0 s and a true answer at 1.2 s: the
        // tick at 1.5 s cancels the timer and opens the download screen for the system language;
        // with no answer, the first tick after 5 s, or any tick after a false answer, cancels the
        // timer and navigates with no delay.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                BLLogUtils.i("AppI18NSetting mAppResExit:" + mAppResExit);
                if (mAppResExit != null && mAppResExit) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    toI18nDownloadActivity(AppI18NLanguageHelper.info().getSystemLanguage());
                } else if (mAppResExit == null && System
                        .currentTimeMillis() - mIntoPageTime < 5000) {
                    // no result yet and not timed out: keep polling
                } else {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    // The timer was set to null just above, so toActivity creates a fresh one for
                    // this immediate task.
                    toActivity(0);
                }
            }
        }, 0, 500);
    }

    private void toActivity() {
        // Every normal path waits 1500 ms; only the poll's timeout path calls with 0.
        toActivity(1500);
    }

    private void toActivity(int delay) {
        BLLogUtils.d("HomePagePresenter toHomeActivity");
        // The resource update check is started before the delay, on every navigation path.
        AppI18NResourceServicer.getInstance().checkAppResoureUpdate();
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer thread after the delay and does nothing if the view
                // has gone.
                if (!isViewAttached()) {
                    return;
                }
                // Activation takes precedence over login: with scan-to-activate on and the app not
                // activated, neither home nor login opens.
                if (AppFunctionConfigs.scanToActivate && !AppActivateFileManager.getInstance().isAppActivate()) {
                    getMvpView().toAppActivateActivity();
                    return;
                }
                if (mIAccountService.localLogin()) {
                    getMvpView().toHomeActivity();
                } else {
                    getMvpView().toAccountLoginActivity();
                }
            }
        }, delay);
    }
}
