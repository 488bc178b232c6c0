/*
 * Declares the injector for DestroyAccountVerifyCodeActivity: a subcomponent, a Builder typed to
 * that activity, and an abstract binding that exposes the Builder as an activity injector factory.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.DestroyAccountVerifyCodeActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_DestroyAccountVerifyCodeActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DestroyAccountVerifyCodeActivitySubcomponent.Builder builder);

  public interface DestroyAccountVerifyCodeActivitySubcomponent extends AndroidInjector {
    /**
     * Object parameter because of the raw AndroidInjector; the Builder restricts it to
     * DestroyAccountVerifyCodeActivity.
     */
    @Override
    void inject(Object instance);

    abstract class Builder extends AndroidInjector.Builder<DestroyAccountVerifyCodeActivity> {
    }
  }
}
