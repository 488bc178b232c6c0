/*
 * A dependency injector that fills the share-device fragment's three public fields from providers.
 * injectMembers reads each provider once per call, in the order presenter, endpoint data manager,
 * room data manager. It passes each value to a static setter that writes the field directly. This
 * requires those fields to be reachable from this class.
 */
package cn.com.broadlink.unify.app.main.fragment.main;

import cn.com.broadlink.unify.app.main.presenter.HomeEndpointListPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field; whether a get() returns a shared or a new object depends
 * on how each provider is bound.
 */
public final class HomepageShareDevFragment_MembersInjector
        implements MembersInjector<HomepageShareDevFragment> {
  public final Provider<HomeEndpointListPresenter> mHomeEndpointListEditPresenterProvider;

  public final Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider;

  public final Provider<BLRoomDataManager> mRoomDataManagerProvider;

  public HomepageShareDevFragment_MembersInjector(
      Provider<HomeEndpointListPresenter> mHomeEndpointListEditPresenterProvider,
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mRoomDataManagerProvider) {
    this.mHomeEndpointListEditPresenterProvider = mHomeEndpointListEditPresenterProvider;
    this.mBLEndpointDataManagerProvider = mBLEndpointDataManagerProvider;
    this.mRoomDataManagerProvider = mRoomDataManagerProvider;
  }

  /**
   * A static factory equivalent to the constructor.
   */
  public static MembersInjector<HomepageShareDevFragment> create(
      Provider<HomeEndpointListPresenter> mHomeEndpointListEditPresenterProvider,
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mRoomDataManagerProvider) {
    return new HomepageShareDevFragment_MembersInjector(
        mHomeEndpointListEditPresenterProvider,
        mBLEndpointDataManagerProvider,
        mRoomDataManagerProvider);
  }

  @Override
  public void injectMembers(HomepageShareDevFragment instance) {
    // The presenter is set first, but all three fields are set before this method returns, and
    // nothing reads them in between.
    injectMHomeEndpointListEditPresenter(instance, mHomeEndpointListEditPresenterProvider.get());
    injectMBLEndpointDataManager(instance, mBLEndpointDataManagerProvider.get());
    injectMRoomDataManager(instance, mRoomDataManagerProvider.get());
  }

  /**
   * Static so that a field can be set without an injector instance.
   */
  public static void injectMHomeEndpointListEditPresenter(
      HomepageShareDevFragment instance,
      HomeEndpointListPresenter mHomeEndpointListEditPresenter) {
    instance.mHomeEndpointListEditPresenter = mHomeEndpointListEditPresenter;
  }

  public static void injectMBLEndpointDataManager(
      HomepageShareDevFragment instance,
      BLEndpointDataManager mBLEndpointDataManager) {
    instance.mBLEndpointDataManager = mBLEndpointDataManager;
  }

  public static void injectMRoomDataManager(
      HomepageShareDevFragment instance,
      BLRoomDataManager mRoomDataManager) {
    instance.mRoomDataManager = mRoomDataManager;
  }
}
