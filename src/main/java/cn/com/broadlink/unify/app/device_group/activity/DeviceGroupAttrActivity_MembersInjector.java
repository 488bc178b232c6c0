/*
 * Dagger members injector that sets DeviceGroupAttrActivity's public presenter field.
 * injectMembers pulls one presenter from the provider on each call and assigns it through the
 * static helper, which can also be called directly with an existing instance.
 */
package cn.com.broadlink.unify.app.device_group.activity;

import cn.com.broadlink.unify.app.device_group.presenter.DeviceGroupAttrPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DeviceGroupAttrActivity_MembersInjector implements MembersInjector<DeviceGroupAttrActivity> {
    public final Provider<DeviceGroupAttrPresenter> mDevGroupAttrPresenterProvider;

    public DeviceGroupAttrActivity_MembersInjector(Provider<DeviceGroupAttrPresenter> mDevGroupAttrPresenterProvider) {
        this.mDevGroupAttrPresenterProvider = mDevGroupAttrPresenterProvider;
    }

    public static MembersInjector<DeviceGroupAttrActivity> create(Provider<DeviceGroupAttrPresenter> mDevGroupAttrPresenterProvider) {
        return new DeviceGroupAttrActivity_MembersInjector(mDevGroupAttrPresenterProvider);
    }

    @Override
    public void injectMembers(DeviceGroupAttrActivity instance) {
        // A fresh get is made per injection; whether that yields a new presenter depends on the
        // provider's scope.
        injectMDevGroupAttrPresenter(instance, mDevGroupAttrPresenterProvider.get());
    }

    public static void injectMDevGroupAttrPresenter(DeviceGroupAttrActivity instance, DeviceGroupAttrPresenter mDevGroupAttrPresenter) {
        instance.mDevGroupAttrPresenter = mDevGroupAttrPresenter;
    }
}
