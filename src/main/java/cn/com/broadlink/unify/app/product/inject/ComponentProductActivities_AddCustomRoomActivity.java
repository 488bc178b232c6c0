/*
 * Dagger Android binding for AddCustomRoomActivity: bindAndroidInjectorFactory accepts the
 * subcomponent Builder and supplies it as the factory that builds this activity's injector.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.AddCustomRoomActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_AddCustomRoomActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AddCustomRoomActivitySubcomponent.Builder builder);

  public interface AddCustomRoomActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * Typed to AddCustomRoomActivity, which selects the activity this subcomponent injects.
     */
    abstract class Builder extends AndroidInjector.Builder<AddCustomRoomActivity> {
    }
  }
}
