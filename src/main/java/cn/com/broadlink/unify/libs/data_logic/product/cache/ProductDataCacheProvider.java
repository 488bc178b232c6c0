/*
 * Keeps the product catalogue in memory in a map by pid, with the category list beside it. The
 * private constructor fills the map from the product table. cacheProductList and cacheProductInfo
 * write each product to both the map and the table. Categories are kept only in memory.
 */
package cn.com.broadlink.unify.libs.data_logic.product.cache;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.product.db.DBProductHelper;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.CategoryInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The product catalogue in memory, backed by the product table so it survives a restart.
 */
public class ProductDataCacheProvider {

    /**
     * Volatile so the double-checked lock in getInstance never publishes a half-built cache.
     */
    public static volatile ProductDataCacheProvider mInstance;

    /**
     * Keyed by pid; a product with the same pid replaces the earlier one.
     */
    public final ConcurrentHashMap<String, BLProductInfo> mProductMap = new ConcurrentHashMap<>();
    /**
     * Replaced as a whole by cacheCategoryList, never changed in place; volatile so other threads
     * see the new list.
     */
    public volatile List<CategoryInfo> mCategoryList = new ArrayList<>();
    /**
     * Stays false after the constructor loads products from the table; only cacheProductList sets
     * it.
     */
    public volatile boolean mProductListInit;
    public final DBProductHelper mDBProductHelper = new DBProductHelper(AppDBHelper.class);

    public static ProductDataCacheProvider getInstance() {
        if (mInstance == null) {
            synchronized (ProductDataCacheProvider.class) {
                if (mInstance == null) {
                    mInstance = new ProductDataCacheProvider();
                }
            }
        }
        return mInstance;
    }

    /**
     * Runs on the first getInstance call and reads the whole product table on the calling thread.
     */
    private ProductDataCacheProvider() {
        for (BLProductInfo info : mDBProductHelper.productList()) {
            mProductMap.put(info.getPid(), info);
        }
    }

    /**
     * True once a product list came from the cloud in this run.
     */
    public boolean isProductListInit() {
        return mProductListInit;
    }

    public List<BLProductInfo> productList() {
        // Returns a copy, so callers can change it without touching the cache; the order follows
        // the map, not pid order.
        return new ArrayList<>(mProductMap.values());
    }

    /**
     * A null list is ignored and leaves mProductListInit unchanged.
     */
    public void cacheProductList(List<BLProductInfo> list) {
        if (list == null) {
            return;
        }
        for (BLProductInfo info : list) {
            // Merges rather than replaces, so products missing from the list stay cached.
            // ConcurrentHashMap rejects null keys, so every product needs a pid.
            mProductMap.put(info.getPid(), info);
        }
        // Written after the map, so readers of the map see the new products before the table has
        // them.
        mDBProductHelper.createOrUpdate(list);
        mProductListInit = true;
    }

    public BLProductInfo productInfo(String pid) {
        // Guarded because ConcurrentHashMap.get throws on a null key.
        return pid == null ? null : mProductMap.get(pid);
    }

    public void cacheProductInfo(BLProductInfo info) {
        if (info == null) {
            return;
        }
        mProductMap.put(info.getPid(), info);
        // Wrapped in a one-item list so the same transactional createOrUpdate serves single
        // products.
        List<BLProductInfo> list = new ArrayList<>();
        list.add(info);
        mDBProductHelper.createOrUpdate(list);
    }

    public List<CategoryInfo> categoryList() {
        // Returns the stored list itself, not a copy.
        return mCategoryList;
    }

    public void cacheCategoryList(List<CategoryInfo> list) {
        // Null becomes an empty list, so categoryList never returns null.
        mCategoryList = list != null ? list : new ArrayList<CategoryInfo>();
    }
}
