/*
 * Dagger Android binding for FindDeviceChooseHomeActivity: bindAndroidInjectorFactory turns the
 * subcomponent's Builder into the activity's AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseHomeActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_FindDeviceChooseHomeActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(FindDeviceChooseHomeActivitySubcomponent.Builder builder);

  public interface FindDeviceChooseHomeActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * The Builder's type argument ties it to FindDeviceChooseHomeActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<FindDeviceChooseHomeActivity> {
    }
  }
}
