/*
 * Handles Wi-Fi selection and connection before smart config. It reads the current SSID and its
 * saved password, labels a chosen network's security from the phone's saved configurations,
 * optionally stores it, and connects in the background. init must run first because it sets the
 * managers and model the other methods use. connectWifi starts ConnectWifiTask plus a watchdog
 * thread with a 20-second limit. The shared flag mInConnectWiFi lets only the first of the task
 * result or the timeout report.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.tool.libs.common.tools.BLWifiManager;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.WifiInfoModel;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.app.product.view.IDeviceSmartConfigWifiInfoView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeviceSmartConfigWifiInfoPresenter extends IBasePresenter<IDeviceSmartConfigWifiInfoView> {

    /**
     * Set by init, together with the next two fields.
     */
    public    WifiManager    mWifiManager;
    public    BLWifiManager  mBLWifiManager;
    public    WifiInfoModel  mWifiInfoModel;
    /**
     * Set true by connectWifi. onPostExecute reports only while it is still true, so a result that
     * arrives after the timeout has cleared it is dropped.
     */
    public    boolean        mInConnectWiFi = false;

    /**
     * Removes one pair of surrounding quotes, because WifiConfiguration.SSID quotes plain names:
     * "\"Home\"" becomes "Home". Null, empty or unquoted names are returned unchanged.
     */
    private String dealSSid(String ssId) {
        if (!TextUtils.isEmpty(ssId)) {
            if (ssId.startsWith("\"") && ssId.endsWith("\"")) {
                return ssId.substring(1, ssId.length() - 1);
            }
        }
        return ssId;
    }

    /**
     * Returns false when the view is detached, so a connection is never confirmed without a view.
     */
    private boolean isWifiConnect(String ssid) {
        if (isViewAttached()) {
            String networkName = BLNetworkUtils.wifiSSID(getMvpView().getContext());
            return networkName.equals(ssid);
        }
        return false;
    }

    /**
     * Capabilities are set only when ssid matches a saved configuration, using the first match;
     * otherwise they stay unset.
     */
    public BLWifiInfo chooseCurrentWifi(String ssid, String pwd, boolean isSaveInfo) {
        BLWifiInfo blWifiInfo = new BLWifiInfo();
        blWifiInfo.setSsid(ssid);
        blWifiInfo.setPassword(pwd);

        List<WifiConfiguration> wifiConfigurations = mWifiManager.getConfiguredNetworks();
        // The list is null while Wi-Fi is turned off
        if (wifiConfigurations != null) {
            for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
                String wifiSsid = dealSSid(wifiConfiguration.SSID);
                if (!TextUtils.isEmpty(ssid) && ssid.equals(wifiSsid)) {
                    // WPA-PSK is checked first. Otherwise the "no" label is used only when NONE is
                    // allowed and pwd is empty, and every other case gets the WEP label.
                    if (wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
                        blWifiInfo.setCapabilities(BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wpa));
                    } else if (wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE) && TextUtils.isEmpty(pwd)) {
                        blWifiInfo.setCapabilities(BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_no));
                    } else {
                        blWifiInfo.setCapabilities(BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wep));
                    }
                    break;
                }
            }
        }
        if (isSaveInfo) {
            mWifiInfoModel.createOrUpdateWifiInfo(blWifiInfo);
        }
        return blWifiInfo;
    }

    /**
     * The watchdog blocks its own thread, not the UI thread, for up to 20000 ms. A timeout,
     * interruption or task failure all report connectWiFiFail. context must be an Activity for the
     * cast.
     */
    public void connectWifi(final Context context, final BLWifiInfo blWifiInfo) {
        mInConnectWiFi = true;
        final ConnectWifiTask task = new ConnectWifiTask();
        task.execute(blWifiInfo);
        new Thread() {
            @Override
            public void run() {
                try {
                    task.get(20000, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                mInConnectWiFi = false;
                                getMvpView().connectWiFiFail(blWifiInfo.getSsid());
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Reports whether connectWifi has started and its outcome has not yet been handled.
     */
    public boolean inConnectWiFi() {
        return mInConnectWiFi;
    }

    /**
     * Shows the current SSID with its saved password, or an empty password if none is stored.
     */
    public void initSsidName() {
        String ssid = BLNetworkUtils.wifiSSID(getMvpView().getContext());
        BLWifiInfo blWifiInfo = mWifiInfoModel.getWifiInfoBySSID(ssid);
        getMvpView().updateSSID(ssid);
        if (blWifiInfo != null) {
            getMvpView().updatePwd(blWifiInfo.getPassword());
        } else {
            getMvpView().updatePwd("");
        }
    }

    /**
     * Sends every saved Wi-Fi entry to the view.
     */
    public void initData() {
        List<BLWifiInfo> list = mWifiInfoModel.getAllWifiInfo();
        ((IDeviceSmartConfigWifiInfoView) getMvpView()).updateWifiList(list);
    }

    /**
     * WifiManager is fetched from the application context, not the view's context.
     */
    public void init() {
        mWifiManager = (WifiManager) getMvpView().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mBLWifiManager = new BLWifiManager(mWifiManager);
        mWifiInfoModel = new WifiInfoModel(getMvpView().getContext());
    }

    /**
     * Shows a progress dialog, connects using the cipher type derived from the capabilities label,
     * then dismisses the dialog and reports the outcome.
     */
    public class ConnectWifiTask extends AsyncTask<BLWifiInfo, Void, Boolean> {

        public BLWifiInfo wifiInfo;

        private ConnectWifiTask() {}

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (isViewAttached()) {
                getMvpView().progressDialog().show();
            }
        }

        @Override
        public Boolean doInBackground(BLWifiInfo... params) {
            // Only the first parameter is used; it is kept so onPostExecute reports on the same
            // network.
            this.wifiInfo = params[0];
            return mBLWifiManager.connectWIFI(wifiInfo.getSsid(), wifiInfo.getPassword(),
                    mBLWifiManager.wifiCipherType(wifiInfo.getCapabilities()));
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (isViewAttached()) {
                getMvpView().progressDialog().dismiss();
                if (mInConnectWiFi) {
                    mInConnectWiFi = false;
                    // Success needs both connectWIFI returning true and the current SSID matching,
                    // so a true result while the phone is on another network counts as failure.
                    if (result && isWifiConnect(wifiInfo.getSsid())) {
                        getMvpView().connectWiFiCompleted(wifiInfo);
                    } else {
                        getMvpView().connectWiFiFail(wifiInfo.getSsid());
                    }
                }
            }
        }
    }
}
