/*
 * Sets FamilyAddressModifyActivity's mFamilyInfoModifyPresenter from a Provider that the
 * constructor or create stores. Each injectMembers call asks that provider for a presenter and
 * passes it to the static injectMFamilyInfoModifyPresenter. That method can also be called
 * directly with any presenter.
 */
package cn.com.broadlink.unify.app.family.activity;

import cn.com.broadlink.unify.app.family.presenter.FamilyInfoModifyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyAddressModifyActivity_MembersInjector implements MembersInjector<FamilyAddressModifyActivity> {
  public final Provider<FamilyInfoModifyPresenter> mFamilyInfoModifyPresenterProvider;

  public FamilyAddressModifyActivity_MembersInjector(
      Provider<FamilyInfoModifyPresenter> mFamilyInfoModifyPresenterProvider) {
    this.mFamilyInfoModifyPresenterProvider = mFamilyInfoModifyPresenterProvider;
  }

  public static MembersInjector<FamilyAddressModifyActivity> create(
      Provider<FamilyInfoModifyPresenter> mFamilyInfoModifyPresenterProvider) {
    return new FamilyAddressModifyActivity_MembersInjector(mFamilyInfoModifyPresenterProvider);
  }

  @Override
  public void injectMembers(FamilyAddressModifyActivity instance) {
    injectMFamilyInfoModifyPresenter(instance, mFamilyInfoModifyPresenterProvider.get());
  }

  public static void injectMFamilyInfoModifyPresenter(FamilyAddressModifyActivity instance,
      FamilyInfoModifyPresenter mFamilyInfoModifyPresenter) {
    // Direct field write, so the activity's field must stay visible from this package for this to
    // compile.
    instance.mFamilyInfoModifyPresenter = mFamilyInfoModifyPresenter;
  }
}
