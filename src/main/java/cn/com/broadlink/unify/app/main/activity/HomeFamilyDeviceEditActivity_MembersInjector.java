/*
 * Dagger members injector for HomeFamilyDeviceEditActivity. injectMembers takes a
 * HomePageDeviceEditPresenter from the stored provider, and the static helper assigns it to
 * mHomePagePresenter. The activity calls attachView on that field in onCreate, so this must run
 * first.
 */
package cn.com.broadlink.unify.app.main.activity;

import cn.com.broadlink.unify.app.main.presenter.HomePageDeviceEditPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomeFamilyDeviceEditActivity_MembersInjector implements MembersInjector<HomeFamilyDeviceEditActivity> {
  public final Provider<HomePageDeviceEditPresenter> mHomePagePresenterProvider;

  public HomeFamilyDeviceEditActivity_MembersInjector(
      Provider<HomePageDeviceEditPresenter> mHomePagePresenterProvider) {
    this.mHomePagePresenterProvider = mHomePagePresenterProvider;
  }

  public static MembersInjector<HomeFamilyDeviceEditActivity> create(
      Provider<HomePageDeviceEditPresenter> mHomePagePresenterProvider) {
    return new HomeFamilyDeviceEditActivity_MembersInjector(mHomePagePresenterProvider);
  }

  @Override
  public void injectMembers(HomeFamilyDeviceEditActivity instance) {
    // Makes one provider call per injection, and the helper writes the field with no checks.
    injectMHomePagePresenter(instance, mHomePagePresenterProvider.get());
  }

  public static void injectMHomePagePresenter(HomeFamilyDeviceEditActivity instance,
      HomePageDeviceEditPresenter mHomePagePresenter) {
    instance.mHomePagePresenter = mHomePagePresenter;
  }
}
