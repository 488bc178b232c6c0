/*
 * Declares the injector for ThirdAccountLoginFragment: a subcomponent with a Builder typed to that
 * fragment and an abstract binding that exposes it as a fragment injector factory.
 */
package cn.com.broadlink.unify.app.account.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.account.fragment.ThirdAccountLoginFragment;

import dagger.android.AndroidInjector;

public abstract class ComponetAccountFragments_ThirdAccountLoginFragment {
  /**
   * The bound is androidx.fragment.app.Fragment, not the platform fragment type, so only androidx
   * fragments match.
   */
  public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ThirdAccountLoginFragmentSubcomponent.Builder builder);

  public interface ThirdAccountLoginFragmentSubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    abstract class Builder extends AndroidInjector.Builder<ThirdAccountLoginFragment> {
    }
  }
}
