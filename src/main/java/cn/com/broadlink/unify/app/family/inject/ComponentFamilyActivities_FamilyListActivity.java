package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.FamilyListActivity;

import dagger.android.AndroidInjector;

/**
 * Gives FamilyListActivity its own injector subcomponent, whose builder serves as that activity's injector
 * factory.
 */
public abstract class ComponentFamilyActivities_FamilyListActivity {

    public interface FamilyListActivitySubcomponent extends AndroidInjector<FamilyListActivity> {

        public abstract class Builder extends AndroidInjector.Builder<FamilyListActivity> {
        }
    }

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            FamilyListActivitySubcomponent.Builder builder);
}
