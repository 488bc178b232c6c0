/*
 * Supplies a LinkageNameEditActivity with its presenter: injectMembers takes one
 * LinkageEditPresenter from the provider each time it runs and stores it in the activity's
 * mPresenter field through the static injectMPresenter, which can also be called directly with a
 * ready presenter.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import cn.com.broadlink.unify.app.linkage.presenter.LinkageEditPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LinkageNameEditActivity_MembersInjector implements MembersInjector<LinkageNameEditActivity> {
  public final Provider<LinkageEditPresenter> mPresenterProvider;

  public LinkageNameEditActivity_MembersInjector(
      Provider<LinkageEditPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LinkageNameEditActivity> create(
      Provider<LinkageEditPresenter> mPresenterProvider) {
    return new LinkageNameEditActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LinkageNameEditActivity instance) {
    // Each call asks the provider again, so whether activities share one presenter depends on the
    // provider's scope.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(LinkageNameEditActivity instance,
      LinkageEditPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
