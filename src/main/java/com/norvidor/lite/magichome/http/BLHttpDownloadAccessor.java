/*
 * Runs an HttpDownload synchronously on the calling thread and turns its string result into a
 * Boolean: only "true" gives true, while "false" and null give false.
 */
package com.norvidor.lite.magichome.http;

import com.norvidor.lite.magichome.http.data.BLDownloadParameter;

/**
 * HTTP請求拉取資訊存取器
 */
public class BLHttpDownloadAccessor {

    /**
     * HTTP GET請求拉取資訊,同步模式
     */
    public static Boolean execute(String url, Object headerData, BLDownloadParameter parameter) {
        HttpDownload httpDownload = new HttpDownload(url, headerData, parameter);
        String execDL = httpDownload.exec();
        if ("true".equals(execDL)) {
            return true;
        }
        return false;
    }
}
