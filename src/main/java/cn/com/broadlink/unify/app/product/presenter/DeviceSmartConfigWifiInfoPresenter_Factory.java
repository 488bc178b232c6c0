/*
 * Supplies DeviceSmartConfigWifiInfoPresenter through javax.inject Provider. The factory holds no
 * state, so the single shared INSTANCE is enough, and every get, provideInstance or
 * newDeviceSmartConfigWifiInfoPresenter call builds a new presenter.
 */
package cn.com.broadlink.unify.app.product.presenter;

import javax.inject.Provider;

public final class DeviceSmartConfigWifiInfoPresenter_Factory implements Provider<DeviceSmartConfigWifiInfoPresenter> {
  public static final DeviceSmartConfigWifiInfoPresenter_Factory INSTANCE = new DeviceSmartConfigWifiInfoPresenter_Factory();

  @Override
  public DeviceSmartConfigWifiInfoPresenter get() {
    return provideInstance();
  }

  public static DeviceSmartConfigWifiInfoPresenter_Factory create() {
    return INSTANCE;
  }

  public static DeviceSmartConfigWifiInfoPresenter provideInstance() {
    return new DeviceSmartConfigWifiInfoPresenter();
  }

  public static DeviceSmartConfigWifiInfoPresenter newDeviceSmartConfigWifiInfoPresenter() {
    return new DeviceSmartConfigWifiInfoPresenter();
  }
}
