package cn.com.broadlink.unify.libs.notification.tools;

import cn.com.broadlink.unify.libs.notification.model.message.PushMessageInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Pushed messages of this run by key, and the one the user opened (tapped) that the home screen
 * is still to handle.
 */
public class PushMessagePool {

    private static volatile PushMessagePool sInstance;

    private final Map<String, PushMessageInfo> mMessageMap = new HashMap<>();

    private String mOpenMessageId;

    private PushMessagePool() {
    }

    public static PushMessagePool getInstance() {
        if (sInstance == null) {
            synchronized (PushMessagePool.class) {
                if (sInstance == null) {
                    sInstance = new PushMessagePool();
                }
            }
        }
        return sInstance;
    }

    public synchronized void putMessage(String messageId, PushMessageInfo messageInfo) {
        mMessageMap.put(messageId, messageInfo);
    }

    public synchronized PushMessageInfo getMessage(String messageId) {
        return messageId == null ? null : mMessageMap.get(messageId);
    }

    /**
     * Marks the message as opened by the user, to be handled when the home screen shows.
     */
    public synchronized void setOpenMessage(String messageId) {
        mOpenMessageId = messageId;
    }

    /**
     * The opened message, or null when none is waiting or it is not in the pool.
     */
    public synchronized PushMessageInfo getOpenMessageInfo() {
        return getMessage(mOpenMessageId);
    }

    /**
     * The opened message has been handled: it leaves the pool.
     */
    public synchronized void clearOpenMessage() {
        if (mOpenMessageId != null) {
            mMessageMap.remove(mOpenMessageId);
            mOpenMessageId = null;
        }
    }
}
