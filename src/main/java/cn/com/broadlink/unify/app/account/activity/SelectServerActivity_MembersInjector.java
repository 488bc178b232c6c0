/*
 * Dagger members injector that fills SelectServerActivity's presenter and account service from
 * providers. injectMembers asks each provider for one instance per call and assigns it through the
 * static helpers, which write the activity's fields directly; this is why those fields are not
 * private.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.app.account.presenter.SelectServerPresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectServerActivity_MembersInjector implements MembersInjector<SelectServerActivity> {

    /**
     * Each get() may give a new or shared instance, depending on the provider's binding scope.
     */
    public final Provider<SelectServerPresenter> mSelectServerPresenterProvider;

    public final Provider<BLAccountService> mIAccountServiceProvider;

    public SelectServerActivity_MembersInjector(
            Provider<SelectServerPresenter> mSelectServerPresenterProvider,
            Provider<BLAccountService> mIAccountServiceProvider) {
        this.mSelectServerPresenterProvider = mSelectServerPresenterProvider;
        this.mIAccountServiceProvider = mIAccountServiceProvider;
    }

    public static MembersInjector<SelectServerActivity> create(
            Provider<SelectServerPresenter> mSelectServerPresenterProvider,
            Provider<BLAccountService> mIAccountServiceProvider) {
        return new SelectServerActivity_MembersInjector(
                mSelectServerPresenterProvider, mIAccountServiceProvider);
    }

    @Override
    public void injectMembers(SelectServerActivity instance) {
        // The presenter is set first, then the account service; both are set before the activity's
        // super.onCreate.
        injectMSelectServerPresenter(instance, mSelectServerPresenterProvider.get());
        injectMIAccountService(instance, mIAccountServiceProvider.get());
    }

    /**
     * Static so generated or test code can set a single field without a full injector.
     */
    public static void injectMSelectServerPresenter(
            SelectServerActivity instance, SelectServerPresenter mSelectServerPresenter) {
        instance.mSelectServerPresenter = mSelectServerPresenter;
    }

    public static void injectMIAccountService(SelectServerActivity instance, BLAccountService mIAccountService) {
        instance.mIAccountService = mIAccountService;
    }
}
