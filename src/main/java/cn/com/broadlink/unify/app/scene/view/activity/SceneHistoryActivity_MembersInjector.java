package cn.com.broadlink.unify.app.scene.view.activity;

import cn.com.broadlink.unify.app.scene.presenter.SceneHistoryPresenter;

import h.a;

/**
 * Sets the activity's presenter field from the provider given to the constructor.
 */
public final class SceneHistoryActivity_MembersInjector implements a<SceneHistoryActivity> {
  public final j.a.a<SceneHistoryPresenter> mSceneHistoryPresenterProvider;

  public SceneHistoryActivity_MembersInjector(
      j.a.a<SceneHistoryPresenter> mSceneHistoryPresenterProvider) {
    this.mSceneHistoryPresenterProvider = mSceneHistoryPresenterProvider;
  }

  public static a<SceneHistoryActivity> create(
      j.a.a<SceneHistoryPresenter> mSceneHistoryPresenterProvider) {
    return new SceneHistoryActivity_MembersInjector(mSceneHistoryPresenterProvider);
  }

  @Override
  public void injectMembers(SceneHistoryActivity instance) {
    injectMSceneHistoryPresenter(instance, mSceneHistoryPresenterProvider.get());
  }

  public static void injectMSceneHistoryPresenter(SceneHistoryActivity instance,
      SceneHistoryPresenter mSceneHistoryPresenter) {
    instance.mSceneHistoryPresenter = mSceneHistoryPresenter;
  }
}
