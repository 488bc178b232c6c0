/*
 * Lets the push switch query report a plain on/off answer, or hand back the failed reply.
 */
package cn.com.broadlink.unify.libs.notification.interfaces;

import cn.com.broadlink.unify.libs.notification.model.response.QueryPushEnableResponse;

/**
 * Result of the push switch query.
 */
public interface QueryPushEnableCallback {

    void onEnableResult(boolean enable);

    void onFail(QueryPushEnableResponse response);
}
