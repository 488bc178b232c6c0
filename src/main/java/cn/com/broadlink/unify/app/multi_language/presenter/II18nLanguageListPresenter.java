/*
 * initData shows two lists in turn. The first is built at once from the follow-system row plus,
 * when the app is not following the system and has a language set, that language. The second, sent
 * when the cloud request succeeds, is the follow-system row followed by the cloud's languages.
 * Each list starts with its own new follow-system row, whose language code is empty. The request
 * runs on the io scheduler and its result is delivered on the main thread.
 */
package cn.com.broadlink.unify.app.multi_language.presenter;

import android.text.TextUtils;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.multi_language.view.II18nLanguageListView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.multi_language.AppI18NLanguageHelper;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResourceServicer;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageListResult;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the language picker: at once with the follow-system row and the language in use, then with
 * the languages the cloud has resources for. A failed request leaves the first list.
 */
public class II18nLanguageListPresenter extends IBasePresenter<II18nLanguageListView> {

    public void initData() {
        List<AppResLanguageInfo> local = new ArrayList<>();
        local.add(followSystemRow());
        String appLanguage = AppI18NLanguageHelper.info().getAppLanguage();
        // Example: following the system, or an empty app language, gives a local list of one row;
        // otherwise it has two rows, the second named by getLanguageName.
        if (!AppI18NLanguageHelper.info().followSystem() && !TextUtils.isEmpty(appLanguage)) {
            AppResLanguageInfo current = new AppResLanguageInfo();
            current.setLanguage(appLanguage);
            current.setName(AppI18NLanguageHelper.info().getLanguageName());
            local.add(current);
        }
        if (isViewAttached()) {
            getMvpView().refreshLocalLanguage(local);
        }

        AppI18NResourceServicer.getInstance().supportLanguageList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppResLanguageListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AppResLanguageListResult result) {
                        // A missing view, null result, isSuccess false or null list each drop the
                        // update without a call, so the screen keeps what it had.
                        if (isViewAttached() && result != null && result.isSuccess() && result.getResult() != null) {
                            List<AppResLanguageInfo> list = new ArrayList<>();
                            list.add(followSystemRow());
                            list.addAll(result.getResult());
                            getMvpView().refreshLanguage(list);
                        }
                    }

                    // Errors are ignored; the view gets no call.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds a new object on each call, so the two lists never share a row. The empty code is the
     * mark of the follow-system choice.
     */
    private AppResLanguageInfo followSystemRow() {
        AppResLanguageInfo info = new AppResLanguageInfo();
        info.setLanguage("");
        info.setName(BLMultiResourceFactory.text(R.string.common_general_languaue_setting_follow_system));
        return info;
    }
}
