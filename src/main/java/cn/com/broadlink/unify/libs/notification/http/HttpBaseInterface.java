package cn.com.broadlink.unify.libs.notification.http;

/**
 * One HTTP request, run blocking (body of a successful reply, or null) or asynchronously.
 */
public interface HttpBaseInterface {

    String exec();

    void execAsync(HttpRequestCallBack callBack);
}
