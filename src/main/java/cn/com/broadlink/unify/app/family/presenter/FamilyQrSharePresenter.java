package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.app.family.view.IFamilyQrShareMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataQrCode;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FamilyQrSharePresenter extends IBasePresenter<IFamilyQrShareMvpView> {

    public BLFamilyDataManager mBLFamilyDataManager;

    public FamilyQrSharePresenter(BLFamilyDataManager familyDataManager) {
        mBLFamilyDataManager = familyDataManager;
    }

    public void refreshQrCode(String familyId) {
        mBLFamilyDataManager.getFamilyQrCode(familyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer< BaseDataResult< DataQrCode > >() {
            @Override
            public void onSubscribe(Disposable d) {
                // Runs before the request does, so the view learns loading began before any result
                // arrives.
                if (isViewAttached()) {
                    getMvpView().onStartRefreshQrCode();
                }
            }

            @Override
            public void onNext(BaseDataResult< DataQrCode > result) {
                if (isViewAttached()) {
                    if (result != null && result.isSuccess()) {
                        getMvpView().createQrCodeSuccess("family://" + result.dataInfo(DataQrCode.class).getQrcode());
                    } else {
                        getMvpView().createQrCodeSuccess(null);
                    }
                }
            }

            // An error ends the stream without onNext, so the view learns of the failure only
            // through this null.
            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getMvpView().createQrCodeSuccess(null);
                }
            }

            // Nothing to do: the result or error callback has already informed the view.
            @Override
            public void onComplete() {

            }
        });
    }
}
