package com.norvidor.lite.magichome.http;

/**
 * exec blocks and returns the response text. execAsync hands the result to the callback instead.
 */
interface HttpBaseInterface {
    /**
     * 同步請求
     *
     * @return
     */
    String exec();

    /**
     * 異步請求
     *
     * @param callBack
     *            請求回調
     */
    void execAsync(HttpRequestCallBack callBack);
}
