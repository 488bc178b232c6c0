/*
 * Connects DeviceAddDataUsageDescriptionActivity to Dagger Android. The nested subcomponent
 * declares inject, and its Builder is bound through bindAndroidInjectorFactory as the activity's
 * injector factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.DeviceAddDataUsageDescriptionActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_DeviceAddDataUsageDescriptionActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DeviceAddDataUsageDescriptionActivitySubcomponent.Builder builder);

  public interface DeviceAddDataUsageDescriptionActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * The type argument names DeviceAddDataUsageDescriptionActivity as the injection target.
     */
    abstract class Builder extends AndroidInjector.Builder<DeviceAddDataUsageDescriptionActivity> {
    }
  }
}
