/*
 * Declares the injector for BroadlinkEmailLoginFragment: a subcomponent with a Builder typed to
 * that fragment, returned as an androidx fragment injector factory.
 */
package cn.com.broadlink.unify.app.account.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.account.fragment.BroadlinkEmailLoginFragment;

import dagger.android.AndroidInjector;

public abstract class ComponetAccountFragments_BroadlinkEmailLoginFragment {
  public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(BroadlinkEmailLoginFragmentSubcomponent.Builder builder);

  public interface BroadlinkEmailLoginFragmentSubcomponent extends AndroidInjector {
    /**
     * Takes Object through the raw AndroidInjector; the Builder type limits it to
     * BroadlinkEmailLoginFragment.
     */
    @Override
    void inject(Object instance);

    abstract class Builder extends AndroidInjector.Builder<BroadlinkEmailLoginFragment> {
    }
  }
}
