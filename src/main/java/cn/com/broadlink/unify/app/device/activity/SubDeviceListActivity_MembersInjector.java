/*
 * Gives a SubDeviceListActivity its two dependencies, the room data manager and the presenter.
 * injectMembers asks each provider once and assigns the results to the activity's public fields
 * through the static setters, which can also be called directly.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.app.device.presenter.SubDeviceListPresenter;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns the injected fields of a SubDeviceListActivity.
 */
public final class SubDeviceListActivity_MembersInjector implements MembersInjector<SubDeviceListActivity> {
  /**
   * Providers are held rather than resolved here, so each injection gets whatever the provider
   * returns at that time.
   */
  public final Provider<BLRoomDataManager> mRoomDataMangerProvider;
  public final Provider<SubDeviceListPresenter> mSubDeviceListPresenterProvider;

  public SubDeviceListActivity_MembersInjector(Provider<BLRoomDataManager> mRoomDataMangerProvider, Provider<SubDeviceListPresenter> mSubDeviceListPresenterProvider) {
    this.mRoomDataMangerProvider = mRoomDataMangerProvider;
    this.mSubDeviceListPresenterProvider = mSubDeviceListPresenterProvider;
  }

  public static MembersInjector<SubDeviceListActivity> create(Provider<BLRoomDataManager> mRoomDataMangerProvider, Provider<SubDeviceListPresenter> mSubDeviceListPresenterProvider) {
    return new SubDeviceListActivity_MembersInjector(mRoomDataMangerProvider, mSubDeviceListPresenterProvider);
  }

  @Override
  public void injectMembers(SubDeviceListActivity instance) {
    // Both fields are set before the activity reads them; neither setter depends on the other, so
    // their order is free.
    injectMRoomDataManger(instance, mRoomDataMangerProvider.get());
    injectMSubDeviceListPresenter(instance, mSubDeviceListPresenterProvider.get());
  }

  public static void injectMRoomDataManger(SubDeviceListActivity instance, BLRoomDataManager mRoomDataManger) {
    instance.mRoomDataManger = mRoomDataManger;
  }

  public static void injectMSubDeviceListPresenter(SubDeviceListActivity instance, SubDeviceListPresenter mSubDeviceListPresenter) {
    instance.mSubDeviceListPresenter = mSubDeviceListPresenter;
  }
}
