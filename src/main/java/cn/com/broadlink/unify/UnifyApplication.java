package cn.com.broadlink.unify;

import android.text.TextUtils;

import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.sdk.BLLet;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.inject.DaggerAppComponent;
import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;
import cn.com.broadlink.unify.libs.ui.BaseModuleApplication;

import com.alibaba.android.arouter.launcher.ARouter;

import java.net.URI;

/**
 * The app's Application. The base class starts the language settings, the base injection graph and
 * the SDK (with {@link #serviceInfo()}); this class then loads the feature switches, starts ARouter
 * and injects the app's graph (DaggerAppComponent), which gives every screen its injector.
 */
public class UnifyApplication extends BaseModuleApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppFunctionConfigs.init();
        ARouter.init(this);
        DaggerAppComponent.create().inject(this);
    }

    /**
     * The server chosen in the settings (the default server while none is). The app's services are
     * pointed at its host; the SDK gets the host of the cloud.base setting where that is set.
     */
    @Override
    public ServiceBaseInfo serviceInfo() {
        APPServerInfo server = AppServiceManager.getInstance().serverInfo(this);
        APPSettingConfig.applyHost(server.getHost());

        ServiceBaseInfo info = new ServiceBaseInfo();
        info.setName(server.getName());
        info.setCountryCode(server.getCountryCode());
        info.setHost(server.getHost());
        String cloudBase = System.getProperty(AppServiceFactory.CLOUD_BASE_PROPERTY);
        if (!TextUtils.isEmpty(cloudBase)) {
            URI uri = URI.create(cloudBase);
            info.setHost(uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost());
        }
        return info;
    }

    /** The SDK works with the chosen server's accounts: its host. */
    @Override
    public BLConfigParam sdkConfigParam() {
        BLConfigParam param = new BLConfigParam();
        param.put(BLLet.SERVER_HOST, AppServiceManager.getInstance().serverInfo(this).getHost());
        return param;
    }
}
