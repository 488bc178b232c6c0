package cn.com.broadlink.unify.inject;

import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_AccountLoginFragment;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_BroadlinkEmailLoginFragment;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_BroadlinkLoginByPasswordFragment;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_BroadlinkPhoneLoginFragment;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_ThirdAccountLoginFragment;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageBackgroundSelectActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageDeviceH5Activity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageEditActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageNameEditActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageSetActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageFragment_LinkageListFragment;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageFragment_LinkageRoomDeviceListFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeGroupDevEditFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeGroupEditFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeIrDevEditFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeSceneFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeShareDevEditFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomepageDevFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomepageFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomepageIrDevFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomepageShareDevFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_MeFragment;
import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter;
import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter_Factory;
import cn.com.broadlink.unify.app.main.presenter.PushMsgPresenter;
import cn.com.broadlink.unify.app.main.presenter.PushMsgPresenter_Factory;
import cn.com.broadlink.unify.app.main.service.HomePageService;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_DeviceListFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneDevListFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneListFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneSelectDevForPidFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneSelectDevForRoomFragment;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager_Factory;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI_Factory;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager_Factory;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager_Factory;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager_Factory;
import cn.com.broadlink.unify.libs.ui.BaseModuleApplication_MembersInjector;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

// Dagger component that wires the application's injectors: subcomponent builder
// providers, presenter and data-manager providers, and the application injection.
public final class DaggerAppComponent implements AppComponent {
    /**
     * Public and non-final because they are assigned during construction, not at declaration; each
     * stays null until initialize2 has run.
     */
    public Provider<ComponetAccountFragments_AccountLoginFragment.AccountLoginFragmentSubcomponent.Builder> accountLoginFragmentSubcomponentBuilderProvider;
    public BLEndpointDataManager_Factory bLEndpointDataManagerProvider;
    public Provider<ComponetAccountFragments_BroadlinkEmailLoginFragment.BroadlinkEmailLoginFragmentSubcomponent.Builder> broadlinkEmailLoginFragmentSubcomponentBuilderProvider;
    public Provider<ComponetAccountFragments_BroadlinkLoginByPasswordFragment.BroadlinkLoginByPasswordFragmentSubcomponent.Builder> broadlinkLoginByPasswordFragmentSubcomponentBuilderProvider;
    public Provider<ComponetAccountFragments_BroadlinkPhoneLoginFragment.BroadlinkPhoneLoginFragmentSubcomponent.Builder> broadlinkPhoneLoginFragmentSubcomponentBuilderProvider;
    public Provider<ComponentSceneFragment_DeviceListFragment.DeviceListFragmentSubcomponent.Builder> deviceListFragmentSubcomponentBuilderProvider;
    public Provider<ComponentMainFragment_HomeGroupDevEditFragment.HomeGroupDevEditFragmentSubcomponent.Builder> homeGroupDevEditFragmentSubcomponentBuilderProvider;
    public Provider<ComponentMainFragment_HomeGroupEditFragment.HomeGroupEditFragmentSubcomponent.Builder> homeGroupEditFragmentSubcomponentBuilderProvider;
    public Provider<ComponentMainFragment_HomeIrDevEditFragment.HomeIrDevEditFragmentSubcomponent.Builder> homeIrDevEditFragmentSubcomponentBuilderProvider;
    public Provider<HomePagePresenter> homePagePresenterProvider;
    public Provider<ComponentMainFragment_HomeSceneFragment.HomeSceneFragmentSubcomponent.Builder> homeSceneFragmentSubcomponentBuilderProvider;
    public Provider<ComponentMainFragment_HomeShareDevEditFragment.HomeShareDevEditFragmentSubcomponent.Builder> homeShareDevEditFragmentSubcomponentBuilderProvider;
    public Provider<ComponentMainFragment_HomepageDevFragment.HomepageDevFragmentSubcomponent.Builder> homepageDevFragmentSubcomponentBuilderProvider;
    public Provider<ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent.Builder> homepageFragmentSubcomponentBuilderProvider;
    public Provider<ComponentMainFragment_HomepageIrDevFragment.HomepageIrDevFragmentSubcomponent.Builder> homepageIrDevFragmentSubcomponentBuilderProvider;
    public Provider<ComponentMainFragment_HomepageShareDevFragment.HomepageShareDevFragmentSubcomponent.Builder> homepageShareDevFragmentSubcomponentBuilderProvider;
    public Provider<ComponentLinkageActivities_LinkageBackgroundSelectActivity.LinkageBackgroundSelectActivitySubcomponent.Builder> linkageBackgroundSelectActivitySubcomponentBuilderProvider;
    public Provider<ComponentLinkageActivities_LinkageDeviceH5Activity.LinkageDeviceH5ActivitySubcomponent.Builder> linkageDeviceH5ActivitySubcomponentBuilderProvider;
    public Provider<ComponentLinkageActivities_LinkageEditActivity.LinkageEditActivitySubcomponent.Builder> linkageEditActivitySubcomponentBuilderProvider;
    public Provider<ComponentLinkageFragment_LinkageListFragment.LinkageListFragmentSubcomponent.Builder> linkageListFragmentSubcomponentBuilderProvider;
    public Provider<ComponentLinkageActivities_LinkageNameEditActivity.LinkageNameEditActivitySubcomponent.Builder> linkageNameEditActivitySubcomponentBuilderProvider;
    public Provider<ComponentLinkageFragment_LinkageRoomDeviceListFragment.LinkageRoomDeviceListFragmentSubcomponent.Builder> linkageRoomDeviceListFragmentSubcomponentBuilderProvider;
    public Provider<ComponentLinkageActivities_LinkageSetActivity.LinkageSetActivitySubcomponent.Builder> linkageSetActivitySubcomponentBuilderProvider;
    public Provider<ComponentMainFragment_MeFragment.MeFragmentSubcomponent.Builder> meFragmentSubcomponentBuilderProvider;
    public Provider<PushMsgPresenter> pushMsgPresenterProvider;
    public Provider<ComponentSceneFragment_SceneDevListFragment.SceneDevListFragmentSubcomponent.Builder> sceneDevListFragmentSubcomponentBuilderProvider;
    public Provider<ComponentSceneFragment_SceneListFragment.SceneListFragmentSubcomponent.Builder> sceneListFragmentSubcomponentBuilderProvider;
    public Provider<ComponentSceneFragment_SceneSelectDevForPidFragment.SceneSelectDevForPidFragmentSubcomponent.Builder> sceneSelectDevForPidFragmentSubcomponentBuilderProvider;

    /**
     * Second stage of provider setup, called only from the constructor. It assigns every
     * subcomponent builder provider, then the data-manager and presenter providers. Any code that
     * reads these fields must run after construction has finished.
     */
    private void initialize2(final Builder builder) {
        // Each builder provider makes a new builder on every get() call, so two injections of the
        // same screen never share builder state. Nothing is built until get() is called, so
        // setting up these providers is cheap.
        this.linkageDeviceH5ActivitySubcomponentBuilderProvider = new Provider<ComponentLinkageActivities_LinkageDeviceH5Activity.LinkageDeviceH5ActivitySubcomponent.Builder>() {
            @Override
            public ComponentLinkageActivities_LinkageDeviceH5Activity.LinkageDeviceH5ActivitySubcomponent.Builder get() {
                return new LinkageDeviceH5ActivitySubcomponentBuilder();
            }
        };
        this.linkageBackgroundSelectActivitySubcomponentBuilderProvider = new Provider<ComponentLinkageActivities_LinkageBackgroundSelectActivity.LinkageBackgroundSelectActivitySubcomponent.Builder>() {
            @Override
            public ComponentLinkageActivities_LinkageBackgroundSelectActivity.LinkageBackgroundSelectActivitySubcomponent.Builder get() {
                return new LinkageBackgroundSelectActivitySubcomponentBuilder();
            }
        };
        this.linkageEditActivitySubcomponentBuilderProvider = new Provider<ComponentLinkageActivities_LinkageEditActivity.LinkageEditActivitySubcomponent.Builder>() {
            @Override
            public ComponentLinkageActivities_LinkageEditActivity.LinkageEditActivitySubcomponent.Builder get() {
                return new LinkageEditActivitySubcomponentBuilder();
            }
        };
        this.linkageNameEditActivitySubcomponentBuilderProvider = new Provider<ComponentLinkageActivities_LinkageNameEditActivity.LinkageNameEditActivitySubcomponent.Builder>() {
            @Override
            public ComponentLinkageActivities_LinkageNameEditActivity.LinkageNameEditActivitySubcomponent.Builder get() {
                return new LinkageNameEditActivitySubcomponentBuilder();
            }
        };
        this.linkageSetActivitySubcomponentBuilderProvider = new Provider<ComponentLinkageActivities_LinkageSetActivity.LinkageSetActivitySubcomponent.Builder>() {
            @Override
            public ComponentLinkageActivities_LinkageSetActivity.LinkageSetActivitySubcomponent.Builder get() {
                return new LinkageSetActivitySubcomponentBuilder();
            }
        };
        // Same pattern as the linkage activity providers above, applied to the main-page
        // fragments.
        this.homepageFragmentSubcomponentBuilderProvider = new Provider<ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent.Builder>() {
            @Override
            public ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent.Builder get() {
                return new HomepageFragmentSubcomponentBuilder();
            }
        };
        this.homeSceneFragmentSubcomponentBuilderProvider = new Provider<ComponentMainFragment_HomeSceneFragment.HomeSceneFragmentSubcomponent.Builder>() {
            @Override
            public ComponentMainFragment_HomeSceneFragment.HomeSceneFragmentSubcomponent.Builder get() {
                return new HomeSceneFragmentSubcomponentBuilder();
            }
        };
        this.homeGroupDevEditFragmentSubcomponentBuilderProvider = new Provider<ComponentMainFragment_HomeGroupDevEditFragment.HomeGroupDevEditFragmentSubcomponent.Builder>() {
            @Override
            public ComponentMainFragment_HomeGroupDevEditFragment.HomeGroupDevEditFragmentSubcomponent.Builder get() {
                return new HomeGroupDevEditFragmentSubcomponentBuilder();
            }
        };
        this.homeGroupEditFragmentSubcomponentBuilderProvider = new Provider<ComponentMainFragment_HomeGroupEditFragment.HomeGroupEditFragmentSubcomponent.Builder>() {
            @Override
            public ComponentMainFragment_HomeGroupEditFragment.HomeGroupEditFragmentSubcomponent.Builder get() {
                return new HomeGroupEditFragmentSubcomponentBuilder();
            }
        };
        this.homeIrDevEditFragmentSubcomponentBuilderProvider = new Provider<ComponentMainFragment_HomeIrDevEditFragment.HomeIrDevEditFragmentSubcomponent.Builder>() {
            @Override
            public ComponentMainFragment_HomeIrDevEditFragment.HomeIrDevEditFragmentSubcomponent.Builder get() {
                return new HomeIrDevEditFragmentSubcomponentBuilder();
            }
        };
        this.homepageDevFragmentSubcomponentBuilderProvider = new Provider<ComponentMainFragment_HomepageDevFragment.HomepageDevFragmentSubcomponent.Builder>() {
            @Override
            public ComponentMainFragment_HomepageDevFragment.HomepageDevFragmentSubcomponent.Builder get() {
                return new HomepageDevFragmentSubcomponentBuilder();
            }
        };
        this.homepageIrDevFragmentSubcomponentBuilderProvider = new Provider<ComponentMainFragment_HomepageIrDevFragment.HomepageIrDevFragmentSubcomponent.Builder>() {
            @Override
            public ComponentMainFragment_HomepageIrDevFragment.HomepageIrDevFragmentSubcomponent.Builder get() {
                return new HomepageIrDevFragmentSubcomponentBuilder();
            }
        };
        this.homepageShareDevFragmentSubcomponentBuilderProvider = new Provider<ComponentMainFragment_HomepageShareDevFragment.HomepageShareDevFragmentSubcomponent.Builder>() {
            @Override
            public ComponentMainFragment_HomepageShareDevFragment.HomepageShareDevFragmentSubcomponent.Builder get() {
                return new HomepageShareDevFragmentSubcomponentBuilder();
            }
        };
        this.homeShareDevEditFragmentSubcomponentBuilderProvider = new Provider<ComponentMainFragment_HomeShareDevEditFragment.HomeShareDevEditFragmentSubcomponent.Builder>() {
            @Override
            public ComponentMainFragment_HomeShareDevEditFragment.HomeShareDevEditFragmentSubcomponent.Builder get() {
                return new HomeShareDevEditFragmentSubcomponentBuilder();
            }
        };
        this.meFragmentSubcomponentBuilderProvider = new Provider<ComponentMainFragment_MeFragment.MeFragmentSubcomponent.Builder>() {
            @Override
            public ComponentMainFragment_MeFragment.MeFragmentSubcomponent.Builder get() {
                return new MeFragmentSubcomponentBuilder();
            }
        };
        // Same pattern, applied to the scene fragments.
        this.deviceListFragmentSubcomponentBuilderProvider = new Provider<ComponentSceneFragment_DeviceListFragment.DeviceListFragmentSubcomponent.Builder>() {
            @Override
            public ComponentSceneFragment_DeviceListFragment.DeviceListFragmentSubcomponent.Builder get() {
                return new DeviceListFragmentSubcomponentBuilder();
            }
        };
        this.sceneDevListFragmentSubcomponentBuilderProvider = new Provider<ComponentSceneFragment_SceneDevListFragment.SceneDevListFragmentSubcomponent.Builder>() {
            @Override
            public ComponentSceneFragment_SceneDevListFragment.SceneDevListFragmentSubcomponent.Builder get() {
                return new SceneDevListFragmentSubcomponentBuilder();
            }
        };
        this.sceneListFragmentSubcomponentBuilderProvider = new Provider<ComponentSceneFragment_SceneListFragment.SceneListFragmentSubcomponent.Builder>() {
            @Override
            public ComponentSceneFragment_SceneListFragment.SceneListFragmentSubcomponent.Builder get() {
                return new SceneListFragmentSubcomponentBuilder();
            }
        };
        this.sceneSelectDevForPidFragmentSubcomponentBuilderProvider = new Provider<ComponentSceneFragment_SceneSelectDevForPidFragment.SceneSelectDevForPidFragmentSubcomponent.Builder>() {
            @Override
            public ComponentSceneFragment_SceneSelectDevForPidFragment.SceneSelectDevForPidFragmentSubcomponent.Builder get() {
                return new SceneSelectDevForPidFragmentSubcomponentBuilder();
            }
        };
        this.sceneSelectDevForRoomFragmentSubcomponentBuilderProvider = new Provider<ComponentSceneFragment_SceneSelectDevForRoomFragment.SceneSelectDevForRoomFragmentSubcomponent.Builder>() {
            @Override
            public ComponentSceneFragment_SceneSelectDevForRoomFragment.SceneSelectDevForRoomFragmentSubcomponent.Builder get() {
                return new SceneSelectDevForRoomFragmentSubcomponentBuilder();
            }
        };
        // Same pattern, applied to the account login fragments.
        this.accountLoginFragmentSubcomponentBuilderProvider = new Provider<ComponetAccountFragments_AccountLoginFragment.AccountLoginFragmentSubcomponent.Builder>() {
            @Override
            public ComponetAccountFragments_AccountLoginFragment.AccountLoginFragmentSubcomponent.Builder get() {
                return new AccountLoginFragmentSubcomponentBuilder();
            }
        };
        this.thirdAccountLoginFragmentSubcomponentBuilderProvider = new Provider<ComponetAccountFragments_ThirdAccountLoginFragment.ThirdAccountLoginFragmentSubcomponent.Builder>() {
            @Override
            public ComponetAccountFragments_ThirdAccountLoginFragment.ThirdAccountLoginFragmentSubcomponent.Builder get() {
                return new ThirdAccountLoginFragmentSubcomponentBuilder();
            }
        };
        this.broadlinkEmailLoginFragmentSubcomponentBuilderProvider = new Provider<ComponetAccountFragments_BroadlinkEmailLoginFragment.BroadlinkEmailLoginFragmentSubcomponent.Builder>() {
            @Override
            public ComponetAccountFragments_BroadlinkEmailLoginFragment.BroadlinkEmailLoginFragmentSubcomponent.Builder get() {
                return new BroadlinkEmailLoginFragmentSubcomponentBuilder();
            }
        };
        this.broadlinkPhoneLoginFragmentSubcomponentBuilderProvider = new Provider<ComponetAccountFragments_BroadlinkPhoneLoginFragment.BroadlinkPhoneLoginFragmentSubcomponent.Builder>() {
            @Override
            public ComponetAccountFragments_BroadlinkPhoneLoginFragment.BroadlinkPhoneLoginFragmentSubcomponent.Builder get() {
                return new BroadlinkPhoneLoginFragmentSubcomponentBuilder();
            }
        };
        this.broadlinkLoginByPasswordFragmentSubcomponentBuilderProvider = new Provider<ComponetAccountFragments_BroadlinkLoginByPasswordFragment.BroadlinkLoginByPasswordFragmentSubcomponent.Builder>() {
            @Override
            public ComponetAccountFragments_BroadlinkLoginByPasswordFragment.BroadlinkLoginByPasswordFragmentSubcomponent.Builder get() {
                return new BroadlinkLoginByPasswordFragmentSubcomponentBuilder();
            }
        };
        // Same pattern, applied to the linkage fragments.
        this.linkageListFragmentSubcomponentBuilderProvider = new Provider<ComponentLinkageFragment_LinkageListFragment.LinkageListFragmentSubcomponent.Builder>() {
            @Override
            public ComponentLinkageFragment_LinkageListFragment.LinkageListFragmentSubcomponent.Builder get() {
                return new LinkageListFragmentSubcomponentBuilder();
            }
        };
        this.linkageRoomDeviceListFragmentSubcomponentBuilderProvider = new Provider<ComponentLinkageFragment_LinkageRoomDeviceListFragment.LinkageRoomDeviceListFragmentSubcomponent.Builder>() {
            @Override
            public ComponentLinkageFragment_LinkageRoomDeviceListFragment.LinkageRoomDeviceListFragmentSubcomponent.Builder get() {
                return new LinkageRoomDeviceListFragmentSubcomponentBuilder();
            }
        };

        // This must be assigned before homePagePresenterProvider, because that call receives the
        // field's current value. Moving this assignment below it would pass null into
        // HomePagePresenter_Factory. It is not wrapped in DoubleCheck, so unlike the presenters it
        // is not memoized by this component.
        this.bLEndpointDataManagerProvider =
                BLEndpointDataManager_Factory.create(EndpointServiceAPI_Factory.create());

        // DoubleCheck caches the first instance it gets, using double-checked locking. Every
        // injection from this component therefore shares one HomePagePresenter, and the factory is
        // asked for an instance at most once. Removing the wrapper would give each injection site
        // its own presenter.
        this.homePagePresenterProvider =
                DoubleCheck.provider(
                        HomePagePresenter_Factory.create(
                                BLFamilyDataManager_Factory.create(),
                                BLRoomDataManager_Factory.create(),
                                bLEndpointDataManagerProvider,
                                BLSceneDataManager_Factory.create()));

        // Cached the same way as the home page presenter, so there is one PushMsgPresenter per
        // component instance, built on the first get().
        this.pushMsgPresenterProvider = DoubleCheck.provider(PushMsgPresenter_Factory.create());
    }

    /**
     * Sets the application's activity injector and fragment support injector in place, then
     * returns the same instance that was passed in.
     */
    private UnifyApplication injectUnifyApplication(UnifyApplication application) {
        // Both injectors must be set before the application hands them to activities or fragments
        // that ask to be injected.
        BaseModuleApplication_MembersInjector.injectMActivityAndroidInjector(
                application, getDispatchingAndroidInjectorOfActivity());
        BaseModuleApplication_MembersInjector.injectMFragmentSupportInjector(
                application, getDispatchingAndroidInjectorOfFragment());
        return application;
    }

    /**
     * Entry point for the application. The returned instance is discarded because the argument is
     * modified in place.
     */
    @Override
    public void inject(UnifyApplication application) {
        injectUnifyApplication(application);
    }

    /**
     * Private, so instances are made only through the Builder. Both initialize stages run here, so
     * every provider field is assigned before any inject method can be called on the finished
     * component.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
        initialize2(builder);
    }

    @Override
    public void inject(HomePageService service) {
    }
}
