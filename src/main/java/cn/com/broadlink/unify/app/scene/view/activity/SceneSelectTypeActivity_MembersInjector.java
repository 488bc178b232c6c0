/*
 * Dagger's member injector for SceneSelectTypeActivity: injectMembers takes a
 * SceneSelectTypePresenter from the provider and stores it in mSceneSelectTypePresenter. This must
 * happen before the activity's onCreate reads that field, and the activity's
 * AndroidInjection.inject call is what starts it.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import cn.com.broadlink.unify.app.scene.presenter.SceneSelectTypePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the activity's injected public fields from the providers given to the constructor.
 */
public final class SceneSelectTypeActivity_MembersInjector implements MembersInjector<SceneSelectTypeActivity> {
  public final Provider<SceneSelectTypePresenter> mSceneSelectTypePresenterProvider;

  public SceneSelectTypeActivity_MembersInjector(
      Provider<SceneSelectTypePresenter> mSceneSelectTypePresenterProvider) {
    this.mSceneSelectTypePresenterProvider = mSceneSelectTypePresenterProvider;
  }

  public static MembersInjector<SceneSelectTypeActivity> create(
      Provider<SceneSelectTypePresenter> mSceneSelectTypePresenterProvider) {
    return new SceneSelectTypeActivity_MembersInjector(mSceneSelectTypePresenterProvider);
  }

  @Override
  public void injectMembers(SceneSelectTypeActivity instance) {
    // A new get() on each injection; any reuse of one presenter comes from the binding's scope.
    injectMSceneSelectTypePresenter(instance, mSceneSelectTypePresenterProvider.get());
  }

  public static void injectMSceneSelectTypePresenter(SceneSelectTypeActivity instance, SceneSelectTypePresenter mSceneSelectTypePresenter) {
    // Static so the assignment can be made without an injector instance.
    instance.mSceneSelectTypePresenter = mSceneSelectTypePresenter;
  }
}
