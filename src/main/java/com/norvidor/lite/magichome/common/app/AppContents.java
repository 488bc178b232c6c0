/*
 * Holds app-wide objects in static fields. `init` builds the user-info and settings objects from a
 * Context and stores a fixed byte array. The getters return whatever was last set, and each
 * returns null until `init` or its setter has run.
 */
package com.norvidor.lite.magichome.common.app;

import android.content.Context;

public class AppContents {
    private static BLUserInfoUint mUserInfo;
    private static BLSettingUitls  mSettingInfo;
    private static byte[]   mBroadlink;

    public static void init(Context mContext) {
        setUserInfo(new BLUserInfoUint(mContext));
        setSettingInfo(new BLSettingUitls(mContext));
        // `getBytes()` with no charset uses the platform default encoding; for this plain ASCII
        // text it gives one byte per character, so nine bytes.
        setBL("BroadLink".getBytes());
    }

    public static BLUserInfoUint getUserInfo() {
        return mUserInfo;
    }

    public static void setUserInfo(BLUserInfoUint mUserInfo) {
        AppContents.mUserInfo = mUserInfo;
    }

    public static BLSettingUitls getSettingInfo() {
        return mSettingInfo;
    }

    public static void setSettingInfo(BLSettingUitls mSettingInfo) {
        AppContents.mSettingInfo = mSettingInfo;
    }

    public static byte[] getBL() {
        return mBroadlink;
    }

    public static void setBL(byte[] bl) {
        AppContents.mBroadlink = bl;
    }
}
