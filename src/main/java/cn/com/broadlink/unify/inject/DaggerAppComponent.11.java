package cn.com.broadlink.unify.inject;
import cn.com.broadlink.unify.app.family.activity.FamilyAddressModifyActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyAddressModifyActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.FamilyJoinInfoActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyJoinInfoActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.FamilyListActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyListActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.FamilyMemberManagementActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyMemberManagementActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.FamilyMemberSetActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyMemberSetActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.FamilyNameModifyActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyNameModifyActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.FamilyQrCodeShareActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyQrCodeShareActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.FamilySetActivity;
import cn.com.broadlink.unify.app.family.activity.FamilySetActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.RoomAddActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyAddressModifyActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyCreateSelectAddressActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyJoinInfoActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyListActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyMemberManagementActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyMemberSetActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyNameModifyActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyQrCodeShareActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilySetActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_RoomAddActivity;
import cn.com.broadlink.unify.app.family.presenter.FamilyAddressMatchPresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilyCreatePresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilyInfoModifyPresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilyJoinInfoPresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilyMemberManagementPresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilyMemberSetPresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilyQrSharePresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilySetPresenter;
import cn.com.broadlink.unify.app.main.presenter.helper.AFamilyDataLoadHelper;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;

/**
 * Root component holding one builder and one implementation per family screen. Each implementation
 * creates new collaborators on every inject call, so no screen shares a presenter or data manager
 * with another screen.
 */
public final class DaggerAppComponent implements AppComponent {

    /**
     * Collects the FamilySetActivity before building its subcomponent. seedInstance must be called
     * with a non-null activity before build().
     */
    public final class FamilySetActivitySubcomponentBuilder extends ComponentFamilyActivities_FamilySetActivity.FamilySetActivitySubcomponent.Builder {
        /**
         * Stays null until seedInstance is called. build() checks it, so a builder that was never
         * seeded cannot produce a subcomponent.
         */
        public FamilySetActivity seedInstance;

        private FamilySetActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentFamilyActivities_FamilySetActivity.FamilySetActivitySubcomponent build() {
            // Fails at build time rather than at inject time. The message carries the activity's
            // canonical class name so the missing seed can be told apart from the other screens.
            if (seedInstance == null) {
                throw new IllegalStateException(FamilySetActivity.class.getCanonicalName() + " must be set");
            }
            return new FamilySetActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FamilySetActivity instance) {
            // Null is rejected here, so seedInstance can only leave the field null by never being
            // called.
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects a FamilySetActivity. The builder is accepted but nothing is kept from it, so the
     * seeded activity plays no part in what gets injected.
     */
    public final class FamilySetActivitySubcomponentImpl implements ComponentFamilyActivities_FamilySetActivity.FamilySetActivitySubcomponent {
        private FamilySetActivitySubcomponentImpl(FamilySetActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(FamilySetActivity activity) {
            injectFamilySetActivity(activity);
        }

        /**
         * Builds every dependency afresh on each call, and returns the same instance it was given.
         * Calling inject twice gives the activity two separate sets of objects.
         */
        private FamilySetActivity injectFamilySetActivity(FamilySetActivity instance) {
            FamilySetActivity_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
            // This room manager and scene manager belong to the activity alone. No presenter
            // injected below receives these same objects.
            FamilySetActivity_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
            FamilySetActivity_MembersInjector.injectMSceneDataManager(instance, new BLSceneDataManager());
            // The set presenter and the member-management presenter each construct their own
            // BLFamilyDataManager. State held in one manager is not visible through the other.
            FamilySetActivity_MembersInjector.injectMFamilySetPresenter(instance, getFamilySetPresenter());
            FamilySetActivity_MembersInjector.injectMFamilyMatchPresenter(instance, new FamilyAddressMatchPresenter());
            FamilySetActivity_MembersInjector.injectMFamilyMemberManagementPresenter(instance, getFamilyMemberManagementPresenter());
            return instance;
        }

        /**
         * Same construction as the member-management screen's presenter, but it is a separate
         * instance owned only by this activity.
         */
        private FamilyMemberManagementPresenter getFamilyMemberManagementPresenter() {
            return new FamilyMemberManagementPresenter(new BLFamilyDataManager(), new BLAccountService());
        }

        private FamilySetPresenter getFamilySetPresenter() {
            return new FamilySetPresenter(new BLFamilyDataManager());
        }
    }

    /**
     * Builder for the QR share screen. It follows the same rules: a non-null seed is required
     * before build(), otherwise IllegalStateException.
     */
    public final class FamilyQrCodeShareActivitySubcomponentBuilder extends ComponentFamilyActivities_FamilyQrCodeShareActivity.FamilyQrCodeShareActivitySubcomponent.Builder {
        public FamilyQrCodeShareActivity seedInstance;

        private FamilyQrCodeShareActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentFamilyActivities_FamilyQrCodeShareActivity.FamilyQrCodeShareActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(FamilyQrCodeShareActivity.class.getCanonicalName() + " must be set");
            }
            return new FamilyQrCodeShareActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FamilyQrCodeShareActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects only the QR share presenter, backed by a new BLFamilyDataManager on every inject.
     */
    public final class FamilyQrCodeShareActivitySubcomponentImpl implements ComponentFamilyActivities_FamilyQrCodeShareActivity.FamilyQrCodeShareActivitySubcomponent {
        private FamilyQrCodeShareActivitySubcomponentImpl(FamilyQrCodeShareActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(FamilyQrCodeShareActivity activity) {
            injectFamilyQrCodeShareActivity(activity);
        }

        private FamilyQrCodeShareActivity injectFamilyQrCodeShareActivity(FamilyQrCodeShareActivity instance) {
            FamilyQrCodeShareActivity_MembersInjector.injectMFamilyQrSharePresenter(instance, getFamilyQrSharePresenter());
            return instance;
        }

        private FamilyQrSharePresenter getFamilyQrSharePresenter() {
            return new FamilyQrSharePresenter(new BLFamilyDataManager());
        }
    }

    /**
     * Builder for the name-modify screen. A non-null seed is required before build().
     */
    public final class FamilyNameModifyActivitySubcomponentBuilder extends ComponentFamilyActivities_FamilyNameModifyActivity.FamilyNameModifyActivitySubcomponent.Builder {
        public FamilyNameModifyActivity seedInstance;

        private FamilyNameModifyActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentFamilyActivities_FamilyNameModifyActivity.FamilyNameModifyActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(FamilyNameModifyActivity.class.getCanonicalName() + " must be set");
            }
            return new FamilyNameModifyActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FamilyNameModifyActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Shares FamilyInfoModifyPresenter's type and constructor arguments with the address-modify
     * screen. Each screen still receives a separate presenter instance.
     */
    public final class FamilyNameModifyActivitySubcomponentImpl implements ComponentFamilyActivities_FamilyNameModifyActivity.FamilyNameModifyActivitySubcomponent {
        private FamilyNameModifyActivitySubcomponentImpl(FamilyNameModifyActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(FamilyNameModifyActivity activity) {
            injectFamilyNameModifyActivity(activity);
        }

        private FamilyNameModifyActivity injectFamilyNameModifyActivity(FamilyNameModifyActivity instance) {
            FamilyNameModifyActivity_MembersInjector.injectMFamilyInfoModifyPresenter(instance, getFamilyInfoModifyPresenter());
            return instance;
        }

        /**
         * Needs both a family data manager and a weather manager. Both are created new on every
         * inject.
         */
        private FamilyInfoModifyPresenter getFamilyInfoModifyPresenter() {
            return new FamilyInfoModifyPresenter(new BLFamilyDataManager(), new BLWeatherManager());
        }

    }

    /**
     * Builder for the member-set screen. A non-null seed is required before build().
     */
    public final class FamilyMemberSetActivitySubcomponentBuilder extends ComponentFamilyActivities_FamilyMemberSetActivity.FamilyMemberSetActivitySubcomponent.Builder {
        public FamilyMemberSetActivity seedInstance;

        private FamilyMemberSetActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentFamilyActivities_FamilyMemberSetActivity.FamilyMemberSetActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(FamilyMemberSetActivity.class.getCanonicalName() + " must be set");
            }
            return new FamilyMemberSetActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FamilyMemberSetActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects a FamilyMemberSetPresenter built on its own BLFamilyDataManager.
     */
    public final class FamilyMemberSetActivitySubcomponentImpl implements ComponentFamilyActivities_FamilyMemberSetActivity.FamilyMemberSetActivitySubcomponent {
        private FamilyMemberSetActivitySubcomponentImpl(FamilyMemberSetActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(FamilyMemberSetActivity activity) {
            injectFamilyMemberSetActivity(activity);
        }

        private FamilyMemberSetActivity injectFamilyMemberSetActivity(FamilyMemberSetActivity instance) {
            FamilyMemberSetActivity_MembersInjector.injectMFamilyMemberSetPresenter(instance, getFamilyMemberSetPresenter());
            return instance;
        }

        private FamilyMemberSetPresenter getFamilyMemberSetPresenter() {
            return new FamilyMemberSetPresenter(new BLFamilyDataManager());
        }

    }

    /**
     * Builder for the member-management screen. A non-null seed is required before build().
     */
    public final class FamilyMemberManagementActivitySubcomponentBuilder extends ComponentFamilyActivities_FamilyMemberManagementActivity.FamilyMemberManagementActivitySubcomponent.Builder {
        public FamilyMemberManagementActivity seedInstance;

        private FamilyMemberManagementActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentFamilyActivities_FamilyMemberManagementActivity.FamilyMemberManagementActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(FamilyMemberManagementActivity.class.getCanonicalName() + " must be set");
            }
            return new FamilyMemberManagementActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FamilyMemberManagementActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects only the member-management presenter. The seeded activity from the builder is not
     * retained.
     */
    public final class FamilyMemberManagementActivitySubcomponentImpl implements ComponentFamilyActivities_FamilyMemberManagementActivity.FamilyMemberManagementActivitySubcomponent {
        private FamilyMemberManagementActivitySubcomponentImpl(FamilyMemberManagementActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(FamilyMemberManagementActivity activity) {
            injectFamilyMemberManagementActivity(activity);
        }

        private FamilyMemberManagementActivity injectFamilyMemberManagementActivity(FamilyMemberManagementActivity instance) {
            FamilyMemberManagementActivity_MembersInjector.injectMFamilyMemberManagementPresenter(instance, getFamilyMemberManagementPresenter());
            return instance;
        }

        private FamilyMemberManagementPresenter getFamilyMemberManagementPresenter() {
            return new FamilyMemberManagementPresenter(new BLFamilyDataManager(), new BLAccountService());
        }
    }

    /**
     * Builder for the family list screen. A non-null seed is required before build().
     */
    public final class FamilyListActivitySubcomponentBuilder extends ComponentFamilyActivities_FamilyListActivity.FamilyListActivitySubcomponent.Builder {
        public FamilyListActivity seedInstance;

        private FamilyListActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentFamilyActivities_FamilyListActivity.FamilyListActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(FamilyListActivity.class.getCanonicalName() + " must be set");
            }
            return new FamilyListActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FamilyListActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects managers directly into the list activity and also into its AFamilyDataLoadHelper.
     */
    public final class FamilyListActivitySubcomponentImpl implements ComponentFamilyActivities_FamilyListActivity.FamilyListActivitySubcomponent {
        private FamilyListActivitySubcomponentImpl(FamilyListActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(FamilyListActivity activity) {
            injectFamilyListActivity(activity);
        }

        /**
         * The activity's room manager and the helper's room manager come from two separate
         * constructor calls, so they are two distinct objects. The helper's scene manager is
         * likewise its own. getBLEndpointDataManager is called once for the field and once for the
         * helper.
         */
        private FamilyListActivity injectFamilyListActivity(FamilyListActivity instance) {
            FamilyListActivity_MembersInjector.injectMFamilyDataManager(instance, new BLFamilyDataManager());
            FamilyListActivity_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
            FamilyListActivity_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
            FamilyListActivity_MembersInjector.injectMAFamilyDataLoadHelper(instance, getAFamilyDataLoadHelper());
            return instance;
        }

        /**
         * Argument order is endpoint manager, room manager, scene manager, as the helper's
         * constructor expects.
         */
        private AFamilyDataLoadHelper getAFamilyDataLoadHelper() {
            return new AFamilyDataLoadHelper(getBLEndpointDataManager(), new BLRoomDataManager(), new BLSceneDataManager());
        }
    }

    /**
     * Builder for the join-info screen. A non-null seed is required before build().
     */
    public final class FamilyJoinInfoActivitySubcomponentBuilder extends ComponentFamilyActivities_FamilyJoinInfoActivity.FamilyJoinInfoActivitySubcomponent.Builder {
        public FamilyJoinInfoActivity seedInstance;

        private FamilyJoinInfoActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentFamilyActivities_FamilyJoinInfoActivity.FamilyJoinInfoActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(FamilyJoinInfoActivity.class.getCanonicalName() + " must be set");
            }
            return new FamilyJoinInfoActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FamilyJoinInfoActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects the join-info presenter.
     */
    public final class FamilyJoinInfoActivitySubcomponentImpl implements ComponentFamilyActivities_FamilyJoinInfoActivity.FamilyJoinInfoActivitySubcomponent {
        private FamilyJoinInfoActivitySubcomponentImpl(FamilyJoinInfoActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(FamilyJoinInfoActivity activity) {
            injectFamilyJoinInfoActivity(activity);
        }

        private FamilyJoinInfoActivity injectFamilyJoinInfoActivity(FamilyJoinInfoActivity instance) {
            FamilyJoinInfoActivity_MembersInjector.injectMFamilyJoinInfoPresenter(instance, getFamilyJoinInfoPresenter());
            return instance;
        }

        /**
         * Here the account service comes first and the family manager second, the reverse of the
         * order used for FamilyMemberManagementPresenter.
         */
        private FamilyJoinInfoPresenter getFamilyJoinInfoPresenter() {
            return new FamilyJoinInfoPresenter(new BLAccountService(), new BLFamilyDataManager());
        }
    }

    /**
     * Builder for the create-and-select-address screen. A non-null seed is required before
     * build().
     */
    public final class FamilyCreateSelectAddressActivitySubcomponentBuilder extends ComponentFamilyActivities_FamilyCreateSelectAddressActivity.FamilyCreateSelectAddressActivitySubcomponent.Builder {
        public FamilyCreateSelectAddressActivity seedInstance;

        private FamilyCreateSelectAddressActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentFamilyActivities_FamilyCreateSelectAddressActivity.FamilyCreateSelectAddressActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(FamilyCreateSelectAddressActivity.class.getCanonicalName() + " must be set");
            }
            return new FamilyCreateSelectAddressActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FamilyCreateSelectAddressActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects the family-create presenter, which takes a family manager and a weather manager.
     */
    public final class FamilyCreateSelectAddressActivitySubcomponentImpl implements ComponentFamilyActivities_FamilyCreateSelectAddressActivity.FamilyCreateSelectAddressActivitySubcomponent {
        private FamilyCreateSelectAddressActivitySubcomponentImpl(FamilyCreateSelectAddressActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(FamilyCreateSelectAddressActivity activity) {
            injectFamilyCreateSelectAddressActivity(activity);
        }

        private FamilyCreateSelectAddressActivity injectFamilyCreateSelectAddressActivity(FamilyCreateSelectAddressActivity instance) {
            FamilyCreateSelectAddressActivity_MembersInjector.injectMFamilyCreatePresenter(instance, getFamilyCreatePresenter());
            return instance;
        }

        private FamilyCreatePresenter getFamilyCreatePresenter() {
            return new FamilyCreatePresenter(new BLFamilyDataManager(), new BLWeatherManager());
        }

    }

    /**
     * Builder for the address-modify screen. A non-null seed is required before build().
     */
    public final class FamilyAddressModifyActivitySubcomponentBuilder extends ComponentFamilyActivities_FamilyAddressModifyActivity.FamilyAddressModifyActivitySubcomponent.Builder {
        public FamilyAddressModifyActivity seedInstance;

        private FamilyAddressModifyActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentFamilyActivities_FamilyAddressModifyActivity.FamilyAddressModifyActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(FamilyAddressModifyActivity.class.getCanonicalName() + " must be set");
            }
            return new FamilyAddressModifyActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FamilyAddressModifyActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects a FamilyInfoModifyPresenter separate from the one the name-modify screen receives.
     */
    public final class FamilyAddressModifyActivitySubcomponentImpl implements ComponentFamilyActivities_FamilyAddressModifyActivity.FamilyAddressModifyActivitySubcomponent {
        private FamilyAddressModifyActivitySubcomponentImpl(FamilyAddressModifyActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(FamilyAddressModifyActivity activity) {
            injectFamilyAddressModifyActivity(activity);
        }

        private FamilyAddressModifyActivity injectFamilyAddressModifyActivity(FamilyAddressModifyActivity instance) {
            FamilyAddressModifyActivity_MembersInjector.injectMFamilyInfoModifyPresenter(instance, getFamilyInfoModifyPresenter());
            return instance;
        }

        private FamilyInfoModifyPresenter getFamilyInfoModifyPresenter() {
            return new FamilyInfoModifyPresenter(new BLFamilyDataManager(), new BLWeatherManager());
        }

    }

    /**
     * Holds the RoomAddActivity handed to seedInstance.
     */
    public final class RoomAddActivitySubcomponentBuilder extends ComponentFamilyActivities_RoomAddActivity.RoomAddActivitySubcomponent.Builder {
        public RoomAddActivity seedInstance;

        @Override
        public void seedInstance(RoomAddActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

}
