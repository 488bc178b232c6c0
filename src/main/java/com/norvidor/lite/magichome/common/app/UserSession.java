package com.norvidor.lite.magichome.common.app;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;

import com.norvidor.lite.magichome.MainApplication;

import java.io.File;

/**
 * The signed-in user. The account itself (id, session, names, icon) is the BLUserInfoUint that
 * AppContents holds; this class adds the phone and email of the account and the phone id, and is
 * the one place the screens log in and out through.
 */
public class UserSession {

    private static final String PREFS = "magicHomeUserInfoFile";

    private static UserSession instance;

    private final Context context;
    private final SharedPreferences prefs;

    /** Hands the cached account on; setting null makes the next getAccount read it again. */
    public static class AccountHolder {
        public void setAccount(BLUserInfoUint account) {
            AppContents.setUserInfo(account);
        }
    }

    private static final AccountHolder ACCOUNT_HOLDER = new AccountHolder();

    private UserSession(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        AppContents.init(context);
    }

    public static synchronized UserSession getInstance() {
        if (instance == null || instance.context != MainApplication.context) {
            instance = new UserSession(MainApplication.context);
        }
        return instance;
    }

    public static BLUserInfoUint getAccount() {
        UserSession session = getInstance();
        if (AppContents.getUserInfo() == null) {
            AppContents.setUserInfo(new BLUserInfoUint(session.context));
        }
        return AppContents.getUserInfo();
    }

    public static AccountHolder getAccountHolder() {
        return ACCOUNT_HOLDER;
    }

    public static BLSettingUitls getSettings() {
        getInstance();
        return AppContents.getSettingInfo();
    }

    /** Key material of the local database. */
    public static byte[] getKeyBytes() {
        getInstance();
        return AppContents.getBL();
    }

    public String getUserId() {
        return getAccount().getUserId();
    }

    public String getLoginSession() {
        return getAccount().getLoginSession();
    }

    public String getNickName() {
        return getAccount().getNickName();
    }

    public String getIcon() {
        return getAccount().getUserIcon();
    }

    public void setIcon(String icon) {
        getAccount().setIcon(icon);
    }

    public void updateNickNameAndIcon(String nickName, String icon) {
        getAccount().setProfile(nickName, icon);
    }

    public String getPhone() {
        return prefs.getString("user_phone", null);
    }

    public String getEmail() {
        return prefs.getString("user_email", null);
    }

    public String getPhoneId() {
        return prefs.getString("phone_id", null);
    }

    public void setPhoneId(String phoneId) {
        prefs.edit().putString("phone_id", phoneId).commit();
    }

    public String getLogoPath() {
        return new File(context.getFilesDir(), "brand_logo.png").getAbsolutePath();
    }

    public String getStartPagePath() {
        return new File(context.getFilesDir(), "start_page.png").getAbsolutePath();
    }

    /** Stores the account after a login or registration. */
    public void saveLoginInfo(String userId, String account, String password, String nickName, String icon,
                              String sex, String birthday, String session, int pwdFlag, String countryCode) {
        getAccount().saveUserWithPhoneCode(userId, account, password, nickName, icon, sex, birthday, session,
                pwdFlag, countryCode);
        SharedPreferences.Editor editor = prefs.edit();
        if (account != null && account.contains("@")) {
            editor.putString("user_email", account).putString("user_phone", null);
        } else {
            editor.putString("user_phone", account).putString("user_email", null);
        }
        editor.commit();
    }

    /** Phone and email of the account as the cloud reports them. */
    public void updateUserInfo(BLGetUserPhoneAndEmailResult result) {
        if (result == null || result.getError() != 0) {
            return;
        }
        getAccount().updateAccountFlag(result);
        prefs.edit().putString("user_phone", result.getPhone()).putString("user_email", result.getEmail()).commit();
    }

    /** Forgets the signed-in user; the phone id stays. */
    public void clear() {
        getAccount().clearUser();
        prefs.edit().remove("user_phone").remove("user_email").commit();
    }

    public void logout() {
        clear();
    }

    /** True while a user is signed in. */
    public boolean isLoggedIn() {
        return getUserId() != null && getLoginSession() != null;
    }
}
