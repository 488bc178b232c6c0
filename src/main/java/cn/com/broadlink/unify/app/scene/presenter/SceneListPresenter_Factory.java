/*
 * Supplies SceneListPresenter instances through the javax.inject Provider interface. get() calls
 * provideInstance with the stored BLSceneDataManager provider, which resolves a manager and builds
 * a new presenter on every call. create wraps a provider in a factory, while newSceneListPresenter
 * builds a presenter straight from a manager already in hand.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import javax.inject.Provider;

public final class SceneListPresenter_Factory implements Provider {

    public final Provider<BLSceneDataManager> sceneDataManagerProvider;

    public SceneListPresenter_Factory(
            Provider<BLSceneDataManager> sceneDataManagerProvider) {
        this.sceneDataManagerProvider = sceneDataManagerProvider;
    }

    public static SceneListPresenter_Factory create(
            Provider<BLSceneDataManager> sceneDataManagerProvider) {
        return new SceneListPresenter_Factory(sceneDataManagerProvider);
    }

    @Override
    public SceneListPresenter get() {
        return provideInstance(sceneDataManagerProvider);
    }

    public static SceneListPresenter provideInstance(
            Provider<BLSceneDataManager> sceneDataManagerProvider) {
        return new SceneListPresenter(sceneDataManagerProvider.get());
    }

    public static SceneListPresenter newSceneListPresenter(
            BLSceneDataManager sceneDataManager) {
        return new SceneListPresenter(sceneDataManager);
    }
}
