/*
 * Loads one page of scene run history, selected by a scroll id, and turns each run into a
 * SceneHistoryBean for the history list. The request runs on the io scheduler and its answer is
 * converted on the main thread. The method returns its list at once, still empty, and that same
 * list is filled and passed to refreshData when the reply arrives.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.view.ISceneHistoryMvpView;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneHistoryAdapter;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.data.DataSceneExecuteTasksInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteDetailInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SceneHistoryPresenter extends IBasePresenter<ISceneHistoryMvpView> {

    public BLSceneDataManager mSceneDataManager;

    public SceneHistoryPresenter(BLSceneDataManager sceneDataManager) {
        mSceneDataManager = sceneDataManager;
    }

    /**
     * Asks the cloud for the scene's runs. The returned list is filled, and handed to the view's
     * refreshData, once the answer is in: one row a run, newest first, with the steps that failed.
     */
    public ArrayList<SceneHistoryAdapter.SceneHistoryBean> getHistoryDataFromCloud(String scrollId){
        // This list is returned before the request finishes, so callers see it empty until onNext
        // runs and should rely on refreshData.
        final ArrayList<SceneHistoryAdapter.SceneHistoryBean> historyBeans = new ArrayList<>();
        mSceneDataManager.sceneHistory(scrollId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseDataResult<DataSceneExecuteTasksInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseDataResult<DataSceneExecuteTasksInfo> result) {
                // A null, unsuccessful or data-less reply leaves the list empty and the view
                // untouched.
                if (result == null || !result.isSuccess() || result.getData() == null) {
                    return;
                }
                for (SceneExecuteTaskInfo task : result.dataInfo(DataSceneExecuteTasksInfo.class).getTasklist()) {
                    StringBuilder failed = new StringBuilder();
                    // Failed steps are joined one per line, each written as its name or as "name:
                    // errmsg" when a message exists. Example: step A failing with timeout, B
                    // succeeding and C failing with no message give "A: timeout", a newline, then
                    // "C".
                    for (SceneExecuteDetailInfo step : task.getDetail()) {
                        if (SceneExecuteTaskInfo.RESULT.FAIL.equals(step.result)) {
                            failed.append(failed.length() > 0 ? "\n" : "").append(step.name)
                                    .append(TextUtils.isEmpty(step.errmsg) ? "" : ": " + step.errmsg);
                        }
                    }
                    // Known success and failure codes become localized text, and any other result
                    // string is shown as received.
                    String state = task.getResult();
                    if (SceneExecuteTaskInfo.RESULT.SUCC.equals(state)) {
                        state = BLMultiResourceFactory.text(R.string.common_control_execute_success);
                    } else if (SceneExecuteTaskInfo.RESULT.FAIL.equals(state)) {
                        state = BLMultiResourceFactory.text(R.string.common_scene_execution_failed_display);
                    }
                    // The failure detail is null rather than an empty string when no step failed.
                    historyBeans.add(new SceneHistoryAdapter.SceneHistoryBean(state, task.getUsername(), task.getTasktime(),
                            failed.length() > 0 ? failed.toString() : null));
                }
                // Rows are added even when no view is attached, so the returned reference still
                // receives them.
                if (isViewAttached()) {
                    getMvpView().refreshData(historyBeans);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, and the view is not told.
                BLLogUtils.e("sceneHistory onError:" + e);
            }

            @Override
            public void onComplete() {
            }
        });
        return historyBeans;
    }
}
