/*
 * Dagger members injector for DeviceH5Activity. create wraps two providers, and injectMembers
 * takes one value from each and writes it into the activity. The endpoint manager field is
 * declared on BaseH5ControlActivity, so it is set through that class's injector's static setter.
 * The presenter is then set through this class's own static setter.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.app.device.presenter.DeviceH5Presenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns the fields of a DeviceH5Activity: the endpoint manager declared on BaseH5ControlActivity
 * and the activity's own presenter.
 */
public final class DeviceH5Activity_MembersInjector implements MembersInjector<DeviceH5Activity> {
  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public final Provider<DeviceH5Presenter> mDeviceH5PresenterProvider;

  public DeviceH5Activity_MembersInjector(Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<DeviceH5Presenter> mDeviceH5PresenterProvider) {
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
    this.mDeviceH5PresenterProvider = mDeviceH5PresenterProvider;
  }

  public static MembersInjector<DeviceH5Activity> create(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<DeviceH5Presenter> mDeviceH5PresenterProvider) {
    return new DeviceH5Activity_MembersInjector(mEndpointDataManagerProvider, mDeviceH5PresenterProvider);
  }

  @Override
  public void injectMembers(DeviceH5Activity instance) {
    // The base-class field is set first, then the subclass field. Each call asks its provider
    // anew, so which instance arrives depends on how that provider was bound.
    BaseH5ControlActivity_MembersInjector.injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
    injectMDeviceH5Presenter(instance, mDeviceH5PresenterProvider.get());
  }

  /**
   * Public and static, so a caller can set the presenter without an injector instance, the same
   * way the base-class setter is used above.
   */
  public static void injectMDeviceH5Presenter(DeviceH5Activity instance, DeviceH5Presenter mDeviceH5Presenter) {
    instance.mDeviceH5Presenter = mDeviceH5Presenter;
  }
}
