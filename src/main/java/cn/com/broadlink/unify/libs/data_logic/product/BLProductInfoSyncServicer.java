/*
 * Starts the product catalogue sync by sending an Intent to BLProductInfoSyncService with the
 * country code. A lazily made singleton is the entry point.
 */
package cn.com.broadlink.unify.libs.data_logic.product;

import android.content.Intent;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/**
 * Starts the product catalogue sync for a country.
 */
public class BLProductInfoSyncServicer {

    /**
     * Volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    public static volatile BLProductInfoSyncServicer mInstance;

    public static BLProductInfoSyncServicer getInstance() {
        if (mInstance == null) {
            synchronized (BLProductInfoSyncServicer.class) {
                if (mInstance == null) {
                    mInstance = new BLProductInfoSyncServicer();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns as soon as the Intent is sent; the sync itself runs in BLProductInfoSyncService.
     */
    public void syncProductList(String countryCode) {
        Intent intent = new Intent(BLAppUtils.getApp(), BLProductInfoSyncService.class);
        intent.putExtra(BLProductInfoSyncService.INTENT_COUNTRY_CODE, countryCode);
        BLAppUtils.getApp().startService(intent);
    }
}
