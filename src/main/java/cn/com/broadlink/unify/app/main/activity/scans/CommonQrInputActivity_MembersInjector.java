/*
 * Each injectMembers call takes a presenter from the provider and writes it into the field. The
 * static setter lets the field be set without building an injector.
 */
package cn.com.broadlink.unify.app.main.activity.scans;

import cn.com.broadlink.unify.app.main.presenter.CommonQrScanPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Sets mCommonQrScanPresenter of CommonQrInputActivity (and of the screens that extend it). */
public final class CommonQrInputActivity_MembersInjector implements MembersInjector<CommonQrInputActivity> {
  public final Provider<CommonQrScanPresenter> mCommonQrScanPresenterProvider;

  public CommonQrInputActivity_MembersInjector(
      Provider<CommonQrScanPresenter> mCommonQrScanPresenterProvider) {
    this.mCommonQrScanPresenterProvider = mCommonQrScanPresenterProvider;
  }

  public static MembersInjector<CommonQrInputActivity> create(
      Provider<CommonQrScanPresenter> mCommonQrScanPresenterProvider) {
    return new CommonQrInputActivity_MembersInjector(mCommonQrScanPresenterProvider);
  }

  @Override
  public void injectMembers(CommonQrInputActivity instance) {
    injectMCommonQrScanPresenter(instance, mCommonQrScanPresenterProvider.get());
  }

  public static void injectMCommonQrScanPresenter(CommonQrInputActivity instance,
      CommonQrScanPresenter mCommonQrScanPresenter) {
    // A plain field write with no check of the value.
    instance.mCommonQrScanPresenter = mCommonQrScanPresenter;
  }
}
