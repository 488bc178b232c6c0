/*
 * Builds SceneEditPresenter objects for javax.inject wiring. It keeps a provider of the scene data
 * manager, and static helpers build an editor presenter from a provider or from a manager already
 * in hand.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import javax.inject.Provider;

public final class SceneEditPresenter_Factory implements Provider {
    public final Provider<BLSceneDataManager> sceneDataManagerProvider;

    public SceneEditPresenter_Factory(Provider<BLSceneDataManager> sceneDataManagerProvider) {
        this.sceneDataManagerProvider = sceneDataManagerProvider;
    }

    @Override
    public SceneEditPresenter get() {
        // Each call resolves the stored provider again, so the provider's scoping decides whether
        // editors share one manager.
        return provideInstance(sceneDataManagerProvider);
    }

    public static SceneEditPresenter_Factory create(Provider<BLSceneDataManager> sceneDataManagerProvider) {
        return new SceneEditPresenter_Factory(sceneDataManagerProvider);
    }

    public static SceneEditPresenter provideInstance(Provider<BLSceneDataManager> sceneDataManagerProvider) {
        // Gets the manager from the provider once and passes it to the presenter constructor.
        return new SceneEditPresenter(sceneDataManagerProvider.get());
    }

    /**
     * Builds from a manager passed in directly, with no provider involved.
     */
    public static SceneEditPresenter newSceneEditPresenter(BLSceneDataManager sceneDataManager) {
        return new SceneEditPresenter(sceneDataManager);
    }
}
