/*
 * Supplies FamilyAddressMatchPresenter instances through a javax.inject Provider. The presenter
 * has no dependencies, so one shared INSTANCE serves all callers, and each get() builds a new
 * presenter.
 */
package cn.com.broadlink.unify.app.family.presenter;

import javax.inject.Provider;

public final class FamilyAddressMatchPresenter_Factory implements Provider {
  public static final FamilyAddressMatchPresenter_Factory INSTANCE =
      new FamilyAddressMatchPresenter_Factory();

  @Override
  public FamilyAddressMatchPresenter get() {
    return provideInstance();
  }

  public static FamilyAddressMatchPresenter_Factory create() {
    return INSTANCE;
  }

  public static FamilyAddressMatchPresenter provideInstance() {
    return new FamilyAddressMatchPresenter();
  }

  public static FamilyAddressMatchPresenter newFamilyAddressMatchPresenter() {
    return new FamilyAddressMatchPresenter();
  }
}
