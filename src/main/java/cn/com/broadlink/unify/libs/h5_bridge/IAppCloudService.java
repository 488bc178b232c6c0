package cn.com.broadlink.unify.libs.h5_bridge;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.tool.libs.common.rxjava.IDownloadProgressListener;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Plain cloud requests of device pages and resource downloads, answering the raw body.
 */
public interface IAppCloudService {

    @Streaming
    @GET
    Observable<ResponseBody> request(@HeaderMap HashMap<String, String> headers, @Url String url);

    class Creater {

        /**
         * The listener hears how much of a download has arrived.
         */
        public static IAppCloudService newService(IDownloadProgressListener listener) {
            return new AppServiceRetrofitFactory(listener).get().create(IAppCloudService.class);
        }
    }
}
