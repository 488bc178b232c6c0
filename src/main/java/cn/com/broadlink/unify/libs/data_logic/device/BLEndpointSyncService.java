/*
 * Refreshes the current family's endpoint device list in the background and broadcasts the outcome
 * on EventBus. Each start first seeds the device SDK with the cached own and shared endpoints. It
 * then either fetches the list from the server on an IO thread or, when offline, enables a
 * connectivity receiver that restarts the service once the network returns. Each outcome posts a
 * MessageEndpointListInfo whose result is 0 with a list or -1 with null, and the service stops
 * itself after the request finishes or fails.
 */
package cn.com.broadlink.unify.libs.data_logic.device;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppComponentUtil;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataEndpointList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 端点类型的设备列表同步服务
 */
public class BLEndpointSyncService extends Service {


    /**
     * Created in onCreate, so it is only usable from onStartCommand onward.
     */
    public BLEndpointDataManager mEndpointDataManager;

    /**
     * Holds the subscription of the most recent start only, so onDestroy can cancel a request
     * still in flight.
     */
    public Disposable mDisposable;

    public BLEndpointSyncService() {
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, BLEndpointSyncService.class);
    }

    /**
     * Listeners tell success from failure by the result code: 0 when a list is given, -1 when it
     * is null.
     */
    private void notifyEndpointListDataChange(List<BLEndpointInfo> list) {
        MessageEndpointListInfo messageEndpointListInfo = new MessageEndpointListInfo(list);
        messageEndpointListInfo.setResult(list != null ? 0 : -1);
        EventBus.getDefault().post(messageEndpointListInfo);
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
        } else {
            // The SDK is reset and reseeded from the cache before any network check, so cached own
            // and shared devices are registered even when the sync below cannot run.
            List<BLEndpointInfo> list = mEndpointDataManager.endpointCacheList();
            List<BLEndpointInfo> shareDeviceList = mEndpointDataManager.getCacheShareDeviceList(BLAccountCacheHelper.userInfo().getUserId());
            list.addAll(shareDeviceList);
            BLEndpointSDKHelper.clearSDKDeviceCache();
            BLEndpointSDKHelper.addDevToNetWorkInit(list);
        }

        if (!BLNetworkUtils.checkNetwork(this)) {
            BLLogUtils.i("Sync canceled, connection not available");
            // Enables the manifest receiver only while offline, so connectivity broadcasts are
            // ignored once a sync can proceed.
            BLAppComponentUtil.toggleComponent(this, SyncOnConnectionAvailable.class, true);
            notifyEndpointListDataChange(null);
            stopSelf(startId);
            return START_NOT_STICKY;
        }

        BLLogUtils.i("Starting sync familyId:\"" + familyId + "\" data");
        // endpointList(false) runs on an IO thread and its callbacks run on the main thread, so
        // the EventBus posts below come from the main thread.
        mEndpointDataManager.endpointList(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult<DataEndpointList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(BaseDataResult<DataEndpointList> value) {
                        if (value == null || !value.isSuccess()) {
                            notifyEndpointListDataChange(null);
                        } else {
                            // On success the posted list is what endpointCacheList returns at that
                            // moment, not the response body itself.
                            notifyEndpointListDataChange(mEndpointDataManager.endpointCacheList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still stops this start and posts the -1 result, so
                        // listeners always get one message per network attempt.
                        stopSelf(startId);
                        notifyEndpointListDataChange(null);
                    }

                    @Override
                    public void onComplete() {
                        stopSelf(startId);
                    }
                });
        // START_STICKY lets the system recreate the service after it is killed mid-sync; such a
        // restart can arrive with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * This receiver listens for connectivity changes
     * via the ConnectivityManager once sync has detected
     * that the network is unavailable.
     */
    public static class SyncOnConnectionAvailable extends BroadcastReceiver {
        /**
         * Runs only while enabled by the offline branch above. It disables itself before starting
         * the service, so later connectivity broadcasts do not start further syncs until the
         * service goes offline again and re-enables it.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) && BLNetworkUtils.checkNetwork(context)) {
                BLLogUtils.i("Connection is now available, triggering sync...");
                BLAppComponentUtil.toggleComponent(context, SyncOnConnectionAvailable.class, false);
                context.startService(BLEndpointSyncService.getStartIntent(context));
            }
        }
    }
}
