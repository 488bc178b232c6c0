/*
 * Dagger members injection for RoomAddActivity. It stores two providers, one for the room-add
 * presenter and one for the room data manager. injectMembers fetches one of each and assigns the
 * activity's public fields through static setters. The activity needs both before onCreate
 * attaches the presenter and reads the room cache to filter the offered names.
 */
package cn.com.broadlink.unify.app.family.activity;

import cn.com.broadlink.unify.app.family.presenter.RoomAddPresenter;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Dagger members injector for RoomAddActivity: fills its injected fields from providers. */
public final class RoomAddActivity_MembersInjector implements MembersInjector<RoomAddActivity> {

    public final Provider<RoomAddPresenter> mRoomAddPresenterProvider;
    public final Provider<BLRoomDataManager> mRoomDataManagerProvider;

    public RoomAddActivity_MembersInjector(Provider<RoomAddPresenter> mRoomAddPresenterProvider, Provider<BLRoomDataManager> mRoomDataManagerProvider) {
        this.mRoomAddPresenterProvider = mRoomAddPresenterProvider;
        this.mRoomDataManagerProvider = mRoomDataManagerProvider;
    }

    public static MembersInjector<RoomAddActivity> create(Provider<RoomAddPresenter> mRoomAddPresenterProvider, Provider<BLRoomDataManager> mRoomDataManagerProvider) {
        return new RoomAddActivity_MembersInjector(mRoomAddPresenterProvider, mRoomDataManagerProvider);
    }

    @Override
    public void injectMembers(RoomAddActivity instance) {
        // Both fields are set before onCreate continues past AndroidInjection.inject. Their order
        // does not matter, since neither setter reads the other field.
        injectMRoomAddPresenter(instance, mRoomAddPresenterProvider.get());
        injectMRoomDataManager(instance, mRoomDataManagerProvider.get());
    }

    public static void injectMRoomAddPresenter(RoomAddActivity instance, RoomAddPresenter mRoomAddPresenter) {
        instance.mRoomAddPresenter = mRoomAddPresenter;
    }

    public static void injectMRoomDataManager(RoomAddActivity instance, BLRoomDataManager mRoomDataManager) {
        instance.mRoomDataManager = mRoomDataManager;
    }
}
