/*
 * Fills three fields of a HomeSceneFragment from Dagger providers: the scene list presenter, the
 * endpoint data manager and the home scene presenter. The constructor or create stores one
 * provider per field. injectMembers then calls get on each provider and passes the result to a
 * static setter, which writes the field directly. Those fields must therefore be reachable from
 * this package.
 */
package cn.com.broadlink.unify.app.main.fragment;

import cn.com.broadlink.unify.app.main.presenter.HomeScenePresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneListPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;

public final class HomeSceneFragment_MembersInjector implements MembersInjector<HomeSceneFragment> {
  /**
   * Each provider is queried once per injectMembers call. Whether fragments share an instance is
   * decided by the provider, not here.
   */
  public final javax.inject.Provider<SceneListPresenter> mSceneListPresenterProvider;

  public final javax.inject.Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public final javax.inject.Provider<HomeScenePresenter> mHomeScenePresenterProvider;

  public HomeSceneFragment_MembersInjector(
      javax.inject.Provider<SceneListPresenter> mSceneListPresenterProvider,
      javax.inject.Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      javax.inject.Provider<HomeScenePresenter> mHomeScenePresenterProvider) {
    this.mSceneListPresenterProvider = mSceneListPresenterProvider;
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
    this.mHomeScenePresenterProvider = mHomeScenePresenterProvider;
  }

  /**
   * Static factory that only wraps the constructor, giving generated components one entry point.
   */
  public static MembersInjector<HomeSceneFragment> create(
      javax.inject.Provider<SceneListPresenter> mSceneListPresenterProvider,
      javax.inject.Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      javax.inject.Provider<HomeScenePresenter> mHomeScenePresenterProvider) {
    return new HomeSceneFragment_MembersInjector(mSceneListPresenterProvider, mEndpointDataManagerProvider, mHomeScenePresenterProvider);
  }

  @Override
  public void injectMembers(HomeSceneFragment instance) {
    // Fields are set in this order: scene list presenter, endpoint data manager, home scene
    // presenter. If any get throws, the fields after it are left unset.
    injectMSceneListPresenter(instance, mSceneListPresenterProvider.get());
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
    injectMHomeScenePresenter(instance, mHomeScenePresenterProvider.get());
  }

  /**
   * Static so a component can assign a value it already holds without going through a provider. It
   * overwrites whatever the field held before.
   */
  public static void injectMSceneListPresenter(HomeSceneFragment instance,
      SceneListPresenter mSceneListPresenter) {
    instance.mSceneListPresenter = mSceneListPresenter;
  }

  public static void injectMEndpointDataManager(HomeSceneFragment instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }

  public static void injectMHomeScenePresenter(HomeSceneFragment instance,
      HomeScenePresenter mHomeScenePresenter) {
    instance.mHomeScenePresenter = mHomeScenePresenter;
  }
}
