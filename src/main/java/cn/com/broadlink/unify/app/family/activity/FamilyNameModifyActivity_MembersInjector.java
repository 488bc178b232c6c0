/*
 * Dagger members injection for FamilyNameModifyActivity: injectMembers asks the stored provider
 * for a FamilyInfoModifyPresenter, and the static helper assigns it to the activity's public
 * field. The activity triggers this through AndroidInjection.inject in onCreate, before it
 * attaches the presenter.
 */
package cn.com.broadlink.unify.app.family.activity;

import cn.com.broadlink.unify.app.family.presenter.FamilyInfoModifyPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Dagger members injector for FamilyNameModifyActivity: fills its injected fields from providers. */
public final class FamilyNameModifyActivity_MembersInjector implements MembersInjector<FamilyNameModifyActivity> {

    public final Provider<FamilyInfoModifyPresenter> mFamilyInfoModifyPresenterProvider;

    public FamilyNameModifyActivity_MembersInjector(Provider<FamilyInfoModifyPresenter> mFamilyInfoModifyPresenterProvider) {
        this.mFamilyInfoModifyPresenterProvider = mFamilyInfoModifyPresenterProvider;
    }

    public static MembersInjector<FamilyNameModifyActivity> create(Provider<FamilyInfoModifyPresenter> mFamilyInfoModifyPresenterProvider) {
        return new FamilyNameModifyActivity_MembersInjector(mFamilyInfoModifyPresenterProvider);
    }

    @Override
    public void injectMembers(FamilyNameModifyActivity instance) {
        // The provider is asked again on each call, and its scope decides whether the activity
        // gets a new presenter or a shared one.
        injectMFamilyInfoModifyPresenter(instance, mFamilyInfoModifyPresenterProvider.get());
    }

    public static void injectMFamilyInfoModifyPresenter(FamilyNameModifyActivity instance, FamilyInfoModifyPresenter mFamilyInfoModifyPresenter) {
        instance.mFamilyInfoModifyPresenter = mFamilyInfoModifyPresenter;
    }
}
