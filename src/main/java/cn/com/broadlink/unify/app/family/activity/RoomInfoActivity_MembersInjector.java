/*
 * Sets RoomInfoActivity's presenter for Dagger: the constructor or create keeps a Provider, and
 * injectMembers asks it for a presenter and writes that presenter into the activity's public
 * field.
 */
package cn.com.broadlink.unify.app.family.activity;

import cn.com.broadlink.unify.app.family.presenter.RoomInfoPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Dagger members injector for RoomInfoActivity: fills its injected fields from providers. */
public final class RoomInfoActivity_MembersInjector implements MembersInjector<RoomInfoActivity> {

    public final Provider<RoomInfoPresenter> mRoomInfoPresenterProvider;

    public RoomInfoActivity_MembersInjector(Provider<RoomInfoPresenter> mRoomInfoPresenterProvider) {
        this.mRoomInfoPresenterProvider = mRoomInfoPresenterProvider;
    }

    public static MembersInjector<RoomInfoActivity> create(Provider<RoomInfoPresenter> mRoomInfoPresenterProvider) {
        return new RoomInfoActivity_MembersInjector(mRoomInfoPresenterProvider);
    }

    @Override
    public void injectMembers(RoomInfoActivity instance) {
        // Calls get() again on every injection, so whether two activities share a presenter
        // depends on the provider's scope, not on this class.
        injectMRoomInfoPresenter(instance, mRoomInfoPresenterProvider.get());
    }

    public static void injectMRoomInfoPresenter(RoomInfoActivity instance, RoomInfoPresenter mRoomInfoPresenter) {
        instance.mRoomInfoPresenter = mRoomInfoPresenter;
    }
}
