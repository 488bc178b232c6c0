/*
 * Hands out new NotificationCenterPresenter objects through the javax.inject Provider interface,
 * and each one is built with the no-argument constructor.
 */
package cn.com.broadlink.unify.app.push.presenter;

import javax.inject.Provider;

public final class NotificationCenterPresenter_Factory implements Provider<NotificationCenterPresenter> {
  /**
   * This single stateless factory is what create returns. It is shared, but the presenters it
   * makes are not.
   */
  public static final NotificationCenterPresenter_Factory INSTANCE = new NotificationCenterPresenter_Factory();

  @Override
  public NotificationCenterPresenter get() {
    return provideInstance();
  }

  public static NotificationCenterPresenter provideInstance() {
    return new NotificationCenterPresenter();
  }

  public static NotificationCenterPresenter_Factory create() {
    return INSTANCE;
  }

  public static NotificationCenterPresenter newNotificationCenterPresenter() {
    return new NotificationCenterPresenter();
  }
}
