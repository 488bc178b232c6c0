/*
 * Sets the presenter field of FindDeviceSetGroupActivity through dagger's MembersInjector
 * interface, taking the value from a Provider each time injectMembers runs.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.FindDeviceSetNamePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FindDeviceSetGroupActivity_MembersInjector implements MembersInjector<FindDeviceSetGroupActivity> {
  public final Provider<FindDeviceSetNamePresenter> mPresenterProvider;

  public FindDeviceSetGroupActivity_MembersInjector(
      Provider<FindDeviceSetNamePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FindDeviceSetGroupActivity> create(
      Provider<FindDeviceSetNamePresenter> mPresenterProvider) {
    return new FindDeviceSetGroupActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FindDeviceSetGroupActivity instance) {
    // A value is fetched from the provider on each injection and written straight into the
    // activity's public field.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(FindDeviceSetGroupActivity instance,
      FindDeviceSetNamePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
