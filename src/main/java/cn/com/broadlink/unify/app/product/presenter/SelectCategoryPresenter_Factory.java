/*
 * Supplies SelectCategoryPresenter through the javax.inject Provider interface: the factory is one
 * shared INSTANCE, and get, provideInstance and newSelectCategoryPresenter each construct a new
 * presenter that needs no dependencies.
 */
package cn.com.broadlink.unify.app.product.presenter;

import javax.inject.Provider;

public final class SelectCategoryPresenter_Factory implements Provider<SelectCategoryPresenter> {
  public static final SelectCategoryPresenter_Factory INSTANCE = new SelectCategoryPresenter_Factory();

  public static SelectCategoryPresenter_Factory create() {
    return INSTANCE;
  }

  public static SelectCategoryPresenter newSelectCategoryPresenter() {
    return new SelectCategoryPresenter();
  }

  public static SelectCategoryPresenter provideInstance() {
    return new SelectCategoryPresenter();
  }

  @Override
  public SelectCategoryPresenter get() {
    return provideInstance();
  }
}
