/*
 * Lazily loads the bundled JSON list once, under synchronization, and answers lookups by thirdType
 * with a linear scan that returns the first matching entry.
 */
package cn.com.broadlink.unify.app.account.common;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import cn.com.broadlink.unify.app.account.data.ThirdAccountInfo;

/**
 * The app's registrations with the third-party sign-in services, read once from the asset
 * third_account_info.json (a list of thirdType, appid, appsecret).
 */
public class ThirdAccountInfoManager {

    public static final String ASSET_FILE = "third_account_info.json";

    private static final ThirdAccountInfoManager INSTANCE = new ThirdAccountInfoManager();

    private List<ThirdAccountInfo> mInfos;

    private ThirdAccountInfoManager() {
    }

    public static ThirdAccountInfoManager getInstance() {
        return INSTANCE;
    }

    /** The registration for thirdType, or null when the app has none. */
    public synchronized ThirdAccountInfo thirdAccountInfo(Context context, String thirdType) {
        if (mInfos == null) {
            // A failed load returns null and leaves mInfos null, so the asset is read again on the
            // next call.
            mInfos = load(context);
        }
        if (mInfos != null) {
            for (ThirdAccountInfo info : mInfos) {
                // thirdType must be non-null because equals is called on it; entries whose type is
                // null simply never match.
                if (thirdType.equals(info.getThirdType())) {
                    return info;
                }
            }
        }
        return null;
    }

    private List<ThirdAccountInfo> load(Context context) {
        try (InputStream in = context.getAssets().open(ASSET_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // The loop stops at the first read that returns 0 or less, where -1 marks the end of
            // the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return JSON.parseArray(out.toString("UTF-8"), ThirdAccountInfo.class);
        } catch (Exception e) {
            return null;
        }
    }
}
