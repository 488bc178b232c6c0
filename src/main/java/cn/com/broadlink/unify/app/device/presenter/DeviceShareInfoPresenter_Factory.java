/*
 * Supplies DeviceShareInfoPresenter instances through the javax.inject Provider interface from two
 * held providers, one for BLAccountService and one for BLEndpointDataManager. Every get() call
 * goes through provideInstance, which resolves both dependencies and constructs a new presenter.
 * create builds the factory from the providers, and newDeviceShareInfoPresenter constructs a
 * presenter from objects that are already resolved.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class DeviceShareInfoPresenter_Factory implements Provider<DeviceShareInfoPresenter> {
  public final Provider<BLAccountService> blAccountServiceProvider;

  public final Provider<BLEndpointDataManager> blEndpointDataManagerProvider;

  public DeviceShareInfoPresenter_Factory(Provider<BLAccountService> blAccountServiceProvider,
      Provider<BLEndpointDataManager> blEndpointDataManagerProvider) {
    this.blAccountServiceProvider = blAccountServiceProvider;
    this.blEndpointDataManagerProvider = blEndpointDataManagerProvider;
  }

  @Override
  public DeviceShareInfoPresenter get() {
    return provideInstance(blAccountServiceProvider, blEndpointDataManagerProvider);
  }

  public static DeviceShareInfoPresenter_Factory create(
      Provider<BLAccountService> blAccountServiceProvider,
      Provider<BLEndpointDataManager> blEndpointDataManagerProvider) {
    return new DeviceShareInfoPresenter_Factory(blAccountServiceProvider, blEndpointDataManagerProvider);
  }

  public static DeviceShareInfoPresenter provideInstance(
      Provider<BLAccountService> blAccountServiceProvider,
      Provider<BLEndpointDataManager> blEndpointDataManagerProvider) {
    // The constructor takes the account service first and the endpoint manager second, which is
    // the reverse of the order ShareDeviceAttrPresenter uses; both providers are queried on each
    // call.
    return new DeviceShareInfoPresenter(blAccountServiceProvider.get(), blEndpointDataManagerProvider.get());
  }

  public static DeviceShareInfoPresenter newDeviceShareInfoPresenter(
      BLAccountService bLAccountService, BLEndpointDataManager bLEndpointDataManager) {
    return new DeviceShareInfoPresenter(bLAccountService, bLEndpointDataManager);
  }
}
