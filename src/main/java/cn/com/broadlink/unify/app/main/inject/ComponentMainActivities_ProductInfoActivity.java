/*
 * Makes ProductInfoActivity injectable through dagger-android, using a dedicated subcomponent and
 * a map entry that points its class at that subcomponent's builder.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.ProductInfoActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_ProductInfoActivity.ProductInfoActivitySubcomponent.class)
public abstract class ComponentMainActivities_ProductInfoActivity {

    /**
     * This entry exists only when a parent component installs the module, and without it injecting
     * ProductInfoActivity finds no factory.
     */
    @Binds
    @IntoMap
    @ActivityKey(ProductInfoActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            ProductInfoActivitySubcomponent.Builder builder);

    /**
     * No modules are listed, so anything the activity injects must come from the parent graph.
     */
    @Subcomponent
    public interface ProductInfoActivitySubcomponent extends
            AndroidInjector<ProductInfoActivity> {

        @Subcomponent.Builder
        abstract class Builder extends
                AndroidInjector.Builder<ProductInfoActivity> {

        }
    }
}
