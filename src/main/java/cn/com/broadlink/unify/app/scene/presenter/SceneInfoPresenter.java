/*
 * Drives a scene detail screen: it starts or cancels a remote run of a scene, saves edits to a
 * scene and its device items, and passes run-status service registration through to
 * BLSceneDataManager. Each request is an RxJava stream subscribed on the io scheduler and observed
 * on the Android main thread. Results reach ISceneInfoMvpView only while isViewAttached() is true.
 * The Disposable from each subscription is not kept, so nothing here cancels a request once it is
 * sent.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import android.content.Context;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.scene.view.ISceneInfoMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneTaskInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SceneInfoPresenter extends IBasePresenter<ISceneInfoMvpView> {

    /**
     * Assigned in the constructor; every method calls through it without a null check.
     */
    public BLSceneDataManager mSceneDataManager;

    public SceneInfoPresenter(BLSceneDataManager sceneDataManager) {
        mSceneDataManager = sceneDataManager;
    }


    /**
     * Reports only failure: onError and an unsuccessful result both call onStartExecFail, while a
     * successful result and onComplete leave the view untouched.
     */
    public void executeRemoteScene(BLSceneInfo sceneInfo) {
        mSceneDataManager.executeSceneRemote(sceneInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseDataResult<DataSceneTaskInfo>>() {
            @Override
            public void onError(Throwable t) {
                BLLogUtils.e("executeScene onError:" + t);
                if (isViewAttached()) {
                    getMvpView().onStartExecFail();
                }
            }

            @Override
            public void onNext(BaseDataResult<DataSceneTaskInfo> result) {
                BLLogUtils.i("executeScene onNext:" + result.getMsg());
                if (!result.isSuccess()) {
                    if (isViewAttached()) {
                        getMvpView().onStartExecFail();
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void cancelRemoteScene(String taskId) {
        // A refused cancel calls onCancelFail in onNext and then onCancelComplete in onComplete,
        // so the view can get both for one request; onError calls only onCancelFail because RxJava
        // delivers no onComplete after an error.
        mSceneDataManager.executeSceneRemoteCancel(taskId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseDataResult>() {
            @Override
            public void onError(Throwable t) {
                if (isViewAttached()) {
                    getMvpView().onCancelFail();
                }
            }

            @Override
            public void onNext(BaseDataResult baseDataResult) {
                BLLogUtils.i("cancelRemoteScene onNext:" + baseDataResult.getMsg());
                if (!baseDataResult.isSuccess()) {
                    if (isViewAttached()) {
                        getMvpView().onCancelFail();
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getMvpView().onCancelComplete();
                }
            }
        });
    }

    public void updateScene(BLSceneInfo info, List<SceneDevItemInfo> itemInfoList) {
        // Overwrites each item's order with its list position, so three items get orders 0, 1 and
        // 2 whatever they held before; the list must not be null, and an empty one is still sent.
        for (int i = 0; i < itemInfoList.size(); i++) {
            SceneDevItemInfo itemInfo = itemInfoList.get(i);
            itemInfo.setOrder(i);
        }
        mSceneDataManager.createOrUpdateScene(info, itemInfoList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult>() {

                    // Built when the Observer is constructed, before subscribe is called, so the
                    // dialog exists when onSubscribe shows it; it stays null if no view is
                    // attached, and every use checks for that.
                    public BLProgressDialog mProgressDialog = isViewAttached() ? getMvpView().showUpdateDialog() : null;


                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mProgressDialog != null) {
                            mProgressDialog.show();
                        }

                    }

                    @Override
                    public void onNext(BaseDataResult baseDataResult) {
                        if (isViewAttached()) {
                            // A null result counts as a failure, the same as one whose isSuccess()
                            // is false.
                            if (baseDataResult != null && baseDataResult.isSuccess()) {
                                getMvpView().onUpdateSceneSucc();
                            } else {
                                getMvpView().onUpdateSceneFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().onUpdateSceneFail();
                        }
                        // RxJava ends a stream with either onError or onComplete, never both, so
                        // the error path calls onComplete itself to dismiss the dialog.
                        onComplete();

                    }

                    @Override
                    public void onComplete() {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }

                    }
                });

    }

    /**
     * Both service methods pass the Context straight to the data manager; nothing here tracks
     * whether registration has already happened.
     */
    public void registerSceneExecuteStatusService(Context context) {
        mSceneDataManager.registerSceneExecuteStatusService(context);
    }

    public void unregisterSceneExecuteStatusService(Context context) {
        mSceneDataManager.unregisterSceneExecuteStatusService(context);
    }


}
