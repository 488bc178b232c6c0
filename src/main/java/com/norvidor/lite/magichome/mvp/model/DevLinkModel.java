package com.norvidor.lite.magichome.mvp.model;

import android.content.Context;

import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;

/**
 * Covers a job's linked device: opening its parameter selection screen and finding its room.
 */
public interface DevLinkModel {


    /**
     * jump to link device and parameter select
     * @param context       context
     * @param moduleInfo    job to create or edit
     * @param deviceId      link device id
     */
    public void toLinkDevParamSelectActivity(Context context, BLModuleInfo moduleInfo, String deviceId);
    /**
     * Overload of the jump above that also takes a TempModule value.
     */
    public void toLinkDevParamSelectActivity(Context context, BLModuleInfo moduleInfo, String deviceId,int TempModule);
    /**
     * return link device belong room
     * @param deviceId    device id
     * @return room
     */
    public BLRoomInfo queryDevRoom(String deviceId);

}
