/*
 * Dagger members injector for SceneEditActivity: it holds one provider for each of the three
 * injected dependencies and, on injectMembers, takes an instance from each and assigns it directly
 * to the activity's public fields. The static inject methods allow each field to be set on its
 * own.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import cn.com.broadlink.unify.app.scene.presenter.SceneEditPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneEditActivity_MembersInjector implements MembersInjector<SceneEditActivity> {
    public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;
    public final Provider<SceneEditPresenter> mSceneEditPresenterProvider;
    public final Provider<BLRoomDataManager> mBLRoomDataManagerProvider;

    /**
     * The providers are kept and are only queried later, when injectMembers runs.
     */
    public SceneEditActivity_MembersInjector(Provider<BLEndpointDataManager> endpointDataManagerProvider,
            Provider<SceneEditPresenter> sceneEditPresenterProvider,
            Provider<BLRoomDataManager> bLRoomDataManagerProvider) {
        this.mEndpointDataManagerProvider = endpointDataManagerProvider;
        this.mSceneEditPresenterProvider = sceneEditPresenterProvider;
        this.mBLRoomDataManagerProvider = bLRoomDataManagerProvider;
    }

    /**
     * Static factory that wraps the three providers in a new injector.
     */
    public static MembersInjector<SceneEditActivity> create(Provider<BLEndpointDataManager> endpointDataManagerProvider,
            Provider<SceneEditPresenter> sceneEditPresenterProvider,
            Provider<BLRoomDataManager> bLRoomDataManagerProvider) {
        return new SceneEditActivity_MembersInjector(
                endpointDataManagerProvider, sceneEditPresenterProvider ,bLRoomDataManagerProvider);
    }

    @Override
    public void injectMembers(SceneEditActivity instance) {
        // Whether get returns a new or shared instance depends on each provider's scope; all three
        // fields are set on every call.
        injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
        injectMSceneEditPresenter(instance, mSceneEditPresenterProvider.get());
        injectMBLRoomDataManager(instance, mBLRoomDataManagerProvider.get());
    }

    /**
     * Direct assignment works only because the target fields are not private.
     */
    public static void injectMEndpointDataManager(
            SceneEditActivity instance, BLEndpointDataManager mEndpointDataManager) {
        instance.mEndpointDataManager = mEndpointDataManager;
    }

    public static void injectMSceneEditPresenter(
            SceneEditActivity instance, SceneEditPresenter mSceneEditPresenter) {
        instance.mSceneEditPresenter = mSceneEditPresenter;
    }

    public static void injectMBLRoomDataManager(
            SceneEditActivity instance, BLRoomDataManager mBLRoomDataManager) {
        instance.mBLRoomDataManager = mBLRoomDataManager;
    }
}
