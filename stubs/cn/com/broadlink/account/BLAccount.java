/*
 * Stand-in for the vendor account SDK (cn.com.broadlink.account.BLAccount): sign-up, login and profile calls,
 * answered by the local cloud state (standin.store.CloudStore). Verification codes are recorded there
 * (CloudStore.lastCode(target) is what the user would receive). The login session is kept in standin.sdk.SdkState.
 * Accounts are looked up and made on the region server the SDK was started for (BLLet.SERVER_HOST); a third-party
 * sign-in names its identity by the token the third party issued (see AccountRoutes' sign-in page).
 */
package cn.com.broadlink.account;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.account.params.BLRegistParam;
import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.account.result.BLModifyUserIconResult;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;
import standin.sdk.SdkState;
import standin.store.CloudStore;

public class BLAccount {

    private static CloudStore store() {
        return CloudStore.get();
    }

    private static BLLoginResult loginResult(CloudStore.Session s) {
        CloudStore.Account a = store().accountById(s.userid);
        SdkState.setSession(s.loginsession);
        BLLoginResult r = new BLLoginResult();
        r.setUserid(a.userid);
        r.setLoginsession(s.loginsession);
        r.setNickname(a.nickname);
        r.setIconpath(a.icon);
        r.setSex(a.sex);
        r.setBirthday(a.birthday);
        r.setEmail(a.email);
        r.setPhone(a.phone);
        r.setCountrycode(a.countryCode);
        r.setCompanyid(store().companyId);
        r.setPwdflag(a.password != null ? 1 : 0);
        return SdkState.ok(r);
    }

    private static <T extends BLBaseResult> T fail(T r, CloudStore.Failure f) {
        return SdkState.fail(r, f);
    }

    private static CloudStore.Account me() {
        return store().accountBySession(SdkState.session());
    }

    // ------------------------------------------------------------ login

    public static BLLoginResult login(String account, String password) {
        try {
            return loginResult(store().login(SdkState.server(), account, password));
        } catch (CloudStore.Failure f) {
            return fail(new BLLoginResult(), f);
        }
    }

    /** Login with a code sent by sendFastVCode instead of the password. */
    public static BLLoginResult fastLogin(String account, String countryCode, String vCode) {
        try {
            return loginResult(store().loginWithCode(SdkState.server(), account, vCode));
        } catch (CloudStore.Failure f) {
            return fail(new BLLoginResult(), f);
        }
    }

    /** Takes up a session saved from an earlier login; later calls fail with the session error if the cloud no longer knows it. */
    public static void localLogin(BLLoginResult loginResult) {
        SdkState.setSession(loginResult == null ? null : loginResult.getLoginsession());
    }

    /**
     * Login with a third-party account: the account it is linked to, or on its first use a new account linked to it.
     * Without an openId the sign-in's token, which the third party issued for its identity, names the identity.
     */
    public static BLLoginResult thirdAuth(String thirdType, String openId, String nickName, String token,
                                          String accountNo, String headImg) {
        try {
            String thirdId = openId != null ? openId : store().thirdIdOfToken(thirdType, token);
            CloudStore.Account a = store().findThirdAccount(thirdType, thirdId);
            if (a == null) {
                a = store().registerThird(SdkState.server(), thirdType, thirdId, nickName);
            }
            return loginResult(store().openSession(a.userid));
        } catch (CloudStore.Failure f) {
            return fail(new BLLoginResult(), f);
        }
    }

    public static BLBindInfoResult queryBindInfo() {
        BLBindInfoResult r = new BLBindInfoResult();
        try {
            CloudStore.Account a = me();
            List<BLBindInfoResult.BindInfo> list = new ArrayList<>();
            for (java.util.Map.Entry<String, String> third : a.thirds.entrySet()) {
                BLBindInfoResult.BindInfo info = new BLBindInfoResult.BindInfo();
                info.setThirdType(third.getKey());
                info.setThirdID(third.getValue());
                info.setNickname(a.nickname);
                list.add(info);
            }
            r.setBindInfos(list);
            return SdkState.ok(r);
        } catch (CloudStore.Failure f) {
            return fail(r, f);
        }
    }

    /** Binds a third-party account (openId, or the sign-in's token without one) to the logged-in account. */
    public static BLBaseResult bindThirdAccount(String thirdType, String openId, String token) {
        try {
            store().bindThirdAccount(me().userid, thirdType, openId != null ? openId : store().thirdIdOfToken(thirdType, token));
            return SdkState.ok(new BLBaseResult());
        } catch (CloudStore.Failure f) {
            return fail(new BLBaseResult(), f);
        }
    }

    /** Unbinds the logged-in account's third-party account of thirdType. */
    public static BLBaseResult unbindThirdAccount(String thirdType) {
        try {
            store().unbindThirdAccount(me().userid, thirdType);
            return SdkState.ok(new BLBaseResult());
        } catch (CloudStore.Failure f) {
            return fail(new BLBaseResult(), f);
        }
    }

    // ------------------------------------------------------------ sign-up and codes

    public static BLBaseResult sendRegVCode(String phoneOrEmail) {
        return sendRegVCode(phoneOrEmail, null);
    }

    public static BLBaseResult sendRegVCode(String phoneOrEmail, String countryCode) {
        try {
            if (store().findAccount(SdkState.server(), phoneOrEmail) != null) {
                throw new CloudStore.Failure(CloudStore.ERR_ACCOUNT_EXISTS, "account already registered");
            }
            store().sendCode(phoneOrEmail);
            return SdkState.ok(new BLBaseResult());
        } catch (CloudStore.Failure f) {
            return fail(new BLBaseResult(), f);
        }
    }

    public static BLLoginResult regist(BLRegistParam param, File icon) {
        try {
            CloudStore.Account a = store().register(SdkState.server(), param.getPhoneOrEmail(), param.getPassword(), param.getCode(),
                    param.getCountrycode(), param.getNickname(), param.getSex());
            if (icon != null && icon.isFile()) {
                store().setIcon(a.userid, keepIcon(icon));
            }
            return loginResult(store().openSession(a.userid));
        } catch (CloudStore.Failure f) {
            return fail(new BLLoginResult(), f);
        }
    }

    /** Code for a forgotten password; the account must exist. */
    public static BLBaseResult sendRetrieveVCode(String account) {
        try {
            if (store().findAccount(SdkState.server(), account) == null) {
                throw new CloudStore.Failure(CloudStore.ERR_NO_ACCOUNT, "account does not exist");
            }
            store().sendCode(account);
            return SdkState.ok(new BLBaseResult());
        } catch (CloudStore.Failure f) {
            return fail(new BLBaseResult(), f);
        }
    }

    /** Sets a new password with the code from sendRetrieveVCode and logs in. */
    public static BLLoginResult retrievePassword(String account, String vCode, String newPassword) {
        try {
            CloudStore.Account a = store().resetPassword(SdkState.server(), account, vCode, newPassword);
            return loginResult(store().openSession(a.userid));
        } catch (CloudStore.Failure f) {
            return fail(new BLLoginResult(), f);
        }
    }

    /** Code for a login without password; the account must exist. */
    public static BLBaseResult sendFastVCode(String account, String countryCode) {
        return sendRetrieveVCode(account);
    }

    /** Code to confirm deleting the logged-in account, sent to its phone or email. */
    public static BLBaseResult sendDestroyVCode(String account) {
        try {
            CloudStore.Account a = me();
            if (!account.equals(a.account) && !account.equals(a.phone) && !account.equals(a.email)) {
                throw new CloudStore.Failure(CloudStore.ERR_PARAM, "not the logged-in account");
            }
            store().sendCode(account);
            return SdkState.ok(new BLBaseResult());
        } catch (CloudStore.Failure f) {
            return fail(new BLBaseResult(), f);
        }
    }

    /**
     * Deletes the logged-in account with the code sent by sendDestroyVCode: the families it created
     * go with it, it leaves the others, and its sessions end.
     */
    public static BLBaseResult destroyAccount(String account, String vCode) {
        try {
            CloudStore.Account a = me();
            if (!account.equals(a.account) && !account.equals(a.phone) && !account.equals(a.email)) {
                throw new CloudStore.Failure(CloudStore.ERR_PARAM, "not the logged-in account");
            }
            store().useCode(account, vCode);
            store().deleteAccount(a.userid);
            SdkState.setSession(null);
            return SdkState.ok(new BLBaseResult());
        } catch (CloudStore.Failure f) {
            return fail(new BLBaseResult(), f);
        }
    }

    /** Checks a code sent to the account without using it up. */
    public static BLBaseResult checkVerifyCode(String account, String vCode) {
        String sent = store().lastCode(account);
        if (sent == null || !sent.equals(vCode)) {
            return fail(new BLBaseResult(), new CloudStore.Failure(CloudStore.ERR_BAD_CODE, "verification code wrong"));
        }
        return SdkState.ok(new BLBaseResult());
    }

    // ------------------------------------------------------------ profile

    public static BLGetUserInfoResult getUserInfo(List<String> userids) {
        BLGetUserInfoResult r = new BLGetUserInfoResult();
        try {
            me();
            List<BLGetUserInfoResult.UserInfo> list = new ArrayList<>();
            if (userids != null) {
                for (String id : userids) {
                    CloudStore.Account a = store().accountById(id);
                    if (a != null) {
                        BLGetUserInfoResult.UserInfo info = new BLGetUserInfoResult.UserInfo();
                        info.setUserid(a.userid);
                        info.setNickname(a.nickname);
                        info.setIcon(a.icon);
                        list.add(info);
                    }
                }
            }
            r.setInfo(list);
            return SdkState.ok(r);
        } catch (CloudStore.Failure f) {
            return fail(r, f);
        }
    }

    public static BLGetUserPhoneAndEmailResult getUserPhoneAndEmail() {
        BLGetUserPhoneAndEmailResult r = new BLGetUserPhoneAndEmailResult();
        try {
            CloudStore.Account a = me();
            r.setPhone(a.phone);
            r.setEmail(a.email);
            r.setCountrycode(a.countryCode);
            return SdkState.ok(r);
        } catch (CloudStore.Failure f) {
            return fail(r, f);
        }
    }

    public static BLBaseResult checkUserPassword(String password) {
        try {
            store().checkPassword(me().userid, password);
            return SdkState.ok(new BLBaseResult());
        } catch (CloudStore.Failure f) {
            return fail(new BLBaseResult(), f);
        }
    }

    public static BLBaseResult modifyPassword(String oldPassword, String newPassword) {
        try {
            store().changePassword(me().userid, oldPassword, newPassword);
            return SdkState.ok(new BLBaseResult());
        } catch (CloudStore.Failure f) {
            return fail(new BLBaseResult(), f);
        }
    }

    public static BLBaseResult modifyUserNickname(String nickname) {
        try {
            store().setNickname(me().userid, nickname);
            return SdkState.ok(new BLBaseResult());
        } catch (CloudStore.Failure f) {
            return fail(new BLBaseResult(), f);
        }
    }

    public static BLModifyUserIconResult modifyUserIcon(File icon) {
        BLModifyUserIconResult r = new BLModifyUserIconResult();
        try {
            CloudStore.Account a = me();
            if (icon == null || !icon.isFile()) {
                throw new CloudStore.Failure(CloudStore.ERR_PARAM, "no picture");
            }
            String kept = keepIcon(icon);
            store().setIcon(a.userid, kept);
            r.setIcon(kept);
            return SdkState.ok(r);
        } catch (CloudStore.Failure f) {
            return fail(r, f);
        }
    }

    /**
     * The cloud keeps its own copy of an uploaded picture; the account's icon is its address on the cloud's host
     * (the cloud.base setting), served by AccountRoutes.
     */
    private static String keepIcon(File icon) {
        try {
            String id = store().putPicture(Files.readAllBytes(icon.toPath()));
            return System.getProperty("cloud.base", "") + "/account/icon?id=" + id;
        } catch (IOException e) {
            throw new CloudStore.Failure(CloudStore.ERR_PARAM, "cannot read picture: " + e.getMessage());
        }
    }

    /** Code to the new phone number or email the account moves to (the logged-in account). */
    public static BLBaseResult sendModifyVCode(String phoneOrEmail) {
        return sendModifyVCode(phoneOrEmail, null);
    }

    public static BLBaseResult sendModifyVCode(String phoneOrEmail, String countryCode) {
        try {
            CloudStore.Account a = me();
            CloudStore.Account other = store().findAccount(phoneOrEmail);
            if (other != null && other != a) {
                throw new CloudStore.Failure(CloudStore.ERR_ACCOUNT_EXISTS, "account already registered");
            }
            store().sendCode(phoneOrEmail);
            return SdkState.ok(new BLBaseResult());
        } catch (CloudStore.Failure f) {
            return fail(new BLBaseResult(), f);
        }
    }

    public static BLBaseResult modifyPhone(String phone, String countryCode, String vCode, String password, String newPassword) {
        try {
            CloudStore.Account a = me();
            store().checkPassword(a.userid, password);
            store().changePhoneOrEmail(a.userid, phone, vCode, countryCode);
            if (newPassword != null && !newPassword.isEmpty()) {
                store().changePassword(a.userid, password, newPassword);
            }
            return SdkState.ok(new BLBaseResult());
        } catch (CloudStore.Failure f) {
            return fail(new BLBaseResult(), f);
        }
    }

    public static BLBaseResult modifyEmail(String email, String vCode, String password, String newPassword) {
        return modifyPhone(email, null, vCode, password, newPassword);
    }
}
