package com.norvidor.lite.magichome.http.data.Fastcon;

import java.util.List;

/**
 * One page of a gateway's sub-device list. index is where this page starts and total is how many
 * exist overall. For example, index 10 with 5 entries in devlist covers positions 10 to 14 of
 * total.
 */
public class GetSubDevInfoResultData {

    /** 网关did */
    private String did;

    /** 子设备数据在列表中的开始下标 */
    private int index;

    /** 状态 */
    private int status;

    /** 列表中子设备总数 */
    private int total;

    /** 子设备列表 */
    private List<GetSubDevInfoResultDevList> devlist;

    /**
     * 定义方法 返回网关did的值
     * 
     * @return 网关did的值
     */
    public String getDid() {
        return did;
    }

    /**
     * 定义方法 返回Index的值
     * 
     * @return Index的值
     */
    public int getIndex() {
        return index;
    }

    /**
     * 定义方法 返回Status的值
     * 
     * @return Status的值
     */
    public int getStatus() {
        return status;
    }

    /**
     * 定义方法 返回Total的值
     * 
     * @return Total的值
     */
    public int getTotal() {
        return total;
    }

    /**
     * 定义方法 返回Devlist的值
     * 
     * @return Devlist的值
     */
    public List<GetSubDevInfoResultDevList> getDevlist() {
        // devlist has no default list, so this returns null until setDevlist is called.
        return devlist;
    }

    /**
     * 定义方法 设置网关did 的值
     * 
     * @param did
     *            网关did的值
     */
    public void setDid(String did) {
        this.did = did;
    }

    /**
     * 定义方法 设置index 的值
     * 
     * @param index
     *            index的值
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 定义方法 设置status 的值
     * 
     * @param status
     *            status的值
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 定义方法 设置子设备列表 的值
     * 
     * @param devlist
     *            子设备列表的值
     */
    public void setDevlist(List<GetSubDevInfoResultDevList> devlist) {
        this.devlist = devlist;
    }

    /**
     * 定义方法 设置子设备总数 的值
     * 
     * @param total
     *            子设备总数的值
     */
    public void setTotal(int total) {
        this.total = total;
    }

}
