/*
 * Declares the injector for BroadlinkPhoneLoginFragment: a subcomponent whose Builder is typed to
 * that fragment and bound as a factory for androidx fragment injectors.
 */
package cn.com.broadlink.unify.app.account.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.account.fragment.BroadlinkPhoneLoginFragment;

import dagger.android.AndroidInjector;

public abstract class ComponetAccountFragments_BroadlinkPhoneLoginFragment {
  /**
   * Returns the given Builder, because AndroidInjector.Builder implements Factory.
   */
  public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(BroadlinkPhoneLoginFragmentSubcomponent.Builder builder);

  public interface BroadlinkPhoneLoginFragmentSubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    abstract class Builder extends AndroidInjector.Builder<BroadlinkPhoneLoginFragment> {
    }
  }
}
