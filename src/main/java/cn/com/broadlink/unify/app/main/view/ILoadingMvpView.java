/*
 * Callbacks the launch screen uses to route the user: showing guide views or a dialog, or moving
 * to home, login, server selection, resource download for a language, or activation.
 */
package cn.com.broadlink.unify.app.main.view;

import android.view.View;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

import java.util.List;

public interface ILoadingMvpView extends IBaseMvpView {

    void intoGuide(List<View> guideViewList);

    void toHomeActivity();

    void toAccountLoginActivity();

    void toAppServerSelectActivity();

    void toAppResDownloadActivity(String language);

    void showPricyDialog();

    void toAppActivateActivity();
}
