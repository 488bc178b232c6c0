/*
 * Supplies FamilyCreateSelectAddressActivity with its presenter. The provider given to the
 * constructor or create() is held, and each injectMembers call takes a value from it via get().
 * That value is written into the activity's public mFamilyCreatePresenter field through the static
 * helper. Whether the presenter is new or shared depends on the provider.
 */
package cn.com.broadlink.unify.app.family.activity;

import cn.com.broadlink.unify.app.family.presenter.FamilyCreatePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FamilyCreateSelectAddressActivity_MembersInjector
        implements MembersInjector<FamilyCreateSelectAddressActivity> {
  public final Provider<FamilyCreatePresenter> mFamilyCreatePresenterProvider;

  public FamilyCreateSelectAddressActivity_MembersInjector(
      Provider<FamilyCreatePresenter> mFamilyCreatePresenterProvider) {
    this.mFamilyCreatePresenterProvider = mFamilyCreatePresenterProvider;
  }

  public static MembersInjector<FamilyCreateSelectAddressActivity> create(
      Provider<FamilyCreatePresenter> mFamilyCreatePresenterProvider) {
    return new FamilyCreateSelectAddressActivity_MembersInjector(mFamilyCreatePresenterProvider);
  }

  @Override
  public void injectMembers(FamilyCreateSelectAddressActivity instance) {
    // Must run before the activity calls attachView, because the field stays null until then.
    injectMFamilyCreatePresenter(instance, mFamilyCreatePresenterProvider.get());
  }

  public static void injectMFamilyCreatePresenter(FamilyCreateSelectAddressActivity instance,
      FamilyCreatePresenter mFamilyCreatePresenter) {
    instance.mFamilyCreatePresenter = mFamilyCreatePresenter;
  }
}
