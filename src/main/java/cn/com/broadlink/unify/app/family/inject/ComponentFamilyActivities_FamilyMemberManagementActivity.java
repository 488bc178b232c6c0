/*
 * Declares the dagger-android subcomponent that injects FamilyMemberManagementActivity. Its
 * Builder extends AndroidInjector.Builder, which implements AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.FamilyMemberManagementActivity;

import dagger.android.AndroidInjector;

/**
 * Gives FamilyMemberManagementActivity its own injector subcomponent, whose builder serves as that activity's injector
 * factory.
 */
public abstract class ComponentFamilyActivities_FamilyMemberManagementActivity {

    public interface FamilyMemberManagementActivitySubcomponent extends AndroidInjector<FamilyMemberManagementActivity> {

        public abstract class Builder extends AndroidInjector.Builder<FamilyMemberManagementActivity> {
        }
    }

    /**
     * Abstract with no body; only its signature is used, to bind that Builder as the activity's
     * injector factory.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            FamilyMemberManagementActivitySubcomponent.Builder builder);
}
