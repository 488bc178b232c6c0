/*
 * Assigns DeviceGroupSetActivity's two presenter fields from a pair of providers. injectMembers
 * takes one instance from each provider per call and writes it straight into the activity's public
 * field. The static inject methods let each field be set on its own, and create only wraps the
 * constructor. Whether two calls share an instance depends on the providers given.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.app.device.presenter.DeviceGroupListSetPresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceInfoModifyPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns the two presenters of a DeviceGroupSetActivity.
 */
public final class DeviceGroupSetActivity_MembersInjector implements MembersInjector<DeviceGroupSetActivity> {
  public final Provider<DeviceInfoModifyPresenter> mDeviceInfoModifyPresenterProvider;

  public final Provider<DeviceGroupListSetPresenter> mDeviceGroupListSetPresenterProvider;

  public DeviceGroupSetActivity_MembersInjector(
      Provider<DeviceInfoModifyPresenter> mDeviceInfoModifyPresenterProvider,
      Provider<DeviceGroupListSetPresenter> mDeviceGroupListSetPresenterProvider) {
    this.mDeviceInfoModifyPresenterProvider = mDeviceInfoModifyPresenterProvider;
    this.mDeviceGroupListSetPresenterProvider = mDeviceGroupListSetPresenterProvider;
  }

  public static MembersInjector<DeviceGroupSetActivity> create(
      Provider<DeviceInfoModifyPresenter> mDeviceInfoModifyPresenterProvider,
      Provider<DeviceGroupListSetPresenter> mDeviceGroupListSetPresenterProvider) {
    return new DeviceGroupSetActivity_MembersInjector(mDeviceInfoModifyPresenterProvider, mDeviceGroupListSetPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceGroupSetActivity instance) {
    // The order is DeviceInfoModifyPresenter first, then DeviceGroupListSetPresenter. Both are in
    // place before the activity's initData runs.
    injectMDeviceInfoModifyPresenter(instance, mDeviceInfoModifyPresenterProvider.get());
    injectMDeviceGroupListSetPresenter(instance, mDeviceGroupListSetPresenterProvider.get());
  }

  public static void injectMDeviceInfoModifyPresenter(DeviceGroupSetActivity instance,
      DeviceInfoModifyPresenter mDeviceInfoModifyPresenter) {
    instance.mDeviceInfoModifyPresenter = mDeviceInfoModifyPresenter;
  }

  public static void injectMDeviceGroupListSetPresenter(DeviceGroupSetActivity instance,
      DeviceGroupListSetPresenter mDeviceGroupListSetPresenter) {
    instance.mDeviceGroupListSetPresenter = mDeviceGroupListSetPresenter;
  }
}
