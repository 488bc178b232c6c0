/*
 * Fills the two presenter fields of AppActivateQRCodeInputActivity from Dagger providers.
 * injectMembers first sets the QR scan presenter through the static setter of
 * CommonQrInputActivity_MembersInjector, then sets the activation presenter through this class's
 * own setter. Each get() call asks its provider, so how the presenters are bound decides whether
 * instances are shared.
 */
package cn.com.broadlink.unify.app.main.activity;

import cn.com.broadlink.unify.app.main.activity.scans.CommonQrInputActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.presenter.AppActivatePresenter;
import cn.com.broadlink.unify.app.main.presenter.CommonQrScanPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppActivateQRCodeInputActivity_MembersInjector implements MembersInjector<AppActivateQRCodeInputActivity> {
  public final Provider<CommonQrScanPresenter> mCommonQrScanPresenterProvider;

  public final Provider<AppActivatePresenter> mAppActivatePresenterProvider;

  public AppActivateQRCodeInputActivity_MembersInjector(
      Provider<CommonQrScanPresenter> mCommonQrScanPresenterProvider,
      Provider<AppActivatePresenter> mAppActivatePresenterProvider) {
    this.mCommonQrScanPresenterProvider = mCommonQrScanPresenterProvider;
    this.mAppActivatePresenterProvider = mAppActivatePresenterProvider;
  }

  public static MembersInjector<AppActivateQRCodeInputActivity> create(
      Provider<CommonQrScanPresenter> mCommonQrScanPresenterProvider,
      Provider<AppActivatePresenter> mAppActivatePresenterProvider) {
    return new AppActivateQRCodeInputActivity_MembersInjector(
        mCommonQrScanPresenterProvider, mAppActivatePresenterProvider);
  }

  @Override
  public void injectMembers(AppActivateQRCodeInputActivity instance) {
    // Handed to the CommonQrInputActivity injector, whose static setter writes that field.
    CommonQrInputActivity_MembersInjector.injectMCommonQrScanPresenter(
        instance, mCommonQrScanPresenterProvider.get());
    injectMAppActivatePresenter(instance, mAppActivatePresenterProvider.get());
  }

  public static void injectMAppActivatePresenter(
      AppActivateQRCodeInputActivity instance, AppActivatePresenter mAppActivatePresenter) {
    // Assigns the field directly, so it cannot be private, and injection has to run before the
    // activity uses the presenter.
    instance.mAppActivatePresenter = mAppActivatePresenter;
  }
}
