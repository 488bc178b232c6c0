/*
 * Dagger members injector for GateWayListActivity that holds two providers, one for
 * BLRoomDataManager and one for FastconWhiteListPresenter. injectMembers pulls one instance from
 * each and assigns them through the static helpers. The activity needs both fields set before it
 * calls attachView and builds its adapter.
 */
package cn.com.broadlink.unify.app.main.activity;

import cn.com.broadlink.unify.app.main.presenter.helper.FastconWhiteListPresenter;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GateWayListActivity_MembersInjector implements MembersInjector<GateWayListActivity> {
  public final Provider<BLRoomDataManager> mRoomDataManagerProvider;

  public final Provider<FastconWhiteListPresenter> mFastconWhiteListPresenterProvider;

  public GateWayListActivity_MembersInjector(
      Provider<BLRoomDataManager> mRoomDataManagerProvider,
      Provider<FastconWhiteListPresenter> mFastconWhiteListPresenterProvider) {
    this.mRoomDataManagerProvider = mRoomDataManagerProvider;
    this.mFastconWhiteListPresenterProvider = mFastconWhiteListPresenterProvider;
  }

  public static MembersInjector<GateWayListActivity> create(
      Provider<BLRoomDataManager> mRoomDataManagerProvider,
      Provider<FastconWhiteListPresenter> mFastconWhiteListPresenterProvider) {
    return new GateWayListActivity_MembersInjector(mRoomDataManagerProvider, mFastconWhiteListPresenterProvider);
  }

  @Override
  public void injectMembers(GateWayListActivity instance) {
    // The room manager is assigned before the presenter. Each helper writes only its own field, so
    // neither step depends on the other.
    injectMRoomDataManager(instance, mRoomDataManagerProvider.get());
    injectMFastconWhiteListPresenter(instance, mFastconWhiteListPresenterProvider.get());
  }

  /**
   * Public static helpers let other injection code set a single field without going through a
   * provider.
   */
  public static void injectMRoomDataManager(GateWayListActivity instance,
      BLRoomDataManager mRoomDataManager) {
    instance.mRoomDataManager = mRoomDataManager;
  }

  public static void injectMFastconWhiteListPresenter(GateWayListActivity instance,
      FastconWhiteListPresenter mFastconWhiteListPresenter) {
    instance.mFastconWhiteListPresenter = mFastconWhiteListPresenter;
  }
}
