/*
 * Dagger members injector that fills the three public service fields of DestroyAccountActivity
 * from providers. The constructor, or create, stores one provider per field. injectMembers calls
 * get on each provider and assigns the result through the matching static inject method. Injection
 * order is presenter, then family data manager, then account service.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.app.account.presenter.DestoryAccountPresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DestroyAccountActivity_MembersInjector implements MembersInjector<DestroyAccountActivity> {
  /**
   * One provider per injected field; the fields are final, so an injector keeps the providers it
   * was built with.
   */
  public final Provider<DestoryAccountPresenter> mDestoryAccountPresenterProvider;

  public final Provider<BLFamilyDataManager> mFamilyDataManagerProvider;

  public final Provider<BLAccountService> mIAccountServiceProvider;

  public DestroyAccountActivity_MembersInjector(
      Provider<DestoryAccountPresenter> mDestoryAccountPresenterProvider,
      Provider<BLFamilyDataManager> mFamilyDataManagerProvider,
      Provider<BLAccountService> mIAccountServiceProvider) {
    this.mDestoryAccountPresenterProvider = mDestoryAccountPresenterProvider;
    this.mFamilyDataManagerProvider = mFamilyDataManagerProvider;
    this.mIAccountServiceProvider = mIAccountServiceProvider;
  }

  public static MembersInjector<DestroyAccountActivity> create(
      Provider<DestoryAccountPresenter> mDestoryAccountPresenterProvider,
      Provider<BLFamilyDataManager> mFamilyDataManagerProvider,
      Provider<BLAccountService> mIAccountServiceProvider) {
    return new DestroyAccountActivity_MembersInjector(mDestoryAccountPresenterProvider, mFamilyDataManagerProvider, mIAccountServiceProvider);
  }

  /**
   * Each injectMembers call asks every provider again, so whether instances are shared between
   * activities depends on how each provider is scoped.
   */
  @Override
  public void injectMembers(DestroyAccountActivity instance) {
    injectMDestoryAccountPresenter(instance, mDestoryAccountPresenterProvider.get());
    injectMFamilyDataManager(instance, mFamilyDataManagerProvider.get());
    injectMIAccountService(instance, mIAccountServiceProvider.get());
  }

  /**
   * The static setters assign the field directly and can be called alone to set a single member
   * without going through the providers.
   */
  public static void injectMDestoryAccountPresenter(DestroyAccountActivity instance,
      DestoryAccountPresenter mDestoryAccountPresenter) {
    instance.mDestoryAccountPresenter = mDestoryAccountPresenter;
  }

  public static void injectMFamilyDataManager(DestroyAccountActivity instance,
      BLFamilyDataManager mFamilyDataManager) {
    instance.mFamilyDataManager = mFamilyDataManager;
  }

  public static void injectMIAccountService(DestroyAccountActivity instance,
      BLAccountService mIAccountService) {
    instance.mIAccountService = mIAccountService;
  }
}
