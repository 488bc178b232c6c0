/*
 * Gives screens a single shared entry to the product catalogue by passing each query to one
 * BLProductModel, whose calls block. Product details are cached by pid in a concurrent map after a
 * successful answer, and later queries with useCache read from it. The batch query runs on a new
 * background thread and hands its answer back on the main thread through a Handler.
 */
package com.norvidor.lite.magichome.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvidor.lite.magichome.data.GetDNAKitDirResult;
import com.norvidor.lite.magichome.http.data.BatchQueryProductResult;
import com.norvidor.lite.magichome.http.data.GetDNAKitProductListResult;
import com.norvidor.lite.magichome.http.data.GetProductBrandListResult;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;
import com.norvidor.lite.magichome.mvp.model.BLProductModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The screens' way to the product catalogue (BLProductModel). Product details that came back
 * successfully are kept by pid, so a later query with useCache answers from memory.
 */
public class BLProductManager {
    /**
     * Created eagerly when the class loads, so every caller of getInstance shares one model and
     * one cache.
     */
    private static final BLProductManager INSTANCE = new BLProductManager();

    private final BLProductModel model = new BLProductModel();
    /**
     * A ConcurrentHashMap because queries may run on several threads at once; it rejects null
     * keys, so pid must not be null.
     */
    private final Map<String, ProductInfoResult> productInfos = new ConcurrentHashMap<>();

    public static BLProductManager getInstance() {
        return INSTANCE;
    }

    public ProductInfoResult queryProducInfo(Context context, String pid) {
        // Defaults to using the cache.
        return queryProducInfo(context, pid, true);
    }

    public ProductInfoResult queryProducInfo(Context context, String pid, boolean useCache) {
        // Read even when useCache is false. For example, with useCache false the service is always
        // asked, and a successful answer replaces the stored entry.
        ProductInfoResult cached = productInfos.get(pid);
        if (useCache && cached != null) {
            return cached;
        }
        ProductInfoResult result = model.queryProductInfo(pid);
        // Failed, empty or missing answers are returned but not stored, so the next call asks the
        // service again.
        if (result != null && result.isSuccess() && result.getProductinfo() != null) {
            productInfos.put(pid, result);
        }
        return result;
    }

    public GetDNAKitDirResult queryProductCategoryList(Context context, String protocol) {
        return model.queryCategoryList(protocol);
    }

    public GetProductBrandListResult queryBrandList(Context context, String categoryId, String protocol) {
        return model.queryBrandList(categoryId, protocol);
    }

    public GetDNAKitProductListResult queryProductList(Context context, String categoryId, String brandName,
            String protocol) {
        return model.queryProductList(categoryId, brandName, protocol);
    }

    /** Queries the pids off the main thread and gives the answer to listener on the main thread. */
    public void batchCheckDevListProductDetail(Context context, final List<String> pids,
            final BLProductModel.CheckListener listener) {
        // Bound to the main looper, so the listener runs on the main thread whatever thread called
        // this method.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Starts a new thread on every call, so each batch query blocks its own thread rather than
        // the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BatchQueryProductResult result = model.batchQueryProducts(pids);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result is null when the service did not answer, so the listener must
                        // handle null.
                        listener.onResult(result);
                    }
                });
            }
        }).start();
    }
}
