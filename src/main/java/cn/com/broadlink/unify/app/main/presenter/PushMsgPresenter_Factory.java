/*
 * Provider for PushMsgPresenter, which needs no dependencies; create returns the one shared
 * factory, while get and both static builders construct a new presenter on every call.
 */
package cn.com.broadlink.unify.app.main.presenter;

import javax.inject.Provider;

public final class PushMsgPresenter_Factory implements Provider {
  public static final PushMsgPresenter_Factory INSTANCE = new PushMsgPresenter_Factory();

  @Override
  public PushMsgPresenter get() {
    return provideInstance();
  }

  public static PushMsgPresenter provideInstance() {
    return new PushMsgPresenter();
  }

  public static PushMsgPresenter_Factory create() {
    return INSTANCE;
  }

  public static PushMsgPresenter newPushMsgPresenter() {
    return new PushMsgPresenter();
  }
}
