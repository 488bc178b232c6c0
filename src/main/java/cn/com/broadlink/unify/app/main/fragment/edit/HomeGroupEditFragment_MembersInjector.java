package cn.com.broadlink.unify.app.main.fragment.edit;

import cn.com.broadlink.unify.app.main.presenter.HomeGroupEditPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Sets the injected fields of HomeGroupEditFragment. */
public final class HomeGroupEditFragment_MembersInjector implements MembersInjector<HomeGroupEditFragment> {
  public final Provider<HomeGroupEditPresenter> mHomeGroupEditPresenterProvider;

  public HomeGroupEditFragment_MembersInjector(Provider<HomeGroupEditPresenter> mHomeGroupEditPresenterProvider) {
    this.mHomeGroupEditPresenterProvider = mHomeGroupEditPresenterProvider;
  }

  public static MembersInjector<HomeGroupEditFragment> create(Provider<HomeGroupEditPresenter> mHomeGroupEditPresenterProvider) {
    return new HomeGroupEditFragment_MembersInjector(mHomeGroupEditPresenterProvider);
  }

  @Override
  public void injectMembers(HomeGroupEditFragment instance) {
    injectMHomeGroupEditPresenter(instance, mHomeGroupEditPresenterProvider.get());
  }

  public static void injectMHomeGroupEditPresenter(HomeGroupEditFragment instance, HomeGroupEditPresenter mHomeGroupEditPresenter) {
    instance.mHomeGroupEditPresenter = mHomeGroupEditPresenter;
  }
}
