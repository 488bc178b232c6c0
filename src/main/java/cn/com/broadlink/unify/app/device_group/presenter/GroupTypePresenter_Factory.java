/*
 * Supplies GroupTypePresenter objects as a javax.inject Provider. One shared factory INSTANCE
 * exists, but get, provideInstance and newGroupTypePresenter each build a new presenter.
 */
package cn.com.broadlink.unify.app.device_group.presenter;

import javax.inject.Provider;

public final class GroupTypePresenter_Factory implements Provider<GroupTypePresenter> {
  public static final GroupTypePresenter_Factory INSTANCE = new GroupTypePresenter_Factory();

  public static GroupTypePresenter_Factory create() {
    return INSTANCE;
  }

  public static GroupTypePresenter newGroupTypePresenter() {
    return new GroupTypePresenter();
  }

  public static GroupTypePresenter provideInstance() {
    return new GroupTypePresenter();
  }

  @Override
  public GroupTypePresenter get() {
    return provideInstance();
  }
}
