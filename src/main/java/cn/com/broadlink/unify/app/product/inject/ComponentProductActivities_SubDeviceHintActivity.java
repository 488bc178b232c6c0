/*
 * Lets Dagger Android inject SubDeviceHintActivity. bindAndroidInjectorFactory returns the
 * subcomponent's Builder as that activity's AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.SubDeviceHintActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_SubDeviceHintActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SubDeviceHintActivitySubcomponent.Builder builder);

  public interface SubDeviceHintActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * Typed to SubDeviceHintActivity, linking this subcomponent to that screen.
     */
    abstract class Builder extends AndroidInjector.Builder<SubDeviceHintActivity> {
    }
  }
}
