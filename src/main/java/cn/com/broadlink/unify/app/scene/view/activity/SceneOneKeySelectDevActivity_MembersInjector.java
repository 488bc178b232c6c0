/*
 * Dagger members injector for SceneOneKeySelectDevActivity. It holds three providers, for the room
 * manager, the endpoint manager and the select-device presenter. injectMembers takes one value
 * from each provider and assigns it to the matching public activity field. create and the
 * constructor build the same injector, and the static inject methods set one field at a time
 * without a provider.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import cn.com.broadlink.unify.app.scene.presenter.SceneOneKeySelectDevPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the activity's injected public fields from the providers given to the constructor.
 */
public final class SceneOneKeySelectDevActivity_MembersInjector implements MembersInjector<SceneOneKeySelectDevActivity> {
  /**
   * The name mBLRoomMangaer mirrors the activity field it fills; the two must match exactly.
   */
  public final Provider<BLRoomDataManager> mBLRoomMangaerProvider;

  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public final Provider<SceneOneKeySelectDevPresenter> mSceneOneKeySelectDevPresenterProvider;

  public SceneOneKeySelectDevActivity_MembersInjector(
      Provider<BLRoomDataManager> mBLRoomMangaerProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<SceneOneKeySelectDevPresenter> mSceneOneKeySelectDevPresenterProvider) {
    this.mBLRoomMangaerProvider = mBLRoomMangaerProvider;
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
    this.mSceneOneKeySelectDevPresenterProvider = mSceneOneKeySelectDevPresenterProvider;
  }

  public static MembersInjector<SceneOneKeySelectDevActivity> create(
      Provider<BLRoomDataManager> mBLRoomMangaerProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<SceneOneKeySelectDevPresenter> mSceneOneKeySelectDevPresenterProvider) {
    return new SceneOneKeySelectDevActivity_MembersInjector(mBLRoomMangaerProvider, mEndpointDataManagerProvider, mSceneOneKeySelectDevPresenterProvider);
  }

  @Override
  public void injectMembers(SceneOneKeySelectDevActivity instance) {
    // Every call draws fresh values from all three providers; whether two injections share one
    // presenter depends only on that provider's scope.
    injectMBLRoomMangaer(instance, mBLRoomMangaerProvider.get());
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
    injectMSceneOneKeySelectDevPresenter(instance, mSceneOneKeySelectDevPresenterProvider.get());
  }

  /**
   * Plain field writes, so the activity's fields must not be private.
   */
  public static void injectMBLRoomMangaer(SceneOneKeySelectDevActivity instance, BLRoomDataManager mBLRoomMangaer) {
    instance.mBLRoomMangaer = mBLRoomMangaer;
  }

  public static void injectMEndpointDataManager(SceneOneKeySelectDevActivity instance, BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }

  public static void injectMSceneOneKeySelectDevPresenter(SceneOneKeySelectDevActivity instance, SceneOneKeySelectDevPresenter mSceneOneKeySelectDevPresenter) {
    instance.mSceneOneKeySelectDevPresenter = mSceneOneKeySelectDevPresenter;
  }
}
