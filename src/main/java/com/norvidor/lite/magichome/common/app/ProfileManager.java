package com.norvidor.lite.magichome.common.app;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.common.FileUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.data.BLDevProfileInfo;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.http.data.DNAKitProductInfo;

import java.io.File;

/**
 * Product profiles. A profile is read from profile.json in the product's folder (a product whose UI
 * package brings its own); when that file is missing it is taken from the product list the app
 * fetched (ProductInfoCache).
 */
public class ProfileManager {

    /** Parses a profile text; null when it is empty or not a profile. */
    public static BLDevProfileInfo parseProfileInfo(String profileText) {
        if (TextUtils.isEmpty(profileText)) {
            return null;
        }
        try {
            return JSON.parseObject(profileText, BLDevProfileInfo.class);
        } catch (RuntimeException e) {
            Logger.warn("bad profile: " + e.getMessage());
            return null;
        }
    }

    public static BLDevProfileInfo parseProfile(String profileText) {
        return parseProfileInfo(profileText);
    }

    /** The profile text of a product, or null when none is known. */
    public static String readProfile(String pid) {
        if (TextUtils.isEmpty(pid)) {
            return null;
        }
        String path = AppDirectories.getProfilePath(pid);
        if (new File(path).exists()) {
            return FileUtils.readFile(path);
        }
        DNAKitProductInfo product = ProductInfoCache.getInstance().getProductInfo(pid);
        if (product == null || TextUtils.isEmpty(product.getProfile())) {
            return null;
        }
        return product.getProfile();
    }

    /** The folder holding the profile of a device's product, or null when there is none. */
    public static String findProfileDir(String did) {
        BLDeviceInfo device = device(did);
        if (device == null || readProfile(device.getPid()) == null) {
            return null;
        }
        return AppDirectories.getProfileDir(device.getPid());
    }

    // ----- by product id -----

    public static BLDevProfileInfo queryProfileByPid(String pid) {
        return parseProfileInfo(readProfile(pid));
    }

    public static BLDevProfileInfo getProfileInfo(String pid) {
        return queryProfileByPid(pid);
    }

    public static BLDevProfileInfo findProfileByPid(String pid) {
        return queryProfileByPid(pid);
    }

    public static BLDevProfileInfo getProfileByPid(String pid) {
        return queryProfileByPid(pid);
    }

    public static BLDevProfileInfo getDevProfile(String pid) {
        return queryProfileByPid(pid);
    }

    // ----- by device id -----

    private static BLDeviceInfo device(String did) {
        return TextUtils.isEmpty(did) ? null : DeviceManager.getInstance(MainApplication.context).getDeviceInfo(did);
    }

    /** The profile of the product of a family device. */
    public static BLDevProfileInfo queryProfileByDid(String did) {
        BLDeviceInfo device = device(did);
        return device == null ? null : queryProfileByPid(device.getPid());
    }

    public static BLDevProfileInfo getProfileByDid(String did) {
        return queryProfileByDid(did);
    }

    public static BLDevProfileInfo queryProfile(String did) {
        return queryProfileByDid(did);
    }

    /** The profile of a product, or of the product of the family device with this id. */
    public static BLDevProfileInfo getProfile(String pidOrDid) {
        BLDevProfileInfo profile = queryProfileByPid(pidOrDid);
        return profile != null ? profile : queryProfileByDid(pidOrDid);
    }
}
