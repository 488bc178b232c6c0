package cn.com.broadlink.unify.libs.data_logic.family;

import javax.inject.Provider;

/**
 * Each get() builds a new BLFamilyDataManager; the managers share their state through the app
 * database.
 */
public final class BLFamilyDataManager_Factory implements Provider<BLFamilyDataManager> {

    private static final BLFamilyDataManager_Factory INSTANCE = new BLFamilyDataManager_Factory();

    public static BLFamilyDataManager_Factory create() {
        return INSTANCE;
    }

    public static BLFamilyDataManager newBLFamilyDataManager() {
        return new BLFamilyDataManager();
    }

    @Override
    public BLFamilyDataManager get() {
        return new BLFamilyDataManager();
    }
}
