package cn.com.broadlink.unify.inject;

import cn.com.broadlink.unify.app.device_group.activity.DeviceGroupAttrActivity;
import cn.com.broadlink.unify.app.device_group.activity.DeviceGroupAttrActivity_MembersInjector;
import cn.com.broadlink.unify.app.device_group.activity.GroupDeviceListSelectActivity;
import cn.com.broadlink.unify.app.device_group.activity.GroupDeviceListSelectActivity_MembersInjector;
import cn.com.broadlink.unify.app.device_group.activity.GroupTypeActivity;
import cn.com.broadlink.unify.app.device_group.activity.GroupTypeActivity_MembersInjector;
import cn.com.broadlink.unify.app.device_group.inject.ComponentDeviceGroupActivities_DeviceGroupAttrActivity;
import cn.com.broadlink.unify.app.device_group.inject.ComponentDeviceGroupActivities_GroupDeviceListSelectActivity;
import cn.com.broadlink.unify.app.device_group.inject.ComponentDeviceGroupActivities_GroupTypeActivity;
import cn.com.broadlink.unify.app.device_group.presenter.DeviceGroupAttrPresenter;
import cn.com.broadlink.unify.app.device_group.presenter.DeviceGroupAttrPresenter_Factory;
import cn.com.broadlink.unify.app.device_group.presenter.GroupDeviceListSelectPresenter;
import cn.com.broadlink.unify.app.device_group.presenter.GroupTypePresenter;
import cn.com.broadlink.unify.app.family.activity.RoomAddActivity;
import cn.com.broadlink.unify.app.family.activity.RoomAddActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.RoomInfoActivity;
import cn.com.broadlink.unify.app.family.activity.RoomInfoActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.RoomManagementActivity;
import cn.com.broadlink.unify.app.family.activity.RoomManagementActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.RoomNameModifyActivity;
import cn.com.broadlink.unify.app.family.activity.RoomNameModifyActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.RoomOrderActivity;
import cn.com.broadlink.unify.app.family.activity.RoomOrderActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_RoomAddActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_RoomInfoActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_RoomManagementActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_RoomNameModifyActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_RoomOrderActivity;
import cn.com.broadlink.unify.app.family.presenter.RoomAddPresenter;
import cn.com.broadlink.unify.app.family.presenter.RoomInfoPresenter;
import cn.com.broadlink.unify.app.family.presenter.RoomOrderEditPresenter;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSelectSceneActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageSelectSceneActivity;
import cn.com.broadlink.unify.app.push.inject.ComponentPushActivities_NotificationCenterActivity;
import cn.com.broadlink.unify.app.push.inject.ComponentPushActivities_NotificationDeviceDetailActivity;
import cn.com.broadlink.unify.app.push.presenter.NotificationCenterPresenter;
import cn.com.broadlink.unify.app.push.presenter.NotificationDeviceDetailPresenter;
import cn.com.broadlink.unify.app.push.view.activity.NotificationCenterActivity;
import cn.com.broadlink.unify.app.push.view.activity.NotificationCenterActivity_MembersInjector;
import cn.com.broadlink.unify.app.push.view.activity.NotificationDeviceDetailActivity;
import cn.com.broadlink.unify.app.push.view.activity.NotificationDeviceDetailActivity_MembersInjector;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

/*
 * Generated dependency-injection component for the app.
 * Holds the subcomponent implementations and builders for several activities, and the
 * helpers that create their presenters and inject them into the activities.
 */
public final class DaggerAppComponent implements AppComponent {

    /**
     * Collects the activity for a LinkageSelectSceneActivity subcomponent. The constructor is
     * private, so only this component creates builders, and seedInstance must be called before
     * build().
     */
    public final class LinkageSelectSceneActivitySubcomponentBuilder
            extends ComponentLinkageActivities_LinkageSelectSceneActivity
                    .LinkageSelectSceneActivitySubcomponent.Builder {
        public LinkageSelectSceneActivity seedInstance;

        private LinkageSelectSceneActivitySubcomponentBuilder() {}

        /**
         * Throws IllegalStateException rather than build without an activity. The check is
         * repeated here, not left to seedInstance alone, because the field is public and can be
         * assigned null directly.
         */
        @Override
        public ComponentLinkageActivities_LinkageSelectSceneActivity
                .LinkageSelectSceneActivitySubcomponent
                build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        LinkageSelectSceneActivity.class.getCanonicalName() + " must be set");
            }
            return new LinkageSelectSceneActivitySubcomponentImpl(this);
        }

        /**
         * Rejects null at once with NullPointerException, so a missing activity is caught where it
         * is supplied. A second call replaces the stored activity.
         */
        @Override
        public void seedInstance(LinkageSelectSceneActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects NotificationDeviceDetailActivity. The builder passed to the constructor is ignored,
     * so the seeded activity is not retained, and every inject call builds a new presenter.
     */
    public final class NotificationDeviceDetailActivitySubcomponentImpl
            implements
            ComponentPushActivities_NotificationDeviceDetailActivity
                    .NotificationDeviceDetailActivitySubcomponent {
        /**
         * Each call gives the activity a fresh NotificationDeviceDetailPresenter that takes no
         * dependencies. The returned value is the same object that was passed in.
         */
        private NotificationDeviceDetailActivity injectNotificationDeviceDetailActivity(
                NotificationDeviceDetailActivity instance) {
            NotificationDeviceDetailActivity_MembersInjector.injectPresenter(
                    instance, new NotificationDeviceDetailPresenter());
            return instance;
        }

        /**
         * Private, so only the builder's build() creates it, and only after a non-null activity
         * was seeded.
         */
        private NotificationDeviceDetailActivitySubcomponentImpl(
                NotificationDeviceDetailActivitySubcomponentBuilder builder) {}

        @Override
        public void inject(NotificationDeviceDetailActivity activity) {
            injectNotificationDeviceDetailActivity(activity);
        }
    }

    /**
     * Same contract as the other builders: call seedInstance first, then build(), or build()
     * throws IllegalStateException.
     */
    public final class NotificationDeviceDetailActivitySubcomponentBuilder
            extends ComponentPushActivities_NotificationDeviceDetailActivity
                    .NotificationDeviceDetailActivitySubcomponent.Builder {
        public NotificationDeviceDetailActivity seedInstance;

        private NotificationDeviceDetailActivitySubcomponentBuilder() {}

        @Override
        public ComponentPushActivities_NotificationDeviceDetailActivity
                .NotificationDeviceDetailActivitySubcomponent
                build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        NotificationDeviceDetailActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new NotificationDeviceDetailActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(NotificationDeviceDetailActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects NotificationCenterActivity with a new NotificationCenterPresenter on each inject
     * call. Nothing from the builder is kept.
     */
    public final class NotificationCenterActivitySubcomponentImpl
            implements
            ComponentPushActivities_NotificationCenterActivity.NotificationCenterActivitySubcomponent {
        private NotificationCenterActivity injectNotificationCenterActivity(
                NotificationCenterActivity instance) {
            NotificationCenterActivity_MembersInjector.injectPresenter(
                    instance, new NotificationCenterPresenter());
            return instance;
        }

        private NotificationCenterActivitySubcomponentImpl(
                NotificationCenterActivitySubcomponentBuilder builder) {}

        @Override
        public void inject(NotificationCenterActivity activity) {
            injectNotificationCenterActivity(activity);
        }
    }

    /**
     * seedInstance must receive a non-null activity before build(), which otherwise throws
     * IllegalStateException.
     */
    public final class NotificationCenterActivitySubcomponentBuilder
            extends ComponentPushActivities_NotificationCenterActivity
                    .NotificationCenterActivitySubcomponent.Builder {
        public NotificationCenterActivity seedInstance;

        private NotificationCenterActivitySubcomponentBuilder() {}

        @Override
        public ComponentPushActivities_NotificationCenterActivity
                .NotificationCenterActivitySubcomponent
                build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        NotificationCenterActivity.class.getCanonicalName() + " must be set");
            }
            return new NotificationCenterActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(NotificationCenterActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects DeviceGroupAttrActivity with a presenter built from a room manager and the endpoint
     * manager.
     */
    public final class DeviceGroupAttrActivitySubcomponentImpl
            implements
            ComponentDeviceGroupActivities_DeviceGroupAttrActivity
                    .DeviceGroupAttrActivitySubcomponent {
        /**
         * The factory takes its arguments in (room manager, endpoint manager) order.
         * RoomInfoPresenter and GroupDeviceListSelectPresenter take them the other way round, so
         * keep each call matched to its own signature. A new BLRoomDataManager is made per call,
         * while the endpoint manager comes from the enclosing component.
         */
        private DeviceGroupAttrPresenter getDeviceGroupAttrPresenter() {
            return DeviceGroupAttrPresenter_Factory.newDeviceGroupAttrPresenter(
                    new BLRoomDataManager(), getBLEndpointDataManager());
        }

        private DeviceGroupAttrActivity injectDeviceGroupAttrActivity(
                DeviceGroupAttrActivity instance) {
            DeviceGroupAttrActivity_MembersInjector.injectMDevGroupAttrPresenter(
                    instance, getDeviceGroupAttrPresenter());
            return instance;
        }

        private DeviceGroupAttrActivitySubcomponentImpl(
                DeviceGroupAttrActivitySubcomponentBuilder builder) {}

        @Override
        public void inject(DeviceGroupAttrActivity activity) {
            injectDeviceGroupAttrActivity(activity);
        }
    }

    /**
     * Builder for DeviceGroupAttrActivity. seedInstance refuses a null activity, and build()
     * refuses a missing one.
     */
    public final class DeviceGroupAttrActivitySubcomponentBuilder
            extends ComponentDeviceGroupActivities_DeviceGroupAttrActivity
                    .DeviceGroupAttrActivitySubcomponent.Builder {
        public DeviceGroupAttrActivity seedInstance;

        private DeviceGroupAttrActivitySubcomponentBuilder() {}

        @Override
        public ComponentDeviceGroupActivities_DeviceGroupAttrActivity
                .DeviceGroupAttrActivitySubcomponent
                build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        DeviceGroupAttrActivity.class.getCanonicalName() + " must be set");
            }
            return new DeviceGroupAttrActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DeviceGroupAttrActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects GroupTypeActivity with a new GroupTypePresenter on each call. The presenter takes no
     * dependencies.
     */
    public final class GroupTypeActivitySubcomponentImpl
            implements
            ComponentDeviceGroupActivities_GroupTypeActivity.GroupTypeActivitySubcomponent {
        private GroupTypeActivity injectGroupTypeActivity(GroupTypeActivity instance) {
            GroupTypeActivity_MembersInjector.injectMGroupTypePresenter(
                    instance, new GroupTypePresenter());
            return instance;
        }

        private GroupTypeActivitySubcomponentImpl(GroupTypeActivitySubcomponentBuilder builder) {}

        @Override
        public void inject(GroupTypeActivity activity) {
            injectGroupTypeActivity(activity);
        }
    }

    /**
     * build() requires an earlier seedInstance call with a non-null activity.
     */
    public final class GroupTypeActivitySubcomponentBuilder
            extends ComponentDeviceGroupActivities_GroupTypeActivity
                    .GroupTypeActivitySubcomponent.Builder {
        public GroupTypeActivity seedInstance;

        private GroupTypeActivitySubcomponentBuilder() {}

        @Override
        public ComponentDeviceGroupActivities_GroupTypeActivity
                .GroupTypeActivitySubcomponent
                build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        GroupTypeActivity.class.getCanonicalName() + " must be set");
            }
            return new GroupTypeActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(GroupTypeActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects GroupDeviceListSelectActivity with three members: a room manager, the endpoint
     * manager and a presenter.
     */
    public final class GroupDeviceListSelectActivitySubcomponentImpl
            implements
            ComponentDeviceGroupActivities_GroupDeviceListSelectActivity
                    .GroupDeviceListSelectActivitySubcomponent {
        /**
         * Endpoint manager first, room manager second, matching the presenter's constructor.
         */
        private GroupDeviceListSelectPresenter getGroupDeviceListSelectPresenter() {
            return new GroupDeviceListSelectPresenter(
                    getBLEndpointDataManager(), new BLRoomDataManager());
        }

        /**
         * The activity and its presenter each get their own new BLRoomDataManager, so one
         * injection leaves two distinct room-manager instances. The endpoint manager is requested
         * from the enclosing component twice. The presenter is set last, after both managers are
         * already on the activity.
         */
        private GroupDeviceListSelectActivity injectGroupDeviceListSelectActivity(
                GroupDeviceListSelectActivity instance) {
            GroupDeviceListSelectActivity_MembersInjector.injectMBLRoomMangaer(
                    instance, new BLRoomDataManager());
            GroupDeviceListSelectActivity_MembersInjector.injectMEndpointDataManager(
                    instance, getBLEndpointDataManager());
            GroupDeviceListSelectActivity_MembersInjector.injectMGroupDevListSelectPresnter(
                    instance, getGroupDeviceListSelectPresenter());
            return instance;
        }

        private GroupDeviceListSelectActivitySubcomponentImpl(
                GroupDeviceListSelectActivitySubcomponentBuilder builder) {}

        @Override
        public void inject(GroupDeviceListSelectActivity activity) {
            injectGroupDeviceListSelectActivity(activity);
        }
    }

    /**
     * build() throws IllegalStateException unless seedInstance was given a non-null activity.
     */
    public final class GroupDeviceListSelectActivitySubcomponentBuilder
            extends ComponentDeviceGroupActivities_GroupDeviceListSelectActivity
                    .GroupDeviceListSelectActivitySubcomponent.Builder {
        public GroupDeviceListSelectActivity seedInstance;

        private GroupDeviceListSelectActivitySubcomponentBuilder() {}

        @Override
        public ComponentDeviceGroupActivities_GroupDeviceListSelectActivity
                .GroupDeviceListSelectActivitySubcomponent
                build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        GroupDeviceListSelectActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new GroupDeviceListSelectActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(GroupDeviceListSelectActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects RoomNameModifyActivity with a RoomInfoPresenter, the same presenter type that
     * RoomInfoActivity receives. Each subcomponent keeps its own identical helper, so a change to
     * the constructor arguments must be made in both.
     */
    public final class RoomNameModifyActivitySubcomponentImpl
            implements
            ComponentFamilyActivities_RoomNameModifyActivity.RoomNameModifyActivitySubcomponent {
        /**
         * Endpoint manager first, room manager second, per RoomInfoPresenter's constructor. Both
         * are obtained anew on every call.
         */
        private RoomInfoPresenter getRoomInfoPresenter() {
            return new RoomInfoPresenter(
                    getBLEndpointDataManager(), new BLRoomDataManager());
        }

        private RoomNameModifyActivity injectRoomNameModifyActivity(RoomNameModifyActivity instance) {
            RoomNameModifyActivity_MembersInjector.injectMRoomInfoPresenter(
                    instance, getRoomInfoPresenter());
            return instance;
        }

        private RoomNameModifyActivitySubcomponentImpl(
                RoomNameModifyActivitySubcomponentBuilder builder) {}

        @Override
        public void inject(RoomNameModifyActivity activity) {
            injectRoomNameModifyActivity(activity);
        }
    }

    /**
     * build() requires an earlier seedInstance call with a non-null activity, or it throws
     * IllegalStateException.
     */
    public final class RoomNameModifyActivitySubcomponentBuilder
            extends ComponentFamilyActivities_RoomNameModifyActivity.RoomNameModifyActivitySubcomponent.Builder {
        public RoomNameModifyActivity seedInstance;

        private RoomNameModifyActivitySubcomponentBuilder() {}

        @Override
        public ComponentFamilyActivities_RoomNameModifyActivity.RoomNameModifyActivitySubcomponent
                build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        RoomNameModifyActivity.class.getCanonicalName() + " must be set");
            }
            return new RoomNameModifyActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(RoomNameModifyActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects RoomOrderActivity with a new RoomOrderEditPresenter on each call.
     */
    public final class RoomOrderActivitySubcomponentImpl
            implements
            ComponentFamilyActivities_RoomOrderActivity.RoomOrderActivitySubcomponent {
        /**
         * Room manager first, endpoint manager second. This is the opposite order from
         * RoomInfoPresenter.
         */
        private RoomOrderEditPresenter getRoomOrderEditPresenter() {
            return new RoomOrderEditPresenter(
                    new BLRoomDataManager(), getBLEndpointDataManager());
        }

        private RoomOrderActivity injectRoomOrderActivity(RoomOrderActivity instance) {
            RoomOrderActivity_MembersInjector.injectMRoomOrderEditPresenter(
                    instance, getRoomOrderEditPresenter());
            return instance;
        }

        private RoomOrderActivitySubcomponentImpl(RoomOrderActivitySubcomponentBuilder builder) {}

        @Override
        public void inject(RoomOrderActivity activity) {
            injectRoomOrderActivity(activity);
        }
    }

    /**
     * seedInstance rejects null and build() rejects an unset activity, as in the other builders.
     */
    public final class RoomOrderActivitySubcomponentBuilder
            extends ComponentFamilyActivities_RoomOrderActivity.RoomOrderActivitySubcomponent.Builder {
        public RoomOrderActivity seedInstance;

        private RoomOrderActivitySubcomponentBuilder() {}

        @Override
        public ComponentFamilyActivities_RoomOrderActivity.RoomOrderActivitySubcomponent
                build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        RoomOrderActivity.class.getCanonicalName() + " must be set");
            }
            return new RoomOrderActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(RoomOrderActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects RoomManagementActivity with the data managers directly. No presenter is created for
     * this activity.
     */
    public final class RoomManagementActivitySubcomponentImpl
            implements
            ComponentFamilyActivities_RoomManagementActivity.RoomManagementActivitySubcomponent {
        /**
         * The room manager is a new instance for each injection, while the endpoint manager comes
         * from the enclosing component.
         */
        private RoomManagementActivity injectRoomManagementActivity(
                RoomManagementActivity instance) {
            RoomManagementActivity_MembersInjector.injectMRoomDataManager(
                    instance, new BLRoomDataManager());
            RoomManagementActivity_MembersInjector.injectMBLEndpointDataManager(
                    instance, getBLEndpointDataManager());
            return instance;
        }

        private RoomManagementActivitySubcomponentImpl(
                RoomManagementActivitySubcomponentBuilder builder) {}

        @Override
        public void inject(RoomManagementActivity activity) {
            injectRoomManagementActivity(activity);
        }
    }

    /**
     * build() throws IllegalStateException until seedInstance has stored a non-null activity.
     */
    public final class RoomManagementActivitySubcomponentBuilder
            extends ComponentFamilyActivities_RoomManagementActivity.RoomManagementActivitySubcomponent.Builder {
        public RoomManagementActivity seedInstance;

        private RoomManagementActivitySubcomponentBuilder() {}

        @Override
        public ComponentFamilyActivities_RoomManagementActivity.RoomManagementActivitySubcomponent
                build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        RoomManagementActivity.class.getCanonicalName() + " must be set");
            }
            return new RoomManagementActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(RoomManagementActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects RoomInfoActivity, using the same presenter wiring as
     * RoomNameModifyActivitySubcomponentImpl.
     */
    public final class RoomInfoActivitySubcomponentImpl
            implements
            ComponentFamilyActivities_RoomInfoActivity.RoomInfoActivitySubcomponent {
        /**
         * Endpoint manager first, room manager second. This is the same order as in the room-name
         * subcomponent, and both must follow RoomInfoPresenter's constructor.
         */
        private RoomInfoPresenter getRoomInfoPresenter() {
            return new RoomInfoPresenter(
                    getBLEndpointDataManager(), new BLRoomDataManager());
        }

        private RoomInfoActivity injectRoomInfoActivity(RoomInfoActivity instance) {
            RoomInfoActivity_MembersInjector.injectMRoomInfoPresenter(
                    instance, getRoomInfoPresenter());
            return instance;
        }

        private RoomInfoActivitySubcomponentImpl(RoomInfoActivitySubcomponentBuilder builder) {}

        @Override
        public void inject(RoomInfoActivity activity) {
            injectRoomInfoActivity(activity);
        }
    }

    /**
     * seedInstance must be called with a non-null activity before build().
     */
    public final class RoomInfoActivitySubcomponentBuilder
            extends ComponentFamilyActivities_RoomInfoActivity.RoomInfoActivitySubcomponent.Builder {
        public RoomInfoActivity seedInstance;

        private RoomInfoActivitySubcomponentBuilder() {}

        @Override
        public ComponentFamilyActivities_RoomInfoActivity.RoomInfoActivitySubcomponent
                build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        RoomInfoActivity.class.getCanonicalName() + " must be set");
            }
            return new RoomInfoActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(RoomInfoActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects RoomAddActivity with a presenter and a room manager.
     */
    public final class RoomAddActivitySubcomponentImpl
            implements
            ComponentFamilyActivities_RoomAddActivity.RoomAddActivitySubcomponent {
        /**
         * The presenter needs only a room manager, and a fresh one is made per call.
         */
        private RoomAddPresenter getRoomAddPresenter() {
            return new RoomAddPresenter(new BLRoomDataManager());
        }

        /**
         * The presenter is set first. The activity's own room manager, set second, is a different
         * BLRoomDataManager instance from the one inside the presenter.
         */
        private RoomAddActivity injectRoomAddActivity(RoomAddActivity instance) {
            RoomAddActivity_MembersInjector.injectMRoomAddPresenter(
                    instance, getRoomAddPresenter());
            RoomAddActivity_MembersInjector.injectMRoomDataManager(
                    instance, new BLRoomDataManager());
            return instance;
        }

        private RoomAddActivitySubcomponentImpl(RoomAddActivitySubcomponentBuilder builder) {}

        @Override
        public void inject(RoomAddActivity activity) {
            injectRoomAddActivity(activity);
        }
    }

    /**
     * build() throws IllegalStateException while the public seedInstance field is null.
     */
    public final class RoomAddActivitySubcomponentBuilder
            extends ComponentFamilyActivities_RoomAddActivity.RoomAddActivitySubcomponent.Builder {
        public RoomAddActivity seedInstance;

        private RoomAddActivitySubcomponentBuilder() {}

        @Override
        public ComponentFamilyActivities_RoomAddActivity.RoomAddActivitySubcomponent
                build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        RoomAddActivity.class.getCanonicalName() + " must be set");
            }
            return new RoomAddActivitySubcomponentImpl(this);
        }
    }
}
