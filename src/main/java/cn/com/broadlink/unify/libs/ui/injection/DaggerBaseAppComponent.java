/*
 * Implements BaseAppComponent by building the activity and fragment dispatching injectors and
 * writing them into a BaseModuleApplication. It has no modules or state, so the builder carries
 * nothing and create() is the same as builder().build().
 */
package cn.com.broadlink.unify.libs.ui.injection;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.libs.ui.BaseModuleApplication;
import cn.com.broadlink.unify.libs.ui.BaseModuleApplication_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Collections;
import java.util.Map;

public final class DaggerBaseAppComponent implements BaseAppComponent {

    private DaggerBaseAppComponent(Builder builder) {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static BaseAppComponent create() {
        return new Builder().build();
    }

    @Override
    public void inject(BaseModuleApplication demoApp) {
        injectBaseModuleApplication(demoApp);
    }

    private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
        // The map is empty, so no activity class is registered with this dispatching injector. A
        // new injector is built on every inject call.
        Map map = Collections.emptyMap();
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(map);
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        Map map = Collections.emptyMap();
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(map);
    }

    /**
     * Uses the static setters instead of a MembersInjector instance, so no providers are involved.
     * Returns the same instance it was given.
     */
    private BaseModuleApplication injectBaseModuleApplication(BaseModuleApplication instance) {
        BaseModuleApplication_MembersInjector.injectMActivityAndroidInjector(instance, getDispatchingAndroidInjectorOfActivity());
        BaseModuleApplication_MembersInjector.injectMFragmentSupportInjector(instance, getDispatchingAndroidInjectorOfFragment());
        return instance;
    }

    public static final class Builder {

        private Builder() {
        }

        public BaseAppComponent build() {
            return new DaggerBaseAppComponent(this);
        }
    }
}
