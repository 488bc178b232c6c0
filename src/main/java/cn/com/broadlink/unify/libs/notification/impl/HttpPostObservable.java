/*
 * Turns one asynchronous HttpPost call into an RxJava source: each subscription starts execAsync,
 * and the callback's result or exception becomes the emitter's value or error.
 */
package cn.com.broadlink.unify.libs.notification.impl;

import cn.com.broadlink.unify.libs.notification.http.HttpPost;
import cn.com.broadlink.unify.libs.notification.http.HttpRequestCallBack;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class HttpPostObservable implements ObservableOnSubscribe<String> {

    public HttpPost httpPost;

    public HttpPostObservable(HttpPost httpPost) {
        this.httpPost = httpPost;
    }

    @Override
    public void subscribe(final ObservableEmitter<String> emitter) {
        httpPost.execAsync(new HttpRequestCallBack() {
            @Override
            public void onException(Exception e) {
                // An exception ends the stream with an error, and no value is emitted for it.
                emitter.onError(e);
            }

            @Override
            public void onCallBack(String result) {
                // onComplete follows, so each subscription emits at most one value.
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
    }
}
