/*
 * Builds controller requests and reads replies in the SDK's standard data form, where getParams()
 * is a list of keys and getVals() a list of value lists at the same indexes. Each builder creates
 * a fresh BLStdControlParam, sets its action to "get" or "set", and appends keys, plus a
 * one-element value list when a value is given. The parsers scan a reply for a key and return the
 * values found at that key's index.
 */
package com.norvidor.lite.magichome.common.app;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;

import com.norvidor.lite.magichome.data.BLDevInterfacer;

import java.util.ArrayList;
import java.util.List;

public class BLDevCtrDataUtils extends BLDevInterfacer {
    // 0: 关 1: 开
    public static final int SWITCH_ON = 1;
    public static final int SWITCH_OFF = 0;

    public static BLStdControlParam getDevStatus() {
        BLStdControlParam param = new BLStdControlParam();
        param.setAct("get");
        return param;
    }

    /**
     * Appends only the key, so the request carries no value list.
     */
    public static BLStdControlParam getDevStatus(String key) {
        BLStdControlParam param = new BLStdControlParam();
        param.setAct("get");
        param.getParams().add(key);
        return param;
    }

    /**
     * The value is wrapped in a one-element list, so params[0] pairs with vals[0][0].
     */
    public static BLStdControlParam getDevStatus(String key, Object val) {
        BLStdControlParam param = new BLStdControlParam();
        param.setAct("get");
        param.getParams().add(key);
        BLStdData.Value value = new  BLStdData.Value<>();
        value.setVal(val);
        ArrayList<BLStdData.Value> vals = new ArrayList<>();
        vals.add(value);
        param.getVals().add(vals);
        return param;
    }

    /**
     * A null list gives a "get" with no keys, the same as the no-argument form.
     */
    public static BLStdControlParam getDevStatus(List<String> key) {
        BLStdControlParam param = new BLStdControlParam();
        param.setAct("get");
        if (key != null) {
            param.getParams().addAll(key);
        }
        return param;
    }

    public static BLStdControlParam setDevStatus(String key) {
        BLStdControlParam param = new BLStdControlParam();
        param.setAct("set");
        param.getParams().add(key);
        return param;
    }

    public static BLStdControlParam setDevStatus(String key, Object val) {
        BLStdControlParam param = new BLStdControlParam();
        param.setAct("set");
        param.getParams().add(key);
        BLStdData.Value value = new  BLStdData.Value<>();
        value.setVal(val);
        ArrayList<BLStdData.Value> vals = new ArrayList<>();
        vals.add(value);
        param.getVals().add(vals);
        return param;
    }

    /**
     * Copies the key and value lists of `data` in order, which keeps each key paired with its
     * values.
     */
    public static BLStdControlParam setDevStatus(BLStdData data) {
        BLStdControlParam param = new BLStdControlParam();
        param.setAct("set");
        param.getParams().addAll(data.getParams());
        param.getVals().addAll(data.getVals());
        return param;
    }

    /**
     * Builds the same request as `setDevStatus("pwr", pwr)`.
     */
    public static BLStdControlParam pwrSet(int pwr) {
        BLStdControlParam param = new BLStdControlParam();
        param.setAct("set");
        param.getParams().add("pwr");
        BLStdData.Value value = new  BLStdData.Value<>();
        value.setVal(pwr);
        ArrayList<BLStdData.Value> vals = new ArrayList<>();
        vals.add(value);
        param.getVals().add(vals);
        return param;
    }

    /**
     * Returns the first element of the value list at the first matching key whose list is
     * non-empty. A match with a null or empty list is passed over and the scan goes on. Null
     * stdData or no match gives null. Example: params [pwr] with vals [[1]] returns 1 for the key
     * "pwr".
     */
    public static Object checkOutItfValue(BLStdData stdData, String key) {
        if (stdData != null) {
            for (int i = 0; i < stdData.getParams().size(); i++) {
                if (stdData.getParams().get(i).equals(key)) {
                    ArrayList<BLStdData.Value> val = (ArrayList<BLStdData.Value>) stdData.getVals().get(i);
                    if (val != null && !val.isEmpty()) {
                        return val.get(0).getVal();
                    }
                }
            }
        }
        return null;
    }

    /**
     * The value found is cast to Integer; a missing key or null data gives 0, the same as
     * SWITCH_OFF.
     */
    public static int pwrParse(BLStdData stdData) {
        if (stdData != null) {
            Object pwr = checkOutItfValue(stdData, "pwr");
            if (pwr != null) {
                return (Integer) pwr;
            }
        }
        return 0;
    }

    /**
     * Same as `pwrParse`, but reads the crtpower key.
     */
    public static int curPwrParse(BLStdData stdData) {
        if (stdData != null) {
            Object pwr = checkOutItfValue(stdData, "crtpower");
            if (pwr != null) {
                return (Integer) pwr;
            }
        }
        return 0;
    }

    /**
     * Returns a 288-slot array where slot j takes the j-th value under daypower; slots with no
     * value stay 0, and a later daypower entry overwrites earlier slots.
     */
    public static int[] dayPwrParse(BLStdData stdData) {
        int[] dayPwr = new int[288];
        if (stdData != null) {
            for (int i = 0; i < stdData.getParams().size(); i++) {
                if (stdData.getParams().get(i).equals("daypower")) {
                    // The double cast through a raw List only changes the generic type; each
                    // element's getVal() is then unboxed to int.
                    List<BLStdData.Value<Integer>> val = (List<BLStdData.Value<Integer>>) (List) stdData.getVals().get(i);
                    if (val != null) {
                        for (int j = 0; j < val.size(); j++) {
                            dayPwr[j] = val.get(j).getVal();
                        }
                    }
                }
            }
        }
        return dayPwr;
    }
}
