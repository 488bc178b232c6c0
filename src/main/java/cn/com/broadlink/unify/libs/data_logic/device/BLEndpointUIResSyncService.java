/*
 * Downloads or updates the UI script for every product used by the current family's own and shared
 * endpoints, then posts a single MessageEndpointUiResInfo on EventBus and stops. Each start
 * collects the distinct product ids and launches one download per id through
 * ProductUIScriptManager. A shared counter, guarded by the service's monitor, counts completions
 * for the current batch only. When the count reaches the batch size, the message is posted.
 */
package cn.com.broadlink.unify.libs.data_logic.device;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointUiResInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.product.service.ProductUIScriptManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备UI资源同步服务
 */
public class BLEndpointUIResSyncService extends Service {


    public BLEndpointDataManager mEndpointDataManager;

    /**
     * Completions counted for the batch in mCurrentPidList; it is reset whenever a new batch
     * starts.
     */
    public int mDownloadFinishCount;

    /**
     * Identifies the active batch by reference, so callbacks from an earlier start's downloads can
     * be told apart and ignored.
     */
    private List<String> mCurrentPidList;

    public BLEndpointUIResSyncService() {
    }

    /**
     * Product ids come from both the family cache and the user's shared devices. The HashSet
     * removes duplicates, for example ids a, b, a become two downloads, and the resulting order is
     * unspecified.
     */
    private void downloadOrUpdateUIRes() {
        mDownloadFinishCount = 0;
        List<String> pidList = new ArrayList<>();
        if (mEndpointDataManager.endpointCacheList() != null) {
            for (BLEndpointInfo endpointInfo : mEndpointDataManager.endpointCacheList()) {
                pidList.add(endpointInfo.getProductId());
            }
        }
        if (mEndpointDataManager.getCacheShareDeviceList(BLAccountCacheHelper.userInfo().getUserId()) != null) {
            for (BLEndpointInfo endpointInfo : mEndpointDataManager.getCacheShareDeviceList(BLAccountCacheHelper.userInfo().getUserId())) {
                pidList.add(endpointInfo.getProductId());
            }
        }


        Set<String> sets = new HashSet<>(pidList);
        pidList.clear();
        pidList.addAll(sets);
        // Resetting the counter and swapping the batch under the same lock as
        // notifyResDownloadFinish means a late callback from the previous batch sees a different
        // list and is dropped.
        synchronized (this) {
            mDownloadFinishCount = 0;
            mCurrentPidList = pidList;
        }
        if (pidList.isEmpty()) {
            // With no products there are no callbacks to reach the count, so the service has to
            // stop here.
            stopSelf();
        }

        for (final String pid : pidList) {
            ProductUIScriptManager.getInstance().downLoadDevUiScript(pid, new ProductUIScriptManager.DownLoadProgressListener() {
                @Override
                public void onProgress(String name, float progress) {

                }

                @Override
                public void onCompleted(String name, Boolean isSuccess) {
                    notifyResDownloadFinish(pidList);
                }
            });
        }

    }

    private synchronized void notifyResDownloadFinish(List<String> pidList) {
        // Reference comparison rather than equals, so an older batch with the same ids still does
        // not count toward the new one.
        if (pidList != mCurrentPidList) {
            return;
        }
        mDownloadFinishCount++;
        // For three product ids, the third completion makes the count 3, which posts the message
        // and stops the service.
        if (mDownloadFinishCount == pidList.size()) {
            MessageEndpointUiResInfo messageDiscover = new MessageEndpointUiResInfo();
            EventBus.getDefault().post(messageDiscover);
            stopSelf();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mEndpointDataManager = new BLEndpointDataManager(new EndpointServiceAPI());
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent == null) {
            stopSelf();
        }
        final String familyId = BLFamilyCacheHelper.curtFamilyID();
        if (TextUtils.isEmpty(familyId)) {
            //  缓存清空则不进行更新
            BLLogUtils.i("FamilyId is null");
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        downloadOrUpdateUIRes();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
