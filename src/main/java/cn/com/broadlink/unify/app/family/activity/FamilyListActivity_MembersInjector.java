/*
 * Sets four dependencies of FamilyListActivity: the family, endpoint and room data managers and
 * the family data load helper. Each is held as a Provider and fetched with get() only when
 * injectMembers runs. The value is then written straight into the activity field of the same name
 * through a static setter. Each setter can also be called alone to set one field, and create is a
 * factory that only calls the constructor.
 */
package cn.com.broadlink.unify.app.family.activity;

import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.app.main.presenter.helper.AFamilyDataLoadHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Dagger members injector for FamilyListActivity: fills its injected fields from providers. */
public final class FamilyListActivity_MembersInjector implements MembersInjector<FamilyListActivity> {

    public final Provider<BLFamilyDataManager> mFamilyDataManagerProvider;
    public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;
    public final Provider<BLRoomDataManager> mRoomDataManagerProvider;
    public final Provider<AFamilyDataLoadHelper> mAFamilyDataLoadHelperProvider;

    /**
     * The providers are stored without being called, so no dependency is built until an activity
     * is injected.
     */
    public FamilyListActivity_MembersInjector(Provider<BLFamilyDataManager> mFamilyDataManagerProvider, Provider<BLEndpointDataManager> mEndpointDataManagerProvider, Provider<BLRoomDataManager> mRoomDataManagerProvider, Provider<AFamilyDataLoadHelper> mAFamilyDataLoadHelperProvider) {
        this.mFamilyDataManagerProvider = mFamilyDataManagerProvider;
        this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
        this.mRoomDataManagerProvider = mRoomDataManagerProvider;
        this.mAFamilyDataLoadHelperProvider = mAFamilyDataLoadHelperProvider;
    }

    public static MembersInjector<FamilyListActivity> create(Provider<BLFamilyDataManager> mFamilyDataManagerProvider, Provider<BLEndpointDataManager> mEndpointDataManagerProvider, Provider<BLRoomDataManager> mRoomDataManagerProvider, Provider<AFamilyDataLoadHelper> mAFamilyDataLoadHelperProvider) {
        return new FamilyListActivity_MembersInjector(mFamilyDataManagerProvider, mEndpointDataManagerProvider, mRoomDataManagerProvider, mAFamilyDataLoadHelperProvider);
    }

    /**
     * get() is called once per field on every injection, so whether two activities receive the
     * same instance depends on each provider, not on this class. The target fields must be
     * non-private for these assignments to compile.
     */
    @Override
    public void injectMembers(FamilyListActivity instance) {
        injectMFamilyDataManager(instance, mFamilyDataManagerProvider.get());
        injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
        injectMRoomDataManager(instance, mRoomDataManagerProvider.get());
        injectMAFamilyDataLoadHelper(instance, mAFamilyDataLoadHelperProvider.get());
    }

    /**
     * Each setter writes the given value with no null check, overwriting any earlier value in the
     * field.
     */
    public static void injectMFamilyDataManager(FamilyListActivity instance, BLFamilyDataManager mFamilyDataManager) {
        instance.mFamilyDataManager = mFamilyDataManager;
    }

    public static void injectMEndpointDataManager(FamilyListActivity instance, BLEndpointDataManager mEndpointDataManager) {
        instance.mEndpointDataManager = mEndpointDataManager;
    }

    public static void injectMRoomDataManager(FamilyListActivity instance, BLRoomDataManager mRoomDataManager) {
        instance.mRoomDataManager = mRoomDataManager;
    }

    public static void injectMAFamilyDataLoadHelper(FamilyListActivity instance, AFamilyDataLoadHelper mAFamilyDataLoadHelper) {
        instance.mAFamilyDataLoadHelper = mAFamilyDataLoadHelper;
    }
}
