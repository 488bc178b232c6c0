/*
 * Drives the scene editor by holding the scene under edit, its ordered device command items and
 * the index of the item picked for editing. initSceneData sets up that state. selectDeviceCmd
 * records an index, and intentDeviceCmdData then merges the command returned by the H5 panel
 * either as a new item or over the picked one. parseSceneInfoFromH5 and parseSceneInfoToH5 convert
 * between the app's content JSON and the H5 command JSON. saveScene checks the name against cached
 * scenes, renumbers item order and submits the scene on the io scheduler, reporting back on the
 * main thread.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.common.SceneDescriptionInfo;
import cn.com.broadlink.unify.app.scene.model.data.BLH5SceneCmdInfo;
import cn.com.broadlink.unify.app.scene.view.ISceneEditMvpView;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditActivity;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.BLSceneContentExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.BLSceneContentInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SceneEditPresenter extends IBasePresenter<ISceneEditMvpView> {

    public BLSceneDataManager mSceneDataManager;

    public BLSceneInfo mSceneInfo;

    /**
     * Replaced outright when loaded from the data manager, otherwise refilled in place; the view
     * receives this reference on every refresh.
     */
    public List<SceneDevItemInfo> mSceneItemList;

    /**
     * Set by selectDeviceCmd; -1 or any index outside the list makes the next H5 result append
     * instead of replace.
     */
    public int mEditPostion = -1;

    public SceneEditPresenter(BLSceneDataManager sceneDataManager) {
        mSceneDataManager = sceneDataManager;
        mSceneItemList = new ArrayList<>();
    }

    /**
     * Update scene data
     */
    public void initSceneData(BLSceneInfo sceneInfo, List<SceneDevItemInfo> sceneItemInfos, SceneDescriptionInfo descriptionInfo) {
        // 初始化场景基础信息
        mSceneInfo = sceneInfo;
        // With no scene passed in, a blank one is created and given the description's default name
        // and icon when a description is supplied. An empty scene id is what the item loading
        // below and saveScene treat as a new scene.
        if (mSceneInfo == null) {
            mSceneInfo = new BLSceneInfo();

            if (descriptionInfo != null) {
                mSceneInfo.setFriendlyName(descriptionInfo.getDefaultNameId());
                mSceneInfo.setIcon(descriptionInfo.getDefaultIconId());
            }
        }

        // Items passed in take priority; otherwise a saved scene loads its items by id from the
        // data manager, and an unsaved one starts with an empty list.
        if (sceneItemInfos == null || sceneItemInfos.isEmpty()) {
            if (TextUtils.isEmpty(mSceneInfo.getSceneId())) {
                mSceneItemList = new ArrayList<>();
            } else {
                mSceneItemList = mSceneDataManager.sceneDevCmdListList(mSceneInfo.getSceneId());
            }
        } else {
            // Copies the items into the list this presenter holds, so later edits do not change
            // the caller's list structure.
            mSceneItemList.clear();
            mSceneItemList.addAll(sceneItemInfos);
        }

        if (isViewAttached()) {
            getMvpView().refreshSceneData(mSceneInfo, mSceneItemList);
        }

    }

    /**
     * delete device cmd item
     */
    public void deleteDeviceCmd(int postion) {
        // remove(int) throws for an index outside the list, and mEditPostion is not adjusted here.
        mSceneItemList.remove(postion);
        if (isViewAttached()) {
            getMvpView().refreshSceneData(mSceneInfo, mSceneItemList);
        }
    }

    public void selectDeviceCmd(int postion) {
        // Only records the index; the replacement happens when intentDeviceCmdData receives the H5
        // result.
        mEditPostion = postion;
        if (isViewAttached()) {
            getMvpView().selectDev(mEditPostion);
        }
    }

    /**
     * 处理H5传来的数据
     */
    public void intentDeviceCmdData(Intent data) {
        if (data == null) return;

        // The command JSON arrives under INTENT_DATA, and the INTENT_DEVICE endpoint is used only
        // when that JSON has no did.
        String jsonString = data.getStringExtra("INTENT_DATA");
        BLEndpointInfo endpointInfo = data.getParcelableExtra("INTENT_DEVICE");

        SceneDevItemInfo sceneItemInfo = parseSceneInfoFromH5(jsonString, endpointInfo);
        int currentSize = mSceneItemList.size();
        // Example: with 3 items, index -1 or 3 appends the new item with order 3, while index 1
        // replaces the second item.
        if (mEditPostion <= -1 || mEditPostion >= currentSize) {
            // add to list.
            mSceneItemList.add(sceneItemInfo);
            sceneItemInfo.setOrder(currentSize);
        } else {
            // On replace, the old item's delay is copied into the new content and the content JSON
            // is rebuilt, because parsed H5 data never sets a delay.
            BLSceneContentInfo origSceneContent = mSceneItemList.get(mEditPostion).getContentInfo();
            if (origSceneContent != null) {
                // 保留上次编辑中的延时信息
                int delay = origSceneContent.getDelay();
                BLSceneContentInfo newContentInfo = sceneItemInfo.getContentInfo();
                newContentInfo.setDelay(delay);
                sceneItemInfo.setContent(JSON.toJSONString(newContentInfo));
            }

            // replace in list.
            mSceneItemList.set(mEditPostion, sceneItemInfo);
        }

        if (isViewAttached()) {
            getMvpView().refreshSceneData(mSceneInfo, mSceneItemList);
        }
    }

    /**
     * H5 传来的场景数据, parse 为app 场景数据
     */
    private SceneDevItemInfo parseSceneInfoFromH5(String jsonString, BLEndpointInfo endpointInfo) {
        // If the JSON parses to null, this returns an item with no content and no ids.
        SceneDevItemInfo sceneItemInfo = new SceneDevItemInfo();
        BLSceneContentInfo blSceneContentInfo = new BLSceneContentInfo();

        BLH5SceneCmdInfo h5SceneCmdInfo = JSON.parseObject(jsonString, BLH5SceneCmdInfo.class);
        if (h5SceneCmdInfo != null) {
            ArrayList<BLStdData> cmdParamList = new ArrayList<>();
            // Each H5 cmd becomes one BLStdData whose params pair by index with vals, with each
            // value in its own one-element list. Example: params [a, b] with vals [1, 2] give vals
            // [[1], [2]].
            for (BLH5SceneCmdInfo.CmdsBean cmd : h5SceneCmdInfo.cmds) {
                BLStdData blStdData = new BLStdData();
                for (int i = 0; i < cmd.params.size(); i++) {
                    blStdData.getParams().add(cmd.params.get(i));

                    ArrayList<BLStdData.Value> valueList = new ArrayList<>();
                    BLStdData.Value stdValue = new BLStdData.Value();
                    stdValue.setVal(cmd.vals.get(i));
                    valueList.add(stdValue);

                    blStdData.getVals().add(valueList);
                }
                cmdParamList.add(blStdData);
                // The same list is set on every pass, so the content ends up holding every cmd.
                blSceneContentInfo.setCmdParamList(cmdParamList);
            }

            BLSceneContentExtendInfo extend = new BLSceneContentExtendInfo();
            // The H5 extend value is carried inside the content's extend JSON, where
            // parseSceneInfoToH5 reads it back.
            extend.setH5Extend(h5SceneCmdInfo.extend);
            blSceneContentInfo.setExtend(JSON.toJSONString(extend));

            blSceneContentInfo.setName(h5SceneCmdInfo.name);

            // A did in the JSON takes priority over the intent's device for both the endpoint id
            // and the gateway id.
            if (!TextUtils.isEmpty(h5SceneCmdInfo.did)) {
                sceneItemInfo.setEndpointId(h5SceneCmdInfo.did);
                sceneItemInfo.setGatewayId(h5SceneCmdInfo.gatewayDid);
            } else if (endpointInfo != null) {
                sceneItemInfo.setEndpointId(endpointInfo.getEndpointId());
                sceneItemInfo.setGatewayId(endpointInfo.getGatewayId());
            }

            sceneItemInfo.setContent(JSON.toJSONString(blSceneContentInfo));
        }

        return sceneItemInfo;
    }

    /**
     * app 的场景 转为 H5 场景数据格式
     */
    public String parseSceneInfoToH5(SceneDevItemInfo item) {
        BLH5SceneCmdInfo h5SceneCmdInfo = new BLH5SceneCmdInfo();

        h5SceneCmdInfo.did = item.getEndpointId();
        h5SceneCmdInfo.gatewayDid = item.getGatewayId();

        // If the stored content parses to null, only did and gatewayDid are written out.
        BLSceneContentInfo blSceneContentInfo = JSON.parseObject(item.getContent(), BLSceneContentInfo.class);
        if (blSceneContentInfo != null) {
            BLSceneContentExtendInfo extendInfo = blSceneContentInfo.getExtendInfo();
            if (extendInfo != null) {
                h5SceneCmdInfo.extend = extendInfo.getH5Extend();
            }

            // All BLStdData entries are flattened into this single cmd, and only the first value
            // of each vals list is kept.
            BLH5SceneCmdInfo.CmdsBean cmd = new BLH5SceneCmdInfo.CmdsBean();

            List<BLStdData> cmdParamList = blSceneContentInfo.getCmdParamList();
            cmd.name = blSceneContentInfo.getName();
            for (BLStdData blStdData : cmdParamList) {
                for (int i = 0; i < blStdData.getParams().size(); i++) {
                    cmd.params.add(blStdData.getParams().get(i));
                }
                for (int i = 0; i < blStdData.getVals().size(); i++) {
                    cmd.vals.add(blStdData.getVals().get(i).get(0).getVal());
                }
            }

            h5SceneCmdInfo.cmds.add(cmd);
        }

        return JSON.toJSONString(h5SceneCmdInfo);
    }

    public int getEditPosition() {
        return mEditPostion;
    }

    /**
     * 判断是否名称相同
     */
    public boolean isNameAlreadUsed(String sceneName) {

        // Any cached scene with this name counts as a clash, including the scene being edited.
        List<BLSceneInfo> blSceneInfoList = mSceneDataManager.sceneCacheList();
        for (BLSceneInfo sceneInfo : blSceneInfoList) {
            if (sceneInfo.getFriendlyName().equals(sceneName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Works like isNameAlreadUsed but skips the cache entry with the edited scene's id, so a scene
     * that keeps its own name passes.
     */
    private boolean isNameUsedByOtherScene(BLSceneInfo editScene) {
        List<BLSceneInfo> blSceneInfoList = mSceneDataManager.sceneCacheList();
        for (BLSceneInfo sceneInfo : blSceneInfoList) {
            if (sceneInfo.getFriendlyName().equals(editScene.getFriendlyName())
                    && !TextUtils.equals(sceneInfo.getSceneId(), editScene.getSceneId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * On a name clash it shows a toast and returns without saving; edits are checked with
     * isNameUsedByOtherScene and every other entry point with isNameAlreadUsed.
     */
    public void saveScene(BLSceneInfo sceneInfo, List<SceneDevItemInfo> sceneDevEditList, SceneEditActivity.FROM_WHERE fromWhere) {

        // 重命名的时候，排除之前名称的去重
        boolean nameUsed = fromWhere == SceneEditActivity.FROM_WHERE.EDIT
                ? isNameUsedByOtherScene(sceneInfo)
                : isNameAlreadUsed(sceneInfo.getFriendlyName());
        if (nameUsed) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_scene_rename_scene_for_same_name));
            return;
        }

        // Order is rewritten from list position, so after deletions or moves three items get 0, 1
        // and 2 with no gaps.
        for (int i = 0; i < sceneDevEditList.size(); i++) {
            SceneDevItemInfo devItemInfo = sceneDevEditList.get(i);
            devItemInfo.setOrder(i);
        }

        if (TextUtils.isEmpty(sceneInfo.getSceneId())) {
            List<BLSceneInfo> blSceneInfoList = mSceneDataManager.sceneCacheList();
            if (blSceneInfoList != null) {
                // A new scene is placed after all cached ones: with 5 cached scenes it gets order
                // 5.
                sceneInfo.setOrder(blSceneInfoList.size());
            } else {
                sceneInfo.setOrder(0);
            }
        }

        mSceneDataManager.createOrUpdateScene(sceneInfo, sceneDevEditList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult>() {

                    // Looked up once when the observer is built, before subscribing; it is null
                    // when no view is attached, which is why the dialog calls are guarded.
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().saveSceneProgressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult baseDataResult) {
                        if (isViewAttached()) {
                            // A null or unsuccessful result is reported to the view as a failure.
                            if (baseDataResult != null && baseDataResult.isSuccess()) {
                                getMvpView().saveSceneSuccess();
                            } else {
                                getMvpView().saveSceneFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().saveSceneFail();
                        }
                        // Dismisses the dialog on error as well, because RxJava never calls
                        // onComplete after onError.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });

    }

    public String parsePeriodTime2Str(int timePeriod) {
        // timePeriod is a 4-bit mask: bit 0 am, bit 1 pm, bit 2 night, bit 3 midnight. Only the
        // exact value 0b1111 gives the all-day text; higher bits are ignored below but make that
        // exact match fail.
        if (timePeriod == 0b1111) {
            return BLMultiResourceFactory.text(R.string.common_scene_use_time_allday);
        }

        StringBuilder sb = new StringBuilder();
        // Set bits are joined with '、' in bit order. Example: 0b0101 gives the am text, '、', then
        // the night text, and 0 gives an empty string.
        if ((timePeriod & 0b1) == 0b1) {
            sb.append(BLMultiResourceFactory.text(R.string.common_scene_use_time_am));
        }

        if ((timePeriod >>> 1 & 0b1) == 0b1) {
            if (!TextUtils.isEmpty(sb)) {
                sb.append('、');
            }
            sb.append(BLMultiResourceFactory.text(R.string.common_scene_use_time_pm));
        }

        if ((timePeriod >>> 2 & 0b1) == 0b1) {
            if (!TextUtils.isEmpty(sb)) {
                sb.append('、');
            }
            sb.append(BLMultiResourceFactory.text(R.string.common_scene_use_time_night));
        }

        if ((timePeriod >>> 3 & 0b1) == 0b1) {
            if (!TextUtils.isEmpty(sb)) {
                sb.append('、');
            }
            sb.append(BLMultiResourceFactory.text(R.string.common_scene_use_time_midnight));
        }

        return sb.toString();
    }
}
