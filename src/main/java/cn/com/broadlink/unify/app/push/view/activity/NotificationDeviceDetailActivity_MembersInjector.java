/*
 * Dagger members injector for NotificationDeviceDetailActivity: it keeps a provider of the detail
 * presenter and, on each injection, takes one presenter from it and writes it straight into the
 * activity's presenter field.
 */
package cn.com.broadlink.unify.app.push.view.activity;

import cn.com.broadlink.unify.app.push.presenter.NotificationDeviceDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationDeviceDetailActivity_MembersInjector implements MembersInjector<NotificationDeviceDetailActivity> {
  public final Provider<NotificationDeviceDetailPresenter> presenterProvider;

  public NotificationDeviceDetailActivity_MembersInjector(Provider<NotificationDeviceDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NotificationDeviceDetailActivity> create(Provider<NotificationDeviceDetailPresenter> presenterProvider) {
    return new NotificationDeviceDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NotificationDeviceDetailActivity instance) {
    // Asks the provider on every call, so whether activities share a presenter depends on how the
    // provider is bound.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NotificationDeviceDetailActivity instance, NotificationDeviceDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
