/*
 * Declares the dagger-android subcomponent that injects FamilyNameModifyActivity. Its Builder
 * extends AndroidInjector.Builder, which implements AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.FamilyNameModifyActivity;

import dagger.android.AndroidInjector;

/**
 * Gives FamilyNameModifyActivity its own injector subcomponent, whose builder serves as that activity's injector
 * factory.
 */
public abstract class ComponentFamilyActivities_FamilyNameModifyActivity {

    public interface FamilyNameModifyActivitySubcomponent extends AndroidInjector<FamilyNameModifyActivity> {

        public abstract class Builder extends AndroidInjector.Builder<FamilyNameModifyActivity> {
        }
    }

    /**
     * Abstract with no body; the framework uses only its signature, binding that Builder as the
     * activity's injector factory.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            FamilyNameModifyActivitySubcomponent.Builder builder);
}
