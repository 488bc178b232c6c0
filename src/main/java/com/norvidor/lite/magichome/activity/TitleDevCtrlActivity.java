/*
 * Serves as a base for device control screens, connecting to a device through
 * DeviceConnectionManager while the screen is in the foreground. onResume connects when
 * autoConnect is set, onPause always disconnects, and setAutoConnect connects or disconnects at
 * once. Subclasses supply the device and optional module info, and may supply a connection
 * listener.
 */
package com.norvidor.lite.magichome.activity;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.common.DeviceConnectionManager;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;

public abstract class TitleDevCtrlActivity extends TitleActivity {

    protected boolean autoConnect = true;

    protected abstract BLDeviceInfo getDeviceInfo();
    protected abstract BLModuleInfo getModuleInfo();

    /** What the screen does when its device goes offline or comes back; none by default. */
    protected DeviceConnectionManager.ConnectionListener getDeviceCallback() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(autoConnect) {
            BLDeviceInfo deviceInfo = getDeviceInfo();
            BLModuleInfo subDevice = getModuleInfo();
            // With module info the family id comes from the module; otherwise
            // MainApplication.currentFamilyInfo is used and must be non-null at that point.
            if(subDevice != null) {
                DeviceConnectionManager.getInstance(this).connect(subDevice.getFamilyId(), deviceInfo, this, getDeviceCallback());
            } else {
                DeviceConnectionManager.getInstance(this).connect(MainApplication.currentFamilyInfo.getFamilyId(), deviceInfo, this, getDeviceCallback());
            }

        }
    }

    protected void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
        if(autoConnect) {
            BLModuleInfo subDevice = getModuleInfo();
            if(subDevice != null) {
                DeviceConnectionManager.getInstance(this).connect(subDevice.getFamilyId(), getDeviceInfo(), this, getDeviceCallback());
            } else {
                DeviceConnectionManager.getInstance(this).connect(MainApplication.currentFamilyInfo.getFamilyId(), getDeviceInfo(), this, getDeviceCallback());
            }
        } else {
            DeviceConnectionManager.getInstance(this).disconnect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disconnects even when autoConnect is false, so the connection is dropped whenever the
        // screen leaves the foreground.
        DeviceConnectionManager.getInstance(this).disconnect();
    }
}
