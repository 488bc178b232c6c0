/*
 * Declares the cloud scene endpoints as Retrofit POST calls that each return an RxJava Observable,
 * plus a nested factory that builds the implementation. Callers get an instance from
 * Creater.newService and subscribe to the Observable of the call they need.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.service;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.scene.data.DataSceneExecuteTasksInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneList;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.ParamSceneList;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.SceneClassifyListResult;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Cloud scene interface: the family's scenes, their runs and the template categories.
 */
public interface ISceneService {

    @POST("/appsync/scene/list")
    Observable<BaseDataResult<DataSceneList>> sceneList(@Body ParamSceneList param);

    /**
     * Adds a scene; data carries the new scene with its id.
     */
    @POST("/appsync/scene/add")
    Observable<BaseDataResult<DataSceneInfo>> addScene(@Body DataSceneInfo scene);

    @POST("/appsync/scene/modify")
    Observable<BaseDataResult<DataSceneInfo>> modifyScene(@Body DataSceneInfo scene);

    /**
     * Unlike list, add and modify, the result is a raw BaseDataResult with no typed data.
     */
    @POST("/appsync/scene/delete")
    Observable<BaseDataResult> deleteScene(@Body ParamSceneList param);

    /**
     * The returned task info is what a run is known by afterwards.
     */
    @POST("/appsync/scene/execute")
    Observable<BaseDataResult<DataSceneTaskInfo>> executeScene(@Body ParamSceneList param);

    @POST("/appsync/scene/cancel")
    Observable<BaseDataResult> cancelTask(@Body ParamSceneList param);

    /**
     * A scene's runs, newest first (sceneid names the scene).
     */
    @POST("/appsync/scene/history")
    Observable<BaseDataResult<DataSceneExecuteTasksInfo>> sceneHistory(@Body ParamSceneList param);

    /**
     * Its result type is used directly, not wrapped in BaseDataResult like the other calls.
     */
    @POST("/appsync/scene/classify/list")
    Observable<SceneClassifyListResult> sceneClassifyList(@Body ParamSceneList param);

    class Creater {

        public static ISceneService newService(Boolean... isToast) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            // Error toasts are on only when the first argument is true. No argument or a null
            // array turns them off, and the first element must not be null.
            factory.showToastError(isToast != null && isToast.length > 0 && isToast[0]);
            // Retrofit builds a proxy implementing this interface from its annotations.
            return factory.get().create(ISceneService.class);
        }
    }
}
