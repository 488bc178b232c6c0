/*
 * Dagger members injector that fills the two presenter fields of a ThirdAccountLoginFragment. The
 * two providers are passed to create or to the constructor and kept. injectMembers then asks each
 * provider for one instance and hands it to the matching static setter. Each setter writes the
 * fragment field directly, so those fields must stay reachable from this package.
 */
package cn.com.broadlink.unify.app.account.fragment;

import cn.com.broadlink.unify.app.account.presenter.ThirdAccountAuthPresenter;
import cn.com.broadlink.unify.app.account.presenter.ThirdAccountLoginPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ThirdAccountLoginFragment_MembersInjector implements MembersInjector<ThirdAccountLoginFragment> {

    public final Provider<ThirdAccountLoginPresenter> mThirdAccountLoginPresenterProvider;

    public final Provider<ThirdAccountAuthPresenter> mThirdAccountAuthPresenterProvider;

    public ThirdAccountLoginFragment_MembersInjector(
            Provider<ThirdAccountLoginPresenter> mThirdAccountLoginPresenterProvider,
            Provider<ThirdAccountAuthPresenter> mThirdAccountAuthPresenterProvider) {
        this.mThirdAccountLoginPresenterProvider = mThirdAccountLoginPresenterProvider;
        this.mThirdAccountAuthPresenterProvider = mThirdAccountAuthPresenterProvider;
    }

    public static MembersInjector<ThirdAccountLoginFragment> create(
            Provider<ThirdAccountLoginPresenter> mThirdAccountLoginPresenterProvider,
            Provider<ThirdAccountAuthPresenter> mThirdAccountAuthPresenterProvider) {
        return new ThirdAccountLoginFragment_MembersInjector(mThirdAccountLoginPresenterProvider,
                mThirdAccountAuthPresenterProvider);
    }

    @Override
    public void injectMembers(ThirdAccountLoginFragment instance) {
        injectMThirdAccountLoginPresenter(instance, mThirdAccountLoginPresenterProvider.get());
        injectMThirdAccountAuthPresenter(instance, mThirdAccountAuthPresenterProvider.get());
    }

    /**
     * Static, so a generated component can set this one field on its own. There is no null check,
     * so a null presenter is stored as it is.
     */
    public static void injectMThirdAccountLoginPresenter(ThirdAccountLoginFragment instance,
            ThirdAccountLoginPresenter mThirdAccountLoginPresenter) {
        instance.mThirdAccountLoginPresenter = mThirdAccountLoginPresenter;
    }

    public static void injectMThirdAccountAuthPresenter(ThirdAccountLoginFragment instance,
            ThirdAccountAuthPresenter mThirdAccountAuthPresenter) {
        instance.mThirdAccountAuthPresenter = mThirdAccountAuthPresenter;
    }
}
