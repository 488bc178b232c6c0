package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.app.device.presenter.DeviceAttrPresenter;

import h.a;

public final class DeviceAttrActivity_MembersInjector implements a<DeviceAttrActivity> {
  /**
   * The provider is asked once per injectMembers call, and its result is stored on the activity.
   */
  public final j.a.a<DeviceAttrPresenter> mDeviceAttrPresenterProvider;

  public DeviceAttrActivity_MembersInjector(j.a.a<DeviceAttrPresenter> mDeviceAttrPresenterProvider) {
    this.mDeviceAttrPresenterProvider = mDeviceAttrPresenterProvider;
  }

  public static a<DeviceAttrActivity> create(j.a.a<DeviceAttrPresenter> mDeviceAttrPresenterProvider) {
    return new DeviceAttrActivity_MembersInjector(mDeviceAttrPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceAttrActivity instance) {
    injectMDeviceAttrPresenter(instance, mDeviceAttrPresenterProvider.get());
  }

  /**
   * Writes the field directly, so mDeviceAttrPresenter cannot be private.
   */
  public static void injectMDeviceAttrPresenter(DeviceAttrActivity instance, DeviceAttrPresenter mDeviceAttrPresenter) {
    instance.mDeviceAttrPresenter = mDeviceAttrPresenter;
  }
}
