/*
 * Fills the presenter field of FindDeviceAddActivity for Dagger. create builds the injector around
 * a provider, and injectMembers takes one presenter from that provider on each call and assigns it
 * through the static helper.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.FindDeviceAddProductPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FindDeviceAddActivity_MembersInjector implements MembersInjector<FindDeviceAddActivity> {
  public final Provider<FindDeviceAddProductPresenter> mAddProudctPresenterProvider;

  public FindDeviceAddActivity_MembersInjector(
      Provider<FindDeviceAddProductPresenter> mAddProudctPresenterProvider) {
    this.mAddProudctPresenterProvider = mAddProudctPresenterProvider;
  }

  public static MembersInjector<FindDeviceAddActivity> create(
      Provider<FindDeviceAddProductPresenter> mAddProudctPresenterProvider) {
    return new FindDeviceAddActivity_MembersInjector(mAddProudctPresenterProvider);
  }

  @Override
  public void injectMembers(FindDeviceAddActivity instance) {
    injectMAddProudctPresenter(instance, mAddProudctPresenterProvider.get());
  }

  /**
   * Writes the field directly, so the activity's presenter field cannot be made private without
   * changing this.
   */
  public static void injectMAddProudctPresenter(FindDeviceAddActivity instance,
      FindDeviceAddProductPresenter mAddProudctPresenter) {
    instance.mAddProudctPresenter = mAddProudctPresenter;
  }
}
