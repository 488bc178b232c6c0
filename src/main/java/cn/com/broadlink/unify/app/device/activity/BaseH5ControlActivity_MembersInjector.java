/*
 * Supplies BaseH5ControlActivity with its BLEndpointDataManager through Dagger's MembersInjector
 * contract. injectMembers takes one instance from the provider per call and passes it to the
 * static injectMEndpointDataManager, which assigns the activity's public field directly.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseH5ControlActivity_MembersInjector implements MembersInjector<BaseH5ControlActivity> {
  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public BaseH5ControlActivity_MembersInjector(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
  }

  public static MembersInjector<BaseH5ControlActivity> create(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    return new BaseH5ControlActivity_MembersInjector(mEndpointDataManagerProvider);
  }

  @Override
  public void injectMembers(BaseH5ControlActivity instance) {
    // Calls get() on every injection; whether activities share one manager depends on how the
    // provider is scoped.
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
  }

  public static void injectMEndpointDataManager(BaseH5ControlActivity instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }
}
