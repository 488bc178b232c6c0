/*
 * Groups the module data with the device and sub-device data into one object with getters and
 * setters. devinfo and subdevinfo share the DeviceInfoParam type, so the same object holds either
 * a device or a sub-device.
 */
package com.norvidor.lite.magichome.http.data;

public class CreateModuleInfo {

    private ModuleInfo moduleinfo;
    private DeviceInfoParam devinfo;
    private DeviceInfoParam subdevinfo;

    public ModuleInfo getModuleinfo() {
        return moduleinfo;
    }

    public void setModuleinfo(ModuleInfo moduleinfo) {
        this.moduleinfo = moduleinfo;
    }

    public DeviceInfoParam getDevinfo() {
        return devinfo;
    }

    public void setDevinfo(DeviceInfoParam devinfo) {
        this.devinfo = devinfo;
    }

    public DeviceInfoParam getSubdevinfo() {
        return subdevinfo;
    }

    public void setSubdevinfo(DeviceInfoParam subdevinfo) {
        this.subdevinfo = subdevinfo;
    }
    
    
}
