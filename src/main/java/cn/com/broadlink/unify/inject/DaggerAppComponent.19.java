package cn.com.broadlink.unify.inject;

import cn.com.broadlink.unify.app.main.activity.AppActivateQRCodeInputActivity;
import cn.com.broadlink.unify.app.main.activity.AppActivateQRCodeInputActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.AppActivateScanQRCodeActivity;
import cn.com.broadlink.unify.app.main.activity.AppActivateScanQRCodeActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.CommonSetActivity;
import cn.com.broadlink.unify.app.main.activity.DataDownloadActivity;
import cn.com.broadlink.unify.app.main.activity.DataDownloadActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.GateWayListActivity;
import cn.com.broadlink.unify.app.main.activity.GateWayListActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.HomeFamilyDeviceEditActivity;
import cn.com.broadlink.unify.app.main.activity.HomeFamilyDeviceEditActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.NightModeActivity;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrInputActivity;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrInputActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_AppActivateQRCodeInputActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_CommonQrCodeScanActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_CommonSetActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_DataDownloadActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_GateWayListActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_HomeFamilyDeviceEditActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_HomepageActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_LoadingActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_NightModeActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_QrInputActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_ScanAppActivateQRCodeActivity;
import cn.com.broadlink.unify.app.main.presenter.AppActivatePresenter;
import cn.com.broadlink.unify.app.main.presenter.CommonQrScanPresenter;
import cn.com.broadlink.unify.app.main.presenter.DataDownloadPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomePageDeviceEditPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter;
import cn.com.broadlink.unify.app.main.presenter.LoadingPresenter;
import cn.com.broadlink.unify.app.main.presenter.PushMsgPresenter;
import cn.com.broadlink.unify.app.main.presenter.helper.FastconWhiteListPresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import javax.inject.Provider;

/**
 * Root Dagger component. For each activity there is a builder and an implementation: the builder
 * takes the activity, build() checks it was given, and inject() fills the activity's injected
 * fields.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Read on every HomepageActivity injection. It must be assigned before the first
     * HomepageActivity is injected, because get() is called on this field without a null check.
     */
    public Provider<HomePagePresenter> homePagePresenterProvider;
    /**
     * Same rule as homePagePresenterProvider: it is dereferenced with no null check when a
     * HomepageActivity is injected.
     */
    public Provider<PushMsgPresenter> pushMsgPresenterProvider;

    /**
     * Only the seeding step is defined in this class. A null activity is rejected at once.
     */
    public final class CommonSetActivitySubcomponentBuilder extends ComponentMainActivities_CommonSetActivity.CommonSetActivitySubcomponent.Builder {
        public CommonSetActivity seedInstance;

        @Override
        public void seedInstance(CommonSetActivity instance) {
            // A null activity fails here with NullPointerException instead of being stored.
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * The builder is passed in but not read, and no field is kept. Every inject() call builds its
     * dependencies again.
     */
    public final class DataDownloadActivitySubcomponentImpl implements ComponentMainActivities_DataDownloadActivity.DataDownloadActivitySubcomponent {
        private DataDownloadActivitySubcomponentImpl(DataDownloadActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(DataDownloadActivity activity) {
            injectDataDownloadActivity(activity);
        }

        /**
         * Each call makes a new presenter with its own new BLFamilyDataManager, so two
         * DataDownloadActivity instances never share one.
         */
        private DataDownloadPresenter getDataDownloadPresenter() {
            return new DataDownloadPresenter(new BLFamilyDataManager(), getBLEndpointDataManager());
        }

        private DataDownloadActivity injectDataDownloadActivity(DataDownloadActivity instance) {
            DataDownloadActivity_MembersInjector.injectMDataDownloadPresenter(instance, getDataDownloadPresenter());
            return instance;
        }
    }

    public final class DataDownloadActivitySubcomponentBuilder extends ComponentMainActivities_DataDownloadActivity.DataDownloadActivitySubcomponent.Builder {
        public DataDownloadActivity seedInstance;

        private DataDownloadActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_DataDownloadActivity.DataDownloadActivitySubcomponent build() {
            // build() is legal only after seedInstance(). Without it this throws
            // IllegalStateException naming the activity class.
            if (seedInstance == null) {
                throw new IllegalStateException(DataDownloadActivity.class.getCanonicalName() + " must be set");
            }
            return new DataDownloadActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DataDownloadActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * inject() sets nothing on the activity. Seeding and build() still run the same null checks as
     * the other activities.
     */
    public final class NightModeActivitySubcomponentImpl implements ComponentMainActivities_NightModeActivity.NightModeActivitySubcomponent {
        private NightModeActivitySubcomponentImpl(NightModeActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(NightModeActivity activity) {
        }
    }

    public final class NightModeActivitySubcomponentBuilder extends ComponentMainActivities_NightModeActivity.NightModeActivitySubcomponent.Builder {
        public NightModeActivity seedInstance;

        private NightModeActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_NightModeActivity.NightModeActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(NightModeActivity.class.getCanonicalName() + " must be set");
            }
            return new NightModeActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(NightModeActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    public final class GateWayListActivitySubcomponentImpl implements ComponentMainActivities_GateWayListActivity.GateWayListActivitySubcomponent {
        private GateWayListActivitySubcomponentImpl(GateWayListActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(GateWayListActivity activity) {
            injectGateWayListActivity(activity);
        }

        /**
         * Unlike the QR presenters, this one takes only the endpoint data manager and no family
         * data manager.
         */
        private FastconWhiteListPresenter getFastconWhiteListPresenter() {
            return new FastconWhiteListPresenter(getBLEndpointDataManager());
        }

        /**
         * Both fields get fresh objects on every injection. The room data manager is new here and
         * is not shared with other activities.
         */
        private GateWayListActivity injectGateWayListActivity(GateWayListActivity instance) {
            GateWayListActivity_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
            GateWayListActivity_MembersInjector.injectMFastconWhiteListPresenter(instance, getFastconWhiteListPresenter());
            return instance;
        }
    }

    public final class GateWayListActivitySubcomponentBuilder extends ComponentMainActivities_GateWayListActivity.GateWayListActivitySubcomponent.Builder {
        public GateWayListActivity seedInstance;

        private GateWayListActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_GateWayListActivity.GateWayListActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(GateWayListActivity.class.getCanonicalName() + " must be set");
            }
            return new GateWayListActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(GateWayListActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * This class fills the inherited CommonQrInputActivity field and the activity's own
     * AppActivatePresenter field.
     */
    public final class AppActivateQRCodeInputActivitySubcomponentImpl implements ComponentMainActivities_AppActivateQRCodeInputActivity.AppActivateQRCodeInputActivitySubcomponent {
        private AppActivateQRCodeInputActivitySubcomponentImpl(AppActivateQRCodeInputActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(AppActivateQRCodeInputActivity activity) {
            injectAppActivateQRCodeInputActivity(activity);
        }

        /**
         * This presenter is built the same way in four subcomponents. A change to the
         * CommonQrScanPresenter constructor must be made in all four.
         */
        private CommonQrScanPresenter getCommonQrScanPresenter() {
            return new CommonQrScanPresenter(new BLFamilyDataManager(), getBLEndpointDataManager());
        }

        /**
         * The inherited field is set first, through CommonQrInputActivity's injector, then the
         * subclass's own field. This is the order Dagger uses for a class hierarchy. The call
         * compiles only because this activity can be assigned to CommonQrInputActivity.
         */
        private AppActivateQRCodeInputActivity injectAppActivateQRCodeInputActivity(AppActivateQRCodeInputActivity instance) {
            CommonQrInputActivity_MembersInjector.injectMCommonQrScanPresenter(instance, getCommonQrScanPresenter());
            // A new AppActivatePresenter with no arguments is made on every injection.
            AppActivateQRCodeInputActivity_MembersInjector.injectMAppActivatePresenter(instance, new AppActivatePresenter());
            return instance;
        }
    }

    public final class AppActivateQRCodeInputActivitySubcomponentBuilder extends ComponentMainActivities_AppActivateQRCodeInputActivity.AppActivateQRCodeInputActivitySubcomponent.Builder {
        public AppActivateQRCodeInputActivity seedInstance;

        private AppActivateQRCodeInputActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_AppActivateQRCodeInputActivity.AppActivateQRCodeInputActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(AppActivateQRCodeInputActivity.class.getCanonicalName() + " must be set");
            }
            return new AppActivateQRCodeInputActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AppActivateQRCodeInputActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Plain QR input screen. It gets only the scan presenter, with no AppActivatePresenter.
     */
    public final class CommonQrInputActivitySubcomponentImpl implements ComponentMainActivities_QrInputActivity.CommonQrInputActivitySubcomponent {
        private CommonQrInputActivitySubcomponentImpl(CommonQrInputActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(CommonQrInputActivity activity) {
            injectCommonQrInputActivity(activity);
        }

        private CommonQrScanPresenter getCommonQrScanPresenter() {
            return new CommonQrScanPresenter(new BLFamilyDataManager(), getBLEndpointDataManager());
        }

        private CommonQrInputActivity injectCommonQrInputActivity(CommonQrInputActivity instance) {
            CommonQrInputActivity_MembersInjector.injectMCommonQrScanPresenter(instance, getCommonQrScanPresenter());
            return instance;
        }
    }

    public final class CommonQrInputActivitySubcomponentBuilder extends ComponentMainActivities_QrInputActivity.CommonQrInputActivitySubcomponent.Builder {
        public CommonQrInputActivity seedInstance;

        private CommonQrInputActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_QrInputActivity.CommonQrInputActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CommonQrInputActivity.class.getCanonicalName() + " must be set");
            }
            return new CommonQrInputActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CommonQrInputActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Mirrors the QR input pair: the inherited CommonQrCodeScanActivity field is set first, then
     * the activity's own AppActivatePresenter.
     */
    public final class AppActivateScanQRCodeActivitySubcomponentImpl implements ComponentMainActivities_ScanAppActivateQRCodeActivity.AppActivateScanQRCodeActivitySubcomponent {
        private AppActivateScanQRCodeActivitySubcomponentImpl(AppActivateScanQRCodeActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(AppActivateScanQRCodeActivity activity) {
            injectAppActivateScanQRCodeActivity(activity);
        }

        private CommonQrScanPresenter getCommonQrScanPresenter() {
            return new CommonQrScanPresenter(new BLFamilyDataManager(), getBLEndpointDataManager());
        }

        private AppActivateScanQRCodeActivity injectAppActivateScanQRCodeActivity(AppActivateScanQRCodeActivity instance) {
            // Relies on this activity being assignable to CommonQrCodeScanActivity, so the scan
            // presenter field is shared with the plain scan screen.
            CommonQrCodeScanActivity_MembersInjector.injectMCommonQrScanPresenter(instance, getCommonQrScanPresenter());
            AppActivateScanQRCodeActivity_MembersInjector.injectMAppActivatePresenter(instance, new AppActivatePresenter());
            return instance;
        }
    }

    public final class AppActivateScanQRCodeActivitySubcomponentBuilder extends ComponentMainActivities_ScanAppActivateQRCodeActivity.AppActivateScanQRCodeActivitySubcomponent.Builder {
        public AppActivateScanQRCodeActivity seedInstance;

        private AppActivateScanQRCodeActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_ScanAppActivateQRCodeActivity.AppActivateScanQRCodeActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(AppActivateScanQRCodeActivity.class.getCanonicalName() + " must be set");
            }
            return new AppActivateScanQRCodeActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AppActivateScanQRCodeActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Plain scan screen. It sets only the scan presenter field.
     */
    public final class CommonQrCodeScanActivitySubcomponentImpl implements ComponentMainActivities_CommonQrCodeScanActivity.CommonQrCodeScanActivitySubcomponent {
        private CommonQrCodeScanActivitySubcomponentImpl(CommonQrCodeScanActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(CommonQrCodeScanActivity activity) {
            injectCommonQrCodeScanActivity(activity);
        }

        private CommonQrScanPresenter getCommonQrScanPresenter() {
            return new CommonQrScanPresenter(new BLFamilyDataManager(), getBLEndpointDataManager());
        }

        private CommonQrCodeScanActivity injectCommonQrCodeScanActivity(CommonQrCodeScanActivity instance) {
            CommonQrCodeScanActivity_MembersInjector.injectMCommonQrScanPresenter(instance, getCommonQrScanPresenter());
            return instance;
        }
    }

    public final class CommonQrCodeScanActivitySubcomponentBuilder extends ComponentMainActivities_CommonQrCodeScanActivity.CommonQrCodeScanActivitySubcomponent.Builder {
        public CommonQrCodeScanActivity seedInstance;

        private CommonQrCodeScanActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_CommonQrCodeScanActivity.CommonQrCodeScanActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CommonQrCodeScanActivity.class.getCanonicalName() + " must be set");
            }
            return new CommonQrCodeScanActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CommonQrCodeScanActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    public final class HomeFamilyDeviceEditActivitySubcomponentImpl implements ComponentMainActivities_HomeFamilyDeviceEditActivity.HomeFamilyDeviceEditActivitySubcomponent {
        private HomeFamilyDeviceEditActivitySubcomponentImpl(HomeFamilyDeviceEditActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(HomeFamilyDeviceEditActivity activity) {
            injectHomeFamilyDeviceEditActivity(activity);
        }

        /**
         * Built with a room data manager rather than a family data manager, unlike the QR and
         * download presenters.
         */
        private HomePageDeviceEditPresenter getHomePageDeviceEditPresenter() {
            return new HomePageDeviceEditPresenter(new BLRoomDataManager(), getBLEndpointDataManager());
        }

        private HomeFamilyDeviceEditActivity injectHomeFamilyDeviceEditActivity(HomeFamilyDeviceEditActivity instance) {
            // The activity field is named for the home page presenter, but it gets a
            // HomePageDeviceEditPresenter, not the HomePagePresenter from the component provider.
            HomeFamilyDeviceEditActivity_MembersInjector.injectMHomePagePresenter(instance, getHomePageDeviceEditPresenter());
            return instance;
        }
    }

    public final class HomeFamilyDeviceEditActivitySubcomponentBuilder extends ComponentMainActivities_HomeFamilyDeviceEditActivity.HomeFamilyDeviceEditActivitySubcomponent.Builder {
        public HomeFamilyDeviceEditActivity seedInstance;

        private HomeFamilyDeviceEditActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_HomeFamilyDeviceEditActivity.HomeFamilyDeviceEditActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(HomeFamilyDeviceEditActivity.class.getCanonicalName() + " must be set");
            }
            return new HomeFamilyDeviceEditActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(HomeFamilyDeviceEditActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * This is the only activity whose presenters come from the component's providers instead of
     * being constructed here. Whether two injections get the same presenter depends on those
     * providers.
     */
    public final class HomepageActivitySubcomponentImpl implements ComponentMainActivities_HomepageActivity.HomepageActivitySubcomponent {
        private HomepageActivitySubcomponentImpl(HomepageActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(HomepageActivity activity) {
            injectHomepageActivity(activity);
        }

        /**
         * The order of the three calls is not relied on; each sets a separate field.
         */
        private HomepageActivity injectHomepageActivity(HomepageActivity instance) {
            // This throws NullPointerException if homePagePresenterProvider or
            // pushMsgPresenterProvider is still unassigned.
            HomepageActivity_MembersInjector.injectMHomePagePresenter(instance, homePagePresenterProvider.get());
            HomepageActivity_MembersInjector.injectMPushMsgPresenter(instance, pushMsgPresenterProvider.get());
            // The endpoint data manager comes from the outer component, the same call every
            // presenter in this file uses.
            HomepageActivity_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
            return instance;
        }
    }

    public final class HomepageActivitySubcomponentBuilder extends ComponentMainActivities_HomepageActivity.HomepageActivitySubcomponent.Builder {
        public HomepageActivity seedInstance;

        private HomepageActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_HomepageActivity.HomepageActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(HomepageActivity.class.getCanonicalName() + " must be set");
            }
            return new HomepageActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(HomepageActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    public final class LoadingActivitySubcomponentImpl implements ComponentMainActivities_LoadingActivity.LoadingActivitySubcomponent {
        private LoadingActivitySubcomponentImpl(LoadingActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(LoadingActivity activity) {
            injectLoadingActivity(activity);
        }

        /**
         * A new BLAccountService is made for each LoadingActivity, so no account service is shared
         * through this component.
         */
        private LoadingPresenter getLoadingPresenter() {
            return new LoadingPresenter(new BLAccountService());
        }

        private LoadingActivity injectLoadingActivity(LoadingActivity instance) {
            LoadingActivity_MembersInjector.injectMLoadingPresenter(instance, getLoadingPresenter());
            return instance;
        }
    }

    public final class LoadingActivitySubcomponentBuilder extends ComponentMainActivities_LoadingActivity.LoadingActivitySubcomponent.Builder {
        public LoadingActivity seedInstance;

        private LoadingActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_LoadingActivity.LoadingActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(LoadingActivity.class.getCanonicalName() + " must be set");
            }
            return new LoadingActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(LoadingActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * The private constructor means instances can be made only from inside DaggerAppComponent.
     */
    public static final class Builder {
        private Builder() {
        }

        /**
         * Each call creates a separate component. The builder keeps no state, so build() can be
         * called repeatedly.
         */
        public AppComponent build() {
            return new DaggerAppComponent(this);
        }
    }
}
