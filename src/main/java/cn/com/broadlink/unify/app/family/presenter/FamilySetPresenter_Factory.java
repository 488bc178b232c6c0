/*
 * Provider that creates a FamilySetPresenter from a family data manager supplied by an injected
 * provider, or directly from an instance.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import javax.inject.Provider;

public final class FamilySetPresenter_Factory implements Provider<FamilySetPresenter> {
    public final Provider<BLFamilyDataManager> familyDataManagerProvider;

    public FamilySetPresenter_Factory(Provider<BLFamilyDataManager> familyDataManagerProvider) {
        this.familyDataManagerProvider = familyDataManagerProvider;
    }

    /**
     * Resolves the provider on each call and returns a new presenter every time.
     */
    @Override
    public FamilySetPresenter get() {
        return provideInstance(familyDataManagerProvider);
    }

    public static FamilySetPresenter provideInstance(
            Provider<BLFamilyDataManager> familyDataManagerProvider) {
        return new FamilySetPresenter(familyDataManagerProvider.get());
    }

    /**
     * Wraps the provider without resolving it until get is called.
     */
    public static FamilySetPresenter_Factory create(
            Provider<BLFamilyDataManager> familyDataManagerProvider) {
        return new FamilySetPresenter_Factory(familyDataManagerProvider);
    }

    /**
     * Direct construction that bypasses the provider.
     */
    public static FamilySetPresenter newFamilySetPresenter(
            BLFamilyDataManager familyDataManager) {
        return new FamilySetPresenter(familyDataManager);
    }
}
