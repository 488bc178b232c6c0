package cn.com.broadlink.unify.app.main.fragment.edit;

import cn.com.broadlink.unify.app.main.presenter.HomepageIrDevPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Sets the injected fields of HomeIrDevEditFragment. */
public final class HomeIrDevEditFragment_MembersInjector implements MembersInjector<HomeIrDevEditFragment> {
  public final Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider;

  public final Provider<HomepageIrDevPresenter> mHomepageIrDevPresenterProvider;

  public HomeIrDevEditFragment_MembersInjector(Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider, Provider<HomepageIrDevPresenter> mHomepageIrDevPresenterProvider) {
    this.mBLEndpointDataManagerProvider = mBLEndpointDataManagerProvider;
    this.mHomepageIrDevPresenterProvider = mHomepageIrDevPresenterProvider;
  }

  public static MembersInjector<HomeIrDevEditFragment> create(Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider, Provider<HomepageIrDevPresenter> mHomepageIrDevPresenterProvider) {
    return new HomeIrDevEditFragment_MembersInjector(mBLEndpointDataManagerProvider, mHomepageIrDevPresenterProvider);
  }

  @Override
  public void injectMembers(HomeIrDevEditFragment instance) {
    injectMBLEndpointDataManager(instance, mBLEndpointDataManagerProvider.get());
    injectMHomepageIrDevPresenter(instance, mHomepageIrDevPresenterProvider.get());
  }

  public static void injectMBLEndpointDataManager(HomeIrDevEditFragment instance, BLEndpointDataManager mBLEndpointDataManager) {
    instance.mBLEndpointDataManager = mBLEndpointDataManager;
  }

  public static void injectMHomepageIrDevPresenter(HomeIrDevEditFragment instance, HomepageIrDevPresenter mHomepageIrDevPresenter) {
    instance.mHomepageIrDevPresenter = mHomepageIrDevPresenter;
  }
}
