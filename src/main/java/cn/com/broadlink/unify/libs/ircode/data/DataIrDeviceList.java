/*
 * Holds the remotes of one list answer; irDeviceList stores each one and treats a null list as
 * empty.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import java.util.ArrayList;
import java.util.List;

/**
 * data of the IR remote list answer.
 */
public class DataIrDeviceList {

    public List<DataIrDevice> devices = new ArrayList<>();

    public List<DataIrDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<DataIrDevice> devices) {
        this.devices = devices;
    }
}
