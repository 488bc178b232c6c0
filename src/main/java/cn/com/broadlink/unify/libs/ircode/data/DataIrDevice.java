/*
 * Holds one remote with its key and channel lists; it is both sent to and read from the cloud, and
 * its parts go straight into DBIRCodeHelper.insertIrDevice.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.unify.libs.ircode.db.data.IRChannelInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * An IR remote as the cloud keeps it: the remote with its keys and channels.
 */
public class DataIrDevice {

    public IRDeviceInfo device;
    /**
     * Both lists start empty, so a getter returns null only after a setter was given null.
     */
    public List<IRCodeFunctionInfo> codes = new ArrayList<>();
    public List<IRChannelInfo> channels = new ArrayList<>();

    public IRDeviceInfo getDevice() {
        return device;
    }

    public void setDevice(IRDeviceInfo device) {
        this.device = device;
    }

    public List<IRCodeFunctionInfo> getCodes() {
        return codes;
    }

    public void setCodes(List<IRCodeFunctionInfo> codes) {
        this.codes = codes;
    }

    public List<IRChannelInfo> getChannels() {
        return channels;
    }

    public void setChannels(List<IRChannelInfo> channels) {
        this.channels = channels;
    }
}
