/*
 * Declares the Dagger Android binding for LinkageListFragment: a subcomponent that injects it, and
 * an abstract method returning the subcomponent's Builder as the factory for an androidx Fragment
 * injector.
 */
package cn.com.broadlink.unify.app.linkage.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.linkage.fragment.LinkageListFragment;

import dagger.android.AndroidInjector;

public abstract class ComponentLinkageFragment_LinkageListFragment {

    public interface LinkageListFragmentSubcomponent extends AndroidInjector<LinkageListFragment> {

        public abstract class Builder extends AndroidInjector.Builder
                <LinkageListFragment> {
        }
    }

    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            LinkageListFragmentSubcomponent.Builder builder);
}
