/*
 * Dagger members injector for GroupDeviceListSelectActivity that fills its room data manager,
 * endpoint data manager and presenter fields. The constructor and create keep one provider per
 * field. injectMembers asks each provider once and hands the value to the matching static setter,
 * which writes the activity's field directly. The static setters can also be used on their own to
 * set a single field.
 */
package cn.com.broadlink.unify.app.device_group.activity;

import cn.com.broadlink.unify.app.device_group.presenter.GroupDeviceListSelectPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GroupDeviceListSelectActivity_MembersInjector implements MembersInjector<GroupDeviceListSelectActivity> {
    public final Provider<BLRoomDataManager> mBLRoomMangaerProvider;

    public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

    public final Provider<GroupDeviceListSelectPresenter> mGroupDevListSelectPresnterProvider;

    public GroupDeviceListSelectActivity_MembersInjector(Provider<BLRoomDataManager> mBLRoomMangaerProvider, Provider<BLEndpointDataManager> mEndpointDataManagerProvider, Provider<GroupDeviceListSelectPresenter> mGroupDevListSelectPresnterProvider) {
        this.mBLRoomMangaerProvider = mBLRoomMangaerProvider;
        this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
        this.mGroupDevListSelectPresnterProvider = mGroupDevListSelectPresnterProvider;
    }

    public static MembersInjector<GroupDeviceListSelectActivity> create(Provider<BLRoomDataManager> mBLRoomMangaerProvider, Provider<BLEndpointDataManager> mEndpointDataManagerProvider, Provider<GroupDeviceListSelectPresenter> mGroupDevListSelectPresnterProvider) {
        return new GroupDeviceListSelectActivity_MembersInjector(mBLRoomMangaerProvider, mEndpointDataManagerProvider, mGroupDevListSelectPresnterProvider);
    }

    @Override
    public void injectMembers(GroupDeviceListSelectActivity instance) {
        // Fields are set in declaration order: room manager, then endpoint manager, then
        // presenter. Each get happens at injection time, not in the constructor.
        injectMBLRoomMangaer(instance, mBLRoomMangaerProvider.get());
        injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
        injectMGroupDevListSelectPresnter(instance, mGroupDevListSelectPresnterProvider.get());
    }

    public static void injectMBLRoomMangaer(GroupDeviceListSelectActivity instance, BLRoomDataManager mBLRoomMangaer) {
        // Writes the activity field under its exact spelling, so renaming that field means
        // changing this assignment too.
        instance.mBLRoomMangaer = mBLRoomMangaer;
    }

    public static void injectMEndpointDataManager(GroupDeviceListSelectActivity instance, BLEndpointDataManager mEndpointDataManager) {
        instance.mEndpointDataManager = mEndpointDataManager;
    }

    public static void injectMGroupDevListSelectPresnter(GroupDeviceListSelectActivity instance, GroupDeviceListSelectPresenter mGroupDevListSelectPresnter) {
        instance.mGroupDevListSelectPresnter = mGroupDevListSelectPresnter;
    }
}
