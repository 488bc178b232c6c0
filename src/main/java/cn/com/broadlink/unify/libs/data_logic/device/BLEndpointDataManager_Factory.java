/*
 * Builds BLEndpointDataManager instances for a javax.inject Provider graph. The instance's get()
 * pulls an EndpointServiceAPI from the stored provider and wraps it in a new manager on every
 * call, so nothing is cached. The static newBLEndpointDataManager skips the provider and takes a
 * ready service.
 */
package cn.com.broadlink.unify.libs.data_logic.device;

import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;

import javax.inject.Provider;

public final class BLEndpointDataManager_Factory implements Provider {
    public final Provider<EndpointServiceAPI> endpointServiceAPIProvider;

    public BLEndpointDataManager_Factory(Provider<EndpointServiceAPI> endpointServiceAPIProvider) {
        this.endpointServiceAPIProvider = endpointServiceAPIProvider;
    }

    public static BLEndpointDataManager_Factory create(Provider<EndpointServiceAPI> endpointServiceAPIProvider) {
        return new BLEndpointDataManager_Factory(endpointServiceAPIProvider);
    }

    public static BLEndpointDataManager newBLEndpointDataManager(EndpointServiceAPI endpointService) {
        return new BLEndpointDataManager(endpointService);
    }

    /**
     * Calls the provider's get() once per manager, so each manager receives whatever service
     * instance that provider hands out at that moment.
     */
    public static BLEndpointDataManager provideInstance(Provider<EndpointServiceAPI> endpointServiceAPIProvider) {
        return new BLEndpointDataManager(endpointServiceAPIProvider.get());
    }

    @Override
    public BLEndpointDataManager get() {
        return provideInstance(endpointServiceAPIProvider);
    }
}
