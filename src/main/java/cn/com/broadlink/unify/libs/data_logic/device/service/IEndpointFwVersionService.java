/*
 * Retrofit interface for the firmware-version query; it returns a Call rather than an Observable,
 * so the caller runs it with execute or enqueue.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;

import com.alibaba.fastjson.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 固件版本接口: the firmware versions the cloud offers per device type, keyed by firmware family.
 */
public interface IEndpointFwVersionService {

    @GET("/ec4/v1/system/fwversion")
    Call<JSONObject> fwversion(@Query("devicetype") int type);

    class Creator {

        public static IEndpointFwVersionService newService() {
            // Each call builds a new service with error toasts off, so failures surface only
            // through the Call.
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            factory.showToastError(false);
            return factory.get().create(IEndpointFwVersionService.class);
        }
    }
}
