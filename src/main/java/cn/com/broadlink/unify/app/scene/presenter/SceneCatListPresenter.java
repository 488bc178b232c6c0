/*
 * Shows scene categories grouped by tag, first from a JSON file in the local cache directory and
 * then from the server. initData sends any cached list to the view at once and then starts a
 * remote request on the io scheduler. A successful reply overwrites the cache file and refreshes
 * the view again on the main thread. Both paths go through parseGroup, which orders categories by
 * horder and collects them into tag groups in the order each tag first appears.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.scene.model.data.BLSceneGroup;
import cn.com.broadlink.unify.app.scene.view.ISceneCatListMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.SceneClassifyInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.SceneClassifyListResult;
import cn.com.broadlink.unify.libs.data_privacy.LocalFileManager;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SceneCatListPresenter extends IBasePresenter<ISceneCatListMvpView> {

    public BLSceneDataManager mSceneDataManager;

    /**
     * File name under LocalFileManager.CACHE_PATH, holding a JSON array of SceneClassifyInfo that
     * is read on start and rewritten after each successful fetch.
     */
    public final String CACHE_FILE_NAME = "sceneCatList.json";

    public SceneCatListPresenter(BLSceneDataManager sceneDataManager) {
        mSceneDataManager = sceneDataManager;
    }

    public void initData() {
        // The cache is read only while a view is attached, but the remote fetch below runs either
        // way.
        if (isViewAttached()) {
            List<SceneClassifyInfo> sceneClassifyList = getCachedSceneClassifyList();
            if (sceneClassifyList != null) {
                List<BLSceneGroup> sceneGroup = parseGroup(sceneClassifyList);
                getMvpView().refreshCatList(sceneGroup);
            }
        }

        // Runs after the cached list has been drawn, so the server result replaces it when it
        // arrives.
        getCatListRemote();
    }

    private List<SceneClassifyInfo> getCachedSceneClassifyList() {
        String classifyListString = BLFileIOUtils.readFile2String(LocalFileManager.CACHE_PATH + File.separator + CACHE_FILE_NAME);
        // An empty or null read result counts as no cache, and initData then skips the first
        // refresh.
        if (TextUtils.isEmpty(classifyListString)) {
            return null;
        }
        return JSON.parseArray(classifyListString, SceneClassifyInfo.class);

    }

    private boolean cacheSceneClassifyList(List<SceneClassifyInfo> list) {
        // A null list is not written, and the returned flag is whatever the write call reports;
        // the caller here ignores it.
        if (list != null) {
            return BLFileIOUtils.writeFileFromString(LocalFileManager.CACHE_PATH + File.separator + CACHE_FILE_NAME, JSON.toJSONString(list));
        }
        return false;
    }

    private void getCatListRemote() {
        mSceneDataManager.sceneClassifyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SceneClassifyListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SceneClassifyListResult sceneInfoResult) {
                        BLLogUtils.i("getCatListRemote onNext:" + sceneInfoResult.getMsg());
                        // The reply is cached and shown only when it succeeds and a view is
                        // attached; onError is empty, so a failed request leaves the cached list
                        // on screen.
                        if (sceneInfoResult.isSuccess() && isViewAttached()) {
                            cacheSceneClassifyList(sceneInfoResult.getSceneclassifylist());
                            getMvpView().refreshCatList(parseGroup(sceneInfoResult.getSceneclassifylist()));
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

    private List<BLSceneGroup> parseGroup(List<SceneClassifyInfo> classifyInfos) {
        // Sorts the passed list in place by ascending horder, so the caller's list is reordered
        // too.
        Collections.sort(classifyInfos, new Comparator<SceneClassifyInfo>() {
            @Override
            public int compare(SceneClassifyInfo o1, SceneClassifyInfo o2) {
                return o1.getHorder() - o2.getHorder();
            }
        });
        ArrayList<BLSceneGroup> groups = new ArrayList<>();
        ArrayList<String> tagNames = new ArrayList<String>();

        for (SceneClassifyInfo info : classifyInfos) {
            // Each new tag opens a group that starts with this category. Example: categories
            // tagged A, B, A in horder order give group A with the first and third, then group B
            // with the second.
            if (!tagNames.contains(info.getTag())) {
                tagNames.add(info.getTag());

                BLSceneGroup tagGroup = new BLSceneGroup();
                tagGroup.setName(info.getTag());
                tagGroup.getCategoryList().add(info);

                groups.add(tagGroup);
            } else {
                // The tag was seen before, so this category is appended to the group created for
                // it earlier.
                for (BLSceneGroup group : groups) {
                    if (group.getName().equals(info.getTag())) {
                        group.getCategoryList().add(info);
                    }
                }
            }
        }

        return groups;
    }
}
