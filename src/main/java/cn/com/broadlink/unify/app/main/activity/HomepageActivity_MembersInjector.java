/*
 * Fills a HomepageActivity's home page presenter, push message presenter and endpoint data manager
 * fields from three Dagger providers. The constructor and create only store the providers; nothing
 * is fetched until injectMembers runs. Each call to injectMembers asks every provider for a value
 * once and hands it to the matching static helper, which assigns it straight to the activity's
 * field. Whether the activity gets a new or a shared instance is decided by each provider, not
 * here.
 */
package cn.com.broadlink.unify.app.main.activity;

import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter;
import cn.com.broadlink.unify.app.main.presenter.PushMsgPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomepageActivity_MembersInjector implements MembersInjector<HomepageActivity> {
  public final Provider<HomePagePresenter> mHomePagePresenterProvider;

  public final Provider<PushMsgPresenter> mPushMsgPresenterProvider;

  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public HomepageActivity_MembersInjector(Provider<HomePagePresenter> mHomePagePresenterProvider,
      Provider<PushMsgPresenter> mPushMsgPresenterProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    this.mHomePagePresenterProvider = mHomePagePresenterProvider;
    this.mPushMsgPresenterProvider = mPushMsgPresenterProvider;
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor, typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<HomepageActivity> create(
      Provider<HomePagePresenter> mHomePagePresenterProvider,
      Provider<PushMsgPresenter> mPushMsgPresenterProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    return new HomepageActivity_MembersInjector(mHomePagePresenterProvider, mPushMsgPresenterProvider, mEndpointDataManagerProvider);
  }

  @Override
  public void injectMembers(HomepageActivity instance) {
    // Fields are set in this fixed order; if a provider's get throws, the fields after it keep
    // their previous values.
    injectMHomePagePresenter(instance, mHomePagePresenterProvider.get());
    injectMPushMsgPresenter(instance, mPushMsgPresenterProvider.get());
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
  }

  /**
   * The static helpers let a caller set one field without the other providers, for example with a
   * test double.
   */
  public static void injectMHomePagePresenter(HomepageActivity instance,
      HomePagePresenter mHomePagePresenter) {
    instance.mHomePagePresenter = mHomePagePresenter;
  }

  public static void injectMPushMsgPresenter(HomepageActivity instance,
      PushMsgPresenter mPushMsgPresenter) {
    instance.mPushMsgPresenter = mPushMsgPresenter;
  }

  public static void injectMEndpointDataManager(HomepageActivity instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }
}
