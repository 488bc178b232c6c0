package com.norvidor.lite.magichome.upload;

import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.common.UrlUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a picture to the cloud as a multipart form ("file" part) and returns the answer's text,
 * or null when the upload fails.
 */
public class FileUploader {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** A JPEG picture. */
    public static String upload(File file, String url) {
        return upload(file, url, "jpeg");
    }

    /** A picture of the given type ("png", "jpeg"). */
    public static String upload(File file, String url, String type) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/" + type), file))
                .build();
        Request request = new Request.Builder().url(UrlUtils.formatUrl(url)).post(body).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            Logger.warn("upload " + url + ": " + e.getMessage());
            return null;
        }
    }
}
