package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import j.a.a;

/**
 * Builds SceneInfoPresenter from sceneDataManagerProvider. get() reads the provider on every call,
 * so each call makes a new presenter.
 */
public final class SceneInfoPresenter_Factory implements a {

    public final a<BLSceneDataManager> sceneDataManagerProvider;

    public SceneInfoPresenter_Factory(a<BLSceneDataManager> sceneDataManagerProvider) {
        this.sceneDataManagerProvider = sceneDataManagerProvider;
    }

    public static SceneInfoPresenter_Factory create(a<BLSceneDataManager> sceneDataManagerProvider) {
        return new SceneInfoPresenter_Factory(sceneDataManagerProvider);
    }

    @Override
    public SceneInfoPresenter get() {
        return provideInstance(sceneDataManagerProvider);
    }

    public static SceneInfoPresenter provideInstance(
            a<BLSceneDataManager> sceneDataManagerProvider) {
        return new SceneInfoPresenter(sceneDataManagerProvider.get());
    }

    /**
     * Takes the manager directly, without the provider.
     */
    public static SceneInfoPresenter newSceneInfoPresenter(
            BLSceneDataManager sceneDataManager) {
        return new SceneInfoPresenter(sceneDataManager);
    }
}
