/*
 * Gives a DeviceShareInfoActivity its presenter. injectMembers takes a presenter from the provider
 * and stores it in the activity's public field through the static setter. That setter can also be
 * called directly with any presenter.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.app.device.presenter.DeviceShareInfoPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns the injected fields of a DeviceShareInfoActivity.
 */
public final class DeviceShareInfoActivity_MembersInjector implements MembersInjector<DeviceShareInfoActivity> {
  public final Provider<DeviceShareInfoPresenter> mDeviceShareInfoPresenterProvider;

  public DeviceShareInfoActivity_MembersInjector(Provider<DeviceShareInfoPresenter> mDeviceShareInfoPresenterProvider) {
    this.mDeviceShareInfoPresenterProvider = mDeviceShareInfoPresenterProvider;
  }

  public static MembersInjector<DeviceShareInfoActivity> create(Provider<DeviceShareInfoPresenter> mDeviceShareInfoPresenterProvider) {
    return new DeviceShareInfoActivity_MembersInjector(mDeviceShareInfoPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceShareInfoActivity instance) {
    // The provider is asked once for each injected activity. Whether it hands back a new presenter
    // or a shared one depends on how the provider was bound.
    injectMDeviceShareInfoPresenter(instance, mDeviceShareInfoPresenterProvider.get());
  }

  public static void injectMDeviceShareInfoPresenter(DeviceShareInfoActivity instance, DeviceShareInfoPresenter mDeviceShareInfoPresenter) {
    instance.mDeviceShareInfoPresenter = mDeviceShareInfoPresenter;
  }
}
