/*
 * Dagger members injector for SceneInfoActivity. It holds one provider per injected field, and
 * injectMembers takes one value from each provider and writes it straight into the activity's
 * public fields. The create factory and the constructor build the same injector. The static inject
 * methods set a single field without any provider. The activity's fields must stay non-private and
 * keep exactly these names, or the direct assignments stop compiling.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import cn.com.broadlink.unify.app.scene.presenter.SceneInfoPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the activity's injected public fields from the providers given to the constructor.
 */
public final class SceneInfoActivity_MembersInjector implements MembersInjector<SceneInfoActivity> {
  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public final Provider<SceneInfoPresenter> mSceneInfoPresenterProvider;

  public final Provider<BLRoomDataManager> mRoomDataMangerProvider;

  public SceneInfoActivity_MembersInjector(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<SceneInfoPresenter> mSceneInfoPresenterProvider,
      Provider<BLRoomDataManager> mRoomDataMangerProvider) {
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
    this.mSceneInfoPresenterProvider = mSceneInfoPresenterProvider;
    this.mRoomDataMangerProvider = mRoomDataMangerProvider;
  }

  public static MembersInjector<SceneInfoActivity> create(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<SceneInfoPresenter> mSceneInfoPresenterProvider,
      Provider<BLRoomDataManager> mRoomDataMangerProvider) {
    return new SceneInfoActivity_MembersInjector(mEndpointDataManagerProvider, mSceneInfoPresenterProvider, mRoomDataMangerProvider);
  }

  @Override
  public void injectMembers(SceneInfoActivity instance) {
    // get() is called on every injection, so whether two activities share a manager or presenter
    // is decided by each provider's scope, not here; none of the three assignments depends on
    // another.
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
    injectMSceneInfoPresenter(instance, mSceneInfoPresenterProvider.get());
    injectMRoomDataManger(instance, mRoomDataMangerProvider.get());
  }

  public static void injectMEndpointDataManager(SceneInfoActivity instance, BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }

  public static void injectMSceneInfoPresenter(SceneInfoActivity instance, SceneInfoPresenter mSceneInfoPresenter) {
    instance.mSceneInfoPresenter = mSceneInfoPresenter;
  }

  public static void injectMRoomDataManger(SceneInfoActivity instance, BLRoomDataManager mRoomDataManger) {
    // The target name mRoomDataManger must match the activity's field letter for letter.
    instance.mRoomDataManger = mRoomDataManger;
  }
}
