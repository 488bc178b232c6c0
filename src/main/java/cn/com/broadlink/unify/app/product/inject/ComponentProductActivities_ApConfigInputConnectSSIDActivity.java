/*
 * Supplies the injector factory for ApConfigInputConnectSSIDActivity. Its subcomponent's Builder
 * goes into bindAndroidInjectorFactory and comes out as an AndroidInjector.Factory for an
 * Activity.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.ApConfigInputConnectSSIDActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_ApConfigInputConnectSSIDActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ApConfigInputConnectSSIDActivitySubcomponent.Builder builder);

  public interface ApConfigInputConnectSSIDActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * The generic argument limits this Builder to ApConfigInputConnectSSIDActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<ApConfigInputConnectSSIDActivity> {
    }
  }
}
