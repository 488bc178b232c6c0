/*
 * Dagger members injector for the scan activity. It holds one provider per presenter, and
 * injectMembers fills the base class's CommonQrScanPresenter through the base injector before it
 * sets this class's AppActivatePresenter. Each call to injectMembers asks both providers for a
 * value with get().
 */
package cn.com.broadlink.unify.app.main.activity;

import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.presenter.AppActivatePresenter;
import cn.com.broadlink.unify.app.main.presenter.CommonQrScanPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppActivateScanQRCodeActivity_MembersInjector implements MembersInjector<AppActivateScanQRCodeActivity> {
  public final Provider<CommonQrScanPresenter> mCommonQrScanPresenterProvider;

  public final Provider<AppActivatePresenter> mAppActivatePresenterProvider;

  public AppActivateScanQRCodeActivity_MembersInjector(
      Provider<CommonQrScanPresenter> mCommonQrScanPresenterProvider,
      Provider<AppActivatePresenter> mAppActivatePresenterProvider) {
    this.mCommonQrScanPresenterProvider = mCommonQrScanPresenterProvider;
    this.mAppActivatePresenterProvider = mAppActivatePresenterProvider;
  }

  public static MembersInjector<AppActivateScanQRCodeActivity> create(
      Provider<CommonQrScanPresenter> mCommonQrScanPresenterProvider,
      Provider<AppActivatePresenter> mAppActivatePresenterProvider) {
    return new AppActivateScanQRCodeActivity_MembersInjector(
        mCommonQrScanPresenterProvider, mAppActivatePresenterProvider);
  }

  @Override
  public void injectMembers(AppActivateScanQRCodeActivity instance) {
    // The base class field is filled first, then the subclass field, matching the order of the
    // class hierarchy.
    CommonQrCodeScanActivity_MembersInjector.injectMCommonQrScanPresenter(
        instance, mCommonQrScanPresenterProvider.get());
    injectMAppActivatePresenter(instance, mAppActivatePresenterProvider.get());
  }

  /**
   * Writes the public field directly, which is why the activity declares mAppActivatePresenter as
   * public; it can also be called on its own without a provider.
   */
  public static void injectMAppActivatePresenter(
      AppActivateScanQRCodeActivity instance, AppActivatePresenter mAppActivatePresenter) {
    instance.mAppActivatePresenter = mAppActivatePresenter;
  }
}
