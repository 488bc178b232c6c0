/*
 * Edits a saved scene's name, icon, category and time period, or deletes the scene, through
 * BLSceneDataManager. Each change is re-saved together with the scene's cached commands, so
 * editing properties keeps its commands. Saving and deleting both go through run. run does the
 * call on an io thread, shows the matching progress dialog, and reports success to the view or
 * failure as a toast on the main thread.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.view.IScenePropertyMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Changes the properties of a saved scene (name, icon and category, time period) or deletes it.
 * A change is saved with the scene's cached commands, so its commands stay as they are.
 */
public class ScenePropertyPresenter extends IBasePresenter<IScenePropertyMvpView> {

    public BLSceneDataManager mSceneDataManager;

    @Inject
    public ScenePropertyPresenter(BLSceneDataManager sceneDataManager) {
        mSceneDataManager = sceneDataManager;
    }

    public boolean isContainsIllegalChars(String name) {
        // A name is rejected if it has special characters or emoji, as BLRegexUtils decides.
        return BLRegexUtils.isSpecialChar(name) || BLRegexUtils.isEmoji(name);
    }

    /**
     * True when another cached scene (not the one with sceneId) has exactly this name.
     */
    public boolean isNameAlreadyUsed(String name, String sceneId) {
        List<BLSceneInfo> sceneList = mSceneDataManager.sceneCacheList();
        if (sceneList != null) {
            for (BLSceneInfo sceneInfo : sceneList) {
                // The match is exact and case-sensitive, and scenes without a name are ignored.
                // With the same name and id, the scene being edited does not count as a clash with
                // itself.
                if (sceneInfo.getFriendlyName() != null && sceneInfo.getFriendlyName().equals(name)
                        && !TextUtils.equals(sceneInfo.getSceneId(), sceneId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The time period as text, as the edit screen shows it.
     */
    public String parsePeriodTime2Str(int timePeriod) {
        // This uses a new SceneEditPresenter over the same data manager, so this screen and the
        // edit screen format the period the same way.
        return new SceneEditPresenter(mSceneDataManager).parsePeriodTime2Str(timePeriod);
    }

    public void updateName(String sceneId, String name) {
        BLSceneInfo sceneInfo = mSceneDataManager.sceneInfo(sceneId);
        // A scene missing from the cache cannot be saved, so the method shows the save failure
        // toast and stops.
        if (sceneInfo == null) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_scene_save_failure));
            return;
        }
        sceneInfo.setFriendlyName(name);
        saveProperty(sceneInfo);
    }

    /**
     * Saves the scene's name, icon and extend (time period, category) under its id, with its
     * cached commands.
     */
    public void saveProperty(BLSceneInfo sceneInfo) {
        // The scene's cached commands are copied into a new list and saved with it. Without them,
        // the update would carry no commands for the scene.
        run(mSceneDataManager.createOrUpdateScene(sceneInfo,
                new ArrayList<>(mSceneDataManager.sceneDevCmdListList(sceneInfo.getSceneId()))), false);
    }

    public void deleteScene(String sceneId) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(sceneId);
        // Deletion goes through the same list-based call, here with a single id.
        run(mSceneDataManager.deleteScene(ids), true);
    }

    private void run(Observable<BaseDataResult> call, final boolean delete) {
        // The network call runs on an io thread, and every callback below runs on the main thread
        // so it can touch the view and toasts.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult>() {

                    // Chosen when the observer is built, before subscribing: the delete or save
                    // dialog from the view, or null if the view is detached. In that case no
                    // dialog is shown.
                    public BLProgressDialog progressDialog = !isViewAttached() ? null
                            : delete ? getMvpView().deleteProgressDialog() : getMvpView().saveProgressDialog();

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult result) {
                        // A null or unsuccessful result counts as failure and only shows a toast.
                        // The view's success callbacks are not called.
                        if (result != null && result.isSuccess()) {
                            if (isViewAttached()) {
                                if (delete) {
                                    getMvpView().onDelSucc();
                                } else {
                                    getMvpView().onSaveSucc();
                                }
                            }
                        } else {
                            fail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        fail();
                        // RxJava does not call onComplete after onError, so it is called here to
                        // dismiss the dialog.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    private void fail() {
                        BLToastUtils.show(BLMultiResourceFactory.text(delete ? R.string.common_scene_delete_failure
                                : R.string.common_scene_save_failure));
                    }
                });
    }
}
