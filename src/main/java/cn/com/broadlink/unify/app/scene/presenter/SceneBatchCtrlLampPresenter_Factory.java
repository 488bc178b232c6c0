/*
 * Builds SceneBatchCtrlLampPresenter objects for javax.inject wiring. The factory holds a provider
 * of the scene data manager, and static helpers build a presenter from a provider or from a
 * manager the caller already has.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import javax.inject.Provider;

public final class SceneBatchCtrlLampPresenter_Factory implements Provider {
    public final Provider<BLSceneDataManager> sceneDataManagerProvider;

    public SceneBatchCtrlLampPresenter_Factory(Provider<BLSceneDataManager> sceneDataManagerProvider) {
        this.sceneDataManagerProvider = sceneDataManagerProvider;
    }

    @Override
    public SceneBatchCtrlLampPresenter get() {
        // Each get resolves the stored provider again, so provider scoping decides whether lamp
        // presenters share one manager.
        return provideInstance(sceneDataManagerProvider);
    }

    public static SceneBatchCtrlLampPresenter_Factory create(
            Provider<BLSceneDataManager> sceneDataManagerProvider) {
        return new SceneBatchCtrlLampPresenter_Factory(sceneDataManagerProvider);
    }

    /**
     * Calls the provider once and hands the resulting manager to the presenter constructor.
     */
    public static SceneBatchCtrlLampPresenter provideInstance(Provider<BLSceneDataManager> sceneDataManagerProvider) {
        return new SceneBatchCtrlLampPresenter(sceneDataManagerProvider.get());
    }

    /**
     * Builds from a manager passed in directly, with no provider involved.
     */
    public static SceneBatchCtrlLampPresenter newSceneBatchCtrlLampPresenter(
            BLSceneDataManager sceneDataManager) {
        return new SceneBatchCtrlLampPresenter(sceneDataManager);
    }
}
