/*
 * Dagger member injection for FindDeviceChooseHomeActivity. A provider of BLFamilyDataManager is
 * stored at creation, and each injectMembers call fetches one instance and assigns it to
 * mFamilyDataManager through the static setter. The activity reads that field in onCreate right
 * after AndroidInjection.inject, so injection has to finish first.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Fills the mFamilyDataManager field of FindDeviceChooseHomeActivity. */
public final class FindDeviceChooseHomeActivity_MembersInjector implements MembersInjector<FindDeviceChooseHomeActivity> {
  public final Provider<BLFamilyDataManager> mFamilyDataManagerProvider;

  public FindDeviceChooseHomeActivity_MembersInjector(Provider<BLFamilyDataManager> mFamilyDataManagerProvider) {
    this.mFamilyDataManagerProvider = mFamilyDataManagerProvider;
  }

  public static MembersInjector<FindDeviceChooseHomeActivity> create(Provider<BLFamilyDataManager> mFamilyDataManagerProvider) {
    return new FindDeviceChooseHomeActivity_MembersInjector(mFamilyDataManagerProvider);
  }

  @Override
  public void injectMembers(FindDeviceChooseHomeActivity instance) {
    injectMFamilyDataManager(instance, mFamilyDataManagerProvider.get());
  }

  public static void injectMFamilyDataManager(FindDeviceChooseHomeActivity instance, BLFamilyDataManager mFamilyDataManager) {
    instance.mFamilyDataManager = mFamilyDataManager;
  }
}
