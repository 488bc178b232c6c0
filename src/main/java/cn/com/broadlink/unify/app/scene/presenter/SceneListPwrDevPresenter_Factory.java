/*
 * Supplies SceneListPwrDevPresenter instances through the javax.inject Provider interface from two
 * dependencies, a BLEndpointDataManager and a BLRoomDataManager. get() passes both stored
 * providers to provideInstance, which resolves one of each and hands them to a new presenter,
 * endpoint manager first and room manager second. Each get() builds a fresh presenter. create
 * wraps the two providers in a factory, and newSceneListPwrDevPresenter takes managers that are
 * already resolved, in the same order.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import javax.inject.Provider;

public final class SceneListPwrDevPresenter_Factory implements Provider {

    //数据管理
    public final Provider<BLEndpointDataManager> dataManagerProvider;
    /**
     * Resolved on every get() together with dataManagerProvider; neither provider is null-checked.
     */
    public final Provider<BLRoomDataManager> roomDataManagerProvider;

    public SceneListPwrDevPresenter_Factory(
            Provider<BLEndpointDataManager> dataManagerProvider, Provider<BLRoomDataManager> roomDataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.roomDataManagerProvider = roomDataManagerProvider;
    }

    public static SceneListPwrDevPresenter_Factory create(Provider<BLEndpointDataManager> dataManagerProvider, Provider<BLRoomDataManager> roomDataManagerProvider) {
        return new SceneListPwrDevPresenter_Factory(dataManagerProvider, roomDataManagerProvider);
    }

    @Override
    public SceneListPwrDevPresenter get() {
        return provideInstance(dataManagerProvider, roomDataManagerProvider);
    }

    public static SceneListPwrDevPresenter provideInstance(
            Provider<BLEndpointDataManager> dataManagerProvider,
            Provider<BLRoomDataManager> roomDataManagerProvider) {
        return new SceneListPwrDevPresenter(dataManagerProvider.get(), roomDataManagerProvider.get());
    }

    public static SceneListPwrDevPresenter newSceneListPwrDevPresenter(
            BLEndpointDataManager dataManager, BLRoomDataManager roomDataManager) {
        return new SceneListPwrDevPresenter(dataManager, roomDataManager);
    }
}
