/*
 * Declares the dagger-android subcomponent that injects FamilyCreateSelectAddressActivity. Its
 * Builder extends AndroidInjector.Builder, which itself is an AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity;

import dagger.android.AndroidInjector;

/**
 * Gives FamilyCreateSelectAddressActivity its own injector subcomponent, whose builder serves as that activity's injector
 * factory.
 */
public abstract class ComponentFamilyActivities_FamilyCreateSelectAddressActivity {

    public interface FamilyCreateSelectAddressActivitySubcomponent extends AndroidInjector<FamilyCreateSelectAddressActivity> {

        public abstract class Builder extends AndroidInjector.Builder<FamilyCreateSelectAddressActivity> {
        }
    }

    /**
     * Abstract with no body; the framework uses the signature to bind that Builder as the
     * activity's injector factory.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            FamilyCreateSelectAddressActivitySubcomponent.Builder builder);
}
