/*
 * Turns an endpoint interface's raw integer value into display text, using the product profile and
 * the product's UI string file. The first "in" entry of the interface under the first suid selects
 * the mode. Mode 1 looks up an enumerated label. Mode 2 scales the value and appends a unit,
 * converting temperature for "envtemp" to the user's preferred scale. Parsed "intfs" objects are
 * cached per pid in a static map behind a lazily created singleton.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.common.APPUserSetting;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EndpointStatusTextHelper {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    public volatile static EndpointStatusTextHelper mInstance = null;

    /**
     * Keyed by pid. Only successful parses are stored, so a missing or invalid file is read again
     * on every call.
     */
    public static HashMap<String, JSONObject> mProfileDesMap = new HashMap<>();

    /**
     * Returns the "in" list of the first matching interface entry, or null when the interface is
     * absent.
     */
    private List<Integer> checkOutIn(BLProductProfileInfo profileInfo, String intf) {
        List<BLProductProfileInfo.SuidInfo.InftsInfo> inftsInfoList = profileInfo.getSuids().get(0).getIntfValue(intf);
        if (!inftsInfoList.isEmpty()) {
            return inftsInfoList.get(0).getIn();
        }
        return null;
    }

    private JSONObject getDeviceProfileDes(String pid) {
        JSONObject jsonObject = mProfileDesMap.get(pid);
        if (jsonObject != null) {
            return jsonObject;
        }
        String uiStringText = BLFileIOUtils.readFile2String(EndpointResPathProvider.uiStringJSPath(pid));
        if (!TextUtils.isEmpty(uiStringText)) {
            // Keeps the text from the first "{" to the last "}", so a script wrapping a JSON
            // literal can still be parsed.
            uiStringText = uiStringText.substring(uiStringText.indexOf("{"), uiStringText.lastIndexOf("}") + 1);
            try {
                JSONObject object = new JSONObject(uiStringText);
                // getJSONObject throws when "intfs" is missing. The exception is caught, and null
                // is returned without being cached.
                jsonObject = object.getJSONObject("intfs");
                //保存缓存
                mProfileDesMap.put(pid, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }


    public static EndpointStatusTextHelper getInstance() {
        if (mInstance == null) {
            synchronized (EndpointStatusTextHelper.class) {
                if (mInstance == null) {
                    mInstance = new EndpointStatusTextHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 解析属性不同读写状态文本
     */
    public String statusText(String pid, String intf, int in0prop) {
        BLProductProfileInfo profileInfo = EndpointProfileTools.profileInfoByPid(pid);
        JSONObject uiStringJson = getDeviceProfileDes(pid);
        if (profileInfo == null || uiStringJson == null) {
            return null;
        }
        List<Integer> intfValueList = this.checkOutIn(profileInfo, intf);
        if (intfValueList == null || intfValueList.isEmpty()) {
            return null;
        }
        // Mode 1 selects an enumerated label and mode 2 selects scaled numeric text. Any other
        // mode yields null.
        int readMode = intfValueList.get(0);
        JSONObject intfJson = uiStringJson.optJSONObject(intf);
        if (intfJson == null) {
            return null;
        }
        if (readMode == 1) {
            JSONObject valuesJson = intfJson.optJSONObject("values");
            if (valuesJson == null) {
                return null;
            }
            // The key is the decimal value, so 2 looks up "2". A missing key gives an empty
            // string, not null.
            return valuesJson.optString(String.valueOf(in0prop));
        } else if (readMode == 2) {
            // The fifth "in" entry is the divisor. For example, 235 / 10 gives 23.5.
            float value = in0prop / (float) intfValueList.get(4);
            String unit = intfJson.optString("unit");
            if (TextUtils.isEmpty(unit)) {
                return String.valueOf(value);
            }
            // When the unit matches the localized Celsius text and the user prefers Fahrenheit,
            // 23.5 becomes 23.5 × 9 / 5 + 32 = 74.3. Otherwise the value is treated as Fahrenheit
            // and converted when the user prefers Celsius.
            if (intf.equals("envtemp")) {
                //温度处理
                if (unit.equals(BLMultiResourceFactory.text(R.string.common_me_setting_temperature_unit_c))) {
                    if (APPUserSetting.info().tempUnitIsF()) {
                        value = value * 9.0f / 5.0f + 32.0f;
                        unit = BLMultiResourceFactory.text(R.string.common_me_setting_temperature_unit_f);
                    }
                } else {
                    if (APPUserSetting.info().tempUnitIsC()) {
                        value = (value - 32f) * 5.0f / 9.0f;
                        unit = BLMultiResourceFactory.text(R.string.common_me_setting_temperature_unit_c);
                    }
                }
            }
            // The float's string form is followed directly by the unit text, with no space.
            return value + unit;
        }
        return null;
    }
}
