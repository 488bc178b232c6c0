/*
 * Sets the mEndpointDataManager field of a DeviceListFragment from a Provider. create wraps the
 * provider in a new injector. On each call, injectMembers asks the provider for an instance and
 * passes it to the static setter, which writes the fragment's public field directly.
 */
package cn.com.broadlink.unify.app.scene.view.fragment;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceListFragment_MembersInjector implements MembersInjector<DeviceListFragment> {
  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public DeviceListFragment_MembersInjector(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
  }

  public static MembersInjector<DeviceListFragment> create(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    return new DeviceListFragment_MembersInjector(mEndpointDataManagerProvider);
  }

  @Override
  public void injectMembers(DeviceListFragment instance) {
    // get() is called on every injection. Whether the same manager comes back each time depends on
    // how the provider is bound.
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
  }

  public static void injectMEndpointDataManager(DeviceListFragment instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }
}
