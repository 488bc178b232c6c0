/* Stand-in for the vendor device SDK's result of a device's Wi-Fi scan (cn.com.broadlink.sdk.data.controller.BLGetAPListResult). */
package cn.com.broadlink.sdk.data.controller;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.base.BLBaseResult;

public class BLGetAPListResult extends BLBaseResult {
    private List<BLAPInfo> list = new ArrayList<>();

    public List<BLAPInfo> getList() {
        return list;
    }

    public void setList(List<BLAPInfo> list) {
        this.list = list;
    }
}
