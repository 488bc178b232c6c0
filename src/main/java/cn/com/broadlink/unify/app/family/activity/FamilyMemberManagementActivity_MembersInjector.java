/*
 * Sets the one injected field of FamilyMemberManagementActivity, its presenter, from a Provider
 * whose get() is called only when injectMembers runs. The static setter writes the field directly
 * and can also be used alone. create is a plain factory over the constructor.
 */
package cn.com.broadlink.unify.app.family.activity;

import cn.com.broadlink.unify.app.family.presenter.FamilyMemberManagementPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Dagger members injector for FamilyMemberManagementActivity: fills its injected fields from providers. */
public final class FamilyMemberManagementActivity_MembersInjector implements MembersInjector<FamilyMemberManagementActivity> {

    public final Provider<FamilyMemberManagementPresenter> mFamilyMemberManagementPresenterProvider;

    public FamilyMemberManagementActivity_MembersInjector(Provider<FamilyMemberManagementPresenter> mFamilyMemberManagementPresenterProvider) {
        this.mFamilyMemberManagementPresenterProvider = mFamilyMemberManagementPresenterProvider;
    }

    public static MembersInjector<FamilyMemberManagementActivity> create(Provider<FamilyMemberManagementPresenter> mFamilyMemberManagementPresenterProvider) {
        return new FamilyMemberManagementActivity_MembersInjector(mFamilyMemberManagementPresenterProvider);
    }

    /**
     * Runs when the activity's onCreate calls AndroidInjection.inject, before attachView uses the
     * presenter. Without this call the field stays null.
     */
    @Override
    public void injectMembers(FamilyMemberManagementActivity instance) {
        injectMFamilyMemberManagementPresenter(instance, mFamilyMemberManagementPresenterProvider.get());
    }

    public static void injectMFamilyMemberManagementPresenter(FamilyMemberManagementActivity instance, FamilyMemberManagementPresenter mFamilyMemberManagementPresenter) {
        instance.mFamilyMemberManagementPresenter = mFamilyMemberManagementPresenter;
    }
}
