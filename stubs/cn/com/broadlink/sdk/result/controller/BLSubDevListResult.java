/* Stand-in for the vendor device SDK's gateway sub-device list result (cn.com.broadlink.sdk.result.controller.BLSubDevListResult): one page of the list. */
package cn.com.broadlink.sdk.result.controller;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

public class BLSubDevListResult extends BLBaseResult {
    private SubDevListInfo data;

    public SubDevListInfo getData() {
        return data;
    }

    public void setData(SubDevListInfo data) {
        this.data = data;
    }

    public static class SubDevListInfo {
        private int total;
        private int index;
        private List<BLDNADevice> list = new ArrayList<>();

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public List<BLDNADevice> getList() {
            return list;
        }

        public void setList(List<BLDNADevice> list) {
            this.list = list;
        }
    }
}
