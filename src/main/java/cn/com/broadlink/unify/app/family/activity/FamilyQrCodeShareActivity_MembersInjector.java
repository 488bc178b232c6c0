/*
 * Dagger members injection for FamilyQrCodeShareActivity: one provider supplies the
 * FamilyQrSharePresenter, which injectMembers fetches and the static setter writes into the
 * activity's public field. It runs from AndroidInjection.inject in the activity's onCreate, ahead
 * of attachView and the first QR refresh.
 */
package cn.com.broadlink.unify.app.family.activity;

import cn.com.broadlink.unify.app.family.presenter.FamilyQrSharePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Dagger members injector for FamilyQrCodeShareActivity: fills its injected fields from providers. */
public final class FamilyQrCodeShareActivity_MembersInjector implements MembersInjector<FamilyQrCodeShareActivity> {

    public final Provider<FamilyQrSharePresenter> mFamilyQrSharePresenterProvider;

    public FamilyQrCodeShareActivity_MembersInjector(Provider<FamilyQrSharePresenter> mFamilyQrSharePresenterProvider) {
        this.mFamilyQrSharePresenterProvider = mFamilyQrSharePresenterProvider;
    }

    public static MembersInjector<FamilyQrCodeShareActivity> create(Provider<FamilyQrSharePresenter> mFamilyQrSharePresenterProvider) {
        return new FamilyQrCodeShareActivity_MembersInjector(mFamilyQrSharePresenterProvider);
    }

    @Override
    public void injectMembers(FamilyQrCodeShareActivity instance) {
        // The presenter must be in place before onCreate calls attachView; otherwise that call
        // meets a null field.
        injectMFamilyQrSharePresenter(instance, mFamilyQrSharePresenterProvider.get());
    }

    public static void injectMFamilyQrSharePresenter(FamilyQrCodeShareActivity instance, FamilyQrSharePresenter mFamilyQrSharePresenter) {
        instance.mFamilyQrSharePresenter = mFamilyQrSharePresenter;
    }
}
