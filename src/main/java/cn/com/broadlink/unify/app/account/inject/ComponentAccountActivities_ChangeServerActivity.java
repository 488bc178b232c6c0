/*
 * Declares the injector for ChangeServerActivity: a subcomponent, a Builder typed to that
 * activity, and a binding that offers the Builder as the activity injector factory.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.ChangeServerActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_ChangeServerActivity {
    /**
     * The wildcard Activity bound limits this factory to activities.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ChangeServerActivitySubcomponent.Builder builder);

    public interface ChangeServerActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        abstract class Builder extends AndroidInjector.Builder<ChangeServerActivity> {
        }
    }
}
