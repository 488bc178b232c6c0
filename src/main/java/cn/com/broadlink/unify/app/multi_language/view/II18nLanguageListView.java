package cn.com.broadlink.unify.app.multi_language.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;

import java.util.List;

/**
 * The language picker: first the languages known here, then those the cloud offers. The first row
 * of either list stands for following the system language (empty language code).
 */
public interface II18nLanguageListView extends IBaseMvpView {

    void refreshLocalLanguage(List<AppResLanguageInfo> list);

    void refreshLanguage(List<AppResLanguageInfo> list);
}
