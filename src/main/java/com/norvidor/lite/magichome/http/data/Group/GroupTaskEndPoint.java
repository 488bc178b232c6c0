package com.norvidor.lite.magichome.http.data.Group;

/**
 * Endpoint of a task. It identifies a device by did and pid, optionally with a sub-device did and
 * pid, and carries key id, key and extra info. String fields are null until set.
 */
public class GroupTaskEndPoint {

    /** Did                  */
    private String did;

    /** PID                  */
    private String pid;

    /** 密钥ID               */
    private int    aesid=0;

    /** 密钥                 */
    private String aeskey;

    /** 拓展信息 */
    private String extern;

    /** 子设备did */
    private String subdevdid;

    /** 子设备pid */
    private String subdevpid;
    /**
     * No explicit default, so this reads 0. GroupControlCookie's deviceTypeFlag defaults to 2, and
     * the two values are not linked.
     */
    private int devicetypeflag;

    /**
     * @return devicetypeflag
     */
    public int getDevicetypeflag() {

        return devicetypeflag;
    }

    /**
     * @param devicetypeflag
     *            要设置的 devicetypeflag
     */
    public void setDevicetypeflag(int devicetypeflag) {

        this.devicetypeflag = devicetypeflag;
    }

    /**
     * 定义方法 设置Did的值
     * 
     * @param did
     *            Did的值
     */
    public void setDid(String did) {
        this.did = did;
    }

    /**
     * 定义方法 设置PId的值
     * 
     * @param pid
     *            PId的值
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * 定义方法 设置密钥Id的值
     * 
     * @param aesid
     *            密钥Id的值
     */
    public void setAesid(int aesid) {
        // aesid starts at 0 explicitly, the same as the int default. The setter accepts any int
        // without a check.
        this.aesid = aesid;
    }

    /**
     * 定义方法 设置密钥的值
     * 
     * @param aeskey
     *            密钥的值
     */
    public void setAeskey(String aeskey) {
        this.aeskey = aeskey;
    }

    /**
     * 定义方法 设置拓展信息的值
     * 
     * @param 	extern 拓展信息的值
     */
    public void setExtern(String extern) {
        this.extern = extern;
    }


    /**
     * 定义方法 设置子设备did的值
     * 
     * @param 	subdevdid 子设备did的值
     */
    public void setSubdevdid(String subdevdid) {
        this.subdevdid = subdevdid;
    }

    /**
     * 定义方法 设置子设备pid的值
     * 
     * @param 	subdevpid 子设备pid的值
     */
    public void setSubdevpid(String subdevpid) {
        this.subdevpid = subdevpid;
    }

    /**
     * 定义方法 返回Did的值
     * 
     * @return Did的值
     */
    public String getDid() {
        return did;
    }

    /**
     * 定义方法 返回Pid的值
     * 
     * @return Pid的值
     */
    public String getPid() {
        return pid;
    }

    /**
     * 定义方法 返回密钥ID的值
     * 
     * @return 密钥ID的值
     */
    public int getAesid() {
        return aesid;
    }

    /**
     * 定义方法 返回密钥内容的值
     * 
     * @return 密钥的值
     */
    public String getAeskey() {
        return aeskey;
    }

    /**
     * 定义方法 返回拓展信息的值
     * 
     * @return 拓展信息的值
     */
    public String getExtern() {
        return extern;
    }

    
    /**
     * 定义方法 返回子设备did的值
     * 
     * @return 子设备did的值
     */
    public String getSubdevdid() {
        return subdevdid;
    }


    /**
     * Returns null until setSubdevpid is called.
     */
    public String getSubdevpid() {
        return subdevpid;
    }

}
