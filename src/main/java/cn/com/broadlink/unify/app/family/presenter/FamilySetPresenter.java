/*
 * Asks the data manager for one family's info on an io thread. On the main thread, a successful
 * reply is written into the local family table and then passed to the view. Errors and empty
 * replies are dropped silently, so the view hears only of a refresh that worked.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.app.family.view.IFamilySetMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/** Reads a family's info from the cloud for its settings screen; the cached row is updated too. */
public class FamilySetPresenter extends IBasePresenter<IFamilySetMvpView> {

    public BLFamilyDataManager mFamilyDataManager;

    public FamilySetPresenter(BLFamilyDataManager familyDataManager) {
        mFamilyDataManager = familyDataManager;
    }

    public void refreshFamilyInfo(String familyId) {
        mFamilyDataManager.familyInfo(familyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseDataResult<DataFamilyInfo>>() {
                    @Override
                    public void onNext(BaseDataResult<DataFamilyInfo> result) {
                        if (result != null && result.isSuccess()) {
                            DataFamilyInfo data = result.dataInfo(DataFamilyInfo.class);
                            // The reply is checked at each level, since the data or its family can
                            // be absent; a null would otherwise reach the database helper.
                            if (data != null && data.getFamilyInfo() != null) {
                                // The local row is written before the view is told, and even when
                                // the view has gone, so the cache matches the reply whatever the
                                // screen's state.
                                mFamilyDataManager.getFamilyDBHelper().createOrUpdateFamily(data.getFamilyInfo());
                                if (isViewAttached()) {
                                    getMvpView().onFamilyInfoRefreshed(data.getFamilyInfo());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
