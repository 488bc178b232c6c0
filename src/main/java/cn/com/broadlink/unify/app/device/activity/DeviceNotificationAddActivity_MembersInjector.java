/*
 * Fills DeviceNotificationAddActivity's public presenter field from a Provider, obtaining a
 * presenter each time injectMembers runs; onCreate needs that field set right after
 * AndroidInjection.inject, before attachView.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.app.device.presenter.DeviceNotificationAddPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DeviceNotificationAddActivity_MembersInjector implements MembersInjector<DeviceNotificationAddActivity> {
    public final Provider<DeviceNotificationAddPresenter> mDeviceNotificationAddPresenterProvider;

    public DeviceNotificationAddActivity_MembersInjector(Provider<DeviceNotificationAddPresenter> mDeviceNotificationAddPresenterProvider) {
        this.mDeviceNotificationAddPresenterProvider = mDeviceNotificationAddPresenterProvider;
    }

    public static MembersInjector<DeviceNotificationAddActivity> create(Provider<DeviceNotificationAddPresenter> mDeviceNotificationAddPresenterProvider) {
        return new DeviceNotificationAddActivity_MembersInjector(mDeviceNotificationAddPresenterProvider);
    }

    @Override
    public void injectMembers(DeviceNotificationAddActivity instance) {
        // Calls get on the provider per injected activity instance, then assigns the result
        // through the static helper.
        injectMDeviceNotificationAddPresenter(instance, mDeviceNotificationAddPresenterProvider.get());
    }

    /**
     * Static so the field can be assigned without an injector instance; it writes the public field
     * directly.
     */
    public static void injectMDeviceNotificationAddPresenter(DeviceNotificationAddActivity instance, DeviceNotificationAddPresenter mDeviceNotificationAddPresenter) {
        instance.mDeviceNotificationAddPresenter = mDeviceNotificationAddPresenter;
    }
}
