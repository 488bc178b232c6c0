/*
 * Builds SceneCatListPresenter objects for javax.inject wiring. It stores a provider of the scene
 * data manager, and static helpers build a presenter from either a provider or a manager the
 * caller supplies.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import javax.inject.Provider;

public final class SceneCatListPresenter_Factory implements Provider {
    public final Provider<BLSceneDataManager> sceneDataManagerProvider;

    public SceneCatListPresenter_Factory(Provider<BLSceneDataManager> sceneDataManagerProvider) {
        this.sceneDataManagerProvider = sceneDataManagerProvider;
    }

    @Override
    public SceneCatListPresenter get() {
        // Resolves the stored provider on every call, so provider scoping decides whether
        // presenters share one manager.
        return provideInstance(sceneDataManagerProvider);
    }

    public static SceneCatListPresenter_Factory create(Provider<BLSceneDataManager> sceneDataManagerProvider) {
        return new SceneCatListPresenter_Factory(sceneDataManagerProvider);
    }

    public static SceneCatListPresenter provideInstance(Provider<BLSceneDataManager> sceneDataManagerProvider) {
        // Gets the manager from the provider once and passes it to the presenter constructor.
        return new SceneCatListPresenter(sceneDataManagerProvider.get());
    }

    /**
     * Builds from a manager passed in directly, with no provider involved.
     */
    public static SceneCatListPresenter newSceneCatListPresenter(BLSceneDataManager sceneDataManager) {
        return new SceneCatListPresenter(sceneDataManager);
    }
}
