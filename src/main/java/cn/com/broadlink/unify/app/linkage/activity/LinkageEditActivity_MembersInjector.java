/*
 * Dagger injector for the automation edit screen: it keeps four providers, one per injected field.
 * injectMembers draws one object from each provider and passes it to the matching static inject
 * method, which assigns that field. The static methods can also be used one at a time with ready
 * objects.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import cn.com.broadlink.unify.app.linkage.presenter.LinkageEditPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects LinkageEditActivity's fields by writing them directly, so they cannot be made private.
 */
public final class LinkageEditActivity_MembersInjector implements MembersInjector<LinkageEditActivity> {
  public final Provider<LinkageEditPresenter> mPresenterProvider;
  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;
  public final Provider<BLRoomDataManager> mRoomDataManagerProvider;
  public final Provider<BLSceneDataManager> mSceneDataManagerProvider;

  /**
   * The four providers are stored as given; create is the static factory that takes the same
   * arguments in the same order.
   */
  public LinkageEditActivity_MembersInjector(Provider<LinkageEditPresenter> mPresenterProvider, Provider<BLEndpointDataManager> mEndpointDataManagerProvider, Provider<BLRoomDataManager> mRoomDataManagerProvider, Provider<BLSceneDataManager> mSceneDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
    this.mRoomDataManagerProvider = mRoomDataManagerProvider;
    this.mSceneDataManagerProvider = mSceneDataManagerProvider;
  }

  public static MembersInjector<LinkageEditActivity> create(Provider<LinkageEditPresenter> mPresenterProvider, Provider<BLEndpointDataManager> mEndpointDataManagerProvider, Provider<BLRoomDataManager> mRoomDataManagerProvider, Provider<BLSceneDataManager> mSceneDataManagerProvider) {
    return new LinkageEditActivity_MembersInjector(mPresenterProvider, mEndpointDataManagerProvider, mRoomDataManagerProvider, mSceneDataManagerProvider);
  }

  @Override
  public void injectMembers(LinkageEditActivity instance) {
    // Fields are set in the order presenter, endpoint manager, room manager, scene manager. Each
    // get() runs once per injection, so a provider that makes new objects gives each activity
    // instance its own.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
    injectMRoomDataManager(instance, mRoomDataManagerProvider.get());
    injectMSceneDataManager(instance, mSceneDataManagerProvider.get());
  }

  public static void injectMPresenter(LinkageEditActivity instance, LinkageEditPresenter mPresenter) {
    // Each inject method is a direct assignment with no null check, so a null argument leaves that
    // field null.
    instance.mPresenter = mPresenter;
  }

  public static void injectMEndpointDataManager(LinkageEditActivity instance, BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }

  public static void injectMRoomDataManager(LinkageEditActivity instance, BLRoomDataManager mRoomDataManager) {
    instance.mRoomDataManager = mRoomDataManager;
  }

  public static void injectMSceneDataManager(LinkageEditActivity instance, BLSceneDataManager mSceneDataManager) {
    instance.mSceneDataManager = mSceneDataManager;
  }
}
