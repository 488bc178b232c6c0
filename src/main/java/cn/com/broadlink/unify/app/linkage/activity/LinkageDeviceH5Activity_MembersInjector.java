/*
 * Dagger injector holding one provider: create builds it, and injectMembers fetches a
 * BLEndpointDataManager from the provider and passes it to the static
 * injectMBLEndpointDataManager, which writes it into the activity's field. The static method can
 * be called alone when a manager is already at hand.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects LinkageDeviceH5Activity's own mBLEndpointDataManager field; the fields of its device-page
 * superclasses are set by their own injectors.
 */
public final class LinkageDeviceH5Activity_MembersInjector implements MembersInjector<LinkageDeviceH5Activity> {
  public final Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider;

  public LinkageDeviceH5Activity_MembersInjector(
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider) {
    this.mBLEndpointDataManagerProvider = mBLEndpointDataManagerProvider;
  }

  public static MembersInjector<LinkageDeviceH5Activity> create(
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider) {
    return new LinkageDeviceH5Activity_MembersInjector(mBLEndpointDataManagerProvider);
  }

  @Override
  public void injectMembers(LinkageDeviceH5Activity instance) {
    injectMBLEndpointDataManager(instance, mBLEndpointDataManagerProvider.get());
  }

  public static void injectMBLEndpointDataManager(LinkageDeviceH5Activity instance,
      BLEndpointDataManager mBLEndpointDataManager) {
    // A direct field write, so the field must stay non-private and visible from this package.
    instance.mBLEndpointDataManager = mBLEndpointDataManager;
  }
}
