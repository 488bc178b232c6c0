/*
 * Fills FindDeviceListActivity's presenter and endpoint data manager fields from the two providers
 * it stores. create and the constructor only keep the providers; injectMembers calls get on each
 * one, presenter first and data manager second, and writes the results through the static inject
 * methods, which can also set a single field directly.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.FindDeviceListPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FindDeviceListActivity_MembersInjector implements MembersInjector<FindDeviceListActivity> {
  public final Provider<FindDeviceListPresenter> mFindDeviceListPresenterProvider;

  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public FindDeviceListActivity_MembersInjector(
      Provider<FindDeviceListPresenter> mFindDeviceListPresenterProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    this.mFindDeviceListPresenterProvider = mFindDeviceListPresenterProvider;
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
  }

  public static MembersInjector<FindDeviceListActivity> create(
      Provider<FindDeviceListPresenter> mFindDeviceListPresenterProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    return new FindDeviceListActivity_MembersInjector(mFindDeviceListPresenterProvider, mEndpointDataManagerProvider);
  }

  /**
   * The presenter is assigned first; nothing here ties the two objects together, so the order only
   * matters if a provider's get depends on the other.
   */
  @Override
  public void injectMembers(FindDeviceListActivity instance) {
    injectMFindDeviceListPresenter(instance, mFindDeviceListPresenterProvider.get());
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
  }

  public static void injectMFindDeviceListPresenter(FindDeviceListActivity instance,
      FindDeviceListPresenter mFindDeviceListPresenter) {
    instance.mFindDeviceListPresenter = mFindDeviceListPresenter;
  }

  /**
   * Assigns the field directly, so mEndpointDataManager must stay non-private for this to compile.
   */
  public static void injectMEndpointDataManager(FindDeviceListActivity instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }
}
