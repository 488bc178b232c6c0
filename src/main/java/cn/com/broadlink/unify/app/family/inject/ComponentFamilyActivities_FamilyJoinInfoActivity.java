/*
 * Declares the dagger-android subcomponent that injects FamilyJoinInfoActivity; its Builder
 * extends AndroidInjector.Builder, an AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.FamilyJoinInfoActivity;

import dagger.android.AndroidInjector;

/**
 * Gives FamilyJoinInfoActivity its own injector subcomponent, whose builder serves as that activity's injector
 * factory.
 */
public abstract class ComponentFamilyActivities_FamilyJoinInfoActivity {

    public interface FamilyJoinInfoActivitySubcomponent extends AndroidInjector<FamilyJoinInfoActivity> {

        public abstract class Builder extends AndroidInjector.Builder<FamilyJoinInfoActivity> {
        }
    }

    /**
     * Has no body; the framework reads the signature to serve that Builder as this activity's
     * injector factory.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            FamilyJoinInfoActivitySubcomponent.Builder builder);
}
