package cn.com.broadlink.unify.app.main.fragment.edit;

import cn.com.broadlink.unify.app.main.presenter.HomepageShareDevPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Sets the injected fields of HomeShareDevEditFragment. */
public final class HomeShareDevEditFragment_MembersInjector implements MembersInjector<HomeShareDevEditFragment> {
  public final Provider<HomepageShareDevPresenter> mHomeEndpointListEditPresenterProvider;

  public final Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider;

  public HomeShareDevEditFragment_MembersInjector(Provider<HomepageShareDevPresenter> mHomeEndpointListEditPresenterProvider, Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider) {
    this.mHomeEndpointListEditPresenterProvider = mHomeEndpointListEditPresenterProvider;
    this.mBLEndpointDataManagerProvider = mBLEndpointDataManagerProvider;
  }

  public static MembersInjector<HomeShareDevEditFragment> create(Provider<HomepageShareDevPresenter> mHomeEndpointListEditPresenterProvider, Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider) {
    return new HomeShareDevEditFragment_MembersInjector(mHomeEndpointListEditPresenterProvider, mBLEndpointDataManagerProvider);
  }

  @Override
  public void injectMembers(HomeShareDevEditFragment instance) {
    injectMHomeEndpointListEditPresenter(instance, mHomeEndpointListEditPresenterProvider.get());
    injectMBLEndpointDataManager(instance, mBLEndpointDataManagerProvider.get());
  }

  public static void injectMHomeEndpointListEditPresenter(HomeShareDevEditFragment instance, HomepageShareDevPresenter mHomeEndpointListEditPresenter) {
    instance.mHomeEndpointListEditPresenter = mHomeEndpointListEditPresenter;
  }

  public static void injectMBLEndpointDataManager(HomeShareDevEditFragment instance, BLEndpointDataManager mBLEndpointDataManager) {
    instance.mBLEndpointDataManager = mBLEndpointDataManager;
  }
}
