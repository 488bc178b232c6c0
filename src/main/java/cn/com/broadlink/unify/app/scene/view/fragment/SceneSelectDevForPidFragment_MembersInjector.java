/*
 * Sets the presenter and room manager of a SceneSelectDevForPidFragment from two Providers. On
 * every call, injectMembers takes one instance from each provider and passes it to the static
 * setter for that field; the setters assign the public fields directly. The fragment calls
 * AndroidSupportInjection.inject in onAttach. Both fields need values by onViewCreated, which puts
 * the room manager into the adapter and calls attachView and loadDevListByPid on the presenter.
 */
package cn.com.broadlink.unify.app.scene.view.fragment;

import cn.com.broadlink.unify.app.scene.presenter.SceneListDevByPidPresenter;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneSelectDevForPidFragment_MembersInjector implements MembersInjector<SceneSelectDevForPidFragment> {
  public final Provider<SceneListDevByPidPresenter> mListPwrDevPresenterProvider;

  public final Provider<BLRoomDataManager> mRoomDataManagerProvider;

  public SceneSelectDevForPidFragment_MembersInjector(
      Provider<SceneListDevByPidPresenter> mListPwrDevPresenterProvider,
      Provider<BLRoomDataManager> mRoomDataManagerProvider) {
    this.mListPwrDevPresenterProvider = mListPwrDevPresenterProvider;
    this.mRoomDataManagerProvider = mRoomDataManagerProvider;
  }

  public static MembersInjector<SceneSelectDevForPidFragment> create(
      Provider<SceneListDevByPidPresenter> mListPwrDevPresenterProvider,
      Provider<BLRoomDataManager> mRoomDataManagerProvider) {
    return new SceneSelectDevForPidFragment_MembersInjector(mListPwrDevPresenterProvider, mRoomDataManagerProvider);
  }

  @Override
  public void injectMembers(SceneSelectDevForPidFragment instance) {
    // The presenter is set before the room manager; neither setter reads the other field.
    injectMListPwrDevPresenter(instance, mListPwrDevPresenterProvider.get());
    injectMRoomDataManager(instance, mRoomDataManagerProvider.get());
  }

  public static void injectMListPwrDevPresenter(SceneSelectDevForPidFragment instance,
      SceneListDevByPidPresenter mListPwrDevPresenter) {
    instance.mListPwrDevPresenter = mListPwrDevPresenter;
  }

  public static void injectMRoomDataManager(SceneSelectDevForPidFragment instance,
      BLRoomDataManager mRoomDataManager) {
    instance.mRoomDataManager = mRoomDataManager;
  }
}
