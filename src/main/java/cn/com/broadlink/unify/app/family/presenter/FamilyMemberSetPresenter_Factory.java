/*
 * Provider that creates a FamilyMemberSetPresenter from a family data manager supplied by an
 * injected provider, either lazily through get or directly from an instance.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import javax.inject.Provider;

public final class FamilyMemberSetPresenter_Factory implements Provider<FamilyMemberSetPresenter> {
    public final Provider<BLFamilyDataManager> familyDataManagerProvider;

    public FamilyMemberSetPresenter_Factory(
            Provider<BLFamilyDataManager> familyDataManagerProvider) {
        this.familyDataManagerProvider = familyDataManagerProvider;
    }

    /**
     * Resolves the provider on every call, so each call returns a new presenter.
     */
    @Override
    public FamilyMemberSetPresenter get() {
        return provideInstance(familyDataManagerProvider);
    }

    public static FamilyMemberSetPresenter provideInstance(
            Provider<BLFamilyDataManager> familyDataManagerProvider) {
        return new FamilyMemberSetPresenter(familyDataManagerProvider.get());
    }

    /**
     * Wraps the provider without resolving it; resolution waits for get.
     */
    public static FamilyMemberSetPresenter_Factory create(
            Provider<BLFamilyDataManager> familyDataManagerProvider) {
        return new FamilyMemberSetPresenter_Factory(familyDataManagerProvider);
    }

    /**
     * Direct construction for callers that already hold the data manager.
     */
    public static FamilyMemberSetPresenter newFamilyMemberSetPresenter(
            BLFamilyDataManager familyDataManager) {
        return new FamilyMemberSetPresenter(familyDataManager);
    }
}
