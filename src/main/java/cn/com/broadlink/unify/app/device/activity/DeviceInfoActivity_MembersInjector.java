/*
 * Dagger members injector for DeviceInfoActivity. injectMembers takes one value from each of its
 * two providers and writes it into the activity's public fields through the matching static
 * setters. The activity relies on both fields being set before the rest of its onCreate runs.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.app.device.presenter.DeviceInfoPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns the injected fields of a DeviceInfoActivity.
 */
public final class DeviceInfoActivity_MembersInjector implements MembersInjector<DeviceInfoActivity> {
  public final Provider<BLEndpointDataManager> mDataManagerProvider;
  public final Provider<DeviceInfoPresenter> mDeviceInfoPresenterProvider;

  public DeviceInfoActivity_MembersInjector(Provider<BLEndpointDataManager> mDataManagerProvider, Provider<DeviceInfoPresenter> mDeviceInfoPresenterProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mDeviceInfoPresenterProvider = mDeviceInfoPresenterProvider;
  }

  public static MembersInjector<DeviceInfoActivity> create(Provider<BLEndpointDataManager> mDataManagerProvider, Provider<DeviceInfoPresenter> mDeviceInfoPresenterProvider) {
    return new DeviceInfoActivity_MembersInjector(mDataManagerProvider, mDeviceInfoPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceInfoActivity instance) {
    // The order does not matter here: the two setters touch separate fields and neither reads the
    // other.
    injectMDataManager(instance, mDataManagerProvider.get());
    injectMDeviceInfoPresenter(instance, mDeviceInfoPresenterProvider.get());
  }

  /**
   * Public and static, so the field can be set with a value obtained elsewhere, without building
   * an injector.
   */
  public static void injectMDataManager(DeviceInfoActivity instance, BLEndpointDataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  public static void injectMDeviceInfoPresenter(DeviceInfoActivity instance, DeviceInfoPresenter mDeviceInfoPresenter) {
    instance.mDeviceInfoPresenter = mDeviceInfoPresenter;
  }
}
