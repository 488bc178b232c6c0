package cn.com.broadlink.unify.libs.data_logic.product.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A product profile: services (srvs), functions per sub-unit (suids), default groups, the
 * gateway protocols it hosts (protocol), fastcon capability bits (fccap) and whether it is a
 * sub-device (issubdev 1).
 */
public class BLProductProfileInfo {

    public List<String> srvs = new ArrayList<>();
    public List<SuidInfo> suids = new ArrayList<>();
    public List<GroupInfo> groups = new ArrayList<>();
    public List<String> protocol = new ArrayList<>();
    public int fccap;
    public int issubdev;

    public List<String> getSrvs() {
        return srvs;
    }

    public void setSrvs(List<String> srvs) {
        this.srvs = srvs;
    }

    public List<SuidInfo> getSuids() {
        return suids;
    }

    public void setSuids(List<SuidInfo> suids) {
        this.suids = suids;
    }

    public List<GroupInfo> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupInfo> groups) {
        this.groups = groups;
    }

    public List<String> getProtocol() {
        return protocol;
    }

    public void setProtocol(List<String> protocol) {
        this.protocol = protocol;
    }

    public int getFccap() {
        return fccap;
    }

    public void setFccap(int fccap) {
        this.fccap = fccap;
    }

    public int getIssubdev() {
        return issubdev;
    }

    public void setIssubdev(int issubdev) {
        this.issubdev = issubdev;
    }

    /**
     * A default group: a name and the parameters (e.g. one gang's "pwr1") it controls.
     */
    public static class GroupInfo implements java.io.Serializable {

        public String name;
        public List<String> params = new ArrayList<>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getParams() {
            return params;
        }

        public void setParams(List<String> params) {
            this.params = params;
        }
    }

    /**
     * One sub-unit and its interfaces (function name to its entries).
     */
    public static class SuidInfo {

        public String suid;
        public Map<String, List<InftsInfo>> intfs = new HashMap<>();

        public String getSuid() {
            return suid;
        }

        public void setSuid(String suid) {
            this.suid = suid;
        }

        public Map<String, List<InftsInfo>> getIntfs() {
            return intfs;
        }

        public void setIntfs(Map<String, List<InftsInfo>> intfs) {
            this.intfs = intfs;
        }

        public List<String> getIntfsList() {
            return new ArrayList<>(intfs.keySet());
        }

        /**
         * The entries of one function; empty when the unit lacks it.
         */
        public List<InftsInfo> getIntfValue(String name) {
            List<InftsInfo> list = intfs.get(name);
            return list != null ? list : new ArrayList<InftsInfo>();
        }

        /**
         * One interface entry: act (1 read, 2 write, 3 both), ifttt use (1 event, 2 action,
         * 3 both) and the allowed input values.
         */
        public static class InftsInfo {

            public int act;
            public int idx;
            public int ifttt;
            public List<Integer> in = new ArrayList<>();

            public int getAct() {
                return act;
            }

            public void setAct(int act) {
                this.act = act;
            }

            public int getIdx() {
                return idx;
            }

            public void setIdx(int idx) {
                this.idx = idx;
            }

            public int getIfttt() {
                return ifttt;
            }

            public void setIfttt(int ifttt) {
                this.ifttt = ifttt;
            }

            public List<Integer> getIn() {
                return in;
            }

            public void setIn(List<Integer> in) {
                this.in = in;
            }
        }
    }
}
