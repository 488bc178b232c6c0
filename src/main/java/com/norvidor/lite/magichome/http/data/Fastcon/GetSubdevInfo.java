package com.norvidor.lite.magichome.http.data.Fastcon;

/**
 * Request for a slice of a gateway's sub-devices, starting at index and asking for count entries.
 * For example, index 0 with count 5 is followed by index 5 for the next slice.
 */
public class GetSubdevInfo {

    /** 网关did */
    private String did;

    /** 获取子设备的开始下标 */
    private int    index;

    /** 子设备获取数量 */
    private int    count;

    /** act */
    private int    act = 0;

    /**
     * 定义方法 设置act 的值
     * 
     * @param act
     *            act的值
     */
    public void setAct(int act) {
        // act keeps its default of 0 unless set here. No range check is made.
        this.act = act;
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
     * 定义方法 设置网关did 的值
     * 
     * @param did
     *            网关did的值
     */
    public void setDid(String did) {
        this.did = did;
    }

    /**
     * 定义方法 设置count 的值
     * 
     * @param count
     *            count的值
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 定义方法 返回index的值
     * 
     * @return Index的值
     */
    public int getIndex() {
        return index;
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
     * 定义方法 返回act的值
     * 
     * @return act的值
     */
    public int getAct() {
        return act;
    }

    /**
     * 定义方法 返回count的值
     * 
     * @return count的值
     */
    public int getCount() {
        return count;
    }

}
