/*
 * Declares the dagger-android subcomponent that injects FamilyAddressModifyActivity. Its Builder
 * extends AndroidInjector.Builder, which implements AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.FamilyAddressModifyActivity;

import dagger.android.AndroidInjector;

/**
 * Gives FamilyAddressModifyActivity its own injector subcomponent, whose builder serves as that activity's injector
 * factory.
 */
public abstract class ComponentFamilyActivities_FamilyAddressModifyActivity {

    public interface FamilyAddressModifyActivitySubcomponent extends AndroidInjector<FamilyAddressModifyActivity> {

        public abstract class Builder extends AndroidInjector.Builder<FamilyAddressModifyActivity> {
        }
    }

    /**
     * Has no body; the framework reads this signature to offer that Builder as the activity's
     * injector factory.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            FamilyAddressModifyActivitySubcomponent.Builder builder);
}
