/*
 * Wraps the reply listing Fastcon clients: data carries the total count, the page index and that
 * page's clients, on top of BLBaseResult's fields.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

import cn.com.broadlink.base.BLBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One page (or all pages joined) of the Fastcon clients a master device reports.
 */
public class FastconEndpointListResult extends BLBaseResult {

    public ListData data;

    public ListData getData() {
        return data;
    }

    public void setData(ListData data) {
        this.data = data;
    }

    public static class ListData {

        public int total;
        public int index;
        /**
         * Starts as an empty list, so a reply that never sets devlist reads as empty rather than
         * null; setDevlist can still replace it with null.
         */
        public List<FastconEndpointInfo> devlist = new ArrayList<>();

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

        public List<FastconEndpointInfo> getDevlist() {
            return devlist;
        }

        public void setDevlist(List<FastconEndpointInfo> devlist) {
            this.devlist = devlist;
        }
    }
}
