/*
 * Declares the dagger-android subcomponent that injects FamilyMemberSetActivity. Its Builder
 * extends AndroidInjector.Builder, itself an AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.FamilyMemberSetActivity;

import dagger.android.AndroidInjector;

/**
 * Gives FamilyMemberSetActivity its own injector subcomponent, whose builder serves as that activity's injector
 * factory.
 */
public abstract class ComponentFamilyActivities_FamilyMemberSetActivity {

    public interface FamilyMemberSetActivitySubcomponent extends AndroidInjector<FamilyMemberSetActivity> {

        public abstract class Builder extends AndroidInjector.Builder<FamilyMemberSetActivity> {
        }
    }

    /**
     * Has no body; the framework reads the signature to offer that Builder as this activity's
     * injector factory.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            FamilyMemberSetActivitySubcomponent.Builder builder);
}
