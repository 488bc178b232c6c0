/*
 * Sets the one dependency of HomepageIrDevFragment through Dagger's MembersInjector. injectMembers
 * asks the stored provider for a HomepageIrDevPresenter, and the static
 * injectMHomepageIrDevPresenter writes it into the fragment's public field.
 */
package cn.com.broadlink.unify.app.main.fragment.main;

import cn.com.broadlink.unify.app.main.presenter.HomepageIrDevPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomepageIrDevFragment_MembersInjector implements MembersInjector<HomepageIrDevFragment> {
  public final Provider<HomepageIrDevPresenter> mHomepageIrDevPresenterProvider;

  public HomepageIrDevFragment_MembersInjector(
      Provider<HomepageIrDevPresenter> mHomepageIrDevPresenterProvider) {
    this.mHomepageIrDevPresenterProvider = mHomepageIrDevPresenterProvider;
  }

  public static MembersInjector<HomepageIrDevFragment> create(
      Provider<HomepageIrDevPresenter> mHomepageIrDevPresenterProvider) {
    return new HomepageIrDevFragment_MembersInjector(mHomepageIrDevPresenterProvider);
  }

  @Override
  public void injectMembers(HomepageIrDevFragment instance) {
    // Asks the provider again on every injection, so its scoping decides whether fragments share
    // one presenter.
    injectMHomepageIrDevPresenter(instance, mHomepageIrDevPresenterProvider.get());
  }

  public static void injectMHomepageIrDevPresenter(HomepageIrDevFragment instance,
      HomepageIrDevPresenter mHomepageIrDevPresenter) {
    instance.mHomepageIrDevPresenter = mHomepageIrDevPresenter;
  }
}
