package cn.com.broadlink.unify.libs.notification.http;

/**
 * Result of an asynchronous request: the body of a successful reply, or the failure.
 */
public interface HttpRequestCallBack {

    void onCallBack(String result);

    void onException(Exception e);
}
