package cn.com.broadlink.unify.app.main.common;

import android.content.Context;
import android.text.TextUtils;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.account.result.BLBindInfoResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The cloud servers (regions) the app can sign in on, and which of them is in use.
 */
public class AppServiceManager {

    private static AppServiceManager sInstance;

    private final List<APPServerInfo> mServerList = new ArrayList<>();

    public static synchronized AppServiceManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppServiceManager();
        }
        return sInstance;
    }

    private AppServiceManager() {
        mServerList.add(server("app-service.cloud.example", R.string.main_server_title_north_america,
                "USA", "email|phone|google|apple", "email|phone", true));
        mServerList.add(server("app-service-deu.cloud.example", R.string.main_server_title_europe,
                "DEU", "email|phone|google|apple", "email|phone", false));
        mServerList.add(server("app-service-ind.cloud.example", R.string.main_server_title_india,
                "IND", "email|phone|google", "email|phone", false));
        mServerList.add(server("app-service-chn.cloud.example", R.string.main_server_title_china,
                "CHN", "phone|wechat", "phone|email", false));
    }

    private static APPServerInfo server(String host, int title, String countryCode, String accountWays,
                                        String loginPriority, boolean defaultServer) {
        APPServerInfo info = new APPServerInfo();
        info.setHost(host);
        info.setName(host);
        info.setTitle(title);
        info.setCountryCode(countryCode);
        info.setDefaultCountryCode(countryCode);
        info.setAccountWays(accountWays);
        info.loginPriorityStr(loginPriority);
        info.setDefaultServer(defaultServer);
        info.setSupport3rdAuth(accountWays.contains("google") || accountWays.contains("wechat"));
        return info;
    }

    public List<APPServerInfo> serverList(Context context) {
        return new ArrayList<>(mServerList);
    }

    /** The server in use: the one whose host is stored in the settings, else the default server. */
    public APPServerInfo serverInfo(Context context) {
        String host = APPSettingConfig.info().getHost();
        APPServerInfo defaultServer = mServerList.get(0);
        for (APPServerInfo info : mServerList) {
            if (info.getHost().equals(host)) {
                return info;
            }
            if (info.isDefaultServer()) {
                defaultServer = info;
            }
        }
        return defaultServer;
    }

    /** Every server, the one the account last signed in on first. */
    public List<APPServerInfo> getOrderServerList(String account) {
        List<APPServerInfo> list = new ArrayList<>(mServerList);
        String accountHost = APPSettingConfig.info().getAccountHost(account);
        if (!TextUtils.isEmpty(accountHost)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getHost().equals(accountHost)) {
                    list.add(0, list.remove(i));
                    break;
                }
            }
        }
        return list;
    }

    /** True when one of the account's third-party bindings is a sign-in way of the server in use. */
    public boolean isAccountWaysContainsBindInfos(Context context, List<BLBindInfoResult.BindInfo> bindInfos) {
        String accountWays = serverInfo(context).getAccountWays();
        if (accountWays == null || bindInfos == null) {
            return false;
        }
        for (BLBindInfoResult.BindInfo bindInfo : bindInfos) {
            if (!TextUtils.isEmpty(bindInfo.getThirdType()) && accountWays.contains(bindInfo.getThirdType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The server whose device cloud the host is: the server of that very host, else the one whose
     * region code the host names (e.g. "-deu."), else the default server; null for no host.
     */
    public APPServerInfo deviceServiceInfo(Context context, String deviceCloudHost) {
        if (TextUtils.isEmpty(deviceCloudHost)) {
            return null;
        }
        String host = deviceCloudHost.toLowerCase(Locale.ROOT);
        APPServerInfo defaultServer = mServerList.get(0);
        for (APPServerInfo info : mServerList) {
            if (info.getHost().equalsIgnoreCase(host)) {
                return info;
            }
        }
        for (APPServerInfo info : mServerList) {
            if (info.isDefaultServer()) {
                defaultServer = info;
            } else if (host.contains("-" + info.getCountryCode().toLowerCase(Locale.ROOT) + ".")) {
                return info;
            }
        }
        return defaultServer;
    }
}
