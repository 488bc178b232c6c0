/*
 * Supplies ProductApplianceListPresenter instances through the javax.inject Provider interface:
 * the factory is one shared INSTANCE, while get, provideInstance and
 * newProductApplianceListPresenter each build a new presenter that needs no dependencies.
 */
package cn.com.broadlink.unify.app.product.presenter;

import javax.inject.Provider;

public final class ProductApplianceListPresenter_Factory implements Provider<ProductApplianceListPresenter> {
  public static final ProductApplianceListPresenter_Factory INSTANCE = new ProductApplianceListPresenter_Factory();

  public static ProductApplianceListPresenter_Factory create() {
    return INSTANCE;
  }

  public static ProductApplianceListPresenter newProductApplianceListPresenter() {
    return new ProductApplianceListPresenter();
  }

  public static ProductApplianceListPresenter provideInstance() {
    return new ProductApplianceListPresenter();
  }

  @Override
  public ProductApplianceListPresenter get() {
    return provideInstance();
  }
}
