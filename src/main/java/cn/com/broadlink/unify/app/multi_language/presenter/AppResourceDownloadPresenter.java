/*
 * Runs the resource-download screen for one language. detectionAppRes asks the resource service
 * whether resources exist for the language. If they do, it starts a download through
 * downloadAppRes; if not, it fetches the supported-language list for the view to show. Each
 * outcome reaches the view as a detecting, list, progress, success, failure or time-out state. The
 * observer and listener callbacks check isViewAttached before updating the view.
 */
package cn.com.broadlink.unify.app.multi_language.presenter;

import android.os.Handler;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.multi_language.view.IAppResourceDownloadView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResourceServicer;
import cn.com.broadlink.unify.libs.multi_language.IAppResCheckExistedListener;
import cn.com.broadlink.unify.libs.multi_language.IAppResDownloadListener;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageListResult;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AppResourceDownloadPresenter extends IBasePresenter<IAppResourceDownloadView> {

    /**
     * Handler() binds to the Looper of the thread that builds the presenter, so progress posted
     * through it reaches the view on that thread.
     */
    public Handler mHandler = new Handler();

    /**
     * Reached only when the requested language has no resources. The list is fetched on an io
     * thread and delivered on the main thread.
     */
    private void querySupportLanguageList(final String language) {
        AppI18NResourceServicer.getInstance().supportLanguageList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppResLanguageListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AppResLanguageListResult appResLanguageListResult) {
                        if (isViewAttached()) {
                            if (appResLanguageListResult != null && appResLanguageListResult.isSuccess() && appResLanguageListResult.getResult() != null) {
                                // The current language is moved to the front before display; for
                                // example, [en, zh, fr] with current language zh becomes [zh, en,
                                // fr].
                                List<AppResLanguageInfo> list = sortLanguageList(appResLanguageListResult.getResult());
                                getMvpView().refreshUserDefaultResView(list);
                            } else {
                                // A null, unsuccessful or result-less response is shown as a
                                // time-out, the same as the error path below.
                                getMvpView().refreshDetectionTimeOutView(language);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().refreshDetectionTimeOutView(language);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reorders the given list in place and returns that same list. The first entry whose language
     * equals the service's current language is removed and reinserted at index 0. If no entry
     * matches, the order is unchanged.
     */
    private List<AppResLanguageInfo> sortLanguageList(List<AppResLanguageInfo> list) {
        AppResLanguageInfo appResLanguageInfo = null;
        for (AppResLanguageInfo info : list) {
            if (info.getLanguage().equals(AppI18NResourceServicer.getInstance().curLanguage())) {
                appResLanguageInfo = info;
                // Only the first match moves; any later entry with the same language keeps its
                // position.
                break;
            }
        }
        if (appResLanguageInfo != null) {
            list.remove(appResLanguageInfo);
            list.add(0, appResLanguageInfo);
        }
        return list;
    }

    /**
     * Entry point. It shows the detecting state first, then waits on the service's existence check
     * before choosing a branch.
     */
    public void detectionAppRes(final String language) {
        if (isViewAttached()) {
            getMvpView().refreshDetectionView();
        }
        AppI18NResourceServicer.getInstance().checkAppResExists(language, new IAppResCheckExistedListener() {
            @Override
            public void onCompleted(Boolean isExists) {
                if (isViewAttached()) {
                    // The Boolean gives three outcomes: true starts a download, false loads the
                    // supported list, and null shows the time-out view rather than treating
                    // resources as missing.
                    if (isExists != null) {
                        if (isExists) {
                            downloadAppRes(language);
                        } else {
                            querySupportLanguageList(language);
                        }
                    } else {
                        getMvpView().refreshDetectionTimeOutView(language);
                    }
                }
            }
        });
    }

    /**
     * Public, so the view can also start a download directly. It shows the downloading state
     * before asking the service to download or update resources for the language.
     */
    public void downloadAppRes(final String language) {
        if (isViewAttached()) {
            getMvpView().refreshDownloadView();
        }
        AppI18NResourceServicer.getInstance().downloadOrUpdateAppRes(language, new IAppResDownloadListener() {
            @Override
            public void onProgress(final int progress) {
                if (isViewAttached()) {
                    // Progress is posted through mHandler rather than applied here. The attachment
                    // check runs before posting, not when the runnable runs.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getMvpView().refreshDownloadProgress(progress);
                        }
                    });
                }
            }

            @Override
            public void onDownloadResult(Boolean isSuccess) {
                BLLogUtils.d("onDownloadResult:" + isSuccess);
                if (isViewAttached()) {
                    // A null result counts as failure; only true shows success, and the failed
                    // view is given the language.
                    if (isSuccess != null && isSuccess) {
                        getMvpView().refreshDownloadSuccessView();
                    } else {
                        getMvpView().refreshDownloadFailedView(language);
                    }
                }
            }
        }, true);
    }
}
