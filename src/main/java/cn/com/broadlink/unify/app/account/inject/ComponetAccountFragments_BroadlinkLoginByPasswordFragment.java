/*
 * Declares the injector for BroadlinkLoginByPasswordFragment: a subcomponent, a Builder typed to
 * that fragment, and an abstract binding that offers the Builder as the androidx fragment injector
 * factory.
 */
package cn.com.broadlink.unify.app.account.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.account.fragment.BroadlinkLoginByPasswordFragment;

import dagger.android.AndroidInjector;

public abstract class ComponetAccountFragments_BroadlinkLoginByPasswordFragment {
  public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(BroadlinkLoginByPasswordFragmentSubcomponent.Builder builder);

  public interface BroadlinkLoginByPasswordFragmentSubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * Empty body; create seeds the fragment and then builds the subcomponent.
     */
    abstract class Builder extends AndroidInjector.Builder<BroadlinkLoginByPasswordFragment> {
    }
  }
}
