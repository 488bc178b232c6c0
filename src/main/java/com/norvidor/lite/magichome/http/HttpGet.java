/*
 * Sends one HTTP GET per object, either blocking through exec, which returns the body string or
 * null, or queued through execAsync, which reports to an HttpRequestCallBack. Both paths build the
 * OkHttpClient on first use from the inherited verification setting and keep it in this object, so
 * later calls reuse it even if verification changes. The URL is passed through routeUrl on every
 * call, and headerData is applied to each request builder through addHeaderData.
 */
package com.norvidor.lite.magichome.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 每个请求产生一个对象
 */
public class HttpGet extends HttpBase {
    /**
     * Stored as given; routeUrl is applied each time a request is built, not here.
     */
    private String url;
    /**
     * Assigned only in the ONE_WAY and non-TWO_WAY branches of exec and execAsync, so with TWO_WAY
     * it stays null and no request is sent.
     */
    private OkHttpClient mOkHttpClient;
    private Object headerData;


    public HttpGet(String url) {
        this.url = url;
    }

    public HttpGet(String url, Object headerData) {
        this.url = url;
        // headerData may stay null when the one-argument constructor is used; it is still handed
        // to addHeaderData on every request.
        this.headerData = headerData;
    }

    /**同步操作
     * @return
     */
    @Override
    public String exec() {
        // Any exception thrown while building the client, building the request or executing it is
        // caught below, so exec reports every failure as a null return.
        try {


			/* 验证 */
            if (verification != VerificateType.TWO_WAY) {
                if (verification == VerificateType.ONE_WAY) {

                    if (mOkHttpClient == null) {
                        // Only the first call builds a client; the null check keeps one client per
                        // object.
                        mOkHttpClient = verificateOneWay();
                    }

                } else {
                    if (mOkHttpClient == null) {
                        mOkHttpClient = verificateNone();
                    }

                }
            }


            // A null client (TWO_WAY, or a verificate method that returned null) skips the request
            // and falls through to return null.
            if (mOkHttpClient != null) {
                Request.Builder builder = new Request.Builder().url(routeUrl(url));
                addHeaderData(headerData, builder);

                Request request = builder.build();
                // execute blocks the calling thread until the reply headers arrive.
                Response response = mOkHttpClient.newCall(request).execute();

                Log.d("HttpBase", "HttpGet response.code()==" + response.code());
                Log.d("HttpBase", "HttpGet response.message()==" + response.message());

                // isSuccessful is true only for codes 200 to 299, so a 404 or 500 closes the
                // response and gives null, the same result as a network error.
                if (response.isSuccessful()) {
                    // string reads the whole body into memory; the response is closed only after
                    // the body has been read.
                    String responseStr = response.body().string();
                    response.close();

                    return responseStr;
                } else {
                    response.close();
                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        // Callers cannot tell an error status, an exception or a missing client apart, since each
        // ends here with null.
        return null;
    }


    /**
     * 异步请求
     * @param callBack
     */
    @Override
    public void execAsync(final HttpRequestCallBack callBack) {


        // Failures before the call is queued, such as a malformed URL rejected by the builder,
        // reach the callback through onException.
        try {

			/* 验证 */
            if (verification != VerificateType.TWO_WAY) {
                if (verification == VerificateType.ONE_WAY) {

                    if (mOkHttpClient == null) {
                        mOkHttpClient = verificateOneWay();
                    }

                } else {
                    if (mOkHttpClient == null) {
                        mOkHttpClient = verificateNone();
                    }

                }
            }


            if (mOkHttpClient != null) {
                Request.Builder builder = new Request.Builder().url(routeUrl(url));
                addHeaderData(headerData, builder);

                Request request = builder.build();

                // OkHttp runs these callbacks on its own worker thread, so a callback that updates
                // the UI must switch threads itself.
                mOkHttpClient.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Network failures, timeouts and cancellations arrive here, never in
                        // onResponse.
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.onException(e);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Stays null for any non-2xx status, so onCallBack receives null rather
                        // than the error body.
                        String responseStr = null;

                        // As in exec, only a successful reply's body is passed on; an error
                        // status gives null. Callers never see the status code.
                        if (response != null) {
                            Log.d("HttpBase", "HttpPost this.url==" + url);
                            Log.d("HttpBase", "HttpPost response.code()==" + response.code());
                            Log.d("HttpBase", "HttpPost response.message()==" + response.message());
                            if (response.isSuccessful()) {
                                responseStr = response.body().string();
                            }
                            response.close();
                        }

                        if (callBack != null) {
                            callBack.onCallBack(responseStr);
                        }
                    }
                });

            } else if (callBack != null) {
                // With no client, the callback still gets exactly one call, so a caller waiting on
                // it is not left hanging.
                callBack.onException(new IllegalStateException("No client for verification type"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onException(e);
            }
        }


    }

    /**
     * Takes effect on the next exec or execAsync call, because headers are read when each request
     * is built.
     */
    public void setHeaderData(Object headerData) {
        this.headerData = headerData;
    }
}
