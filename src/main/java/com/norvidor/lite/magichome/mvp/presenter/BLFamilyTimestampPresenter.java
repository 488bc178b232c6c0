package com.norvidor.lite.magichome.mvp.presenter;

import android.content.Context;

import com.norvidor.lite.magichome.http.BLHttpPostAccessor;
import com.norvidor.lite.magichome.http.data.BLApiUrls;
import com.norvidor.lite.magichome.http.data.BaseHeadParam;
import com.norvidor.lite.magichome.http.data.RequestTimestampResult;

/**
 * Gets the app service's timestamp and key that a signed request (device authorisation, feedback)
 * carries. Null when the service does not answer.
 */
public class BLFamilyTimestampPresenter {

    public static RequestTimestampResult getTimestamp(Context context) {
        return BLHttpPostAccessor.execute(BLApiUrls.Family.FAMILY_REQUEST_TIMESTAMP(), new BaseHeadParam(),
                "{\"type\":\"timestamp\"}", RequestTimestampResult.class);
    }
}
