/*
 * Supplies ShareDeviceAttrPresenter instances through the javax.inject Provider interface from
 * held BLEndpointDataManager and BLAccountService providers. get() goes through provideInstance,
 * which resolves both providers and builds a new presenter on every call. create wraps the
 * providers, and newShareDeviceAttrPresenter takes objects that are already resolved.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class ShareDeviceAttrPresenter_Factory implements Provider<ShareDeviceAttrPresenter> {
  public final Provider<BLEndpointDataManager> blEndpointDataManagerProvider;

  public final Provider<BLAccountService> blAccountServiceProvider;

  public ShareDeviceAttrPresenter_Factory(
      Provider<BLEndpointDataManager> blEndpointDataManagerProvider,
      Provider<BLAccountService> blAccountServiceProvider) {
    this.blEndpointDataManagerProvider = blEndpointDataManagerProvider;
    this.blAccountServiceProvider = blAccountServiceProvider;
  }

  @Override
  public ShareDeviceAttrPresenter get() {
    // No instance is cached here; the providers decide whether the dependencies are shared between
    // presenters.
    return provideInstance(blEndpointDataManagerProvider, blAccountServiceProvider);
  }

  public static ShareDeviceAttrPresenter_Factory create(
      Provider<BLEndpointDataManager> blEndpointDataManagerProvider,
      Provider<BLAccountService> blAccountServiceProvider) {
    return new ShareDeviceAttrPresenter_Factory(blEndpointDataManagerProvider, blAccountServiceProvider);
  }

  public static ShareDeviceAttrPresenter provideInstance(
      Provider<BLEndpointDataManager> blEndpointDataManagerProvider,
      Provider<BLAccountService> blAccountServiceProvider) {
    // Here the endpoint manager comes first and the account service second, the reverse of
    // DeviceShareInfoPresenter's constructor; both providers are queried on each call.
    return new ShareDeviceAttrPresenter(blEndpointDataManagerProvider.get(), blAccountServiceProvider.get());
  }

  public static ShareDeviceAttrPresenter newShareDeviceAttrPresenter(
      BLEndpointDataManager bLEndpointDataManager, BLAccountService bLAccountService) {
    return new ShareDeviceAttrPresenter(bLEndpointDataManager, bLAccountService);
  }
}
