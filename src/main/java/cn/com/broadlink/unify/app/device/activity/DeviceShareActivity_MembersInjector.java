/*
 * Dagger members injector for DeviceShareActivity. Its one provider supplies a
 * DeviceSharePresenter, and injectMembers writes it into the activity's public field through the
 * static setter. The activity attaches to this presenter and queries share users from it, so it
 * must be injected before those calls.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.app.device.presenter.DeviceSharePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns the injected fields of a DeviceShareActivity.
 */
public final class DeviceShareActivity_MembersInjector implements MembersInjector<DeviceShareActivity> {
  public final Provider<DeviceSharePresenter> mDeviceSharePresenterProvider;

  public DeviceShareActivity_MembersInjector(Provider<DeviceSharePresenter> mDeviceSharePresenterProvider) {
    this.mDeviceSharePresenterProvider = mDeviceSharePresenterProvider;
  }

  public static MembersInjector<DeviceShareActivity> create(Provider<DeviceSharePresenter> mDeviceSharePresenterProvider) {
    return new DeviceShareActivity_MembersInjector(mDeviceSharePresenterProvider);
  }

  @Override
  public void injectMembers(DeviceShareActivity instance) {
    injectMDeviceSharePresenter(instance, mDeviceSharePresenterProvider.get());
  }

  public static void injectMDeviceSharePresenter(DeviceShareActivity instance, DeviceSharePresenter mDeviceSharePresenter) {
    instance.mDeviceSharePresenter = mDeviceSharePresenter;
  }
}
