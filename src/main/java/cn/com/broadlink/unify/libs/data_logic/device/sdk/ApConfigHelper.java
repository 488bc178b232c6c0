package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLAPConfigResult;
import cn.com.broadlink.sdk.data.controller.BLGetAPListResult;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.callback.IDevConfigListener;

import java.util.ArrayList;

/**
 * AP (hotspot) configuration: lists the Wi-Fi networks a device sees, hands it the home Wi-Fi,
 * then waits for the device to show up on the local network.
 */
public class ApConfigHelper {

    private static final int AP_LIST_TIMEOUT = 8000;

    /** The running scan; null when none runs. */
    private volatile Object mScan;
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public BLGetAPListResult apList() {
        return BLLet.Controller.deviceAPList(AP_LIST_TIMEOUT);
    }

    public BLAPConfigResult apConfig(Context context, String ssid, String password, int type) {
        return BLLet.Controller.deviceAPConfig(ssid, password, type, null);
    }

    /**
     * Looks once a second, for up to timeoutSec seconds, for did (or any new device when did is
     * empty) on the local network. Once stopScanDevice is called (or a new scan starts), this scan
     * reports nothing more.
     */
    public void startScanDevice(final String did, final String pid, final int timeoutSec, final IDevConfigListener listener) {
        final Object scan = new Object();
        mScan = scan;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<BLDNADevice> found = new ArrayList<>();
                for (int second = 0; second < timeoutSec && mScan == scan && found.isEmpty(); second++) {
                    for (BLDNADevice device : DevSDKInitPacker.deviceList()) {
                        boolean match = did == null || did.isEmpty() ? device.isNewconfig() : did.equals(device.getDid());
                        if (match && (pid == null || pid.equals(device.getPid()))) {
                            found.add(device);
                        }
                    }
                    final int progress = (second + 1) * 100 / timeoutSec;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mScan == scan) {
                                listener.onConfigProgress(progress);
                            }
                        }
                    });
                    if (found.isEmpty()) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mScan == scan) {
                            mScan = null;
                            listener.onConfigResult(found);
                        }
                    }
                });
            }
        }).start();
    }

    public void stopScanDevice() {
        mScan = null;
    }
}
