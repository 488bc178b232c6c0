package cn.com.broadlink.unify.inject;

import cn.com.broadlink.unify.app.device.common.BLEndpointNameFactory;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_AddCustomRoomActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_ApConfigInputConnectSSIDActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_DeviceApplianceSelectActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_DeviceSmartConfigWifiInfoActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceAddActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceChooseHomeActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceListActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceSetNameActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_SelectCategoryActivity;
import cn.com.broadlink.unify.app.product.presenter.DeviceSmartConfigWifiInfoPresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceAddProductPresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceChooseNamePresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceListPresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDevicePresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceSetNamePresenter;
import cn.com.broadlink.unify.app.product.presenter.ProductApplianceListPresenter;
import cn.com.broadlink.unify.app.product.presenter.RoomAddPresenter;
import cn.com.broadlink.unify.app.product.view.activity.ApConfigInputConnectSSIDActivity;
import cn.com.broadlink.unify.app.product.view.activity.DeviceApplianceSelectActivity;
import cn.com.broadlink.unify.app.product.view.activity.DeviceApplianceSelectActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.DeviceSmartConfigWifiInfoActivity;
import cn.com.broadlink.unify.app.product.view.activity.DeviceSmartConfigWifiInfoActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceAddActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceAddActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseHomeActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseHomeActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceListActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceListActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.SelectCategoryActivity;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

/**
 * Wires the product-flow activities. Each nested SubcomponentImpl fills one activity's fields, and
 * each SubcomponentBuilder checks for a seed activity before it creates the matching impl.
 */
public final class DaggerAppComponent implements AppComponent {

  public final class SelectCategoryActivitySubcomponentImpl implements ComponentProductActivities_SelectCategoryActivity.SelectCategoryActivitySubcomponent {
    @Override
    public void inject(SelectCategoryActivity activity) {
      injectSelectCategoryActivity(activity);
    }
  }

  /**
   * This subcomponent only offers a presenter factory. Each call makes a new RoomAddPresenter with
   * its own new BLRoomDataManager, so two calls never share a room manager.
   */
  public final class CPA_ACRA_AddCustomRoomActivitySubcomponentImpl implements ComponentProductActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent {
    private RoomAddPresenter getRoomAddPresenter() {
      return new RoomAddPresenter(new BLRoomDataManager());
    }
  }

  public final class ApConfigInputConnectSSIDActivitySubcomponentImpl implements ComponentProductActivities_ApConfigInputConnectSSIDActivity.ApConfigInputConnectSSIDActivitySubcomponent {
    /**
     * The builder parameter lets only the builder's build() create this impl. Nothing is read from
     * it.
     */
    private ApConfigInputConnectSSIDActivitySubcomponentImpl(ApConfigInputConnectSSIDActivitySubcomponentBuilder builder) {}

    // Nothing to inject into this activity.
    @Override
    public void inject(ApConfigInputConnectSSIDActivity activity) {}
  }

  public final class DeviceSmartConfigWifiInfoActivitySubcomponentImpl implements ComponentProductActivities_DeviceSmartConfigWifiInfoActivity.DeviceSmartConfigWifiInfoActivitySubcomponent {
    /**
     * Every inject call makes a new presenter, so two activity instances never share presenter
     * state.
     */
    private DeviceSmartConfigWifiInfoActivity injectDeviceSmartConfigWifiInfoActivity(DeviceSmartConfigWifiInfoActivity instance) {
      DeviceSmartConfigWifiInfoActivity_MembersInjector.injectMPresenter(instance, new DeviceSmartConfigWifiInfoPresenter());
      return instance;
    }

    private DeviceSmartConfigWifiInfoActivitySubcomponentImpl(DeviceSmartConfigWifiInfoActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(DeviceSmartConfigWifiInfoActivity activity) {
      injectDeviceSmartConfigWifiInfoActivity(activity);
    }
  }

  public final class DeviceApplianceSelectActivitySubcomponentImpl implements ComponentProductActivities_DeviceApplianceSelectActivity.DeviceApplianceSelectActivitySubcomponent {
    private DeviceApplianceSelectActivity injectDeviceApplianceSelectActivity(DeviceApplianceSelectActivity instance) {
      // The presenter is created per injection with no arguments, so it holds no data manager
      // passed in from here.
      DeviceApplianceSelectActivity_MembersInjector.injectMProductApplianceListPresenter(instance, new ProductApplianceListPresenter());
      return instance;
    }

    private DeviceApplianceSelectActivitySubcomponentImpl(DeviceApplianceSelectActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(DeviceApplianceSelectActivity activity) {
      injectDeviceApplianceSelectActivity(activity);
    }
  }

  public final class FindDeviceChooseHomeActivitySubcomponentImpl implements ComponentProductActivities_FindDeviceChooseHomeActivity.FindDeviceChooseHomeActivitySubcomponent {
    private FindDeviceChooseHomeActivity injectFindDeviceChooseHomeActivity(FindDeviceChooseHomeActivity instance) {
      // A new BLFamilyDataManager is made for each injection, so family data cached in one
      // activity instance is not seen by another through this field.
      FindDeviceChooseHomeActivity_MembersInjector.injectMFamilyDataManager(instance,new BLFamilyDataManager());
      return instance;
    }

    private FindDeviceChooseHomeActivitySubcomponentImpl(FindDeviceChooseHomeActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(FindDeviceChooseHomeActivity activity) {
      injectFindDeviceChooseHomeActivity(activity);
    }
  }

  public final class FindDeviceActivitySubcomponentImpl implements ComponentProductActivities_FindDeviceActivity.FindDeviceActivitySubcomponent {
    private FindDeviceActivity injectFindDeviceActivity(FindDeviceActivity instance) {
      FindDeviceActivity_MembersInjector.injectMPresenter(instance, new FindDevicePresenter());
      return instance;
    }

    private FindDeviceActivitySubcomponentImpl(FindDeviceActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(FindDeviceActivity activity) {
      injectFindDeviceActivity(activity);
    }
  }

  public final class FindDeviceAddActivitySubcomponentImpl implements ComponentProductActivities_FindDeviceAddActivity.FindDeviceAddActivitySubcomponent {
    private FindDeviceAddProductPresenter getFindDeviceAddProductPresenter() {
      // The endpoint manager comes from getBLEndpointDataManager. How many instances exist depends
      // on that method, not on this subcomponent.
      return new FindDeviceAddProductPresenter(getBLEndpointDataManager());
    }

    private FindDeviceAddActivity injectFindDeviceAddActivity(FindDeviceAddActivity instance) {
      FindDeviceAddActivity_MembersInjector.injectMAddProudctPresenter(instance, getFindDeviceAddProductPresenter());
      return instance;
    }

    private FindDeviceAddActivitySubcomponentImpl(FindDeviceAddActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(FindDeviceAddActivity activity) {
      injectFindDeviceAddActivity(activity);
    }
  }

  public final class FindDeviceListActivitySubcomponentImpl implements ComponentProductActivities_FindDeviceListActivity.FindDeviceListActivitySubcomponent {
    /**
     * The presenter's endpoint manager and the activity's mEndpointDataManager come from two
     * separate getBLEndpointDataManager calls. They are the same object only if that method
     * returns a shared one.
     */
    private FindDeviceListPresenter getFindDeviceListPresenter() {
      return new FindDeviceListPresenter(getBLEndpointDataManager(), new BLFamilyDataManager());
    }

    /**
     * The presenter is built and stored before the endpoint manager field is set. Each call
     * creates its own presenter and family manager.
     */
    private FindDeviceListActivity injectFindDeviceListActivity(FindDeviceListActivity instance) {
      FindDeviceListActivity_MembersInjector.injectMFindDeviceListPresenter(instance, getFindDeviceListPresenter());
      FindDeviceListActivity_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
      return instance;
    }

    private FindDeviceListActivitySubcomponentImpl(FindDeviceListActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(FindDeviceListActivity activity) {
      injectFindDeviceListActivity(activity);
    }
  }

  public final class FindDeviceChooseRoomActivitySubcomponentImpl implements ComponentProductActivities_FindDeviceChooseRoomActivity.FindDeviceChooseRoomActivitySubcomponent {
    /**
     * A new name factory is built on every call, each wrapping its own getBLEndpointDataManager
     * result.
     */
    private BLEndpointNameFactory getBLEndpointNameFactory() {
      return new BLEndpointNameFactory(getBLEndpointDataManager());
    }

    private FindDeviceChooseNamePresenter getFindDeviceChooseNamePresenter() {
      // One presenter build calls getBLEndpointDataManager twice: once directly and once through
      // the name factory. It also creates a BLRoomDataManager separate from the one placed in
      // mRoomDataManager.
      return new FindDeviceChooseNamePresenter(getBLEndpointDataManager(), new BLRoomDataManager(),getBLEndpointNameFactory());
    }

    private FindDeviceChooseRoomActivity injectFindDeviceChooseRoomActivity(FindDeviceChooseRoomActivity instance) {
      // The room manager set on the activity and the one inside the presenter are two distinct new
      // instances. State kept in one is not seen through the other.
      FindDeviceChooseRoomActivity_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
      FindDeviceChooseRoomActivity_MembersInjector.injectMBLEndpointDataManager(instance, getBLEndpointDataManager());
      FindDeviceChooseRoomActivity_MembersInjector.injectMFindDeviceChooseNamePresenter(instance, getFindDeviceChooseNamePresenter());
      return instance;
    }

    private FindDeviceChooseRoomActivitySubcomponentImpl(FindDeviceChooseRoomActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(FindDeviceChooseRoomActivity activity) {
      injectFindDeviceChooseRoomActivity(activity);
    }
  }

  public final class FindDeviceSetNameActivitySubcomponentImpl implements ComponentProductActivities_FindDeviceSetNameActivity.FindDeviceSetNameActivitySubcomponent {
    /**
     * This is the same factory recipe as the choose-room subcomponent, but it is a separate
     * method. A change to one does not affect the other.
     */
    private BLEndpointNameFactory getBLEndpointNameFactory() {
      return new BLEndpointNameFactory(getBLEndpointDataManager());
    }

    private FindDeviceSetNamePresenter getFindDeviceSetNamePresenter() {
      // Like the choose-room presenter, this gets a fresh BLRoomDataManager and name factory on
      // each injection.
      return new FindDeviceSetNamePresenter(getBLEndpointDataManager(), new BLRoomDataManager(),getBLEndpointNameFactory());
    }

    private FindDeviceSetNameActivity injectFindDeviceSetNameActivity(FindDeviceSetNameActivity instance) {
      FindDeviceSetNameActivity_MembersInjector.injectMPresenter(instance, getFindDeviceSetNamePresenter());
      return instance;
    }

    private FindDeviceSetNameActivitySubcomponentImpl(FindDeviceSetNameActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(FindDeviceSetNameActivity activity) {
      injectFindDeviceSetNameActivity(activity);
    }
  }

  /**
   * Builder contract, repeated by every builder below: seedInstance must be called with a non-null
   * activity before build(), or build() throws.
   */
  public final class SelectCategoryActivitySubcomponentBuilder extends ComponentProductActivities_SelectCategoryActivity.SelectCategoryActivitySubcomponent.Builder {
    /**
     * This stays null until seedInstance() succeeds. A null here is the only signal build()
     * checks.
     */
    public SelectCategoryActivity seedInstance;

    /**
     * The private constructor means only DaggerAppComponent can create this builder.
     */
    private SelectCategoryActivitySubcomponentBuilder() {}

    @Override
    public void seedInstance(SelectCategoryActivity activity) {
      // Null is rejected at once with a NullPointerException, so the failure points at the caller
      // that passed it. A later build() never sees a null seed from this path.
      if (activity == null) {
        throw new NullPointerException();
      }
      // Calling this again replaces the earlier seed. Only the last activity passed counts.
      this.seedInstance = activity;
    }

    @Override
    public ComponentProductActivities_SelectCategoryActivity.SelectCategoryActivitySubcomponent build() {
      // A missing seed fails with the full class name, for example
      // "cn.com.broadlink.unify.app.product.view.activity.SelectCategoryActivity must be set".
      if (seedInstance == null) {
        throw new IllegalStateException(SelectCategoryActivity.class.getCanonicalName() + " must be set");
      }
      // Each build() call returns a new impl. Building twice from one builder gives two separate
      // subcomponents.
      return new SelectCategoryActivitySubcomponentImpl(this);
    }
  }

  public final class ApConfigInputConnectSSIDActivitySubcomponentBuilder extends ComponentProductActivities_ApConfigInputConnectSSIDActivity.ApConfigInputConnectSSIDActivitySubcomponent.Builder {
    public ApConfigInputConnectSSIDActivity seedInstance;

    private ApConfigInputConnectSSIDActivitySubcomponentBuilder() {}

    @Override
    public void seedInstance(ApConfigInputConnectSSIDActivity activity) {
      if (activity == null) {
        throw new NullPointerException();
      }
      this.seedInstance = activity;
    }

    @Override
    public ComponentProductActivities_ApConfigInputConnectSSIDActivity.ApConfigInputConnectSSIDActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message uses getCanonicalName, so it shows the package-qualified name of the
        // activity that was expected.
        throw new IllegalStateException(ApConfigInputConnectSSIDActivity.class.getCanonicalName() + " must be set");
      }
      // The impl is created only after the seed check passes, but the seed activity itself is not
      // handed to inject; the caller still passes the activity to inject().
      return new ApConfigInputConnectSSIDActivitySubcomponentImpl(this);
    }
  }

  public final class DeviceSmartConfigWifiInfoActivitySubcomponentBuilder extends ComponentProductActivities_DeviceSmartConfigWifiInfoActivity.DeviceSmartConfigWifiInfoActivitySubcomponent.Builder {
    public DeviceSmartConfigWifiInfoActivity seedInstance;

    private DeviceSmartConfigWifiInfoActivitySubcomponentBuilder() {}

    @Override
    public void seedInstance(DeviceSmartConfigWifiInfoActivity activity) {
      if (activity == null) {
        throw new NullPointerException();
      }
      this.seedInstance = activity;
    }

    @Override
    public ComponentProductActivities_DeviceSmartConfigWifiInfoActivity.DeviceSmartConfigWifiInfoActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DeviceSmartConfigWifiInfoActivity.class.getCanonicalName() + " must be set");
      }
      return new DeviceSmartConfigWifiInfoActivitySubcomponentImpl(this);
    }
  }

  public final class DeviceApplianceSelectActivitySubcomponentBuilder extends ComponentProductActivities_DeviceApplianceSelectActivity.DeviceApplianceSelectActivitySubcomponent.Builder {
    public DeviceApplianceSelectActivity seedInstance;

    private DeviceApplianceSelectActivitySubcomponentBuilder() {}

    @Override
    public void seedInstance(DeviceApplianceSelectActivity activity) {
      if (activity == null) {
        throw new NullPointerException();
      }
      this.seedInstance = activity;
    }

    @Override
    public ComponentProductActivities_DeviceApplianceSelectActivity.DeviceApplianceSelectActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DeviceApplianceSelectActivity.class.getCanonicalName() + " must be set");
      }
      return new DeviceApplianceSelectActivitySubcomponentImpl(this);
    }
  }

  public final class FindDeviceChooseHomeActivitySubcomponentBuilder extends ComponentProductActivities_FindDeviceChooseHomeActivity.FindDeviceChooseHomeActivitySubcomponent.Builder {
    public FindDeviceChooseHomeActivity seedInstance;

    private FindDeviceChooseHomeActivitySubcomponentBuilder() {}

    @Override
    public void seedInstance(FindDeviceChooseHomeActivity activity) {
      if (activity == null) {
        throw new NullPointerException();
      }
      this.seedInstance = activity;
    }

    @Override
    public ComponentProductActivities_FindDeviceChooseHomeActivity.FindDeviceChooseHomeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FindDeviceChooseHomeActivity.class.getCanonicalName() + " must be set");
      }
      return new FindDeviceChooseHomeActivitySubcomponentImpl(this);
    }
  }

  public final class FindDeviceActivitySubcomponentBuilder extends ComponentProductActivities_FindDeviceActivity.FindDeviceActivitySubcomponent.Builder {
    public FindDeviceActivity seedInstance;

    private FindDeviceActivitySubcomponentBuilder() {}

    @Override
    public void seedInstance(FindDeviceActivity activity) {
      if (activity == null) {
        throw new NullPointerException();
      }
      this.seedInstance = activity;
    }

    @Override
    public ComponentProductActivities_FindDeviceActivity.FindDeviceActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FindDeviceActivity.class.getCanonicalName() + " must be set");
      }
      return new FindDeviceActivitySubcomponentImpl(this);
    }
  }

  public final class FindDeviceAddActivitySubcomponentBuilder extends ComponentProductActivities_FindDeviceAddActivity.FindDeviceAddActivitySubcomponent.Builder {
    public FindDeviceAddActivity seedInstance;

    private FindDeviceAddActivitySubcomponentBuilder() {}

    @Override
    public void seedInstance(FindDeviceAddActivity activity) {
      if (activity == null) {
        throw new NullPointerException();
      }
      this.seedInstance = activity;
    }

    @Override
    public ComponentProductActivities_FindDeviceAddActivity.FindDeviceAddActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FindDeviceAddActivity.class.getCanonicalName() + " must be set");
      }
      return new FindDeviceAddActivitySubcomponentImpl(this);
    }
  }

  public final class FindDeviceListActivitySubcomponentBuilder extends ComponentProductActivities_FindDeviceListActivity.FindDeviceListActivitySubcomponent.Builder {
    public FindDeviceListActivity seedInstance;

    private FindDeviceListActivitySubcomponentBuilder() {}

    @Override
    public void seedInstance(FindDeviceListActivity activity) {
      if (activity == null) {
        throw new NullPointerException();
      }
      this.seedInstance = activity;
    }

    @Override
    public ComponentProductActivities_FindDeviceListActivity.FindDeviceListActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FindDeviceListActivity.class.getCanonicalName() + " must be set");
      }
      return new FindDeviceListActivitySubcomponentImpl(this);
    }
  }

  public final class FindDeviceChooseRoomActivitySubcomponentBuilder extends ComponentProductActivities_FindDeviceChooseRoomActivity.FindDeviceChooseRoomActivitySubcomponent.Builder {
    public FindDeviceChooseRoomActivity seedInstance;

    private FindDeviceChooseRoomActivitySubcomponentBuilder() {}

    @Override
    public void seedInstance(FindDeviceChooseRoomActivity activity) {
      if (activity == null) {
        throw new NullPointerException();
      }
      this.seedInstance = activity;
    }

    @Override
    public ComponentProductActivities_FindDeviceChooseRoomActivity.FindDeviceChooseRoomActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FindDeviceChooseRoomActivity.class.getCanonicalName() + " must be set");
      }
      return new FindDeviceChooseRoomActivitySubcomponentImpl(this);
    }
  }

  public final class FindDeviceSetNameActivitySubcomponentBuilder extends ComponentProductActivities_FindDeviceSetNameActivity.FindDeviceSetNameActivitySubcomponent.Builder {
    public FindDeviceSetNameActivity seedInstance;

    private FindDeviceSetNameActivitySubcomponentBuilder() {}

    @Override
    public void seedInstance(FindDeviceSetNameActivity activity) {
      if (activity == null) {
        throw new NullPointerException();
      }
      this.seedInstance = activity;
    }

    @Override
    public ComponentProductActivities_FindDeviceSetNameActivity.FindDeviceSetNameActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FindDeviceSetNameActivity.class.getCanonicalName() + " must be set");
      }
      return new FindDeviceSetNameActivitySubcomponentImpl(this);
    }
  }
}
