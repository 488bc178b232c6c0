/*
 * Supplies DeviceAttrActivity with its presenter: create wraps a provider, and injectMembers asks
 * that provider for an instance on each call and stores it straight into the activity's public
 * mDeviceAttrPresenter field. The activity needs this done before its onCreate calls attachView on
 * that field.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.app.device.presenter.DeviceAttrPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DeviceAttrActivity_MembersInjector implements MembersInjector<DeviceAttrActivity> {
  public final Provider<DeviceAttrPresenter> mDeviceAttrPresenterProvider;

  public DeviceAttrActivity_MembersInjector(Provider<DeviceAttrPresenter> mDeviceAttrPresenterProvider) {
    this.mDeviceAttrPresenterProvider = mDeviceAttrPresenterProvider;
  }

  public static MembersInjector<DeviceAttrActivity> create(Provider<DeviceAttrPresenter> mDeviceAttrPresenterProvider) {
    return new DeviceAttrActivity_MembersInjector(mDeviceAttrPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceAttrActivity instance) {
    injectMDeviceAttrPresenter(instance, mDeviceAttrPresenterProvider.get());
  }

  public static void injectMDeviceAttrPresenter(DeviceAttrActivity instance, DeviceAttrPresenter mDeviceAttrPresenter) {
    instance.mDeviceAttrPresenter = mDeviceAttrPresenter;
  }
}
