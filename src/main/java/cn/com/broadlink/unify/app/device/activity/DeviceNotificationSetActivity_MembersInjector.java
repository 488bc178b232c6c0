/*
 * Fills DeviceNotificationSetActivity's public presenter field from a Provider when injectMembers
 * runs, so onCreate can call attachView right after AndroidInjection.inject.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.app.device.presenter.DeviceNotificationPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DeviceNotificationSetActivity_MembersInjector implements MembersInjector<DeviceNotificationSetActivity> {
    public final Provider<DeviceNotificationPresenter> mDevNotifyPresenterProvider;

    public DeviceNotificationSetActivity_MembersInjector(Provider<DeviceNotificationPresenter> mDevNotifyPresenterProvider) {
        this.mDevNotifyPresenterProvider = mDevNotifyPresenterProvider;
    }

    public static MembersInjector<DeviceNotificationSetActivity> create(Provider<DeviceNotificationPresenter> mDevNotifyPresenterProvider) {
        return new DeviceNotificationSetActivity_MembersInjector(mDevNotifyPresenterProvider);
    }

    @Override
    public void injectMembers(DeviceNotificationSetActivity instance) {
        // Obtains a presenter from the provider for each injected instance and assigns it through
        // the static helper.
        injectMDevNotifyPresenter(instance, mDevNotifyPresenterProvider.get());
    }

    /**
     * Writes the public field directly; it is static so it works without an injector instance.
     */
    public static void injectMDevNotifyPresenter(DeviceNotificationSetActivity instance, DeviceNotificationPresenter mDevNotifyPresenter) {
        instance.mDevNotifyPresenter = mDevNotifyPresenter;
    }
}
