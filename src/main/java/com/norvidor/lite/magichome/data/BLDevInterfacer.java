/*
 * Holds the action verbs get and set and the string keys for device interfaces, plus one check on
 * a device's list of extended interfaces. supportStatistics reports power statistics as available
 * when that list holds either the current-power key or the power key. Keys are plain strings and
 * are compared by value, so constants that share a string match the same interface: MS1_STATUS and
 * ITF_MS1_DEV_STATE are both "devstate", and MS1_PLAY_SOURCE and ITF_MS1_PLAY_SOURCE are both
 * "playsource".
 */
package com.norvidor.lite.magichome.data;

import java.util.List;

/**
 * 
 * 接口管理与模块接口类型
 * 
 * 
 */
public class BLDevInterfacer
{
    // 支持类型
    // get获取接口
    public static final String ACT_GET = "get";
    // set设置接口
    public static final String ACT_SET = "set";
    
    // 当前功耗
    public static final String ITF_CUR_PWR = "crtpower";
    // 获取电池电量
    public static final String BATTERY = "battery";
    /**
     * Battery sub-key; it is a different string from BATTERY, so a list holding only "battery"
     * does not match this key.
     */
    public static final String BATTERY_LEVEL = "batterylevel";
    /**
     * Charging-state sub-key under the battery group, distinct from both BATTERY and
     * BATTERY_LEVEL.
     */
    public static final String BATTERY_CHARGE_STATE = "chargingstate";
    
    // 峰谷时间段
    public static final String ITF_PEAK_TIME = "peaktime";
    
    // 充电保护
    public static final String ITF_CHARGE_PROTECT = "chargeprotect";
    
    // 插座开关
    public static final String ITF_PWR = "pwr";
    // 电源接口
    public static final String ITF_POWER = "power";
    
    /**
     * Timer key; deleting a timer goes through the separate ITF_RM_TIMER_DEL key below rather than
     * through this one.
     */
    public static final String ITF_RM_TIMER = "rmtimer";
    
    // 删除定时
    public static final String ITF_RM_TIMER_DEL = "delrmtimer";
    
    // 一般查询和获取模块时间
    public static final String ITF_DEV_TIME = "devtime";
    
    /**
     * Timer-task key, a separate string from the random, cycle and period task keys further down.
     */
    public static final String ITF_TIMER_TASK = "tmrtsk";
    
    // 红外接口
    public static final String ITF_IRDA = "irda";
    
    /**
     * Learning key for infrared, separate from the plain ITF_IRDA key above.
     */
    public static final String ITF_IRDA_STUDY = "irdastudy";
    
    // 射频学习
    public static final String ITF_RF_SCAN = "rfscan";
    
    /**
     * Learning key for RF scanning, separate from the plain ITF_RF_SCAN key.
     */
    public static final String ITF_RF_SCAN_STUDY = "rfscanstudy";
    
    /**
     * Its name has no RF prefix, but its value is the RF cancel-learning string, so it belongs to
     * the RF scan group.
     */
    public static final String ITF_CANCEL_STUDY = "rfcancelstudy";
    
    /**
     * Key for sending an RF code after scanning or learning.
     */
    public static final String ITF_RF_SEND = "rfsend";
    
    // 随机定时
    public static final String ITF_RAND_ATSK = "randtsk";
    
    // 执行循环
    public static final String ITF_CYCLE_TASK = "cyctsk";
    
    // 周期执行
    public static final String ITF_PERIOD_TASK = "pertsk";
    
    // 人体感应灯定时
    public static final String ITF_NTLIGHT_PERIOD_TASK = "ntlightper";
    
    // 月当前功耗
    public static final String ITF_MONTHPWR = "monpower";
    
    // 日功耗
    public static final String ITF_DAY_PWR = "daypower";
    
    // 一周功耗
    public static final String ITF_WEEK_PWR = "wkpower";
    
    // 一年功耗
    public static final String ITF_YEAR_PWR = "yrpower";
    
    // 功耗历史的功耗
    public static final String ITF_PWR_HISTORY = "pwrhistory";
    
    // 环境温度
    public static final String ITF_ENV_TEMP = "envtemp";
    
    // 室内照明，用于人体感应灯
    public static final String ITF_NTLIGHT_PWR = "ntlight";
    
    // 待机功耗
    public static final String ITF_STANDBY_PWR = "standbypower";
    
    // 设置音量
    public static final String ITF_MS1_SET_VOL = "setvol";
    
    // 设置静音
    public static final String ITF_MS1_SET_MUTE = "setmute";
    
    // 设置闹钟
    public static final String MS1_SET_TIMER = "setalarm";
    
    // 设置闹钟时间
    public static final String MS1_SET_TIME = "setalarmtime";
    
    // 查询闹钟
    public static final String MS1_TIMER_LIST = "queryalarm";
    
    // 音效设置
    public static final String MS1_VOICE = "voreamind";
    
    // 查询当前状态
    public static final String MS1_STATUS = "devstate";
    
    // 查询版本
    public static final String MS1_LOCAL_VERSION = "rqversion";
    
    // 查询SD卡信息
    public static final String MS1_SD_PARAMS = "querysdcard";
    
    // 绑定应用返回接口
    public static final String MS1_BIND_RES = "bindsource";
    
    // TFcardshare
    public static final String MS1_TF_SHARE = "tfshare";
    
    // 关机
    public static final String ITF_MS1_POWER_OFF = "poweroff";
    
    // 播放歌曲
    public static final String MS1_PLAY_SOURCE = "playsource";
    
    // 播放音乐列表
    public static final String ITF_MS1_PLAY_MUSIC = "playmusicsource";
    
    // 暂停或者播放
    public static final String ITF_MS1_PAUSE_PLAY = "pausesource";
    
    // 查询播放源信息
    public static final String ITF_MS1_SOURE_INFO = "rqsource";
    
    // 查询当前播放的歌曲源信息
    public static final String ITF_MS1_PLAY_CUR_SOURCE = "playcursource";
    
    // 上一曲
    public static final String ITF_MS1_PLAY_PREV = "playprev";
    
    // 下一曲
    public static final String ITF_MS1_PLAY_NEXT = "playnext";
    
    // Ms1 设备状态
    public static final String ITF_MS1_DEV_STATE = "devstate";
    
    // Ms1 播放模式
    public static final String ITF_MS1_PLAY_TYPE = "pbtype";
    
    // Ms1播放状态
    public static final String ITF_MS1_PLAY_STATE = "pbstate";
    
    // Ms1设置睡眠模式
    public static final String ITF_MS1_SLEEP_MODE = "setsleepmode";
    
    // Ms1查询连接SSID
    public static final String MS1_GET_SSID = "ssidlist";
    
    // MS1查询音乐列表
    public static final String ITF_MS1_QUERY_MUSIC_LIST = "musicquery";
    
    /**
     * MS1 key with no partner in the playsource keys; its string matches no other constant here.
     */
    public static final String MS1_CONNECTIONPLAY = "connectionplay";
    
    // playsource源
    public static final String ITF_MS1_PLAY_SOURCE = "playsource";
    
    // 查询信源个数
    public static final String ITF_MS1_SOURE_NUM = "rqsourcenum";
    
    // 在线升级发送指令
    public static final String MS1_SEND_UPDATE = "sendupgcmd";
    
    // 取消升级
    public static final String MS1_CANCEL_UPDATE = "cancelupgcmd";
    
    // 固件升级接口
    public static final String MS1_UPDATE = "firmwareupdate";
    
    // 查询升级状态
    public static final String MS1_UPDATE_STATUS = "rqupgstatus";
    
    /**
     * Returns true if extendList contains ITF_CUR_PWR or ITF_POWER. A null list throws at size().
     */
    public static boolean supportStatistics(List<String> extendList){
        // The index is never read; the loop only makes an empty list skip the check and fall
        // through to false.
        for (int i = 0; i < extendList.size(); i++) {
            // Each contains call scans the whole list, so the first pass alone decides the result
            // when either key is present.
            if (extendList.contains(ITF_CUR_PWR) || extendList.contains(ITF_POWER)) {
                return true;
            }
        }
        
        // Reached when the list is empty or holds neither power key.
        return false;
    }
}
