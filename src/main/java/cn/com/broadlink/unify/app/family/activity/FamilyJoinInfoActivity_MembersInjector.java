/*
 * Supplies FamilyJoinInfoActivity with its presenter. The provider given to the constructor or
 * create() is held, and each injectMembers call takes a value from it via get(). The static helper
 * writes that value into the activity's public mFamilyJoinInfoPresenter field. Whether the
 * presenter is new or shared depends on the provider.
 */
package cn.com.broadlink.unify.app.family.activity;

import cn.com.broadlink.unify.app.family.presenter.FamilyJoinInfoPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FamilyJoinInfoActivity_MembersInjector implements MembersInjector<FamilyJoinInfoActivity> {
  public final Provider<FamilyJoinInfoPresenter> mFamilyJoinInfoPresenterProvider;

  public FamilyJoinInfoActivity_MembersInjector(
      Provider<FamilyJoinInfoPresenter> mFamilyJoinInfoPresenterProvider) {
    this.mFamilyJoinInfoPresenterProvider = mFamilyJoinInfoPresenterProvider;
  }

  public static MembersInjector<FamilyJoinInfoActivity> create(
      Provider<FamilyJoinInfoPresenter> mFamilyJoinInfoPresenterProvider) {
    return new FamilyJoinInfoActivity_MembersInjector(mFamilyJoinInfoPresenterProvider);
  }

  @Override
  public void injectMembers(FamilyJoinInfoActivity instance) {
    // Must run before the activity's attachView and load calls, which dereference this field.
    injectMFamilyJoinInfoPresenter(instance, mFamilyJoinInfoPresenterProvider.get());
  }

  public static void injectMFamilyJoinInfoPresenter(FamilyJoinInfoActivity instance,
      FamilyJoinInfoPresenter mFamilyJoinInfoPresenter) {
    instance.mFamilyJoinInfoPresenter = mFamilyJoinInfoPresenter;
  }
}
