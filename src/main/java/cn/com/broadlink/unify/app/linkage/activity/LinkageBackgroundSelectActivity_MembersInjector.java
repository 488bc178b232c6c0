/*
 * Dagger members injector: create wraps a provider of the presenter, and injectMembers asks that
 * provider for one presenter per call and hands it to injectMPresenter, which assigns it to the
 * activity. The static injectMPresenter can also be called alone with a presenter that is already
 * built.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import cn.com.broadlink.unify.app.linkage.presenter.LinkageBackgroundSelectPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects LinkageBackgroundSelectActivity's fields by writing them directly, so they cannot be made private.
 */
public final class LinkageBackgroundSelectActivity_MembersInjector implements MembersInjector<LinkageBackgroundSelectActivity> {
  public final Provider<LinkageBackgroundSelectPresenter> mPresenterProvider;

  public LinkageBackgroundSelectActivity_MembersInjector(Provider<LinkageBackgroundSelectPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LinkageBackgroundSelectActivity> create(Provider<LinkageBackgroundSelectPresenter> mPresenterProvider) {
    return new LinkageBackgroundSelectActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LinkageBackgroundSelectActivity instance) {
    // get() is called once for each injection, so whether two activities share one presenter
    // depends on how the provider is bound.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(LinkageBackgroundSelectActivity instance, LinkageBackgroundSelectPresenter mPresenter) {
    // Plain assignment with no null check, so a null argument leaves the field null.
    instance.mPresenter = mPresenter;
  }
}
