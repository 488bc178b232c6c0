/*
 * Posts through HttpPost with 1 as its fourth argument and waits for the response; the result is
 * the raw string when returnType accepts a String, a fastjson parse into returnType otherwise, or
 * null for a null returnType.
 */
package com.norvidor.lite.magichome.http;

import com.alibaba.fastjson.JSON;

/**
 * HTTP請求推送資訊存取器
 */
public class BLHttpPostAccessor {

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
