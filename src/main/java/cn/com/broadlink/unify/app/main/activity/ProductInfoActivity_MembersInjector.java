/*
 * Fills the two presenter fields of a ProductInfoActivity from Dagger providers. The injector
 * keeps one Provider per field, and injectMembers asks each provider for an instance and passes it
 * to a static setter that writes the activity field directly. The product info presenter is set
 * first, then the white-list presenter. The static setters can also be called on their own to set
 * a single field.
 */
package cn.com.broadlink.unify.app.main.activity;

import cn.com.broadlink.unify.app.main.presenter.ProductInfoPresenter;
import cn.com.broadlink.unify.app.main.presenter.helper.FastconWhiteListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductInfoActivity_MembersInjector implements MembersInjector<ProductInfoActivity> {
  public final Provider<ProductInfoPresenter> mProductInfoPresenterProvider;

  public final Provider<FastconWhiteListPresenter> mFastconWhiteListPresenterProvider;

  public ProductInfoActivity_MembersInjector(
      Provider<ProductInfoPresenter> mProductInfoPresenterProvider,
      Provider<FastconWhiteListPresenter> mFastconWhiteListPresenterProvider) {
    this.mProductInfoPresenterProvider = mProductInfoPresenterProvider;
    this.mFastconWhiteListPresenterProvider = mFastconWhiteListPresenterProvider;
  }

  public static MembersInjector<ProductInfoActivity> create(
      Provider<ProductInfoPresenter> mProductInfoPresenterProvider,
      Provider<FastconWhiteListPresenter> mFastconWhiteListPresenterProvider) {
    return new ProductInfoActivity_MembersInjector(mProductInfoPresenterProvider, mFastconWhiteListPresenterProvider);
  }

  @Override
  public void injectMembers(ProductInfoActivity instance) {
    // Each call to injectMembers calls get() on both providers. Whether the activity receives a
    // new or a shared presenter is decided by how each provider is bound.
    injectMProductInfoPresenter(instance, mProductInfoPresenterProvider.get());
    injectMFastconWhiteListPresenter(instance, mFastconWhiteListPresenterProvider.get());
  }

  public static void injectMProductInfoPresenter(ProductInfoActivity instance,
      ProductInfoPresenter mProductInfoPresenter) {
    // The field is written directly rather than through a setter, so the activity field must stay
    // visible to this package.
    instance.mProductInfoPresenter = mProductInfoPresenter;
  }

  public static void injectMFastconWhiteListPresenter(ProductInfoActivity instance,
      FastconWhiteListPresenter mFastconWhiteListPresenter) {
    instance.mFastconWhiteListPresenter = mFastconWhiteListPresenter;
  }
}
