/*
 * Posts through HttpPost synchronously and converts the response the same way in both methods: raw
 * string when returnType accepts a String, fastjson parse otherwise, null when returnType is null.
 * execute passes 1 and execute2 passes 2 as the fourth HttpPost argument, and that is the only
 * difference between them.
 */
package com.norvidor.lite.magichome.http;

import com.alibaba.fastjson.JSON;

/**
 * HTTP請求推送資訊存取器
 */
public class BLHttpPostFileAccessor {

    /**
     * POST,同步模式
     *
     * @param url
     *            HTTP請求URL
     * @param bodyData
     *            請求消息體
     * @param returnType
     *            回傳數據類型
     */
    public static <T> T execute(String url, Object headerData, Object bodyData, Class<T> returnType) {
        HttpPost httpPost = new HttpPost(url, headerData, bodyData, 1);
        String response = httpPost.exec();

        // A returnType of Object.class passes this check too and gets the string unparsed.
        if (returnType != null && returnType.isAssignableFrom(String.class)) {
            @SuppressWarnings("unchecked")
            T t = (T) response;
            return t;
        } else if (returnType != null) {
            return JSON.parseObject(response, returnType);
        }
        return null;

    }

    /**
     * POST,同步模式
     *
     * @param url
     *            HTTP請求URL
     * @param bodyData
     *            請求消息體
     * @param returnType
     *            回傳數據類型
     */
    public static <T> T execute2(String url, Object headerData, Object bodyData, Class<T> returnType) {
        HttpPost httpPost = new HttpPost(url, headerData, bodyData, 2);
        String response = httpPost.exec();

        if (returnType != null && returnType.isAssignableFrom(String.class)) {
            @SuppressWarnings("unchecked")
            T t = (T) response;
            return t;
        } else if (returnType != null) {
            return JSON.parseObject(response, returnType);
        }
        return null;

    }
}
