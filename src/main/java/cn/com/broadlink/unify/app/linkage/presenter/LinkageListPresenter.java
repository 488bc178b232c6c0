/*
 * Drives the linkage list screen from a shared cache. initData draws whatever BLLinkageDataManger
 * already holds, then queryLinkageList fetches the list through BLIFTTTManager on an io thread.
 * Results arrive on the main thread, are sorted oldest first and written back to the cache, and
 * the view always redraws from that cache, not from the response. updateLinkageInfo sends one
 * linkage to be created or updated behind a progress dialog and, on success, patches the cache the
 * same way. mFamilyId tracks which family was last loaded, which decides whether a loading
 * indicator is shown.
 */
package cn.com.broadlink.unify.app.linkage.presenter;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.common.BLLinkageDataManger;
import cn.com.broadlink.unify.app.linkage.view.ILinkageListMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.ResultIFTTT;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.ResultIFTTTList;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LinkageListPresenter extends IBasePresenter<ILinkageListMvpView> {
    public BLIFTTTManager mBLIFTTTManger;
    public String         mFamilyId;

    public LinkageListPresenter(BLIFTTTManager BLIFTTTManger) {
        mBLIFTTTManger = BLIFTTTManger;
    }

    public void initData() {
        // The loading indicator appears only on the first call or after the current family
        // changes. Reopening the screen for the same family refreshes quietly over the cached
        // list.
        if (mFamilyId == null || !mFamilyId.equals(BLFamilyCacheHelper.curtFamilyID())) {
            getMvpView().showLoading();
            mFamilyId = BLFamilyCacheHelper.curtFamilyID();
        }
        if (isViewAttached()) {
            // The cached list is drawn first so the screen has content while the query runs;
            // queryLinkageList replaces it when the response arrives.
            getMvpView().refreshLinkageList(BLLinkageDataManger.getInstance().getCacheLinkageList());
            queryLinkageList();
        }
    }

    public void queryLinkageList() {
        // Work runs on the io scheduler and callbacks on the Android main thread, so the view can
        // be touched in each callback.
        mBLIFTTTManger.getIFTTTList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultIFTTTList>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultIFTTTList resultIFTTTList) {
                // A null or unsuccessful result leaves both cache and view unchanged; onComplete
                // still hides the loading indicator.
                if (isViewAttached() && resultIFTTTList != null && resultIFTTTList.isSuccess()) {
                    if (resultIFTTTList.getLinkages() != null) {
                        Collections.sort(resultIFTTTList.getLinkages(), new Comparator<IFTTTInfo>() {
                            @Override
                            public int compare(IFTTTInfo o1, IFTTTInfo o2) {
                                // Ascending creation time: a linkage created at 1000 ms is placed
                                // before one created at 2000 ms, so the oldest is listed first.
                                return Long.compare(o1.createDate().getTime(), o2.createDate().getTime());
                            }
                        });
                        BLLinkageDataManger.getInstance().setCacheLinkageList(resultIFTTTList.getLinkages());
                    } else {
                        // A missing list is stored as an empty list, so the view is cleared rather
                        // than left showing the previous family's entries.
                        BLLinkageDataManger.getInstance().setCacheLinkageList(new ArrayList<IFTTTInfo>());
                    }
                    getMvpView().refreshLinkageList(BLLinkageDataManger.getInstance().getCacheLinkageList());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors show no message here; they only go through onComplete so the loading
                // indicator is dismissed on failure too.
                onComplete();
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getMvpView().dismissLoading();
                }
            }
        });
    }

    public void updateLinkageInfo(final IFTTTInfo info) {
        mBLIFTTTManger.createOrUpdateIFTTT(info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultIFTTT>() {
                    // Kept per subscription so onComplete dismisses exactly the dialog that
                    // onSubscribe showed.
                    public BLProgressDialog progressDialog;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stays null when the view is detached or supplies no dialog, and every
                        // later use checks for null.
                        progressDialog = null;
                        if (isViewAttached()) {
                            progressDialog = getMvpView().getProgressDialog();
                        }
                        if (null != progressDialog) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(ResultIFTTT resultIFTTT) {
                        if (isViewAttached()) {
                            if (null != resultIFTTT) {
                                if (resultIFTTT.isSuccess()) {
                                    // The cache is patched with the info that was sent, not with
                                    // anything from the response, then the view redraws from the
                                    // cache.
                                    BLLinkageDataManger.getInstance().updateCacheLinkageInfo(info);
                                    getMvpView().refreshLinkageList(BLLinkageDataManger.getInstance().getCacheLinkageList());
                                } else {
                                    // The server answered but refused the change; the shown
                                    // message is derived from the result's error code.
                                    BLHttpErrCodeMsgUtils.errorMsgShow(resultIFTTT);
                                }
                            } else {
                                // A null result is handled like a failure: generic toast and
                                // dialog dismissal.
                                onError(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // One generic message for every failure, because e may be null when called
                        // from onNext.
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_49001));
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached() && null != progressDialog) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }
}
