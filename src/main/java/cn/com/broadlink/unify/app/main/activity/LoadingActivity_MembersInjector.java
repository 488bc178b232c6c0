/*
 * Sets a LoadingActivity's presenter field from a Dagger provider. The constructor and create only
 * keep the provider; injectMembers calls get once per injection and assigns the result through
 * injectMLoadingPresenter, which can also be called on its own to set the field directly.
 */
package cn.com.broadlink.unify.app.main.activity;

import cn.com.broadlink.unify.app.main.presenter.LoadingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadingActivity_MembersInjector implements MembersInjector<LoadingActivity> {
  public final Provider<LoadingPresenter> mLoadingPresenterProvider;

  public LoadingActivity_MembersInjector(Provider<LoadingPresenter> mLoadingPresenterProvider) {
    this.mLoadingPresenterProvider = mLoadingPresenterProvider;
  }

  public static MembersInjector<LoadingActivity> create(
      Provider<LoadingPresenter> mLoadingPresenterProvider) {
    return new LoadingActivity_MembersInjector(mLoadingPresenterProvider);
  }

  @Override
  public void injectMembers(LoadingActivity instance) {
    injectMLoadingPresenter(instance, mLoadingPresenterProvider.get());
  }

  public static void injectMLoadingPresenter(LoadingActivity instance,
      LoadingPresenter mLoadingPresenter) {
    instance.mLoadingPresenter = mLoadingPresenter;
  }
}
