/*
 * Keeps the local product list cache current by fetching the product list for a country code and
 * retrying until the fetch succeeds. onStartCommand resolves the country code, checks the network,
 * then runs the request on the io scheduler. Each result is cached before the main-thread observer
 * inspects it. Every failure path calls restartSync, which starts the service again after five
 * seconds with no extra, so retries always take the country from the current family.
 */
package cn.com.broadlink.unify.libs.data_logic.product;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLAppComponentUtil;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointSyncService;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.GetProductListResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description 通过接口同步最新产品信息
 */
public class BLProductInfoSyncService extends Service {

    private static final String TAG = "BLProductInfoSyncService:";

    /**
     * Intent extra key for an explicit country code; when it is absent, the current family's code
     * is used.
     */
    public static final String  INTENT_COUNTRY_CODE = "INTENT_COUNTRY_CODE:";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system delivers a null intent when it restarts this sticky service; the service
        // stops instead of syncing.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        String countryCode = intent.getStringExtra(INTENT_COUNTRY_CODE);
        CurtFamilyInfo curtFamilyInfo = BLFamilyCacheHelper.curtFamilyInfo();
        if (countryCode == null) {
            // Example: with no extra and no current family, the code is null, so the service logs
            // and retries in 5000 ms.
            countryCode = curtFamilyInfo != null ? curtFamilyInfo.getCountryCode() : null;
            if (TextUtils.isEmpty(countryCode)) {
                BLLogUtils.i(TAG + "countryCode is null");
                restartSync();
                return START_NOT_STICKY;
            }
        }
        if (!BLNetworkUtils.checkNetwork(this)) {
            BLLogUtils.i(TAG + "Sync canceled, connection not available");
            // Switches the endpoint sync's connection-available component on before scheduling the
            // retry.
            BLAppComponentUtil.toggleComponent(this, BLEndpointSyncService.SyncOnConnectionAvailable.class, true);
            restartSync();
            return START_NOT_STICKY;
        }

        BLLogUtils.i(TAG + "Starting sync countryCode:\"" + countryCode + "\" data");
        IProductService.Creater.newService()
                .productList(countryCode, new ParamGetProductList())
                .map(new Function<GetProductListResult, GetProductListResult>() {
                    @Override
                    public GetProductListResult apply(GetProductListResult result) throws Exception {
                        // Runs on the io thread, so caching finishes before onNext sees the
                        // result; failed responses are never cached.
                        if (result != null && result.isSuccess()) {
                            ProductDataCacheProvider.getInstance().cacheProductList(result.getProductlist());
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<GetProductListResult>() {
                    @Override
                    public void onNext(GetProductListResult result) {
                        // A null or unsuccessful response counts as a failure and is retried like
                        // an error.
                        if (result == null || !result.isSuccess()) {
                            restartSync();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        restartSync();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Only this path, with a request in flight, asks to be kept sticky.
        return START_STICKY;
    }

    private void restartSync() {
        // new Handler() binds to the calling thread's looper. Every caller runs on the main
        // thread, including the observer callbacks, because of observeOn.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(BLProductInfoSyncService.this, BLProductInfoSyncService.class);
                startService(intent);
            }
        }, 5000);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }
}
