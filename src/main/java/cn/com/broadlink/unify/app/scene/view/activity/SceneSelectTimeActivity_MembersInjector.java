/*
 * Dagger's member injector for SceneSelectTimeActivity: injectMembers takes one
 * ScenePropertyPresenter from the provider and writes it into the activity's mPropertyPresenter
 * field through the static helper, which can also be called on its own.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import cn.com.broadlink.unify.app.scene.presenter.ScenePropertyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the activity's injected public fields from the providers given to the constructor.
 */
public final class SceneSelectTimeActivity_MembersInjector implements MembersInjector<SceneSelectTimeActivity> {
  public final Provider<ScenePropertyPresenter> mPropertyPresenterProvider;

  public SceneSelectTimeActivity_MembersInjector(
      Provider<ScenePropertyPresenter> mPropertyPresenterProvider) {
    this.mPropertyPresenterProvider = mPropertyPresenterProvider;
  }

  public static MembersInjector<SceneSelectTimeActivity> create(
      Provider<ScenePropertyPresenter> mPropertyPresenterProvider) {
    return new SceneSelectTimeActivity_MembersInjector(mPropertyPresenterProvider);
  }

  @Override
  public void injectMembers(SceneSelectTimeActivity instance) {
    // The provider is asked again on every injection, so whether the activity gets a shared or a
    // new presenter is decided by its binding, not here.
    injectMPropertyPresenter(instance, mPropertyPresenterProvider.get());
  }

  public static void injectMPropertyPresenter(SceneSelectTimeActivity instance, ScenePropertyPresenter mPropertyPresenter) {
    instance.mPropertyPresenter = mPropertyPresenter;
  }
}
