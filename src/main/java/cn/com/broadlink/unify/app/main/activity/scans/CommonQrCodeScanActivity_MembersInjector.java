/*
 * Sets the CommonQrScanPresenter field of a CommonQrCodeScanActivity from a Dagger provider.
 * injectMembers asks the provider for an instance and passes it to a static setter that writes the
 * field directly. The activity calls AndroidInjection.inject in onCreate before attachView, so the
 * presenter must be set at that point.
 */
package cn.com.broadlink.unify.app.main.activity.scans;

import cn.com.broadlink.unify.app.main.presenter.CommonQrScanPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonQrCodeScanActivity_MembersInjector implements MembersInjector<CommonQrCodeScanActivity> {
  public final Provider<CommonQrScanPresenter> mCommonQrScanPresenterProvider;

  public CommonQrCodeScanActivity_MembersInjector(
      Provider<CommonQrScanPresenter> mCommonQrScanPresenterProvider) {
    this.mCommonQrScanPresenterProvider = mCommonQrScanPresenterProvider;
  }

  public static MembersInjector<CommonQrCodeScanActivity> create(
      Provider<CommonQrScanPresenter> mCommonQrScanPresenterProvider) {
    return new CommonQrCodeScanActivity_MembersInjector(mCommonQrScanPresenterProvider);
  }

  @Override
  public void injectMembers(CommonQrCodeScanActivity instance) {
    // The provider is asked on every call, so its binding decides whether the presenter instance
    // is shared.
    injectMCommonQrScanPresenter(instance, mCommonQrScanPresenterProvider.get());
  }

  public static void injectMCommonQrScanPresenter(CommonQrCodeScanActivity instance,
      CommonQrScanPresenter mCommonQrScanPresenter) {
    instance.mCommonQrScanPresenter = mCommonQrScanPresenter;
  }
}
