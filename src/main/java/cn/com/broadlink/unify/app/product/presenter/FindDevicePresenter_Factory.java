/*
 * Supplies FindDevicePresenter instances to dependency injection; since the presenter has no
 * dependencies, one shared factory instance builds a new presenter on every get call.
 */
package cn.com.broadlink.unify.app.product.presenter;

import javax.inject.Provider;

public final class FindDevicePresenter_Factory implements Provider<FindDevicePresenter> {
    public static final FindDevicePresenter_Factory INSTANCE = new FindDevicePresenter_Factory();

    @Override
    public FindDevicePresenter get() {
        return provideInstance();
    }

    public static FindDevicePresenter_Factory create() {
        return INSTANCE;
    }

    public static FindDevicePresenter provideInstance() {
        return new FindDevicePresenter();
    }

    public static FindDevicePresenter newFindDevicePresenter() {
        return new FindDevicePresenter();
    }
}
