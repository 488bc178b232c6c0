/*
 * Builds SceneHistoryPresenter objects for javax.inject wiring. It holds a provider of the scene
 * data manager, and static helpers build a presenter from either a provider or a manager the
 * caller passes in.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import javax.inject.Provider;

public final class SceneHistoryPresenter_Factory implements Provider {
    public final Provider<BLSceneDataManager> sceneDataManagerProvider;

    public SceneHistoryPresenter_Factory(Provider<BLSceneDataManager> sceneDataManagerProvider) {
        this.sceneDataManagerProvider = sceneDataManagerProvider;
    }

    @Override
    public SceneHistoryPresenter get() {
        // Resolves the stored provider on each call, so provider scoping decides whether history
        // presenters share a manager.
        return provideInstance(sceneDataManagerProvider);
    }

    public static SceneHistoryPresenter_Factory create(Provider<BLSceneDataManager> sceneDataManagerProvider) {
        return new SceneHistoryPresenter_Factory(sceneDataManagerProvider);
    }

    public static SceneHistoryPresenter provideInstance(Provider<BLSceneDataManager> sceneDataManagerProvider) {
        // Gets the manager from the provider once and passes it to the presenter constructor.
        return new SceneHistoryPresenter(sceneDataManagerProvider.get());
    }

    /**
     * Builds from a manager passed in directly, with no provider involved.
     */
    public static SceneHistoryPresenter newSceneHistoryPresenter(BLSceneDataManager sceneDataManager) {
        return new SceneHistoryPresenter(sceneDataManager);
    }
}
