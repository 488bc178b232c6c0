/*
 * Sets the history presenter on a SceneHistoryActivity. injectMembers takes one instance from the
 * provider passed to the constructor or to create and assigns it to the activity's public field.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import cn.com.broadlink.unify.app.scene.presenter.SceneHistoryPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SceneHistoryActivity_MembersInjector implements MembersInjector<SceneHistoryActivity> {
  public final Provider<SceneHistoryPresenter> mSceneHistoryPresenterProvider;

  public SceneHistoryActivity_MembersInjector(
      Provider<SceneHistoryPresenter> mSceneHistoryPresenterProvider) {
    this.mSceneHistoryPresenterProvider = mSceneHistoryPresenterProvider;
  }

  public static MembersInjector<SceneHistoryActivity> create(
      Provider<SceneHistoryPresenter> mSceneHistoryPresenterProvider) {
    return new SceneHistoryActivity_MembersInjector(mSceneHistoryPresenterProvider);
  }

  @Override
  public void injectMembers(SceneHistoryActivity instance) {
    // The provider is asked on every call, so whether each injection gets the same presenter
    // depends on the provider.
    injectMSceneHistoryPresenter(instance, mSceneHistoryPresenterProvider.get());
  }

  public static void injectMSceneHistoryPresenter(SceneHistoryActivity instance,
      SceneHistoryPresenter mSceneHistoryPresenter) {
    instance.mSceneHistoryPresenter = mSceneHistoryPresenter;
  }
}
