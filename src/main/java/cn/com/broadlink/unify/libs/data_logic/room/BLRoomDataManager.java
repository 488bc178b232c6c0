package cn.com.broadlink.unify.libs.data_logic.room;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.libs.data_logic.room.db.DBRoomHelper;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.IRoomService;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataRoomList;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.ParamEditRoom;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Room(房间) 数据管理器: cloud calls for a family's rooms, with the rooms cached in the room table.
 * After every successful edit the family's rooms are read again from the cloud, so the cache
 * holds the cloud's ids and order.
 */
public class BLRoomDataManager {

    public final DBRoomHelper mRoomDBHelper;

    public BLRoomDataManager() {
        mRoomDBHelper = new DBRoomHelper(AppDBHelper.class);
    }

    /**
     * Rooms of the current family, in order.
     */
    public List<BLRoomInfo> roomCacheList() {
        return roomCacheList(BLFamilyCacheHelper.curtFamilyID());
    }

    public List<BLRoomInfo> roomCacheList(String familyId) {
        return mRoomDBHelper.roomList(familyId);
    }

    public BLRoomInfo roomInfo(String roomId) {
        return mRoomDBHelper.roomInfo(roomId);
    }

    /**
     * Downloads the family's rooms; a successful reply replaces the family's cached rooms.
     */
    public Observable<BaseDataResult<DataRoomList>> roomList(final String familyId, boolean showError) {
        return IRoomService.Creater.newService(showError)
                .roomList(new ParamEditRoom(familyId))
                .doOnNext(new Consumer<BaseDataResult<DataRoomList>>() {
                    @Override
                    public void accept(BaseDataResult<DataRoomList> result) {
                        if (result != null && result.isSuccess()) {
                            DataRoomList data = result.dataInfo(DataRoomList.class);
                            mRoomDBHelper.updateRoomList(familyId, data == null || data.getRoomList() == null
                                    ? new ArrayList<BLRoomInfo>() : data.getRoomList());
                        }
                    }
                });
    }

    public Observable<BaseDataResult<DataEditRoom>> addRoom(String familyId, BLRoomInfo roomInfo) {
        ParamEditRoom param = new ParamEditRoom(familyId);
        param.getAddroom().add(roomInfo);
        return editRoom(familyId, param);
    }

    /**
     * Sends the new name or order of the given rooms.
     */
    public Observable<BaseDataResult<DataEditRoom>> modifyRoom(String familyId, List<BLRoomInfo> roomList) {
        ParamEditRoom param = new ParamEditRoom(familyId);
        param.getModifyroom().addAll(roomList);
        return editRoom(familyId, param);
    }

    /**
     * Deletes the room; the cloud takes the room off the devices that were in it.
     */
    public Observable<BaseDataResult<DataEditRoom>> deleteRoom(String familyId, String roomId) {
        ParamEditRoom param = new ParamEditRoom(familyId);
        param.getDelroom().add(roomId);
        return editRoom(familyId, param);
    }

    private Observable<BaseDataResult<DataEditRoom>> editRoom(final String familyId, ParamEditRoom param) {
        return IRoomService.Creater.newService(true)
                .manageRoom(param)
                .doOnNext(new Consumer<BaseDataResult<DataEditRoom>>() {
                    @Override
                    public void accept(BaseDataResult<DataEditRoom> result) {
                        if (result != null && result.isSuccess()) {
                            roomList(familyId, false).blockingSubscribe();
                        }
                    }
                });
    }
}
