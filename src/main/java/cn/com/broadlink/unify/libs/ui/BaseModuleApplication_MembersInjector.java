/*
 * Fills the two dispatching-injector fields of a BaseModuleApplication. An instance holds one
 * provider per field, and injectMembers takes a value from each provider and assigns it. The
 * static inject methods assign a ready value directly, and that is the path DaggerBaseAppComponent
 * uses.
 */
package cn.com.broadlink.unify.libs.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.android.DispatchingAndroidInjector;

public final class BaseModuleApplication_MembersInjector
        implements MembersInjector<BaseModuleApplication> {
    public final Provider<DispatchingAndroidInjector<Activity>> mActivityAndroidInjectorProvider;
    public final Provider<DispatchingAndroidInjector<Fragment>> mFragmentSupportInjectorProvider;

    public BaseModuleApplication_MembersInjector(
            Provider<DispatchingAndroidInjector<Activity>> mActivityAndroidInjectorProvider,
            Provider<DispatchingAndroidInjector<Fragment>> mFragmentSupportInjectorProvider) {
        this.mActivityAndroidInjectorProvider = mActivityAndroidInjectorProvider;
        this.mFragmentSupportInjectorProvider = mFragmentSupportInjectorProvider;
    }

    public static MembersInjector<BaseModuleApplication> create(
            Provider<DispatchingAndroidInjector<Activity>> mActivityAndroidInjectorProvider,
            Provider<DispatchingAndroidInjector<Fragment>> mFragmentSupportInjectorProvider) {
        return new BaseModuleApplication_MembersInjector(mActivityAndroidInjectorProvider, mFragmentSupportInjectorProvider);
    }

    /**
     * get() is called once on each provider per injection, so whether injections reuse the same
     * injector depends on the providers.
     */
    public void injectMembers(BaseModuleApplication instance) {
        injectMActivityAndroidInjector(instance, mActivityAndroidInjectorProvider.get());
        injectMFragmentSupportInjector(instance, mFragmentSupportInjectorProvider.get());
    }

    /**
     * Writes straight to the public field, so it needs no instance of this class and replaces any
     * value already set.
     */
    public static void injectMActivityAndroidInjector(BaseModuleApplication instance,
            DispatchingAndroidInjector<Activity> mActivityAndroidInjector) {
        instance.mActivityAndroidInjector = mActivityAndroidInjector;
    }

    public static void injectMFragmentSupportInjector(BaseModuleApplication instance,
            DispatchingAndroidInjector<Fragment> mFragmentSupportInjector) {
        instance.mFragmentSupportInjector = mFragmentSupportInjector;
    }
}
