package com.norvidor.lite.magichome.mvp.model;

import android.content.Context;

import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;

import com.norvidor.lite.magichome.data.FwVersionInfo;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;

import java.util.ArrayList;

/**
 * Firmware lookups. queryFwVersion goes by device did. The cloud queries take a Context.
 * queryCloudFwVersion takes the pid and an int version and returns a list.
 */
public interface BLFwVersionModule {

    /**
     * query firmware version
     * @param did 设备did
     * @return BLFirmwareVersionResult
     */
    public BLFirmwareVersionResult queryFwVersion(String did);

    /**
     * query cloud new firmware version
     * @param context 上下文接口
     * @param devinfo 设备信息
     * @return FwVersionInfo
     */
    public FwVersionInfo queryCloudNewFwVersion(Context context, BLDeviceInfo devinfo);

    /**
     * query cloud module firmware version
     * @param context context
     * @param pid device pid
     * @param fwVersion firmware version
     * @return list
     */
    public ArrayList<FwVersionInfo> queryCloudFwVersion(Context context, String pid, int fwVersion);
}
