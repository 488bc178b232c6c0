/*
 * Sets the presenter and endpoint manager of a SceneListFragment from two Providers kept since
 * construction. create is a static factory around the constructor. On every call, injectMembers
 * asks each provider for an instance and passes it to a static setter that assigns the fragment
 * field directly. The setters are public and static, so either field can also be assigned on its
 * own without building an injector.
 */
package cn.com.broadlink.unify.app.scene.view.fragment;

import cn.com.broadlink.unify.app.scene.presenter.SceneListPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneListFragment_MembersInjector implements MembersInjector<SceneListFragment> {
  public final Provider<SceneListPresenter> mSceneListPresenterProvider;

  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public SceneListFragment_MembersInjector(
      Provider<SceneListPresenter> mSceneListPresenterProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    this.mSceneListPresenterProvider = mSceneListPresenterProvider;
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
  }

  public static MembersInjector<SceneListFragment> create(
      Provider<SceneListPresenter> mSceneListPresenterProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    return new SceneListFragment_MembersInjector(mSceneListPresenterProvider, mEndpointDataManagerProvider);
  }

  @Override
  public void injectMembers(SceneListFragment instance) {
    // The presenter is set before the endpoint manager; the two setters write separate fields and
    // neither reads the other.
    injectMSceneListPresenter(instance, mSceneListPresenterProvider.get());
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
  }

  public static void injectMSceneListPresenter(SceneListFragment instance,
      SceneListPresenter mSceneListPresenter) {
    instance.mSceneListPresenter = mSceneListPresenter;
  }

  public static void injectMEndpointDataManager(SceneListFragment instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }
}
