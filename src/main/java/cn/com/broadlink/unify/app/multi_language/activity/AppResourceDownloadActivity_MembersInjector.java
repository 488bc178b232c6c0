/*
 * Sets the activity's presenter field from a Provider. create wraps the provider, and
 * injectMembers asks it for an instance on each call and hands it to the static setter, which
 * writes the public field directly.
 */
package cn.com.broadlink.unify.app.multi_language.activity;

import cn.com.broadlink.unify.app.multi_language.presenter.AppResourceDownloadPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one Provider and no other state.
 */
public final class AppResourceDownloadActivity_MembersInjector implements MembersInjector<AppResourceDownloadActivity> {
  public final Provider<AppResourceDownloadPresenter> mAppResourceDownloadPresenterProvider;

  public AppResourceDownloadActivity_MembersInjector(
      Provider<AppResourceDownloadPresenter> mAppResourceDownloadPresenterProvider) {
    this.mAppResourceDownloadPresenterProvider = mAppResourceDownloadPresenterProvider;
  }

  public static MembersInjector<AppResourceDownloadActivity> create(
      Provider<AppResourceDownloadPresenter> mAppResourceDownloadPresenterProvider) {
    return new AppResourceDownloadActivity_MembersInjector(mAppResourceDownloadPresenterProvider);
  }

  @Override
  public void injectMembers(AppResourceDownloadActivity instance) {
    // get() is called on every injection; whether the same presenter comes back depends on the
    // provider.
    injectMAppResourceDownloadPresenter(instance, mAppResourceDownloadPresenterProvider.get());
  }

  /**
   * Writes the field directly, which is why mAppResourceDownloadPresenter in the activity must
   * stay reachable from this package.
   */
  public static void injectMAppResourceDownloadPresenter(AppResourceDownloadActivity instance,
      AppResourceDownloadPresenter mAppResourceDownloadPresenter) {
    instance.mAppResourceDownloadPresenter = mAppResourceDownloadPresenter;
  }
}
