/*
 * Server configuration entry that adds login and account settings to ServiceBaseInfo. accountWays
 * is one string searched by substring to tell which sign-in methods exist. loginPriority starts
 * empty and falls back to email and then phone when read while empty.
 */
package cn.com.broadlink.unify.app.main.common.data;

import android.text.TextUtils;

import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class APPServerInfo extends ServiceBaseInfo {

    public boolean       defaultServer;
    public String        defaultCountryCode;
    public String        accountWays;
    public List<String>  loginPriority;
    /**
     * Plain int value with no lookup in this class.
     */
    public int           title;
    public String        broadlinkWebSiteUrl;
    public boolean       support3rdAuth;
    public boolean       test;

    /**
     * Starting with an empty list lets getLoginPriority call isEmpty; a null passed to
     * setLoginPriority would undo that.
     */
    public APPServerInfo() {
        loginPriority = new ArrayList<>();
    }

    public String getDefaultCountryCode() {
        return defaultCountryCode;
    }

    public void setDefaultCountryCode(String defaultCountryCode) {
        this.defaultCountryCode = defaultCountryCode;
    }

    public boolean isDefaultServer() {
        return defaultServer;
    }

    public void setDefaultServer(boolean defaultServer) {
        this.defaultServer = defaultServer;
    }

    public String getAccountWays() {
        return accountWays;
    }

    public void setAccountWays(String accountWays) {
        this.accountWays = accountWays;
    }

    /**
     * Splits on a literal pipe, so "phone|email" becomes [phone, email]; null or empty input
     * leaves the current list unchanged. Arrays.asList returns a list of fixed size.
     */
    public void loginPriorityStr(String str) {
        if (!TextUtils.isEmpty(str)) {
            setLoginPriority(Arrays.asList(str.split("\\|")));
        }
    }

    /**
     * Fills the defaults into the held list in place, so later reads see email and phone without
     * refilling.
     */
    public List<String> getLoginPriority() {
        if (loginPriority.isEmpty()) {
            loginPriority.add("email");
            loginPriority.add("phone");
        }
        return loginPriority;
    }

    public void setLoginPriority(List<String> loginPriority) {
        this.loginPriority = loginPriority;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public String getBroadlinkWebSiteUrl() {
        return broadlinkWebSiteUrl;
    }

    public void setBroadlinkWebSiteUrl(String broadlinkWebSiteUrl) {
        this.broadlinkWebSiteUrl = broadlinkWebSiteUrl;
    }

    public boolean isSupport3rdAuth() {
        return support3rdAuth;
    }

    public void setSupport3rdAuth(boolean support3rdAuth) {
        this.support3rdAuth = support3rdAuth;
    }

    /**
     * Substring test: "email,phone" gives true here, and any text containing "email" also counts.
     */
    public boolean haveEmail() {
        return null != accountWays && accountWays.contains("email");
    }

    public boolean havePhone() {
        return null != accountWays && accountWays.contains("phone");
    }

    public boolean haveGoogle() {
        return null != accountWays && accountWays.contains("google");
    }

    public boolean haveWechat() {
        return null != accountWays && accountWays.contains("wechat");
    }

    public boolean haveApple() {
        return null != accountWays && accountWays.contains("apple");
    }

    /**
     * True when at least one of google, apple or wechat appears in accountWays; email and phone do
     * not count.
     */
    public boolean haveThreeParty() {
        return null != accountWays && (accountWays.contains("google") || accountWays.contains("apple") || accountWays.contains("wechat"));
    }

    public boolean isTest() {
        return test;
    }

    public void setTest(boolean test) {
        this.test = test;
    }
}
