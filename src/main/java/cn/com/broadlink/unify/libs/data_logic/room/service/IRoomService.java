/*
 * Retrofit interface for the room cloud calls; both calls POST a ParamEditRoom body and answer
 * with an Observable of BaseDataResult, and Creater builds an implementation from an
 * AppServiceRetrofitFactory.
 */
package cn.com.broadlink.unify.libs.data_logic.room.service;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataRoomList;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.ParamEditRoom;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Room cloud interface.
 */
public interface IRoomService {

    /**
     * Reuses the edit body; the room data manager fills only its family id and leaves the three
     * change lists empty.
     */
    @POST("/appsync/group/room/list")
    Observable<BaseDataResult<DataRoomList>> roomList(@Body ParamEditRoom param);

    /**
     * Additions, changes and deletions placed in one body go to the cloud as a single request.
     */
    @POST("/appsync/group/room/manage")
    Observable<BaseDataResult<DataEditRoom>> manageRoom(@Body ParamEditRoom param);

    class Creater {

        /**
         * Error toasts are on only when the first argument is true.
         */
        public static IRoomService newService(Boolean... isToast) {
            // A new factory on each call, so each service gets its own toast setting.
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            // Checks for a null array and for no arguments before reading the first element, so
            // newService() with no arguments turns toasts off instead of throwing.
            factory.showToastError(isToast != null && isToast.length > 0 && isToast[0]);
            return factory.get().create(IRoomService.class);
        }
    }
}
