/*
 * Supplies SelectCategoryActivity's public mPresenter field from a Provider when injectMembers
 * runs. The static injectMPresenter writes the field directly and can be called without an
 * injector instance.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.SelectCategoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectCategoryActivity_MembersInjector implements MembersInjector<SelectCategoryActivity> {
  public final Provider<SelectCategoryPresenter> mPresenterProvider;

  public SelectCategoryActivity_MembersInjector(Provider<SelectCategoryPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SelectCategoryActivity> create(
      Provider<SelectCategoryPresenter> mPresenterProvider) {
    return new SelectCategoryActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SelectCategoryActivity instance) {
    // Calls get() on each injection. Whether that gives a fresh presenter depends on the binding's
    // scope.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(SelectCategoryActivity instance,
      SelectCategoryPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
