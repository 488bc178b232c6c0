/*
 * Supplies ConfigDeviceListPresenter through javax.inject Provider. The factory holds no state, so
 * the single shared INSTANCE is enough, and get, provideInstance and newConfigDeviceListPresenter
 * each build a new presenter.
 */
package cn.com.broadlink.unify.app.product.presenter;

import javax.inject.Provider;

public final class ConfigDeviceListPresenter_Factory implements Provider<ConfigDeviceListPresenter> {
  public static final ConfigDeviceListPresenter_Factory INSTANCE = new ConfigDeviceListPresenter_Factory();

  @Override
  public ConfigDeviceListPresenter get() {
    return provideInstance();
  }

  public static ConfigDeviceListPresenter_Factory create() {
    return INSTANCE;
  }

  public static ConfigDeviceListPresenter provideInstance() {
    return new ConfigDeviceListPresenter();
  }

  public static ConfigDeviceListPresenter newConfigDeviceListPresenter() {
    return new ConfigDeviceListPresenter();
  }
}
