/*
 * Builds SceneBatchCtrlDevPresenter objects for javax.inject wiring. The factory keeps a provider
 * of the scene data manager, and the static helpers build a presenter from either a provider or an
 * existing manager.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import javax.inject.Provider;

public final class SceneBatchCtrlDevPresenter_Factory implements Provider {
    public final Provider<BLSceneDataManager> sceneDataManagerProvider;

    public SceneBatchCtrlDevPresenter_Factory(Provider<BLSceneDataManager> sceneDataManagerProvider) {
        this.sceneDataManagerProvider = sceneDataManagerProvider;
    }

    @Override
    public SceneBatchCtrlDevPresenter get() {
        // Asks the stored provider each time it is called, so whether presenters share one manager
        // depends on how that provider is scoped.
        return provideInstance(sceneDataManagerProvider);
    }

    public static SceneBatchCtrlDevPresenter_Factory create(
            Provider<BLSceneDataManager> sceneDataManagerProvider) {
        return new SceneBatchCtrlDevPresenter_Factory(sceneDataManagerProvider);
    }

    /**
     * Resolves the provider once and passes the manager to the presenter's only constructor shown
     * here.
     */
    public static SceneBatchCtrlDevPresenter provideInstance(Provider<BLSceneDataManager> sceneDataManagerProvider) {
        return new SceneBatchCtrlDevPresenter(sceneDataManagerProvider.get());
    }

    /**
     * Skips the provider entirely because the caller supplies the manager.
     */
    public static SceneBatchCtrlDevPresenter newSceneBatchCtrlDevPresenter(
            BLSceneDataManager sceneDataManager) {
        return new SceneBatchCtrlDevPresenter(sceneDataManager);
    }
}
