package cn.com.broadlink.unify.libs.data_logic.device.intfs.callback;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import java.util.ArrayList;

/**
 * Progress and outcome of a Wi-Fi configuration (smart config or AP scan).
 */
public interface IDevConfigListener {

    void onConfigProgress(int progress);

    void onConfigResult(ArrayList<BLDNADevice> list);
}
