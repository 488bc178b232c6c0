/*
 * Dagger member injection for DeviceApplianceSelectActivity. The injector keeps a provider of
 * ProductApplianceListPresenter. injectMembers calls get() once per activity and passes the result
 * to the static setter, which assigns the field directly, so the field has to stay non-private for
 * the assignment to compile.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.ProductApplianceListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Fills the mProductApplianceListPresenter field of DeviceApplianceSelectActivity. */
public final class DeviceApplianceSelectActivity_MembersInjector implements MembersInjector<DeviceApplianceSelectActivity> {
  public final Provider<ProductApplianceListPresenter> mProductApplianceListPresenterProvider;

  public DeviceApplianceSelectActivity_MembersInjector(Provider<ProductApplianceListPresenter> mProductApplianceListPresenterProvider) {
    this.mProductApplianceListPresenterProvider = mProductApplianceListPresenterProvider;
  }

  /**
   * This factory only wraps the provider; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<DeviceApplianceSelectActivity> create(Provider<ProductApplianceListPresenter> mProductApplianceListPresenterProvider) {
    return new DeviceApplianceSelectActivity_MembersInjector(mProductApplianceListPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceApplianceSelectActivity instance) {
    injectMProductApplianceListPresenter(instance, mProductApplianceListPresenterProvider.get());
  }

  public static void injectMProductApplianceListPresenter(DeviceApplianceSelectActivity instance, ProductApplianceListPresenter mProductApplianceListPresenter) {
    instance.mProductApplianceListPresenter = mProductApplianceListPresenter;
  }
}
