/*
 * Keeps one process-wide list of devices found by smart configuration and passes configuration
 * events to a single registered listener. startConfig hands the Wi-Fi credentials to the SDK
 * helper. When progress reaches 100 the listener's onFinish runs, and each result batch replaces
 * the list before onProbed runs. stopConfig cancels the run and empties the list.
 */
package cn.com.broadlink.unify.app.product.presenter;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.callback.IDevConfigListener;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;

import java.util.ArrayList;

public class SmartConfigDeviceContainer {
    public ArrayList<BLDNADevice> mList         = new ArrayList<>();
    public ProbeDeviceListener    mProbeDeviceListener;

    public volatile static SmartConfigDeviceContainer mInstance = null;

    /**
     * Double-checked locking on the volatile field, so concurrent first callers share one
     * instance.
     */
    public static SmartConfigDeviceContainer instance() {
        if (mInstance == null) {
            synchronized (SmartConfigDeviceContainer.class) {
                if (mInstance == null) {
                    mInstance = new SmartConfigDeviceContainer();
                }
            }
        }
        return mInstance;
    }

    public ArrayList<BLDNADevice> getDeviceList() {
        // Returns the live list, not a copy, so callers see later clears and refills.
        return mList;
    }

    public interface ProbeDeviceListener {
        void onFinish();

        void onProbed();
    }

    public void registerProbeDeviceListener(ProbeDeviceListener listener) {
        mProbeDeviceListener = listener;
    }

    public void startConfig(String mApSsid, String mApPassword, int connectType, boolean fallbackToSoftAp) {
        // The flag picks 3 or 99 as the mode argument. The listener is read at callback time, so a
        // listener registered after the start still receives events.
        BLEndpointSDKHelper.smartConfig(mApSsid, mApPassword, fallbackToSoftAp ? 3 : 99, null, connectType, new IDevConfigListener() {
            @Override
            public void onConfigProgress(int progress) {
                if(progress == 100 && mProbeDeviceListener != null){
                    mProbeDeviceListener.onFinish();
                }
            }

            @Override
            public void onConfigResult(ArrayList<BLDNADevice> deviceList) {
                // Clearing first makes the list hold only the latest batch, so a device missing
                // from a later result drops out.
                mList.clear();
                mList.addAll(deviceList);
                if(mProbeDeviceListener != null){
                    mProbeDeviceListener.onProbed();
                }
            }
        }, false);
    }

    public void stopConfig() {
        BLEndpointSDKHelper.smartConfigCanel();
        mList.clear();
    }

    public void unregisterProbeDeviceListener() {
        mProbeDeviceListener = null;
    }

}
