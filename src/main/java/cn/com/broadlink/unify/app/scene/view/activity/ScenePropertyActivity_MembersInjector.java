/*
 * Dagger members injector for ScenePropertyActivity with a single provider. injectMembers takes
 * one ScenePropertyPresenter from it and stores it in the activity's public mPropertyPresenter
 * field. create and the constructor build the injector. injectMPropertyPresenter sets the field
 * directly, without a provider.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import cn.com.broadlink.unify.app.scene.presenter.ScenePropertyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the activity's injected public fields from the providers given to the constructor.
 */
public final class ScenePropertyActivity_MembersInjector implements MembersInjector<ScenePropertyActivity> {
  public final Provider<ScenePropertyPresenter> mPropertyPresenterProvider;

  public ScenePropertyActivity_MembersInjector(
      Provider<ScenePropertyPresenter> mPropertyPresenterProvider) {
    this.mPropertyPresenterProvider = mPropertyPresenterProvider;
  }

  public static MembersInjector<ScenePropertyActivity> create(
      Provider<ScenePropertyPresenter> mPropertyPresenterProvider) {
    return new ScenePropertyActivity_MembersInjector(mPropertyPresenterProvider);
  }

  @Override
  public void injectMembers(ScenePropertyActivity instance) {
    injectMPropertyPresenter(instance, mPropertyPresenterProvider.get());
  }

  public static void injectMPropertyPresenter(ScenePropertyActivity instance, ScenePropertyPresenter mPropertyPresenter) {
    instance.mPropertyPresenter = mPropertyPresenter;
  }
}
