/*
 * Injector binding for SelectCategoryActivity: the nested subcomponent's Builder is exposed
 * through bindAndroidInjectorFactory as the activity's factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.SelectCategoryActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_SelectCategoryActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SelectCategoryActivitySubcomponent.Builder builder);

  public interface SelectCategoryActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * The generic argument picks SelectCategoryActivity as the injection target.
     */
    abstract class Builder extends AndroidInjector.Builder<SelectCategoryActivity> {
    }
  }
}
