/*
 * Puts a NotificationCenterPresenter into NotificationCenterActivity.presenter. create wraps a
 * Provider, and injectMembers takes one presenter from it on each call and stores it through
 * injectPresenter.
 */
package cn.com.broadlink.unify.app.push.view.activity;

import cn.com.broadlink.unify.app.push.presenter.NotificationCenterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationCenterActivity_MembersInjector implements MembersInjector<NotificationCenterActivity> {
  public final Provider<NotificationCenterPresenter> presenterProvider;

  public NotificationCenterActivity_MembersInjector(Provider<NotificationCenterPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NotificationCenterActivity> create(Provider<NotificationCenterPresenter> presenterProvider) {
    return new NotificationCenterActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NotificationCenterActivity instance) {
    // Calls get() on every injection and uses whatever instance the provider gives.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NotificationCenterActivity instance, NotificationCenterPresenter presenter) {
    instance.presenter = presenter;
  }
}
