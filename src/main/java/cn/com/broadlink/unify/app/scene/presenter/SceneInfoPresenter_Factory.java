/*
 * Supplies SceneInfoPresenter instances through the javax.inject Provider interface. get() hands
 * the stored BLSceneDataManager provider to provideInstance, which asks it for a manager and
 * builds a new presenter on every call. create wraps a provider in a factory, and
 * newSceneInfoPresenter builds a presenter from a manager that is already resolved.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import javax.inject.Provider;

public final class SceneInfoPresenter_Factory implements Provider {

    public final Provider<BLSceneDataManager> sceneDataManagerProvider;

    public SceneInfoPresenter_Factory(Provider<BLSceneDataManager> sceneDataManagerProvider) {
        this.sceneDataManagerProvider = sceneDataManagerProvider;
    }

    public static SceneInfoPresenter_Factory create(Provider<BLSceneDataManager> sceneDataManagerProvider) {
        return new SceneInfoPresenter_Factory(sceneDataManagerProvider);
    }

    @Override
    public SceneInfoPresenter get() {
        return provideInstance(sceneDataManagerProvider);
    }

    public static SceneInfoPresenter provideInstance(
            Provider<BLSceneDataManager> sceneDataManagerProvider) {
        return new SceneInfoPresenter(sceneDataManagerProvider.get());
    }

    public static SceneInfoPresenter newSceneInfoPresenter(
            BLSceneDataManager sceneDataManager) {
        return new SceneInfoPresenter(sceneDataManager);
    }
}
