/*
 * Hands out new NotificationDeviceDetailPresenter objects through the javax.inject Provider
 * interface. Each one comes from the no-argument constructor, which picks up the PushManager
 * instance.
 */
package cn.com.broadlink.unify.app.push.presenter;

import javax.inject.Provider;

public final class NotificationDeviceDetailPresenter_Factory implements Provider<NotificationDeviceDetailPresenter> {
  /**
   * This single stateless factory is what create returns. Each get call still builds a separate
   * presenter with its own item list.
   */
  public static final NotificationDeviceDetailPresenter_Factory INSTANCE = new NotificationDeviceDetailPresenter_Factory();

  @Override
  public NotificationDeviceDetailPresenter get() {
    return provideInstance();
  }

  public static NotificationDeviceDetailPresenter provideInstance() {
    return new NotificationDeviceDetailPresenter();
  }

  public static NotificationDeviceDetailPresenter_Factory create() {
    return INSTANCE;
  }

  public static NotificationDeviceDetailPresenter newNotificationDeviceDetailPresenter() {
    return new NotificationDeviceDetailPresenter();
  }
}
