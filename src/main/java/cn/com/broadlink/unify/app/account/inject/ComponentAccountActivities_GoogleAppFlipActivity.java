/*
 * Declares the injector for GoogleAppFlipActivity: a subcomponent whose Builder is typed to that
 * activity, bound as the factory for activity injectors.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.GoogleAppFlipActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_GoogleAppFlipActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(GoogleAppFlipActivitySubcomponent.Builder builder);

  public interface GoogleAppFlipActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * Empty body; building and seeding come from AndroidInjector.Builder.
     */
    abstract class Builder extends AndroidInjector.Builder<GoogleAppFlipActivity> {
    }
  }
}
