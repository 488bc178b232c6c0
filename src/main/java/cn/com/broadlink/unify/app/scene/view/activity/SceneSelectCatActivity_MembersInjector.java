/*
 * Dagger members injector for SceneSelectCatActivity with two providers, one for the category list
 * presenter and one for the property presenter. injectMembers takes one value from each provider
 * and assigns it to the matching public activity field. create and the constructor build the same
 * injector. The static inject methods set one field at a time without a provider.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import cn.com.broadlink.unify.app.scene.presenter.SceneCatListPresenter;
import cn.com.broadlink.unify.app.scene.presenter.ScenePropertyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the activity's injected public fields from the providers given to the constructor.
 */
public final class SceneSelectCatActivity_MembersInjector implements MembersInjector<SceneSelectCatActivity> {
  public final Provider<SceneCatListPresenter> mSceneCatListPresenterProvider;

  public final Provider<ScenePropertyPresenter> mPropertyPresenterProvider;

  public SceneSelectCatActivity_MembersInjector(
      Provider<SceneCatListPresenter> mSceneCatListPresenterProvider,
      Provider<ScenePropertyPresenter> mPropertyPresenterProvider) {
    this.mSceneCatListPresenterProvider = mSceneCatListPresenterProvider;
    this.mPropertyPresenterProvider = mPropertyPresenterProvider;
  }

  public static MembersInjector<SceneSelectCatActivity> create(
      Provider<SceneCatListPresenter> mSceneCatListPresenterProvider,
      Provider<ScenePropertyPresenter> mPropertyPresenterProvider) {
    return new SceneSelectCatActivity_MembersInjector(mSceneCatListPresenterProvider, mPropertyPresenterProvider);
  }

  @Override
  public void injectMembers(SceneSelectCatActivity instance) {
    // Fresh get() calls on every injection; whether the activity shares either presenter with
    // other screens depends on the providers' scopes.
    injectMSceneCatListPresenter(instance, mSceneCatListPresenterProvider.get());
    injectMPropertyPresenter(instance, mPropertyPresenterProvider.get());
  }

  public static void injectMSceneCatListPresenter(SceneSelectCatActivity instance, SceneCatListPresenter mSceneCatListPresenter) {
    instance.mSceneCatListPresenter = mSceneCatListPresenter;
  }

  /**
   * Plain field writes, so the activity's presenter fields must stay non-private.
   */
  public static void injectMPropertyPresenter(SceneSelectCatActivity instance, ScenePropertyPresenter mPropertyPresenter) {
    instance.mPropertyPresenter = mPropertyPresenter;
  }
}
