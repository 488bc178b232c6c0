/*
 * Sends a GET request with optional headers in one of two ways. exec blocks and returns the body
 * text or null; execAsync queues the call and reports to a callback. Both paths build the OkHttp
 * client on first use from the verification type and keep it in mOkHttpClient. Later changes to
 * verification or the CA stream do not rebuild it.
 */
package cn.com.broadlink.unify.libs.notification.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpGet extends HttpBase {

    /**
     * May be a Map or any object; addHeaderData decides how each becomes headers.
     */
    public Object headerData;
    public String url;
    public OkHttpClient mOkHttpClient;

    public HttpGet(String url) {
        this.url = url;
    }

    public HttpGet(String url, Object headerData) {
        this.url = url;
        this.headerData = headerData;
    }

    public void setHeaderData(Object headerData) {
        this.headerData = headerData;
    }

    @Override
    public String exec() {
        try {
            if (getVerification() == VerificateType.TWO_WAY) {

            } else if (getVerification() == VerificateType.ONE_WAY) {
                // Built once and reused by both exec and execAsync on this instance.
                if (mOkHttpClient == null) {
                    mOkHttpClient = verificateOneWay();
                }
            } else {
                if (mOkHttpClient == null) {
                    mOkHttpClient = verificateNone();
                }
            }
            // When no client exists for the chosen verification type, the result is null rather
            // than an exception.
            if (mOkHttpClient == null) {
                return null;
            }

            Request.Builder builder = new Request.Builder();
            builder.url(this.url);
            addHeaderData(headerData, builder);
            Request request = builder.build();
            Call call = mOkHttpClient.newCall(request);
            // Blocks the calling thread until the response arrives, so on Android this must not
            // run on the main thread.
            Response response = call.execute();
            Log.d("HttpBase", "HttpGet response.code()==" + response.code());
            Log.d("HttpBase", "HttpGet response.message()==" + response.message());
            // Only 2xx responses return text; string() reads and closes the body.
            if (response.isSuccessful()) {
                return response.body().string();
            }
            // A non-2xx response, a missing client and any exception all end in null, so callers
            // cannot tell them apart.
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void execAsync(final HttpRequestCallBack callBack){
        try {
            if (getVerification() == VerificateType.TWO_WAY) {

            } else if (getVerification() == VerificateType.ONE_WAY) {
                if (mOkHttpClient == null) {
                    mOkHttpClient = verificateOneWay();
                }
            } else {
                if (mOkHttpClient == null) {
                    mOkHttpClient = verificateNone();
                }
            }
            if (mOkHttpClient == null) {
                if (callBack != null) callBack.onException(new IllegalStateException("No client for verification type"));
                return;
            }

            Request.Builder builder = new Request.Builder();
            builder.url(this.url);
            addHeaderData(headerData, builder);
            Request request = builder.build();
            Call call = mOkHttpClient.newCall(request);
            // OkHttp runs these methods on its own worker thread, not the caller's.
            Callback okCallBack = new Callback() {

                @Override
                public void onResponse(Call currentCall, Response response) throws IOException {
                    String resultStr = null;
                    if (response != null) {
                        Log.d("HttpBase", "HttpPost this.url==" + HttpGet.this.url);
                        Log.d("HttpBase", "HttpPost response.code=" + response.code());
                        // A non-2xx response reaches onCallBack with null rather than onException;
                        // only transport failures go to onException.
                        if (response.isSuccessful()) {
                            resultStr = response.body().string();
                        } else {
                            response.body().close();
                        }
                        Log.d("HttpBase", "HttpPost response.resultStr=" + resultStr);
                    }
                    if(callBack != null){
                        callBack.onCallBack(resultStr);
                    }
                }

                @Override
                public void onFailure(Call currentCall, IOException exception) {
                    exception.printStackTrace();
                    if(callBack != null){
                        callBack.onException(exception);
                    }
                }
            };
            call.enqueue(okCallBack);
        } catch (Exception e) {
            // Errors thrown while building the request are reported synchronously on the caller's
            // thread.
            e.printStackTrace();
            if (callBack != null) callBack.onException(e);
        }
    }

}
