/*
 * Supplies DeviceNotificationPresenter instances through the javax.inject Provider interface,
 * pulling the BLIFTTTManager from a held provider. get() defers to provideInstance, which creates
 * a new presenter on each call. create wraps a provider in a factory, and
 * newDeviceNotificationPresenter builds a presenter from a manager already in hand.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;

import javax.inject.Provider;

public final class DeviceNotificationPresenter_Factory implements Provider<DeviceNotificationPresenter> {
  public final Provider<BLIFTTTManager> bliftttManagerProvider;

  public DeviceNotificationPresenter_Factory(Provider<BLIFTTTManager> bliftttManagerProvider) {
    this.bliftttManagerProvider = bliftttManagerProvider;
  }

  @Override
  public DeviceNotificationPresenter get() {
    return provideInstance(bliftttManagerProvider);
  }

  public static DeviceNotificationPresenter_Factory create(
      Provider<BLIFTTTManager> bliftttManagerProvider) {
    return new DeviceNotificationPresenter_Factory(bliftttManagerProvider);
  }

  public static DeviceNotificationPresenter provideInstance(
      Provider<BLIFTTTManager> bliftttManagerProvider) {
    // The manager is requested from the provider on every call.
    return new DeviceNotificationPresenter(bliftttManagerProvider.get());
  }

  public static DeviceNotificationPresenter newDeviceNotificationPresenter(
      BLIFTTTManager bLIFTTTManager) {
    return new DeviceNotificationPresenter(bLIFTTTManager);
  }
}
