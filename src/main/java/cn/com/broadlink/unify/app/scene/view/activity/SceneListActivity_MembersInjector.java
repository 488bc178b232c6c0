/*
 * Dagger members injector for SceneListActivity with a single provider. injectMembers takes one
 * BLSceneDataManager from it and stores it in the activity's public mSceneDataManger field. create
 * and the constructor are the two ways to build the injector. injectMSceneDataManger sets the
 * field directly, without a provider.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the activity's injected public fields from the providers given to the constructor.
 */
public final class SceneListActivity_MembersInjector implements MembersInjector<SceneListActivity> {
  public final Provider<BLSceneDataManager> mSceneDataMangerProvider;

  public SceneListActivity_MembersInjector(
      Provider<BLSceneDataManager> mSceneDataMangerProvider) {
    this.mSceneDataMangerProvider = mSceneDataMangerProvider;
  }

  public static MembersInjector<SceneListActivity> create(
      Provider<BLSceneDataManager> mSceneDataMangerProvider) {
    return new SceneListActivity_MembersInjector(mSceneDataMangerProvider);
  }

  @Override
  public void injectMembers(SceneListActivity instance) {
    injectMSceneDataManger(instance, mSceneDataMangerProvider.get());
  }

  public static void injectMSceneDataManger(SceneListActivity instance, BLSceneDataManager mSceneDataManger) {
    instance.mSceneDataManger = mSceneDataManger;
  }
}
