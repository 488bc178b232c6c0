/*
 * Fills the home page presenter, home scene presenter and endpoint data manager fields of a
 * HomepageFragment. Providers are kept from construction. injectMembers pulls a value from each
 * and passes it to a static setter that assigns the field directly. Those fields must stay
 * non-private for this package-level code to compile.
 */
package cn.com.broadlink.unify.app.main.fragment;

import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter;
import cn.com.broadlink.unify.app.main.presenter.HomeScenePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;

public final class HomepageFragment_MembersInjector implements MembersInjector<HomepageFragment> {
  /**
   * Held for the injector's lifetime and queried again on every injectMembers call.
   */
  public final javax.inject.Provider<HomePagePresenter> mHomePagePresenterProvider;

  public final javax.inject.Provider<HomeScenePresenter> mHomeScenePresenterProvider;

  public final javax.inject.Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public HomepageFragment_MembersInjector(
      javax.inject.Provider<HomePagePresenter> mHomePagePresenterProvider,
      javax.inject.Provider<HomeScenePresenter> mHomeScenePresenterProvider,
      javax.inject.Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    this.mHomePagePresenterProvider = mHomePagePresenterProvider;
    this.mHomeScenePresenterProvider = mHomeScenePresenterProvider;
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
  }

  /**
   * Same as the constructor; it exists as the static entry point a component uses.
   */
  public static MembersInjector<HomepageFragment> create(
      javax.inject.Provider<HomePagePresenter> mHomePagePresenterProvider,
      javax.inject.Provider<HomeScenePresenter> mHomeScenePresenterProvider,
      javax.inject.Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    return new HomepageFragment_MembersInjector(mHomePagePresenterProvider, mHomeScenePresenterProvider, mEndpointDataManagerProvider);
  }

  @Override
  public void injectMembers(HomepageFragment instance) {
    // Presenters are set first and the endpoint data manager last. If a get throws, the fields
    // after it keep their previous values.
    injectMHomePagePresenter(instance, mHomePagePresenterProvider.get());
    injectMHomeScenePresenter(instance, mHomeScenePresenterProvider.get());
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
  }

  public static void injectMHomePagePresenter(HomepageFragment instance,
      HomePagePresenter mHomePagePresenter) {
    instance.mHomePagePresenter = mHomePagePresenter;
  }

  /**
   * Replaces any value already in the field; passing null clears it.
   */
  public static void injectMHomeScenePresenter(HomepageFragment instance,
      HomeScenePresenter mHomeScenePresenter) {
    instance.mHomeScenePresenter = mHomeScenePresenter;
  }

  public static void injectMEndpointDataManager(HomepageFragment instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }
}
