/*
 * Keeps the signed-in user in one process-wide UserInfo. The UserInfo is read from the
 * BLAccountCache preferences file on first use and written back on every change. saveUserInfo and
 * clean replace the whole object, while each UserInfo setter changes one field and its one key.
 * Callers that keep a UserInfo across a save or clean are holding the replaced object, not the new
 * one.
 */
package cn.com.broadlink.tool.libs.common.data_manager;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/**
 * The signed-in user (id, session, account, nickname, icon), kept in SharedPreferences so it lasts
 * across runs. Empty fields when no one is signed in.
 */
public class BLAccountCacheHelper {

    private static final String FILE = "BLAccountCache";

    /**
     * Null until the first userInfo() call; save and clean then keep it non-null, so the file is
     * read at most once per process.
     */
    private static UserInfo sUserInfo;

    private BLAccountCacheHelper() {
    }

    private static SharedPreferences sp() {
        return BLAppUtils.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The cached user; never null (fields null when no one is signed in). */
    public static synchronized UserInfo userInfo() {
        if (sUserInfo == null) {
            SharedPreferences sp = sp();
            // These keys must match the ones written by saveUserInfo and the setters; the nick
            // name and icon are stored under nickName and iconPath, not under the field names.
            sUserInfo = new UserInfo(sp.getString("userId", null), sp.getString("session", null),
                    sp.getString("account", null), sp.getString("nickName", null), sp.getString("iconPath", null));
        }
        return sUserInfo;
    }

    public static synchronized void saveUserInfo(String userId, String session, String account, String nickName, String iconPath) {
        // apply() changes the in-memory preferences at once and writes the file in the background,
        // so a later userInfo() and the object set below agree right away.
        sp().edit().putString("userId", userId).putString("session", session).putString("account", account)
                .putString("nickName", nickName).putString("iconPath", iconPath).apply();
        sUserInfo = new UserInfo(userId, session, account, nickName, iconPath);
    }

    /** Forgets the signed-in user. */
    public static synchronized void clean() {
        // Removes every key in the file, not only the five user keys, and leaves an all-null
        // UserInfo so the emptied file is not read again.
        sp().edit().clear().apply();
        sUserInfo = new UserInfo(null, null, null, null, null);
    }

    public static class UserInfo {
        private String userId;
        private String session;
        private String account;
        private String userNickName;
        private String userIconPath;

        UserInfo(String userId, String session, String account, String userNickName, String userIconPath) {
            this.userId = userId;
            this.session = session;
            this.account = account;
            this.userNickName = userNickName;
            this.userIconPath = userIconPath;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * The change lands in the file even if this object was already replaced by a later save or
         * clean, while the cache keeps the newer object.
         */
        public void setUserId(String userId) {
            this.userId = userId;
            sp().edit().putString("userId", userId).apply();
        }

        public String getSession() {
            return session;
        }

        public void setSession(String session) {
            this.session = session;
            sp().edit().putString("session", session).apply();
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
            sp().edit().putString("account", account).apply();
        }

        public String getUserNickName() {
            return userNickName;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
            sp().edit().putString("nickName", userNickName).apply();
        }

        public String getUserIconPath() {
            return userIconPath;
        }

        public void setUserIconPath(String userIconPath) {
            this.userIconPath = userIconPath;
            sp().edit().putString("iconPath", userIconPath).apply();
        }
    }
}
