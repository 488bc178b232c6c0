/*
 * Declares the injector for AccountLoginFragment: a subcomponent whose Builder is typed to that
 * fragment, and a binding that exposes the Builder as a fragment injector factory.
 */
package cn.com.broadlink.unify.app.account.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.account.fragment.AccountLoginFragment;

import dagger.android.AndroidInjector;

public abstract class ComponetAccountFragments_AccountLoginFragment {
  /**
   * The factory is bounded to the androidx Fragment, so only androidx fragments match this
   * binding.
   */
  public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(AccountLoginFragmentSubcomponent.Builder builder);

  public interface AccountLoginFragmentSubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    abstract class Builder extends AndroidInjector.Builder<AccountLoginFragment> {
    }
  }
}
