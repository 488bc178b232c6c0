/*
 * Supplies DeviceFirmwareUpdatePresenter instances as a javax.inject Provider. The presenter needs
 * no dependencies, so create always returns the single shared INSTANCE. get and both static
 * builders each construct a new presenter.
 */
package cn.com.broadlink.unify.app.device.presenter;

import javax.inject.Provider;

public final class DeviceFirmwareUpdatePresenter_Factory implements Provider<DeviceFirmwareUpdatePresenter> {
  public static final DeviceFirmwareUpdatePresenter_Factory INSTANCE = new DeviceFirmwareUpdatePresenter_Factory();

  @Override
  public DeviceFirmwareUpdatePresenter get() {
    return provideInstance();
  }

  public static DeviceFirmwareUpdatePresenter_Factory create() {
    return INSTANCE;
  }

  public static DeviceFirmwareUpdatePresenter provideInstance() {
    return new DeviceFirmwareUpdatePresenter();
  }

  public static DeviceFirmwareUpdatePresenter newDeviceFirmwareUpdatePresenter() {
    return new DeviceFirmwareUpdatePresenter();
  }
}
