/*
 * Dagger members injector for DeviceFirmwareActivity. It keeps a Provider of
 * DeviceFirmwareUpdatePresenter, and injectMembers takes one instance from it and writes that
 * instance into the activity's public presenter field. The static create factory and the static
 * field setter let the injection framework build the injector and assign the field directly. Each
 * injectMembers call asks the provider again, so whether instances are shared depends on the
 * provider's scope.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.app.device.presenter.DeviceFirmwareUpdatePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DeviceFirmwareActivity_MembersInjector implements MembersInjector<DeviceFirmwareActivity> {
    public final Provider<DeviceFirmwareUpdatePresenter> mDeviceFirmwareUpdatePresenterProvider;

    public DeviceFirmwareActivity_MembersInjector(
            Provider<DeviceFirmwareUpdatePresenter> mDeviceFirmwareUpdatePresenterProvider) {
        this.mDeviceFirmwareUpdatePresenterProvider = mDeviceFirmwareUpdatePresenterProvider;
    }

    public static MembersInjector<DeviceFirmwareActivity> create(
            Provider<DeviceFirmwareUpdatePresenter> mDeviceFirmwareUpdatePresenterProvider) {
        return new DeviceFirmwareActivity_MembersInjector(mDeviceFirmwareUpdatePresenterProvider);
    }

    @Override
    public void injectMembers(DeviceFirmwareActivity instance) {
        // This runs inside AndroidInjection.inject, before the activity's onCreate uses the
        // presenter.
        injectMDeviceFirmwareUpdatePresenter(instance, mDeviceFirmwareUpdatePresenterProvider.get());
    }

    public static void injectMDeviceFirmwareUpdatePresenter(DeviceFirmwareActivity instance,
            DeviceFirmwareUpdatePresenter mDeviceFirmwareUpdatePresenter) {
        instance.mDeviceFirmwareUpdatePresenter = mDeviceFirmwareUpdatePresenter;
    }
}
