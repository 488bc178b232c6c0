package cn.com.broadlink.unify.libs.data_logic.device.utils;

import android.text.TextUtils;

import cn.com.broadlink.unify.libs.data_logic.device.data.BLDevGroupInfo;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Reads an endpoint's group settings (its vGroup JSON: one entry per parameter group).
 */
public class EndpointGroupTools {

    /**
     * Null for an empty or unreadable value.
     */
    public static List<BLDevGroupInfo> parseGroupInfoList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseArray(json, BLDevGroupInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The group that controls exactly the given parameters.
     */
    public static BLDevGroupInfo queryGroupInfo(List<BLDevGroupInfo> groupInfoList, List<String> params) {
        if (groupInfoList == null || params == null) {
            return null;
        }
        for (BLDevGroupInfo groupInfo : groupInfoList) {
            List<String> groupParams = groupInfo.getParams();
            if (groupParams != null && groupParams.containsAll(params) && params.containsAll(groupParams)) {
                return groupInfo;
            }
        }
        return null;
    }
}
