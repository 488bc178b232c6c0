/*
 * Puts a FindDeviceSetNamePresenter into FindDeviceSetNameActivity.mPresenter. create wraps a
 * Provider, and each injectMembers call asks the provider for a presenter and stores it through
 * the static injectMPresenter.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.FindDeviceSetNamePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Fills the presenter field of FindDeviceSetNameActivity. */
public final class FindDeviceSetNameActivity_MembersInjector implements MembersInjector<FindDeviceSetNameActivity> {
  public final Provider<FindDeviceSetNamePresenter> mPresenterProvider;

  public FindDeviceSetNameActivity_MembersInjector(Provider<FindDeviceSetNamePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FindDeviceSetNameActivity> create(Provider<FindDeviceSetNamePresenter> mPresenterProvider) {
    return new FindDeviceSetNameActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FindDeviceSetNameActivity instance) {
    // Calls get() on every injection and uses whatever instance the provider returns.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(FindDeviceSetNameActivity instance, FindDeviceSetNamePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
