/*
 * Provider for DeviceH5Presenter. It needs no dependencies, so one shared instance serves every
 * request.
 */
package cn.com.broadlink.unify.app.device.presenter;

import javax.inject.Provider;

public final class DeviceH5Presenter_Factory implements Provider<DeviceH5Presenter> {
  public static final DeviceH5Presenter_Factory INSTANCE = new DeviceH5Presenter_Factory();

  public static DeviceH5Presenter_Factory create() {
    return INSTANCE;
  }

  public static DeviceH5Presenter newDeviceH5Presenter() {
    return new DeviceH5Presenter();
  }

  public static DeviceH5Presenter provideInstance() {
    return new DeviceH5Presenter();
  }

  @Override
  public DeviceH5Presenter get() {
    // Each call builds a new presenter, which repeats the asset-copy check in its constructor.
    return provideInstance();
  }
}
