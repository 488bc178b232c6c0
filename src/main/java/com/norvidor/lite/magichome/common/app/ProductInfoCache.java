package com.norvidor.lite.magichome.common.app;

import android.content.Context;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.http.data.DNAKitProductInfo;
import com.norvidor.lite.magichome.http.data.GetDNAKitProductListResult;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;
import com.norvidor.lite.magichome.mvp.presenter.BLProductManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The products the app supports, fetched from the cloud once the home screen opens and kept by
 * pid; a device whose pid is not in the list is not offered.
 */
public class ProductInfoCache {

    private static ProductInfoCache instance;

    private final Map<String, DNAKitProductInfo> products = new LinkedHashMap<>();

    public static synchronized ProductInfoCache getInstance() {
        if (instance == null) {
            instance = new ProductInfoCache();
        }
        return instance;
    }

    /** Fetches the product list in the background. */
    public void init(Context context) {
        final Context appContext = context.getApplicationContext();
        MainApplication.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                load(appContext);
            }
        });
    }

    /** Fetches the product list now; true when the cloud answered. */
    public boolean load(Context context) {
        GetDNAKitProductListResult result = BLProductManager.getInstance().queryProductList(context, null, null, null);
        if (result == null || result.getStatus() != 0) {
            Logger.warn("product list not loaded");
            return false;
        }
        synchronized (this) {
            products.clear();
            if (result.getProductlist() != null) {
                for (DNAKitProductInfo info : result.getProductlist()) {
                    products.put(info.getPid(), info);
                }
            }
        }
        return true;
    }

    public synchronized void release() {
        products.clear();
    }

    public synchronized DNAKitProductInfo getProductInfo(String pid) {
        return pid == null ? null : products.get(pid);
    }

    public DNAKitProductInfo getDnaKitProductInfo(String pid) {
        return getProductInfo(pid);
    }

    public DNAKitProductInfo getKitProductInfo(String pid) {
        return getProductInfo(pid);
    }

    /** The product in the form of a product detail answer; null when unknown. */
    public ProductInfoResult.ProductDninfo getProductDninfo(String pid) {
        return getProductInfo(pid);
    }

    public synchronized boolean hasProduct(String pid) {
        return pid != null && products.containsKey(pid);
    }

    public boolean isSupported(String pid) {
        return hasProduct(pid);
    }

    public boolean isPidSupported(String pid) {
        return hasProduct(pid);
    }
}
