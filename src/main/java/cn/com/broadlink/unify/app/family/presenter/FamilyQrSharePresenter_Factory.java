/*
 * Provider that creates a FamilyQrSharePresenter from a family data manager drawn from an injected
 * provider, or directly from an instance through the static helper.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import javax.inject.Provider;

public final class FamilyQrSharePresenter_Factory implements Provider<FamilyQrSharePresenter> {
    public final Provider<BLFamilyDataManager> familyDataManagerProvider;

    public FamilyQrSharePresenter_Factory(Provider<BLFamilyDataManager> familyDataManagerProvider) {
        this.familyDataManagerProvider = familyDataManagerProvider;
    }

    /**
     * Asks the provider again on each call, so every call yields a new presenter.
     */
    @Override
    public FamilyQrSharePresenter get() {
        return provideInstance(familyDataManagerProvider);
    }

    public static FamilyQrSharePresenter provideInstance(
            Provider<BLFamilyDataManager> familyDataManagerProvider) {
        return new FamilyQrSharePresenter(familyDataManagerProvider.get());
    }

    /**
     * Stores the provider only; the data manager is fetched later, when get runs.
     */
    public static FamilyQrSharePresenter_Factory create(
            Provider<BLFamilyDataManager> familyDataManagerProvider) {
        return new FamilyQrSharePresenter_Factory(familyDataManagerProvider);
    }

    /**
     * Builds the presenter straight from a data manager the caller already holds.
     */
    public static FamilyQrSharePresenter newFamilyQrSharePresenter(
            BLFamilyDataManager familyDataManager) {
        return new FamilyQrSharePresenter(familyDataManager);
    }
}
