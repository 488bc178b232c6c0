/*
 * Downloads a url's body to a temporary file and renames it to the save path, either blocking in
 * exec or through OkHttp's queue in execAsync. Both build the OkHttpClient on first use from the
 * inherited verification mode and keep it in mOkHttpClient. Both route the url through routeUrl
 * and add headerData as headers. The result text is "true" once the rename succeeds, "false" when
 * it fails, and null for a non-success status, a missing client or an error; execAsync hands that
 * text to the callback.
 */
package com.norvidor.lite.magichome.http;

import android.util.Log;

import com.norvidor.lite.magichome.http.data.BLDownloadParameter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class HttpDownload extends HttpBase {

    private static final String TAG = "HttpBase";
    private String url;
    private BLDownloadParameter param;

    /**
     * Built on first use and kept, so changing verification or the CA stream afterwards does not
     * affect this instance.
     */
    private OkHttpClient mOkHttpClient;

    private Object headerData;

    /**
     * Leaves headerData null, so no headers are added unless setHeaderData is called.
     */
    public HttpDownload(String url, BLDownloadParameter param) {
        this.url = url;
        this.param = param;
    }

    public HttpDownload(String url, Object headerData, BLDownloadParameter param) {
        this.url = url;
        this.headerData = headerData;
        this.param = param;
    }

    @Override
    public String exec() {
        // Both paths must have a parent directory part; missing directories are created before the
        // request.
        File file = new File(param.getTempFilePath());
        file.getParentFile().mkdirs();

        File saveFile = new File(param.getSaveFilePath());
        saveFile.getParentFile().mkdirs();

        BufferedOutputStream bufferedOutputStream = null;
        Response response = null;
        try {

            // A null verification falls through to the plain client like NONE; TWO_WAY builds
            // nothing, so the null check below returns null.
            if (VerificateType.TWO_WAY != verification) {
                if (VerificateType.ONE_WAY == verification) {
                    if (mOkHttpClient == null) {
                        mOkHttpClient = this.verificateOneWay();
                    }
                } else if (mOkHttpClient == null) {
                    mOkHttpClient = this.verificateNone();
                }
            }

            if (mOkHttpClient == null) {
                return null;
            }

            Request.Builder builder = new Request.Builder().url(routeUrl(url));

            addHeaderData(headerData, builder);

            Request request = builder.build();

            // execute blocks the calling thread, so on Android this must run off the main thread.
            response = mOkHttpClient.newCall(request).execute();

            Log.d(TAG, "HttpGet response.code()==" + response.code());
            Log.d(TAG, "HttpGet response.message()==" + response.message());

            // A non-success status skips the write; the finally block closes the response and the
            // method returns null.
            if (response.isSuccessful()) {
                file.createNewFile();
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                int count = 0;
                byte[] buffer = new byte[1024];
                // Copies the body in chunks of up to 1024 bytes into the temporary file, which is
                // created or overwritten first.
                while ((count = response.body().byteStream().read(buffer, 0, buffer.length)) != -1) {
                    bufferedOutputStream.write(buffer, 0, count);
                }
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                // already closed, nothing left for the cleanup below
                bufferedOutputStream = null;
                response.close();

                // The temporary file becomes the saved file only when renameTo succeeds; otherwise
                // it is left at the temporary path.
                if (file.renameTo(saveFile)) {
                    return "true";
                } else {
                    return "false";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                } catch (IOException e1) {
                    Log.d(TAG, "HttpGet IOException==" + e1.getMessage());
                }
                bufferedOutputStream = null;
            }
        } finally {
            // Runs on every exit, including the returns above.
            if (response != null) {
                response.close();
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    Log.d(TAG, "HttpGet IOException==" + e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Reports a missing client or a setup failure through onException before anything is queued;
     * network failures arrive in onFailure, and a finished response goes to onCallBack.
     */
    @Override
    public void execAsync(final HttpRequestCallBack callBack) {
        try {
            if (VerificateType.TWO_WAY != verification) {
                if (VerificateType.ONE_WAY == verification) {
                    if (mOkHttpClient == null) {
                        mOkHttpClient = this.verificateOneWay();
                    }
                } else if (mOkHttpClient == null) {
                    mOkHttpClient = this.verificateNone();
                }
            }

            if (mOkHttpClient == null) {
                if (callBack != null) {
                    callBack.onException(new IllegalStateException("No client for verification type"));
                }
                return;
            }

            Request.Builder builder = new Request.Builder().url(routeUrl(url));
            addHeaderData(headerData, builder);
            Request request = builder.build();

            // enqueue returns at once; OkHttp calls the callback later on its own worker thread.
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onException(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response)
                        throws IOException {

                    // As exec: "true" once the body is saved, "false" when the rename fails, else null.
                    String strJson = null;
                    if (response != null) {
                        Log.d(TAG, "HttpPost this.url==" + url);
                        Log.d(TAG, "HttpPost response.code()==" + response.code());
                        Log.d(TAG, "HttpPost response.message()==" + response.message());

                        if (response.isSuccessful()) {
                            File file = new File(param.getTempFilePath());
                            File saveFile = new File(param.getSaveFilePath());
                            file.getParentFile().mkdirs();
                            saveFile.getParentFile().mkdirs();
                            // Okio writes the whole body into the temporary file before the
                            // rename.
                            BufferedSink sink = Okio.buffer(Okio.sink(file));
                            sink.writeAll(response.body().source());
                            sink.close();
                            strJson = file.renameTo(saveFile) ? "true" : "false";
                        }

                        if (response != null) {
                            response.close();
                        }
                    }
                    if (callBack != null) {
                        callBack.onCallBack(strJson);
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onException(e);
            }
        }

    }

    /**
     * Read when a request is built, so it applies to exec or execAsync calls made after it.
     */
    public void setHeaderData(Object headerData) {
        this.headerData = headerData;
    }

}
