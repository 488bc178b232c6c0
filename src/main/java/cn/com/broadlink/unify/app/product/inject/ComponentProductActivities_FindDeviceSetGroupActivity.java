/*
 * Binds an injector factory for FindDeviceSetGroupActivity. bindAndroidInjectorFactory takes the
 * subcomponent's Builder and returns it as an AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetGroupActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_FindDeviceSetGroupActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(FindDeviceSetGroupActivitySubcomponent.Builder builder);

  public interface FindDeviceSetGroupActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * The Builder's type argument restricts it to FindDeviceSetGroupActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<FindDeviceSetGroupActivity> {
    }
  }
}
