/*
 * Copies dependencies from three javax.inject providers into the public fields of a
 * LinkageListFragment. injectMembers takes one value from each provider per call and assigns the
 * presenter, the endpoint manager and the scene manager, in that order. Each static inject method
 * sets a single field and can be used on its own. create is a static factory that only wraps the
 * constructor.
 */
package cn.com.broadlink.unify.app.linkage.fragment;

import cn.com.broadlink.unify.app.linkage.presenter.LinkageListPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkageListFragment_MembersInjector implements MembersInjector<LinkageListFragment> {
  public final Provider<LinkageListPresenter> mPresenterProvider;

  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public final Provider<BLSceneDataManager> mSceneDataManagerProvider;

  public LinkageListFragment_MembersInjector(
      Provider<LinkageListPresenter> mPresenterProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<BLSceneDataManager> mSceneDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
    this.mSceneDataManagerProvider = mSceneDataManagerProvider;
  }

  public static MembersInjector<LinkageListFragment> create(
      Provider<LinkageListPresenter> mPresenterProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<BLSceneDataManager> mSceneDataManagerProvider) {
    return new LinkageListFragment_MembersInjector(mPresenterProvider, mEndpointDataManagerProvider, mSceneDataManagerProvider);
  }

  @Override
  public void injectMembers(LinkageListFragment instance) {
    // Each get happens at injection time, so what the fragment receives follows the provider's own
    // scoping; the fragment uses these fields from onViewCreated onward.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
    injectMSceneDataManager(instance, mSceneDataManagerProvider.get());
  }

  public static void injectMPresenter(LinkageListFragment instance, LinkageListPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMEndpointDataManager(LinkageListFragment instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }

  public static void injectMSceneDataManager(LinkageListFragment instance,
      BLSceneDataManager mSceneDataManager) {
    instance.mSceneDataManager = mSceneDataManager;
  }
}
