/*
 * Dagger member injection for ConfigDeviceListActivity. create wraps a presenter provider. Each
 * injectMembers call asks that provider for a presenter and writes it into the activity's field
 * through the static injectMPresenter.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.ConfigDeviceListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Fills the mPresenter field of ConfigDeviceListActivity. */
public final class ConfigDeviceListActivity_MembersInjector implements MembersInjector<ConfigDeviceListActivity> {
  public final Provider<ConfigDeviceListPresenter> mPresenterProvider;

  public ConfigDeviceListActivity_MembersInjector(Provider<ConfigDeviceListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ConfigDeviceListActivity> create(Provider<ConfigDeviceListPresenter> mPresenterProvider) {
    return new ConfigDeviceListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ConfigDeviceListActivity instance) {
    // get() runs once per injection, so whether activities share a presenter depends on how the
    // provider's binding is scoped.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ConfigDeviceListActivity instance, ConfigDeviceListPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
