/*
 * Dagger members injection for FamilySetActivity. The constructor or create stores six providers:
 * three for the endpoint, room and scene data managers and three for the presenters. injectMembers
 * takes one instance from each and passes it to a static setter, which writes the activity's
 * public field of that type. The activity needs all six set before onCreate attaches the
 * presenters and before showFamily reads the room and endpoint caches.
 */
package cn.com.broadlink.unify.app.family.activity;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.app.family.presenter.FamilySetPresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilyAddressMatchPresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilyMemberManagementPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Dagger members injector for FamilySetActivity: fills its injected fields from providers. */
public final class FamilySetActivity_MembersInjector implements MembersInjector<FamilySetActivity> {

    /**
     * The providers are held in the same order as the constructor and create parameters, so
     * callers pass them in this order: endpoint, room and scene managers, then the set,
     * address-match and member presenters.
     */
    public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;
    public final Provider<BLRoomDataManager> mRoomDataManagerProvider;
    public final Provider<BLSceneDataManager> mSceneDataManagerProvider;
    public final Provider<FamilySetPresenter> mFamilySetPresenterProvider;
    public final Provider<FamilyAddressMatchPresenter> mFamilyMatchPresenterProvider;
    public final Provider<FamilyMemberManagementPresenter> mFamilyMemberManagementPresenterProvider;

    /**
     * Only stores the providers; no manager or presenter is created until injectMembers runs.
     */
    public FamilySetActivity_MembersInjector(Provider<BLEndpointDataManager> mEndpointDataManagerProvider, Provider<BLRoomDataManager> mRoomDataManagerProvider, Provider<BLSceneDataManager> mSceneDataManagerProvider, Provider<FamilySetPresenter> mFamilySetPresenterProvider, Provider<FamilyAddressMatchPresenter> mFamilyMatchPresenterProvider, Provider<FamilyMemberManagementPresenter> mFamilyMemberManagementPresenterProvider) {
        this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
        this.mRoomDataManagerProvider = mRoomDataManagerProvider;
        this.mSceneDataManagerProvider = mSceneDataManagerProvider;
        this.mFamilySetPresenterProvider = mFamilySetPresenterProvider;
        this.mFamilyMatchPresenterProvider = mFamilyMatchPresenterProvider;
        this.mFamilyMemberManagementPresenterProvider = mFamilyMemberManagementPresenterProvider;
    }

    /**
     * Builds the same object as the constructor, as a static factory typed to the MembersInjector
     * interface.
     */
    public static MembersInjector<FamilySetActivity> create(Provider<BLEndpointDataManager> mEndpointDataManagerProvider, Provider<BLRoomDataManager> mRoomDataManagerProvider, Provider<BLSceneDataManager> mSceneDataManagerProvider, Provider<FamilySetPresenter> mFamilySetPresenterProvider, Provider<FamilyAddressMatchPresenter> mFamilyMatchPresenterProvider, Provider<FamilyMemberManagementPresenter> mFamilyMemberManagementPresenterProvider) {
        return new FamilySetActivity_MembersInjector(mEndpointDataManagerProvider, mRoomDataManagerProvider, mSceneDataManagerProvider, mFamilySetPresenterProvider, mFamilyMatchPresenterProvider, mFamilyMemberManagementPresenterProvider);
    }

    @Override
    public void injectMembers(FamilySetActivity instance) {
        // get is called on every injection, so a second activity instance receives whatever each
        // provider's scope gives, either the same shared manager or a new one.
        injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
        injectMRoomDataManager(instance, mRoomDataManagerProvider.get());
        injectMSceneDataManager(instance, mSceneDataManagerProvider.get());
        // The three presenters are set here, before onCreate calls attachView on each of them.
        injectMFamilySetPresenter(instance, mFamilySetPresenterProvider.get());
        injectMFamilyMatchPresenter(instance, mFamilyMatchPresenterProvider.get());
        injectMFamilyMemberManagementPresenter(instance, mFamilyMemberManagementPresenterProvider.get());
    }

    /**
     * Each static setter writes one field directly, which works because the activity fields are
     * public.
     */
    public static void injectMEndpointDataManager(FamilySetActivity instance, BLEndpointDataManager mEndpointDataManager) {
        instance.mEndpointDataManager = mEndpointDataManager;
    }

    public static void injectMRoomDataManager(FamilySetActivity instance, BLRoomDataManager mRoomDataManager) {
        instance.mRoomDataManager = mRoomDataManager;
    }

    public static void injectMSceneDataManager(FamilySetActivity instance, BLSceneDataManager mSceneDataManager) {
        instance.mSceneDataManager = mSceneDataManager;
    }

    public static void injectMFamilySetPresenter(FamilySetActivity instance, FamilySetPresenter mFamilySetPresenter) {
        instance.mFamilySetPresenter = mFamilySetPresenter;
    }

    public static void injectMFamilyMatchPresenter(FamilySetActivity instance, FamilyAddressMatchPresenter mFamilyMatchPresenter) {
        // The field mFamilyMatchPresenter holds the address-match presenter; the setter is named
        // after the field, not after the type.
        instance.mFamilyMatchPresenter = mFamilyMatchPresenter;
    }

    public static void injectMFamilyMemberManagementPresenter(FamilySetActivity instance, FamilyMemberManagementPresenter mFamilyMemberManagementPresenter) {
        instance.mFamilyMemberManagementPresenter = mFamilyMemberManagementPresenter;
    }
}
