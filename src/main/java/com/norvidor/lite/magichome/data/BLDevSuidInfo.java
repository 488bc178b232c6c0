package com.norvidor.lite.magichome.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One unit of a profile with its interfaces (name to value descriptions), in profile order.
 */
public class BLDevSuidInfo implements Serializable {

    private String suid;
    private LinkedHashMap<String, List<BLDevProfileInftsValueInfo>> intfs = new LinkedHashMap<>();

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public LinkedHashMap<String, List<BLDevProfileInftsValueInfo>> getIntfs() {
        return intfs;
    }

    public void setIntfs(LinkedHashMap<String, List<BLDevProfileInftsValueInfo>> intfs) {
        this.intfs = intfs;
    }

    /** The interface names, in profile order. */
    public List<String> getIntfsList() {
        return new ArrayList<>(intfs.keySet());
    }

    /** The value descriptions of an interface; empty when the unit has no such interface. */
    public List<BLDevProfileInftsValueInfo> getIntfValue(String intf) {
        List<BLDevProfileInftsValueInfo> values = intfs.get(intf);
        return values == null ? new ArrayList<BLDevProfileInftsValueInfo>() : values;
    }
}
