/*
 * Dagger members injector for DeviceGroupListSetActivity. It holds a Provider of
 * DeviceGroupListSetPresenter, and injectMembers takes one instance from it and assigns it to the
 * activity's public presenter field. The static create factory and static setter let the injection
 * framework build the injector and set the field directly. A fresh provider call happens on each
 * injection, so sharing depends on the provider's scope.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.app.device.presenter.DeviceGroupListSetPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DeviceGroupListSetActivity_MembersInjector implements MembersInjector<DeviceGroupListSetActivity> {
    public final Provider<DeviceGroupListSetPresenter> mDeviceGroupListSetPresenterProvider;

    public DeviceGroupListSetActivity_MembersInjector(
            Provider<DeviceGroupListSetPresenter> mDeviceGroupListSetPresenterProvider) {
        this.mDeviceGroupListSetPresenterProvider = mDeviceGroupListSetPresenterProvider;
    }

    public static MembersInjector<DeviceGroupListSetActivity> create(
            Provider<DeviceGroupListSetPresenter> mDeviceGroupListSetPresenterProvider) {
        return new DeviceGroupListSetActivity_MembersInjector(mDeviceGroupListSetPresenterProvider);
    }

    @Override
    public void injectMembers(DeviceGroupListSetActivity instance) {
        // This runs inside AndroidInjection.inject, before the activity's initData calls
        // attachView.
        injectMDeviceGroupListSetPresenter(instance, mDeviceGroupListSetPresenterProvider.get());
    }

    public static void injectMDeviceGroupListSetPresenter(DeviceGroupListSetActivity instance,
            DeviceGroupListSetPresenter mDeviceGroupListSetPresenter) {
        instance.mDeviceGroupListSetPresenter = mDeviceGroupListSetPresenter;
    }
}
