package cn.com.broadlink.unify.libs.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import h.a;
import h.b.b;

/**
 * Writes both injector fields straight into the application's public fields.
 */
public final class BaseModuleApplication_MembersInjector
        implements a<BaseModuleApplication> {
    public final j.a.a<b<Activity>> mActivityAndroidInjectorProvider;
    public final j.a.a<b<Fragment>> mFragmentSupportInjectorProvider;

    public BaseModuleApplication_MembersInjector(
            j.a.a<b<Activity>> mActivityAndroidInjectorProvider,
            j.a.a<b<Fragment>> mFragmentSupportInjectorProvider) {
        this.mActivityAndroidInjectorProvider = mActivityAndroidInjectorProvider;
        this.mFragmentSupportInjectorProvider = mFragmentSupportInjectorProvider;
    }

    public static a<BaseModuleApplication> create(
            j.a.a<b<Activity>> mActivityAndroidInjectorProvider,
            j.a.a<b<Fragment>> mFragmentSupportInjectorProvider) {
        return new BaseModuleApplication_MembersInjector(mActivityAndroidInjectorProvider, mFragmentSupportInjectorProvider);
    }

    public void injectMembers(BaseModuleApplication instance) {
        // Each call asks both providers for a value with get() and assigns the results.
        injectMActivityAndroidInjector(instance, mActivityAndroidInjectorProvider.get());
        injectMFragmentSupportInjector(instance, mFragmentSupportInjectorProvider.get());
    }

    /**
     * Static so that DaggerBaseAppComponent can set the field without creating an injector
     * instance.
     */
    public static void injectMActivityAndroidInjector(BaseModuleApplication instance,
            b<Activity> mActivityAndroidInjector) {
        instance.mActivityAndroidInjector = mActivityAndroidInjector;
    }

    public static void injectMFragmentSupportInjector(BaseModuleApplication instance,
            b<Fragment> mFragmentSupportInjector) {
        instance.mFragmentSupportInjector = mFragmentSupportInjector;
    }
}
