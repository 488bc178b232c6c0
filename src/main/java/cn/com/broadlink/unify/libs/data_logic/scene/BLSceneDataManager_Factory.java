package cn.com.broadlink.unify.libs.data_logic.scene;

import javax.inject.Provider;

/**
 * Each get() builds a new BLSceneDataManager; the managers share their state through the app
 * database.
 */
public final class BLSceneDataManager_Factory implements Provider<BLSceneDataManager> {

    private static final BLSceneDataManager_Factory INSTANCE = new BLSceneDataManager_Factory();

    public static BLSceneDataManager_Factory create() {
        return INSTANCE;
    }

    public static BLSceneDataManager newBLSceneDataManager() {
        return new BLSceneDataManager();
    }

    @Override
    public BLSceneDataManager get() {
        return new BLSceneDataManager();
    }
}
