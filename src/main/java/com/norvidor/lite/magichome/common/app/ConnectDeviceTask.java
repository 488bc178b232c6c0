/*
 * Runs off the main thread between a loading dialog that opens before the work and closes after
 * it. The background step fills in a missing MAC, then pairs and registers the device with the
 * SDK. The result step on the main thread routes by outcome: null goes to the error screen, and a
 * paired device goes to the add screen, after which this activity closes.
 */
package com.norvidor.lite.magichome.common.app;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLPairResult;

import com.norvidor.lite.magichome.activity.config.AddDeviceCommonActivity;
import com.norvidor.lite.magichome.activity.config.ConfigErrorActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;
import com.norvidor.lite.magichome.view.LoadingDialog;

/**
 * Connects to a device found on the local network (a gateway): pairs with it (up to 3 tries),
 * registers it with its key in the SDK and opens the add-to-family screen for it. When pairing
 * fails, the configuration error screen opens (request code 1).
 */
public class ConnectDeviceTask extends AsyncTask<BLDNADevice, Void, BLDNADevice> {
    private final Activity activity;
    private final BLDeviceInfo moduleDevice;
    private final ProductInfoResult.ProductDninfo productInfo;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, both on the main thread.
     */
    private LoadingDialog loadingDialog;

    public ConnectDeviceTask(Activity activity, BLDeviceInfo moduleDevice, ProductInfoResult.ProductDninfo productInfo) {
        this.activity = activity;
        this.moduleDevice = moduleDevice;
        this.productInfo = productInfo;
    }

    @Override
    protected void onPreExecute() {
        loadingDialog = LoadingDialog.createDialog(activity, "");
        loadingDialog.show();
    }

    @Override
    protected BLDNADevice doInBackground(BLDNADevice... params) {
        // Only the first argument is used, and it is changed in place.
        BLDNADevice device = params[0];
        if (TextUtils.isEmpty(device.getMac())) {
            device.setMac(CommonUtils.didToMac(device.getDid()));
        }
        // A null result and a nonzero error both count as failed tries; the device is returned
        // after the first success, and null after three failures.
        for (int i = 0; i < 3; i++) {
            BLPairResult pairResult = BLLet.Controller.pair(device, ConfigParamProvider.getConfigParam());
            if (pairResult != null && pairResult.getError() == 0) {
                device.setKey(pairResult.getKey());
                device.setId(pairResult.getId());
                // Removing first means the SDK ends with one entry for this did, carrying the new
                // key and id.
                BLLet.Controller.removeDevice(device.getDid());
                BLLet.Controller.addDevice(device.copy());
                return device;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(BLDNADevice device) {
        // When the activity is closing, nothing is shown and the dialog is left as it is.
        if (activity.isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Intent intent = new Intent();
        if (device == null) {
            intent.setClass(activity, ConfigErrorActivity.class);
            // The connecting activity stays open here and receives the error screen's result under
            // code 1.
            activity.startActivityForResult(intent, 1);
            return;
        }
        intent.setClass(activity, AddDeviceCommonActivity.class);
        intent.putExtra("INTENT_DEVICE", device);
        if (moduleDevice != null) {
            intent.putExtra("INTENT_MODULE", moduleDevice);
        }
        intent.putExtra("INTENT_MODEL", productInfo);
        activity.startActivity(intent);
        // On success the connecting activity closes once the add screen has started.
        activity.finish();
    }
}
