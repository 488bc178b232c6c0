package cn.com.broadlink.unify.inject;

import cn.com.broadlink.unify.app.account.presenter.AccountLogoutPresenter;
import cn.com.broadlink.unify.app.device.activity.BaseH5ControlActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceAttrActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceAttrActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceFirmwareActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceFirmwareActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceGroupListSetActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceGroupListSetActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceGroupSetActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceGroupSetActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceInfoActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceInfoActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.common.BLEndpointNameFactory;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceApplianceSetActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceAttrActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceFirmwareActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceGroupListSetActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceH5Activity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceInfoActivity;
import cn.com.broadlink.unify.app.device.presenter.DeviceAttrPresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceFirmwareUpdatePresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceGroupListSetPresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceH5Presenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceInfoModifyPresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceInfoPresenter;
import cn.com.broadlink.unify.app.main.activity.CommonSetActivity;
import cn.com.broadlink.unify.app.main.activity.CommonSetActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.ProductInfoActivity;
import cn.com.broadlink.unify.app.main.activity.ProductInfoActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.RMDeviceListActivity;
import cn.com.broadlink.unify.app.main.activity.RMDeviceListActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_CommonSetActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_ProductInfoActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_RmDeviceListActivity;
import cn.com.broadlink.unify.app.main.presenter.ProductInfoPresenter;
import cn.com.broadlink.unify.app.main.presenter.helper.FastconWhiteListPresenter;
import cn.com.broadlink.unify.app.multi_language.activity.AppResourceDownloadActivity;
import cn.com.broadlink.unify.app.multi_language.activity.AppResourceDownloadActivity_MembersInjector;
import cn.com.broadlink.unify.app.multi_language.inject.ComponentLanguageActivities_AppResourceDownloadActivity;
import cn.com.broadlink.unify.app.multi_language.presenter.AppResourceDownloadPresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

/*
 * Subcomponent implementations and builders for the device, language and main
 * activities, which inject their presenters and data managers into each activity.
 */
public final class DaggerAppComponent implements AppComponent {

    /**
     * Subcomponent for DeviceInfoActivity. It keeps no state of its own; every inject call wires
     * the given activity from scratch.
     */
    public final class DeviceInfoActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceInfoActivity.DeviceInfoActivitySubcomponent {
        /**
         * The builder is only a gate that checks the seed was set; nothing is copied from it, so
         * the instance that receives fields is the one passed to inject.
         */
        private DeviceInfoActivitySubcomponentImpl(DeviceInfoActivitySubcomponentBuilder deviceInfoActivitySubcomponentBuilderParam) {}

        @Override
        public void inject(DeviceInfoActivity activity) {
            injectDeviceInfoActivity(activity);
        }

        /**
         * Both fields are assigned before this returns, so the activity should read them only
         * after inject has run. The instance is returned unchanged.
         */
        private DeviceInfoActivity injectDeviceInfoActivity(DeviceInfoActivity instance) {
            DeviceInfoActivity_MembersInjector.injectMDataManager(instance, DaggerAppComponent.this.getBLEndpointDataManager());
            DeviceInfoActivity_MembersInjector.injectMDeviceInfoPresenter(instance, getDeviceInfoPresenter());
            return instance;
        }

        /**
         * Builds a new presenter and a new BLRoomDataManager on each call. Two DeviceInfoActivity
         * injections never share a presenter or room manager.
         */
        private DeviceInfoPresenter getDeviceInfoPresenter() {
            // The endpoint manager comes from the enclosing component. Whether it is one shared
            // instance depends on getBLEndpointDataManager, not on this class.
            return new DeviceInfoPresenter(DaggerAppComponent.this.getBLEndpointDataManager(), new BLRoomDataManager());
        }
    }

    /**
     * Builder for the DeviceInfoActivity subcomponent. Call order is seedInstance(activity) and
     * then build(); every other builder in this file follows the same rules.
     */
    public final class DeviceInfoActivitySubcomponentBuilder
            extends ComponentDeviceActivities_DeviceInfoActivity.DeviceInfoActivitySubcomponent.Builder {
        public DeviceInfoActivity seedInstance;

        /**
         * Private, so only DaggerAppComponent can create builders. Callers get them through the
         * component.
         */
        private DeviceInfoActivitySubcomponentBuilder() {}

        @Override
        public ComponentDeviceActivities_DeviceInfoActivity.DeviceInfoActivitySubcomponent build() {
            // A missing seed fails here with IllegalStateException, naming the activity class.
            // build() may be called more than once; each call returns a new subcomponent.
            if (seedInstance == null) throw new IllegalStateException(DeviceInfoActivity.class.getCanonicalName() + " must be set");
            return new DeviceInfoActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DeviceInfoActivity seedInstanceParam) {
            // A null seed fails at once with NullPointerException, so the only way to reach the
            // IllegalStateException in build() is never calling seedInstance. A second call
            // replaces the earlier seed.
            if (seedInstanceParam == null) throw new NullPointerException();
            this.seedInstance = seedInstanceParam;
        }
    }

    /**
     * Subcomponent for DeviceH5Activity. Its endpoint manager and presenter are set through two
     * different injector classes.
     */
    public final class DeviceH5ActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceH5Activity.DeviceH5ActivitySubcomponent {
        private DeviceH5ActivitySubcomponentImpl(DeviceH5ActivitySubcomponentBuilder deviceH5ActivitySubcomponentBuilderParam) {}

        @Override
        public void inject(DeviceH5Activity activity) {
            injectDeviceH5Activity(activity);
        }

        private DeviceH5Activity injectDeviceH5Activity(DeviceH5Activity instance) {
            // The endpoint manager goes through BaseH5ControlActivity's injector, and the
            // presenter through DeviceH5Activity's own. Changing where mEndpointDataManager is
            // declared means changing which injector sets it.
            BaseH5ControlActivity_MembersInjector.injectMEndpointDataManager(instance, DaggerAppComponent.this.getBLEndpointDataManager());
            // The presenter takes no arguments, so a fresh one is built per injection with nothing
            // from the component.
            DeviceH5Activity_MembersInjector.injectMDeviceH5Presenter(instance, new DeviceH5Presenter());
            return instance;
        }
    }

    public final class DeviceH5ActivitySubcomponentBuilder
            extends ComponentDeviceActivities_DeviceH5Activity.DeviceH5ActivitySubcomponent.Builder {
        public DeviceH5Activity seedInstance;

        private DeviceH5ActivitySubcomponentBuilder() {}

        @Override
        public ComponentDeviceActivities_DeviceH5Activity.DeviceH5ActivitySubcomponent build() {
            if (seedInstance == null) throw new IllegalStateException(DeviceH5Activity.class.getCanonicalName() + " must be set");
            return new DeviceH5ActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DeviceH5Activity seedInstanceParam) {
            if (seedInstanceParam == null) throw new NullPointerException();
            this.seedInstance = seedInstanceParam;
        }
    }

    public final class DeviceGroupListSetActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceGroupListSetActivity.DeviceGroupListSetActivitySubcomponent {
        private DeviceGroupListSetActivitySubcomponentImpl(DeviceGroupListSetActivitySubcomponentBuilder deviceGroupListSetActivitySubcomponentBuilderParam) {}

        @Override
        public void inject(DeviceGroupListSetActivity activity) {
            injectDeviceGroupListSetActivity(activity);
        }

        private DeviceGroupListSetActivity injectDeviceGroupListSetActivity(DeviceGroupListSetActivity instance) {
            DeviceGroupListSetActivity_MembersInjector.injectMDeviceGroupListSetPresenter(instance, getDeviceGroupListSetPresenter());
            return instance;
        }

        /**
         * New presenter per call, bound to the component's endpoint manager.
         */
        private DeviceGroupListSetPresenter getDeviceGroupListSetPresenter() {
            return new DeviceGroupListSetPresenter(DaggerAppComponent.this.getBLEndpointDataManager());
        }
    }

    public final class DeviceGroupListSetActivitySubcomponentBuilder
            extends ComponentDeviceActivities_DeviceGroupListSetActivity.DeviceGroupListSetActivitySubcomponent.Builder {
        public DeviceGroupListSetActivity seedInstance;

        private DeviceGroupListSetActivitySubcomponentBuilder() {}

        @Override
        public ComponentDeviceActivities_DeviceGroupListSetActivity.DeviceGroupListSetActivitySubcomponent build() {
            if (seedInstance == null) throw new IllegalStateException(DeviceGroupListSetActivity.class.getCanonicalName() + " must be set");
            return new DeviceGroupListSetActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DeviceGroupListSetActivity seedInstanceParam) {
            if (seedInstanceParam == null) throw new NullPointerException();
            this.seedInstance = seedInstanceParam;
        }
    }

    public final class DeviceFirmwareActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceFirmwareActivity.DeviceFirmwareActivitySubcomponent {
        private DeviceFirmwareActivitySubcomponentImpl(DeviceFirmwareActivitySubcomponentBuilder deviceFirmwareActivitySubcomponentBuilderParam) {}

        @Override
        public void inject(DeviceFirmwareActivity activity) {
            injectDeviceFirmwareActivity(activity);
        }

        private DeviceFirmwareActivity injectDeviceFirmwareActivity(DeviceFirmwareActivity instance) {
            // The firmware presenter takes no arguments, so a fresh one is made for every
            // injection.
            DeviceFirmwareActivity_MembersInjector.injectMDeviceFirmwareUpdatePresenter(instance, new DeviceFirmwareUpdatePresenter());
            return instance;
        }
    }

    public final class DeviceFirmwareActivitySubcomponentBuilder
            extends ComponentDeviceActivities_DeviceFirmwareActivity.DeviceFirmwareActivitySubcomponent.Builder {
        public DeviceFirmwareActivity seedInstance;

        private DeviceFirmwareActivitySubcomponentBuilder() {}

        @Override
        public ComponentDeviceActivities_DeviceFirmwareActivity.DeviceFirmwareActivitySubcomponent build() {
            if (seedInstance == null) throw new IllegalStateException(DeviceFirmwareActivity.class.getCanonicalName() + " must be set");
            return new DeviceFirmwareActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DeviceFirmwareActivity seedInstanceParam) {
            if (seedInstanceParam == null) throw new NullPointerException();
            this.seedInstance = seedInstanceParam;
        }
    }

    public final class DeviceAttrActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceAttrActivity.DeviceAttrActivitySubcomponent {
        private DeviceAttrActivitySubcomponentImpl(DeviceAttrActivitySubcomponentBuilder deviceAttrActivitySubcomponentBuilderParam) {}

        @Override
        public void inject(DeviceAttrActivity activity) {
            injectDeviceAttrActivity(activity);
        }

        private DeviceAttrActivity injectDeviceAttrActivity(DeviceAttrActivity instance) {
            DeviceAttrActivity_MembersInjector.injectMDeviceAttrPresenter(instance, getDeviceAttrPresenter());
            return instance;
        }

        /**
         * Like DeviceInfoPresenter, each call pairs the endpoint manager with a new
         * BLRoomDataManager.
         */
        private DeviceAttrPresenter getDeviceAttrPresenter() {
            return new DeviceAttrPresenter(DaggerAppComponent.this.getBLEndpointDataManager(), new BLRoomDataManager());
        }
    }

    public final class DeviceAttrActivitySubcomponentBuilder
            extends ComponentDeviceActivities_DeviceAttrActivity.DeviceAttrActivitySubcomponent.Builder {
        public DeviceAttrActivity seedInstance;

        private DeviceAttrActivitySubcomponentBuilder() {}

        @Override
        public ComponentDeviceActivities_DeviceAttrActivity.DeviceAttrActivitySubcomponent build() {
            if (seedInstance == null) throw new IllegalStateException(DeviceAttrActivity.class.getCanonicalName() + " must be set");
            return new DeviceAttrActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DeviceAttrActivity seedInstanceParam) {
            if (seedInstanceParam == null) throw new NullPointerException();
            this.seedInstance = seedInstanceParam;
        }
    }

    /**
     * The class is named for DeviceGroupSetActivity but implements the subcomponent declared in
     * ComponentDeviceActivities_DeviceApplianceSetActivity. Keep both names in step when renaming
     * either one.
     */
    public final class DeviceGroupSetActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceApplianceSetActivity.DeviceGroupSetActivitySubcomponent {
        private DeviceGroupSetActivitySubcomponentImpl(DeviceGroupSetActivitySubcomponentBuilder deviceGroupSetActivitySubcomponentBuilderParam) {}

        @Override
        public void inject(DeviceGroupSetActivity activity) {
            injectDeviceGroupSetActivity(activity);
        }

        /**
         * Both presenters are built separately for this activity and share no instance with each
         * other beyond what getBLEndpointDataManager returns. They also share nothing with the
         * presenter given to DeviceGroupListSetActivity.
         */
        private DeviceGroupSetActivity injectDeviceGroupSetActivity(DeviceGroupSetActivity instance) {
            DeviceGroupSetActivity_MembersInjector.injectMDeviceInfoModifyPresenter(instance, getDeviceInfoModifyPresenter());
            DeviceGroupSetActivity_MembersInjector.injectMDeviceGroupListSetPresenter(instance, getDeviceGroupListSetPresenter());
            return instance;
        }

        /**
         * The name factory is created inside this call, so the modify presenter gets its own
         * factory. No other code in this class holds it.
         */
        private DeviceInfoModifyPresenter getDeviceInfoModifyPresenter() {
            return new DeviceInfoModifyPresenter(DaggerAppComponent.this.getBLEndpointDataManager(), getBLEndpointNameFactory());
        }

        /**
         * A new factory on every call, wrapping the component's endpoint manager.
         */
        private BLEndpointNameFactory getBLEndpointNameFactory() {
            return new BLEndpointNameFactory(DaggerAppComponent.this.getBLEndpointDataManager());
        }

        /**
         * Same construction as in DeviceGroupListSetActivitySubcomponentImpl, repeated here
         * because each subcomponent builds its own presenters.
         */
        private DeviceGroupListSetPresenter getDeviceGroupListSetPresenter() {
            return new DeviceGroupListSetPresenter(DaggerAppComponent.this.getBLEndpointDataManager());
        }
    }

    /**
     * Builder for DeviceGroupSetActivity, typed against the DeviceApplianceSetActivity
     * subcomponent.
     */
    public final class DeviceGroupSetActivitySubcomponentBuilder
            extends ComponentDeviceActivities_DeviceApplianceSetActivity.DeviceGroupSetActivitySubcomponent.Builder {
        public DeviceGroupSetActivity seedInstance;

        private DeviceGroupSetActivitySubcomponentBuilder() {}

        @Override
        public ComponentDeviceActivities_DeviceApplianceSetActivity.DeviceGroupSetActivitySubcomponent build() {
            if (seedInstance == null) throw new IllegalStateException(DeviceGroupSetActivity.class.getCanonicalName() + " must be set");
            return new DeviceGroupSetActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DeviceGroupSetActivity seedInstanceParam) {
            if (seedInstanceParam == null) throw new NullPointerException();
            this.seedInstance = seedInstanceParam;
        }
    }

    public final class AppResourceDownloadActivitySubcomponentImpl
            implements ComponentLanguageActivities_AppResourceDownloadActivity.AppResourceDownloadActivitySubcomponent {
        private AppResourceDownloadActivitySubcomponentImpl(AppResourceDownloadActivitySubcomponentBuilder appResourceDownloadActivitySubcomponentBuilderParam) {}

        @Override
        public void inject(AppResourceDownloadActivity activity) {
            injectAppResourceDownloadActivity(activity);
        }

        private AppResourceDownloadActivity injectAppResourceDownloadActivity(AppResourceDownloadActivity instance) {
            // Like the firmware and H5 presenters, this one takes no arguments and is new on every
            // injection.
            AppResourceDownloadActivity_MembersInjector.injectMAppResourceDownloadPresenter(instance, new AppResourceDownloadPresenter());
            return instance;
        }
    }

    public final class AppResourceDownloadActivitySubcomponentBuilder
            extends ComponentLanguageActivities_AppResourceDownloadActivity.AppResourceDownloadActivitySubcomponent.Builder {
        public AppResourceDownloadActivity seedInstance;

        private AppResourceDownloadActivitySubcomponentBuilder() {}

        @Override
        public ComponentLanguageActivities_AppResourceDownloadActivity.AppResourceDownloadActivitySubcomponent build() {
            if (seedInstance == null) throw new IllegalStateException(AppResourceDownloadActivity.class.getCanonicalName() + " must be set");
            return new AppResourceDownloadActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AppResourceDownloadActivity seedInstanceParam) {
            if (seedInstanceParam == null) throw new NullPointerException();
            this.seedInstance = seedInstanceParam;
        }
    }

    /**
     * Subcomponent for RMDeviceListActivity. The data managers are put straight into the activity,
     * with no presenter in between.
     */
    public final class RMDeviceListActivitySubcomponentImpl
            implements ComponentMainActivities_RmDeviceListActivity.RMDeviceListActivitySubcomponent {
        private RMDeviceListActivitySubcomponentImpl(RMDeviceListActivitySubcomponentBuilder rMDeviceListActivitySubcomponentBuilderParam) {}

        @Override
        public void inject(RMDeviceListActivity activity) {
            injectRMDeviceListActivity(activity);
        }

        private RMDeviceListActivity injectRMDeviceListActivity(RMDeviceListActivity instance) {
            RMDeviceListActivity_MembersInjector.injectMEndpointDataManager(instance, DaggerAppComponent.this.getBLEndpointDataManager());
            // The room manager is new per injection. The endpoint manager on the line above comes
            // from the enclosing component.
            RMDeviceListActivity_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
            return instance;
        }
    }

    public final class RMDeviceListActivitySubcomponentBuilder
            extends ComponentMainActivities_RmDeviceListActivity.RMDeviceListActivitySubcomponent.Builder {
        public RMDeviceListActivity seedInstance;

        private RMDeviceListActivitySubcomponentBuilder() {}

        @Override
        public ComponentMainActivities_RmDeviceListActivity.RMDeviceListActivitySubcomponent build() {
            if (seedInstance == null) throw new IllegalStateException(RMDeviceListActivity.class.getCanonicalName() + " must be set");
            return new RMDeviceListActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(RMDeviceListActivity seedInstanceParam) {
            if (seedInstanceParam == null) throw new NullPointerException();
            this.seedInstance = seedInstanceParam;
        }
    }

    public final class ProductInfoActivitySubcomponentImpl
            implements ComponentMainActivities_ProductInfoActivity.ProductInfoActivitySubcomponent {
        private ProductInfoActivitySubcomponentImpl(ProductInfoActivitySubcomponentBuilder productInfoActivitySubcomponentBuilderParam) {}

        @Override
        public void inject(ProductInfoActivity activity) {
            injectProductInfoActivity(activity);
        }

        /**
         * The product and whitelist presenters are created one after the other. Each gets its own
         * getBLEndpointDataManager() call, so they see one shared endpoint manager only if that
         * method returns one.
         */
        private ProductInfoActivity injectProductInfoActivity(ProductInfoActivity instance) {
            ProductInfoActivity_MembersInjector.injectMProductInfoPresenter(instance, getProductInfoPresenter());
            ProductInfoActivity_MembersInjector.injectMFastconWhiteListPresenter(instance, getFastconWhiteListPresenter());
            return instance;
        }

        private ProductInfoPresenter getProductInfoPresenter() {
            return new ProductInfoPresenter(DaggerAppComponent.this.getBLEndpointDataManager());
        }

        private FastconWhiteListPresenter getFastconWhiteListPresenter() {
            return new FastconWhiteListPresenter(DaggerAppComponent.this.getBLEndpointDataManager());
        }
    }

    public final class ProductInfoActivitySubcomponentBuilder
            extends ComponentMainActivities_ProductInfoActivity.ProductInfoActivitySubcomponent.Builder {
        public ProductInfoActivity seedInstance;

        private ProductInfoActivitySubcomponentBuilder() {}

        @Override
        public ComponentMainActivities_ProductInfoActivity.ProductInfoActivitySubcomponent build() {
            if (seedInstance == null) throw new IllegalStateException(ProductInfoActivity.class.getCanonicalName() + " must be set");
            return new ProductInfoActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ProductInfoActivity seedInstanceParam) {
            if (seedInstanceParam == null) throw new NullPointerException();
            this.seedInstance = seedInstanceParam;
        }
    }

    /**
     * Subcomponent for CommonSetActivity. Its only field is the logout presenter.
     */
    public final class CommonSetActivitySubcomponentImpl
            implements ComponentMainActivities_CommonSetActivity.CommonSetActivitySubcomponent {
        private CommonSetActivitySubcomponentImpl(CommonSetActivitySubcomponentBuilder commonSetActivitySubcomponentBuilderParam) {}

        @Override
        public void inject(CommonSetActivity activity) {
            injectCommonSetActivity(activity);
        }

        private CommonSetActivity injectCommonSetActivity(CommonSetActivity instance) {
            CommonSetActivity_MembersInjector.injectMAccountLogoutPresenter(instance, getAccountLogoutPresenter());
            return instance;
        }

        /**
         * The account service and family manager are built new for each injection. Only the
         * endpoint manager comes from the enclosing component.
         */
        private AccountLogoutPresenter getAccountLogoutPresenter() {
            return new AccountLogoutPresenter(new BLAccountService(), new BLFamilyDataManager(), DaggerAppComponent.this.getBLEndpointDataManager());
        }
    }

    public final class CommonSetActivitySubcomponentBuilder
            extends ComponentMainActivities_CommonSetActivity.CommonSetActivitySubcomponent.Builder {
        public CommonSetActivity seedInstance;

        private CommonSetActivitySubcomponentBuilder() {}

        @Override
        public ComponentMainActivities_CommonSetActivity.CommonSetActivitySubcomponent build() {
            if (seedInstance == null) throw new IllegalStateException(CommonSetActivity.class.getCanonicalName() + " must be set");
            return new CommonSetActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CommonSetActivity seedInstanceParam) {
            if (seedInstanceParam == null) throw new NullPointerException();
            this.seedInstance = seedInstanceParam;
        }
    }
}
