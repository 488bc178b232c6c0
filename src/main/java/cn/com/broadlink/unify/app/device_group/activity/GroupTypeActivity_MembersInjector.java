/*
 * Sets the presenter field of a GroupTypeActivity from a Provider: injectMembers takes one
 * presenter from the provider on each call and hands it to the static setter, which writes the
 * activity's field directly.
 */
package cn.com.broadlink.unify.app.device_group.activity;

import cn.com.broadlink.unify.app.device_group.presenter.GroupTypePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupTypeActivity_MembersInjector implements MembersInjector<GroupTypeActivity> {
  public final Provider<GroupTypePresenter> mGroupTypePresenterProvider;

  public GroupTypeActivity_MembersInjector(
    Provider<GroupTypePresenter> mGroupTypePresenterProvider) {
    this.mGroupTypePresenterProvider = mGroupTypePresenterProvider;
  }

  public static MembersInjector<GroupTypeActivity> create(
    Provider<GroupTypePresenter> mGroupTypePresenterProvider) {
    return new GroupTypeActivity_MembersInjector(mGroupTypePresenterProvider);
  }

  @Override
  public void injectMembers(GroupTypeActivity instance) {
    // Calls get() once per injection, so the provider decides whether each activity gets a new
    // presenter or a shared one.
    injectMGroupTypePresenter(instance, mGroupTypePresenterProvider.get());
  }

  public static void injectMGroupTypePresenter(GroupTypeActivity instance,
      GroupTypePresenter mGroupTypePresenter) {
    instance.mGroupTypePresenter = mGroupTypePresenter;
  }
}
