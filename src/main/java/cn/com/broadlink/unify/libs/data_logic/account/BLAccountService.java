/*
 * Wraps each blocking SDK account call in Observable.fromCallable, so nothing runs until
 * subscription, the work happens on the subscriber's scheduler, and the SDK result is emitted as
 * the single item whether its status is success or not. An exception thrown by a call, or a null
 * result, reaches subscribers as onError. The shared state is the static account cache:
 * saveIfSucceed writes a full entry after a sign-in, modifyUserNickname and keepAccount rewrite
 * one field of the existing entry, loginOut clears it, and localLogin reads it back. localLogin
 * therefore finds nothing until a sign-in has been saved. accountExist, queryAcrossCusterUserInfo
 * and checkVerifyCode run on the caller's thread.
 */
package cn.com.broadlink.unify.libs.data_logic.account;

import android.text.TextUtils;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.account.params.BLRegistParam;
import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.account.result.BLModifyUserIconResult;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.unify.libs.data_logic.account.data.GoogleAccessTokenInfo;
import cn.com.broadlink.unify.libs.data_logic.account.data.QueryAcrossCusterUserInfoResult;
import cn.com.broadlink.unify.libs.data_logic.account.data.ResultGetAuthCode;
import cn.com.broadlink.unify.libs.data_logic.account.service.IAccountService;
import cn.com.broadlink.unify.libs.data_logic.account.service.data.ParamAccount;
import cn.com.broadlink.unify.libs.data_logic.account.service.data.ResultAccountExist;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Account calls of the app. Sign-in, codes and profile go through the device SDK's account
 * module; a successful sign-in is kept in the account cache so the next start can sign in
 * locally. The remaining calls go to the account cloud interface.
 */
public class BLAccountService {

    /**
     * Holds no fields; every instance works on the same static account cache, so separate
     * instances see the same signed-in user.
     */
    public BLAccountService() {
    }

    /**
     * Keeps the session of a successful sign-in under the account name.
     */
    public void saveLoginResult(String account, BLLoginResult loginResult) {
        // The cached account name is the one passed in, not one taken from the result; the user
        // id, session, nickname and icon path come from the SDK reply.
        BLAccountCacheHelper.saveUserInfo(loginResult.getUserid(), loginResult.getLoginsession(), account,
                loginResult.getNickname(), loginResult.getIconpath());
    }

    /**
     * Signs the SDK in with the cached session. False when no session is cached.
     */
    public boolean localLogin() {
        BLAccountCacheHelper.UserInfo userInfo = BLAccountCacheHelper.userInfo();
        // Both the id and the session must be non-empty; an entry missing either one counts as no
        // sign-in and is not handed to the SDK.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserId()) || TextUtils.isEmpty(userInfo.getSession())) {
            return false;
        }
        // Only the id and the session are copied into a fresh result; the nickname and icon stay
        // in the cache and are not passed to the SDK.
        BLLoginResult loginResult = new BLLoginResult();
        loginResult.setUserid(userInfo.getUserId());
        loginResult.setLoginsession(userInfo.getSession());
        BLAccount.localLogin(loginResult);
        return true;
    }

    /**
     * Forgets the cached session.
     */
    public void loginOut() {
        // Clears only the local cache and makes no SDK or server call; after this, localLogin
        // returns false until another sign-in is saved.
        BLAccountCacheHelper.clean();
    }

    public Observable<BLLoginResult> login(final String account, final String password) {
        return Observable.fromCallable(new Callable<BLLoginResult>() {
            @Override
            public BLLoginResult call() {
                // A failing status is still emitted as the item; only a succeeding result is
                // cached, under the account name the user typed.
                return saveIfSucceed(account, BLAccount.login(account, password));
            }
        });
    }

    /**
     * Signs in with a one-time code sent by {@link #sendFastLoginVCode}. The session is kept only
     * when saveLogin is true.
     */
    public Observable<BLLoginResult> fastLogin(final String account, final String vCode, final String countryCode,
                                               final boolean saveLogin) {
        return Observable.fromCallable(new Callable<BLLoginResult>() {
            @Override
            public BLLoginResult call() {
                BLLoginResult result = BLAccount.fastLogin(account, countryCode, vCode);
                // With saveLogin false the result is returned without being cached, so the earlier
                // cache entry, or none, stays in place for localLogin.
                return saveLogin ? saveIfSucceed(account, result) : result;
            }
        });
    }

    public Observable<BLLoginResult> regist(final BLRegistParam registParam, final File icon) {
        return Observable.fromCallable(new Callable<BLLoginResult>() {
            @Override
            public BLLoginResult call() {
                // The cache key is the phone or e-mail from the registration parameters; the icon
                // file is passed to the SDK as given.
                return saveIfSucceed(registParam.getPhoneOrEmail(), BLAccount.regist(registParam, icon));
            }
        });
    }

    public Observable<BLBaseResult> retrievePassword(final String account, final String vCode, final String newPassword) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                // Does not touch the cache; an entry cached before the reset stays as it was.
                return BLAccount.retrievePassword(account, vCode, newPassword);
            }
        });
    }

    /**
     * Third-party sign-in; an openId bound to no account answers -1008.
     */
    public Observable<BLLoginResult> oauthLogin(final String thirdType, final String openId, final String nickName,
                                                final String token, final String accountNo, final String headImg) {
        return Observable.fromCallable(new Callable<BLLoginResult>() {
            @Override
            public BLLoginResult call() {
                BLLoginResult result = BLAccount.thirdAuth(thirdType, openId, nickName, token, accountNo, headImg);
                // The name to cache is derived here. If accountNo is non-empty, it is used.
                // Otherwise the result's e-mail is used, or its phone when the e-mail is empty.
                // For example, with accountNo empty, no e-mail and the phone set, the entry is
                // cached under the phone.
                String account = TextUtils.isEmpty(result.getEmail()) ? result.getPhone() : result.getEmail();
                return saveIfSucceed(TextUtils.isEmpty(accountNo) ? account : accountNo, result);
            }
        });
    }

    public Observable<BLBaseResult> bindThirdAccount(final String thirdType, final String openId, final String token) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return BLAccount.bindThirdAccount(thirdType, openId, token);
            }
        });
    }

    public Observable<BLBaseResult> unbindThirdAccount(final String thirdType) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return BLAccount.unbindThirdAccount(thirdType);
            }
        });
    }

    /**
     * Passes only the account; the overload below also passes a country code through to the SDK.
     */
    public Observable<BLBaseResult> sendRegVCode(final String account) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return BLAccount.sendRegVCode(account);
            }
        });
    }

    public Observable<BLBaseResult> sendRegVCode(final String account, final String countryCode) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return BLAccount.sendRegVCode(account, countryCode);
            }
        });
    }

    public Observable<BLBaseResult> sendRetrieveVCode(final String account) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return BLAccount.sendRetrieveVCode(account);
            }
        });
    }

    public Observable<BLBaseResult> sendModifyVCode(final String account) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return BLAccount.sendModifyVCode(account);
            }
        });
    }

    /**
     * This overload takes the country code first, the reverse of sendRegVCode(account,
     * countryCode), and hands the account to the SDK first. Both parameters are Strings, so
     * swapped arguments at a call site still compile.
     */
    public Observable<BLBaseResult> sendModifyVCode(final String countryCode, final String account) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return BLAccount.sendModifyVCode(account, countryCode);
            }
        });
    }

    public Observable<BLBaseResult> sendFastLoginVCode(final String account, final String countryCode) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return BLAccount.sendFastVCode(account, countryCode);
            }
        });
    }

    public Observable<BLBaseResult> sendDestoryVCode(final String account) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return BLAccount.sendDestroyVCode(account);
            }
        });
    }

    /**
     * Destroys the signed-in account (and the families it created) with the code sent by
     * {@link #sendDestoryVCode}.
     */
    public Observable<BLBaseResult> destoryAccount(final String account, final String vCode) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                // Leaves the account cache untouched; clearing it is a separate loginOut call.
                return BLAccount.destroyAccount(account, vCode);
            }
        });
    }

    /**
     * Blocking; checks a code sent to the account.
     */
    public BLBaseResult checkVerifyCode(String account, String vCode) {
        // Runs synchronously on the caller's thread, unlike the deferred Observable methods around
        // it.
        return BLAccount.checkVerifyCode(account, vCode);
    }

    public Observable<BLGetUserInfoResult> getUserInfo(final List<String> userIds) {
        return Observable.fromCallable(new Callable<BLGetUserInfoResult>() {
            @Override
            public BLGetUserInfoResult call() {
                return BLAccount.getUserInfo(userIds);
            }
        });
    }

    public Observable<BLGetUserPhoneAndEmailResult> getUserPhoneAndEmail() {
        return Observable.fromCallable(new Callable<BLGetUserPhoneAndEmailResult>() {
            @Override
            public BLGetUserPhoneAndEmailResult call() {
                return BLAccount.getUserPhoneAndEmail();
            }
        });
    }

    /**
     * A successful change is written into the account cache too.
     */
    public Observable<BLBaseResult> modifyUserNickname(final String nickname) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                // The cache is read after the SDK call. Only the nickname is replaced; the id,
                // session, account and icon path are copied back. With no cache entry, the change
                // is made on the server only.
                BLBaseResult result = BLAccount.modifyUserNickname(nickname);
                BLAccountCacheHelper.UserInfo info = BLAccountCacheHelper.userInfo();
                if (result != null && result.succeed() && info != null) {
                    BLAccountCacheHelper.saveUserInfo(info.getUserId(), info.getSession(), info.getAccount(),
                            nickname, info.getUserIconPath());
                }
                return result;
            }
        });
    }

    public Observable<BLBaseResult> modifyPassword(final String oldPassword, final String newPassword) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return BLAccount.modifyPassword(oldPassword, newPassword);
            }
        });
    }

    public Observable<BLBaseResult> checkUserPassword(final String password) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return BLAccount.checkUserPassword(password);
            }
        });
    }

    /**
     * Moves the account to a new phone number with the code sent by sendModifyVCode; password is
     * the current one, newPassword (may be empty) replaces it.
     */
    public Observable<BLBaseResult> modifyPhone(final String phone, final String countryCode, final String vCode,
                                                final String password, final String newPassword) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                // On success the cached account name becomes the phone exactly as passed, without
                // the country code, through keepAccount.
                return keepAccount(phone, BLAccount.modifyPhone(phone, countryCode, vCode, password, newPassword));
            }
        });
    }

    public Observable<BLBaseResult> modifyEmail(final String email, final String vCode, final String password,
                                                final String newPassword) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return keepAccount(email, BLAccount.modifyEmail(email, vCode, password, newPassword));
            }
        });
    }

    /** A successful change of the sign-in phone or e-mail is written into the account cache too. */
    private BLBaseResult keepAccount(String account, BLBaseResult result) {
        // Rewrites the existing entry with only the account name changed. The status check decides
        // whether the write happens, and the result is returned either way, so a failure still
        // reaches the subscriber.
        BLAccountCacheHelper.UserInfo info = BLAccountCacheHelper.userInfo();
        if (result != null && result.succeed()) {
            BLAccountCacheHelper.saveUserInfo(info.getUserId(), info.getSession(), account, info.getUserNickName(),
                    info.getUserIconPath());
        }
        return result;
    }

    public Observable<BLModifyUserIconResult> modifyUserIcon(final File icon) {
        return Observable.fromCallable(new Callable<BLModifyUserIconResult>() {
            @Override
            public BLModifyUserIconResult call() {
                // Unlike the nickname change, the cached icon path is not updated here.
                return BLAccount.modifyUserIcon(icon);
            }
        });
    }

    public Observable<BLBindInfoResult> queryOauthBindInfo() {
        return Observable.fromCallable(new Callable<BLBindInfoResult>() {
            @Override
            public BLBindInfoResult call() {
                return BLAccount.queryBindInfo();
            }
        });
    }

    /**
     * Blocking; asks the server at host whether the account is registered there. Status 0 when it
     * is; a failed request gives null.
     */
    public BLBaseResult accountExist(String host, String companyId, String account) {
        try {
            ResultAccountExist exist = IAccountService.Creater.newService(false)
                    .accountExist("https://" + host + IAccountService.PATH_ACCOUNT_EXIST, ParamAccount.ofAccount(companyId, account))
                    .blockingFirst();
            // The reply's status and message are copied into an SDK base result, so callers can
            // test it with succeed() like the other replies.
            BLBaseResult result = new BLBaseResult();
            result.setStatus(exist.getStatus());
            result.setMsg(exist.getMsg());
            return result;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Blocking; the signed-in account's sessions on every regional cluster.
     */
    public QueryAcrossCusterUserInfoResult queryAcrossCusterUserInfo() {
        // Sends a ParamAccount with no field set. Nothing is caught here, so a failed request
        // throws out of blockingFirst to the caller.
        return IAccountService.Creater.newService(false)
                .queryAcrossCusterUserInfo(new ParamAccount())
                .blockingFirst();
    }

    public Observable<ResultGetAuthCode> getUserOauthCode(String clientId, String redirectUri) {
        // This is the only call here made with error toasts on. The Observable is returned
        // unsubscribed, so the request starts when the caller subscribes.
        return IAccountService.Creater.newService(true).getUserOauthCode(ParamAccount.ofClient(clientId, redirectUri));
    }

    /**
     * Trades a Google authorization code for an access token.
     */
    public Observable<GoogleAccessTokenInfo> queryGoogleAccountTask(String authCode, String appId, String appSecret) {
        // grant_type is fixed to authorization_code. The full Google url is passed through @Url,
        // so the factory's base url is not used.
        return IAccountService.Creater.newService(false)
                .googleAccessToken(IAccountService.GOOGLE_TOKEN_URL, authCode, appId, appSecret, "authorization_code");
    }

    /**
     * Shared by login, fastLogin, regist and oauthLogin. It writes the cache only for a non-null,
     * succeeding result and returns the result unchanged, so failures still reach subscribers as
     * items.
     */
    private BLLoginResult saveIfSucceed(String account, BLLoginResult result) {
        if (result != null && result.succeed()) {
            saveLoginResult(account, result);
        }
        return result;
    }
}
