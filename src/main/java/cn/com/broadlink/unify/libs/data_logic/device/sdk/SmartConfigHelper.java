/*
 * Runs one smart-config attempt on a background thread, then checks the local probe list for the
 * device the SDK reported or any did the caller named, and posts progress and the result to the
 * main thread. smartConfigCancel bumps a generation counter that each run copies when it starts,
 * so a run cancelled before its SDK call returns reports no further progress and no result.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import android.os.Handler;
import android.os.Looper;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.param.controller.BLDeviceConfigParam;
import cn.com.broadlink.sdk.result.controller.BLDeviceConfigResult;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.callback.IDevConfigListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the home Wi-Fi to devices in smart-config mode and reports the devices that came online.
 */
public class SmartConfigHelper {

    public static SmartConfigHelper mInstance;

    public volatile boolean mCanceled;
    /**
     * Generation of the last cancel; a run stays live only while this still equals the value it
     * copied when it started.
     */
    private volatile int mCancelGen;
    /**
     * Bound to the main looper, so listener callbacks arrive on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized SmartConfigHelper getInstance() {
        if (mInstance == null) {
            mInstance = new SmartConfigHelper();
        }
        return mInstance;
    }

    public void smartConfigCancel() {
        mCanceled = true;
        mCancelGen++;
        BLLet.Controller.deviceConfigCancel();
    }

    /**
     * type is the config protocol version; isFinish reports 100 % when the device answered. A run that ends without
     * a device (not cancelled) always reports 100 %, so the caller learns that it finished with none.
     */
    public void smartConfigDeivce(final String ssid, final String pwd, final int type, final List<String> stringList,
                                  final int timeout, final IDevConfigListener listener, final boolean isFinish) {
        mCanceled = false;
        // Snapshot taken before the thread starts; a cancel issued after this point makes the
        // run's later checks fail.
        final int cancelGen = mCancelGen;
        new Thread(new Runnable() {
            @Override
            public void run() {
                postProgress(listener, 0);
                BLDeviceConfigParam param = new BLDeviceConfigParam();
                param.setSsid(ssid);
                param.setPassword(pwd);
                param.setVersion(type);
                // Blocks this worker thread until the SDK config call returns.
                BLDeviceConfigResult result = BLLet.Controller.deviceConfig(param);
                final ArrayList<BLDNADevice> found = new ArrayList<>();
                if (cancelGen == mCancelGen && result != null && result.succeed()) {
                    for (BLDNADevice device : DevSDKInitPacker.deviceList()) {
                        if (device.getDid().equals(result.getDid())
                                || (stringList != null && stringList.contains(device.getDid()))) {
                            found.add(device);
                        }
                    }
                    // Example: with isFinish false and one device found, no 100 is posted, only
                    // the result; with isFinish false and none found, 100 is still posted.
                    if (isFinish || found.isEmpty()) {
                        postProgress(listener, 100);
                    }
                } else if (cancelGen == mCancelGen) {
                    // A failed or null config result, when not cancelled, reports 100 and then an
                    // empty result list.
                    postProgress(listener, 100);
                }
                if (listener != null && cancelGen == mCancelGen) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onConfigResult(found);
                        }
                    });
                }
            }
        }).start();
    }

    private void postProgress(final IDevConfigListener listener, final int progress) {
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConfigProgress(progress);
                }
            });
        }
    }
}
