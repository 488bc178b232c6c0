package com.norvidor.lite.magichome.data;

import cn.com.broadlink.sdk.constants.controller.BLDeviceState;

/**
 * 设备状态
 * 
 */
public class BLDeviceStatus extends BLDeviceState
{
    
    // 设备正在加载
    public static final int DEV_LOADING = 99;
    
    // 正常设备
    public static final int DEV_NORMAL = 1002;
    
}
