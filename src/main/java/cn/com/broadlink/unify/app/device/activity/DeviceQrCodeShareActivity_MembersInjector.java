/*
 * Dagger members injector for DeviceQrCodeShareActivity. Its one provider supplies the
 * DeviceQrSharePresenter, which injectMembers writes into the activity's public field through the
 * static setter. The activity attaches itself to that presenter and asks it for a code, so the
 * field must be set before those calls.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.app.device.presenter.DeviceQrSharePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns the injected fields of a DeviceQrCodeShareActivity.
 */
public final class DeviceQrCodeShareActivity_MembersInjector implements MembersInjector<DeviceQrCodeShareActivity> {
  public final Provider<DeviceQrSharePresenter> mDeviceQrSharePresenterProvider;

  public DeviceQrCodeShareActivity_MembersInjector(Provider<DeviceQrSharePresenter> mDeviceQrSharePresenterProvider) {
    this.mDeviceQrSharePresenterProvider = mDeviceQrSharePresenterProvider;
  }

  public static MembersInjector<DeviceQrCodeShareActivity> create(Provider<DeviceQrSharePresenter> mDeviceQrSharePresenterProvider) {
    return new DeviceQrCodeShareActivity_MembersInjector(mDeviceQrSharePresenterProvider);
  }

  @Override
  public void injectMembers(DeviceQrCodeShareActivity instance) {
    injectMDeviceQrSharePresenter(instance, mDeviceQrSharePresenterProvider.get());
  }

  public static void injectMDeviceQrSharePresenter(DeviceQrCodeShareActivity instance, DeviceQrSharePresenter mDeviceQrSharePresenter) {
    instance.mDeviceQrSharePresenter = mDeviceQrSharePresenter;
  }
}
