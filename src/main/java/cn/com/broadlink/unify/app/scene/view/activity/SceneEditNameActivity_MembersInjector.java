/*
 * Copies two dependencies onto a SceneEditNameActivity. injectMembers pulls one instance from each
 * provider and assigns it to the activity's public fields through the static inject methods. The
 * providers are fixed when the object is built, through the constructor or create. Each
 * injectMembers call asks them again, so whether instances are shared depends on the providers.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import cn.com.broadlink.unify.app.scene.presenter.ScenePropertyPresenter;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SceneEditNameActivity_MembersInjector implements MembersInjector<SceneEditNameActivity> {
  public final Provider<BLSceneDataManager> mSceneDataManagerProvider;

  public final Provider<ScenePropertyPresenter> mPropertyPresenterProvider;

  public SceneEditNameActivity_MembersInjector(
      Provider<BLSceneDataManager> mSceneDataManagerProvider,
      Provider<ScenePropertyPresenter> mPropertyPresenterProvider) {
    this.mSceneDataManagerProvider = mSceneDataManagerProvider;
    this.mPropertyPresenterProvider = mPropertyPresenterProvider;
  }

  public static MembersInjector<SceneEditNameActivity> create(
      Provider<BLSceneDataManager> mSceneDataManagerProvider,
      Provider<ScenePropertyPresenter> mPropertyPresenterProvider) {
    return new SceneEditNameActivity_MembersInjector(mSceneDataManagerProvider, mPropertyPresenterProvider);
  }

  @Override
  public void injectMembers(SceneEditNameActivity instance) {
    // Data manager first, then presenter; each goes straight into the matching field, which is why
    // those fields must be visible to this class.
    injectMSceneDataManager(instance, mSceneDataManagerProvider.get());
    injectMPropertyPresenter(instance, mPropertyPresenterProvider.get());
  }

  public static void injectMSceneDataManager(SceneEditNameActivity instance,
      BLSceneDataManager mSceneDataManager) {
    instance.mSceneDataManager = mSceneDataManager;
  }

  public static void injectMPropertyPresenter(SceneEditNameActivity instance,
      ScenePropertyPresenter mPropertyPresenter) {
    instance.mPropertyPresenter = mPropertyPresenter;
  }
}
