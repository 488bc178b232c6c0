/*
 * Sends one HTTP POST per object, mirroring the GET class: exec blocks and returns the body string
 * or null, while execAsync queues the call and reports through an HttpRequestCallBack. The
 * OkHttpClient is created lazily from the inherited verification setting and cached in the object
 * for later calls. Headers come from headerData through addHeaderData and the body from postData,
 * and the type field chooses between addBodyData and addBodyData2 in exec only.
 */
package com.norvidor.lite.magichome.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpPost extends HttpBase {
    private String url;
    private Object headerData;
    /**
     * Declared as Object so it can be handed to addBodyData or addBodyData2 without conversion
     * here; the one-argument constructor leaves it null.
     */
    private Object postData;
    private OkHttpClient mOkHttpClient;
    /**
     * Only the value 2 changes behaviour, and only in exec; 0, the default, and every other value
     * use addBodyData.
     */
    private int type = 0;

    public HttpPost(String url) {
        this.url = url;
    }

    public HttpPost(String url, Object headerData, Object postData, int type) {
        this.headerData = headerData;
        this.url = url;
        this.postData = postData;
        this.type = type;
    }


    /**
     * Sets no header data and keeps type at 0, so exec builds the body with addBodyData.
     */
    public HttpPost(String url, String postData) {

        this.url = url;
        this.postData = postData;

    }


    /**
     * 同步操作
     *
     * @return
     */
    @Override
    public String exec() {
        // Every exception raised while building the client, the request or the body is caught
        // below and turned into a null return.
        try {

            /* 验证 */
            if (verification != VerificateType.TWO_WAY) {
                if (verification == VerificateType.ONE_WAY) {

                    if (mOkHttpClient == null) {
                        // Built once and then reused; a later change to verification does not
                        // replace an existing client.
                        mOkHttpClient = verificateOneWay();
                    }

                } else {
                    if (mOkHttpClient == null) {
                        mOkHttpClient = verificateNone();
                    }
                }
            }

            // A TWO_WAY setting never assigns the client in this class, so the request is skipped
            // and null is returned.
            if (mOkHttpClient != null) {
                Request.Builder builder = new Request.Builder().url(routeUrl(url));
                addHeaderData(headerData, builder);
                // For example, a type of 2 sends postData through addBodyData2, while a type of 1
                // sends it through addBodyData.
                if (type == 2) {
                    addBodyData2(postData, builder);
                } else {
                    addBodyData(postData, builder);
                }

                Request request = builder.build();
                // Blocks until the reply arrives, so exec must not be called on a thread that has
                // to stay responsive.
                Response response = mOkHttpClient.newCall(request).execute();

            /* 如果成功 */
                if (response.isSuccessful()) {

                    // Only a 2xx reply's body is returned; the response is closed after the body
                    // has been read.
                    String responseStr = response.body().string();
                    response.close();

                    return responseStr;
                }
                // A non-2xx reply is closed unread and gives the same null as an exception.
                response.close();
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        return null;
    }

    /**
     * 异步请求
     *
     * @param callBack
     */
    @Override
    public void execAsync(final HttpRequestCallBack callBack) {


        // Exceptions raised before the call is queued are sent to the callback's onException
        // instead of being lost.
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


            // With a null client the else branch below still calls the callback once, through
            // onException.
            if (mOkHttpClient != null) {
                Request.Builder builder = new Request.Builder().url(routeUrl(url));
                addHeaderData(headerData, builder);
                // Unlike exec, this path always uses addBodyData, so type has no effect on
                // asynchronous posts.
                addBodyData(postData, builder);


                Request request = builder.build();

                // The callbacks run on OkHttp's worker thread, not on the thread that called
                // execAsync.
                mOkHttpClient.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.onException(e);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Remains null for any non-2xx status, so the callback sees only success
                        // bodies and never the status code.
                        String responseStr = null;

                        if (response != null) {
                            Log.d("HttpBase", "HttpPost this.url==" + url);
                            Log.d("HttpBase", "HttpPost response.code()==" + response.code());
                            Log.d("HttpBase", "HttpPost response.message()==" + response.message());
                            /* 如果成功 */
                            if (response.isSuccessful()) {

                                responseStr = response.body().string();
                                response.close();

                            } else {
                                response.close();
                            }

                        }

                        // Called once for every reply, successful or not; transport failures go to
                        // onException instead.
                        if (callBack != null) {
                            callBack.onCallBack(responseStr);
                        }
                    }
                });

            } else if (callBack != null) {
                callBack.onException(new IllegalStateException("No client for verification type"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onException(e);
            }
        }


    }


    // 继承后，可以根据不同的情况重新设置表头数据或POST数据
    public void setHeaderData(Object headerData) {
        // Both setters take effect on the next request, since the fields are read each time a
        // request is built.
        this.headerData = headerData;
    }

    public void setPostData(Object postData) {
        this.postData = postData;
    }
}
