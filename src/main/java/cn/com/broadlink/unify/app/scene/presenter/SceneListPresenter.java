/*
 * Drives the scene list screen: it shows the cached scene list, runs a scene either locally with
 * progress states or remotely, cancels a remote run, saves scene edits and deletes scenes. Each
 * operation subscribes to a BLSceneDataManager stream on the io scheduler and observes it on the
 * Android main thread. The outcome is forwarded to ISceneListMvpView only while isViewAttached()
 * is true. Cancel, update and delete show a progress dialog taken from the view when the Observer
 * is built, and dismiss it on completion or error. A successful delete also posts a
 * MessageSceneListInfo on the default EventBus.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import android.content.Context;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.scene.common.ExecuteState;
import cn.com.broadlink.unify.app.scene.view.ISceneListMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.data.BLSceneExecuteProgressResult;
import cn.com.broadlink.unify.libs.data_logic.scene.data.MessageSceneListInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneTaskInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SceneListPresenter extends IBasePresenter<ISceneListMvpView> {

    public BLSceneDataManager mSceneDataManager;

    public SceneListPresenter(BLSceneDataManager sceneDataManager) {
        mSceneDataManager = sceneDataManager;
    }


    /**
     * Pushes the data manager's cached list to the view directly, with no Rx stream; nothing
     * happens if no view is attached.
     */
    public void initData() {
        if (isViewAttached()) {
            getMvpView().refreshSceneList(mSceneDataManager.sceneCacheList());
        }
    }

    /**
     * Wraps the single scene id in a list so that one delete goes through the same request, dialog
     * and callbacks as cancelAndDelete; a null info throws at getSceneId.
     */
    public void deleteScene(BLSceneInfo info) {

        ArrayList<String> sceneIdList = new ArrayList<>();
        sceneIdList.add(info.getSceneId());
        cancelAndDelete(sceneIdList, null);
    }

    public void executeLocalScene(BLSceneInfo sceneInfo) {
        // The view is marked EXECUTING when the subscription starts and COMPLETE when the stream
        // completes, FAIL when it errors. Progress values are only logged.
        mSceneDataManager.executeSceneLocal(sceneInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BLSceneExecuteProgressResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (isViewAttached()) {
                    getMvpView().sceneExecuteProgressUpdate(sceneInfo, ExecuteState.EXECUTING);
                }
            }

            @Override
            public void onNext(BLSceneExecuteProgressResult blSceneExecuteProgressResult) {
                BLLogUtils.i("executeScene onNext:" + blSceneExecuteProgressResult.getProgress());
            }

            @Override
            public void onError(Throwable e) {
                BLLogUtils.e("executeScene onError:" + e);
                if (isViewAttached()) {
                    getMvpView().sceneExecuteProgressUpdate(sceneInfo, ExecuteState.FAIL);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getMvpView().sceneExecuteProgressUpdate(sceneInfo, ExecuteState.COMPLETE);
                }
            }
        });

    }

    /**
     * Failures from onError, or from a null or unsuccessful result, call onStartExecFail with the
     * scene; a successful start makes no view call.
     */
    public void executeRemoteScene(BLSceneInfo sceneInfo) {
        mSceneDataManager.executeSceneRemote(sceneInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseDataResult<DataSceneTaskInfo>>() {
            @Override
            public void onError(Throwable t) {
                BLLogUtils.e("executeScene onError:" + t);
                if (isViewAttached()) {
                    getMvpView().onStartExecFail(sceneInfo);
                }
            }

            @Override
            public void onNext(BaseDataResult<DataSceneTaskInfo> result) {
                BLLogUtils.i("executeScene onNext:" + result);
                if (result == null || !result.isSuccess()) {
                    if (isViewAttached()) {
                        getMvpView().onStartExecFail(sceneInfo);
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
        mSceneDataManager.executeSceneRemoteCancel(taskId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseDataResult>() {

            // Taken from cancelProgressDialog() when the Observer is built. onSubscribe shows it,
            // and onComplete dismisses it; onError also calls onComplete because RxJava sends no
            // onComplete after an error.
            public BLProgressDialog mProgressDialog = isViewAttached() ? getMvpView().cancelProgressDialog() : null;

            @Override
            public void onError(Throwable t) {
                BLLogUtils.e("cancelRemoteScene onError:" + t);
                if (isViewAttached()) {
                    getMvpView().onCancelExecFail(taskId);
                }
                onComplete();
            }

            @Override
            public void onNext(BaseDataResult baseDataResult) {
                BLLogUtils.i("cancelRemoteScene onNext:" + baseDataResult);
                // A null response and one with isSuccess() false both report onCancelExecFail with
                // the task id; onNext itself leaves the dialog alone.
                if (baseDataResult == null || !baseDataResult.isSuccess()) {
                    if (isViewAttached()) {
                        getMvpView().onCancelExecFail(taskId);
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                if (mProgressDialog != null) {
                    mProgressDialog.show();
                }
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
     * Both service methods pass the Context straight to the data manager.
     */
    public void registerSceneExecuteStatusService(Context context) {
        mSceneDataManager.registerSceneExecuteStatusService(context);
    }

    public void unregisterSceneExecuteStatusService(Context context) {
        mSceneDataManager.unregisterSceneExecuteStatusService(context);
    }

    public void updateScene(BLSceneInfo info, List<SceneDevItemInfo> itemInfoList) {
        // Renumbers orders from list position, so a reordered list of three items is saved as 0, 1
        // and 2; the list must not be null.
        for (int i = 0; i < itemInfoList.size(); i++) {
            SceneDevItemInfo itemInfo = itemInfoList.get(i);
            itemInfo.setOrder(i);
        }
        mSceneDataManager.createOrUpdateScene(info, itemInfoList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult>() {

                    // Null when no view is attached; onSubscribe and onComplete both check for
                    // that before touching it.
                    public BLProgressDialog mProgressDialog = isViewAttached() ? getMvpView().showUpdateSceneDialog() : null;


                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mProgressDialog != null) {
                            mProgressDialog.show();
                        }

                    }

                    @Override
                    public void onNext(BaseDataResult baseDataResult) {
                        if (isViewAttached()) {
                            if (baseDataResult != null && baseDataResult.isSuccess()) {
                                // Success hands the saved info back to the view; a null or
                                // unsuccessful result goes to onUpdateSceneFail.
                                getMvpView().onUpdateSceneSucc(info);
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
                        // Needed because RxJava skips onComplete after onError, and the dialog
                        // would otherwise stay on screen.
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
     * Sends the whole id list in one deleteScene request, so the view gets a single success or
     * failure for the batch.
     */
    public void cancelAndDelete(ArrayList<String> sceneIdList, ArrayList<String> taskIdlist) {

        mSceneDataManager.deleteScene(sceneIdList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseDataResult>() {

            // Comes from deleteProgressDialog() at Observer construction; it stays null with no
            // view, and every use checks for that.
            public BLProgressDialog mProgressDialog = isViewAttached() ? getMvpView().deleteProgressDialog() : null;


            @Override
            public void onError(Throwable t) {
                BLLogUtils.e("deleteScene onError:" + t);
                if (isViewAttached()) {
                    getMvpView().oDeleteFail();
                }
                onComplete();
            }

            @Override
            public void onNext(BaseDataResult baseDataResult) {
                if (baseDataResult != null && baseDataResult.isSuccess()) {
                    if (isViewAttached()) {
                        // After a successful delete, the cache decides which success callback
                        // runs: a null or empty sceneCacheList(), for example after removing the
                        // only scene, calls oDeleteAllSuccess, and one or more remaining scenes
                        // call oDeleteSuccess.
                        if (mSceneDataManager.sceneCacheList() == null || mSceneDataManager.sceneCacheList().isEmpty()) {
                            getMvpView().oDeleteAllSuccess();
                        } else {
                            getMvpView().oDeleteSuccess();
                        }
                    }
                    // Posted after the view callbacks and even with no view attached, with a null
                    // first argument and -1.
                    EventBus.getDefault().post(new MessageSceneListInfo(null, -1));
                } else {
                    BLLogUtils.e("deleteScene onError:" + baseDataResult.getMsg());
                    if (isViewAttached()) {
                        getMvpView().oDeleteFail();
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                if (mProgressDialog != null) {
                    mProgressDialog.show();
                }
            }

            @Override
            public void onComplete() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }


}
