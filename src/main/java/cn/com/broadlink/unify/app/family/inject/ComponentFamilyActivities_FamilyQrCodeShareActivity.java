/*
 * Declares the dagger-android subcomponent that injects FamilyQrCodeShareActivity. Its Builder
 * extends AndroidInjector.Builder, an AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.FamilyQrCodeShareActivity;

import dagger.android.AndroidInjector;

/**
 * Gives FamilyQrCodeShareActivity its own injector subcomponent, whose builder serves as that activity's injector
 * factory.
 */
public abstract class ComponentFamilyActivities_FamilyQrCodeShareActivity {

    public interface FamilyQrCodeShareActivitySubcomponent extends AndroidInjector<FamilyQrCodeShareActivity> {

        public abstract class Builder extends AndroidInjector.Builder<FamilyQrCodeShareActivity> {
        }
    }

    /**
     * Has no body; the framework reads the signature to serve that Builder as this activity's
     * injector factory.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            FamilyQrCodeShareActivitySubcomponent.Builder builder);
}
