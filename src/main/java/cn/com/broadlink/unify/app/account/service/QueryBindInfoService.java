package cn.com.broadlink.unify.app.account.service;

import android.app.IntentService;
import android.content.Intent;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.unify.app.account.data.MessageBindInfo;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the cloud which third-party accounts the signed-in account is bound to. Where the current
 * server offers third-party sign-in and none of its ways is bound, posts a {@link MessageBindInfo}.
 */
public class QueryBindInfoService extends IntentService {

    public QueryBindInfoService() {
        super("QueryBindInfoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!AppServiceManager.getInstance().serverInfo(this).haveThreeParty()) {
            return;
        }
        BLBindInfoResult result;
        try {
            result = new BLAccountService().queryOauthBindInfo().blockingFirst();
        } catch (RuntimeException e) {
            return;
        }
        if (result != null && result.succeed()
                && !AppServiceManager.getInstance().isAccountWaysContainsBindInfos(this, result.getBindInfos())) {
            EventBus.getDefault().post(new MessageBindInfo(result.getBindInfos()));
        }
    }
}
