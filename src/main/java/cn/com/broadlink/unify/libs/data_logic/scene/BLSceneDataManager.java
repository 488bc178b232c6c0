/*
 * Each method either reads the local scene cache through DBSceneHelper or returns an Observable
 * for a cloud call; calls that change scenes write the cache in a concatMap step, and only when
 * the reply reports success. sceneList builds a new service for each call so it can pass the
 * caller's toast choice, while the other cloud calls use the shared one from BLSceneAPI.service().
 * Local runs read the cached commands and send them through BLEndpointSDKHelper, while remote runs
 * only start a cloud task and leave progress to SceneExecuteStatusService. The network calls and
 * cache writes happen only when the returned Observable is subscribed.
 */
package cn.com.broadlink.unify.libs.data_logic.scene;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.data.BLSceneExecuteProgressResult;
import cn.com.broadlink.unify.libs.data_logic.scene.data.DataSceneExecuteTasksInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.DBSceneHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.ISceneService;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.BLSceneContentInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneList;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.ParamSceneList;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.SceneClassifyListResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Scene data manager: the family's scenes cached in the local database, kept in step with the
 * cloud, and run either by the cloud (progress over the scene status socket) or from this phone.
 */
public class BLSceneDataManager {

    /**
     * Created once in the constructor and used by every cache read and write below.
     */
    public final DBSceneHelper mSceneDBHelper;

    public BLSceneDataManager() {
        mSceneDBHelper = new DBSceneHelper(AppDBHelper.class);
    }

    /**
     * Cached scenes of the current family, in their display order.
     */
    public List<BLSceneInfo> sceneCacheList() {
        List<BLSceneInfo> list = mSceneDBHelper.sceneInfoList(BLFamilyCacheHelper.curtFamilyID());
        // Sorted again on each call, ascending by order; for example orders 3, 1, 2 come back as
        // 1, 2, 3, and Collections.sort is stable, so equal orders keep the database's order.
        Collections.sort(list, new Comparator<BLSceneInfo>() {
            @Override
            public int compare(BLSceneInfo o1, BLSceneInfo o2) {
                return o1.getOrder() - o2.getOrder();
            }
        });
        return list;
    }

    public BLSceneInfo sceneInfo(String sceneId) {
        return mSceneDBHelper.getSceneInfoBySceneId(sceneId);
    }

    /**
     * The scene's device commands in execution order.
     */
    public List<SceneDevItemInfo> sceneDevCmdListList(String sceneId) {
        List<SceneDevItemInfo> list = mSceneDBHelper.sceneDevCmdListList(sceneId);
        // A null from the helper becomes an empty list, so callers such as executeSceneLocal can
        // loop without a null check.
        return list == null ? new ArrayList<SceneDevItemInfo>() : list;
    }

    /**
     * Fetches the family's scenes; on success the family's cache is replaced by them.
     */
    public Observable<BaseDataResult<DataSceneList>> sceneList(final String familyId, boolean showError) {
        ParamSceneList param = new ParamSceneList();
        param.setFamilyid(familyId);
        // concatMap lets the cache update finish before the reply is passed on, so a subscriber
        // that then reads the cache sees the new scenes.
        return ISceneService.Creater.newService(showError).sceneList(param).concatMap(new Function<BaseDataResult<DataSceneList>, ObservableSource<? extends BaseDataResult<DataSceneList>>>() {
            @Override
            public ObservableSource<? extends BaseDataResult<DataSceneList>> apply(BaseDataResult<DataSceneList> result) {
                if (result != null && result.isSuccess()) {
                    DataSceneList dataSceneList = result.dataInfo(DataSceneList.class);
                    // The family's old scenes are deleted on any success, even when the reply
                    // carries no scene list, so an empty reply empties the family's cache.
                    mSceneDBHelper.deleteSceneList(familyId);
                    if (dataSceneList != null && dataSceneList.getScenes() != null) {
                        mSceneDBHelper.insterSceneList(familyId, dataSceneList.getScenes());
                    }
                }
                // Failed replies are passed through unchanged and leave the cache as it was.
                return Observable.just(result);
            }
        });
    }

    /**
     * Adds the scene when it has no id yet, otherwise replaces it, with the given commands. The
     * cache is written only after the cloud accepted it.
     */
    public Observable<BaseDataResult> createOrUpdateScene(BLSceneInfo sceneInfo, List<SceneDevItemInfo> itemList) {
        // A scene without a family id is saved to the current family; the same id goes into the
        // request and the cache write.
        final String familyId = TextUtils.isEmpty(sceneInfo.getFamilyId()) ? BLFamilyCacheHelper.curtFamilyID() : sceneInfo.getFamilyId();
        final DataSceneInfo dataSceneInfo = new DataSceneInfo();
        dataSceneInfo.setSceneId(sceneInfo.getSceneId());
        dataSceneInfo.setFamilyId(familyId);
        dataSceneInfo.setFriendlyName(sceneInfo.getFriendlyName());
        dataSceneInfo.setIcon(sceneInfo.getIcon());
        dataSceneInfo.setOrder(sceneInfo.getOrder());
        dataSceneInfo.setExtend(sceneInfo.getExtend());
        // The commands are sent as a copy, so later changes to itemList do not alter this request;
        // with a null list setScenedev is not called.
        if (itemList != null) {
            dataSceneInfo.setScenedev(new ArrayList<>(itemList));
        }

        ISceneService service = BLSceneAPI.service();
        // A null or zero-length scene id marks a new scene and goes to addScene; any other id goes
        // to modifyScene.
        Observable<BaseDataResult<DataSceneInfo>> request = TextUtils.isEmpty(sceneInfo.getSceneId())
                ? service.addScene(dataSceneInfo) : service.modifyScene(dataSceneInfo);
        return request.concatMap(new Function<BaseDataResult<DataSceneInfo>, ObservableSource<? extends BaseDataResult>>() {
            @Override
            public ObservableSource<? extends BaseDataResult> apply(BaseDataResult<DataSceneInfo> result) {
                if (result != null && result.isSuccess()) {
                    DataSceneInfo saved = result.dataInfo(DataSceneInfo.class);
                    // A scene id in the reply is copied into both the request object and the
                    // caller's sceneInfo, so the caller learns the id of a scene that was just
                    // added.
                    if (saved != null && !TextUtils.isEmpty(saved.getSceneId())) {
                        dataSceneInfo.setSceneId(saved.getSceneId());
                        sceneInfo.setSceneId(saved.getSceneId());
                    }
                    // The cache stores the request object with its final id, not the reply, so the
                    // cached scene is what was sent.
                    mSceneDBHelper.createOrUpdateScene(familyId, dataSceneInfo);
                }
                return Observable.just(result);
            }
        });
    }

    /**
     * Deletes the scenes in the cloud, then from the cache.
     */
    public Observable<BaseDataResult> deleteScene(final ArrayList<String> sceneIds) {
        ParamSceneList param = new ParamSceneList();
        param.setFamilyid(BLFamilyCacheHelper.curtFamilyID());
        // All ids go in one request under the current family, and on success they are removed from
        // the cache together.
        param.setSceneids(sceneIds);
        return BLSceneAPI.service().deleteScene(param).concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
            @Override
            public ObservableSource<? extends BaseDataResult> apply(BaseDataResult result) {
                if (result != null && result.isSuccess()) {
                    mSceneDBHelper.deleteSceneInfo(sceneIds);
                }
                return Observable.just(result);
            }
        });
    }

    /**
     * Asks the cloud to run the scene; the run's steps arrive through SceneExecuteStatusService.
     */
    public Observable<BaseDataResult<DataSceneTaskInfo>> executeSceneRemote(BLSceneInfo sceneInfo) {
        ParamSceneList param = new ParamSceneList();
        // Same family fallback as in createOrUpdateScene; nothing is written to the cache here.
        param.setFamilyid(TextUtils.isEmpty(sceneInfo.getFamilyId()) ? BLFamilyCacheHelper.curtFamilyID() : sceneInfo.getFamilyId());
        param.setSceneid(sceneInfo.getSceneId());
        return BLSceneAPI.service().executeScene(param);
    }

    public Observable<BaseDataResult> executeSceneRemoteCancel(String taskId) {
        // Always sent with the current family, whichever family the run belongs to.
        ParamSceneList param = new ParamSceneList();
        param.setFamilyid(BLFamilyCacheHelper.curtFamilyID());
        param.setTaskid(taskId);
        return BLSceneAPI.service().cancelTask(param);
    }

    /**
     * Runs the cached commands from this phone, one after another with their delays, and emits
     * the share of commands sent after each one.
     */
    public Observable<BLSceneExecuteProgressResult> executeSceneLocal(final BLSceneInfo sceneInfo) {
        // The whole run happens on the subscribing thread, and both the sleeps and the SDK calls
        // block it.
        return Observable.create(new ObservableOnSubscribe<BLSceneExecuteProgressResult>() {
            @Override
            public void subscribe(ObservableEmitter<BLSceneExecuteProgressResult> emitter) throws Exception {
                List<SceneDevItemInfo> items = sceneDevCmdListList(sceneInfo.getSceneId());
                // Disposal is checked only between steps, so a command already being sent still
                // finishes.
                for (int i = 0; i < items.size() && !emitter.isDisposed(); i++) {
                    SceneDevItemInfo item = items.get(i);
                    BLSceneContentInfo content = item.getContentInfo();
                    if (content != null) {
                        if (content.getDelay() > 0) {
                            try {
                                // The step's delay, taken as milliseconds by Thread.sleep, comes
                                // before its commands.
                                Thread.sleep(content.getDelay());
                            } catch (InterruptedException e) {
                                // An interrupt after disposal just ends the run; an interrupt
                                // while still subscribed is rethrown and reaches the subscriber as
                                // onError.
                                if (emitter.isDisposed()) {
                                    return;
                                }
                                throw e;
                            }
                        }
                        sendCommand(item, content);
                    }
                    // Every step counts toward progress, with or without content, in integer
                    // percent: with 3 steps it goes 33, 66, 100, so the last value is 100.
                    emitter.onNext(new BLSceneExecuteProgressResult((i + 1) * 100 / items.size()));
                }
                // With no cached commands the loop is skipped, and only completion is sent.
                emitter.onComplete();
            }
        });
    }

    /**
     * Sends each standard command of a step; a sub-device is reached through its gateway.
     */
    private void sendCommand(SceneDevItemInfo item, BLSceneContentInfo content) {
        // With a gateway, the gateway is the device addressed and the endpoint becomes the
        // sub-device: gateway G with endpoint E gives did G and subDid E. Without a gateway the
        // endpoint is addressed directly, with no sub-device.
        String did = TextUtils.isEmpty(item.getGatewayId()) ? item.getEndpointId() : item.getGatewayId();
        String subDid = TextUtils.isEmpty(item.getGatewayId()) ? null : item.getEndpointId();
        // A step with no command list sends nothing, but it still counts toward progress.
        if (content.getCmdParamList() == null) {
            return;
        }
        // One set command per BLStdData, with its params and vals copied in order.
        for (BLStdData stdData : content.getCmdParamList()) {
            BLStdControlParam param = new BLStdControlParam();
            param.setAct("set");
            param.getParams().addAll(stdData.getParams());
            param.getVals().addAll(stdData.getVals());
            BLEndpointSDKHelper.dnaCtrl(did, subDid, param);
        }
    }

    /**
     * The cloud's record of the scene's runs, newest first.
     */
    public Observable<BaseDataResult<DataSceneExecuteTasksInfo>> sceneHistory(String sceneId) {
        // The request is tied to the current family, not to the scene's own family id.
        ParamSceneList param = new ParamSceneList();
        param.setFamilyid(BLFamilyCacheHelper.curtFamilyID());
        param.setSceneid(sceneId);
        return BLSceneAPI.service().sceneHistory(param);
    }

    public Observable<SceneClassifyListResult> sceneClassifyList() {
        // An empty ParamSceneList is sent, so no family id goes with this request.
        return BLSceneAPI.service().sceneClassifyList(new ParamSceneList());
    }

    /**
     * Starts the service that follows scene runs over the status socket.
     */
    public void registerSceneExecuteStatusService(Context context) {
        // Calling startService on a service that is already running does not start a second
        // instance.
        context.startService(new Intent(context, SceneExecuteStatusService.class));
    }

    public void unregisterSceneExecuteStatusService(Context context) {
        // Stops the service however many times it was started.
        context.stopService(new Intent(context, SceneExecuteStatusService.class));
    }
}
