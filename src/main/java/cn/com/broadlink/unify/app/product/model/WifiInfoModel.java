package cn.com.broadlink.unify.app.product.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi networks the user has entered before, kept on the phone so that the pairing screens can
 * fill in the password of a known SSID. One entry per SSID; saving an SSID again replaces it.
 */
public class WifiInfoModel {

    private static final String PREFS = "product_wifi_info";
    private static final String KEY_LIST = "wifi_list";

    private final SharedPreferences mPreferences;

    public WifiInfoModel(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public List<BLWifiInfo> getAllWifiInfo() {
        String text = mPreferences.getString(KEY_LIST, null);
        List<BLWifiInfo> list = TextUtils.isEmpty(text) ? null : JSON.parseArray(text, BLWifiInfo.class);
        return list != null ? list : new ArrayList<BLWifiInfo>();
    }

    public BLWifiInfo getWifiInfoBySSID(String ssid) {
        if (ssid == null) {
            return null;
        }
        for (BLWifiInfo info : getAllWifiInfo()) {
            if (ssid.equals(info.getSsid())) {
                return info;
            }
        }
        return null;
    }

    public void createOrUpdateWifiInfo(BLWifiInfo wifiInfo) {
        if (wifiInfo == null || wifiInfo.getSsid() == null) {
            return;
        }
        List<BLWifiInfo> list = getAllWifiInfo();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (wifiInfo.getSsid().equals(list.get(i).getSsid())) {
                list.remove(i);
            }
        }
        list.add(wifiInfo);
        mPreferences.edit().putString(KEY_LIST, JSON.toJSONString(list)).apply();
    }
}
