/*
 * Supplies FastconWhiteListPresenter objects through the javax.inject Provider interface. Each
 * get() call asks the held provider for a BLEndpointDataManager and passes it to a new presenter.
 * The static helpers do one of two things: wrap a provider in a factory, or build a presenter
 * straight from a manager the caller already has.
 */
package cn.com.broadlink.unify.app.main.presenter.helper;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class FastconWhiteListPresenter_Factory implements Provider<FastconWhiteListPresenter> {
    public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

    public FastconWhiteListPresenter_Factory(Provider<BLEndpointDataManager> endpointDataManagerProvider) {
        this.endpointDataManagerProvider = endpointDataManagerProvider;
    }

    @Override
    public FastconWhiteListPresenter get() {
        return provideInstance(endpointDataManagerProvider);
    }

    public static FastconWhiteListPresenter provideInstance(Provider<BLEndpointDataManager> endpointDataManagerProvider) {
        // Nothing is cached here, so every call yields a new presenter built on whatever the
        // provider returns at that moment.
        return new FastconWhiteListPresenter(endpointDataManagerProvider.get());
    }

    public static FastconWhiteListPresenter_Factory create(Provider<BLEndpointDataManager> endpointDataManagerProvider) {
        return new FastconWhiteListPresenter_Factory(endpointDataManagerProvider);
    }

    public static FastconWhiteListPresenter newFastconWhiteListPresenter(BLEndpointDataManager endpointDataManager) {
        return new FastconWhiteListPresenter(endpointDataManager);
    }
}
