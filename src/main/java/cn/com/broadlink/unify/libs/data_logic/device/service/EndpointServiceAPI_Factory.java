/*
 * Provider of EndpointServiceAPI: create() always returns the one shared factory, while
 * newEndpointServiceAPI and get build a new API object on every call.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service;

import javax.inject.Provider;

/**
 * Each get() builds a new EndpointServiceAPI.
 */
public final class EndpointServiceAPI_Factory implements Provider<EndpointServiceAPI> {

    public static final EndpointServiceAPI_Factory INSTANCE = new EndpointServiceAPI_Factory();

    public static EndpointServiceAPI_Factory create() {
        return INSTANCE;
    }

    public static EndpointServiceAPI newEndpointServiceAPI() {
        return new EndpointServiceAPI();
    }

    @Override
    public EndpointServiceAPI get() {
        return new EndpointServiceAPI();
    }
}
