/*
 * Declares the injector for BroadlinkAccountLoginActivity: a subcomponent whose Builder is typed
 * to that activity, bound as an activity injector factory; the class name follows the shorter
 * method name.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.BroadlinkAccountLoginActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_BroadlinkLoginActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(BroadlinkAccountLoginActivitySubcomponent.Builder builder);

  public interface BroadlinkAccountLoginActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * Typed to BroadlinkAccountLoginActivity, the return type of broadlinkLoginActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<BroadlinkAccountLoginActivity> {
    }
  }
}
