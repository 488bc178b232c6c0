package cn.com.broadlink.unify.inject;

import cn.com.broadlink.unify.app.device.common.BLEndpointNameFactory;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_ConfigDeviceListActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_DeviceAddDataUsageDescriptionActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceSetGroupActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_SelectCategoryActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_SubDeviceHintActivity;
import cn.com.broadlink.unify.app.product.presenter.ConfigDeviceListPresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceSetNamePresenter;
import cn.com.broadlink.unify.app.product.presenter.SelectCategoryPresenter;
import cn.com.broadlink.unify.app.product.view.activity.ConfigDeviceListActivity;
import cn.com.broadlink.unify.app.product.view.activity.ConfigDeviceListActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.DeviceAddDataUsageDescriptionActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetGroupActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetGroupActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.SelectCategoryActivity;
import cn.com.broadlink.unify.app.product.view.activity.SelectCategoryActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.SubDeviceHintActivity;
import cn.com.broadlink.unify.app.product.view.activity.SubDeviceHintActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneEditActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneEditNameActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneHistoryActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneInfoActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_ScenePropertyActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneSelectCatActivity;
import cn.com.broadlink.unify.app.scene.presenter.SceneEditPresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneHistoryPresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneInfoPresenter;
import cn.com.broadlink.unify.app.scene.presenter.ScenePropertyPresenter;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditNameActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditNameActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneHistoryActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneHistoryActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneInfoActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneInfoActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.ScenePropertyActivity;
import cn.com.broadlink.unify.app.scene.view.activity.ScenePropertyActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectCatActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectCatActivity_MembersInjector;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

/**
 * Holds one builder and one implementation per activity. Each implementation sets that activity's
 * fields through its MembersInjector. Presenters and scene or room data managers made here are
 * created anew on every call, so no two activities share one, and neither do two injections of the
 * same activity.
 */
public final class DaggerAppComponent implements AppComponent {

  /**
   * Builder for the SceneInfoActivity subcomponent. The activity must be passed to seedInstance()
   * before build(). Every builder below follows the same two rules.
   */
  public final class SceneInfoActivitySubcomponentBuilder
      extends ComponentSceneActivities_SceneInfoActivity.SceneInfoActivitySubcomponent.Builder {
    /**
     * This field is public, so it can be assigned without the null check in seedInstance().
     * build() checks it again to cover that case.
     */
    public SceneInfoActivity seedInstance;

    private SceneInfoActivitySubcomponentBuilder() {
    }

    @Override
    public ComponentSceneActivities_SceneInfoActivity.SceneInfoActivitySubcomponent build() {
      // An unset seed fails here with an IllegalStateException naming the activity class, before
      // any injection is attempted.
      if (seedInstance == null) {
        throw new IllegalStateException(
            SceneInfoActivity.class.getCanonicalName() + " must be set");
      }
      return new SceneInfoActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneInfoActivity seedInstance) {
      // Null is rejected at once. A second call replaces the stored activity, so the last one set
      // is the one build() sees.
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }
  }

  /**
   * Injects a SceneInfoActivity. Each instance comes from one build() call on the builder above.
   */
  public final class SceneInfoActivitySubcomponentImpl
      implements ComponentSceneActivities_SceneInfoActivity.SceneInfoActivitySubcomponent {
    private SceneInfoActivitySubcomponentImpl(SceneInfoActivitySubcomponentBuilder builder) {
    }

    /**
     * Every call builds a new presenter with its own BLSceneDataManager. Nothing is cached between
     * calls.
     */
    private SceneInfoPresenter getSceneInfoPresenter() {
      return new SceneInfoPresenter(new BLSceneDataManager());
    }

    @Override
    public void inject(SceneInfoActivity activity) {
      injectSceneInfoActivity(activity);
    }

    /**
     * Sets three fields: the endpoint data manager, the presenter and a room data manager. It
     * returns the activity it was given, and inject() ignores that result.
     */
    private SceneInfoActivity injectSceneInfoActivity(SceneInfoActivity instance) {
      SceneInfoActivity_MembersInjector.injectMEndpointDataManager(instance,
          getBLEndpointDataManager());
      SceneInfoActivity_MembersInjector.injectMSceneInfoPresenter(instance, getSceneInfoPresenter());
      // A new BLRoomDataManager is made for each injection and is not passed to the presenter.
      SceneInfoActivity_MembersInjector.injectMRoomDataManger(instance, new BLRoomDataManager());
      return instance;
    }
  }

  /**
   * Builder for SceneEditNameActivity, with the same seed rules as the SceneInfoActivity builder.
   */
  public final class SceneEditNameActivitySubcomponentBuilder
      extends ComponentSceneActivities_SceneEditNameActivity.SceneEditNameActivitySubcomponent.Builder {
    public SceneEditNameActivity seedInstance;

    private SceneEditNameActivitySubcomponentBuilder() {
    }

    @Override
    public ComponentSceneActivities_SceneEditNameActivity.SceneEditNameActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            SceneEditNameActivity.class.getCanonicalName() + " must be set");
      }
      return new SceneEditNameActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneEditNameActivity seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }
  }

  public final class SceneEditNameActivitySubcomponentImpl
      implements ComponentSceneActivities_SceneEditNameActivity.SceneEditNameActivitySubcomponent {
    private SceneEditNameActivitySubcomponentImpl(SceneEditNameActivitySubcomponentBuilder builder) {
    }

    /**
     * ScenePropertyActivity and SceneSelectCatActivity also receive this presenter type. Each of
     * those builds its own copy, each with a new BLSceneDataManager.
     */
    private ScenePropertyPresenter getScenePropertyPresenter() {
      return new ScenePropertyPresenter(new BLSceneDataManager());
    }

    @Override
    public void inject(SceneEditNameActivity activity) {
      injectSceneEditNameActivity(activity);
    }

    /**
     * The activity's BLSceneDataManager and the one inside its presenter are two separate objects.
     * State kept in one is not visible through the other.
     */
    private SceneEditNameActivity injectSceneEditNameActivity(SceneEditNameActivity instance) {
      SceneEditNameActivity_MembersInjector.injectMSceneDataManager(instance,
          new BLSceneDataManager());
      SceneEditNameActivity_MembersInjector.injectMPropertyPresenter(instance,
          getScenePropertyPresenter());
      return instance;
    }
  }

  /**
   * Builder for SceneEditActivity, with the same seed rules.
   */
  public final class SceneEditActivitySubcomponentBuilder
      extends ComponentSceneActivities_SceneEditActivity.SceneEditActivitySubcomponent.Builder {
    public SceneEditActivity seedInstance;

    private SceneEditActivitySubcomponentBuilder() {
    }

    @Override
    public ComponentSceneActivities_SceneEditActivity.SceneEditActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            SceneEditActivity.class.getCanonicalName() + " must be set");
      }
      return new SceneEditActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneEditActivity seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }
  }

  public final class SceneEditActivitySubcomponentImpl
      implements ComponentSceneActivities_SceneEditActivity.SceneEditActivitySubcomponent {
    private SceneEditActivitySubcomponentImpl(SceneEditActivitySubcomponentBuilder builder) {
    }

    /**
     * Every call builds a new presenter and a new BLSceneDataManager.
     */
    private SceneEditPresenter getSceneEditPresenter() {
      return new SceneEditPresenter(new BLSceneDataManager());
    }

    @Override
    public void inject(SceneEditActivity activity) {
      injectSceneEditActivity(activity);
    }

    /**
     * Same three kinds of field as SceneInfoActivity, with the edit presenter instead. The room
     * data manager is new for each injection.
     */
    private SceneEditActivity injectSceneEditActivity(SceneEditActivity instance) {
      SceneEditActivity_MembersInjector.injectMEndpointDataManager(instance,
          getBLEndpointDataManager());
      SceneEditActivity_MembersInjector.injectMSceneEditPresenter(instance, getSceneEditPresenter());
      SceneEditActivity_MembersInjector.injectMBLRoomDataManager(instance, new BLRoomDataManager());
      return instance;
    }
  }

  /**
   * Builder for SceneHistoryActivity, with the same seed rules.
   */
  public final class SceneHistoryActivitySubcomponentBuilder
      extends ComponentSceneActivities_SceneHistoryActivity.SceneHistoryActivitySubcomponent.Builder {
    public SceneHistoryActivity seedInstance;

    private SceneHistoryActivitySubcomponentBuilder() {
    }

    @Override
    public ComponentSceneActivities_SceneHistoryActivity.SceneHistoryActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            SceneHistoryActivity.class.getCanonicalName() + " must be set");
      }
      return new SceneHistoryActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneHistoryActivity seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }
  }

  public final class SceneHistoryActivitySubcomponentImpl
      implements ComponentSceneActivities_SceneHistoryActivity.SceneHistoryActivitySubcomponent {
    private SceneHistoryActivitySubcomponentImpl(SceneHistoryActivitySubcomponentBuilder builder) {
    }

    private SceneHistoryPresenter getSceneHistoryPresenter() {
      return new SceneHistoryPresenter(new BLSceneDataManager());
    }

    @Override
    public void inject(SceneHistoryActivity activity) {
      injectSceneHistoryActivity(activity);
    }

    /**
     * Only the presenter is injected. Its BLSceneDataManager is created together with it.
     */
    private SceneHistoryActivity injectSceneHistoryActivity(SceneHistoryActivity instance) {
      SceneHistoryActivity_MembersInjector.injectMSceneHistoryPresenter(instance,
          getSceneHistoryPresenter());
      return instance;
    }
  }

  /**
   * Builder for ScenePropertyActivity, with the same seed rules.
   */
  public final class ScenePropertyActivitySubcomponentBuilder
      extends ComponentSceneActivities_ScenePropertyActivity.ScenePropertyActivitySubcomponent.Builder {
    public ScenePropertyActivity seedInstance;

    private ScenePropertyActivitySubcomponentBuilder() {
    }

    @Override
    public ComponentSceneActivities_ScenePropertyActivity.ScenePropertyActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ScenePropertyActivity.class.getCanonicalName() + " must be set");
      }
      return new ScenePropertyActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ScenePropertyActivity seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }
  }

  public final class ScenePropertyActivitySubcomponentImpl
      implements ComponentSceneActivities_ScenePropertyActivity.ScenePropertyActivitySubcomponent {
    private ScenePropertyActivitySubcomponentImpl(
        ScenePropertyActivitySubcomponentBuilder builder) {
    }

    /**
     * A new presenter and a new BLSceneDataManager are made on each call.
     */
    private ScenePropertyPresenter getScenePropertyPresenter() {
      return new ScenePropertyPresenter(new BLSceneDataManager());
    }

    @Override
    public void inject(ScenePropertyActivity activity) {
      injectScenePropertyActivity(activity);
    }

    /**
     * The property presenter is the only injected field.
     */
    private ScenePropertyActivity injectScenePropertyActivity(ScenePropertyActivity instance) {
      ScenePropertyActivity_MembersInjector.injectMPropertyPresenter(instance,
          getScenePropertyPresenter());
      return instance;
    }
  }

  /**
   * Builder for SceneSelectCatActivity, with the same seed rules.
   */
  public final class SceneSelectCatActivitySubcomponentBuilder
      extends ComponentSceneActivities_SceneSelectCatActivity.SceneSelectCatActivitySubcomponent.Builder {
    public SceneSelectCatActivity seedInstance;

    private SceneSelectCatActivitySubcomponentBuilder() {
    }

    @Override
    public ComponentSceneActivities_SceneSelectCatActivity.SceneSelectCatActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(
            SceneSelectCatActivity.class.getCanonicalName() + " must be set");
      }
      return new SceneSelectCatActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneSelectCatActivity seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }
  }

  public final class SceneSelectCatActivitySubcomponentImpl
      implements ComponentSceneActivities_SceneSelectCatActivity.SceneSelectCatActivitySubcomponent {
    private SceneSelectCatActivitySubcomponentImpl(
        SceneSelectCatActivitySubcomponentBuilder builder) {
    }

    private ScenePropertyPresenter getScenePropertyPresenter() {
      return new ScenePropertyPresenter(new BLSceneDataManager());
    }

    @Override
    public void inject(SceneSelectCatActivity activity) {
      injectSceneSelectCatActivity(activity);
    }

    /**
     * Injects two presenters. getSceneCatListPresenter() belongs to the enclosing component. The
     * property presenter is built locally with its own BLSceneDataManager.
     */
    private SceneSelectCatActivity injectSceneSelectCatActivity(SceneSelectCatActivity instance) {
      SceneSelectCatActivity_MembersInjector.injectMSceneCatListPresenter(instance,
          getSceneCatListPresenter());
      SceneSelectCatActivity_MembersInjector.injectMPropertyPresenter(instance,
          getScenePropertyPresenter());
      return instance;
    }
  }

  /**
   * Builder for FindDeviceSetGroupActivity, with the same seed rules.
   */
  public final class FindDeviceSetGroupActivitySubcomponentBuilder
      extends ComponentProductActivities_FindDeviceSetGroupActivity.FindDeviceSetGroupActivitySubcomponent.Builder {
    public FindDeviceSetGroupActivity seedInstance;

    private FindDeviceSetGroupActivitySubcomponentBuilder() {
    }

    @Override
    public ComponentProductActivities_FindDeviceSetGroupActivity.FindDeviceSetGroupActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(
            FindDeviceSetGroupActivity.class.getCanonicalName() + " must be set");
      }
      return new FindDeviceSetGroupActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FindDeviceSetGroupActivity seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }
  }

  public final class FindDeviceSetGroupActivitySubcomponentImpl
      implements ComponentProductActivities_FindDeviceSetGroupActivity.FindDeviceSetGroupActivitySubcomponent {
    private FindDeviceSetGroupActivitySubcomponentImpl(
        FindDeviceSetGroupActivitySubcomponentBuilder builder) {
    }

    /**
     * Each new factory receives whatever the enclosing component's getBLEndpointDataManager()
     * returns at the time of the call.
     */
    private BLEndpointNameFactory getBLEndpointNameFactory() {
      return new BLEndpointNameFactory(getBLEndpointDataManager());
    }

    private FindDeviceSetNamePresenter getFindDeviceSetNamePresenter() {
      // Asks the enclosing component for an endpoint data manager twice: once for the presenter
      // itself and once through getBLEndpointNameFactory(). The room data manager is always new.
      return new FindDeviceSetNamePresenter(getBLEndpointDataManager(), new BLRoomDataManager(), getBLEndpointNameFactory());
    }

    @Override
    public void inject(FindDeviceSetGroupActivity activity) {
      injectFindDeviceSetGroupActivity(activity);
    }

    private FindDeviceSetGroupActivity injectFindDeviceSetGroupActivity(
        FindDeviceSetGroupActivity instance) {
      // The presenter and everything inside it are built fresh for this one injection.
      FindDeviceSetGroupActivity_MembersInjector.injectMPresenter(instance, getFindDeviceSetNamePresenter());
      return instance;
    }
  }

  /**
   * Builder for SubDeviceHintActivity, with the same seed rules.
   */
  public final class SubDeviceHintActivitySubcomponentBuilder
      extends ComponentProductActivities_SubDeviceHintActivity.SubDeviceHintActivitySubcomponent.Builder {
    public SubDeviceHintActivity seedInstance;

    private SubDeviceHintActivitySubcomponentBuilder() {
    }

    @Override
    public ComponentProductActivities_SubDeviceHintActivity.SubDeviceHintActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(
            SubDeviceHintActivity.class.getCanonicalName() + " must be set");
      }
      return new SubDeviceHintActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SubDeviceHintActivity seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }
  }

  public final class SubDeviceHintActivitySubcomponentImpl
      implements ComponentProductActivities_SubDeviceHintActivity.SubDeviceHintActivitySubcomponent {
    private SubDeviceHintActivitySubcomponentImpl(SubDeviceHintActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(SubDeviceHintActivity activity) {
      injectSubDeviceHintActivity(activity);
    }

    /**
     * Injects an endpoint data manager and a new BLRoomDataManager. No presenter is involved.
     */
    private SubDeviceHintActivity injectSubDeviceHintActivity(SubDeviceHintActivity instance) {
      SubDeviceHintActivity_MembersInjector.injectMBLEndpointDataManager(instance,
          getBLEndpointDataManager());
      SubDeviceHintActivity_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
      return instance;
    }
  }

  /**
   * Builder for DeviceAddDataUsageDescriptionActivity. The seed is still required even though
   * inject() below does nothing with the activity.
   */
  public final class DeviceAddDataUsageDescriptionActivitySubcomponentBuilder
      extends ComponentProductActivities_DeviceAddDataUsageDescriptionActivity.DeviceAddDataUsageDescriptionActivitySubcomponent.Builder {
    public DeviceAddDataUsageDescriptionActivity seedInstance;

    private DeviceAddDataUsageDescriptionActivitySubcomponentBuilder() {
    }

    @Override
    public ComponentProductActivities_DeviceAddDataUsageDescriptionActivity.DeviceAddDataUsageDescriptionActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(
            DeviceAddDataUsageDescriptionActivity.class.getCanonicalName() + " must be set");
      }
      return new DeviceAddDataUsageDescriptionActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DeviceAddDataUsageDescriptionActivity seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }
  }

  public final class DeviceAddDataUsageDescriptionActivitySubcomponentImpl
      implements ComponentProductActivities_DeviceAddDataUsageDescriptionActivity.DeviceAddDataUsageDescriptionActivitySubcomponent {
    private DeviceAddDataUsageDescriptionActivitySubcomponentImpl(
        DeviceAddDataUsageDescriptionActivitySubcomponentBuilder builder) {
    }

    // This activity has no injected members.
    @Override
    public void inject(DeviceAddDataUsageDescriptionActivity activity) {
    }
  }

  /**
   * Builder for ConfigDeviceListActivity, with the same seed rules.
   */
  public final class ConfigDeviceListActivitySubcomponentBuilder
      extends ComponentProductActivities_ConfigDeviceListActivity.ConfigDeviceListActivitySubcomponent.Builder {
    public ConfigDeviceListActivity seedInstance;

    private ConfigDeviceListActivitySubcomponentBuilder() {
    }

    @Override
    public ComponentProductActivities_ConfigDeviceListActivity.ConfigDeviceListActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ConfigDeviceListActivity.class.getCanonicalName() + " must be set");
      }
      return new ConfigDeviceListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ConfigDeviceListActivity seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }
  }

  public final class ConfigDeviceListActivitySubcomponentImpl
      implements ComponentProductActivities_ConfigDeviceListActivity.ConfigDeviceListActivitySubcomponent {
    private ConfigDeviceListActivitySubcomponentImpl(
        ConfigDeviceListActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(ConfigDeviceListActivity activity) {
      injectConfigDeviceListActivity(activity);
    }

    private ConfigDeviceListActivity injectConfigDeviceListActivity(
        ConfigDeviceListActivity instance) {
      // The presenter takes no constructor arguments, so it receives no data managers from this
      // component.
      ConfigDeviceListActivity_MembersInjector.injectMPresenter(instance, new ConfigDeviceListPresenter());
      return instance;
    }
  }

  /**
   * Injects a SelectCategoryActivity with a new no-argument SelectCategoryPresenter on every call.
   */
  public final class SelectCategoryActivitySubcomponentImpl
      implements ComponentProductActivities_SelectCategoryActivity.SelectCategoryActivitySubcomponent {
    private SelectCategoryActivitySubcomponentImpl(
        SelectCategoryActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(SelectCategoryActivity activity) {
      injectSelectCategoryActivity(activity);
    }

    private SelectCategoryActivity injectSelectCategoryActivity(SelectCategoryActivity instance) {
      SelectCategoryActivity_MembersInjector.injectMPresenter(instance, new SelectCategoryPresenter());
      return instance;
    }
  }
}
