/*
 * Dagger member injection for FindDeviceActivity. The stored provider yields a FindDevicePresenter
 * on each injectMembers call, and injectMPresenter assigns it straight to the activity's
 * mPresenter.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.FindDevicePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Fills the mPresenter field of FindDeviceActivity. */
public final class FindDeviceActivity_MembersInjector implements MembersInjector<FindDeviceActivity> {
  public final Provider<FindDevicePresenter> mPresenterProvider;

  public FindDeviceActivity_MembersInjector(Provider<FindDevicePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FindDeviceActivity> create(Provider<FindDevicePresenter> mPresenterProvider) {
    return new FindDeviceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FindDeviceActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * The method only assigns, so whatever presenter is passed in, null included, is stored as is.
   */
  public static void injectMPresenter(FindDeviceActivity instance, FindDevicePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
