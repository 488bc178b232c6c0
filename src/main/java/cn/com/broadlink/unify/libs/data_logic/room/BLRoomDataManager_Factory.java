package cn.com.broadlink.unify.libs.data_logic.room;

import javax.inject.Provider;

/**
 * Each get() builds a new BLRoomDataManager; the managers share their state through the app
 * database.
 */
public final class BLRoomDataManager_Factory implements Provider<BLRoomDataManager> {

    private static final BLRoomDataManager_Factory INSTANCE = new BLRoomDataManager_Factory();

    public static BLRoomDataManager_Factory create() {
        return INSTANCE;
    }

    public static BLRoomDataManager newBLRoomDataManager() {
        return new BLRoomDataManager();
    }

    @Override
    public BLRoomDataManager get() {
        return new BLRoomDataManager();
    }
}
