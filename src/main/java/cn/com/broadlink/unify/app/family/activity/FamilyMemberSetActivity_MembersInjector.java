/*
 * Dagger members injection for FamilyMemberSetActivity: the provider given to the constructor or
 * to create is asked for one presenter on each injectMembers call, and that presenter is written
 * straight into the activity's public field.
 */
package cn.com.broadlink.unify.app.family.activity;

import cn.com.broadlink.unify.app.family.presenter.FamilyMemberSetPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Dagger members injector for FamilyMemberSetActivity: fills its injected fields from providers. */
public final class FamilyMemberSetActivity_MembersInjector implements MembersInjector<FamilyMemberSetActivity> {

    /**
     * The injector keeps the provider rather than a presenter, so nothing is created until
     * injectMembers runs.
     */
    public final Provider<FamilyMemberSetPresenter> mFamilyMemberSetPresenterProvider;

    public FamilyMemberSetActivity_MembersInjector(Provider<FamilyMemberSetPresenter> mFamilyMemberSetPresenterProvider) {
        this.mFamilyMemberSetPresenterProvider = mFamilyMemberSetPresenterProvider;
    }

    public static MembersInjector<FamilyMemberSetActivity> create(Provider<FamilyMemberSetPresenter> mFamilyMemberSetPresenterProvider) {
        return new FamilyMemberSetActivity_MembersInjector(mFamilyMemberSetPresenterProvider);
    }

    @Override
    public void injectMembers(FamilyMemberSetActivity instance) {
        // The provider is asked again on each call, so whether two activities share one presenter
        // depends on the provider's binding scope, not on this class.
        injectMFamilyMemberSetPresenter(instance, mFamilyMemberSetPresenterProvider.get());
    }

    public static void injectMFamilyMemberSetPresenter(FamilyMemberSetActivity instance, FamilyMemberSetPresenter mFamilyMemberSetPresenter) {
        instance.mFamilyMemberSetPresenter = mFamilyMemberSetPresenter;
    }
}
