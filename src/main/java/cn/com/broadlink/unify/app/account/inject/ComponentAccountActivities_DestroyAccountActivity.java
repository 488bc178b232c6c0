/*
 * Declares the injector for DestroyAccountActivity: a subcomponent with its own Builder typed to
 * that activity, exposed as a factory by the abstract binding.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.DestroyAccountActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_DestroyAccountActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DestroyAccountActivitySubcomponent.Builder builder);

  public interface DestroyAccountActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * Empty body; create seeds the activity and then builds the subcomponent.
     */
    abstract class Builder extends AndroidInjector.Builder<DestroyAccountActivity> {
    }
  }
}
