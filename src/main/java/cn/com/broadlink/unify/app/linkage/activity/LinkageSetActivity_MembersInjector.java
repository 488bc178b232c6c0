/*
 * Keeps one provider for the presenter. Each injectMembers call takes a value from the provider
 * and stores it in the activity's field. The constructor and create build the same injector.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import cn.com.broadlink.unify.app.family.presenter.FamilyInfoModifyPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects LinkageSetActivity's fields by writing them directly, so they cannot be made private.
 */
public final class LinkageSetActivity_MembersInjector implements MembersInjector<LinkageSetActivity> {
  public final Provider<FamilyInfoModifyPresenter> mFamilyInfoModifyPresenterProvider;

  public LinkageSetActivity_MembersInjector(Provider<FamilyInfoModifyPresenter> mFamilyInfoModifyPresenterProvider) {
    this.mFamilyInfoModifyPresenterProvider = mFamilyInfoModifyPresenterProvider;
  }

  public static MembersInjector<LinkageSetActivity> create(Provider<FamilyInfoModifyPresenter> mFamilyInfoModifyPresenterProvider) {
    return new LinkageSetActivity_MembersInjector(mFamilyInfoModifyPresenterProvider);
  }

  @Override
  public void injectMembers(LinkageSetActivity instance) {
    // get() runs on every call, so each activity passed in receives whatever the provider yields
    // at that moment.
    injectMFamilyInfoModifyPresenter(instance, mFamilyInfoModifyPresenterProvider.get());
  }

  public static void injectMFamilyInfoModifyPresenter(LinkageSetActivity instance, FamilyInfoModifyPresenter mFamilyInfoModifyPresenter) {
    // This assignment is the only step and does not check the value.
    instance.mFamilyInfoModifyPresenter = mFamilyInfoModifyPresenter;
  }
}
