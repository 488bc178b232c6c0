package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.DeviceSmartConfigWifiInfoPresenter;

import h.a;

/**
 * Sets the presenter field of the activity from a provider; the activity calls this through
 * FragmentInjector in onCreate.
 */
public final class DeviceSmartConfigWifiInfoActivity_MembersInjector
    implements a<DeviceSmartConfigWifiInfoActivity> {
  public final j.a.a<DeviceSmartConfigWifiInfoPresenter> mPresenterProvider;

  public DeviceSmartConfigWifiInfoActivity_MembersInjector(
      j.a.a<DeviceSmartConfigWifiInfoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static a<DeviceSmartConfigWifiInfoActivity> create(
      j.a.a<DeviceSmartConfigWifiInfoPresenter> mPresenterProvider) {
    return new DeviceSmartConfigWifiInfoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(
      DeviceSmartConfigWifiInfoActivity instance) {
    // Each injection takes whatever the provider returns at that moment and assigns it straight to
    // the public field.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      DeviceSmartConfigWifiInfoActivity instance,
      DeviceSmartConfigWifiInfoPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
