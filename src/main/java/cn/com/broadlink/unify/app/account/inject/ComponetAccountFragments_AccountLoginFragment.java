package cn.com.broadlink.unify.app.account.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.account.fragment.AccountLoginFragment;

import h.b.a;

/**
 * Same shape as the activity bindings, but the factory is bounded to androidx Fragment. The
 * Builder names AccountLoginFragment.
 */
public abstract class ComponetAccountFragments_AccountLoginFragment {
  public abstract a.b<? extends Fragment> bindAndroidInjectorFactory(AccountLoginFragmentSubcomponent.Builder builder);

  public interface AccountLoginFragmentSubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<AccountLoginFragment> {
    }
  }
}
