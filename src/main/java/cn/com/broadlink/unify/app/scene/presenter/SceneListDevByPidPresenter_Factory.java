/*
 * Supplies SceneListDevByPidPresenter instances through the javax.inject Provider interface, with
 * a BLEndpointDataManager as the only dependency. get() routes through provideInstance, which
 * resolves a manager from the stored provider and constructs a new presenter each time, so
 * repeated get() calls never share a presenter. create wraps a provider in a factory;
 * newSceneListDevByPidPresenter skips the provider and takes a manager directly.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class SceneListDevByPidPresenter_Factory implements Provider {

    //数据管理
    public final Provider<BLEndpointDataManager> dataManagerProvider;

    public SceneListDevByPidPresenter_Factory(Provider<BLEndpointDataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static SceneListDevByPidPresenter_Factory create(Provider<BLEndpointDataManager> dataManagerProvider) {
        return new SceneListDevByPidPresenter_Factory(dataManagerProvider);
    }

    @Override
    public SceneListDevByPidPresenter get() {
        return provideInstance(dataManagerProvider);
    }

    public static SceneListDevByPidPresenter provideInstance(
            Provider<BLEndpointDataManager> dataManagerProvider) {
        return new SceneListDevByPidPresenter(dataManagerProvider.get());
    }

    public static SceneListDevByPidPresenter newSceneListDevByPidPresenter(
            BLEndpointDataManager dataManager) {
        return new SceneListDevByPidPresenter(dataManager);
    }
}
