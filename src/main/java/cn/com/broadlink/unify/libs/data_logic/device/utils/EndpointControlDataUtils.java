/*
 * Builds BLStdControlParam commands whose params and vals lists run in parallel, so the key at
 * index i owns the value list at index i. Reads a value back from a BLStdData laid out the same
 * way.
 */
package cn.com.broadlink.unify.libs.data_logic.device.utils;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds standard control commands ("get" and "set" of named parameters) and reads values back.
 */
public class EndpointControlDataUtils {

    /**
     * Reads every status parameter of the device.
     */
    public static BLStdControlParam queryDeviceStatus() {
        BLStdControlParam param = new BLStdControlParam();
        param.setAct("get");
        return param;
    }

    /**
     * Adds one key to a get command, narrowing the read to that parameter.
     */
    public static BLStdControlParam queryDeviceStatus(String key) {
        BLStdControlParam param = queryDeviceStatus();
        param.getParams().add(key);
        return param;
    }

    public static BLStdControlParam setDevStatus(String key, Object value) {
        BLStdControlParam param = new BLStdControlParam();
        param.setAct("set");
        addValue(param, key, value);
        return param;
    }

    /**
     * Each map entry becomes one key and one value list, in the map's own iteration order. An
     * empty map gives a set command with no parameters.
     */
    public static BLStdControlParam setDevStatus(Map<String, ?> statusMap) {
        BLStdControlParam param = new BLStdControlParam();
        param.setAct("set");
        for (Map.Entry<String, ?> entry : statusMap.entrySet()) {
            addValue(param, entry.getKey(), entry.getValue());
        }
        return param;
    }

    private static void addValue(BLStdControlParam param, String key, Object value) {
        BLStdData.Value<Object> stdValue = new BLStdData.Value<>();
        stdValue.setVal(value);
        // Each key gets exactly one value, tagged with index 1.
        stdValue.setIdx(1);
        ArrayList<BLStdData.Value> values = new ArrayList<>();
        values.add(stdValue);
        // The key and its value list are appended together, so the two lists stay the same length
        // and aligned.
        param.getParams().add(key);
        param.getVals().add(values);
    }

    /**
     * The first value of the parameter in the status data, or null when it is not there.
     */
    public static Object checkOutItfValue(BLStdData data, String key) {
        if (data == null || data.getParams() == null) {
            return null;
        }
        // Takes the value list at the key's position in params. For example, params ["pwr","temp"]
        // with vals [[1],[26]] gives 26 for "temp".
        int index = data.getParams().indexOf(key);
        if (index < 0 || data.getVals() == null || index >= data.getVals().size()) {
            return null;
        }
        List<BLStdData.Value> values = data.getVals().get(index);
        return values == null || values.isEmpty() ? null : values.get(0).getVal();
    }
}
