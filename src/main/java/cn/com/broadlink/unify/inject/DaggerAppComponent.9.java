package cn.com.broadlink.unify.inject;

import cn.com.broadlink.unify.app.device.activity.BaseH5ControlActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity_MembersInjector;
import cn.com.broadlink.unify.app.device.presenter.DeviceH5Presenter;
import cn.com.broadlink.unify.app.family.presenter.FamilyInfoModifyPresenter;
import cn.com.broadlink.unify.app.linkage.activity.LinkageBackgroundSelectActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageBackgroundSelectActivity_MembersInjector;
import cn.com.broadlink.unify.app.linkage.activity.LinkageDeviceH5Activity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageDeviceH5Activity_MembersInjector;
import cn.com.broadlink.unify.app.linkage.activity.LinkageEditActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageEditActivity_MembersInjector;
import cn.com.broadlink.unify.app.linkage.activity.LinkageNameEditActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageNameEditActivity_MembersInjector;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSelectDeviceActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSelectDeviceActivity_MembersInjector;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSelectSceneActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSelectSceneActivity_MembersInjector;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSetActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSetActivity_MembersInjector;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageBackgroundSelectActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageDeviceH5Activity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageEditActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageNameEditActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageSelectDeviceActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageSelectSceneActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageSetActivity;
import cn.com.broadlink.unify.app.linkage.presenter.LinkageBackgroundSelectPresenter;
import cn.com.broadlink.unify.app.linkage.presenter.LinkageEditPresenter;
import cn.com.broadlink.unify.app.main.fragment.HomeSceneFragment;
import cn.com.broadlink.unify.app.main.fragment.HomeSceneFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.HomepageFragment;
import cn.com.broadlink.unify.app.main.fragment.HomepageFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupDevEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupDevEditFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeGroupDevEditFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeSceneFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomepageFragment;
import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter;
import cn.com.broadlink.unify.app.main.presenter.HomeScenePresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneListPresenter;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;
import javax.inject.Provider;

/**
 * Each screen's builder and injector is an inner, non-static class, so it can call the outer
 * instance's getBLEndpointDataManager and read homePagePresenterProvider.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * The caller must pass a non-null activity to seedInstance before build(). Otherwise build()
   * throws IllegalStateException naming the activity class. The private constructor means only
   * DaggerAppComponent can create it. The other builders below follow the same rules.
   */
  public final class LinkageSetActivitySubcomponentBuilder extends ComponentLinkageActivities_LinkageSetActivity.LinkageSetActivitySubcomponent.Builder {
    public LinkageSetActivity seedInstance;

    private LinkageSetActivitySubcomponentBuilder() {
    }

    /**
     * Null is rejected at once, so a failure in build() points to the seed never having been given
     * rather than a null being passed.
     */
    @Override
    public void seedInstance(LinkageSetActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }

    /**
     * This checks only that a seed was given. The seeded instance is not passed into the injector,
     * which receives the activity again through inject.
     */
    @Override
    public ComponentLinkageActivities_LinkageSetActivity.LinkageSetActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LinkageSetActivity.class.getCanonicalName() + " must be set");
      }
      return new LinkageSetActivitySubcomponentImpl(this);
    }
  }

  /**
   * Holds no state; the builder is accepted but not kept. Each inject call constructs fresh
   * presenters and managers for the given activity.
   */
  public final class LinkageSetActivitySubcomponentImpl implements ComponentLinkageActivities_LinkageSetActivity.LinkageSetActivitySubcomponent {
    private LinkageSetActivitySubcomponentImpl(
        LinkageSetActivitySubcomponentBuilder builder) {
    }

    /**
     * Builds a new FamilyInfoModifyPresenter with its own family and weather managers on every
     * call. Nothing is shared with other screens injected by this component.
     */
    private FamilyInfoModifyPresenter getFamilyInfoModifyPresenter() {
      return new FamilyInfoModifyPresenter(new BLFamilyDataManager(), new BLWeatherManager());
    }

    private LinkageSetActivity injectLinkageSetActivity(LinkageSetActivity instance) {
      LinkageSetActivity_MembersInjector.injectMFamilyInfoModifyPresenter(instance, getFamilyInfoModifyPresenter());
      return instance;
    }

    @Override
    public void inject(LinkageSetActivity instance) {
      injectLinkageSetActivity(instance);
    }
  }

  public final class LinkageNameEditActivitySubcomponentBuilder extends ComponentLinkageActivities_LinkageNameEditActivity.LinkageNameEditActivitySubcomponent.Builder {
    public LinkageNameEditActivity seedInstance;

    private LinkageNameEditActivitySubcomponentBuilder() {
    }

    @Override
    public void seedInstance(LinkageNameEditActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }

    @Override
    public ComponentLinkageActivities_LinkageNameEditActivity.LinkageNameEditActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LinkageNameEditActivity.class.getCanonicalName() + " must be set");
      }
      return new LinkageNameEditActivitySubcomponentImpl(this);
    }
  }

  public final class LinkageNameEditActivitySubcomponentImpl implements ComponentLinkageActivities_LinkageNameEditActivity.LinkageNameEditActivitySubcomponent {
    private LinkageNameEditActivitySubcomponentImpl(
        LinkageNameEditActivitySubcomponentBuilder builder) {
    }

    /**
     * LinkageNameEditActivity and LinkageEditActivity each construct their own
     * LinkageEditPresenter and BLIFTTTManager, so the two screens never share presenter state
     * through this component.
     */
    private LinkageEditPresenter getLinkageEditPresenter() {
      return new LinkageEditPresenter(new BLIFTTTManager());
    }

    private LinkageNameEditActivity injectLinkageNameEditActivity(LinkageNameEditActivity instance) {
      LinkageNameEditActivity_MembersInjector.injectMPresenter(instance, getLinkageEditPresenter());
      return instance;
    }

    @Override
    public void inject(LinkageNameEditActivity instance) {
      injectLinkageNameEditActivity(instance);
    }
  }

  public final class LinkageEditActivitySubcomponentBuilder extends ComponentLinkageActivities_LinkageEditActivity.LinkageEditActivitySubcomponent.Builder {
    public LinkageEditActivity seedInstance;

    private LinkageEditActivitySubcomponentBuilder() {
    }

    @Override
    public void seedInstance(LinkageEditActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }

    @Override
    public ComponentLinkageActivities_LinkageEditActivity.LinkageEditActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LinkageEditActivity.class.getCanonicalName() + " must be set");
      }
      return new LinkageEditActivitySubcomponentImpl(this);
    }
  }

  public final class LinkageEditActivitySubcomponentImpl implements ComponentLinkageActivities_LinkageEditActivity.LinkageEditActivitySubcomponent {
    private LinkageEditActivitySubcomponentImpl(
        LinkageEditActivitySubcomponentBuilder builder) {
    }

    private LinkageEditPresenter getLinkageEditPresenter() {
      return new LinkageEditPresenter(new BLIFTTTManager());
    }

    /**
     * Four fields are set. The presenter, room manager and scene manager are new per injection,
     * while the endpoint manager comes from the outer component's getBLEndpointDataManager.
     */
    private LinkageEditActivity injectLinkageEditActivity(LinkageEditActivity instance) {
      LinkageEditActivity_MembersInjector.injectMPresenter(instance, getLinkageEditPresenter());
      LinkageEditActivity_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
      LinkageEditActivity_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
      LinkageEditActivity_MembersInjector.injectMSceneDataManager(instance, new BLSceneDataManager());
      return instance;
    }

    @Override
    public void inject(LinkageEditActivity instance) {
      injectLinkageEditActivity(instance);
    }
  }

  public final class LinkageBackgroundSelectActivitySubcomponentBuilder extends ComponentLinkageActivities_LinkageBackgroundSelectActivity.LinkageBackgroundSelectActivitySubcomponent.Builder {
    public LinkageBackgroundSelectActivity seedInstance;

    private LinkageBackgroundSelectActivitySubcomponentBuilder() {
    }

    @Override
    public void seedInstance(LinkageBackgroundSelectActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }

    @Override
    public ComponentLinkageActivities_LinkageBackgroundSelectActivity.LinkageBackgroundSelectActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LinkageBackgroundSelectActivity.class.getCanonicalName() + " must be set");
      }
      return new LinkageBackgroundSelectActivitySubcomponentImpl(this);
    }
  }

  public final class LinkageBackgroundSelectActivitySubcomponentImpl implements ComponentLinkageActivities_LinkageBackgroundSelectActivity.LinkageBackgroundSelectActivitySubcomponent {
    private LinkageBackgroundSelectActivitySubcomponentImpl(
        LinkageBackgroundSelectActivitySubcomponentBuilder builder) {
    }

    /**
     * The presenter takes no constructor arguments, so this screen depends on nothing else from
     * the component.
     */
    private LinkageBackgroundSelectActivity injectLinkageBackgroundSelectActivity(LinkageBackgroundSelectActivity instance) {
      LinkageBackgroundSelectActivity_MembersInjector.injectMPresenter(instance, new LinkageBackgroundSelectPresenter());
      return instance;
    }

    @Override
    public void inject(LinkageBackgroundSelectActivity instance) {
      injectLinkageBackgroundSelectActivity(instance);
    }
  }

  public final class LinkageDeviceH5ActivitySubcomponentBuilder extends ComponentLinkageActivities_LinkageDeviceH5Activity.LinkageDeviceH5ActivitySubcomponent.Builder {
    public LinkageDeviceH5Activity seedInstance;

    private LinkageDeviceH5ActivitySubcomponentBuilder() {
    }

    @Override
    public void seedInstance(LinkageDeviceH5Activity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }

    @Override
    public ComponentLinkageActivities_LinkageDeviceH5Activity.LinkageDeviceH5ActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LinkageDeviceH5Activity.class.getCanonicalName() + " must be set");
      }
      return new LinkageDeviceH5ActivitySubcomponentImpl(this);
    }
  }

  public final class LinkageDeviceH5ActivitySubcomponentImpl implements ComponentLinkageActivities_LinkageDeviceH5Activity.LinkageDeviceH5ActivitySubcomponent {
    private LinkageDeviceH5ActivitySubcomponentImpl(
        LinkageDeviceH5ActivitySubcomponentBuilder builder) {
    }

    /**
     * Fields declared on BaseH5ControlActivity and DeviceH5Activity are set before those of
     * LinkageDeviceH5Activity. The base endpoint field and the linkage endpoint field are filled
     * by two separate getBLEndpointDataManager calls.
     */
    private LinkageDeviceH5Activity injectLinkageDeviceH5Activity(LinkageDeviceH5Activity instance) {
      BaseH5ControlActivity_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
      DeviceH5Activity_MembersInjector.injectMDeviceH5Presenter(instance, new DeviceH5Presenter());
      LinkageDeviceH5Activity_MembersInjector.injectMBLEndpointDataManager(instance, getBLEndpointDataManager());
      return instance;
    }

    @Override
    public void inject(LinkageDeviceH5Activity instance) {
      injectLinkageDeviceH5Activity(instance);
    }
  }

  public final class LinkageSelectDeviceActivitySubcomponentBuilder extends ComponentLinkageActivities_LinkageSelectDeviceActivity.LinkageSelectDeviceActivitySubcomponent.Builder {
    public LinkageSelectDeviceActivity seedInstance;

    private LinkageSelectDeviceActivitySubcomponentBuilder() {
    }

    @Override
    public void seedInstance(LinkageSelectDeviceActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }

    @Override
    public ComponentLinkageActivities_LinkageSelectDeviceActivity.LinkageSelectDeviceActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LinkageSelectDeviceActivity.class.getCanonicalName() + " must be set");
      }
      return new LinkageSelectDeviceActivitySubcomponentImpl(this);
    }
  }

  public final class LinkageSelectDeviceActivitySubcomponentImpl implements ComponentLinkageActivities_LinkageSelectDeviceActivity.LinkageSelectDeviceActivitySubcomponent {
    private LinkageSelectDeviceActivitySubcomponentImpl(
        LinkageSelectDeviceActivitySubcomponentBuilder builder) {
    }

    /**
     * The room manager is created per injection; the endpoint manager comes from the outer
     * component.
     */
    private LinkageSelectDeviceActivity injectLinkageSelectDeviceActivity(LinkageSelectDeviceActivity instance) {
      LinkageSelectDeviceActivity_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
      LinkageSelectDeviceActivity_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
      return instance;
    }

    @Override
    public void inject(LinkageSelectDeviceActivity instance) {
      injectLinkageSelectDeviceActivity(instance);
    }
  }

  public final class LinkageSelectSceneActivitySubcomponentImpl implements ComponentLinkageActivities_LinkageSelectSceneActivity.LinkageSelectSceneActivitySubcomponent {
    private LinkageSelectSceneActivitySubcomponentImpl(
        LinkageSelectSceneActivitySubcomponentBuilder builder) {
    }

    /**
     * The scene manager is new for each injection, separate from the one given to
     * LinkageEditActivity or the scene list presenter.
     */
    private LinkageSelectSceneActivity injectLinkageSelectSceneActivity(LinkageSelectSceneActivity instance) {
      LinkageSelectSceneActivity_MembersInjector.injectMSceneDataManager(instance, new BLSceneDataManager());
      LinkageSelectSceneActivity_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
      return instance;
    }

    @Override
    public void inject(LinkageSelectSceneActivity instance) {
      injectLinkageSelectSceneActivity(instance);
    }
  }

  public final class HomepageFragmentSubcomponentBuilder extends ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent.Builder {
    public HomepageFragment seedInstance;

    private HomepageFragmentSubcomponentBuilder() {
    }

    @Override
    public void seedInstance(HomepageFragment instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }

    @Override
    public ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomepageFragment.class.getCanonicalName() + " must be set");
      }
      return new HomepageFragmentSubcomponentImpl(this);
    }
  }

  /**
   * Relies on the outer component for both the HomePagePresenter provider and the endpoint data
   * manager.
   */
  public final class HomepageFragmentSubcomponentImpl implements ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent {
    private HomepageFragmentSubcomponentImpl(
        HomepageFragmentSubcomponentBuilder builder) {
    }

    /**
     * Same construction as in HomeSceneFragmentSubcomponentImpl. Each fragment gets its own
     * HomeScenePresenter with a fresh BLRoomDataManager, so scene state is not shared between the
     * two fragments through this component.
     */
    private HomeScenePresenter getHomeScenePresenter() {
      return new HomeScenePresenter(getBLEndpointDataManager(), new BLRoomDataManager());
    }

    /**
     * Unlike the other presenters here, HomePagePresenter comes from a provider rather than a
     * direct constructor call. Whether fragments share one instance therefore depends on the
     * provider.
     */
    private HomepageFragment injectHomepageFragment(HomepageFragment instance) {
      // The provider is read at injection time, not when the subcomponent is built, so the outer
      // component must assign homePagePresenterProvider before any HomepageFragment is injected. A
      // null field fails here with a NullPointerException.
      HomepageFragment_MembersInjector.injectMHomePagePresenter(instance, homePagePresenterProvider.get());
      HomepageFragment_MembersInjector.injectMHomeScenePresenter(instance, getHomeScenePresenter());
      HomepageFragment_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
      return instance;
    }

    @Override
    public void inject(HomepageFragment instance) {
      injectHomepageFragment(instance);
    }
  }

  public final class HomeGroupDevEditFragmentSubcomponentBuilder extends ComponentMainFragment_HomeGroupDevEditFragment.HomeGroupDevEditFragmentSubcomponent.Builder {
    public HomeGroupDevEditFragment seedInstance;

    private HomeGroupDevEditFragmentSubcomponentBuilder() {
    }

    @Override
    public void seedInstance(HomeGroupDevEditFragment instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }

    @Override
    public ComponentMainFragment_HomeGroupDevEditFragment.HomeGroupDevEditFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomeGroupDevEditFragment.class.getCanonicalName() + " must be set");
      }
      return new HomeGroupDevEditFragmentSubcomponentImpl(this);
    }
  }

  public final class HomeGroupDevEditFragmentSubcomponentImpl implements ComponentMainFragment_HomeGroupDevEditFragment.HomeGroupDevEditFragmentSubcomponent {
    private HomeGroupDevEditFragmentSubcomponentImpl(
        HomeGroupDevEditFragmentSubcomponentBuilder builder) {
    }

    /**
     * The edit presenter and endpoint manager come from the outer component; only the room manager
     * is created here.
     */
    private HomeGroupDevEditFragment injectHomeGroupDevEditFragment(HomeGroupDevEditFragment instance) {
      HomeGroupDevEditFragment_MembersInjector.injectMHomeEndpointListEditPresenter(instance, getHomeEndpointListEditPresenter());
      HomeGroupDevEditFragment_MembersInjector.injectMBLEndpointDataManager(instance, getBLEndpointDataManager());
      HomeGroupDevEditFragment_MembersInjector.injectMBLRoomDataManager(instance, new BLRoomDataManager());
      return instance;
    }

    @Override
    public void inject(HomeGroupDevEditFragment instance) {
      injectHomeGroupDevEditFragment(instance);
    }
  }

  public final class HomeSceneFragmentSubcomponentBuilder extends ComponentMainFragment_HomeSceneFragment.HomeSceneFragmentSubcomponent.Builder {
    public HomeSceneFragment seedInstance;

    private HomeSceneFragmentSubcomponentBuilder() {
    }

    @Override
    public void seedInstance(HomeSceneFragment instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }

    @Override
    public ComponentMainFragment_HomeSceneFragment.HomeSceneFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomeSceneFragment.class.getCanonicalName() + " must be set");
      }
      return new HomeSceneFragmentSubcomponentImpl(this);
    }
  }

  public final class HomeSceneFragmentSubcomponentImpl implements ComponentMainFragment_HomeSceneFragment.HomeSceneFragmentSubcomponent {
    private HomeSceneFragmentSubcomponentImpl(
        HomeSceneFragmentSubcomponentBuilder builder) {
    }

    private HomeScenePresenter getHomeScenePresenter() {
      return new HomeScenePresenter(getBLEndpointDataManager(), new BLRoomDataManager());
    }

    /**
     * SceneListPresenter gets its own BLSceneDataManager on each call.
     */
    private SceneListPresenter getSceneListPresenter() {
      return new SceneListPresenter(new BLSceneDataManager());
    }

    /**
     * The fragment's endpoint field and its HomeScenePresenter's endpoint manager are obtained by
     * separate getBLEndpointDataManager calls.
     */
    private HomeSceneFragment injectHomeSceneFragment(HomeSceneFragment instance) {
      HomeSceneFragment_MembersInjector.injectMSceneListPresenter(instance, getSceneListPresenter());
      HomeSceneFragment_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
      HomeSceneFragment_MembersInjector.injectMHomeScenePresenter(instance, getHomeScenePresenter());
      return instance;
    }

    @Override
    public void inject(HomeSceneFragment instance) {
      injectHomeSceneFragment(instance);
    }
  }

  /**
   * Read by HomepageFragmentSubcomponentImpl on every injection. Nothing in this class assigns it,
   * so it stays null until set from outside.
   */
  public Provider<HomePagePresenter> homePagePresenterProvider;
}
