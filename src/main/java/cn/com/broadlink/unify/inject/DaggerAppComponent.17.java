package cn.com.broadlink.unify.inject;

import cn.com.broadlink.unify.app.device.activity.DeviceNotificationAddActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceNotificationAddActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceNotificationSetActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceNotificationSetActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DevicePayTipsActivity;
import cn.com.broadlink.unify.app.device.activity.DevicePayTipsActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceQrCodeShareActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceQrCodeShareActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceSNInputActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceSNInputActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceShareActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceShareActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceShareInfoActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceShareInfoActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.ShareDeviceAttrActivity;
import cn.com.broadlink.unify.app.device.activity.ShareDeviceAttrActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.SubDeviceListActivity;
import cn.com.broadlink.unify.app.device.activity.SubDeviceListActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.common.BLEndpointNameFactory;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceNotifactionSetActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceNotificationAddActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DevicePayTipsActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceQrCodeShareActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceSNInputActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceShareActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceShareInfoActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_ShareDeviceAttrActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_SubDeviceListActivity;
import cn.com.broadlink.unify.app.device.presenter.DeviceInfoModifyPresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceNotificationAddPresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceNotificationPresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceQrSharePresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceShareInfoPresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceSharePresenter;
import cn.com.broadlink.unify.app.device.presenter.ShareDeviceAttrPresenter;
import cn.com.broadlink.unify.app.device.presenter.SubDeviceListPresenter;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_AddCustomRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.AddCustomRoomActivity;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

/**
 * Holds one subcomponent and one builder per activity. Impl classes are inner classes, not static,
 * so every one of them reaches the outer component's getBLEndpointDataManager() and
 * getRoomAddPresenter(). They can therefore only be created through an instance of this component.
 */
public final class DaggerAppComponent implements AppComponent {

    public final class DeviceNotificationAddActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceNotificationAddActivity
            .DeviceNotificationAddActivitySubcomponent {
        /**
         * A new presenter and a new BLIFTTTManager are made on every call, so two activity
         * instances never share either object.
         */
        private DeviceNotificationAddPresenter getDeviceNotificationAddPresenter() {
            return new DeviceNotificationAddPresenter(new BLIFTTTManager());
        }

        /**
         * Writes the presenter into the activity's field. Until inject has run, that field is
         * whatever the activity left it as. Calling inject again replaces the presenter with a
         * fresh one.
         */
        private DeviceNotificationAddActivity injectDeviceNotificationAddActivity(
                DeviceNotificationAddActivity instance) {
            DeviceNotificationAddActivity_MembersInjector.injectMDeviceNotificationAddPresenter(
                    instance, getDeviceNotificationAddPresenter());
            return instance;
        }

        /**
         * The builder is accepted but not read. Everything the subcomponent hands out is built on
         * demand, so it holds no state of its own.
         */
        private DeviceNotificationAddActivitySubcomponentImpl(
                DeviceNotificationAddActivitySubcomponentBuilder builder) {

        }

        @Override
        public void inject(DeviceNotificationAddActivity activity) {
            injectDeviceNotificationAddActivity(activity);
        }
    }

    /**
     * Builders follow one contract. seedInstance must be given a non-null activity before build(),
     * or build() throws.
     */
    public final class DeviceNotificationAddActivitySubcomponentBuilder
            extends
            ComponentDeviceActivities_DeviceNotificationAddActivity.DeviceNotificationAddActivitySubcomponent.Builder {
        public DeviceNotificationAddActivity seedInstance;

        private DeviceNotificationAddActivitySubcomponentBuilder() {

        }

        @Override
        public void seedInstance(
                DeviceNotificationAddActivity instance) {
            // Null is rejected here, at the point of the bad call, rather than later inside
            // build().
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }

        @Override
        public ComponentDeviceActivities_DeviceNotificationAddActivity.DeviceNotificationAddActivitySubcomponent build() {
            // This check only catches a seedInstance call that never happened, since null was
            // already refused above. The message reads like
            // "cn.com.broadlink.unify.app.device.activity.DeviceNotificationAddActivity must be
            // set".
            if (seedInstance == null) {
                throw new IllegalStateException(
                        DeviceNotificationAddActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new DeviceNotificationAddActivitySubcomponentImpl(this);
        }
    }

    /**
     * The presenter is made fresh per injection, like the add screen. The wrapper interface name
     * keeps its own spelling, which differs from the activity's.
     */
    public final class DeviceNotificationSetActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceNotifactionSetActivity
            .DeviceNotificationSetActivitySubcomponent {
        private DeviceNotificationPresenter getDeviceNotificationPresenter() {
            // Gets a BLIFTTTManager of its own, separate from the one made for the add screen.
            return new DeviceNotificationPresenter(new BLIFTTTManager());
        }

        private DeviceNotificationSetActivity injectDeviceNotificationSetActivity(
                DeviceNotificationSetActivity instance) {
            DeviceNotificationSetActivity_MembersInjector.injectMDevNotifyPresenter(instance,
                    getDeviceNotificationPresenter());
            return instance;
        }

        private DeviceNotificationSetActivitySubcomponentImpl(
                DeviceNotificationSetActivitySubcomponentBuilder builder) {

        }

        @Override
        public void inject(DeviceNotificationSetActivity activity) {
            injectDeviceNotificationSetActivity(activity);
        }
    }

    public final class DeviceNotificationSetActivitySubcomponentBuilder
            extends
            ComponentDeviceActivities_DeviceNotifactionSetActivity.DeviceNotificationSetActivitySubcomponent.Builder {
        public DeviceNotificationSetActivity seedInstance;

        private DeviceNotificationSetActivitySubcomponentBuilder() {

        }

        @Override
        public void seedInstance(
                DeviceNotificationSetActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }

        @Override
        public ComponentDeviceActivities_DeviceNotifactionSetActivity.DeviceNotificationSetActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        DeviceNotificationSetActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new DeviceNotificationSetActivitySubcomponentImpl(this);
        }
    }

    /**
     * The pay tips screen gets no presenter. Only the endpoint data manager is written into it.
     */
    public final class DevicePayTipsActivitySubcomponentImpl
            implements ComponentDeviceActivities_DevicePayTipsActivity
            .DevicePayTipsActivitySubcomponent {

        private DevicePayTipsActivity injectDevicePayTipsActivity(
                DevicePayTipsActivity instance) {
            // The outer getBLEndpointDataManager() decides whether this is a shared or a new
            // instance. Nothing in this class caches it.
            DevicePayTipsActivity_MembersInjector.injectMBLEndpointDataManager(instance,
                    getBLEndpointDataManager());
            return instance;
        }

        private DevicePayTipsActivitySubcomponentImpl(
                DevicePayTipsActivitySubcomponentBuilder builder) {

        }

        @Override
        public void inject(DevicePayTipsActivity activity) {
            injectDevicePayTipsActivity(activity);
        }
    }

    public final class DevicePayTipsActivitySubcomponentBuilder
            extends
            ComponentDeviceActivities_DevicePayTipsActivity.DevicePayTipsActivitySubcomponent.Builder {
        public DevicePayTipsActivity seedInstance;

        private DevicePayTipsActivitySubcomponentBuilder() {

        }

        @Override
        public void seedInstance(DevicePayTipsActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }

        @Override
        public ComponentDeviceActivities_DevicePayTipsActivity.DevicePayTipsActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        DevicePayTipsActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new DevicePayTipsActivitySubcomponentImpl(this);
        }
    }

    /**
     * Builds a presenter from the endpoint data manager and a new BLAccountService, then injects
     * it.
     */
    public final class ShareDeviceAttrActivitySubcomponentImpl
            implements ComponentDeviceActivities_ShareDeviceAttrActivity
            .ShareDeviceAttrActivitySubcomponent {
        private ShareDeviceAttrPresenter getShareDeviceAttrPresenter() {
            // The argument order is endpoint manager first, then account service. The share info
            // presenter below takes them the other way round, so keep each order as it is when
            // editing.
            return new ShareDeviceAttrPresenter(getBLEndpointDataManager(), new BLAccountService());
        }

        private ShareDeviceAttrActivity injectShareDeviceAttrActivity(
                ShareDeviceAttrActivity instance) {
            ShareDeviceAttrActivity_MembersInjector.injectMShareDeviceAttrPresenter(instance,
                    getShareDeviceAttrPresenter());
            return instance;
        }

        private ShareDeviceAttrActivitySubcomponentImpl(
                ShareDeviceAttrActivitySubcomponentBuilder builder) {

        }

        @Override
        public void inject(ShareDeviceAttrActivity activity) {
            injectShareDeviceAttrActivity(activity);
        }
    }

    public final class ShareDeviceAttrActivitySubcomponentBuilder
            extends
            ComponentDeviceActivities_ShareDeviceAttrActivity.ShareDeviceAttrActivitySubcomponent.Builder {
        public ShareDeviceAttrActivity seedInstance;

        private ShareDeviceAttrActivitySubcomponentBuilder() {

        }

        @Override
        public void seedInstance(ShareDeviceAttrActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }

        @Override
        public ComponentDeviceActivities_ShareDeviceAttrActivity.ShareDeviceAttrActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        ShareDeviceAttrActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new ShareDeviceAttrActivitySubcomponentImpl(this);
        }
    }

    public final class DeviceShareInfoActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceShareInfoActivity
            .DeviceShareInfoActivitySubcomponent {
        private DeviceShareInfoPresenter getDeviceShareInfoPresenter() {
            // Here the account service comes first and the endpoint manager second, the reverse of
            // ShareDeviceAttrPresenter.
            return new DeviceShareInfoPresenter(new BLAccountService(), getBLEndpointDataManager());
        }

        private DeviceShareInfoActivity injectDeviceShareInfoActivity(
                DeviceShareInfoActivity instance) {
            DeviceShareInfoActivity_MembersInjector.injectMDeviceShareInfoPresenter(instance,
                    getDeviceShareInfoPresenter());
            return instance;
        }

        private DeviceShareInfoActivitySubcomponentImpl(
                DeviceShareInfoActivitySubcomponentBuilder builder) {

        }

        @Override
        public void inject(DeviceShareInfoActivity activity) {
            injectDeviceShareInfoActivity(activity);
        }
    }

    public final class DeviceShareInfoActivitySubcomponentBuilder
            extends
            ComponentDeviceActivities_DeviceShareInfoActivity.DeviceShareInfoActivitySubcomponent.Builder {
        public DeviceShareInfoActivity seedInstance;

        private DeviceShareInfoActivitySubcomponentBuilder() {

        }

        @Override
        public void seedInstance(DeviceShareInfoActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }

        @Override
        public ComponentDeviceActivities_DeviceShareInfoActivity.DeviceShareInfoActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        DeviceShareInfoActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new DeviceShareInfoActivitySubcomponentImpl(this);
        }
    }

    /**
     * The QR share screen's presenter depends only on the endpoint data manager.
     */
    public final class DeviceQrCodeShareActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceQrCodeShareActivity
            .DeviceQrCodeShareActivitySubcomponent {
        private DeviceQrSharePresenter getDeviceQrSharePresenter() {
            return new DeviceQrSharePresenter(getBLEndpointDataManager());
        }

        private DeviceQrCodeShareActivity injectDeviceQrCodeShareActivity(
                DeviceQrCodeShareActivity instance) {
            DeviceQrCodeShareActivity_MembersInjector.injectMDeviceQrSharePresenter(instance,
                    getDeviceQrSharePresenter());
            return instance;
        }

        private DeviceQrCodeShareActivitySubcomponentImpl(
                DeviceQrCodeShareActivitySubcomponentBuilder builder) {

        }

        @Override
        public void inject(DeviceQrCodeShareActivity activity) {
            injectDeviceQrCodeShareActivity(activity);
        }
    }

    public final class DeviceQrCodeShareActivitySubcomponentBuilder
            extends
            ComponentDeviceActivities_DeviceQrCodeShareActivity.DeviceQrCodeShareActivitySubcomponent.Builder {
        public DeviceQrCodeShareActivity seedInstance;

        private DeviceQrCodeShareActivitySubcomponentBuilder() {

        }

        @Override
        public void seedInstance(DeviceQrCodeShareActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }

        @Override
        public ComponentDeviceActivities_DeviceQrCodeShareActivity.DeviceQrCodeShareActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        DeviceQrCodeShareActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new DeviceQrCodeShareActivitySubcomponentImpl(this);
        }
    }

    /**
     * Same shape as the QR share subcomponent, with a different presenter type.
     */
    public final class DeviceShareActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceShareActivity.DeviceShareActivitySubcomponent {
        private DeviceSharePresenter getDeviceSharePresenter() {
            return new DeviceSharePresenter(getBLEndpointDataManager());
        }

        private DeviceShareActivity injectDeviceShareActivity(DeviceShareActivity instance) {
            DeviceShareActivity_MembersInjector.injectMDeviceSharePresenter(instance,
                    getDeviceSharePresenter());
            return instance;
        }

        private DeviceShareActivitySubcomponentImpl(
                DeviceShareActivitySubcomponentBuilder builder) {

        }

        @Override
        public void inject(DeviceShareActivity activity) {
            injectDeviceShareActivity(activity);
        }
    }

    public final class DeviceShareActivitySubcomponentBuilder
            extends
            ComponentDeviceActivities_DeviceShareActivity.DeviceShareActivitySubcomponent.Builder {
        public DeviceShareActivity seedInstance;

        private DeviceShareActivitySubcomponentBuilder() {

        }

        @Override
        public void seedInstance(DeviceShareActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }

        @Override
        public ComponentDeviceActivities_DeviceShareActivity.DeviceShareActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        DeviceShareActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new DeviceShareActivitySubcomponentImpl(this);
        }
    }

    /**
     * This is the only subcomponent with a two-level chain. The presenter needs a name factory,
     * and that factory in turn needs the endpoint data manager.
     */
    public final class DeviceSNInputActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceSNInputActivity
            .DeviceSNInputActivitySubcomponent {
        /**
         * This is called once per presenter, so every injection gets its own name factory.
         */
        private BLEndpointNameFactory getBLEndpointNameFactory() {
            return new BLEndpointNameFactory(getBLEndpointDataManager());
        }

        private DeviceInfoModifyPresenter getDeviceInfoModifyPresenter() {
            // getBLEndpointDataManager() runs twice per injection, once here and once inside the
            // name factory. The presenter and the factory hold the same manager only if the outer
            // method returns a shared instance.
            return new DeviceInfoModifyPresenter(getBLEndpointDataManager(),
                    getBLEndpointNameFactory());
        }

        private DeviceSNInputActivity injectDeviceSNInputActivity(DeviceSNInputActivity instance) {
            // The field being set is the one the injector calls MDeviceAttrPresenter, even though
            // the value is a DeviceInfoModifyPresenter.
            DeviceSNInputActivity_MembersInjector.injectMDeviceAttrPresenter(instance,
                    getDeviceInfoModifyPresenter());
            return instance;
        }

        private DeviceSNInputActivitySubcomponentImpl(
                DeviceSNInputActivitySubcomponentBuilder builder) {

        }

        @Override
        public void inject(DeviceSNInputActivity activity) {
            injectDeviceSNInputActivity(activity);
        }
    }

    public final class DeviceSNInputActivitySubcomponentBuilder
            extends
            ComponentDeviceActivities_DeviceSNInputActivity.DeviceSNInputActivitySubcomponent.Builder {
        public DeviceSNInputActivity seedInstance;

        private DeviceSNInputActivitySubcomponentBuilder() {

        }

        @Override
        public void seedInstance(DeviceSNInputActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }

        @Override
        public ComponentDeviceActivities_DeviceSNInputActivity.DeviceSNInputActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        DeviceSNInputActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new DeviceSNInputActivitySubcomponentImpl(this);
        }
    }

    /**
     * This subcomponent is the only one here that injects two fields into its activity.
     */
    public final class SubDeviceListActivitySubcomponentImpl
            implements ComponentDeviceActivities_SubDeviceListActivity
            .SubDeviceListActivitySubcomponent {
        private SubDeviceListPresenter getSubDeviceListPresenter() {
            return new SubDeviceListPresenter(getBLEndpointDataManager());
        }

        private SubDeviceListActivity injectSubDeviceListActivity(SubDeviceListActivity instance) {
            // A new BLRoomDataManager is made per injection. It is not passed to the presenter, so
            // the activity and its presenter do not share it.
            SubDeviceListActivity_MembersInjector.injectMRoomDataManger(instance,
                    new BLRoomDataManager());
            // Both fields are set before inject returns. Neither value is built from the activity,
            // so their order only matters if a setter on the activity reads the other field.
            SubDeviceListActivity_MembersInjector.injectMSubDeviceListPresenter(instance,
                    getSubDeviceListPresenter());
            return instance;
        }

        private SubDeviceListActivitySubcomponentImpl(
                SubDeviceListActivitySubcomponentBuilder builder) {

        }

        @Override
        public void inject(SubDeviceListActivity activity) {
            injectSubDeviceListActivity(activity);
        }
    }

    public final class SubDeviceListActivitySubcomponentBuilder
            extends
            ComponentDeviceActivities_SubDeviceListActivity.SubDeviceListActivitySubcomponent.Builder {
        public SubDeviceListActivity seedInstance;

        private SubDeviceListActivitySubcomponentBuilder() {

        }

        @Override
        public void seedInstance(SubDeviceListActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }

        @Override
        public ComponentDeviceActivities_SubDeviceListActivity.SubDeviceListActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        SubDeviceListActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new SubDeviceListActivitySubcomponentImpl(this);
        }
    }

    /**
     * Belongs to the product module rather than the device module. The presenter comes from the
     * outer component's getRoomAddPresenter() instead of being built here.
     */
    public final class CPA_ACRA_AddCustomRoomActivitySubcomponentImpl
            implements ComponentProductActivities_AddCustomRoomActivity
            .AddCustomRoomActivitySubcomponent {
        private AddCustomRoomActivity injectAddCustomRoomActivity(AddCustomRoomActivity instance) {
            // The members injector is named in full here, while the device injectors are imported.
            cn.com.broadlink.unify.app.product.view.activity.AddCustomRoomActivity_MembersInjector.injectMRoomAddPresenter(
                    instance, getRoomAddPresenter());
            return instance;
        }

        private CPA_ACRA_AddCustomRoomActivitySubcomponentImpl(
                CPA_ACRA_AddCustomRoomActivitySubcomponentBuilder builder) {

        }

        @Override
        public void inject(AddCustomRoomActivity activity) {
            injectAddCustomRoomActivity(activity);
        }
    }

    public final class CPA_ACRA_AddCustomRoomActivitySubcomponentBuilder
            extends
            ComponentProductActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent
                    .Builder {
        public AddCustomRoomActivity seedInstance;

        private CPA_ACRA_AddCustomRoomActivitySubcomponentBuilder() {

        }

        @Override
        public void seedInstance(AddCustomRoomActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }

        @Override
        public ComponentProductActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        AddCustomRoomActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new CPA_ACRA_AddCustomRoomActivitySubcomponentImpl(this);
        }
    }
}
