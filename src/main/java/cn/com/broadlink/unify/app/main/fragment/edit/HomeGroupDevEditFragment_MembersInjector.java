/*
 * Sets the three injected fields of the group or room device edit page. It holds one Provider per
 * field, and create() builds it from them. injectMembers() asks each provider for a value on every
 * call and assigns the fields in a fixed order: presenter, endpoint data manager, room data
 * manager. Whether a provider returns the same instance each time is decided by the providers
 * given to create(). The static inject methods set a single field directly on a given fragment.
 */
package cn.com.broadlink.unify.app.main.fragment.edit;

import cn.com.broadlink.unify.app.main.presenter.HomeEndpointListEditPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Sets the injected fields of HomeGroupDevEditFragment. */
public final class HomeGroupDevEditFragment_MembersInjector implements MembersInjector<HomeGroupDevEditFragment> {
  public final Provider<HomeEndpointListEditPresenter> mHomeEndpointListEditPresenterProvider;

  public final Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider;

  public final Provider<BLRoomDataManager> mBLRoomDataManagerProvider;

  public HomeGroupDevEditFragment_MembersInjector(Provider<HomeEndpointListEditPresenter> mHomeEndpointListEditPresenterProvider, Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider, Provider<BLRoomDataManager> mBLRoomDataManagerProvider) {
    this.mHomeEndpointListEditPresenterProvider = mHomeEndpointListEditPresenterProvider;
    this.mBLEndpointDataManagerProvider = mBLEndpointDataManagerProvider;
    this.mBLRoomDataManagerProvider = mBLRoomDataManagerProvider;
  }

  /**
   * Static factory; it only wraps the providers in a new injector.
   */
  public static MembersInjector<HomeGroupDevEditFragment> create(Provider<HomeEndpointListEditPresenter> mHomeEndpointListEditPresenterProvider, Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider, Provider<BLRoomDataManager> mBLRoomDataManagerProvider) {
    return new HomeGroupDevEditFragment_MembersInjector(mHomeEndpointListEditPresenterProvider, mBLEndpointDataManagerProvider, mBLRoomDataManagerProvider);
  }

  @Override
  public void injectMembers(HomeGroupDevEditFragment instance) {
    // get() is called here, at injection time, so the values come from the providers as they stand
    // when the fragment is injected.
    injectMHomeEndpointListEditPresenter(instance, mHomeEndpointListEditPresenterProvider.get());
    injectMBLEndpointDataManager(instance, mBLEndpointDataManagerProvider.get());
    injectMBLRoomDataManager(instance, mBLRoomDataManagerProvider.get());
  }

  public static void injectMHomeEndpointListEditPresenter(HomeGroupDevEditFragment instance, HomeEndpointListEditPresenter mHomeEndpointListEditPresenter) {
    instance.mHomeEndpointListEditPresenter = mHomeEndpointListEditPresenter;
  }

  public static void injectMBLEndpointDataManager(HomeGroupDevEditFragment instance, BLEndpointDataManager mBLEndpointDataManager) {
    instance.mBLEndpointDataManager = mBLEndpointDataManager;
  }

  public static void injectMBLRoomDataManager(HomeGroupDevEditFragment instance, BLRoomDataManager mBLRoomDataManager) {
    instance.mBLRoomDataManager = mBLRoomDataManager;
  }
}
