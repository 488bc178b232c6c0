/*
 * Callbacks that move the download screen through detection, detection time-out, language choice,
 * download start, progress, success and failure. On failure the screen retries the language it is
 * passed.
 */
package cn.com.broadlink.unify.app.multi_language.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;

import java.util.List;

/**
 * The states of the language resource download screen, as AppResourceDownloadPresenter reports them.
 */
public interface IAppResourceDownloadView extends IBaseMvpView {

    void refreshDetectionView();

    void refreshDetectionTimeOutView(String language);

    void refreshUserDefaultResView(List<AppResLanguageInfo> languageList);

    void refreshDownloadView();

    void refreshDownloadProgress(int progress);

    void refreshDownloadSuccessView();

    void refreshDownloadFailedView(String language);
}
