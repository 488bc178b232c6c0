/*
 * Sets the three dependencies of HomepageDevFragment through Dagger's MembersInjector contract.
 * The constructor, or create, stores one Provider per field. injectMembers takes one value from
 * each provider and writes it straight into the fragment's public fields. Each static inject
 * method assigns a single field and can be called on its own.
 */
package cn.com.broadlink.unify.app.main.fragment.main;

import cn.com.broadlink.unify.app.main.presenter.HomeEndpointListPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomepageDevFragment_MembersInjector implements MembersInjector<HomepageDevFragment> {
  public final Provider<HomeEndpointListPresenter> mHomeEndpointListEditPresenterProvider;

  public final Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider;

  public final Provider<BLRoomDataManager> mRoomDataManagerProvider;

  public HomepageDevFragment_MembersInjector(
      Provider<HomeEndpointListPresenter> mHomeEndpointListEditPresenterProvider,
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mRoomDataManagerProvider) {
    this.mHomeEndpointListEditPresenterProvider = mHomeEndpointListEditPresenterProvider;
    this.mBLEndpointDataManagerProvider = mBLEndpointDataManagerProvider;
    this.mRoomDataManagerProvider = mRoomDataManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<HomepageDevFragment> create(
      Provider<HomeEndpointListPresenter> mHomeEndpointListEditPresenterProvider,
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mRoomDataManagerProvider) {
    return new HomepageDevFragment_MembersInjector(mHomeEndpointListEditPresenterProvider, mBLEndpointDataManagerProvider, mRoomDataManagerProvider);
  }

  @Override
  public void injectMembers(HomepageDevFragment instance) {
    // Each call asks the providers again, so whether instances are shared depends on how the
    // providers are scoped. The order of the three assignments does not matter, because none of
    // them reads another.
    injectMHomeEndpointListEditPresenter(instance, mHomeEndpointListEditPresenterProvider.get());
    injectMBLEndpointDataManager(instance, mBLEndpointDataManagerProvider.get());
    injectMRoomDataManager(instance, mRoomDataManagerProvider.get());
  }

  public static void injectMHomeEndpointListEditPresenter(HomepageDevFragment instance,
      HomeEndpointListPresenter mHomeEndpointListEditPresenter) {
    instance.mHomeEndpointListEditPresenter = mHomeEndpointListEditPresenter;
  }

  public static void injectMBLEndpointDataManager(HomepageDevFragment instance,
      BLEndpointDataManager mBLEndpointDataManager) {
    instance.mBLEndpointDataManager = mBLEndpointDataManager;
  }

  public static void injectMRoomDataManager(HomepageDevFragment instance,
      BLRoomDataManager mRoomDataManager) {
    instance.mRoomDataManager = mRoomDataManager;
  }
}
