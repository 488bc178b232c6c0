package cn.com.broadlink.unify.inject;

import cn.com.broadlink.unify.app.main.fragment.MeFragment;
import cn.com.broadlink.unify.app.main.fragment.MeFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupEditFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeIrDevEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeIrDevEditFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeShareDevEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeShareDevEditFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageDevFragment;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageDevFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageIrDevFragment;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageIrDevFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageShareDevFragment;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageShareDevFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeGroupDevEditFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeGroupEditFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeIrDevEditFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeShareDevEditFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomepageDevFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomepageIrDevFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomepageShareDevFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_MeFragment;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointListEditPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointListPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomeGroupEditPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomepageIrDevPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomepageShareDevPresenter;
import cn.com.broadlink.unify.app.main.presenter.PushMsgPresenter;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_DeviceListFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneDevListFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneListFragment;
import cn.com.broadlink.unify.app.scene.presenter.SceneListPresenter;
import cn.com.broadlink.unify.app.scene.view.fragment.DeviceListFragment;
import cn.com.broadlink.unify.app.scene.view.fragment.DeviceListFragment_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneDevListFragment;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneDevListFragment_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneListFragment;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneListFragment_MembersInjector;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import javax.inject.Provider;

/**
 * Supplies the fragments with their presenters and data managers. Each fragment type has a Builder
 * that takes the fragment as its seed and a SubcomponentImpl whose inject() fills the fragment's
 * fields. The nested classes are inner (non-static), so they can reach this component's
 * pushMsgPresenterProvider and getBLEndpointDataManager().
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Read on every MeFragment injection, so it must be assigned before the first one; if it is
   * still null, inject() throws NullPointerException. Each injection calls get() once, so whether
   * MeFragments share a presenter depends on the provider stored here.
   */
  public Provider<PushMsgPresenter> pushMsgPresenterProvider;

  /**
   * seedInstance() must be given a non-null fragment before build(). Calling it again replaces the
   * earlier fragment, and only the last one counts.
   */
  public final class SceneListFragmentSubcomponentBuilder
      extends ComponentSceneFragment_SceneListFragment.SceneListFragmentSubcomponent.Builder {
    public SceneListFragment seedInstance;

    /**
     * Private, so only this component can create the builder.
     */
    private SceneListFragmentSubcomponentBuilder() {
    }

    @Override
    public ComponentSceneFragment_SceneListFragment.SceneListFragmentSubcomponent build() {
      // Catches a build() called before any fragment was seeded. The message names the fragment
      // class so the missing call can be found.
      if (seedInstance == null) {
        throw new IllegalStateException(SceneListFragment.class.getCanonicalName() + " must be set");
      }
      return new SceneListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneListFragment instance) {
      // Rejects null at the point it is passed in. Accepting it would leave seedInstance unset,
      // and the failure would only show later as the IllegalStateException from build().
      if (instance == null) throw new NullPointerException();
      this.seedInstance = instance;
    }
  }

  /**
   * The builder is accepted but nothing from it is kept. inject() works only on the fragment
   * passed to it, not on the seeded one.
   */
  public final class SceneListFragmentSubcomponentImpl
      implements ComponentSceneFragment_SceneListFragment.SceneListFragmentSubcomponent {
    private SceneListFragmentSubcomponentImpl(SceneListFragmentSubcomponentBuilder builder) {

    }

    /**
     * Each call builds a fresh presenter and data managers, so injecting the same fragment twice
     * replaces the objects from the first call.
     */
    @Override
    public void inject(SceneListFragment fragment) {
      injectSceneListFragment(fragment);
    }

    /**
     * Returns the same instance it was given, with its fields now set.
     */
    private SceneListFragment injectSceneListFragment(SceneListFragment instance) {
      SceneListFragment_MembersInjector.injectMSceneListPresenter(instance, getSceneListPresenter());
      SceneListFragment_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
      return instance;
    }

    /**
     * A new SceneListPresenter and a new BLSceneDataManager are made on every call. No scene data
     * manager is shared between fragments or between injections.
     */
    private SceneListPresenter getSceneListPresenter() {
      return new SceneListPresenter(
          new BLSceneDataManager()
      );
    }
  }

  public final class SceneDevListFragmentSubcomponentBuilder
      extends ComponentSceneFragment_SceneDevListFragment.SceneDevListFragmentSubcomponent.Builder {
    public SceneDevListFragment seedInstance;

    private SceneDevListFragmentSubcomponentBuilder() {
    }

    @Override
    public ComponentSceneFragment_SceneDevListFragment.SceneDevListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SceneDevListFragment.class.getCanonicalName() + " must be set");
      }
      return new SceneDevListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneDevListFragment instance) {
      if (instance == null) throw new NullPointerException();
      this.seedInstance = instance;
    }
  }

  public final class SceneDevListFragmentSubcomponentImpl
      implements ComponentSceneFragment_SceneDevListFragment.SceneDevListFragmentSubcomponent {
    private SceneDevListFragmentSubcomponentImpl(SceneDevListFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(SceneDevListFragment fragment) {
      injectSceneDevListFragment(fragment);
    }

    private SceneDevListFragment injectSceneDevListFragment(SceneDevListFragment instance) {
      SceneDevListFragment_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
      // A new BLRoomDataManager is made per injection. It is not shared with other fragments that
      // also receive one.
      SceneDevListFragment_MembersInjector.injectMRoomDataManger(instance, new BLRoomDataManager());
      return instance;
    }
  }

  public final class DeviceListFragmentSubcomponentBuilder
      extends ComponentSceneFragment_DeviceListFragment.DeviceListFragmentSubcomponent.Builder {
    public DeviceListFragment seedInstance;

    private DeviceListFragmentSubcomponentBuilder() {
    }

    @Override
    public ComponentSceneFragment_DeviceListFragment.DeviceListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DeviceListFragment.class.getCanonicalName() + " must be set");
      }
      return new DeviceListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DeviceListFragment instance) {
      if (instance == null) throw new NullPointerException();
      this.seedInstance = instance;
    }
  }

  public final class DeviceListFragmentSubcomponentImpl
      implements ComponentSceneFragment_DeviceListFragment.DeviceListFragmentSubcomponent {
    private DeviceListFragmentSubcomponentImpl(DeviceListFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(DeviceListFragment fragment) {
      injectDeviceListFragment(fragment);
    }

    private DeviceListFragment injectDeviceListFragment(DeviceListFragment instance) {
      DeviceListFragment_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
      return instance;
    }
  }

  public final class MeFragmentSubcomponentBuilder
      extends ComponentMainFragment_MeFragment.MeFragmentSubcomponent.Builder {
    public MeFragment seedInstance;

    private MeFragmentSubcomponentBuilder() {
    }

    @Override
    public ComponentMainFragment_MeFragment.MeFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MeFragment.class.getCanonicalName() + " must be set");
      }
      return new MeFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MeFragment instance) {
      if (instance == null) throw new NullPointerException();
      this.seedInstance = instance;
    }
  }

  public final class MeFragmentSubcomponentImpl
      implements ComponentMainFragment_MeFragment.MeFragmentSubcomponent {
    private MeFragmentSubcomponentImpl(MeFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(MeFragment fragment) {
      injectMeFragment(fragment);
    }

    private MeFragment injectMeFragment(MeFragment instance) {
      // get() runs on every injection. The presenter's lifetime follows the provider assigned to
      // pushMsgPresenterProvider, not this subcomponent.
      MeFragment_MembersInjector.injectMPushMsgPresenter(instance, pushMsgPresenterProvider.get());
      return instance;
    }
  }

  public final class HomeShareDevEditFragmentSubcomponentBuilder
      extends ComponentMainFragment_HomeShareDevEditFragment.HomeShareDevEditFragmentSubcomponent.Builder {
    public HomeShareDevEditFragment seedInstance;

    private HomeShareDevEditFragmentSubcomponentBuilder() {
    }

    @Override
    public ComponentMainFragment_HomeShareDevEditFragment.HomeShareDevEditFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomeShareDevEditFragment.class.getCanonicalName() + " must be set");
      }
      return new HomeShareDevEditFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomeShareDevEditFragment instance) {
      if (instance == null) throw new NullPointerException();
      this.seedInstance = instance;
    }
  }

  public final class HomeShareDevEditFragmentSubcomponentImpl
      implements ComponentMainFragment_HomeShareDevEditFragment.HomeShareDevEditFragmentSubcomponent {
    private HomeShareDevEditFragmentSubcomponentImpl(
        HomeShareDevEditFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(HomeShareDevEditFragment fragment) {
      injectHomeShareDevEditFragment(fragment);
    }

    private HomeShareDevEditFragment injectHomeShareDevEditFragment(HomeShareDevEditFragment instance) {
      // The presenter gets its endpoint data manager from its own getBLEndpointDataManager() call,
      // separate from the one injected into the fragment on the next line.
      HomeShareDevEditFragment_MembersInjector.injectMHomeEndpointListEditPresenter(
          instance, getHomepageShareDevPresenter());
      HomeShareDevEditFragment_MembersInjector.injectMBLEndpointDataManager(instance, getBLEndpointDataManager());
      return instance;
    }

    /**
     * Builds a new HomepageShareDevPresenter per call. Nothing is cached between injections.
     */
    private HomepageShareDevPresenter getHomepageShareDevPresenter() {
      return new HomepageShareDevPresenter(
          getBLEndpointDataManager());
    }
  }

  public final class HomepageShareDevFragmentSubcomponentBuilder
      extends ComponentMainFragment_HomepageShareDevFragment.HomepageShareDevFragmentSubcomponent.Builder {
    public HomepageShareDevFragment seedInstance;

    private HomepageShareDevFragmentSubcomponentBuilder() {
    }

    @Override
    public ComponentMainFragment_HomepageShareDevFragment.HomepageShareDevFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomepageShareDevFragment.class.getCanonicalName() + " must be set");
      }
      return new HomepageShareDevFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomepageShareDevFragment instance) {
      if (instance == null) throw new NullPointerException();
      this.seedInstance = instance;
    }
  }

  public final class HomepageShareDevFragmentSubcomponentImpl
      implements ComponentMainFragment_HomepageShareDevFragment.HomepageShareDevFragmentSubcomponent {
    private HomepageShareDevFragmentSubcomponentImpl(
        HomepageShareDevFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(HomepageShareDevFragment fragment) {
      injectHomepageShareDevFragment(fragment);
    }

    private HomepageShareDevFragment injectHomepageShareDevFragment(HomepageShareDevFragment instance) {
      // The presenter and the fragment each get the result of a separate
      // getBLEndpointDataManager() call. The room data manager on the following line is always a
      // new instance.
      HomepageShareDevFragment_MembersInjector.injectMHomeEndpointListEditPresenter(instance, getHomeEndpointListPresenter());
      HomepageShareDevFragment_MembersInjector.injectMBLEndpointDataManager(instance, getBLEndpointDataManager());
      HomepageShareDevFragment_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
      return instance;
    }

    /**
     * Each call builds a new HomeEndpointListPresenter. Other subcomponents that need one build
     * their own through their own private method.
     */
    private HomeEndpointListPresenter getHomeEndpointListPresenter() {
      return new HomeEndpointListPresenter(
          getBLEndpointDataManager());
    }
  }

  public final class HomepageIrDevFragmentSubcomponentBuilder
      extends ComponentMainFragment_HomepageIrDevFragment.HomepageIrDevFragmentSubcomponent.Builder {
    public HomepageIrDevFragment seedInstance;

    private HomepageIrDevFragmentSubcomponentBuilder() {
    }

    @Override
    public ComponentMainFragment_HomepageIrDevFragment.HomepageIrDevFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomepageIrDevFragment.class.getCanonicalName() + " must be set");
      }
      return new HomepageIrDevFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomepageIrDevFragment instance) {
      if (instance == null) throw new NullPointerException();
      this.seedInstance = instance;
    }
  }

  public final class HomepageIrDevFragmentSubcomponentImpl
      implements ComponentMainFragment_HomepageIrDevFragment.HomepageIrDevFragmentSubcomponent {
    private HomepageIrDevFragmentSubcomponentImpl(HomepageIrDevFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(HomepageIrDevFragment fragment) {
      injectHomepageIrDevFragment(fragment);
    }

    private HomepageIrDevFragment injectHomepageIrDevFragment(HomepageIrDevFragment instance) {
      // HomepageIrDevPresenter takes no dependencies and is created new per injection. It is not
      // shared with the one given to HomeIrDevEditFragment.
      HomepageIrDevFragment_MembersInjector.injectMHomepageIrDevPresenter(instance, new HomepageIrDevPresenter());
      return instance;
    }
  }

  public final class HomepageDevFragmentSubcomponentBuilder
      extends ComponentMainFragment_HomepageDevFragment.HomepageDevFragmentSubcomponent.Builder {
    public HomepageDevFragment seedInstance;

    private HomepageDevFragmentSubcomponentBuilder() {
    }

    @Override
    public ComponentMainFragment_HomepageDevFragment.HomepageDevFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomepageDevFragment.class.getCanonicalName() + " must be set");
      }
      return new HomepageDevFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomepageDevFragment instance) {
      if (instance == null) throw new NullPointerException();
      this.seedInstance = instance;
    }
  }

  public final class HomepageDevFragmentSubcomponentImpl
      implements ComponentMainFragment_HomepageDevFragment.HomepageDevFragmentSubcomponent {
    private HomepageDevFragmentSubcomponentImpl(HomepageDevFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(HomepageDevFragment fragment) {
      injectHomepageDevFragment(fragment);
    }

    private HomepageDevFragment injectHomepageDevFragment(HomepageDevFragment instance) {
      // The same wiring as HomepageShareDevFragment: a new HomeEndpointListPresenter, an endpoint
      // data manager, and a new BLRoomDataManager.
      HomepageDevFragment_MembersInjector.injectMHomeEndpointListEditPresenter(instance, getHomeEndpointListPresenter());
      HomepageDevFragment_MembersInjector.injectMBLEndpointDataManager(instance, getBLEndpointDataManager());
      HomepageDevFragment_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
      return instance;
    }

    /**
     * A new presenter per call, independent of the one built in
     * HomepageShareDevFragmentSubcomponentImpl.
     */
    private HomeEndpointListPresenter getHomeEndpointListPresenter() {
      return new HomeEndpointListPresenter(
          getBLEndpointDataManager());
    }
  }

  public final class HomeIrDevEditFragmentSubcomponentBuilder
      extends ComponentMainFragment_HomeIrDevEditFragment.HomeIrDevEditFragmentSubcomponent.Builder {
    public HomeIrDevEditFragment seedInstance;

    private HomeIrDevEditFragmentSubcomponentBuilder() {
    }

    @Override
    public ComponentMainFragment_HomeIrDevEditFragment.HomeIrDevEditFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomeIrDevEditFragment.class.getCanonicalName() + " must be set");
      }
      return new HomeIrDevEditFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomeIrDevEditFragment instance) {
      if (instance == null) throw new NullPointerException();
      this.seedInstance = instance;
    }
  }

  public final class HomeIrDevEditFragmentSubcomponentImpl
      implements ComponentMainFragment_HomeIrDevEditFragment.HomeIrDevEditFragmentSubcomponent {
    private HomeIrDevEditFragmentSubcomponentImpl(HomeIrDevEditFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(HomeIrDevEditFragment fragment) {
      injectHomeIrDevEditFragment(fragment);
    }

    private HomeIrDevEditFragment injectHomeIrDevEditFragment(HomeIrDevEditFragment instance) {
      HomeIrDevEditFragment_MembersInjector.injectMBLEndpointDataManager(instance, getBLEndpointDataManager());
      // A separate HomepageIrDevPresenter from the one built for HomepageIrDevFragment. State held
      // by one presenter is not visible through the other.
      HomeIrDevEditFragment_MembersInjector.injectMHomepageIrDevPresenter(instance, new HomepageIrDevPresenter());
      return instance;
    }
  }

  public final class HomeGroupEditFragmentSubcomponentBuilder
      extends ComponentMainFragment_HomeGroupEditFragment.HomeGroupEditFragmentSubcomponent.Builder {
    public HomeGroupEditFragment seedInstance;

    private HomeGroupEditFragmentSubcomponentBuilder() {
    }

    @Override
    public ComponentMainFragment_HomeGroupEditFragment.HomeGroupEditFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomeGroupEditFragment.class.getCanonicalName() + " must be set");
      }
      return new HomeGroupEditFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomeGroupEditFragment instance) {
      if (instance == null) throw new NullPointerException();
      this.seedInstance = instance;
    }
  }

  public final class HomeGroupEditFragmentSubcomponentImpl
      implements ComponentMainFragment_HomeGroupEditFragment.HomeGroupEditFragmentSubcomponent {
    private HomeGroupEditFragmentSubcomponentImpl(HomeGroupEditFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(HomeGroupEditFragment fragment) {
      injectHomeGroupEditFragment(fragment);
    }

    private HomeGroupEditFragment injectHomeGroupEditFragment(HomeGroupEditFragment instance) {
      // Only the presenter is injected here. The fragment receives no endpoint or room data
      // manager of its own.
      HomeGroupEditFragment_MembersInjector.injectMHomeGroupEditPresenter(instance, getHomeGroupEditPresenter());
      return instance;
    }

    /**
     * Builds a new HomeGroupEditPresenter per call, backed by the result of
     * getBLEndpointDataManager().
     */
    private HomeGroupEditPresenter getHomeGroupEditPresenter() {
      return new HomeGroupEditPresenter(
          getBLEndpointDataManager());
    }
  }

  public final class HomeGroupDevEditFragmentSubcomponentImpl
      implements ComponentMainFragment_HomeGroupDevEditFragment.HomeGroupDevEditFragmentSubcomponent {
    private HomeEndpointListEditPresenter getHomeEndpointListEditPresenter() {
      return new HomeEndpointListEditPresenter(
          getBLEndpointDataManager());
    }
  }
}
