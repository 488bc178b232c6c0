/*
 * Dagger members injector for DeviceSNInputActivity with one provider. injectMembers fetches a
 * DeviceInfoModifyPresenter and assigns it to the activity's mDeviceAttrPresenter field through
 * the public static setter. That setter can also be called directly with any presenter instance.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.app.device.presenter.DeviceInfoModifyPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns the injected fields of a DeviceSNInputActivity.
 */
public final class DeviceSNInputActivity_MembersInjector implements MembersInjector<DeviceSNInputActivity> {
  public final Provider<DeviceInfoModifyPresenter> mDeviceAttrPresenterProvider;

  public DeviceSNInputActivity_MembersInjector(Provider<DeviceInfoModifyPresenter> mDeviceAttrPresenterProvider) {
    this.mDeviceAttrPresenterProvider = mDeviceAttrPresenterProvider;
  }

  public static MembersInjector<DeviceSNInputActivity> create(Provider<DeviceInfoModifyPresenter> mDeviceAttrPresenterProvider) {
    return new DeviceSNInputActivity_MembersInjector(mDeviceAttrPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceSNInputActivity instance) {
    injectMDeviceAttrPresenter(instance, mDeviceAttrPresenterProvider.get());
  }

  public static void injectMDeviceAttrPresenter(DeviceSNInputActivity instance, DeviceInfoModifyPresenter mDeviceAttrPresenter) {
    instance.mDeviceAttrPresenter = mDeviceAttrPresenter;
  }
}
