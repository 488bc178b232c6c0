/*
 * Supplies DeviceNotificationAddPresenter instances through the javax.inject Provider interface,
 * taking the BLIFTTTManager dependency from a provider held in a field. get() and provideInstance
 * build a new presenter on every call, while newDeviceNotificationAddPresenter takes a manager
 * that has already been resolved.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;

import javax.inject.Provider;

public final class DeviceNotificationAddPresenter_Factory implements Provider<DeviceNotificationAddPresenter> {
  public final Provider<BLIFTTTManager> bliftttManagerProvider;

  public DeviceNotificationAddPresenter_Factory(Provider<BLIFTTTManager> bliftttManagerProvider) {
    this.bliftttManagerProvider = bliftttManagerProvider;
  }

  @Override
  public DeviceNotificationAddPresenter get() {
    return provideInstance(bliftttManagerProvider);
  }

  public static DeviceNotificationAddPresenter_Factory create(
      Provider<BLIFTTTManager> bliftttManagerProvider) {
    return new DeviceNotificationAddPresenter_Factory(bliftttManagerProvider);
  }

  public static DeviceNotificationAddPresenter provideInstance(
      Provider<BLIFTTTManager> bliftttManagerProvider) {
    // The manager provider is queried here, once for each presenter built, not when the factory
    // itself is created.
    return new DeviceNotificationAddPresenter(bliftttManagerProvider.get());
  }

  public static DeviceNotificationAddPresenter newDeviceNotificationAddPresenter(
      BLIFTTTManager bLIFTTTManager) {
    return new DeviceNotificationAddPresenter(bLIFTTTManager);
  }
}
