/*
 * Holds product ID strings for known device models and three checks that sort an ID into a group:
 * sensors, cameras and the RM remote family. Each check calls equals on the constants, so a null
 * pid returns false rather than throwing, and only an exact string match counts.
 */
package com.norvidor.lite.magichome.data;

/**
 * 
 * 存放Product ID
 * 
 * 
 */
public class BLPidConstants
{
    // 房间人数感应
    public static final String HUMAN = "000000000000000000000000479c0000";
    
    // 天气
    public static final String WEATHER = "000000000000000000000000469c0000";
    
    // TTS
    public static final String TTS = "000000000000000000000000489c0000";
    
    // 二代mini
    public static final String SP_MINI_V2 = "00000000000000000000000028270000";
    
    // 一代mini
    public static final String SP_MINI_V1 = "00000000000000000000000020270000";
    
    // 窗帘
    public static final String KNX_CURTAIL = "0000000000000000000000005b9c0000";
    
    // KanXi Light
    public static final String KNX_LAMP_2 = "000000000000000000000000659c0000";
    
    // 空调
    public static final String RILI_AC = "0000000000000000000000005d9c0000";
    
    // PID_TC1
    // PID_TC2
    public static final String PID_TC1 = "0000000000000000000000005fea0000";
    
    /**
     * Second TC product ID, grouped with PID_TC1 under the shared comment above it.
     */
    public static final String PID_TC2 = "00000000000000000000000060ea0000";
    
    // 传感器设备
    public static final String SR1 = "000000000000000000000000a3270000";
    
    // 膜电阻传感器
    public static final String S1 = "00000000000000000000000022270000";
    
    // 传感器
    public static final String A1 = "00000000000000000000000014270000";
    
    // RM2家族
    public static final String RM2 = "00000000000000000000000012270000";
    
    /**
     * Defined next to the RM family, but isRM does not list it, so isRM returns false for this ID.
     */
    public static final String RMAC = "0000000000000000000000008c270000";
    
    // 加强版不带环境温度
    public static final String RM_PRO_PLUS_NO_ENVTEMP = "0000000000000000000000009d270000";
    
    // 加强版
    public static final String RM_PRO_PLUS = "0000000000000000000000002a270000";
    
    /**
     * One of the five IDs that isRM accepts.
     */
    public static final String RM_HOME_PLUS = "00000000000000000000000083270000";
    
    /**
     * Also accepted by isRM.
     */
    public static final String RM_PRO_433_PLUS = "00000000000000000000000087270000";
    
    // 摄像头
    public static final String CAMERA = "00000000000000000000000021270000";
    
    /**
     * Second camera ID; isCamera accepts it as well as CAMERA.
     */
    public static final String CAMERA_YS = "0000000000000000000000008d270000";
    
    // MS1
    public static final String MS1 = "0000000000000000000000001f270000";
    
    // 检测PID是否为传感器设备
    public static boolean isSensorDev(String pid) {
        
        // True only for the three sensor IDs A1, SR1 and S1.
        return A1.equals(pid) || SR1.equals(pid) || S1.equals(pid);
    }
    
    /**
     * Groups the two camera product IDs.
     */
    public static boolean isCamera(String pid){
        
        // Exact match against CAMERA or CAMERA_YS; any other value, including null, gives false.
        return CAMERA.equals(pid) || CAMERA_YS.equals(pid);
    }
    
    /**
     * Groups the RM models that this check lists.
     */
    public static boolean isRM(String pid){
        
        // Five IDs are checked: both Pro Plus variants, the 433 Pro Plus, Home Plus and RM2.
        return RM_PRO_PLUS_NO_ENVTEMP.equals(pid) || RM_PRO_PLUS.equals(pid) || RM_PRO_433_PLUS.equals(pid)|| RM_HOME_PLUS.equals(pid)|| RM2.equals(pid);
    }
}
