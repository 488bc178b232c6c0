package cn.com.broadlink.unify.libs.notification.interfaces;

/**
 * Result of a push service request: a succeeded reply, a failed reply, or no reply (exception).
 */
public interface Callback<T> {

    void onSuccess(T response);

    void onFail(T response);

    void onException(String message);
}
