/*
 * Builds DBEndpointHelper instances for a javax.inject Provider graph. get() asks the stored
 * provider for the AppDBHelper class and constructs a new helper with it on each call. The static
 * newDBEndpointHelper takes the class directly instead.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;

import javax.inject.Provider;

public final class DBEndpointHelper_Factory implements Provider {
    public final Provider<Class<? extends AppDBHelper>> helperClassProvider;

    public DBEndpointHelper_Factory(Provider<Class<? extends AppDBHelper>> helperClassProvider) {
        this.helperClassProvider = helperClassProvider;
    }

    public static DBEndpointHelper_Factory create(Provider<Class<? extends AppDBHelper>> helperClassProvider) {
        return new DBEndpointHelper_Factory(helperClassProvider);
    }

    public static DBEndpointHelper newDBEndpointHelper(Class<? extends AppDBHelper> helperClass) {
        return new DBEndpointHelper(helperClass);
    }

    /**
     * The helper class is read from the provider once per created instance, so each helper is
     * bound to whatever class the provider returns at that call.
     */
    public static DBEndpointHelper provideInstance(Provider<Class<? extends AppDBHelper>> helperClassProvider) {
        return new DBEndpointHelper(helperClassProvider.get());
    }

    @Override
    public DBEndpointHelper get() {
        return provideInstance(helperClassProvider);
    }
}
