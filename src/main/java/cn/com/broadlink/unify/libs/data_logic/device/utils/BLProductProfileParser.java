package cn.com.broadlink.unify.libs.data_logic.device.utils;

import android.text.TextUtils;

import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import com.alibaba.fastjson.JSON;

/**
 * Parses a product profile JSON.
 */
public class BLProductProfileParser {

    /**
     * Null for an empty or unreadable profile.
     */
    public static BLProductProfileInfo parseObject(String profile) {
        if (TextUtils.isEmpty(profile)) {
            return null;
        }
        try {
            return JSON.parseObject(profile, BLProductProfileInfo.class);
        } catch (Exception e) {
            return null;
        }
    }
}
