package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.FamilySetActivity;

import dagger.android.AndroidInjector;

/**
 * Gives FamilySetActivity its own injector subcomponent, whose builder serves as that activity's injector
 * factory.
 */
public abstract class ComponentFamilyActivities_FamilySetActivity {

    public interface FamilySetActivitySubcomponent extends AndroidInjector<FamilySetActivity> {

        public abstract class Builder extends AndroidInjector.Builder<FamilySetActivity> {
        }
    }

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            FamilySetActivitySubcomponent.Builder builder);
}
