/*
 * Builds an OkHttp client and, from it, a Retrofit. Every request first passes through
 * HeaderAndHostInterceptor, which rewrites its URL and adds headers, then through the optional
 * progress interceptor nearest the network. Answers go to the fastjson tree converter first and to
 * Gson only when that converter declines. The constructor and showToastError set options before
 * get(). The toast flag is read each time a request fails, so a later change also reaches clients
 * already built.
 */
package cn.com.broadlink.tool.libs.common.rxjava;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit the app's cloud services are created from: base URL
 * {@link AppServiceFactory#BASE_URL}, Gson bodies (fastjson for answers declared as fastjson
 * trees), RxJava2 calls. Every request carries the signed-in
 * user's {@code userid} and {@code loginsession} headers. When the system property
 * {@code cloud.base} is set, every request (also a full URL to another host) is sent there, path and
 * query kept, with the host it was for in {@code X-Forwarded-Host}.
 */
public class AppServiceRetrofitFactory {

    private static final int TIMEOUT_SECONDS = 30;

    /**
     * Read by HeaderAndHostInterceptor, an inner class holding this factory, at each failed
     * request rather than copied at get().
     */
    private boolean mShowToastError;

    /**
     * Null unless given to the constructor; only then does get() add the progress interceptor.
     */
    private IDownloadProgressListener mProgressListener;

    public AppServiceRetrofitFactory() {
    }

    /** A factory whose downloads report their progress to the listener. */
    public AppServiceRetrofitFactory(IDownloadProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    /** Whether a request that fails on the network shows the network-failure toast. */
    public AppServiceRetrofitFactory showToastError(boolean show) {
        mShowToastError = show;
        return this;
    }

    public Retrofit get() {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new HeaderAndHostInterceptor());
        if (mProgressListener != null) {
            client.addNetworkInterceptor(new ProgressInterceptor(mProgressListener));
        }
        // Each get() builds a new client and Retrofit. BASE_URL was fixed when AppServiceFactory
        // loaded, so redirecting it again applies cloud.base if it was set later; the trailing
        // slash lets relative service paths resolve under the base. Retrofit asks converter
        // factories in the order they are added, so the fastjson factory sees JSONObject and
        // JSONArray before Gson.
        return new Retrofit.Builder()
                .baseUrl(AppServiceFactory.redirect(AppServiceFactory.BASE_URL) + "/")
                .client(client.build())
                .addConverterFactory(new FastJsonTreeConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private final class HeaderAndHostInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();

            String target = AppServiceFactory.redirect(request.url().toString());
            HttpUrl url = HttpUrl.parse(target);
            // HttpUrl.parse returns null for a string it cannot read; the request then keeps its
            // own URL and gets no forwarded-host header.
            if (url != null) {
                builder.url(url);
                if (!url.host().equals(request.url().host())) {
                    // As a forwarding proxy does: the server the request was for (a region's host).
                    builder.header("X-Forwarded-Host", request.url().host());
                }
            }

            // userInfo() reads preferences through BLAppUtils.getApp(), so without an app the
            // request goes out with no user headers instead of failing.
            BLAccountCacheHelper.UserInfo user = BLAppUtils.getApp() == null ? null : BLAccountCacheHelper.userInfo();
            // A null or empty id or session is left out rather than sent empty; after clean() both
            // headers are missing.
            if (user != null && !TextUtils.isEmpty(user.getUserId())) {
                builder.header("userid", user.getUserId());
            }
            if (user != null && !TextUtils.isEmpty(user.getSession())) {
                builder.header("loginsession", user.getSession());
            }

            try {
                return chain.proceed(builder.build());
            } catch (IOException e) {
                if (mShowToastError) {
                    // The interceptor runs on whichever thread performs the call, so the toast is
                    // posted to the main thread. The exception is still rethrown so the caller's
                    // error path runs.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
                        }
                    });
                }
                throw e;
            }
        }
    }

    /** Reads an answer declared as a fastjson JSONObject / JSONArray with fastjson; others go on to Gson. */
    private static final class FastJsonTreeConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Only the exact classes JSONObject and JSONArray match. Any other type, a subclass
            // included, gets null here and goes on to Gson.
            if (type == JSONObject.class) {
                return new Converter<ResponseBody, JSONObject>() {
                    @Override
                    public JSONObject convert(ResponseBody value) throws IOException {
                        try {
                            return JSON.parseObject(value.string());
                        } finally {
                            value.close();
                        }
                    }
                };
            }
            if (type == JSONArray.class) {
                return new Converter<ResponseBody, JSONArray>() {
                    @Override
                    public JSONArray convert(ResponseBody value) throws IOException {
                        try {
                            return JSON.parseArray(value.string());
                        } finally {
                            value.close();
                        }
                    }
                };
            }
            return null;
        }
    }

    /** Reports how much of a response body has been read, in percent of its length. */
    private static final class ProgressInterceptor implements Interceptor {
        private final IDownloadProgressListener mListener;

        ProgressInterceptor(IDownloadProgressListener listener) {
            mListener = listener;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            final ResponseBody body = response.body();
            if (body == null) {
                return response;
            }
            // contentLength is -1 when the server sends no length; every read then reports 0 until
            // the end of the stream reports 100.
            final long total = body.contentLength();
            final BufferedSource source = Okio.buffer(new ForwardingSource(body.source()) {
                long read;
                int lastPercent = -1;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    if (n != -1) {
                        read += n;
                    }
                    // With total 2000, reads of 500 and then 1500 bytes report 25 and then 100.
                    // The end of the stream (-1) gives 100 again, but the listener is told only
                    // when the percent changes, so 100 is reported once.
                    int percent = n == -1 ? 100 : (total > 0 ? (int) (read * 100 / total) : 0);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mListener.onProgress(percent);
                    }
                    return n;
                }
            });
            // Keeps the original type and length but hands out the one counting source, so whoever
            // reads the body drives the progress calls.
            ResponseBody progressBody = new ResponseBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() {
                    return total;
                }

                @Override
                public BufferedSource source() {
                    return source;
                }
            };
            return response.newBuilder().body(progressBody).build();
        }
    }
}
