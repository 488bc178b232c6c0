/*
 * Runs an HttpGet synchronously and returns the raw response when returnType accepts a String, a
 * fastjson object of returnType otherwise, and null when returnType is null.
 */
package com.norvidor.lite.magichome.http;

import com.alibaba.fastjson.JSON;

/**
 * HTTP請求拉取資訊存取器
 */
public class BLHttpGetAccessor {

    /**
     * HTTP GET請求拉取資訊,同步模式
     *
     * @param url
     *            請求URL
     * @param bodyData
     *            請求消息體
     * @param returnType
     *            回傳類型
     */
    public static <T> T execute(String url, Object bodyData, Class<T> returnType) {
        HttpGet httpGet = new HttpGet(url, bodyData);
        String response = httpGet.exec();

        // Object.class or CharSequence.class also pass this check, so they get the raw string.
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
