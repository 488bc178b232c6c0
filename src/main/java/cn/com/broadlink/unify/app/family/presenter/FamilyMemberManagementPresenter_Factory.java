/*
 * Provider that builds a FamilyMemberManagementPresenter from a family data manager and an account
 * service, each drawn from its own injected provider, either lazily through get or directly from
 * instances the caller already holds.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import javax.inject.Provider;

public final class FamilyMemberManagementPresenter_Factory implements Provider<FamilyMemberManagementPresenter> {
    public final Provider<BLFamilyDataManager> familyDataManagerProvider;

    public final Provider<BLAccountService> serviceProvider;

    public FamilyMemberManagementPresenter_Factory(
            Provider<BLFamilyDataManager> familyDataManagerProvider,
            Provider<BLAccountService> serviceProvider) {
        this.familyDataManagerProvider = familyDataManagerProvider;
        this.serviceProvider = serviceProvider;
    }

    /**
     * Asks both providers again on each call and returns a new presenter; nothing is cached here,
     * so any sharing depends on what the providers return.
     */
    @Override
    public FamilyMemberManagementPresenter get() {
        return provideInstance(familyDataManagerProvider, serviceProvider);
    }

    /**
     * The static path that get uses; the arguments go to the presenter constructor in its order,
     * family data manager first, then account service.
     */
    public static FamilyMemberManagementPresenter provideInstance(
            Provider<BLFamilyDataManager> familyDataManagerProvider,
            Provider<BLAccountService> serviceProvider) {
        return new FamilyMemberManagementPresenter(
                familyDataManagerProvider.get(), serviceProvider.get());
    }

    /**
     * Only stores the providers; no dependency is resolved until get is called.
     */
    public static FamilyMemberManagementPresenter_Factory create(
            Provider<BLFamilyDataManager> familyDataManagerProvider,
            Provider<BLAccountService> serviceProvider) {
        return new FamilyMemberManagementPresenter_Factory(familyDataManagerProvider, serviceProvider);
    }

    /**
     * Skips the providers for callers that already hold both dependencies.
     */
    public static FamilyMemberManagementPresenter newFamilyMemberManagementPresenter(
            BLFamilyDataManager familyDataManager, BLAccountService service) {
        return new FamilyMemberManagementPresenter(familyDataManager, service);
    }
}
