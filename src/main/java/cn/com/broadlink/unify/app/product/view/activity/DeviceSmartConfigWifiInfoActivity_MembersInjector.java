/*
 * Builds member injectors for DeviceSmartConfigWifiInfoActivity. injectMembers takes a fresh value
 * from the provider and hands it to injectMPresenter, which assigns the activity's public
 * presenter field directly.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.DeviceSmartConfigWifiInfoPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the presenter field of the activity from a provider; the activity calls this through
 * AndroidInjection in onCreate.
 */
public final class DeviceSmartConfigWifiInfoActivity_MembersInjector
    implements MembersInjector<DeviceSmartConfigWifiInfoActivity> {
  public final Provider<DeviceSmartConfigWifiInfoPresenter> mPresenterProvider;

  public DeviceSmartConfigWifiInfoActivity_MembersInjector(
      Provider<DeviceSmartConfigWifiInfoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceSmartConfigWifiInfoActivity> create(
      Provider<DeviceSmartConfigWifiInfoPresenter> mPresenterProvider) {
    return new DeviceSmartConfigWifiInfoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(
      DeviceSmartConfigWifiInfoActivity instance) {
    // Each injection calls get() on the provider again, so the provider alone decides whether
    // instances are shared.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      DeviceSmartConfigWifiInfoActivity instance,
      DeviceSmartConfigWifiInfoPresenter mPresenter) {
    // Direct field assignment works because mPresenter is public and in the same package.
    instance.mPresenter = mPresenter;
  }
}
