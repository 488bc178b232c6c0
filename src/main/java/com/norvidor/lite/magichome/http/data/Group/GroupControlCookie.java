/*
 * Cookie settings for an endpoint; GroupControlPoint creates one of these as its default cookie,
 * so a fresh endpoint already carries these three integers at 1, 2 and 0.
 */
package com.norvidor.lite.magichome.http.data.Group;

public class GroupControlCookie {

    /**
     * Unlike its siblings this field name starts with a capital letter; it stays 1 until
     * setCtrlSourceType changes it.
     */
    private int CtrlSourceType = 1;


    /**
     * 智能设备形态
     */
    private int deviceTypeFlag = 2;

    /**
     * 同步控制标记
     */
    private int syncCtrl  = 0;

    /**
     * @return deviceTypeFlag
     */
    public int getDeviceTypeFlag() {

        return deviceTypeFlag;
    }

    /**
     * @param deviceTypeFlag 要设置的 deviceTypeFlag
     */
    public void setDeviceTypeFlag(int deviceTypeFlag) {

        this.deviceTypeFlag = deviceTypeFlag;
    }

    /**
     * 定义方法 
     * 
     * @param 	ctrlSourceType
     */
    public void setCtrlSourceType(int ctrlSourceType) {
        // Assigns the capitalised field directly; the parameter name differs only in case, so no
        // this prefix is needed.
        CtrlSourceType = ctrlSourceType;
    }

    /**
     * 定义方法 
     * @return CtrlSourceType
     */
    public int getCtrlSourceType() {
        return CtrlSourceType;
    }

    
    /**
     * @param syncCtrl 要设置的 syncCtrl 
     */
    public void setSyncCtrl(int syncCtrl) {
    
        this.syncCtrl = syncCtrl;
    }

    
    /**
     * @return syncCtrl 
     */
    public int getSyncCtrl() {
    
        return syncCtrl;
    }

    
}
