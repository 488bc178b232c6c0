/*
 * Dagger Android wiring for AppResourceDownloadActivity: the subcomponent's Builder is handed to
 * bindAndroidInjectorFactory and returned as that activity's injector factory.
 */
package cn.com.broadlink.unify.app.multi_language.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.multi_language.activity.AppResourceDownloadActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentLanguageActivities_AppResourceDownloadActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AppResourceDownloadActivitySubcomponent.Builder builder);

  public interface AppResourceDownloadActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * The type argument is what ties this subcomponent to AppResourceDownloadActivity; inject
     * itself accepts any Object.
     */
    abstract class Builder extends AndroidInjector.Builder<AppResourceDownloadActivity> {
    }
  }
}
