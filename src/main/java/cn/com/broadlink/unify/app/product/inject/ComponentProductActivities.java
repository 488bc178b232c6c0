/*
 * Lists, as abstract methods, the fifteen product-flow activities that receive Dagger Android
 * injectors. Each method returns one activity type. For each of these types, a companion class
 * named ComponentProductActivities_ plus the activity name holds the matching subcomponent
 * interface. That class also holds the bindAndroidInjectorFactory method, which exposes the
 * subcomponent's Builder as the activity's injector factory. The methods carry no parameters and
 * no logic; only the returned type matters.
 */
package cn.com.broadlink.unify.app.product.inject;

import cn.com.broadlink.unify.app.product.view.activity.AddCustomRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.ApConfigInputConnectSSIDActivity;
import cn.com.broadlink.unify.app.product.view.activity.ConfigDeviceListActivity;
import cn.com.broadlink.unify.app.product.view.activity.DeviceAddDataUsageDescriptionActivity;
import cn.com.broadlink.unify.app.product.view.activity.DeviceApplianceSelectActivity;
import cn.com.broadlink.unify.app.product.view.activity.DeviceSmartConfigWifiInfoActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceAddActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseHomeActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceListActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetGroupActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity;
import cn.com.broadlink.unify.app.product.view.activity.SelectCategoryActivity;
import cn.com.broadlink.unify.app.product.view.activity.SubDeviceHintActivity;

public abstract class ComponentProductActivities {
  /**
   * Adding a screen here goes with adding its companion class, whose Builder is typed to the same
   * activity. Removing a screen means removing both.
   */
  public abstract SelectCategoryActivity selectCategoryActivity();

  public abstract FindDeviceListActivity findDeviceListActivity();

  public abstract SubDeviceHintActivity subDeviceHintActivity();

  public abstract FindDeviceActivity findDeviceActivity();

  public abstract DeviceApplianceSelectActivity deviceApplianceSelectActivity();

  public abstract ApConfigInputConnectSSIDActivity apConfigInputConnectSSIDActivity();

  public abstract DeviceSmartConfigWifiInfoActivity deviceSmartConfigWifiInfoActivity();

  public abstract ConfigDeviceListActivity configDeviceListActivity();

  public abstract FindDeviceChooseHomeActivity findDeviceChooseHomeActivity();

  public abstract FindDeviceChooseRoomActivity findDeviceChooseRoomActivity();

  public abstract FindDeviceSetGroupActivity findDeviceSetGroupActivity();

  public abstract FindDeviceAddActivity findDeviceAddActivity();

  public abstract DeviceAddDataUsageDescriptionActivity deviceAddDataUsageDescriptionActivity();

  public abstract FindDeviceSetNameActivity findDeviceSetNameActivity();

  public abstract AddCustomRoomActivity addCustomRoomActivity();
}
